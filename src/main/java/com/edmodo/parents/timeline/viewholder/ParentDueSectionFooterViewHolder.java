package com.edmodo.parents.timeline.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

/**
 * Footer row for a parent due section. It binds no data, so the view holder only carries the
 * inflated layout.
 */
public class ParentDueSectionFooterViewHolder extends RecyclerView.ViewHolder {

	/**
	 * A factory constructor that instantiates the {@link ParentDueSectionFooterViewHolder} based
	 * on the passed in {@link ViewGroup}.
	 */
	public static ParentDueSectionFooterViewHolder create(ViewGroup parent) {
		// Construction goes through this factory so callers can't pass a view inflated from
		// another layout.
		return new ParentDueSectionFooterViewHolder(
				ViewUtil.inflateView(R.layout.list_item_parent_due_section_footer, parent));
	}

	private ParentDueSectionFooterViewHolder(View itemView) {
		super(itemView);
	}
}
