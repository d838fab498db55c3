/*
 * Lists the badges the current user has earned in one group. onCreateView requests them for the
 * current user and the group id from the arguments. On success, onServiceResponse stores the list,
 * and init switches the ViewAnimator either to a no-badges message or to a linear layout filled
 * with one inflated item per badge plus a trailing separator. A failed request is only logged,
 * leaving the animator on whichever child it was already showing.
 */
package com.edmodo.profile.student;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.edmodo.NestedFragment;
import com.edmodo.Session;
import com.edmodo.datastructures.Badge;
import com.edmodo.service.ServiceHelper;
import com.edmodo.service.ServiceRequestObject;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.net.UrlUtil;
import com.edmodo.widget.BadgeView;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

public class StudentProgressBadgesFragment extends NestedFragment {

    private static final int LAYOUT_ID =
            R.layout.student_progress_badges_fragment;

    private static final Class CLASS = StudentProgressBadgesFragment.class;
    private static final String ARG_KEY_GROUP_ID =
            "StudentProgressBadgesFragment_argKeyGroupId";

    /**
     * Last successful badge list; init tests its emptiness, so it must be assigned before init
     * runs.
     */
    private ArrayList<Badge> mBadges;
    private ViewAnimator mViewAnimator;
    private LinearLayout mBadgesLinearLayout;


    public static StudentProgressBadgesFragment newInstance(int groupId) {
        StudentProgressBadgesFragment f = new StudentProgressBadgesFragment();

        Bundle args = new Bundle();

        args.putInt(ARG_KEY_GROUP_ID, groupId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View v = inflater.inflate(LAYOUT_ID, container, false);

        mViewAnimator = (ViewAnimator) v.findViewById(
                                        R.id.ViewAnimator_badges);
        mBadgesLinearLayout = (LinearLayout) v.findViewById(
                                        R.id.LinearLayout_badges);

        int userId = Session.getCurrentUserId();
        // Bundle.getInt yields 0 when the argument is missing.
        int groupId = getArguments().getInt(ARG_KEY_GROUP_ID);

        mEdmodoManager.getStudentProgressGroupBadges(userId, groupId);

        return v;
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    public void onServiceResponse(boolean isSuccess,
                                         ServiceRequestObject requestObj,
                                         Bundle extraValues) {

        ServiceHelper.ServiceAction action = requestObj.getAction();

        if (action == ServiceHelper.ServiceAction.ACTION_GET_STUDENT_PROGRESS_GROUP_BADGES) {
            if (isSuccess == true) {
                mBadges = extraValues.getParcelableArrayList("badges");
                init(mBadges);
            } else {
                LogUtil.e(CLASS, "onServiceResponse() : " + action);
            }
        } else {
            // Must be in super.
            super.onServiceResponse(isSuccess, requestObj, extraValues);
        }
    }

    private void init(ArrayList<Badge> badges) {
        // A null or empty list shows the no-badges text; for example, an empty list selects child
        // 1.
        if (badges == null || mBadges.isEmpty()) {
            mViewAnimator.setDisplayedChild(
                    AnimatorViews.NO_BADGES_EARNED_YET_TEXT_VIEW.ordinal());
        } else {
            mViewAnimator.setDisplayedChild(
                    AnimatorViews.BADGES_LINEAR_LAYOUT.ordinal());
            addBadgeViews(badges);
        }
    }

    private void addBadgeViews(ArrayList<Badge> badges) {
        Context ctx = getActivity();

        // Each item is inflated against the layout to get its layout params, then attached here.
        // One separator follows the last item, so 3 badges add 4 children.
        for (Badge badge : badges) {
            View v = createBadgeItemView(ctx, badge, mBadgesLinearLayout);
            mBadgesLinearLayout.addView(v);
        }

        View separatorView = createSeparatorView(ctx, mBadgesLinearLayout);
        mBadgesLinearLayout.addView(separatorView);
    }

    private static View createSeparatorView(Context context, ViewGroup root) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.profile_separator, root, false);

        return v;
    }

    private static View createBadgeItemView(Context ctx, Badge badge,
                                                   ViewGroup root) {

        View v = LayoutInflater.from(ctx)
                .inflate(R.layout.student_progress_badge_item, root, false);

        BadgeView badgeView = (BadgeView) v.findViewById(R.id.BadgeView);
        // The large image path passes through UrlUtil.fix before being handed to the BadgeView.
        String imageUrl = UrlUtil.fix(badge.getImageLargePath());
        badgeView.setImageUrl(imageUrl);

        TextView title = (TextView) v.findViewById(R.id.TextView_badgeTitle);
        title.setText(badge.getTitle());

        TextView description = (TextView)
                v.findViewById(R.id.TextView_badgeDescription);
        description.setText(badge.getDescription());

        TextView awardedBy = (TextView)
                v.findViewById(R.id.TextView_awardedByName);
        awardedBy.setText(badge.getAwardedBy());

        return v;
    }

    /**
     * Ordinals serve as child indexes, so this order must match the ViewAnimator's children in the
     * layout: 0 loading, 1 no-badges text, 2 badge list.
     */
    private enum AnimatorViews {
        LOADING_INDICATOR,
        NO_BADGES_EARNED_YET_TEXT_VIEW,
        BADGES_LINEAR_LAYOUT
    }
}
