/*
 * Shows a paged list of rewards activity entries, loaded through the paging base class and
 * displayed by RewardsActivityItemsAdapter. The first page and every later page are built by the
 * same request helper, using whatever offset the base class passes in. Further pages stop once the
 * adapter holds mTotalCount items. The fragment stays on the event bus from onCreate to onDestroy
 * and reloads the whole list whenever a rewards points change event arrives.
 */
package com.edmodo.androidlibrary.rewards;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.rewards.RewardsActivityItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetRewardsActivityItemsRequest;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.track.TrackRewards;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardsActivityFragment extends PagedRequestFragment<RewardsActivityItem, RewardsActivityItemsAdapter> {

    public static RewardsActivityFragment newInstance() {
        return new RewardsActivityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, paired with the unregister in onDestroy, keeps the subscription for
        // the fragment's whole lifetime, even while its view is torn down and rebuilt.
        EventBusUtil.register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rewards_activity_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Track: Display Rewards activity page
        new TrackRewards.ActivityPageDisplay().send();
    }

    /**
     * Shared by the initial and the more requests so both pages and follow-up pages hit the same
     * endpoint, differing only by offset.
     */
    private GetRewardsActivityItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<RewardsActivityItem>> callback, int offset) {
        return new GetRewardsActivityItemsRequest(callback, offset);
    }

    @Override
    protected EdmodoRequest<List<RewardsActivityItem>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<RewardsActivityItem>> callback, int offset) {
        return getNetworkRequest(callback, offset);
    }

    @Override
    protected EdmodoRequest<List<RewardsActivityItem>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<RewardsActivityItem>> callback, int offset) {
        // Returning null tells the base class there is nothing more to fetch; for example, with
        // mTotalCount 20 and 20 items already in the adapter, no further request is made.
        if (mAdapter.getItemCount() >= mTotalCount) {
            return null;
        }

        return getNetworkRequest(callback, offset);
    }

    @Override
    protected RewardsActivityItemsAdapter getAdapter() {
        return new RewardsActivityItemsAdapter();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    protected void onInitialDataDownloaded(List<RewardsActivityItem> result) {
        // If mTotalCount is 0, set it to be real result length cause it is first load of data
        if (mTotalCount == 0 && result != null) {
            // A null result leaves mTotalCount untouched, and the null list is still handed to the
            // adapter below.
            mTotalCount = result.size();
        }
        mAdapter.setList(result);
    }

    @Override
    protected void onSavedDataRestored(List<RewardsActivityItem> savedData) {
        // Restored data goes straight to the adapter without touching mTotalCount, so the paging
        // limit keeps whatever value the fragment already holds.
        mAdapter.setList(savedData);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_rewards_activity_yet_title);
    }

    @Override
    protected String getNoDataDescription() {
        return getString(R.string.no_rewards_activity_yet_description);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops any later points event from calling
        // refreshData on a fragment that is being destroyed.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode makes refreshData run on the UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardsPointsChanged(SubscribeEvent.RewardsPointsChanged event) {
        refreshData();
    }
}
