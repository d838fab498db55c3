/*
 * Class-choosing variant of the recipient list, reporting the type "student_group"; its factory
 * stores the preselected recipients and the single-select flag under "recipients" and
 * "single_select".
 */
package com.edmodo.app.page.stream.recipients

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.library.core.kotlin.applyArguments

class ClassRecipientsListFragment : BaseRecipientsListFragment() {
    override fun getTitle(): String  = getString(R.string.classes)

    override fun getNoDataString(): String  = getString(R.string.no_classes)

    override fun getRecipientType() = "student_group"

    companion object {

        @JvmStatic
        fun newInstance(
            recipients: List<BaseRecipient>?,
            isSingleSelect: Boolean
        ) = ClassRecipientsListFragment().applyArguments {
            // A null list stays null; a non-null one is copied because the bundle call accepts
            // only an ArrayList.
            putParcelableArrayList("recipients", recipients?.let { ArrayList(it) })
            putBoolean("single_select", isSingleSelect)
        }
    }
}
