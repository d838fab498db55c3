/*
 * Binds one upcoming assignment or quiz row in the group upcoming list, showing a type icon, the
 * title and a due date with its weekday. Other content types get the base holder's unknown view
 * and are logged instead of failing.
 */
package com.edmodo.app.page.todo.calendar;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.todo.assignment.TimelineItemViewHolder;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;

import java.util.Date;

class GroupUpcomingItemViewHolder extends TimelineItemViewHolder {

    GroupUpcomingItemViewHolder(ViewGroup parent, TimelineItemViewHolderListener listener) {
        super(ViewUtil.inflateView(R.layout.class_upcoming_timeline_item, parent), listener);
    }

    @Override
    public void setItem(TimelineItem timelineItem) {
        // Stores the item in the inherited field before filling the views. The item must be
        // non-null, which the adapter ensures because it uses this holder only for body rows with
        // non-null items.
        mTimelineItem = timelineItem;
        // Made visible on every bind, so the row shows even if an earlier binding hid it.
        itemView.setVisibility(View.VISIBLE);

        TimelineContent timelineContent = timelineItem.getContent();
        if (timelineContent instanceof Assignment) {
            setAssignment((Assignment)timelineContent);
        } else if (timelineContent instanceof Quiz) {
            setQuiz((Quiz)timelineContent);
        } else {
            setUnknownTimeline();
            // The unexpected type is logged, not thrown, so one bad item does not stop the list
            // from binding.
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid TimelineItem type: " + timelineContent));
        }
    }

    private void setAssignment(Assignment assignment) {
        setViews(R.drawable.ic_assignment_active,
                assignment.getTitle(), assignment.getDueAt());
    }

    private void setQuiz(Quiz quiz) {
        // A quiz with no quiz content leaves the row's views as they were.
        if (quiz.getQuizContent() != null) {
            setViews(R.drawable.ic_quiz_active,
                    quiz.getQuizContent().getTitle(),
                    quiz.getDueAt());
        }
    }

    private void setViews(int resId, String name, Date dueDate) {
        mThumbnailImageView.setImageResource(resId);
        mItemNameTextView.setText(name);
        // The due date is formatted with its day of the week and placed into the due_on_x string.
        mItemDueTextView.setText(
                mItemDueTextView.getContext()
                        .getString(
                                R.string.due_on_x,
                                String.valueOf(DateUtil.getDateWithDayInWeek(dueDate))));
    }
}
