/*
 * Binds one resource search result to a row showing a thumbnail, a title, and comma-joined
 * categories, subjects and grades. Tapping the row opens the resource detail page. setData fills
 * the views and stores the result in mResult. The click listener set up in the constructor reads
 * that field on each tap, so a tap opens whichever result was bound last.
 */
package com.edmodo.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.app.util.Check;
import com.edmodo.app.page.discover.resource.ResourceDetailActivity;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * The View Holder of the resource search result.
 */
public class ResourceResultsViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private ImageView mIvThumb;
    private TextView mTvTitle;
    private TextView mTvCategories;
    private TextView mTvSubjects;
    private TextView mTvGrade;
    /**
     * The last result bound by setData; the row's click listener reads it.
     */
    private ResourceResult mResult;

    ResourceResultsViewHolder(View view, int viewType) {
        super(view);
        mContext = view.getContext();
        mIvThumb = (ImageView) view.findViewById(R.id.iv_thumb);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvCategories = (TextView) view.findViewById(R.id.tv_categories);
        mTvSubjects = (TextView) view.findViewById(R.id.tv_subjects);
        mTvGrade = (TextView) view.findViewById(R.id.tv_grades);
        // The click builds a DiscoverSingleResource from the bound result's fields, fills the
        // remaining arguments with fixed null, false and 0 values, and passes it to
        // ResourceDetailActivity.
        view.setOnClickListener((v) -> {
            ResourceDetailActivity.openResourceDetailPage(mContext, new DiscoverSingleResource(mResult.getId(),
                    mResult.getSource(),
                    mResult.getSourceId(),
                    mResult.getContentType(),
                    null,
                    null,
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
                    null));
        });
    }

    public void setData(ResourceResult result) {
        List<DiscoverSingleResource.ImageUrl> imageUrls = result.getImageUrls();
        // The thumbnail is loaded only when a first image URL exists; otherwise the placeholder
        // is shown.
        if (imageUrls != null && imageUrls.size() > 0 && imageUrls.get(0) != null) {
            ImageUtil.loadImage(mContext,
                    imageUrls.get(0).getUrl(), R.drawable.default_image_preview_gray, ImageView.ScaleType.FIT_CENTER, mIvThumb);
        } else {
            mIvThumb.setImageResource(R.drawable.default_image_preview_gray);
        }
        mTvTitle.setText(result.getSearchResultTitle());
        // Each list passes through Check.orEmpty before joining, so categories Math and Science
        // show as "Math,Science" with no space.
        mTvCategories.setText(TextUtils.join(",", Check.orEmpty(result.getCategories())));
        mTvSubjects.setText(TextUtils.join(",", Check.orEmpty(result.getSubjects())));
        mTvGrade.setText(TextUtils.join(",", Check.orEmpty(result.getGrades())));
        mResult = result;
    }
}
