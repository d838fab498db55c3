/*
 * Binds the collapsible header of a planner due section: the section name, an item count badge and
 * an arrow showing whether the section is open. A click anywhere on the row hands this holder to
 * the listener, which can then call expand or collapse to swap the arrow icon. The holder keeps no
 * expanded state of its own. The name can come from a string resource or a plain string, and the
 * container and count backgrounds are set separately.
 */
package com.edmodo.androidlibrary.todo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;

@SuppressWarnings("rawtypes")
public class DueSectionHeaderViewHolder extends RecyclerView.ViewHolder implements
        EdmodoViewHoldable<String>
{
    public final static int LAYOUT_ID = R.layout.list_item_due_section_header;

    private RelativeLayout mHeaderContainer;
    private TextView mSectionNameTextView;
    private TextView mNumOfItemsTextView;
    private ImageView mArrowImageView;
    private OnDueHeaderClickListener mListener;

    /**
     * Receives the holder itself rather than a position, so the handler can update this row's
     * arrow directly.
     */
    interface OnDueHeaderClickListener {
        void onDueHeaderClick(DueSectionHeaderViewHolder dueSectionHeaderViewHolder);
    }

    public DueSectionHeaderViewHolder(View itemView,
                                      OnDueHeaderClickListener listener )
    {
        super(itemView);

        mHeaderContainer = (RelativeLayout) itemView.findViewById(R.id.header_container);
        mSectionNameTextView =
            (TextView) itemView.findViewById(R.id.text_view_section_header);
        mNumOfItemsTextView =
            (TextView) itemView.findViewById(R.id.text_view_number_of_items);
        mArrowImageView =
            (ImageView) itemView.findViewById(R.id.image_view_arrow);

        mListener = listener;

        // Clicks are dropped when no listener was given.
        itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDueHeaderClick(DueSectionHeaderViewHolder.this);
            }
        });
    }

    /**
     * Same effect as setSectionName(String); this is the entry point for callers that go through
     * EdmodoViewHoldable.
     */
    @Override
    public void setData(String sectionName)
    {
        mSectionNameTextView.setText(sectionName);
    }

    public void setSectionName(int resId)
    {
        mSectionNameTextView.setText(resId);
    }

    public void setNumOfItems(int numOfItems)
    {
        // The count is converted to text first, because passing an int to setText would treat it
        // as a string resource id.
        mNumOfItemsTextView.setText(String.valueOf(numOfItems));
    }

    public void collapse()
    {
        // Shows the expand-more icon for a closed section; expand shows the expand-less icon
        // instead.
        mArrowImageView.setImageDrawable(
            mArrowImageView.getResources().getDrawable(R.drawable.ic_expand_more));
    }

    public void expand()
    {
        mArrowImageView.setImageDrawable(
            mArrowImageView.getResources().getDrawable(R.drawable.ic_expand_less));
    }

    public void setSectionName(String sectionName) {
        mSectionNameTextView.setText(sectionName);
    }

    public void setBackground(int bgColorResId) {
        mHeaderContainer.setBackgroundResource(bgColorResId);
    }

    public void setNumberBackground(int bgColorResId) {
        mNumOfItemsTextView.setBackgroundResource(bgColorResId);
    }
}
