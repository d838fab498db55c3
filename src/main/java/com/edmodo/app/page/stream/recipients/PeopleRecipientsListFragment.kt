/*
 * People-choosing variant of the recipient list whose reported type depends on a share type
 * carried in its arguments. newInstance writes the share type beside the recipients and the
 * single-select flag, onCreate reads it back into shareType, and getRecipientType then chooses
 * between the student-only type and the general user type.
 */
package com.edmodo.app.page.stream.recipients

import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.library.core.kotlin.applyArguments

open class PeopleRecipientsListFragment : BaseRecipientsListFragment() {

    private var shareType: ShareType? = null

    override fun getTitle(): String  = getString(R.string.title_select_students)

    override fun getNoDataString(): String  = getString(R.string.no_user_recipients)

    /**
     * Example: PEOPLE_STUDENTS gives "student_user", while PEOPLE, null, or any call made before
     * onCreate gives "user".
     */
    override fun getRecipientType(): String  = if (shareType == ShareType.PEOPLE_STUDENTS) {
            "student_user"
        } else "user"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast leaves null when the key is absent or holds another type.
        shareType = arguments?.getSerializable("share_type") as? ShareType
    }

    companion object {

        @JvmStatic
        fun newInstance(
            shareType: ShareType?,
            recipients: List<BaseRecipient>?,
            isSingleSelect: Boolean
        ) = PeopleRecipientsListFragment().applyArguments {
            putSerializable("share_type", shareType)
            putParcelableArrayList("recipients", recipients?.let { ArrayList(it) })
            putBoolean("single_select", isSingleSelect)
        }
    }
}
