/*
 * Lists the user's chat rooms as a paged list and keeps it current. A tap opens ChatActivity, with
 * repeated taps ignored. A swipe sends a request that flips the room between visible and hidden,
 * and the row is removed once the server confirms. The list is refreshed on every resume except
 * the first after a fresh creation. An optional banner ad is loaded with the ad parameters from
 * the arguments and placed into the adapter.
 */
package com.edmodo.androidlibrary.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.ads.AdParams;
import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetChatRoomsRequest;
import com.edmodo.androidlibrary.network.put.UpdateChatRoomRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AdsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.androidlibrary.views.ChatRoomViewHolder;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;

public abstract class BaseChatRoomsFragment extends PagedRequestFragment<ChatRoom, ChatRoomsAdapter>
        implements ChatRoomViewHolder.ChatRoomViewHolderListener, ChatRoomItemTouchHelperCallback.ChatRoomSwipeListener {
    /**
     * Starts at 0, so the first tap always passes the 500 ms check.
     */
    private long mLastGroupClickTimestamp;
    protected AdParams mAdParams;
    protected boolean mAdsEnabled = false;
    /**
     * Set only on a fresh creation, so the first onResume skips refreshData; every later resume
     * refreshes.
     */
    private boolean mFirstLoadData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Ads are enabled whenever arguments are supplied.
            mAdsEnabled = true;
            mAdParams = args.getParcelable("ad_params");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_rooms_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swipes reach onSwiped through ChatRoomItemTouchHelperCallback, with this fragment as its
        // listener.
        new ItemTouchHelper(new ChatRoomItemTouchHelperCallback(getContext(), this)).attachToRecyclerView(mRecyclerView);
        // After recreation from saved state the flag stays false, so the following resume
        // refreshes the list.
        if (savedInstanceState == null) {
            mFirstLoadData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstLoadData) {
            mFirstLoadData = false;
        } else {
            refreshData();
        }
    }

    @Override
    public void onSelectChatRoom(ChatRoom chatRoom) {
        long timestamp = System.currentTimeMillis();
        // Ignore repeated clicks within 500 ms.
        if (Math.abs(timestamp - mLastGroupClickTimestamp) > 500L) {
            ActivityUtil.startActivity(this, ChatActivity.createIntent(getContext(), chatRoom));
        }
        // The timestamp is updated even for an ignored tap. With taps at 1000, 1300 and 1600 ms,
        // only the first opens a room, because each later gap is 300 ms.
        mLastGroupClickTimestamp = timestamp;
    }

    @Override
    public void onSwiped(int position) {
        toggleConversationVisibility(position);
    }

    public void loadAd() {
        Context context = getContext();
        // Without a context, ad parameters or an ad unit id, no ad view is created.
        if (context == null || mAdParams == null || Check.isNullOrEmpty(mAdParams.getAdUnitId())) {
            return;
        }

        final PublisherAdView publisherAdView = new PublisherAdView(context);
        // The messages banner (the ad unit of mAdParams, with the session's targeting).
        AdsUtil.INSTANCE.loadMessagesBannerAd(this, publisherAdView, new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdapter.setBannerAdView(publisherAdView);
                // Row 0 is redrawn so the adapter can show the banner it was just given.
                mAdapter.notifyItemChanged(0);
                // For stats tracking only, pass it to Analytics.
                new TrackAction.ActionGotAd().send(
                        mAdParams.getAdUnitId(), mAdParams.getCountry(), mAdParams.getAudienceType());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // For stats tracking only, pass it to Analytics.
                new TrackAction.ActionNoAd().send(
                        mAdParams.getAdUnitId(), mAdParams.getCountry(), mAdParams.getAudienceType());
            }
        });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Posts MessageCountChanged after each refresh so subscribers can update their counts.
        EventBusUtil.post(new SubscribeEvent.MessageCountChanged());
    }

    @Override
    protected void onInitialDataDownloaded(List<ChatRoom> list) {
        mAdapter.setList(list);
        showNormalView();
        // Ends the refresh indicator once the first page is shown.
        setRefreshing(false);
    }

    @Override
    protected void onSavedDataRestored(List<ChatRoom> list) {
        // Restored data only refills the adapter; the view state is left to the caller.
        mAdapter.setList(list);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    protected EdmodoRequest<List<ChatRoom>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatRoom>> callback, int limit) {
        // Uses the same options as getMoreNetworkRequest. with_invisible_roles is false when there
        // are no arguments, and members are always included.
        return new GetChatRoomsRequest(limit, callback)
                .setWithInvisibleRoles(getArguments() != null && getArguments().getBoolean("with_invisible_roles"))
                .setIncludeMembers(true);
    }

    @Override
    protected EdmodoRequest<List<ChatRoom>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatRoom>> callback, int limit) {
        return new GetChatRoomsRequest(limit, callback)
                .setWithInvisibleRoles(getArguments() != null && getArguments().getBoolean("with_invisible_roles"))
                .setIncludeMembers(true);
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.compose_chat_room_empty_message);
    }

    public void toggleConversationVisibility(final int adapterPosition) {
        final ChatRoom chatRoom = mAdapter.getItem(adapterPosition);
        if (chatRoom == null) {
            return;
        }
        // Requests the opposite of the current state: a visible room becomes "hidden", and a
        // hidden one becomes "visible".
        final String visibility = chatRoom.isVisible() ? "hidden" : "visible";
        UpdateChatRoomRequest.newUpdateChatRoomVisibilityRequest(
                chatRoom.getId(), visibility, new NetworkCallback<ChatRoom>() {
            @Override
            public void onSuccess(ChatRoom updatedRoom) {
                // Removes the captured room object rather than the position, so it still targets
                // the right row if the list changed while the request was in flight.
                mAdapter.remove(chatRoom);
                if (mAdapter.getListSize() == 0 && shouldShowNoDataView()) {
                    showNoDataView();
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // Redraws the swiped row at its old position so it reappears, then tells the user
                // it failed.
                mAdapter.notifyItemChanged(adapterPosition);
                ToastUtil.showShort(R.string.error_general);
            }
        }).addToQueue(this);
    }

    /**
     * Defaults to writable; subclasses override this to make rooms read-only.
     */
    protected boolean shouldRoomBeReadOnly() {
        return false;
    }
}
