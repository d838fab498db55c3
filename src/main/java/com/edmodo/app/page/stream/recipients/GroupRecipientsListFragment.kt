/*
 * Group-choosing counterpart of the class list, reporting the type "teacher_group" with its own
 * title and empty text; the factory writes the same "recipients" and "single_select" argument
 * keys.
 */
package com.edmodo.app.page.stream.recipients

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.library.core.kotlin.applyArguments

class GroupRecipientsListFragment : BaseRecipientsListFragment() {
    override fun getTitle(): String  = getString(R.string.groups)

    override fun getNoDataString(): String  = getString(R.string.no_groups)

    override fun getRecipientType() = "teacher_group"

    companion object {

        @JvmStatic
        fun newInstance(
            recipients: List<BaseRecipient>?,
            isSingleSelect: Boolean
        ) = GroupRecipientsListFragment().applyArguments {
            // Copying into an ArrayList satisfies the bundle call's parameter type, while a null
            // list is passed through as null.
            putParcelableArrayList("recipients", recipients?.let { ArrayList(it) })
            putBoolean("single_select", isSingleSelect)
        }
    }
}
