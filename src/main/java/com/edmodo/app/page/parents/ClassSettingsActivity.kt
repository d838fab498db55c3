/*
 * Shows settings for one parent-to-class association passed in the launch intent. The screen sets
 * the class name as title and label, fetches the grade range from the server, and offers a tap
 * target that opens add-child and a leave-class button. Leaving goes through a confirmation dialog
 * whose result comes back through onDialogDone. That method sends a delete request for the stored
 * association id. On success the screen closes; on failure it shows a network-error toast and
 * stays open. Without an association the id stays 0, and no title, name or group request is set
 * up.
 */
package com.edmodo.app.page.parents

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.ParentAssociation
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteAssociationRequest
import com.edmodo.app.model.network.get.GetGroupRequest
import com.edmodo.app.util.ToastUtil

class ClassSettingsActivity : BaseActivity(), SimpleDialogFragment.OnDialogDoneListener {

    /**
     * Copied from the association in onCreate and used by the delete request. It remains 0 when no
     * association was passed.
     */
    private var mAssociationId: Long = 0

    override fun getLayoutResource() = R.layout.activity_class_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        // May be null, since createIntent accepts a null association.
        val association: ParentAssociation? = intent.getParcelableExtra(EXTRA_ASSOCIATION)
        association?.let {
            mAssociationId = it.id
            title = it.streamSourceName
        }

        // Opens add-child with fromMain false, so a success there posts a relationship-changed
        // event instead of jumping to the main tabs. The isFinishing check prevents a launch while
        // this screen is closing.
        findViewById<LinearLayout>(R.id.root_view)?.apply {
            setOnClickListener {
                if (!isFinishing) {
                    startActivity(AddChildActivity.createIntent(false))
                }
            }
        }
        findViewById<CardView>(R.id.leave_class)?.apply {
            setOnClickListener {
                // The request code lets onDialogDone tell this dialog's result apart.
                SimpleDialogFragment.newInstance(REMOVE_ASSOCIATION_REQUEST_CODE)
                        .setTitle(R.string.remove_class)
                        .setMessage(R.string.remove_class_confirm)
                        .setPositiveButton(R.string.remove)
                        .setNegativeButton(R.string.cancel)
                        .setOnDialogDoneListener(this@ClassSettingsActivity)
                        .showOnResume(this@ClassSettingsActivity)
            }
        }

        association?.let {
            findViewById<TextView>(R.id.text_view_class_name)?.apply {
                text = it.streamSourceName
            }
        }
        association?.let {
            requestGroupInformation(it.streamSourceId)
       }
    }

    /**
     * Only onSuccess is overridden. A null group leaves the grade label as it was.
     */
    private fun requestGroupInformation(groupId: Long) {
        GetGroupRequest(groupId, object : NetworkCallback<Group?>() {
            override fun onSuccess(group: Group?) {
                if (group != null) {
                    val startLevel: String? = group.startLevel
                    val endLevel: String? = group.endLevel
                    // Show a "start - end" range, or whichever single level is set.
                    if (startLevel == null || startLevel == endLevel) {
                        // Worked cases: start null with end "5" shows "5"; start "3" with end "3"
                        // shows "3"; start and end both empty leave the label unchanged.
                        if (startLevel != null && startLevel.isNotEmpty()) {
                            findViewById<TextView>(R.id.text_view_grade)?.apply {
                                text = startLevel
                            }
                        } else if (endLevel != null && endLevel.isNotEmpty()) {
                            findViewById<TextView>(R.id.text_view_grade)?.apply {
                                text = endLevel
                            }
                        }
                    } else {
                        // Different levels, for example start "3" and end "5", are joined through
                        // the x_dash_y format string.
                        val gradeString: String? = resources.getString(R.string.x_dash_y,
                                startLevel,
                                endLevel)
                        findViewById<TextView>(R.id.text_view_grade)?.apply {
                            text = gradeString
                        }
                    }
                }
            }
        })
                .addToQueue(this)
    }

    /**
     * Shared by every delete request. On success it finishes the screen. On error it only toasts,
     * so the user can retry.
     */
    private val mRemoveAssociationCallback: NetworkCallback<Any?> = object : NetworkCallback<Any?>() {
        override fun onSuccess(response: Any?) {
            finish()
        }

        override fun onError(error: NetworkError) {
            ToastUtil.showShort(R.string.network_error)
        }
    }

    /**
     * Only the positive button of the remove dialog sends the delete. Any other request code or
     * button does nothing.
     */
    override fun onDialogDone(dialog: DialogInterface, requestCode: Int, which: Int) {
        if (requestCode == REMOVE_ASSOCIATION_REQUEST_CODE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                DeleteAssociationRequest(mAssociationId, mRemoveAssociationCallback).addToQueue(this)
            }
        }
    }

    companion object {

        private const val EXTRA_ASSOCIATION = "association"

        private const val REMOVE_ASSOCIATION_REQUEST_CODE = 1

        /**
         * Stores the association as a parcelable extra, which onCreate reads back under
         * EXTRA_ASSOCIATION.
         */
        @JvmStatic
        fun createIntent(association: ParentAssociation?): Intent {
            val intent = Intent(Edmodo.getInstance(), ClassSettingsActivity::class.java).apply {
                putExtra(EXTRA_ASSOCIATION, association)
            }
            return intent
        }
    }
}
