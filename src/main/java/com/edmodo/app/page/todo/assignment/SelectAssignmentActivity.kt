/*
 * Hosts the assignment picker. createIntent stores the caller's attachments, and
 * createMainContentFragment passes them on to SelectAssignmentFragment.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.Attachable

import kotlin.jvm.JvmStatic

class SelectAssignmentActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(attachments: List<Attachable>?) : Intent {
            return Intent(Edmodo.getInstance(), SelectAssignmentActivity::class.java).apply {
                // Copies the list into an ArrayList with null entries dropped, since the extra
                // needs that type; a null list stores a null extra.
                putParcelableArrayListExtra("attachments", attachments?.filterNotNullTo(ArrayList()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showBackButton()
        setClearHomeAsUpIndicator()
    }

    /**
     * Reads the list back under the same "attachments" key.
     */
    override fun createMainContentFragment() = SelectAssignmentFragment.newInstance(intent.getParcelableArrayListExtra("attachments"))

}
