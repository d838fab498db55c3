/*
 * Shows a group's library folders as a sub-menu screen. createIntent stores the group and
 * membership in CacheHelper against the intent under "group" and "group_membership".
 * createMainContentFragment reads group and groupMembership to build an EdmodoLibraryFragment
 * whose folder path depends on whether the group is a small group. Confirmed deletions from the
 * library item dialog are passed on to that fragment.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryItemDialog
import com.edmodo.app.util.slug
import com.edmodo.library.util.cache.CacheHelper

class EnterpriseGroupFolderActivity
    : BaseEnterpriseSubMenuActivity(), EdmodoLibraryItemDialog.EdmodoLibraryItemDialogListener {

    companion object {
        @JvmStatic
        fun createIntent(group: Group?, groupMembership: GroupMembership?): Intent {
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupFolderActivity::class.java)

            CacheHelper.putParcelCache(intent, intent, "group", group)
            CacheHelper.putParcelCache(intent, intent, "group_membership", groupMembership)

            return intent
        }
    }

    override fun createMainContentFragment(): Fragment {
        super.createMainContentFragment()

        val groupName = group?.let { group -> group.name }
        // With no group or no name, the slug source is a space plus the id, e.g. " 42", or " null"
        // when group itself is null.
        val groupSlug = if (group == null || groupName == null) " ${group?.id}" else groupName

        // Small groups use groups/small_groups/folders/, all others groups/folders/, and both end
        // in the slugged name.
        val libraryPath = if (group != null && group!!.isSmallGroup) {
            "groups/small_groups/folders/${groupSlug.slug()}"
        } else {
            "groups/folders/${groupSlug.slug()}"
        }

        // A missing group gives id 0, and a missing membership or admin flag means the fragment is
        // not in admin mode.
        return EdmodoLibraryFragment.newInstance(EdmodoLibraryFragment.Type.GROUP, group?.id ?: 0L, libraryPath,
                (groupMembership?.isAdmin) ?: false)
    }

    override fun getMainTitle(): String {
        return getString(R.string.folders)
    }

    override fun onDeleteLibraryItemDialogOkClick(edmodoLibraryItem: EdmodoLibraryItem?) {
        // The delete is silently dropped if the content fragment is not a library fragment or no
        // item was passed in.
        if (mainContentFragment is EdmodoLibraryFragment && edmodoLibraryItem != null) {
            (mainContentFragment as EdmodoLibraryFragment).deleteItem(edmodoLibraryItem)
        }
    }
}
