/*
 * Renders an assignment's markdown description and its attachments, split into a non-media list
 * and a media list, and handles taps on them. newInstance stores the assignment in the arguments
 * through CacheHelper, and onCreate reads it back, so it is set before onViewCreated builds the
 * views. A tap on a worksheet opens the make-copy flow, and a tap on a media item opens an image
 * preview. The removal and upload callbacks do nothing and no delete icon is shown, so the lists
 * are display-only. The loading callbacks show and hide the wait indicator.
 */
package com.edmodo.app.page.todo.assignment.instruction

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.setupMarkwon
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

class AssignmentInstructionsFragment : BaseFragment(),
    MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener,
    AttachmentLoadingCallback {

    /**
     * This is null when the arguments are absent or hold no assignment, and every use below is
     * null-safe.
     */
    private var assignment: Assignment? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_assignment_instructions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        assignment = arguments?.let { CacheHelper.getParcelCache(it, "assignment") as Assignment? }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup markwon library to support markdown format.
        val tvInstruction = requireView().findViewById<TextView>(R.id.tvInstruction)
        tvInstruction.setupMarkwon(assignment?.description)

        // orEmpty and filterNotNull turn a null assignment, null attachments or null entries into
        // a clean list, so a missing assignment shows no attachments rather than failing.
        NonMediaAttachmentsViewHolder(view, this, true).setNonMediaAttachments(assignment?.attachments?.nonMediaAttachments.orEmpty().filterNotNull())
        MediaAttachmentsViewHolder(view, this, true, false).setFiles(assignment?.attachments?.mediaAttachments.orEmpty().filterNotNull())
    }

    override fun onInterceptNonMediaItemSelected(attachable: Attachable?, previewAbility: Int): Boolean {
        // Only worksheets are intercepted here, and any other item type returns false.
        return if (attachable is Worksheet) {
            // The timeline item id may be null. This fragment is passed along and implements
            // AttachmentLoadingCallback.
            AttachmentsUtil.showMakeCopyWorksheet(fragment, attachable
                , assignment?.timelineItemId, 0L, previewAbility,
                false, this)

            true
        } else {
            false
        }
    }

    override fun onInterceptMediaItemSelected(
        position: Int,
        attachments: MutableList<Attachable>
    ): Boolean {

        // Opens the preview at the tapped position within the full list. The method always returns
        // true, so every media tap counts as handled.
        ActivityUtil.startActivity(this,
            ImagePreviewActivity.createIntent(attachments, position, 6))

        return true
    }

    /**
     * The instructions are view-only, so attachments never offer deletion.
     */
    override fun onNeedShowDeleteIcon() : Boolean {
        return false
    }

    override fun onMediaItemRemoved(file: File?) {
        // do nothing
    }

    override fun onMediaItemRemoved(file: LocalFile?) {
        // do nothing
    }

    /**
     * Nothing is uploaded from this screen, so no item is ever reported as uploading.
     */
    override fun isMediaItemUploading(file: LocalFile?): Boolean {
        return false
    }

    override fun onRemoveAttachment(rootView: View?, attachment: Attachable?) {
        // do nothing
    }

    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    companion object {
        fun newInstance(assignment: Assignment?): AssignmentInstructionsFragment {
            // The key must match the one onCreate reads back.
            return AssignmentInstructionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, "assignment", assignment)
            }
        }
    }
}
