/*
 * Shows a chat room's shared files as a section of the chat info panel, built on the list and
 * paging logic of ChatInfoPanelListFragment. newInstance writes the room id into the fragment
 * arguments, onCreate reads it back, and getPageResult uses it for the request. Only page 1 is
 * fetched; every later page returns null.
 */
package com.edmodo.app.page.chat.fragment

import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatResource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.chat.view.ChatResourcesAdapter
import com.edmodo.library.core.kotlin.applyArguments

class ChatResourcesFragment : ChatInfoPanelListFragment<ChatResource, ChatResourcesAdapter>() {
    private var mChatRoomId: Long = 0

    override fun getNoDataString(): String {
        return getString(R.string.no_shared_files)
    }

    override fun createAdapter(): ChatResourcesAdapter = ChatResourcesAdapter()

    override suspend fun getPageResult(page: Int): PageResult<ChatResource>? {
        return if (page == 1) OneAPI.chat.getChatResources(mChatRoomId, page) else null
    }

    override fun getSectionTitle(): String {
        return getString(R.string.title_shared_files)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the id stays 0 and is still sent with the request.
        mChatRoomId = arguments?.getLong("chat_room_id") ?: 0
    }

    override fun getShowSectionByDefault(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(chatRoomId: Long): ChatResourcesFragment {
            return ChatResourcesFragment().applyArguments {
                // The key must match the one read in onCreate.
                putLong("chat_room_id", chatRoomId)
            }
        }
    }
}
