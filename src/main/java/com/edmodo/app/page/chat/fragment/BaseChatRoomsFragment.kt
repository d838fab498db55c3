/*
 * A base for paged chat-room lists that opens a room on tap and, on swipe, switches that room
 * between visible and hidden. ItemTouchHelper reports swipes to onSwiped. That calls
 * toggleConversationVisibility, which sends the update request. On success the row is removed; on
 * error it is redrawn. A flag set in onViewCreated makes the first onResume skip refreshData.
 * Every later resume refreshes the list and posts a message-count event. loadAd can add a banner
 * to the adapter once an ad arrives.
 */
package com.edmodo.app.page.chat.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.put.UpdateChatRoomRequest
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.chat.view.ChatRoomItemTouchHelperCallback
import com.edmodo.app.page.chat.view.ChatRoomViewHolder
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * Abstract class that encapsulates what all chat rooms list fragments should contain
 */
abstract class BaseChatRoomsFragment : BasePagedFragment<Parcelable, ChatRoom, ChatRoomsAdapter>(),
        ChatRoomViewHolder.ChatRoomViewHolderListener, ChatRoomItemTouchHelperCallback.ChatRoomSwipeListener {

    /**
     * Set in onCreate from the "with_invisible_roles" argument and left for subclasses to read.
     */
    protected var includeInvisibleRoles = false
    /**
     * True only between a fresh onViewCreated (no saved state) and the next onResume.
     */
    private var isFirstLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments and a missing key both give false.
        includeInvisibleRoles = arguments?.getBoolean("with_invisible_roles") ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_rooms_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is passed as the swipe listener, so swipes on recycler_view reach its
        // onSwiped with the row's position.
        val itemTouchHelper = ItemTouchHelper(ChatRoomItemTouchHelperCallback(context, this))
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))

        // After recreation with saved state the flag stays false, so the following onResume does
        // refresh.
        if (savedInstanceState == null) {
            // Prevent loading twice if this is the first loading
            isFirstLoading = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Fresh open: onViewCreated sets true, then onResume only clears it, so the base class's
        // own first load is not repeated. Returning from ChatActivity: the flag is false, so
        // refreshData runs.
        if (isFirstLoading) {
            isFirstLoading = false
        } else {
            refreshData()
        }
    }

    override fun onSelectChatRoom(chatRoom: ChatRoom) {
        ActivityUtil.startActivity(this, ChatActivity.createIntent(chatRoom))
    }

    override fun onSwiped(position: Int) {
        toggleConversationVisibility(position)
    }

    fun loadAd() {
        // Skip if the fragment is not attached yet
        val context = context
        // A detached fragment has a null context, and then no ad view is created.
        if (context != null) {
            val publisherAdView = PublisherAdView(context)
            AdsUtil.loadMessagesBannerAd(this, publisherAdView, object : AdListener() {
                override fun onAdLoaded() {
                    // The banner reaches the adapter only after the ad has loaded, so a failed ad
                    // leaves the list unchanged.
                    adapter.setBannerAdView(publisherAdView)
                }
            })
        }
    }

    override fun refreshData() {
        super.refreshData()

        // Runs after the parent refresh so subscribers can update their unread counts.
        EventBusUtil.post(SubscribeEvent.MessageCountChanged())
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return EdmodoDividerItemDecoration(context, 1)
    }

    /**
     * Open so that subclasses can change the swipe behaviour.
     */
    open fun toggleConversationVisibility(adapterPosition: Int) {
        val relatedChatRoom = adapter.getItem(adapterPosition)
        // A stale position gives a null room, and then no request is sent.
        if (relatedChatRoom != null) {
            // Sends the opposite state: a visible room is set to "hidden" and a hidden one to
            // "visible".
            UpdateChatRoomRequest.newUpdateChatRoomVisibilityRequest(relatedChatRoom.id, if (relatedChatRoom.isVisible) "hidden" else "visible", object : NetworkCallback<ChatRoom?>() {
                override fun onSuccess(response: ChatRoom?) {
                    // The row is removed in both directions. Clearing the "chat_rooms" cache group
                    // stops later loads from serving the old list.
                    adapter.remove(relatedChatRoom)
                    CacheHelper.clearNetworkCacheByGroup("chat_rooms")

                    // If this was the last row, the no-data view replaces the empty list.
                    if (adapter.listSize == 0) {
                        showNoDataView()
                    }
                }

                override fun onError(error: NetworkError) {
                    // Rebinding the swiped row draws it again in place, since nothing changed on
                    // the server.
                    adapter.notifyItemChanged(adapterPosition)
                    NetworkErrorHandler.showToast(error)
                }
            }).addToQueue(this)
        }
    }
}
