/*
 * Binds one TimelineItem of the due-work feed to a row view. setData first hides the avatar and
 * class-color views, because holders are reused. It then fills type, due date and title for
 * content type 3 (quiz) or 1 (assignment). Only for the group feed, it derives a class name and a
 * recipient panel through GroupGenerateHelper. showGroupOrUserNamePanel picks either a class color
 * swatch or up to three avatars, which showUserAvatars loads. The assigned, not-viewed and
 * submitted counts come straight from the item.
 */
package com.edmodo.groups.whatsdue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.groups.GroupGenerateHelper;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

import java.util.Date;
import java.util.List;

public class WhatsDueViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The row must be inflated from this layout so the lookups in the constructor find views of
     * the cast types rather than null.
     */
    static final int LAYOUT = R.layout.whats_due_item_view;

    private TextView mTvType;
    private TextView mTvDueTime;
    private TextView mTvTitle;
    private ViewGroup mLayoutClassDetails;

    private ImageView mIvAvatar1;
    private ImageView mIvAvatar2;
    private ImageView mIvAvatar3;
    private ViewGroup mLayoutUserAvatars;

    private TextView mTvClassName;
    private TextView mTvAssignedValue;
    private TextView mTvNotViewedValue;
    private TextView mTvSubmitted;
    private View mClassColorView;

    WhatsDueViewHolder(@NonNull View itemView) {
        super(itemView);

        mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        mTvDueTime = (TextView) itemView.findViewById(R.id.tv_due_time);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mLayoutClassDetails = (ViewGroup) itemView.findViewById(R.id.layout_class_details);

        mIvAvatar1 = (ImageView) itemView.findViewById(R.id.iv_avatar1);
        mIvAvatar2 = (ImageView) itemView.findViewById(R.id.iv_avatar2);
        mIvAvatar3 = (ImageView) itemView.findViewById(R.id.iv_avatar3);
        mLayoutUserAvatars = (ViewGroup) itemView.findViewById(R.id.layout_user_avatars);
        mClassColorView = itemView.findViewById(R.id.class_color_view);

        mTvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
        mTvAssignedValue = (TextView) itemView.findViewById(R.id.tv_assigned_value);
        mTvNotViewedValue = (TextView) itemView.findViewById(R.id.tv_not_viewed_value);
        mTvSubmitted = (TextView) itemView.findViewById(R.id.tv_submitted);
    }

    /**
     * isGroupWhatsDueFeed controls both the visibility of the class details panel and whether
     * recipients are read to build the class name and panel.
     */
    public void setData(TimelineItem timelineItem, final boolean isGroupWhatsDueFeed) {
        if (timelineItem == null) {
            return;
        }

        int contentType = timelineItem.getContentType();

        String value;
        // Empty defaults mean an unrecognised content type shows blank type, title and class name
        // and a due text with an empty date.
        String type = "";
        String dueTime = "";
        String title = "";
        String className = "";

        // A recycled holder could still show the avatars or color of its previous row. This reset
        // hides them unless showGroupOrUserNamePanel turns one of them back on.
        mLayoutUserAvatars.setVisibility(View.INVISIBLE);
        mClassColorView.setVisibility(View.INVISIBLE);

        // 3: quiz, 1: assignment
        if (contentType == 3) {
            type = itemView.getResources().getString(R.string.quiz);

            // If the content is not a Quiz, only the type label is set and the other fields keep
            // their empty defaults.
            if (timelineItem.getContent() instanceof Quiz) {
                Quiz quiz = (Quiz) timelineItem.getContent();
                dueTime = DateUtil.getSimpleDateTimeString(quiz.getDueAt());
                QuizContent quizContent = quiz.getQuizContent();

                if (quizContent != null) {
                    title = quizContent.getTitle();
                }

                if (isGroupWhatsDueFeed && quiz.getRecipients() != null) {
                    List<Group> groups = quiz.getRecipients().getGroups();
                    List<User> users = quiz.getRecipients().getUsers();
                    // The flag is computed once and reused for both the class name text and the
                    // choice of panel, so the two stay consistent.
                    int classOrUserFlag = GroupGenerateHelper.generateClassType(groups, users);
                    className = GroupGenerateHelper.generateClassName(itemView.getContext(), groups, users, classOrUserFlag);

                    showGroupOrUserNamePanel(groups, users, classOrUserFlag);
                }
            }
        } else if (contentType == 1) {
            type = itemView.getResources().getString(R.string.assignment);

            // The null-tolerant lookup turns a missing content into a null date, which is then
            // passed to getSimpleDateTimeString.
            Date dueAt = Check.getOrNull((Assignment) Check.getOrNull(timelineItem, TimelineItem::getContent), Assignment::getDueAt);
            dueTime = DateUtil.getSimpleDateTimeString(dueAt);

            if (timelineItem.getContent() instanceof Assignment) {
                Assignment assignment = (Assignment) Check.getOrNull(timelineItem, TimelineItem::getContent);
                if (assignment != null) {
                    // getTitle may return null; the null check before setText turns that into an
                    // empty string.
                    title = assignment.getTitle();

                    if (isGroupWhatsDueFeed && assignment.getRecipients() != null) {
                        List<Group> groups = assignment.getRecipients().getGroups();
                        List<User> users = assignment.getRecipients().getUsers();
                        int classOrUserFlag = GroupGenerateHelper.generateClassType(groups, users);
                        className = GroupGenerateHelper.generateClassName(itemView.getContext(), groups, users, classOrUserFlag);
                        showGroupOrUserNamePanel(groups, users, classOrUserFlag);
                    }
                }
            }
        }

        // The due text is always set, even when dueTime is still empty.
        value = itemView.getResources()
                .getString(R.string.due_date_x, dueTime);
        mTvDueTime.setText(value);

        mTvType.setText(type);

        mLayoutClassDetails.setVisibility(isGroupWhatsDueFeed ? View.VISIBLE : View.GONE);
        mTvTitle.setText(title != null ? title : "");
        mTvClassName.setText(className);

        value = String.valueOf(timelineItem.getAssignedCount());
        mTvAssignedValue.setText(value);

        // Viewed can exceed assigned. For example, 5 assigned and 7 viewed gives -2, which is
        // shown as 0, while 5 assigned and 2 viewed shows 3.
        int notViewedAmount = timelineItem.getAssignedCount() - timelineItem.getViewedCount();
        mTvNotViewedValue.setText(String.valueOf(Math.max(notViewedAmount, 0)));

        value = String.valueOf(timelineItem.getSubmittedCount());
        mTvSubmitted.setText(value);
    }

    /**
     * If the flag asks for neither panel, both views stay invisible from the reset in setData.
     */
    private void showGroupOrUserNamePanel(List<Group> groups, List<User> users, int classOrUserFlag) {
        if (GroupGenerateHelper.needShowClassColor(classOrUserFlag)) {
            // With a null or empty group list the color view stays hidden even though the flag
            // asks for it.
            if (!Check.isNullOrEmpty(groups)) {
                mLayoutUserAvatars.setVisibility(View.GONE);
                mClassColorView.setVisibility(View.VISIBLE);
                if (groups.get(0) != null) {
                    // Tint the class color view with the first group's color
                    ClassColorUtil.setColor(mClassColorView, groups.get(0).getHexColor());
                }
            }
        } else if (GroupGenerateHelper.needShowUserAvatars(classOrUserFlag)) {
            mLayoutUserAvatars.setVisibility(View.VISIBLE);
            mClassColorView.setVisibility(View.GONE);
            showUserAvatars(users);
        }
    }

    private void showUserAvatars(List<User> users) {
        // A null list hides the whole avatar row, overriding the VISIBLE set by the caller.
        if (users == null) {
            mLayoutUserAvatars.setVisibility(View.GONE);
            return;
        }

        mLayoutUserAvatars.setVisibility(View.VISIBLE);
        int avatarCount = users.size();
        // At most the first three users get an avatar. Each slot is hidden when the list is too
        // short or its entry is null. For example, two users show avatars 1 and 2 and hide 3, and
        // [null, u] shows only avatar 2.
        if (avatarCount > 0 && users.get(0) != null) {
            mIvAvatar1.setVisibility(View.VISIBLE);
            ImageUtil.loadUserAvatarImage(mIvAvatar1.getContext(), users.get(0).getSmallAvatar(), mIvAvatar1, ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar1.setVisibility(View.GONE);
        }

        if (avatarCount > 1 && users.get(1) != null) {
            mIvAvatar2.setVisibility(View.VISIBLE);
            ImageUtil.loadUserAvatarImage(mIvAvatar2.getContext(), users.get(1).getSmallAvatar(), mIvAvatar2, ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar2.setVisibility(View.GONE);
        }

        if (avatarCount > 2 && users.get(2) != null) {
            mIvAvatar3.setVisibility(View.VISIBLE);
            ImageUtil.loadUserAvatarImage(mIvAvatar3.getContext(), users.get(2).getSmallAvatar(), mIvAvatar3, ImageUtil.CircleRadius.MIDDLE);
        } else {
            mIvAvatar3.setVisibility(View.GONE);
        }
    }
}
