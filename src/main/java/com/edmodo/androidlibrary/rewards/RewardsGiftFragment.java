/*
 * Paged list of reward gifts. Every page request (first or more) also fetches the current user's
 * reward to fill the adapter's header. The first request adds the declaration widget, plus the
 * more-points widget for US sessions. Later pages stop once the adapter's item count reaches
 * mTotalCount, which is taken from the first page's size. The fragment is registered on the event
 * bus from onCreate to onDestroy, and a points-changed event refreshes the data. Tapping a gift
 * opens the detail activity with that gift and the user's reward.
 */
package com.edmodo.androidlibrary.rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.rewards.RewardsGiftItem;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRewardRequest;
import com.edmodo.androidlibrary.network.get.GetRewardsGiftItemsRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.track.TrackRewards;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The gifts of the rewards. Users can redeem gifts with their points.
 */
public class RewardsGiftFragment extends PagedRequestFragment<RewardsGiftItem, RewardsGiftItemsAdapter>
        implements RewardsGiftItemViewHolder.RewardsGiftItemViewHolderListener {

    public static RewardsGiftFragment newInstance() {
        return new RewardsGiftFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; registering here keeps the subscription alive
        // even while the view is destroyed.
        EventBusUtil.register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rewards_gifts_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new TrackRewards.RewardsPageDisplay().send();
    }

    @Override
    protected EdmodoRequest<List<RewardsGiftItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<RewardsGiftItem>> callback, int paramsCount) {
        if (Session.isUSCountry()) {
            // Widgets are added to the adapter before the first page request is built.
            mAdapter.showMorePointsWidget();
        }
        mAdapter.showDeclarationWidget();
        return getNetworkRequest(callback, paramsCount);
    }

    private GetRewardsGiftItemsRequest getNetworkRequest(
            NetworkCallbackWithHeaders<List<RewardsGiftItem>> callback, int paramsCount) {
        // Each page load also queues a reward request, so the header balance is refreshed with
        // every page.
        getUserReward();
        return new GetRewardsGiftItemsRequest(callback, paramsCount);
    }

    @Override
    protected EdmodoRequest<List<RewardsGiftItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<RewardsGiftItem>> callback, int paramsCount) {
        // Returning null tells the paging base class there is no further page.
        if (mAdapter.getItemCount() >= mTotalCount) {
            // There are no more items.
            return null;
        }
        return getNetworkRequest(callback, paramsCount);
    }

    @Override
    protected RewardsGiftItemsAdapter getAdapter() {
        return new RewardsGiftItemsAdapter(this);
    }

    @Override
    protected void onInitialDataDownloaded(List<RewardsGiftItem> data) {
        // Set only while still zero, so the first page's size becomes the total. Example: a first
        // page of 20 items sets 20, and then more-loading stops once the adapter holds 20 or more
        // items.
        if (mTotalCount == 0 && data != null) {
            mTotalCount = data.size();
        }
        mAdapter.setList(data);
    }

    @Override
    protected void onSavedDataRestored(List<RewardsGiftItem> data) {
        mAdapter.setList(data);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_rewards_data);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // The no-data view is turned off, so an empty list is not replaced by the no-data message.
        return false;
    }

    @Override
    public void onRewardsGiftItemClick(RewardsGiftItem giftItem, UserReward userReward) {
        // Sends the gift and the reward taken from the header row to the detail activity.
        Intent intent = RewardsGiftDetailActivity.createIntent(getContext(), userReward, giftItem);
        ActivityUtil.startActivity(this, intent);
    }

    /**
     * Get the reward of the current user and show it in the header.
     */
    public void getUserReward() {
        new GetCurrentUserRewardRequest(new NetworkCallback<UserReward>() {
            @Override
            public void onSuccess(UserReward userReward) {
                mAdapter.showGiftHeaderWidget(userReward);
            }

            @Override
            public void onError(NetworkError error) {
                // A failed reward fetch switches the whole fragment to its error view, even if the
                // gift pages loaded.
                showErrorView();
            }
        }).addToQueue(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super runs, ending the subscription that onCreate began.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode makes refreshData run on the UI thread. The event is posted by the detail
     * fragment after a successful redeem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardsPointsChanged(SubscribeEvent.RewardsPointsChanged event) {
        refreshData();
    }
}
