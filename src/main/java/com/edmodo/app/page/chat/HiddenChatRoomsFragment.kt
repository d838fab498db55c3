/*
 * Shows the "hidden" category of chat rooms inside the shared chat room list screen, loading each
 * page either from the chat cache or from the network. Before a page is returned, each room in it
 * gets its member list attached. The cache path looks up members one room at a time. The network
 * path starts all member requests before awaiting any. Both paths pass includeInvisibleRoles with
 * the request, and the empty-state text depends on whether the current user is a student.
 */
package com.edmodo.app.page.chat

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.chat.ChatRoom
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.fragment.BaseChatRoomsFragment
import com.edmodo.app.page.launch.navigation.view.ChatRoomsAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO

class HiddenChatRoomsFragment : BaseChatRoomsFragment() {

    override fun createAdapter(): ChatRoomsAdapter {
        return ChatRoomsAdapter(this)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<ChatRoom>? {
        // A null cache page is returned as null with no member lookups. Null rooms in data are
        // skipped, and only page 1 of each room's members is attached.
        return OneAPI.chatCache.getChatRooms(page, "hidden", includeInvisibleRoles)?.apply {
            data?.filterNotNull()?.forEach { chatRoom ->
                chatRoom.members = OneAPI.chatCache.getChatRoomMembers(1, chatRoom.id)?.data
            }
        }
    }

    override suspend fun getPageResult(page: Int): PageResult<ChatRoom>? {
        // Only page 1 of members is requested per room. A null member response leaves that room's
        // members null.
        return OneAPI.chat.getChatRooms(page, "hidden", includeInvisibleRoles)?.apply {
            // Request every room's members concurrently, then attach them once loaded.
            data?.filterNotNull()?.map { chatRoom ->
                chatRoom to asyncIO { OneAPI.chat.getChatRoomMembers(1, chatRoom.id) }
            }?.forEach { (chatRoom, deferred) ->
                chatRoom.members = deferred.await()?.data
            }
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_messages_here_yet)
    }

    override fun getNoDataDescription(): String {
        // Students get their own tip; every other user type gets the general one.
        return if (Session.getCurrentUserType() == User.TYPE_STUDENT)
            getString(R.string.no_messages_here_student_tip)
        else
            getString(R.string.no_messages_here_tip)
    }

    companion object {

        @JvmStatic
        fun newInstance(includeInvisibleRoles: Boolean) = HiddenChatRoomsFragment().applyArguments {
            // The flag is stored under the "with_invisible_roles" argument key.
            putBoolean("with_invisible_roles", includeInvisibleRoles)
        }

    }
}
