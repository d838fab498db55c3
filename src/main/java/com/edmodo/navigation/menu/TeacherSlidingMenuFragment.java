/*
 * Builds the teacher's navigation drawer. It wires each menu entry to the base fragment's
 * mListener and fills the hashtag, rewards and email-verification sections from network requests.
 * onViewCreated looks up the views and starts the first topic fetches. onResume and
 * setUserVisibleHint refresh rewards, and reload the hashtag lists only after a topic-follow event
 * has set isOperated. Every request callback writes into views captured in onViewCreated, and A/B
 * flags decide whether the hashtag, rewards and planner sections appear at all.
 */
package com.edmodo.navigation.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRewardRequest;
import com.edmodo.androidlibrary.network.get.GetEmailVerificationRequest;
import com.edmodo.androidlibrary.network.get.GetFollowedTopicsRequest;
import com.edmodo.androidlibrary.network.get.GetRecommendedTopicsRequest;
import com.edmodo.androidlibrary.topics.SelectInterestActivity;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.EmailVerificationUtil;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.topics.HashtagStreamActivity;
import com.seltadex.edmodo.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherSlidingMenuFragment extends BaseSlidingMenuFragment {

    public static final Class<TeacherSlidingMenuFragment> CLASS = TeacherSlidingMenuFragment.class;

    /**
     * Hashtag section views that setHashtagViewsVisibility shows or hides as one group.
     */
    private View mDrawerHashtagLine;
    private FrameLayout mDrawerMyHashtagHeader;
    private LinearLayout mDrawerMyHashtagContainer;
    private TextView mDrawerPopularHashtagTitle;
    private LinearLayout mDrawerPopularHashtagContainer;
    
    /**
     * Rewards views: setRewardsView toggles the two containers, and getUserReward fills the points
     * text and icon.
     */
    private ConstraintLayout mDrawerRewardContainer;
    private ConstraintLayout mDrawerRewardInviteContainer;
    private ImageView mDrawerUserRewardPointsIcon;
    private TextView mDrawerUserRewardPoints;
    private TextView mDrawerInviteInfo;

    private LinearLayout mEmailVerificationView;

    /**
     * Upper bound on rows per hashtag list; with 8 topics returned, only the first 5 are added.
     */
    private static final int MAX_HASHTAG_COUNT = 5;

    /**
     * Set by the topic-follow event and cleared by refreshHashtags when it reloads, so later
     * resumes skip the network until the next follow change.
     */
    private boolean isOperated;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups must come before the fetches below, because the request callbacks write
        // into these fields.
        mDrawerHashtagLine = view.findViewById(com.edmodo.androidlibrary.R.id.line);
        mDrawerMyHashtagHeader = view.findViewById(R.id.fl_drawer_hashtag_header);
        mDrawerMyHashtagContainer = view.findViewById(R.id.ll_drawer_my_hashtags_container);
        mDrawerPopularHashtagTitle = view.findViewById(R.id.tv_drawer_popular_hashtags_title);
        mDrawerPopularHashtagContainer = view.findViewById(R.id.ll_drawer_popular_hashtags_container);
        mDrawerUserRewardPointsIcon = view.findViewById(com.edmodo.androidlibrary.R.id.iv_drawer_rewards_icon);
        mDrawerUserRewardPoints = view.findViewById(com.edmodo.androidlibrary.R.id.tv_drawer_rewards_points);

        mEmailVerificationView = view.findViewById(R.id.profile_verification_view);

        // Passing null still marks the container clickable, so taps on it are consumed without any
        // action instead of reaching views behind it.
        view.findViewById(com.edmodo.androidlibrary.R.id.cl_drawer_reward_container).setOnClickListener(null);

        // When hashtags are allowed, both lists are fetched right away rather than waiting for a
        // follow event.
        if (isRemoveHashtagEnabled()) {
            setHashtagViewsVisibility(View.GONE);
        } else {
            setHashtagViewsVisibility(View.VISIBLE);
            getFollowedTopics();
            getPopularTopics();
        }

        // Each lambda reads mListener when clicked, so navigation goes through whatever listener
        // the base fragment holds at that moment.
        view.findViewById(R.id.tv_drawer_hashtags_all).setOnClickListener(v -> mListener.onGoToHashtags());
        view.findViewById(R.id.profile_verification_view).setOnClickListener(v -> mListener.onShowEmailVerification());
        view.findViewById(R.id.network_text_view).setOnClickListener(view12 -> mListener.onGoToGroups());
        view.findViewById(R.id.text_view_planner).setOnClickListener(view12 -> mListener.onGoToAssignmentCenter());
        // The calendar planner row is shown and wired only under this flag, and the New tag check
        // runs only with it.
        if (ABTestUtils.isPlannerMigration()) {
            LinearLayout mTextViewCalendarPlanner = view.findViewById(R.id.layout_calendar_planner);
            mTextViewCalendarPlanner.setVisibility(View.VISIBLE);
            mTextViewCalendarPlanner.setOnClickListener(view13 -> mListener.onGoToTeacherCalendarPlanner());
            shouldShowPlannerNewTag(view);
        }
        view.findViewById(R.id.library_text_view).setOnClickListener(view14 -> mListener.onGoToLibrary());
        view.findViewById(com.edmodo.androidlibrary.R.id.button_drawer_rewards_action).setOnClickListener(view15 -> mListener.onGoToRewardsHelp());
        view.findViewById(com.edmodo.androidlibrary.R.id.cl_drawer_reward_invite_container).setOnClickListener(view16 -> mListener.onGoToRewardsInvite());

        // The admin row is revealed and wired only for admin sessions.
        if (Session.isCurrentUserAdmin()) {
            View mDrawerAdminLayout = view.findViewById(R.id.admin_item_layout);
            mDrawerAdminLayout.setVisibility(View.VISIBLE);
            mDrawerAdminLayout.setOnClickListener(view17 -> mListener.onGoToAdminSite());
        }
        // These are looked up last but are used by setRewardsView in onResume, which runs after
        // onViewCreated.
        mDrawerRewardContainer = view.findViewById(com.edmodo.androidlibrary.R.id.cl_drawer_reward_container);
        mDrawerRewardInviteContainer = view.findViewById(com.edmodo.androidlibrary.R.id.cl_drawer_reward_invite_container);
        mDrawerInviteInfo = view.findViewById(com.edmodo.androidlibrary.R.id.tv_drawer_rewards_invite_info);
    }

    /**
     * Shows 'New' tag in Teacher Planner sliding menu for 1 month from the first time it is shown,
     * and not after a fixed end date.
     * If it is already displayed for more than 1 month then tag will not be visible.
     */
        private void shouldShowPlannerNewTag(View view) {
            // A stored value of zero means the tag has never been shown, which sends control to
            // the else branch.
            long timestamp = SharedPrefUtil.getGlobalPref().getLong("teacher_planner_new_timestamp", 0);

            if (timestamp > 0) {
                Date previousDate = new Date(timestamp);
                Date currentDate = new Date();
                Date modifiedDate = DateUtil.addMonths(previousDate, 1);
                Date endDate = com.edmodo.util.lang.DateUtil.getDate(2020, 9, 30);

                // The null checks cover failed date helpers; when any check fails, the tag keeps
                // its layout-defined visibility.
                if (modifiedDate != null && endDate !=null && currentDate.before(modifiedDate) && currentDate.before(endDate)) {
                    view.findViewById(R.id.text_view_planner_new_tag).setVisibility(View.VISIBLE);
                }
            } else {
                // Recording the first showing starts the one-month window here; later calls find a
                // positive timestamp and never write again.
                SharedPrefUtil.getGlobalPref().putLong("teacher_planner_new_timestamp", System.currentTimeMillis());
                view.findViewById(R.id.text_view_planner_new_tag).setVisibility(View.VISIBLE);
            }
        }

    @Override
    public void onResume() {
        super.onResume();
        
        // Rewards are re-fetched on every resume while the rewards flag is on; hashtags reload
        // only if a follow change was flagged.
        refreshHashtags();
        setRewardsView();

        if (EmailVerificationUtil.needToVerifyEmail()) {
            updateEmailVerification();
        }
    }

    /**
     * Reloads only when the drawer is visible and a follow change is pending. If the removal flag
     * hides hashtags, isOperated is not cleared.
     */
    private void refreshHashtags() {
        if (isVisibleToUser()) {
            if (isOperated) {
                if (isRemoveHashtagEnabled()) {
                    setHashtagViewsVisibility(View.GONE);
                } else {
                    setHashtagViewsVisibility(View.VISIBLE);

                    isOperated = false;
                    getPopularTopics();
                    getFollowedTopics();
                }
            }
        }
    }

    private void setRewardsView(){
        // The invite text depends on the session country, and the points request runs only while
        // the program flag is on.
        if(ABTestUtils.isEdmodoRewardsProgramEnabled()){
            mDrawerInviteInfo.setText(Session.isUSCountry() ? com.edmodo.androidlibrary.R.string.invite_rewards
                    : com.edmodo.androidlibrary.R.string.invite_other_teachers);
            mDrawerRewardContainer.setVisibility(View.VISIBLE);
            mDrawerRewardInviteContainer.setVisibility(View.VISIBLE);
            getUserReward();
        }else{
            mDrawerRewardContainer.setVisibility(View.GONE);
            mDrawerRewardInviteContainer.setVisibility(View.GONE);
        }
    }

    private void getUserReward() {
        final long userId = Session.getCurrentUserId();
        // A non-positive id means there is no signed-in user, so no request is queued.
        if (userId > 0) {
            new GetCurrentUserRewardRequest(new NetworkCallback<UserReward>() {
                @Override
                public void onSuccess(UserReward result) {
                    // getString needs an attached fragment, so a late reply after detach is
                    // dropped; a null result shows 0 points.
                    if (!isAdded()) {
                        return;
                    }
                    mDrawerUserRewardPoints.setText(
                            getString(com.edmodo.androidlibrary.R.string.rewards_points, Long.toString(result == null ? 0 : result.getAvailablePoints()))
                    );
                    mDrawerUserRewardPointsIcon.setVisibility(View.VISIBLE);
                    mDrawerUserRewardPoints.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(NetworkError error) {
                    // On failure the points row is hidden instead of showing stale or empty text.
                    mDrawerUserRewardPointsIcon.setVisibility(View.GONE);
                    mDrawerUserRewardPoints.setVisibility(View.GONE);
                }
            }).addToQueue(this);
        }
    }

    private void getPopularTopics() {
        final long userId = Session.getCurrentUserId();
        if (userId > 0) {
            new GetRecommendedTopicsRequest(new NetworkCallbackWithHeaders<List<Topic>>() {
                @Override
                public void onSuccess(List<Topic> result, Map<String, String> headers) {
                    // The title is hidden for an empty list or on error; passing false keeps the
                    // get-started item out of the popular list.
                    mDrawerPopularHashtagTitle.setVisibility(result != null && result.size() > 0 ? View.VISIBLE : View.GONE);
                    showHashtags(mDrawerPopularHashtagContainer, result, false);
                }

                @Override
                public void onError(NetworkError error) {
                    mDrawerPopularHashtagTitle.setVisibility(View.GONE);
                }
            }).addToQueue(this);
        }
    }

    private void getFollowedTopics() {
        final long userId = Session.getCurrentUserId();
        if (userId > 0) {
            // The user id check mirrors getPopularTopics even though the id is not passed to this
            // request.
            GetFollowedTopicsRequest.slidingMenuFollowed(new NetworkCallbackWithHeaders<List<Topic>>() {
                @Override
                public void onSuccess(List<Topic> result, Map<String, String> headers) {
                    showHashtags(mDrawerMyHashtagContainer, result);
                }

                @Override
                public void onError(NetworkError error) {
                    // Passing null on error makes showHashtags put the get-started item in the
                    // followed list.
                    showHashtags(mDrawerMyHashtagContainer, null);
                }
            }).addToQueue(this);
        }
    }
    
    private void updateEmailVerification() {
        // Only onSuccess changes the banner; an error leaves its current visibility as it was.
        new GetEmailVerificationRequest(Session.getCurrentUserId(),
                new NetworkCallback<User>() {
            @Override
            public void onSuccess(User result) {
                boolean shouldShowEmailVerification = !result.isEmailVerified();
                setShowEmailVerification(shouldShowEmailVerification);
            }

            @Override
            public void onError(NetworkError error) {}
        }).addToQueue(this);
    }
    
    private void setShowEmailVerification(boolean show) {
        // The null check covers a call made before onViewCreated has looked up the view.
        if (mEmailVerificationView != null) {
            mEmailVerificationView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The followed list uses this overload, so an empty result shows the get-started item.
     */
    private void showHashtags(LinearLayout container, List<Topic> topics) {
        showHashtags(container, topics, true);
    }

    /**
     * Clearing first keeps repeated refreshes from stacking rows. For example, 3 topics give 3
     * rows; 0 topics give one get-started item when shouldShowEmpty is set, and an empty container
     * otherwise.
     */
    private void showHashtags(LinearLayout container, List<Topic> topics, boolean shouldShowEmpty) {
        if (!isAdded()) {
            return;
        }

        container.removeAllViews();

        if (topics != null && topics.size() > 0) {
            int count = Math.min(topics.size(), MAX_HASHTAG_COUNT);

            for (int i = 0; i < count; i++) {
                Topic topic = topics.get(i);
                container.addView(getHashtagsView(topic.getHashtagName()));
            }
        } else if (shouldShowEmpty){
            container.addView(getEmptyHashtags(container));
        }
    }

    private View getEmptyHashtags(ViewGroup container) {
        View view = ViewUtil.inflateView(R.layout.drawer_hashtag_get_started_item, container);
        // Tapping the empty-state item opens the interest picker with the source label
        // "profile_page".
        view.setOnClickListener(v -> ActivityUtil.startActivity(this,
                SelectInterestActivity.createIntent(getContext(), "profile_page")));
        return view;
    }

    private View getHashtagsView(String hashtagName) {
        // Inflating with a null parent drops the layout params of the XML root, so the container
        // applies its own defaults when the view is added.
        final TextView view = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.drawer_hashtag_menu_item, null);
        view.setText(hashtagName);

        // Each row captures its own hashtagName, so a tap opens the stream for that tag.
        view.setOnClickListener(v -> ActivityUtil.startActivity(this,
                HashtagStreamActivity.createIntent(getContext(), hashtagName)));

        return view;
    }

    private boolean isRemoveHashtagEnabled() {
        return ABTestUtils.isRemoveHashtagFromHomePageEnabled();
    }

    private void setHashtagViewsVisibility(int visibility) {
        // The header's current visibility is used as the state of the whole group, so a repeated
        // call with the same value does nothing.
        if (visibility != mDrawerMyHashtagHeader.getVisibility()) {
            mDrawerHashtagLine.setVisibility(visibility);
            mDrawerMyHashtagHeader.setVisibility(visibility);
            mDrawerMyHashtagContainer.setVisibility(visibility);
            mDrawerPopularHashtagTitle.setVisibility(visibility);
            mDrawerPopularHashtagContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This checks the base fragment's isVisibleToUser() instead of the parameter, after super
        // has recorded the new hint.
        if (isVisibleToUser()) {
            refreshHashtags();
            setRewardsView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_sliding_menu_fragment;
    }

    /**
     * Delivered on the main thread, so isOperated is written on the same thread that reads it in
     * the lifecycle callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHashtagOperation(SubscribeEvent.TopicFollowerChanged e) {
        isOperated = true;
    }
}
