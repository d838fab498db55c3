/*
 * Holds the collapsible top-section header, made of a section name, an item count with a circular
 * background, and an arrow. A tap anywhere on the row passes this holder to the
 * OnDueHeaderClickListener. The listener can then flip its own state and call collapse() or
 * expand() to swap the arrow icon.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;

public class DueSectionHeaderViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<String> {
    public static final int LAYOUT_ID = R.layout.list_item_due_section_header;
    private TextView mSectionNameTextView;
    private TextView mNumOfItemsTextView;
    private ImageView mArrowImageView;
    private RelativeLayout mHeaderContainer;
    /**
     * May be null, in which case a tap does nothing.
     */
    private OnDueHeaderClickListener mListener;

    public interface OnDueHeaderClickListener {
        void onDueHeaderClick(DueSectionHeaderViewHolder viewHolder);
    }

    public DueSectionHeaderViewHolder(View itemView,
                                      OnDueHeaderClickListener listener) {
        super(itemView);
        mHeaderContainer = (RelativeLayout) itemView.findViewById(R.id.header_container);
        mSectionNameTextView = (TextView) itemView.findViewById(R.id.text_view_section_header);
        mNumOfItemsTextView = (TextView) itemView.findViewById(R.id.text_view_number_of_items);
        mArrowImageView = (ImageView) itemView.findViewById(R.id.image_view_arrow);
        mListener = listener;
        itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDueHeaderClick(this);
            }
        });
    }

    @Override
    public void setData(String sectionName) {
        mSectionNameTextView.setText(sectionName);
    }

    public void setSectionName(int resId) {
        mSectionNameTextView.setText(resId);
    }

    public void setNumOfItems(int numOfItems) {
        // Converted to a String because setText(int) would treat the number as a string resource
        // id.
        mNumOfItemsTextView.setText(String.valueOf(numOfItems));
    }

    /**
     * Shows ic_expand_more; AssignmentCenterAdapter calls this while its section is expanded.
     */
    public void collapse() {
        mArrowImageView.setImageDrawable(mArrowImageView.getResources().getDrawable(R.drawable.ic_expand_more));
    }

    /**
     * Shows ic_expand_less; AssignmentCenterAdapter calls this while its section is collapsed.
     */
    public void expand() {
        mArrowImageView.setImageDrawable(mArrowImageView.getResources().getDrawable(R.drawable.ic_expand_less));
    }

    public void setSectionName(String name) {
        mSectionNameTextView.setText(name);
    }

    public void setBackground(int resId) {
        mHeaderContainer.setBackgroundResource(resId);
    }

    public void setNumberBackground(int resId) {
        mNumOfItemsTextView.setBackgroundResource(resId);
    }
}
