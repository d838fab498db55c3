/*
 * Shows the signed-in user's groups page by page, from the group cache and from the network, and
 * offers ways to create or join a class. The fragment registers with the event bus in onCreate and
 * unregisters in onDestroy. In between, its subscriber methods either patch a matching list item
 * in place or set needToRefresh when they cannot find one. Joining sends the typed group code
 * through a JoinGroupRequest. A pending membership gets a dialog and a confirmed one gets a toast
 * plus onCreateOrJoinClassSuccessfully, while failures become toasts chosen by error code first
 * and HTTP status second.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.post.JoinGroupRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.base.IEdmRecyclerAdapter
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu

import java.net.HttpURLConnection

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseGroupListFragment : BaseEnterpriseGroupListFragment() {

  override fun shouldLoadNewPostsCount() = true

  override fun shouldShowRoleInGroup() = true

  override fun shouldShowFloatingActionMenu() = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registration here is paired with the unregister call in onDestroy, and the subscriber
    // methods below receive their events on the main thread.
    EventBusUtil.register(this)
  }

  /**
   * The rootView argument goes unused and every lookup goes through view!!, so this must run only
   * after the fragment's view exists or it throws.
   */
  override fun initFloatingActionMenu(rootView: View) {
    view!!.findViewById<FloatingActionMenu>(R.id.floating_action_menu)
        ?.setClosedOnTouchOutside(true)
    // User type 2 can only join groups, so the menu button joins directly.
    if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
      // Removing the child buttons makes the main button open the join dialog directly instead of
      // expanding a menu.
      view!!.findViewById<FloatingActionMenu>(R.id.floating_action_menu)
          ?.removeAllMenuButtons()
      view!!.findViewById<FloatingActionMenu>(R.id.floating_action_menu)
          ?.setOnMenuButtonClickListener {
            onJoinClassButtonClick()
          }
    } else {
      // Each child button closes the menu with animation before acting, so the menu is not left
      // expanded behind the launched screen or dialog.
      view!!.findViewById<FloatingActionButton>(R.id.fab_create)?.setOnClickListener {
        view!!.findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.close(true)
        onCreateClassButtonClick()
      }
      view!!.findViewById<FloatingActionButton>(R.id.fab_join)?.setOnClickListener {
        view!!.findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.close(true)
        onJoinClassButtonClick()
      }
    }
  }

  /**
   * Reads from the cache with the same page, query and institutionType as the network call below,
   * so cached and fresh pages line up.
   */
  override fun getCachedGroupPageResult(page: Int): PageResult<EnterpriseGroup> =
      OneAPI.groupCache.getMyGroups(page, query, institutionType)

  override fun getGroupPageResult(page: Int): PageResult<EnterpriseGroup> =
      OneAPI.group.getMyGroups(page, query, institutionType)

  override suspend fun onDataAvailable(
    data: List<EnterpriseGroup>,
    preData: List<EnterpriseGroup>,
    isCache: Boolean,
    page: Int
  ) {
    // The footer item keyed 2003 is added before the base class handles the page, for cached and
    // network data alike.
    adapter.addFooterItem(
        2003, true
    )
    super.onDataAvailable(data, preData, isCache, page)
  }

  private fun onCreateClassButtonClick() {
    // Starts class creation with request code 500 and then sends the create-click tracking event.
    ActivityUtil.startActivityForResult(
        this, dispatchGroupClassCreateIntent(context, "main_type_group_all", false, true),
        500
    )
    TrackMixPanel.GroupMyGroupsCreateClick()
        .send()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onClassColorChanged(changed: SubscribeEvent.ClassColorChanged) {
    // A colour change is not patched into the loaded items; it only sets needToRefresh.
    needToRefresh = true
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onGroupMemberNumberChanged(event: SubscribeEvent.GroupMemberNumberChanged) {
    // Negative counts are ignored and leave the list untouched. For example, number 12 for a
    // loaded group sets its numMembers to 12 and updates the adapter under the same key, and only
    // the first matching entry is changed.
    if (event.number >= 0) {
      val map = adapter
          .filter(object : IEdmRecyclerAdapter.DataFilter<EnterpriseGroup> {
            override fun check(t: EnterpriseGroup?): Boolean = t != null && t.id == event.groupId
          })

      // No loaded item has this id, so nothing can be patched and needToRefresh is set instead.
      val entry = map.entries.firstOrNull() ?: run {
        needToRefresh = true
        return
      }
      entry.value.numMembers = event.number
      adapter.update(entry.key, entry.value)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEnterpriseGroupDataChanged(event: SubscribeEvent.EnterpriseGroupDataChanged) {
    // A null group cannot be patched into the list, so needToRefresh is set.
    val newGroup = event.enterpriseGroup ?: run {
      needToRefresh = true
      return
    }

    val map = adapter
        .filter(object : IEdmRecyclerAdapter.DataFilter<EnterpriseGroup> {
          override fun check(t: EnterpriseGroup?): Boolean = t != null && t.id == newGroup.id
        })

    val entry = map.entries.firstOrNull() ?: run {
      needToRefresh = true
      return
    }

    // The whole item is replaced by the event's object rather than having its fields copied over.
    adapter.update(entry.key, newGroup)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onGroupJoined(event: SubscribeEvent.EnterpriseGroupJoinedChanged) {
    needToRefresh = true
  }

  private fun onJoinClassButtonClick() {
    // Captured by the text watcher, so the edit event is tracked at most once for each time the
    // dialog is opened.
    var isGroupCodeEdited = false

    AlertDialogFactory.showJoinGroupDialog(
        activity as Activity,
        R.string.enter_group_code,
        R.string.group_code,
        object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
          override fun onPositiveButtonClick(
            di: DialogInterface,
            i: Int,
            editTextValue: String
          ) {
            joinGroup(editTextValue)
          }
        },
        object : TextWatcherAdapter() {
          override fun afterTextChanged(s: Editable) {

            // Typing "a" and then "ab" sends the event only on "a"; clearing the field and typing
            // again sends nothing more.
            if (!isGroupCodeEdited && s.isNotEmpty()) {
              isGroupCodeEdited = true
              TrackMixPanel.GroupJoinedEnterCodeEdit()
                  .send()
            }
          }
        }
    )

    // Tracked when the dialog is shown, whether or not a join follows.
    TrackMixPanel.GroupJoinedJoinClick()
        .send()
  }

  private fun joinGroup(groupCode: String) {
    // The request is queued with this fragment through addToQueue, and its callback reports back
    // into this fragment.
    JoinGroupRequest(Session.getCurrentUserId(), groupCode,
        object : NetworkCallback<GroupMembership>() {
          override fun onSuccess(groupMembership: GroupMembership?) {
            // Membership type 4 means the join request is still pending.
            if (groupMembership != null && groupMembership.type == GroupMembership.TYPE_PENDING_MEMBER) {
              // A pending member gets a dialog about the group and no toast or navigation.
              FragmentExtension.runOnActivity(this@EnterpriseGroupListFragment) { activity ->
                AlertDialogFactory.showJoinGroupPendingDialog(activity as Activity, groupMembership.group)
              }
            } else {
              // A null membership that is not pending produces no toast and no navigation, though
              // the success event below is still sent.
              groupMembership?.let {
                ToastUtil.showShort(
                    R.string.successfully_joined_x_group, it.groupName)
                onCreateOrJoinClassSuccessfully(it.classId, obtainMainType(it), false)
              }
            }
            // Sent for both pending and confirmed joins.
            TrackMixPanel.GroupJoinedEnterCodeSuccess()
                .send()
          }

          override fun onError(error: NetworkError) {
            onJoinGroupError(error)
          }
        }).addToQueue(this)
  }

  override fun onEmptyCtaButtonClick() {
    launchUI(FragmentExtension.getFragment(this)) {
      // The user type is read inside withIO, and the branch then runs back in the launchUI block.
      if (withIO { Session.getCurrentUserType() == User.TYPE_STUDENT }) {
        onJoinClassButtonClick()
      } else {
        onCreateClassButtonClick()
      }
    }
  }

  override fun onAllArchivedGroupsClick() {
    ActivityUtil.startActivityForResult(
        this, ArchivedGroupsActivity.createIntent(), 508
    )
  }

  private fun onJoinGroupError(error: NetworkError) {
    // App-level error codes are checked first, and each match returns so that only one toast
    // appears.
    when (NetworkErrorUtil.getErrorCode(error)) {
      NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE -> {
        ToastUtil.showShort(R.string.error_join_group_invalid_code)
        LogUtil.e(error) { "Invalid group code." }
        return
      }
      NetworkErrorUtil.REQUEST_NO_ACTION_CODE -> {
        ToastUtil.showShort(R.string.error_join_group_already_joined)
        LogUtil.e(error) { "Already a member of this group." }
        return
      }
      NetworkErrorUtil.GROUP_LOCKED_CODE -> {
        ToastUtil.showShort(R.string.error_join_group_locked)
        LogUtil.e(error) { "Group is locked." }
        return
      }
    }

    when (error.statusCode) {
      HttpURLConnection.HTTP_BAD_REQUEST -> {
        // The error code is not right. We need to figure out if the token is already joined the
        // group or it's simply wrong.
        val errors = NetworkErrorUtil.getErrors(error)
        // The org-class message is compared with the text of a string resource and is checked
        // before the already-member text.
        if (errors != null && errors.contains(getString(R.string.join_org_class_error))) {
          AlertDialogFactory.showEnterpriseGroupErrorDialog(activity as Activity)
          LogUtil.e(error) { "join privacy group code." }
          return
        }
        if (errors != null && errors.contains("already member of group")) {
          ToastUtil.showShort(R.string.error_join_group_already_joined)
          LogUtil.e(error) { "Already a member of this group." }
          return
        }

        // Any other 400 response falls back to the invalid-code toast.
        ToastUtil.showShort(R.string.error_join_group_invalid_code)
        LogUtil.e(error) { "Invalid group code." }
        return
      }

      // A 403 is treated the same as an invalid code.
      HttpURLConnection.HTTP_FORBIDDEN -> {
        ToastUtil.showShort(R.string.error_join_group_invalid_code)
        LogUtil.e(error) { "Invalid group code." }
        return
      }
    }

    // Reached only when no code or status above matched.
    ToastUtil.showShort(R.string.join_group_failed)
    LogUtil.e(error) { "Unable to join group." }
  }

  override fun onDestroy() {
    // Unregisters before the base teardown, so no event is delivered while the fragment is being
    // destroyed.
    EventBusUtil.unregister(this)
    super.onDestroy()
  }
}
