/*
 * Shows a resource's title, description, grade and subject in the detail header. Each field is
 * hidden when its string is null or empty. The description label is then shown only when at least
 * one of description, grade or subject is visible. Because that label decision reads the other
 * views' visibility, it must run after the four setters in setItem.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ExpandableTextView;

public class ResourceDescriptionViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvResourceName;
    private TextView mTvDescriptionLabel;
    private ExpandableTextView mTvDescription;
    private TextView mTvGrade;
    private TextView mTvSubject;

    public ResourceDescriptionViewHolder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(@NonNull View rootView) {
        mTvResourceName = rootView.findViewById(R.id.tv_resource_name);
        mTvDescriptionLabel = rootView.findViewById(R.id.tv_description_label);
        mTvDescription = rootView.findViewById(R.id.tv_description);

        mTvGrade = rootView.findViewById(R.id.tv_grade);

        mTvSubject = rootView.findViewById(R.id.tv_subject);

        // The line limit is set once when the holder is built, not on each bind.
        mTvDescription.setMaxLines(4);
    }

    public void setItem(DiscoverSingleResource data) {
        if (data == null) return;

        DiscoverSingleResource.Content content = data.getContent();
        // With no content, the title and description views keep their visibility and text from the
        // previous bind. The label check below then reads that earlier description visibility.
        if (content != null) {
            setResourceName(content.getTitle());
            setDescription(content.getDescription());
        }

        setGrade(data.getGradeStr());
        setSubject(data.getSubjectStr());

        // Must come last, since it reads the visibility just set by setDescription, setGrade and
        // setSubject.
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

    private void setGrade(String grade) {
        if (!Check.isNullOrEmpty(grade)) {
            mTvGrade.setVisibility(View.VISIBLE);
            mTvGrade.setText(grade);
        } else {
            mTvGrade.setVisibility(View.GONE); // 年级不存在，去除年级显示的布局
        }
    }

    private void setSubject(String subject) {
        if (!Check.isNullOrEmpty(subject)) {
            mTvSubject.setVisibility(View.VISIBLE);
            mTvSubject.setText(subject);
        } else {
            mTvSubject.setVisibility(View.GONE);
        }
    }

    /**
     * The title is not counted. If only the grade is non-empty, the label shows. If description,
     * grade and subject are all empty, the label is hidden even when a title is displayed.
     */
    private void setDescriptionLabelVisible() {
        if (mTvDescription.getVisibility() == View.VISIBLE
                || mTvGrade.getVisibility() == View.VISIBLE
                || mTvSubject.getVisibility() == View.VISIBLE) {
            mTvDescriptionLabel.setVisibility(View.VISIBLE);
        } else {
            mTvDescriptionLabel.setVisibility(View.GONE);
        }
    }
}
