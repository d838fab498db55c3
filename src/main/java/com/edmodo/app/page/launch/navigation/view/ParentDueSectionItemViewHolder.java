/*
 * Timeline row holder used for both the due and the done section, replacing the parent class's
 * border styling with one shared look and showing past due dates as late. Both border hooks route
 * to setBorder. setDueDate changes the date text only for dates already past and hands every other
 * case, null included, to the parent class.
 */
package com.edmodo.app.page.launch.navigation.view;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.page.todo.assignment.PlannerListSection;
import com.edmodo.app.page.todo.assignment.PlannerTimelineItemViewHolder;
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

/**
 * Item view of the parent's due or done section in the timeline list
 */

public class ParentDueSectionItemViewHolder extends PlannerTimelineItemViewHolder {

    public ParentDueSectionItemViewHolder(View itemView, TimelineItemViewHolder.TimelineItemViewHolderListener listener, PlannerListSection section) {
        super(itemView, listener, section);
    }

    @Override
    protected void setWhatIsDueBorder(View itemView) {
        setBorder(itemView);
    }

    @Override
    protected void setWhatIsDoneBorder(View itemView) {
        setBorder(itemView);
    }

    /**
     * Hides the side borders, paints the horizontal border white and shows the left_line and
     * right_line views of the row layout.
     */
    private void setBorder(View itemView) {
        mLeftBorder.setVisibility(View.GONE);
        mRightBorder.setVisibility(View.GONE);
        mHorizontalBorder.setBackgroundResource(R.color.white);

        View leftLine = itemView.findViewById(R.id.left_line);
        View rightLine = itemView.findViewById(R.id.right_line);
        leftLine.setVisibility(View.VISIBLE);
        rightLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setDueDate(Date due) {
        // Compared with the current time at bind, so a row bound before its due moment keeps the
        // normal text until it is bound again.
        if (due != null && due.before(new Date())) {
            mItemDueTextView.setText(Edmodo.getStringById(R.string.late_on_x, DateUtil.getDateTimeForPlanner(due)));
        } else {
            super.setDueDate(due);
        }
    }
}
