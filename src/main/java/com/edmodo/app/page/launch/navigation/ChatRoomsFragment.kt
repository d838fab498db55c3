/*
 * Shows the current user's chat room list, reading it first from the chat cache and then from the
 * network, and attaches each room's members to it. For parents it also fetches hidden rooms with a
 * page size of one, so the adapter can show how many are hidden. A local broadcast receiver is
 * created in onCreate, registered in onResume and unregistered in onPause, and each matching
 * broadcast triggers refreshData. Empty-list text depends on user type, and the compose button is
 * shown only for students with a US locale.
 */
package com.edmodo.app.page.launch.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.chat.HiddenChatRoomsActivity
import com.edmodo.app.page.chat.fragment.BaseChatRoomsFragment
import com.edmodo.app.page.chat.view.HiddenConversationsViewHolder
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.core.kotlin.withUI
import com.github.clans.fab.FloatingActionButton

class ChatRoomsFragment : BaseChatRoomsFragment(),
    HiddenConversationsViewHolder.HiddenConversationsViewHolderListener {
    /**
     * Created once in onCreate, so it is already set by the time onResume and onPause use it.
     */
    private var mNewMessageReceiver: BroadcastReceiver? = null

    companion object {
        @JvmStatic
        fun newInstance(includeInvisibleRoles: Boolean) = ChatRoomsFragment().applyArguments {
            // The flag is stored in the fragment's arguments bundle, so it is kept when the
            // fragment is recreated.
            putBoolean("with_invisible_roles", includeInvisibleRoles)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNewMessageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts without this extra, or with it set to false, are ignored, so the list
                // reloads only for new messages.
                if (intent.getBooleanExtra("event_new_message_received",
                        false)) {
                    refreshData()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user check runs on the IO dispatcher, and the view is only changed after returning
        // to the UI context.
        launchUI {
            // Students (user type 2) with a US locale get the compose button
            val hasTeacherFabButton = withIO {
                Session.getCurrentUserType() == User.TYPE_STUDENT && UserPermissionUtil.hasUSLocale()
            }
            if (hasTeacherFabButton) {
                // Show button
                this@ChatRoomsFragment.view!!.findViewById<FloatingActionButton>(R.id.message_fab).visibility =
                    View.VISIBLE
                // The button opens the same compose screen as the empty-list call to action.
                this@ChatRoomsFragment.view!!.findViewById<FloatingActionButton>(R.id.message_fab)
                    .setOnClickListener {
                        ActivityUtil.startActivity(
                            this@ChatRoomsFragment,
                            Intent(context, ComposeChatRoomActivity::class.java)
                        )
                    }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        val context = context
        if (context != null && mNewMessageReceiver != null) {
            // Registered only while the fragment is resumed, so pushes that arrive while it is
            // paused do not trigger a reload.
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(
                    mNewMessageReceiver!!,
                    IntentFilter("action_receive_push_notification"))
        }
    }

    override fun onPause() {
        val context = context
        if (context != null && mNewMessageReceiver != null) {
            // Unregistered before super.onPause, which mirrors the registration in onResume.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(
                mNewMessageReceiver!!
            )
        }
        super.onPause()
    }

    override fun goToHiddenConversations() {
        val context = context
        val arguments = arguments
        // Does nothing if the fragment is detached or has no arguments bundle.
        if (context != null && arguments != null) {
            ActivityUtil.startActivity(
                context,
                HiddenChatRoomsActivity.createIntent(includeInvisibleRoles)
            )
        }
    }

    override fun showNoDataView() {
        // For parents, a positive hidden count keeps the normal view, so the hidden-conversations
        // row can still be reached from an otherwise empty list.
        if (Session.isParent() && adapter.hiddenConversationCount > 0) {
            // Keep the list shown while there are hidden conversations.
            showNormalView()
        } else {
            super.showNoDataView()
        }
    }

    override fun createAdapter(): ChatRoomsAdapter = ChatRoomsAdapter(this, this)

    override suspend fun getCachedPageResult(page: Int): PageResult<ChatRoom>? =
        OneAPI.chatCache.getChatRooms(
            page,
            "visible",
            includeInvisibleRoles).apply {
            // Loads members one room at a time, taking the first page from the cache, and assigns
            // them to each room in place; the result of map is not used.
            this?.data?.filterNotNull()?.map { chatRoom ->
                val response =
                    OneAPI.chatCache.getChatRoomMembers(1, chatRoom.id)
                chatRoom.members = response?.data
            }
            if (Session.isParent()) {
                // Only the total is read, so perPage = 1 keeps the request small.
                OneAPI.chatCache.getChatRooms(
                    page,
                    "hidden",
                    includeInvisibleRoles,
                    perPage = 1)?.let {
                    // Update the hidden conversation count shown in the list.
                    withUI {
                        adapter.setHiddenConversationCount(it.total)
                    }
                }
            }
        }

    override suspend fun getPageResult(page: Int): PageResult<ChatRoom>? {
        // request for hidden conversations, so we can add the hidden conversations count
        // at the bottom of visible conversations.
        val hiddenChatRoomsResultDeferred = if (Session.isParent()) {
            // Starts the hidden-room request before the visible-room request, so for parents both
            // run at the same time.
            asyncIO {
                OneAPI.chat.getChatRooms(
                    page,
                    "hidden",
                    includeInvisibleRoles,
                    perPage = 1
                )
            }
        } else null
        // Members of each chat room are fetched from the network along with the chat rooms.
        return OneAPI.chat.getChatRooms(
            page,
            "visible",
            includeInvisibleRoles).also {
            // Starts one member request per room at once and pairs each request with its room, so
            // all the awaits below run only after every request is under way.
            it?.data?.filterNotNull()?.map { chat ->
                chat to asyncIO {
                    OneAPI.chat
                        .getChatRoomMembers(
                            1,
                            chat.id
                        )
                }
            }?.map { (chatRoom, deffered) ->
                chatRoom.apply {
                    // A failed or null member response leaves that room with null members rather
                    // than failing the page.
                    members = deffered.await()?.data
                }
            }
            // Only parents get a count update; the adapter is changed on the UI thread.
            hiddenChatRoomsResultDeferred?.await()?.let {
                withUI {
                    adapter.setHiddenConversationCount(it.total)
                }
            }
        }
    }

    override suspend fun onDataAvailable(
        data: List<ChatRoom>,
        preData: List<ChatRoom>,
        isCache: Boolean,
        page: Int
    ) {
        // Loads the ad only for a fresh first page from the network, not for cached or later
        // pages.
        if (page == 1 && !isCache) loadAd()
        super.onDataAvailable(data, preData, isCache, page)
    }

    override fun toggleConversationVisibility(adapterPosition: Int) {
        super.toggleConversationVisibility(adapterPosition)
        // After the base toggle, the hidden count goes up by one whenever an item is still found
        // at that position.
        if (adapter.getItem(adapterPosition) != null) {
            adapter.incrementHiddenConversationCount()
        }
    }

    override fun getNoDataString(): String = getString(R.string.no_messages_here_yet)

    override fun getNoDataDescription(): String? =
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            getString(R.string.no_messages_here_student_tip)
        } else if (Session.getCurrentUserType() == User.TYPE_PARENT) {
            getString(R.string.no_messages_here_parents_tip)
        } else {
            getString(R.string.no_messages_here_tip)
        }

    override fun getNoDataCTATitle(): CharSequence =
        getString(R.string.no_messages_here_cta)

    /**
     * Opens the compose screen from the empty-list call-to-action button for any user type.
     */
    override fun onNoDataCtaButtonClick(v: View) {
        ActivityUtil.startActivity(
            this,
            Intent(
                context,
                ComposeChatRoomActivity::class.java
            ))
    }
}
