/*
 * Lets the user fill in a new group or class and submits it to the server. The group being edited
 * lives in mGroup, which comes from the base editing fragment and is shared with the adapter this
 * fragment builds. onCreate must run first: it reads the user type, first-group flag and analytics
 * flag, and creates the Group if none exists yet. A create click then validates the form and
 * queues one CreateGroupRequest. On success, a first group opens the stream tab; any other group
 * is returned to the caller as a result. Either way the fragment then finishes.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.post.CreateGroupRequest
import com.edmodo.app.page.group.fragment.BaseGroupEditingFragment
import com.edmodo.app.page.group.view.GroupCreationAdapter
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Fragment for user to create a new group or class.
 */
class CreateGroupFragment : BaseGroupEditingFragment() {
    /**
     * Set just before the request is queued and cleared in both callbacks, so repeated taps while
     * a request is in flight send only one request.
     */
    private var isCreating = false;
    /**
     * These three flags are set in onCreate from saved state or arguments. If neither bundle
     * exists they keep the defaults of 0 and false.
     */
    private var mGroupUserType = 0
    private var mCreatingFirstGroup = false
    private var mTrackAnalytics = false

    /**
     * Base-class handling runs first, then validation and submission.
     */
    override fun onCreateGroupClick() {
        super.onCreateGroupClick()
        createGroup()
    }

    /**
     * The first-group title takes precedence; otherwise the string depends on the user type.
     */
    override fun getTitle(): String? {
        return if (mCreatingFirstGroup) {
            getString(R.string.create_first_class)
        } else {
            getString(
                Group.groupOrClassRes(
                    mGroupUserType,
                    R.string.create_group
                )
            )
        }
    }

    override fun createAdapter(): GroupCreationAdapter {
        return GroupCreationAdapter(mGroup, mGroupMetadata, this)
    }

    /**
     * Create the group with provided data.
     */
    private fun createGroup() {
        // Checks run in this order and stop at the first failure with a toast. A blank name,
        // including whitespace only, is rejected before an empty subject. Because isCreating is
        // not yet set, a failed check leaves nothing to reset.
        if (mGroup?.name.isNullOrBlank()) {
            ToastUtil.showShort(R.string.please_enter_a_name)
            return
        }
        if (mGroup?.subject.isNullOrEmpty()){
            ToastUtil.showShort(R.string.please_select_a_subject)
            return
        }
        // A description is only required when the group is the new version and the feature flag is
        // on.
        if (null != mGroup &&
                mGroup!!.isNewGroupVersion &&
                ABTestUtils.isNewGroupUpdatesEnabled() &&
                mGroup?.description.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.description_cannot_be_blank)
            return
        }
        if (isCreating) {
            return
        }
        isCreating = true
        CreateGroupRequest(mGroup, object : NetworkCallback<Group?>() {
            override fun onSuccess(group: Group?) {
                // The first-group event takes precedence; mTrackAnalytics is only consulted for
                // other groups.
                if (mCreatingFirstGroup) {
                    TrackMixPanel.NuxCreateGroupSuccess().send()
                } else if (mTrackAnalytics) {
                    TrackMixPanel.GroupGroupCreateFinishSuccess().send()
                }
                ToastUtil.showShort(R.string.successfully_created_x_group, group?.name)
                if (mCreatingFirstGroup) {
                    // The response can arrive after the fragment is detached, when it has no
                    // context to start the activity from.
                    if (isAdded) {
                        // 101: navigation tab type opened after the first class is created
                        ActivityUtil.startActivity(context, NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_STREAM))
                    }
                } else {
                    val result = Intent()
                    // If the response group or its id is null, the caller receives 0L.
                    result.putExtra("group_id", group?.id ?: 0L)
                    FragmentExtension.setResult(this@CreateGroupFragment, Activity.RESULT_OK, result)
                }
                FragmentExtension.finish(this@CreateGroupFragment)
                isCreating = false
            }

            override fun onError(error: NetworkError) {
                // Cleared so the user can retry after the error toast.
                isCreating = false
                NetworkErrorHandler.showToast(error)
                LogUtil.e(error) { "Error creating group." }
            }
        }).addToQueue(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred over the arguments. Both are written under the same keys, so
        // the flags survive recreation.
        val bundle = savedInstanceState ?: getArguments()

        if (bundle != null) {
            mGroupUserType = bundle.getInt(BUNDLE_KEY_GROUP_USER_TYPE)
            mCreatingFirstGroup = bundle.getBoolean(BUNDLE_KEY_CREATING_FIRST_GROUP)
            mTrackAnalytics = bundle.getBoolean(BUNDLE_KEY_TRACK_ANALYTICS)
        }

        // A group that already exists is kept, so edits are not replaced by a fresh one.
        if (mGroup == null) {
            // New group version (2) only for classes (user type 1) when the feature is enabled, otherwise version 1.
            mGroup = Group(mGroupUserType, if(ABTestUtils.isNewGroupUpdatesEnabled() && mGroupUserType == Group.GROUP_USER_TYPE_TEACHER) 2 else 1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(BUNDLE_KEY_GROUP_USER_TYPE, mGroupUserType)
        outState.putBoolean(BUNDLE_KEY_CREATING_FIRST_GROUP, mCreatingFirstGroup)
        outState.putBoolean(BUNDLE_KEY_TRACK_ANALYTICS, mTrackAnalytics)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private val BUNDLE_KEY_GROUP_USER_TYPE = "group_user_type"
        private val BUNDLE_KEY_CREATING_FIRST_GROUP = "creating_first_group"
        private val BUNDLE_KEY_TRACK_ANALYTICS = "track_analytics"

        /**
         * Get the instance of [CreateGroupFragment]
         *
         * @param groupUserType Type of user creating the group.
         * @param creatingFirstGroup Whether this is the first time user is creating a group.
         * @param trackAnalytics Whether to track analytics.
         */
        @JvmStatic
        fun newInstance(
            groupUserType: Int,
            creatingFirstGroup: Boolean, trackAnalytics: Boolean
        ): CreateGroupFragment {
            // These keys are the same ones onCreate reads back.
            return CreateGroupFragment().applyArguments { _ ->
                putInt(BUNDLE_KEY_GROUP_USER_TYPE, groupUserType)
                putBoolean(BUNDLE_KEY_CREATING_FIRST_GROUP, creatingFirstGroup)
                putBoolean(BUNDLE_KEY_TRACK_ANALYTICS, trackAnalytics)
            }
        }
    }
}
