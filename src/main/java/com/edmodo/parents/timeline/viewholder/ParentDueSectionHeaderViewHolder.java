/*
 * Header row of the parent due list. create inflates the section header layout, and the
 * constructor looks up the name and count text views once, so setSectionName and setNumOfItems can
 * be called again each time the holder is rebound.
 */
package com.edmodo.parents.timeline.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

public class ParentDueSectionHeaderViewHolder extends RecyclerView.ViewHolder {

	public static ParentDueSectionHeaderViewHolder create(ViewGroup parent) {
		return new ParentDueSectionHeaderViewHolder(
				ViewUtil.inflateView(R.layout.list_item_parent_due_section_header, parent));
	}

	private TextView mTvSectionName;
	private TextView mTvNumOfItems;

	private ParentDueSectionHeaderViewHolder(View itemView) {
		super(itemView);

		mTvSectionName = (TextView) itemView.findViewById(R.id.tv_section_header);
		mTvNumOfItems = (TextView) itemView.findViewById(R.id.tv_number_of_items);
	}

	public void setSectionName(@StringRes int stringResId) {
		mTvSectionName.setText(stringResId);
	}

	/**
	 * The count is turned into decimal text first, so 3 shows as "3"; passing the int straight to
	 * setText would make it be read as a string resource id.
	 */
	public void setNumOfItems(int numOfItems) {
		mTvNumOfItems.setText(String.valueOf(numOfItems));
	}
}
