/*
 * Shows settings for one linked student, read from a Relationship passed in the launch intent.
 * onCreate fills in the student's username and names, uses the student's name as the title, and
 * wires three cards: inviting another parent, resetting the student's password, and unlinking.
 * Unlinking first opens a confirmation dialog. A positive answer reaches onDialogDone, which sends
 * a delete request for the stored relationship id. On success the screen closes; on failure a
 * toast is shown.
 */
package com.edmodo.app.page.profile.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteRelationshipRequest
import com.edmodo.app.page.parents.InviteAnotherParentActivity
import com.edmodo.app.util.ToastUtil

class StudentSettingsActivity : BaseActivity(), SimpleDialogFragment.OnDialogDoneListener {
    /**
     * Set in onCreate from the relationship extra. It stays null if the extra is missing, and is
     * then passed as is to the delete request.
     */
    private var mRelationshipId: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.activity_student_settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityExtension.showBackButton(this)
        // A missing intent or extra gives null, and every value derived below is then null too, so
        // the labels and title are set to null.
        val relationship = intent?.getParcelableExtra<Relationship>(
            EXTRA_RELATIONSHIP
        )
        val student = relationship?.student
        val username = student?.username
        val name = student?.name
        val firstName = student?.firstName
        val lastName = student?.lastName

        if (relationship != null) {
            mRelationshipId = relationship.id
        }
        title = name

        // A card missing from the layout makes the ?. call skip wiring it. The invite and reset
        // cards pass the student along even when it is null.
        findViewById<CardView>(R.id.invite_another_parent)
            ?.setOnClickListener { startActivity(InviteAnotherParentActivity.createIntent(student)) }
        findViewById<CardView>(R.id.kids_password_reset)
            ?.setOnClickListener {
                startActivity(
                    ResetStudentPasswordActivity.createIntent(student)
                )
            }
        // Unlinking goes through a confirmation dialog; its request code must match the check in
        // onDialogDone.
        findViewById<CardView>(R.id.unlink_child)
            ?.setOnClickListener {
                SimpleDialogFragment.newInstance(SimpleDialogFragment.UNLINK_STUDENT)
                    .setTitle(R.string.unlink_student)
                    .setMessage(R.string.unlink_student_confirm)
                    .setPositiveButton(R.string.unlink_student)
                    .setNegativeButton(R.string.cancel)
                    .setOnDialogDoneListener(this)
                    .showOnResume(this)
            }

        findViewById<TextView>(R.id.textview_student_username)?.text = username
        findViewById<TextView>(R.id.first_name)?.text = firstName
        findViewById<TextView>(R.id.last_name)?.text = lastName
    }

    /**
     * Override [com.edmodo.app.base.SimpleDialogFragment.OnDialogDoneListener].
     */
    override fun onDialogDone(dialog: DialogInterface, requestCode: Int, which: Int) {
        // Only the positive button of the unlink dialog acts. Cancel, or any other request code,
        // falls through with no effect.
        if (requestCode == SimpleDialogFragment.UNLINK_STUDENT && which == DialogInterface.BUTTON_POSITIVE) {
            val callback = object : NetworkCallback<Any>() {
                override fun onSuccess(response: Any?) {
                    // The screen closes only once the server has confirmed the delete.
                    this@StudentSettingsActivity.finish()
                }

                override fun onError(error: NetworkError) {
                    ToastUtil.showShort(R.string.network_error)
                }
            }

            // Uses the relationship id captured in onCreate, not one re-read from the intent.
            DeleteRelationshipRequest(mRelationshipId, callback).addToQueue(this)
        }
    }

    companion object {
        private const val EXTRA_RELATIONSHIP = "relationship"

        /**
         * Puts the relationship under EXTRA_RELATIONSHIP, the key onCreate reads back. A null
         * relationship yields a screen with empty fields.
         */
        fun createIntent(relationship: Relationship?): Intent {
            val intent = Intent(Edmodo.getInstance(), StudentSettingsActivity::class.java)
            intent.putExtra(EXTRA_RELATIONSHIP, relationship)
            return intent
        }
    }
}
