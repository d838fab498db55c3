/*
 * Lets an admin change a group member's permission level and sends that change to the server. The
 * membership and the current user's role arrive as fragment arguments, or from saved state after
 * recreation. The member's own role is parsed from the membership when the view is created. Both
 * roles go to the adapter, with this fragment as its listener. A selection updates the local
 * membership right away, then queues an update request. On success, the server's membership is
 * returned as the result and the screen finishes.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.view.SelectPermissionAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Screen to allow Admins to select a Permission for a Group Member
 *
 */
class SelectPermissionFragment : BaseFragment(), SelectPermissionAdapter.SelectPermissionAdapterListener {

    /**
     * Membership being edited; onPermissionSelected changes its typeString locally before the
     * server answers.
     */
    private var mGroupMembership: GroupMembership? = null
    /**
     * Role of the signed-in user, taken from the arguments and handed to the adapter unchanged.
     */
    private var mCurrentUserRole: Role? = null

    /**
     * Stays null when the membership or its user is missing, and the adapter then receives a null
     * member role.
     */
    private var mCurrentMemberRole: Role? = null
    private var mAdapter: SelectPermissionAdapter? = null

    protected override fun getTitle(): String = getString(R.string.change_permission)

    public override fun getLayoutId(): Int {
        return R.layout.single_select_item_fragment
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(EdmodoDividerItemDecoration(activity, layoutManager.orientation))

        // The member's role is derived from the user's type string combined with the membership
        // type string.
        mGroupMembership?.user?.let {
            mCurrentMemberRole = GroupUserPermissionManager.parseRole(it.userTypeString, mGroupMembership!!.typeString)
        }
        // The adapter is built only after mCurrentMemberRole is parsed, so it sees the final
        // value.
        mAdapter = SelectPermissionAdapter(mCurrentUserRole, mCurrentMemberRole, this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    // TYPE_UNKNOWN_MEMBER stands for "no permission level"
    override fun getCurrentPermissionLevel(): Int = mGroupMembership?.type ?: GroupMembership.TYPE_UNKNOWN_MEMBER

    override fun onPermissionSelected(permissionLevel: Int) {
        // The TYPE_UNKNOWN_MEMBER sentinel and a missing membership both mean there is nothing to
        // update, so no request is sent.
        if (permissionLevel != GroupMembership.TYPE_UNKNOWN_MEMBER && mGroupMembership != null) {
            // Display the change immediately
            mGroupMembership?.typeString = GroupMembership.getTypeString(permissionLevel)
            // Rebinds every row so the list shows the new typeString without waiting for the
            // network.
            mAdapter?.notifyDataSetChanged()

            // Send the update to the server, and when the response comes in, finish
            UpdateGroupMembershipRequest(mGroupMembership, object : NetworkCallback<GroupMembership>() {
                // Only success is handled here, and the result carries the membership returned by
                // the server rather than the local copy.
                override fun onSuccess(membership: GroupMembership) {
                    val intent = Intent()
                    intent.putExtra(EXTRA_GROUP_MEMBERSHIP, membership)
                    setResult(RESULT_CHANGE_PERMISSION, intent)
                    finish()
                }
            }).addToQueue(this)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the original arguments. Since onSaveInstanceState writes the same
        // keys, a recreated screen keeps any locally applied typeString.
        val args = savedInstanceState ?: arguments
        if (args != null) {
            mGroupMembership = args.getParcelable(FRAGMENT_ARGS_GROUP_MEMBERSHIP)
            mCurrentUserRole = args.getParcelable(FRAGMENT_ARGS_CURRENT_ROLE)
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(FRAGMENT_ARGS_GROUP_MEMBERSHIP, mGroupMembership)
        outState.putParcelable(FRAGMENT_ARGS_CURRENT_ROLE, mCurrentUserRole)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val EXTRA_GROUP_MEMBERSHIP = "group_membership"

        private const val FRAGMENT_ARGS_CURRENT_ROLE = "group_current_user_role"
        /**
         * Argument key and result extra key are the same string, so the membership is stored under
         * one name both ways.
         */
        private const val FRAGMENT_ARGS_GROUP_MEMBERSHIP = EXTRA_GROUP_MEMBERSHIP

        /**
         * Result code sent with the updated membership when the request succeeds.
         */
        private const val RESULT_CHANGE_PERMISSION = 510

        @JvmStatic fun newInstance(groupMembership: GroupMembership?, currentUserRole: Role?)
                = SelectPermissionFragment().applyArguments {
            putParcelable(FRAGMENT_ARGS_GROUP_MEMBERSHIP, groupMembership)
            putParcelable(FRAGMENT_ARGS_CURRENT_ROLE, currentUserRole)
        }
    }
}
