/*
 * Wraps a group settings row whose root is a GroupInstitutionLevelView in a recycler view holder.
 * The private constructor means holders are only built through create, which inflates the row
 * layout into the parent. The listener is attached once when the holder is built, while
 * setGroupInstitutionLevel pushes new status into the same view on each bind.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder

class GroupInstitutionLevelViewHolder private constructor(
    itemView: View,
    listener: GroupInstitutionLevelView.OnGroupInstitutionLevelListener?
) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    init {
        // The view is looked up by R.id.root_view, so the inflated layout must contain a
        // GroupInstitutionLevelView with that id.
        containerView.findViewById<GroupInstitutionLevelView>(R.id.root_view).attach(listener)
    }

    fun setGroupInstitutionLevel(groupInstitutionLevel: GroupInstitutionLevelView.GroupInstitutionLevelStatus?) {
        containerView.findViewById<GroupInstitutionLevelView>(R.id.root_view).init(groupInstitutionLevel)
    }

    companion object {
        @JvmStatic
        val LAYOUT_ID = R.layout.group_settings_institution_item

        @JvmStatic
        fun create(
            parent: ViewGroup,
            listener: GroupInstitutionLevelView.OnGroupInstitutionLevelListener?
        ): GroupInstitutionLevelViewHolder {
            val itemView = parent.inflate(LAYOUT_ID)
            return GroupInstitutionLevelViewHolder(itemView, listener)
        }
    }
}
