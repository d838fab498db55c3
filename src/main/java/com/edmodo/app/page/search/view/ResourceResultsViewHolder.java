/*
 * Shows one resource search result: a thumbnail, the title, comma-joined categories, subjects and
 * grades, and the organisation name when results are limited to the organisation. setData fills
 * the views and stores the result. A row click builds a DiscoverSingleResource from the stored
 * result and opens the resource detail page with it.
 */
package com.edmodo.app.page.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;

import java.util.List;

/**
 * 资源的item
 */
public class ResourceResultsViewHolder extends RecyclerView.ViewHolder {
  private Context mContext;
  private ImageView mIvThumb;
  private TextView mTvOrgName;
  private TextView mTvTitle;
  private TextView mTvCategories;
  private TextView mTvSubjects;
  private TextView mTvGrade;
  /**
   * Set by setData and read by the click listener without a null check, so setData must run before
   * the row can be clicked.
   */
  private ResourceResult mResult;

  ResourceResultsViewHolder(@NonNull View itemView, int viewType) {
    super(itemView);

    mContext = itemView.getContext();
    mIvThumb = itemView.findViewById(R.id.iv_thumb);
    mTvOrgName = itemView.findViewById(R.id.tv_org_name);
    mTvTitle = itemView.findViewById(R.id.tv_title);
    mTvCategories = itemView.findViewById(R.id.tv_categories);
    mTvSubjects = itemView.findViewById(R.id.tv_subjects);
    mTvGrade = itemView.findViewById(R.id.tv_grades);

    itemView.setOnClickListener(
        v -> {
          // The fields this result does not carry are passed as null, false or 0.
          DiscoverSingleResource resource =
              new DiscoverSingleResource(
                  mResult.getId(),
                  mResult.getSource(),
                  mResult.getSourceId(),
                  mResult.getContentType(),
                  null,
                  null,
                  false,
                  mResult.getCreator(),
                  mResult.getContent(),
                  false,
                  0,
                  false,
                  false,
                  mResult.getAllowedUserTypes(),
                  mResult.getImageUrls(),
                  mResult.getCategories(),
                  mResult.getSubjects(),
                  mResult.getGrades(),
                  null);
          ResourceDetailActivity.openResourceDetailPage(mContext, resource);
        });
  }

  public void setData(ResourceResult data, boolean isOnlyOrgResource) {
    // Load resource thumb image.
    List<DiscoverSingleResource.ImageUrl> thumbs = data.getImageUrls();
    // With no usable first image the thumb is reset to the placeholder.
    if (thumbs != null && thumbs.size() > 0 && thumbs.get(0) != null) {
      // Only the first image URL is used, with the gray preview shown as the placeholder.
      ImageUtil.loadImage(
          mContext,
          thumbs.get(0).getUrl(),
          R.drawable.default_image_preview_gray,
          ImageView.ScaleType.FIT_CENTER,
          mIvThumb);
    } else {
      mIvThumb.setImageResource(R.drawable.default_image_preview_gray);
    }

    // Set title
    mTvTitle.setText(data.getSearchResultTitle());

    // Set categories
    mTvCategories.setText(TextUtils.join(",", Check.orEmpty(data.getCategories())));

    // Set subjects
    mTvSubjects.setText(TextUtils.join(",", Check.orEmpty(data.getSubjects())));

    // Set grade
    mTvGrade.setText(TextUtils.join(",", Check.orEmpty(data.getGrades())));

    // The result is stored for the click listener after the views are filled.
    mResult = data;

    // When not limited to the organisation, the name is set to GONE so it takes no space in the
    // row.
    if (isOnlyOrgResource) {
      mTvOrgName.setVisibility(View.VISIBLE);
      mTvOrgName.setText(Session.getEnterpriseAccountName());
    } else {
      mTvOrgName.setVisibility(View.GONE);
    }
  }
}
