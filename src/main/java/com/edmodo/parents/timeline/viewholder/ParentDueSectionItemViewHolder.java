/*
 * Planner item row for the parent app that keeps PlannerTimelineItemViewHolder's behaviour and
 * changes two things. Both the due and done border hooks apply the same border styling, and a due
 * date in the past is labelled as late. The border views and mItemDueTextView used here are fields
 * of the base class.
 */
package com.edmodo.parents.timeline.viewholder;

import android.view.View;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.todo.adapter.PlannerListSection;
import com.edmodo.androidlibrary.todo.adapter.PlannerTimelineItemViewHolder;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

/**
 * ViewHolder for showing an item in the planner list page for parent app.
 */
public class ParentDueSectionItemViewHolder extends PlannerTimelineItemViewHolder {

	public ParentDueSectionItemViewHolder(
			View itemView,
			TimelineItemViewHolder.TimelineItemViewHolderListener listener,
			PlannerListSection plannerListSection) {
		super(itemView, listener, plannerListSection);
	}

	@Override
	protected void setWhatIsDueBorder(View view) {
		setBorder(view);
	}

	@Override
	protected void setWhatIsDoneBorder(View view) {
		setBorder(view);
	}

	/**
	 * Hides the side borders, paints the horizontal border white, and shows the left_line and
	 * right_line views found inside the passed view, which must contain both ids.
	 */
	private void setBorder(View view) {
		mLeftBorder.setVisibility(View.GONE);
		mRightBorder.setVisibility(View.GONE);
		mHorizontalBorder.setBackgroundResource(R.color.white);
		
		View verticalLine1 = view.findViewById(R.id.left_line);
		View verticalLine2 = view.findViewById(R.id.right_line);
		
		verticalLine1.setVisibility(View.VISIBLE);
		verticalLine2.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void setDueDate(Date dueDate) {
		// A date strictly before the current moment shows late_on_x with the planner-formatted
		// date. A null or future date falls back to the base class formatting.
		if (dueDate != null && dueDate.before(new Date())) {
			mItemDueTextView.setText(BaseEdmodoContext.getStringById(R.string.late_on_x, DateUtil
				.getDateTimeForPlanner(dueDate)));
		}
		else {
			super.setDueDate(dueDate);
		}
	}
}
