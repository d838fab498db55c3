/*
 * Shows the members of one chat room as a section of the chat info panel. The room comes from
 * saved state or, failing that, from the "chat_room" argument, and it is saved again on each
 * onSaveInstanceState. Page 1 is served first from the members already embedded in the room, then
 * from a network request. Every other page returns null. Tapping a member opens their profile
 * unless the student/parent check stops it.
 */
package com.edmodo.app.page.chat.fragment

import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetChatRoomMembersRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.chat.view.ChatMembersAdapter
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.profile.view.UserViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

class ChatMembersFragment : ChatInfoPanelListFragment<ChatRoomMember, ChatMembersAdapter>(), UserViewHolder.UserViewHolderListener {

    /**
     * Nullable. When it is null, no cached page is built and the request uses room id 0.
     */
    private var mChatRoom: ChatRoom? = null

    override fun createAdapter(): ChatMembersAdapter {
        return ChatMembersAdapter(this)
    }

    override fun onUserClick(user: User) {
        // Student profiles are not opened for user type 3
        if (user.isStudent && Session.getCurrentUserType() == User.TYPE_PARENT) {
            return
        }

        // Reached for every user except a student tapped while the session user is a parent.
        ActivityUtil.startActivity(context, ProfileActivity.createIntent(user.id))
    }

    /**
     * Only page 1 is fetched, with 20 members per request; any other page number returns null.
     */
    override suspend fun getPageResult(page: Int): PageResult<ChatRoomMember>? {
        var pageResult: PageResult<ChatRoomMember>? = null
        if (page == 1) {
            pageResult = GetChatRoomMembersRequest(
                    page,
                    20,
                    mChatRoom?.id ?: 0L,
                    null).requestPageResult()
        }
        return pageResult
    }

    /**
     * Builds the page from the room's own member list, dropping nulls. The total uses the raw
     * size, so members [a, null, b] give a list of 2 with a total of 3.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<ChatRoomMember>? {
        var pageResult: PageResult<ChatRoomMember>? = null
        if (page == 1 && mChatRoom != null) {
            pageResult = PageResult(mChatRoom?.members?.filterNotNull(), mChatRoom?.members?.size ?: 0, 0)
        }
        return pageResult
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            mChatRoom = it.getParcelable("chat_room")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("chat_room", mChatRoom)

        super.onSaveInstanceState(outState)
    }

    override fun getSectionTitle(): String {
        return getString(R.string.people)
    }

    override fun getShowSectionByDefault(): Boolean {
        // Expanded by default for small rooms: 3 members gives true, 4 gives false.
        return adapter.listSize < 4
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_members)
    }

    companion object {
        /**
         * Lets Java callers use ChatMembersFragment.createInstance directly.
         */
        @JvmStatic
        fun createInstance(chatRoom: ChatRoom?): ChatMembersFragment {
            return ChatMembersFragment().applyArguments {
                putParcelable("chat_room", chatRoom)
            }
        }
    }

}
