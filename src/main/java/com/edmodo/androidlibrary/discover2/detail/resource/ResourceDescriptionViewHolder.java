/*
 * Fills the title, description, grade and subject views of a resource detail section, and shows
 * the description label only when at least one view under it is visible. setItem reads the title
 * and description from the resource's content and the grade and subject strings from the resource
 * itself. Each private setter hides its view when the text is null or empty. The label check runs
 * last because it reads the visibility the setters have just set.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.views.ExpandableTextView;

/**
 * ViewHolder for Description in resource detail.
 */
public class ResourceDescriptionViewHolder extends RecyclerView.ViewHolder {
  private TextView mTvResourceName;
  private TextView mTvDescriptionLabel;
  private ExpandableTextView mTvDescription;
  private TextView mTvGrade;
  private TextView mTvSubject;

  public ResourceDescriptionViewHolder(View itemView) {
    super(itemView);
    initView(itemView);
  }

  private void initView(View view) {
    mTvResourceName = view.findViewById(R.id.tv_resource_name);
    mTvDescriptionLabel = view.findViewById(R.id.tv_description_label);
    mTvDescription = view.findViewById(R.id.tv_description);
    mTvGrade = view.findViewById(R.id.tv_grade);
    mTvSubject = view.findViewById(R.id.tv_subject);

    // Limits the expandable description to four lines.
    mTvDescription.setMaxLines(4);
  }

  public void setItem(DiscoverSingleResource singleResource) {
    if (singleResource == null) {
      return;
    }

    DiscoverSingleResource.Content content = singleResource.getContent();

    // When content is null, the title and description keep the state an earlier bind left them in,
    // and the label check then reads that old description visibility.
    if (content != null) {
      setResourceName(content.getTitle());
      setDescription(content.getDescription());
    }

    setGrade(singleResource.getGradeStr());
    setSubject(singleResource.getSubjectStr());
    setDescriptionLabelVisible();
  }

  private void setResourceName(String resourceName) {
    if (!Check.isNullOrEmpty(resourceName)) {
      mTvResourceName.setVisibility(View.VISIBLE);
      mTvResourceName.setText(resourceName);
    } else {
      mTvResourceName.setVisibility(View.GONE);
    }
  }

  private void setDescription(String description) {
    if (!Check.isNullOrEmpty(description)) {
      mTvDescription.setVisibility(View.VISIBLE);
      mTvDescription.setText(description);
    } else {
      mTvDescription.setVisibility(View.GONE);
    }
  }

  private void setGrade(String gradeStr) {
    if (!Check.isNullOrEmpty(gradeStr)) {
      mTvGrade.setVisibility(View.VISIBLE);
      mTvGrade.setText(gradeStr);
    } else {
      mTvGrade.setVisibility(View.GONE);
    }
  }

  private void setSubject(String subjectStr) {
    if (!Check.isNullOrEmpty(subjectStr)) {
      mTvSubject.setVisibility(View.VISIBLE);
      mTvSubject.setText(subjectStr);
    } else {
      mTvSubject.setVisibility(View.GONE);
    }
  }

  private void setDescriptionLabelVisible() {
    // Example: with an empty description and subject but a non-empty grade, only the grade is
    // visible, so the label still shows; with all three hidden, the label is hidden too. The
    // resource name plays no part in this check.
    if (mTvDescription.getVisibility() == View.VISIBLE ||
        mTvGrade.getVisibility() == View.VISIBLE ||
        mTvSubject.getVisibility() == View.VISIBLE) {
      mTvDescriptionLabel.setVisibility(View.VISIBLE);
    } else {
      mTvDescriptionLabel.setVisibility(View.GONE);
    }
  }
}
