/*
 * Binds one teacher review row for a timeline item whose content is an assignment or a quiz.
 * setItem records the item, makes the row visible and picks a branch by content type.
 * setAssignment and setQuiz pull the icon, title, due date, creator and class from their model and
 * hand them to setViews. setViews fills the icon, name and due views inherited from
 * TimelineItemViewHolder, plus this class's color square and creator line. Any other content type
 * falls back to setUnknownTimeline and is logged.
 */
package com.edmodo.progress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.seltadex.edmodo.R;

import java.util.Date;

class TeacherReviewItemViewHolder extends TimelineItemViewHolder {

    /**
     * Layout this holder expects; it must contain the group_color_square and text_view_creator
     * views that the constructor looks up.
     */
    public static final int LAYOUT_ID = R.layout.teacher_timeline_item;

    private final View mGroupColorSquareView;
    private final TextView mTvCreator;

    TeacherReviewItemViewHolder(View itemView, TimelineItemViewHolderListener listener) {
        super(itemView, listener);
        mGroupColorSquareView = itemView.findViewById(R.id.group_color_square);
        mTvCreator = (TextView) itemView.findViewById(R.id.text_view_creator);
    }

    @Override
    public void setItem(TimelineItem timelineItem) {
        mTimelineItem = timelineItem;

        itemView.setVisibility(View.VISIBLE);
        TimelineContent item = timelineItem.getContent();

        if (item instanceof Assignment) {
            setAssignment((Assignment) item);
        } else if (item instanceof Quiz) {
            setQuiz((Quiz) item);
        } else {
            // This line should never be reached
            setUnknownTimeline();
            ExceptionLogUtil.log(new IllegalArgumentException(
                    "Invalid TimelineItem type: " + item));
        }
    }

    private void setAssignment(Assignment assignment) {
        setViews(
                R.drawable.ic_assignment_active,
                assignment.getTitle(),
                assignment.getDueAt(),
                assignment.getCreator(),
                assignment.getGenericClass());
    }

    private void setQuiz(Quiz quiz) {
        setViews(
                R.drawable.ic_quiz_active,
                quiz.getQuizContent() != null ? quiz.getQuizContent().getTitle() : "",
                quiz.getDueAt(),
                quiz.getCreator(),
                quiz.getGenericClass());
    }

    private void setViews(int drawableId,
            String itemName,
            Date dueDate,
            User creator,
            GenericClass genericClass) {
        mThumbnailImageView.setImageResource(drawableId);

        mItemNameTextView.setText(itemName);
        // The due date goes through DateUtil.getDateWithDayInWeek and String.valueOf before being
        // placed into the due_on_x format string.
        mItemDueTextView.setText(BaseEdmodoContext.getStringById(R.string.due_on_x,
                String.valueOf(DateUtil.getDateWithDayInWeek(dueDate))));

        // With neither a class name nor a creator name, the creator text and color square are left
        // as they are, so a recycled row can keep the last item's values.
        String creatorName = creator == null ? null : creator.getFormalName();
        // The class name wins over the creator: with a non-empty class name the line uses x_class,
        // otherwise it names the creator. For example, creator "A" with no class gives
        // creator_title with "A" on a blue square, while class "B" gives x_class with "B" whatever
        // the creator is.
        if (!Check.isNullOrEmpty(creatorName)
                || (genericClass != null && !Check.isNullOrEmpty(genericClass.getName()))) {
            Context context = mTvCreator.getContext();
            // The cast requires the square's background in the layout to be a GradientDrawable;
            // setColor recolors that drawable in place.
            GradientDrawable drawable = (GradientDrawable) mGroupColorSquareView.getBackground();
            if (genericClass == null || Check.isNullOrEmpty(genericClass.getName())) {
                drawable.setColor(ContextCompat.getColor(context, R.color.class_color_blue));
                // Reached only when the class name is empty, so the outer condition guarantees
                // creatorName is non-empty here.
                mTvCreator.setText(context.getString(R.string.creator_title, creatorName));
            } else {
                if (Check.isNullOrEmpty(genericClass.getHexColor())) {
                    // A class with no hex color falls back to the same blue resource used for
                    // creator-only rows.
                    drawable.setColor(ContextCompat.getColor(context, R.color.class_color_blue));
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as one lacking the leading '#' of the #RRGGBB form.
                    drawable.setColor(Color.parseColor(genericClass.getHexColor()));
                }

                mTvCreator.setText(context.getString(R.string.x_class, genericClass.getName()));
            }
        }
    }
}
