package com.edmodo.app.page.group.view

import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.page.group.view.EnterpriseGroupListAdapter.EnterpriseGroupAdapterListener
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.ui.base.BaseViewHolder

/**
 * Binds one enterprise group row; views are looked up on every bind, and a null group shows an
 * empty title.
 */
class EnterpriseGroupViewHolder(
    private val view: View,
    private val listener: EnterpriseGroupAdapterListener,
    private val shouldShowDescription: Boolean = false,
    private val shouldShowRoleInGroup: Boolean = true
) : BaseViewHolder(view) {

    companion object {
        @LayoutRes
        val LAYOUT_ID = R.layout.enterprise_group_list_item
    }

    fun setData(group: EnterpriseGroup?) {
        view.setOnClickListener {
            listener.onGroupClick(group)
        }

        ClassColorUtil.setColor(containerView.findViewById(R.id.class_color_view), group)
        val textViewGroupName = containerView.findViewById<TextView>(R.id.text_view_group_name)
        textViewGroupName.text = group?.title

        val textViewBadgeCount = containerView.findViewById<TextView>(R.id.text_view_badge_count)
        val newPostsCountStr = group?.newPostsCount ?: ""
        val newPostsCount = newPostsCountStr.toIntOrNull()
        // "99+" is not an integer, so it is matched literally; zero, negative or non-numeric
        // counts hide the badge.
        if (newPostsCountStr == "99+" || newPostsCount != null && newPostsCount > 0) {
            textViewBadgeCount.visibility = View.VISIBLE
            textViewBadgeCount.text = newPostsCountStr
        } else {
            textViewBadgeCount.visibility = View.GONE
        }

        setGroupInfoSubTitle(group)

        val textViewGroupDescription = containerView.findViewById<TextView>(R.id.text_view_group_description)
        textViewGroupDescription.visibility =
            if (shouldShowDescription && group?.description.isNullOrBlank().not()) {
                textViewGroupDescription.text = group?.description
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun setGroupInfoSubTitle(group: EnterpriseGroup?) {
        val groupInfoStrings = mutableListOf<String>()
        /**
         * role in group
         */
        if (shouldShowRoleInGroup) {
            val membershipStatus = group?.membershipStatus
            // Statuses 2 to 4 all read as plain member; an unmapped status adds no role.
            var roleInGroup = when (EnterpriseGroup.getMemberStatusInt(membershipStatus)) {
                EnterpriseGroup.TYPE_OWNER -> getString(R.string.member_owner)
                EnterpriseGroup.TYPE_CO_TEACHER -> getString(R.string.admin)
                EnterpriseGroup.TYPE_READ_WRITE_MEMBER,
                EnterpriseGroup.TYPE_READ_ONLY_MEMBER,
                EnterpriseGroup.TYPE_PENDING_MEMBER -> getString(R.string.member)
                else -> ""
            }
            if (roleInGroup.isNotBlank()) {
                groupInfoStrings.add(roleInGroup)
            }
        }

        // A null listing means private; a present but empty listing or unknown type gives no
        // label.
        val visibilityLabel = if (group?.groupListing != null) {
            when (group.groupListing?.firstOrNull()?.listingType) {
                "public_type" -> getString(
                    R.string.public_type
                )
                "district_type" -> getString(
                    R.string.district
                )
                "enterprise_type" -> getString(R.string.org)
                "school_type" -> getString(
                    R.string.school
                )
                else -> ""
            }
        } else {
            getString(R.string.enterprise_group_type_private)
        }
        if (visibilityLabel.isNotBlank()) {
            groupInfoStrings.add(visibilityLabel)
        }

        val memberCount = group?.numMembers ?: 0
        val memberCountStr =
            itemView.resources.getQuantityString(R.plurals.x_members_plural, memberCount, memberCount)
        if (memberCountStr.isNotBlank()) {
            groupInfoStrings.add(memberCountStr)
        }

        //Will handle X, X.Y, X.Y.Z. Returns empty for any other count;
        val textViewGroupInfo = containerView.findViewById<TextView>(R.id.text_view_group_info)
        // Parts are joined by count, e.g. role, "public" and "5 members" become three pieces for
        // the x.y.z format; more than three is not possible here.
        textViewGroupInfo.text = when (groupInfoStrings.size) {
            1 -> groupInfoStrings[0]
            2 -> getString(R.string.x_in_y, groupInfoStrings[0], groupInfoStrings[1])
            3 -> getString(R.string.x_dot_y_dot_z, groupInfoStrings[0], groupInfoStrings[1], groupInfoStrings[2])
            else -> ""
        }
    }
}
