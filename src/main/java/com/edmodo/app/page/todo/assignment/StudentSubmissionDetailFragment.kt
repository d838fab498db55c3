/*
 * Specializes SubmissionDetailFragment for students. It supplies a ClassroomAttachmentManager, a
 * fixed worksheet description and link handling through DeepLinkUtil. newInstance stores the
 * assignment and the attachments in the arguments under literal keys.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

/**
 * Fragment used to show student submission detail.
 */
class StudentSubmissionDetailFragment : SubmissionDetailFragment() {

    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        // Returns null when the fragment is not attached to a BaseActivity, including when
        // activity is null.
        val baseActivity = activity as? BaseActivity ?: return null
        return ClassroomAttachmentManager(
                baseActivity,
                this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this,
        )
    }

    override fun getWorksheetDescription(worksheet: Worksheet?): String {
        // The worksheet argument is ignored, so every worksheet gets the same text.
        return getString(R.string.teacher_create_this_file_for_you)
    }

    override fun onWebLinkClick(v: View, url: String?) {
        DeepLinkUtil.handleLink(activity, url)
    }

    companion object {
        @JvmStatic
        fun newInstance(
                assignment: Assignment?,
                attachments: List<Attachable>?,
        ): StudentSubmissionDetailFragment {
            return StudentSubmissionDetailFragment().applyArguments {
                // These literal keys must match whatever later reads the arguments.
                CacheHelper.putParcelCache(this, it, "assignment", assignment)
                CacheHelper.putParcelListCache(this, it, "attachments", attachments)
            }
        }
    }
}
