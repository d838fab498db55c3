/*
 * Binds a teacher review row for an assignment or quiz: an active-style icon, the title, a due
 * line with the weekday, and a coloured square with either the class name or the creator. setItem
 * dispatches by content class and hides the row for anything else. Both handlers pass the
 * content's own class to setViews, which writes the row's text and colours.
 */
package com.edmodo.app.page.todo.assignment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.Date;

/**
 * Teacher Review Item Row for assignment, quiz based timeline content
 */
class TeacherReviewItemViewHolder extends TimelineItemViewHolder {
    public static final int LAYOUT_ID = R.layout.teacher_timeline_item;

    /**
     * Its background has to be a GradientDrawable, because setViews casts it to recolour the
     * square.
     */
    private final View mGroupColorSquareView;
    private final TextView mTvCreator;

    TeacherReviewItemViewHolder(View itemView, TimelineItemViewHolderListener listener) {
        super(itemView, listener);
        mGroupColorSquareView = itemView.findViewById(R.id.group_color_square);
        mTvCreator = itemView.findViewById(R.id.text_view_creator);
    }

    @Override
    public void setItem(TimelineItem item) {
        mTimelineItem = item;
        // Restores visibility in case setUnknownTimeline hid this recycled holder earlier.
        itemView.setVisibility(View.VISIBLE);

        TimelineContent content = item.getContent();

        // Anything other than an assignment or quiz, including null content, hides the row and is
        // logged.
        if (content instanceof Assignment) {
            setAssignment((Assignment) content);
        } else if (content instanceof Quiz) {
            setQuiz((Quiz) content);
        } else {
            setUnknownTimeline();
            ExceptionLogUtil.log(new IllegalArgumentException(
                    "Invalid TimelineItem type: " + content));
        }
    }

    private void setAssignment(Assignment assignment) {
        setViews(
            R.drawable.ic_assignment_active,
            assignment.getTitle(),
            assignment.getDueAt(),
            assignment.getCreator(),
                assignment.getGenericClass()
        );
    }

    private void setQuiz(Quiz quiz) {
        // A quiz without content gets an empty title, so the title text is still written for every
        // quiz.
        setViews(
            R.drawable.ic_quiz_active,
                quiz.getQuizContent() != null ? quiz.getQuizContent().getTitle() : "",
            quiz.getDueAt(),
            quiz.getCreator(),
                quiz.getGenericClass()
        );
    }

    private void setViews(int imageResId, String nameText, Date dueDate, User creator, GenericClass genericClass) {
        mThumbnailImageView.setImageResource(imageResId);
        mItemNameTextView.setText(nameText);
        // The due text is always written, using DateUtil.getDateWithDayInWeek inside the due_on_x
        // string, whatever the class or creator.
        String dueDateString = Edmodo.getStringById(R.string.due_on_x,
                String.valueOf(DateUtil.getDateWithDayInWeek(dueDate)));
        mItemDueTextView.setText(dueDateString);
        String creatorTitle = creator == null ? null : creator.getFormalName();
        // A class counts only when it has a non-empty name; a class with a colour but no name
        // falls back to the creator.
        boolean hasClassName = genericClass != null && !Check.isNullOrEmpty(genericClass.getName());
        // With neither a class name nor a creator name the square colour and creator line are left
        // untouched, keeping recycled values.
        if (!Check.isNullOrEmpty(creatorTitle) || hasClassName) {
            Context context = mTvCreator.getContext();
            final GradientDrawable squareDrawable = (GradientDrawable) mGroupColorSquareView.getBackground();
            //show the class when it has a name, otherwise the creator
            if (hasClassName) {
                // A missing hex colour uses class_color_blue; a present one goes through
                // Color.parseColor, which throws on a string it cannot parse.
                if (Check.isNullOrEmpty(genericClass.getHexColor())) {
                    squareDrawable.setColor(ContextCompat.getColor(context, R.color.class_color_blue));
                } else {
                    squareDrawable.setColor(Color.parseColor(genericClass.getHexColor()));
                }
                mTvCreator.setText(genericClass.getName());
            } else {
                // The creator case always uses class_color_blue and wraps the formal name in
                // creator_title.
                squareDrawable.setColor(ContextCompat.getColor(context, R.color.class_color_blue));
                mTvCreator.setText(context.getString(R.string.creator_title,
                        creatorTitle));
            }
        }
    }
}
