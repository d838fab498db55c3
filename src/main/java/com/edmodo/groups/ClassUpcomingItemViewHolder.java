/*
 * Timeline row for a class's upcoming work. setItem branches on the item's content type:
 * assignments and quizzes fill the icon, title and "due on" line, while any other content shows
 * the unknown layout and is logged as an IllegalArgumentException instead of being thrown.
 */
package com.edmodo.groups;

import android.view.View;
import android.view.ViewGroup;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.seltadex.edmodo.R;

import java.util.Date;

class ClassUpcomingItemViewHolder extends TimelineItemViewHolder {

    ClassUpcomingItemViewHolder(ViewGroup parent,
            TimelineItemViewHolderListener timelineItemViewHolderListener) {
        super(ViewUtil.inflateView(R.layout.class_upcoming_timeline_item, parent),
                timelineItemViewHolderListener);
    }

    @Override
    public void setItem(TimelineItem timelineItem) {
        mTimelineItem = timelineItem;
        // Set back to visible on every bind, because a recycled holder can keep the visibility of
        // its previous item.
        itemView.setVisibility(View.VISIBLE);

        TimelineContent content = timelineItem.getContent();
        if (content instanceof Assignment) {
            setAssignment((Assignment) content);
        } else if (content instanceof Quiz) {
            setQuiz((Quiz) content);
        } else {
            setUnknownTimeline();
            ExceptionLogUtil.log(new IllegalArgumentException("Invalid TimelineItem type: " + content));
        }
    }

    private void setAssignment(Assignment assignment) {
        setViews(R.drawable.ic_assignment_active, assignment.getTitle(), assignment.getDueAt());
    }

    private void setQuiz(Quiz quiz) {
        // A quiz without quiz content leaves the row's views as they were from the previous bind.
        if (quiz.getQuizContent() != null) {
            setViews(R.drawable.ic_quiz_active, quiz.getQuizContent().getTitle(),
                    quiz.getDueAt());
        }
    }

    /**
     * The due date is formatted with its weekday by DateUtil and then placed into the "due on"
     * string.
     */
    private void setViews(int drawableId, String itemName, Date dueDate) {
        mThumbnailImageView.setImageResource(drawableId);
        mItemNameTextView.setText(itemName);
        mItemDueTextView.setText(mItemDueTextView.getContext().getString(R.string.due_on_x,
                String.valueOf(DateUtil.getDateWithDayInWeek(dueDate))));
    }
}
