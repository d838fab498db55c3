/*
 * Specialises BaseGroupsFragment for the main class list. It supplies the page loaders, the click
 * and archive navigation, the join-dialog strings and the feature flags that the base class
 * consults. Teachers load memberships filtered with groupUserType "student", and every other user
 * loads them unfiltered. The cache and network loaders pass identical arguments, so a cached page
 * and a fresh page describe the same query. For teachers, the view setup also attaches a tour tag
 * to the floating menu's create button.
 */
package com.edmodo.app.page.launch.navigation

import android.os.Bundle
import android.view.View

import androidx.core.view.children

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.getMainGroupMemberships
import com.edmodo.app.page.group.ArchivedClassesActivity
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.fragment.BaseGroupsFragment
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.util.ActivityUtil
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

class ClassesFragment : BaseGroupsFragment() {

    override fun getLayoutId(): Int {
        return R.layout.classes_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tags the first FloatingActionButton child that has no view id. The nullable chain skips
        // tagging when the menu is absent or no such child exists.
        if (Session.isTeacher()) {
            requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu)
                ?.children
                ?.firstOrNull { it is FloatingActionButton && it.id == View.NO_ID }
                ?.let {
                    TourTool.applyTagDesc(it, "classroom_create_float")
                }
        }
    }

    /**
     * Must stay in step with getGroupPageResult below; otherwise cached and network pages would
     * list different groups.
     */
    override suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership> {
        return if (Session.isTeacher()) {
            OneAPI.groupCache.getMainGroupMemberships(
                page = page,
                groupUserType = "student",
            )
        } else {
            OneAPI.groupCache.getMainGroupMemberships(
                page = page
            )
        }
    }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
        return if (Session.isTeacher()) {
            OneAPI.group.getMainGroupMemberships(
                page = page,
                groupUserType = "student",
            )
        } else {
            OneAPI.group.getMainGroupMemberships(
                page = page
            )
        }
    }

    /**
     * An empty result shows the normal view, not a separate empty state.
     */
    override fun showNoDataView() {
        showNormalView()
    }

    override fun onGroupClick(groupMembership: GroupMembership?) {
        if (groupMembership != null) {
            // Sets the inherited needToRefresh only when the clicked membership reports new posts.
            // A null membership leaves the flag as it was.
            if (groupMembership.isNewPostMoreThanZero) {
                needToRefresh = true
            }
        }

        // A null membership still launches the detail intent, with group id 0L, under request code
        // 504.
        ActivityUtil.startActivityForResult(
            this,
            dispatchGroupClassDetailIntent(
                context,
                obtainMainType(groupMembership),
                groupMembership?.group?.id ?: 0L,
                groupMembership
            ),
            504
        )
    }

    override fun getJoinDialogTitleResId(): Int {
        return R.string.enter_class_code
    }

    override fun getJoinDialogHintResId(): Int {
        return R.string.class_code
    }

    override fun getArchivedNavigationLabelId(): Int {
        return R.string.archived_classes
    }

    override fun onAllArchivedGroupsClick() {
        // Request code 508 separates the archived-classes result from the detail result (504).
        ActivityUtil.startActivityForResult(
            this, ArchivedClassesActivity.createIntent(),
            508
        )
    }

    override fun shouldLoadNewPostsCount(): Boolean {
        return true
    }

    override fun shouldShowAds(): Boolean {
        return true
    }

    override fun shouldShowFloatingActionMenu(): Boolean {
        return true
    }

    override fun shouldShowAllArchivedGroupLink(): Boolean {
        return true
    }

    override fun getGroupUserType(): Int {
        return 0
    }

    override fun getPath(): String {
        return "classes"
    }
}
