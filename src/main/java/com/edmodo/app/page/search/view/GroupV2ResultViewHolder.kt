/*
 * Binds one group search result into a list row and handles its two tap targets. setData stores
 * the result in groupV2Result and fills the title, a type-and-member line, the thumbnail, the join
 * icon state and the description. The click listeners set up in init read that field when tapped,
 * so they act on whatever result was bound last. Tapping the row opens the group page for members
 * only. Tapping the join icon either tries that same page or joins by code and posts
 * GroupV2MemberTypeChanged.
 */
package com.edmodo.app.page.search.view

import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchGroupV2ResultItemBinding
import com.edmodo.app.model.datastructure.search.GroupV2SearchResult
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getQuantityString
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class GroupV2ResultViewHolder(override val binding: SearchGroupV2ResultItemBinding) :
    BaseViewHolder(binding) {
    /**
     * Null until setData gets a non-null result; a null result makes both listeners do nothing.
     */
    private var groupV2Result: GroupV2SearchResult? = null

    init {
        itemView.setSuspendOnClickListener {
            gotoGroupPage()
        }
        binding.ivJoin.setSuspendOnClickListener {
            val result = groupV2Result
            // Members, pending members and an unbound row go to gotoGroupPage, which navigates
            // only for members.
            if (result == null || result.isPendingMember || result.isGroupMember) {
                gotoGroupPage()
                return@setSuspendOnClickListener
            }
            // Joining needs the group code; without one the tap does nothing.
            val code = result.code
            if (code == null) {
                return@setSuspendOnClickListener
            }
            val group =
                withIO {
                    OneAPI.service.joinGroupByCode(code)
                }
            // This listener does not change the icon itself; a failed join (null group) posts no
            // event.
            if (group != null) {
                EventBusUtil.post(
                    SubscribeEvent.GroupV2MemberTypeChanged(
                        result.id,
                        group.typeString
                    )
                )
            }
        }
    }

    /**
     * On null only the stored result is cleared; the views keep their earlier text and images.
     */
    fun setData(groupV2SearchResult: GroupV2SearchResult?) {
        if (groupV2SearchResult == null) {
            this.groupV2Result = null
            return
        }
        this.groupV2Result = groupV2SearchResult

        binding.tvName.text = groupV2SearchResult?.title
        binding.tvMemberCount.text = buildTypeAndMember(groupV2SearchResult)
        val avatarUrl = groupV2SearchResult?.cardImageUrl
        // A null or empty URL loads the default group drawable as both image and placeholder.
        if (!avatarUrl.isNullOrEmpty()) {
            ImageUtil.loadUserAvatarImage(
                context,
                avatarUrl,
                R.drawable.ic_default_group,
                binding.ivThumb,
                ImageUtil.CircleRadius.LARGE
            )
        } else {
            ImageUtil.loadUserAvatarImage(
                context,
                R.drawable.ic_default_group,
                R.drawable.ic_default_group,
                binding.ivThumb,
                ImageUtil.CircleRadius.LARGE
            )
        }
        // Members get an activated check icon, pending members an activated add icon, and everyone
        // else a non-activated add icon.
        if (groupV2SearchResult?.isGroupMember == true) {
            binding.ivJoin.isActivated = true
            binding.ivJoin.setImageResource(R.drawable.ic_svg_right_blue)
        } else if (groupV2SearchResult?.isPendingMember == true) {
            binding.ivJoin.isActivated = true
            binding.ivJoin.setImageResource(R.drawable.svg_ic_add_white)
        } else {
            binding.ivJoin.isActivated = false
            binding.ivJoin.setImageResource(R.drawable.svg_ic_add_white)
        }

        binding.tvDescription.text = groupV2SearchResult?.description
        // Hidden when the description is null or empty.
        binding.tvDescription.isVisible = !groupV2SearchResult?.description.isNullOrEmpty()
    }

    private fun buildTypeAndMember(groupV2: GroupV2SearchResult?): String {
        // A null or unknown listingType falls back to the private-group label.
        val typeString = when (groupV2?.listingType) {
            "public_type" -> getString(R.string.public_type)
            "district_type" -> getString(R.string.district)
            "enterprise_type" -> getString(R.string.org)
            "school_type" -> getString(R.string.school)
            else -> getString(R.string.enterprise_group_type_private)
        }

        val membersCount = groupV2?.membersCount ?: 0
        // A null count becomes 0. For example, "school_type" with 3 members fills x_in_y with the
        // school label and the 3-member plural.
        val memberCount =
            getQuantityString(R.plurals.x_members_plural, membersCount, membersCount)

        return getString(R.string.x_in_y, typeString, memberCount)
    }

    private suspend fun gotoGroupPage() {
        val groupV2Result = groupV2Result ?: return
        if (!groupV2Result.isGroupMember) {
            return
        }
        // A null group from getGroupById ends the tap without navigating. Otherwise obtainMainType
        // picks the detail page type for the intent.
        withIO {
            OneAPI.service.getGroupById(groupV2Result.id)
        }?.let {
            val intent = dispatchGroupClassDetailIntent(context, obtainMainType(it), it.id)
            ActivityUtil.startActivity(context, intent)
        }
    }
}
