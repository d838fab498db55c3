/*
 * Rewards home screen. It fetches the current user's reward with `GetCurrentUserRewardRequest` and
 * fills in points, last update date, status label, recent and lifetime points, and email.
 * `onViewCreated` shows the loading view and starts the request. `setupViews` switches to the
 * normal view on success; `onError` shows the error view. The fragment is on the EventBus from
 * `onCreate` to `onDestroy`, and a `RewardsPointsChanged` event refetches. The redeem button
 * forwards to a listener from `newInstance` or the host; the get-more button opens
 * `RewardsInviteActivity`.
 */
package com.edmodo.androidlibrary.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRewardRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.track.TrackRewards;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardsHomeFragment extends BaseFragment {

    /**
     * `getRewardsStatus` maps these values of `UserReward.getStatus()` to display labels.
     */
    private static final String REWARDS_STATUS_RISING_STAR = "rising_star";
    private static final String REWARDS_STATUS_SHOOTING_STAR = "shooting_star";
    private static final String REWARDS_STATUS_VIP = "vip";

    private static final int ID_REWARDS_HOME_POINTS = R.id.tv_rewards_home_points;
    private static final int ID_REWARDS_HOME_UPDATE_POINTS = R.id.tv_rewards_home_add_points;
    private static final int ID_REWARDS_HOME_STATUS = R.id.tv_rewards_home_status;
    private static final int ID_REWARDS_HOME_EARN_POINTS = R.id.tv_rewards_home_earn_points;
    private static final int ID_REWARDS_HOME_TOTAL_POINTS = R.id.tv_rewards_home_total_points;
    private static final int ID_REWARDS_HOME_MAIL = R.id.tv_rewards_home_mail;
    private static final int ID_REWARDS_GET_MORE_POINTS = R.id.rewards_get_more_item;

    /**
     * Bound in `onViewCreated`; `setupViews` writes to them and must not run before that.
     */
    private TextView mRewardsHomePointsTextView;
    private TextView mRewardsHomeUpdatePointsTextView;
    private TextView mRewardsHomeStatusTextView;
    private TextView mRewardsHomeEarnPointsTextView;
    private TextView mRewardsHomeTotalPointsTextView;
    private TextView mRewardsHomeMailTextView;

    /**
     * Latest successful response. While null, `setupViews` does nothing and the loading or error
     * view stays up.
     */
    private UserReward mUserReward;

    private RewardsHomeFragmentListener mListener;

    public static RewardsHomeFragment newInstance(RewardsHomeFragmentListener listener) {
        RewardsHomeFragment fragment = new RewardsHomeFragment();
        // The listener is held only in a field, so a fragment recreated by the system takes it
        // from its host in onAttach instead.
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used only when `newInstance` supplied no listener. A parent fragment wins over the
        // activity. If neither implements the interface, the listener stays null and redeem clicks
        // are ignored.
        if (mListener == null) {
            if (getParentFragment() instanceof RewardsHomeFragmentListener) {
                mListener = (RewardsHomeFragmentListener) getParentFragment();
            } else if (context instanceof RewardsHomeFragmentListener) {
                mListener = (RewardsHomeFragmentListener) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Paired with the unregister in `onDestroy`, so the subscription spans the fragment's
        // lifetime rather than its view's.
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRewardsHomePointsTextView = view.findViewById(ID_REWARDS_HOME_POINTS);
        mRewardsHomeUpdatePointsTextView = view.findViewById(ID_REWARDS_HOME_UPDATE_POINTS);
        mRewardsHomeStatusTextView = view.findViewById(ID_REWARDS_HOME_STATUS);
        mRewardsHomeEarnPointsTextView = view.findViewById(ID_REWARDS_HOME_EARN_POINTS);
        mRewardsHomeTotalPointsTextView = view.findViewById(ID_REWARDS_HOME_TOTAL_POINTS);
        mRewardsHomeMailTextView = view.findViewById(ID_REWARDS_HOME_MAIL);
        LinearLayout getMoreLayout = view.findViewById(ID_REWARDS_GET_MORE_POINTS);
        // The get-more row is shown only when `Session` reports a US country.
        getMoreLayout.setVisibility(Session.isUSCountry() ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.btn_redeem_points).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRedeemPointsClick();
            }
        });
        view.findViewById(R.id.btn_rewards_get_more).setOnClickListener(v ->
                onGetMoreRewardsPointsClick());

        // Loading stays visible until the request ends in `setupViews` or `showErrorView`.
        showLoadingView();
        refreshData();

        new TrackRewards.HomePageDisplay().send();
    }

    private void setupViews() {
        if (mUserReward == null) {
            return;
        }

        // Sets current reward points
        mRewardsHomePointsTextView.setText(String.valueOf(mUserReward.getAvailablePoints()));

        // Sets updated time
        SimpleDateFormat formatter = DateUtil.getUSDateFormat();
        Date updatedTime = mUserReward.getUpdatedAt();
        mRewardsHomeUpdatePointsTextView.setText(getString(R.string.rewards_points_updated,
                formatter.format(updatedTime)));

        // Sets current status
        mRewardsHomeStatusTextView.setText(getRewardsStatus(mUserReward.getStatus()));

        // Sets recently earned points
        mRewardsHomeEarnPointsTextView.setText(String.valueOf(mUserReward.getRecentPoints()));

        // Sets total point got
        mRewardsHomeTotalPointsTextView.setText(String.valueOf(mUserReward.getLifetimePoints()));

        // Sets email address
        mRewardsHomeMailTextView.setText(Session.getCurrentUserEmail());

        // Refreshing is turned off and content shown only after every field is filled.
        setRefreshing(false);
        showNormalView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rewards_home_fragment;
    }

    /**
     * Runs on first view creation and on each points-changed event. On success the response
     * replaces `mUserReward` and the views are refilled. On error the previous `mUserReward` is
     * kept but the error view is shown.
     */
    @Override
    public void refreshData() {
        GetCurrentUserRewardRequest request = new GetCurrentUserRewardRequest(
                new NetworkCallback<UserReward>() {

                    @Override
                    public void onSuccess(UserReward response) {
                        mUserReward = response;
                        setupViews();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        showErrorView();
                    }
                });
        request.addToQueue(this);
    }

    /**
     * Null gives an empty label. Any unlisted status falls back to the rising star text, so for
     * example "gold" shows as rising star.
     */
    private String getRewardsStatus(String status) {
        if (status == null) {
            return "";
        }

        switch (status) {
            case REWARDS_STATUS_RISING_STAR:
                return getString(R.string.rising_star);
            case REWARDS_STATUS_VIP:
                return getString(R.string.vip);
            case REWARDS_STATUS_SHOOTING_STAR:
                return getString(R.string.shooting_star);
            default:
                return getString(R.string.rising_star);
        }
    }

    private void onGetMoreRewardsPointsClick() {
        Intent intent = new Intent(getActivity(), RewardsInviteActivity.class);
        // Tells the invite screen it was opened from this screen's get-more button.
        intent.putExtra("utm_source", "get_more_pts_btn_home");

        ActivityUtil.startActivity(this, intent);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery runs this on the UI thread. The refetch updates the views only when its
     * response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardsPointsChanged(SubscribeEvent.RewardsPointsChanged event) {
        refreshData();
    }

    /**
     * Supplied through `newInstance` or implemented by the parent fragment or activity (see
     * `onAttach`).
     */
    interface RewardsHomeFragmentListener {
        public void onRedeemPointsClick();
    }
}
