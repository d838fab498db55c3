/*
 * Shows the small groups of one class in a paged list, loading pages from a cache and from the
 * network by the parent group's id. The parent group and the viewer's membership arrive as
 * fragment arguments and are saved into instance state, so both survive recreation. They decide
 * the empty-state text, the admin-only floating menu and the create dialog. Creating a small group
 * copies the parent's levels, subject and user type into a request, then refreshes the list and
 * passes the new id to onCreateOrJoinClassSuccessfully.
 */
package com.edmodo.app.page.group.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.base.getFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.post.CreateGroupRequest
import com.edmodo.app.model.network.service.getSmallGroupMemberships
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.github.clans.fab.FloatingActionMenu

/**
 * A [BaseGroupsFragment] for small groups tab. All small groups from an individual class are
 * displayed here.
 */
class SmallGroupsFragment : BaseGroupsFragment(), GroupInitFABListener {

    /**
     * Parent class whose id keys both page loaders and getPath; when null, the loaders use id 0L
     * and the create dialog only shows a general error.
     */
    private var mGroup: Group? = null
    /**
     * The viewer's membership in the parent class; only its isAdmin flag is read here, deciding
     * floating menu visibility, the empty-state call to action and the admin empty tip.
     */
    private var mGroupMembership: GroupMembership? = null

    /**
     * A listener to notify parent component once this tab is visible to user.
     */
    private var mVisibleToUserListener: FragmentVisibleToUserListener? = null

    /**
     * Set only by inflateFAB for admins and cleared in onViewCreated, so initFloatingActionMenu
     * does nothing until inflateFAB has stored a menu.
     */
    private var mFloatingActionMenu: FloatingActionMenu? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentVisibleToUserListener) {
            mVisibleToUserListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred over arguments, so values written in onSaveInstanceState win
        // after recreation; the keys must match those used there and in newInstance.
        val bundle = savedInstanceState ?: arguments

        bundle?.apply {
            mGroup = getParcelable("group")
            mGroupMembership = getParcelable("group_membership")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        /** Save fragment data, when fragment state is saved  */
        outState.apply {
            putParcelable("group", mGroup)
            putParcelable("group_membership", mGroupMembership)
        }

        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = R.layout.small_group_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Drops any menu held from an earlier view so the old view is not rewired; inflateFAB
        // stores it again for admins.
        mFloatingActionMenu = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, and only when the host context implemented the
        // listener in onAttach.
        mVisibleToUserListener?.onFragmentVisibleToUser(this@SmallGroupsFragment)
    }

    override suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership> {
        // A missing parent group falls back to id 0L instead of failing.
        return OneAPI.groupCache.getSmallGroupMemberships(page, mGroup?.id ?: 0L)
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        return OneAPI.group.getSmallGroupMemberships(page, mGroup?.id ?: 0L)
    }

    /**
     * Handle click when there is a small group item is clicked in the list.
     *
     * @param groupMembership Group membership object, may be null.
     */
    override fun onGroupClick(groupMembership: GroupMembership?) {
        // Only a membership with new posts sets needToRefresh; a null membership leaves the flag
        // unchanged.
        if (groupMembership?.isNewPostMoreThanZero == true) {
            needToRefresh = true
        }
        // Uses request code 504; a null membership or group gives id 0L to the detail intent.
        ActivityUtil.startActivityForResult(this,
                dispatchGroupClassDetailIntent(context,
                        obtainMainType(groupMembership),
                        groupMembership?.group?.id ?: 0L,
                        groupMembership),
                504)
    }

    override fun initFloatingActionMenu(rootView: View) {
        mFloatingActionMenu?.apply {
            // Clears any earlier buttons so the main menu button alone handles clicks by opening
            // the create dialog.
            removeAllMenuButtons()
            setOnMenuButtonClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onCreateClassButtonClick()
                }
            })
        }
    }

    override fun onCreateClassButtonClick() {
        AlertDialogFactory.showCreateSmallGroupDialog(activity, object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
            override fun onPositiveButtonClick(di: DialogInterface, i: Int, className: String) {
                // The local copy lets the mutable property be smart-cast to non-null for the
                // request.
                val group = mGroup
                if (group != null) {
                    // The new small group inherits start and end level, subject and user type from
                    // the parent, and the parent id is passed after them.
                    CreateGroupRequest(
                            className,
                            group.startLevel,
                            group.endLevel,
                            group.subject,
                            group.groupUserTypeInt,
                            group.id,
                            object : NetworkCallback<Group>() {
                                override fun onSuccess(response: Group?) {
                                    ToastUtil.showShort(R.string.small_group_created)
                                    // The list is refreshed before the caller is told about the
                                    // new group; a null response gives id 0L.
                                    refreshData()

                                    onCreateOrJoinClassSuccessfully(response?.id
                                            ?: 0L,
                                            "main_type_small_group")
                                }

                                override fun onError(error: NetworkError) {
                                    ToastUtil.showShort(R.string.error_creating_small_group)
                                    LogUtil.e(error) { "Unable to create small group" }
                                }
                            }
                    ).addToQueue(this@SmallGroupsFragment.getFragment())
                } else {
                    // Without a parent group no request is sent.
                    ToastUtil.showShort(R.string.error_general)
                }
            }
        })

    }

    override fun getNoDataString(): String =
            if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                getString(R.string.no_small_group_student)
            } else {
                getString(R.string.no_small_group_created)
            }

    /**
     * The student check comes first, so a student who is also an admin still gets the student tip.
     */
    override fun getNoDataDescription(): String =
            when {
                Session.getCurrentUserType() == User.TYPE_STUDENT -> {
                    getString(R.string.no_small_group_student_tip)
                }
                mGroupMembership?.isAdmin == true -> {
                    getString(R.string.no_small_group_admin_tip)
                }
                else -> {
                    getString(R.string.no_small_group_tip)
                }
            }

    /**
     * Only admins get a call to action, which opens the same create dialog through
     * onNoDataCtaButtonClick; others get the base default.
     */
    override fun getNoDataCTATitle(): CharSequence? =
            if (mGroupMembership?.isAdmin == true) {
                getString(R.string.no_small_group_cta)
            } else super.getNoDataCTATitle()


    override fun onNoDataCtaButtonClick(v: View) = onCreateClassButtonClick()

    override fun inflateFAB(menu: FloatingActionMenu) {
        if (mGroupMembership?.isAdmin == true) {
            menu.visibility = View.VISIBLE
            mFloatingActionMenu = menu
            initFloatingActionMenu(menu)
        } else {
            menu.visibility = View.GONE
        }
    }

    /**
     * With no parent group, the string template yields "groups/null/small_groups".
     */
    override fun getPath(): String =
            "groups/${mGroup?.id}/small_groups"

    companion object {
        /**
         * Create a new instance of SmallGroupsFragment.
         *
         * @param group A Group object,contains general detail of a group.
         * @return a new SmallGroupsFragment.
         */
        @JvmStatic
        fun newInstance(group: Group?, groupMembership: GroupMembership?) =
                SmallGroupsFragment().applyArguments {
                    // These keys must match the ones read in onCreate.
                    putParcelable("group", group)
                    putParcelable("group_membership", groupMembership)
                }
    }
}
