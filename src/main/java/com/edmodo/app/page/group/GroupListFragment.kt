/*
 * Lists the current user's teacher-type group memberships, loading pages from the cache and the
 * network with the same "teacher" filter. Tapping a row classifies it with obtainMainType and
 * opens the matching detail screen through dispatchGroupClassDetailIntent for result with request
 * code 504. The archived link opens ArchivedGroupsActivity with code 508.
 */
package com.edmodo.app.page.group

import androidx.annotation.LayoutRes

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.getMainGroupMemberships
import com.edmodo.app.page.group.fragment.BaseGroupsFragment
import com.edmodo.app.util.ActivityUtil

class GroupListFragment : BaseGroupsFragment() {

  @LayoutRes
  override fun getLayoutId(): Int {
    return R.layout.groups_fragment
  }

    override suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership> {
    return OneAPI.groupCache.getMainGroupMemberships(
        page = page,
        groupUserType = "teacher"
    )
  }

    override suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership> {
    return OneAPI.group.getMainGroupMemberships(
        page = page,
        groupUserType = "teacher"
    )
  }

  override fun shouldLoadNewPostsCount(): Boolean {
    return true
  }

  override fun shouldShowFloatingActionMenu(): Boolean {
    return true
  }

  override fun shouldShowAllArchivedGroupLink(): Boolean {
    return true
  }

  /**
   * An empty list shows the normal view instead of a no-data view.
   */
  override fun showNoDataView() {
    showNormalView()
  }

  override fun onGroupClick(groupMembership: GroupMembership?) {
      groupMembership?.let {
          // The inherited needToRefresh flag is set only when the tapped group has new posts.
          if (it.isNewPostMoreThanZero) {
              needToRefresh = true
          }
      }
      val context = this.context
      val mainType = obtainMainType(groupMembership)
      // A missing membership or group gives id 0L. A null membership is classified as a class, so
      // it leads to GroupDetailActivity.createIntent(0L).
      val id = groupMembership?.group?.id ?: 0L
    ActivityUtil.startActivityForResult(
        this,
        dispatchGroupClassDetailIntent(
            context = context,
            mainType = mainType ,
            groupId = id,
            groupMembership = groupMembership
        ),
        504
    )
  }

  override fun getArchivedNavigationLabelId(): Int {
    return R.string.archived_groups
  }

  override fun onAllArchivedGroupsClick() {
    ActivityUtil.startActivityForResult(
        this,
        ArchivedGroupsActivity.createIntent(),
        508)
  }

  override fun getPath(): String {
    return "groups/manage"
  }

  /**
   * Returns 1, which the helper file's comment calls a group, matching the "teacher" filter used
   * for loading.
   */
  override fun getGroupUserType(): Int {
    return 1
  }

  override fun shouldShowAds(): Boolean {
    return true
  }

  override fun isGroupType(): Boolean = true
}
