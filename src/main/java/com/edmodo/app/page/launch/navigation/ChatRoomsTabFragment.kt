/*
 * Hosts a chat room list in the chat_rooms_frame child container and alternates between the
 * regular list and the hidden-rooms list each time switchChatRoomsFragment runs. The first call
 * comes from onViewCreated and shows the regular list. The include-invisible-roles flag is read in
 * onCreate and is passed only to the regular list. The options menu depends on which child is
 * current, so every switch invalidates it. The tab callbacks scrollToTop and refreshAds are
 * forwarded to whichever child is current and do nothing before the first switch.
 */
package com.edmodo.app.page.launch.navigation

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.chat.HiddenChatRoomsFragment
import com.edmodo.app.page.chat.fragment.BaseChatRoomsFragment
import com.edmodo.app.page.common.TabFragmentCallback
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.library.core.kotlin.applyArguments

class ChatRoomsTabFragment : BaseFragment(), TabFragmentCallback {

    companion object {

        /**
         * The "with_invisible_roles" key is also read in onCreate and written in
         * onSaveInstanceState, so all three must use the same string.
         */
        fun newInstance(includeInvisibleRoles: Boolean): ChatRoomsTabFragment {
            return ChatRoomsTabFragment().applyArguments {
                putBoolean("with_invisible_roles", includeInvisibleRoles)
            }
        }
    }

    private var includeInvisibleRoles = false

    private var mCurrentChatRoomsFragment: BaseChatRoomsFragment? = null

    /**
     * Starts as true so the switch called from onViewCreated can run before onResume. It is
     * cleared in onPause, so switches requested while the fragment is paused are dropped rather
     * than queued.
     */
    private var isVisibleToUser = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_chatrooms_tab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchChatRoomsFragment()
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
    }

    override fun onPause() {
        isVisibleToUser = false
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // User type 2 with a US locale gets no create button
        if (Session.getCurrentUserType() != User.TYPE_STUDENT
            || !UserPermissionUtil.hasUSLocale()
        ) {
            // Hide create chat room button
            if (mCurrentChatRoomsFragment !is HiddenChatRoomsFragment) {
                // For example, a teacher viewing the regular list gets the create item. The same
                // teacher gets no create item once the hidden list is current, or before any child
                // exists when the current child is null.
                inflater.inflate(R.menu.chat_rooms_fragment_menu,
                    menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_create_chat_room -> {
                val intent = Intent(context,
                    ComposeChatRoomActivity::class.java)
                ActivityUtil.startActivity(this, intent)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The hidden list is always built with false, whatever includeInvisibleRoles holds.
     */
    private fun getChatRoomsFragment(hidden: Boolean): BaseChatRoomsFragment {
        return if (hidden) {
            HiddenChatRoomsFragment.newInstance(false)
        } else {
            ChatRoomsFragment.newInstance(includeInvisibleRoles)
        }
    }

    fun switchChatRoomsFragment() {
        if (isAdded && isVisibleToUser) {
            // This is a toggle. On the first call the current child is null, so hidden is false
            // and the regular list is built. On the next call the current child is a
            // ChatRoomsFragment, so the hidden list is built, and so on.
            val hidden = mCurrentChatRoomsFragment is ChatRoomsFragment
            mCurrentChatRoomsFragment = getChatRoomsFragment(hidden)
            childFragmentManager
                .beginTransaction()
                .replace(R.id.chat_rooms_frame, mCurrentChatRoomsFragment!!)
                .commit()
            // Rebuilds the menu so the create item matches the child that was just installed.
            activity?.invalidateOptionsMenu()
        }
    }

    override fun scrollToTop() {
        mCurrentChatRoomsFragment?.scrollToTop()
    }

    override fun refreshAds() {
        mCurrentChatRoomsFragment?.loadAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.apply {
            includeInvisibleRoles = getBoolean("with_invisible_roles", false)
        }
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("with_invisible_roles", includeInvisibleRoles)
        super.onSaveInstanceState(outState)
    }

    override fun getPath(): String? {
        return "messages"
    }
}
