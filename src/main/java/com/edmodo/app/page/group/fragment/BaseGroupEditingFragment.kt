/*
 * Provides the shared setup for group settings editing screens. It restores the group, membership,
 * parent subject and metadata from saved state or arguments, then fills a RecyclerView with an
 * adapter that each subclass creates. When metadata is missing it is downloaded first, and the
 * adapter is built only after the request succeeds. Subject picks come back through
 * onActivityResult and update both these fields and the adapter, and onSaveInstanceState writes
 * the four fields under the same keys that onCreate reads.
 */
package com.edmodo.app.page.group.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.GroupSubject
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMetadataRequest
import com.edmodo.app.page.group.SelectSubjectActivity
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import kotlinx.android.synthetic.main.group_settings_fragment.*

/**
 * This class contains common functionality for the group settings editing fragments.
 */
abstract class BaseGroupEditingFragment : BaseFragment(), BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener {

    // Restored in onCreate, and updateSubject writes a selected subject key into it.
    protected var mGroup: Group? = null
    protected var mGroupMembership: GroupMembership? = null
    protected var mParentSubject: GroupSubject? = null

    // If this is still null after onCreate, onViewCreated starts a download, while a restored
    // value skips the network request when the fragment is recreated.
    protected var mGroupMetadata: GroupMetadata? = null
    // Created only once metadata is handled, so it stays null while loading or after an error;
    // later adapter updates use safe calls for that reason.
    protected var mAdapter: BaseGroupSettingsAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.group_settings_fragment
    }

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(v, savedInstanceState)

        normal_view?.layoutManager = LinearLayoutManager(activity)
        val decoration = getItemDecoration()
        if (decoration != null) {
            normal_view?.addItemDecoration(decoration)
        }

        // Load group metadata if needed
        if (mGroupMetadata == null) {
            refreshData()
        } else {
            // Otherwise, setup adapter directly.
            mAdapter = createAdapter()
            normal_view?.adapter = mAdapter
            showNormalView()
        }
    }

    // create the adapter of the settings
    protected abstract fun createAdapter(): BaseGroupSettingsAdapter

    // Open so subclasses can replace the default vertical divider or return null to drop it, in
    // which case onViewCreated adds no decoration.
    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // Divider
        return EdmodoDividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
    }

    override fun refreshData() {
        showLoadingView()

        // Download the metadata
        val request =
            GetGroupMetadataRequest(
                object : NetworkCallback<GroupMetadata?>() {
                    override fun onSuccess(
                        metadata: GroupMetadata?
                    ) {
                        // The response may be null; it is stored as it is, and the adapter is
                        // still created.
                        mGroupMetadata = metadata
                        mAdapter = createAdapter()

                        // Looks up the RecyclerView through the fragment's current view, so a
                        // response that arrives after the view is gone attaches nothing, though
                        // mAdapter is still kept.
                        this@BaseGroupEditingFragment.view?.findViewById<RecyclerView>(R.id.normal_view)?.adapter = mAdapter
                        showNormalView()
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Error downloading group metadata." }

                        showErrorView()
                    }
                })

        request.addToQueue(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // 505 is the request code sent by onSelectSubjectClick, and any other code goes to the
        // base class.
        when (requestCode) {
            // Subject selection request
            505 -> if (resultCode == Activity.RESULT_OK) {
                // Both extras are optional, and each update method ignores a null value, so a
                // result carrying only one of them changes only that part.
                updateParentSubject(data?.getParcelableExtra<GroupSubject>("parent_subject"))

                updateSubject(data?.getParcelableExtra<GroupSubject.SubSubject>("subject"))
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSelectSubjectClick() {
        // Passes the downloaded subject areas, which are null if the metadata has not loaded.
        val intent = SelectSubjectActivity.createIntent(mGroupMetadata?.subjectAreas)

        ActivityUtil.startActivityForResult(this, intent, 505)
    }

    // These listener callbacks do nothing here; because they are overrides, subclasses may still
    // override them.
    override fun onGroupCodeChange(group: Group?) {
        // Not used
    }

    override fun onGroupUpdated() {
        // Not used
    }

    override fun onDeleteGroupButtonClick() {
        // Not used
    }

    override fun onArchiveGroupButtonClick() {
        // Not used
    }

    override fun onWithdrawFromGroupButtonClick() {
        // Not used
    }

    override fun onCreateGroupClick() {
        // Not used
    }

    private fun updateParentSubject(parentSubject: GroupSubject?) {
        if (parentSubject != null) {
            mParentSubject = parentSubject

            mAdapter?.updateParentSubject(parentSubject)
        }
    }

    private fun updateSubject(subSubject: GroupSubject.SubSubject?) {
        if (subSubject != null) {
            // Only the sub-subject key is stored on the group; if mGroup is null the assignment is
            // skipped, but the adapter is still called with null.
            mGroup?.subject = subSubject.key

            mAdapter?.updateSubject(mGroup)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes precedence over the arguments, so edits kept in these fields survive
        // recreation instead of being reset to the values first passed in.
        val bundle = savedInstanceState ?: arguments

        if (bundle != null) {
            mGroup = bundle.getParcelable("group")
            mGroupMembership = bundle.getParcelable("group_membership")
            mParentSubject = bundle.getParcelable("parent_group")
            mGroupMetadata = bundle.getParcelable("metadata")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in onCreate, including the parent subject stored
        // under "parent_group".
        outState.putParcelable("group", mGroup)
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("parent_group", mParentSubject)
        outState.putParcelable("metadata", mGroupMetadata)

        super.onSaveInstanceState(outState)
    }

}
