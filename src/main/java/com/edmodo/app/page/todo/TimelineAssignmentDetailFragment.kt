/*
 * Base fragment that shows a timeline item's detail with its attachments in read-only form.
 * onCreate loads the item from saved state, falling back to the fragment arguments, and
 * onSaveInstanceState writes it back under the same key, so the item is set before onViewCreated
 * binds it. onViewCreated builds the detail content through an overridable factory and feeds media
 * and non-media attachments to view holders that report back to this fragment. The listener
 * callbacks disable removal, delete icons and upload state, open media in a preview, route
 * worksheets to a copy flow and map loading to the wait indicator.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View

import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil

abstract class TimelineAssignmentDetailFragment
    : BaseFragment()
    , MediaItemViewHolder.MediaItemViewHolderListener
    , AttachmentViewHolder.AttachmentViewHolderListener
    , AttachmentLoadingCallback {

    protected var mTimelineItem: TimelineItem? = null
    protected var mTimelineDetailContent: TimelineDetailContent? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mTimelineDetailContent = createTimelineDetailContent(view)
        mTimelineDetailContent?.setItem(mTimelineItem)

        // Both attachment holders are created only when the item has an attachments object; a null
        // media list becomes an empty list, while the non-media list is passed as is.
        mTimelineItem?.attachments?.let {

            MediaAttachmentsViewHolder(view, this, true, false)
                    .setFiles(it.mediaAttachments ?: emptyList())

            NonMediaAttachmentsViewHolder(view, this, true)
                    .setNonMediaAttachments(it.nonMediaAttachments)

        }
    }

    // Subclasses may return a different binder or null, in which case setItem is skipped.
    protected open fun createTimelineDetailContent(layout: View): TimelineDetailContent? {
        return TimelineDetailContent(layout)
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>?): Boolean {
        if (isAdded) {
            if ( !attachments.isNullOrEmpty() ) {
                ActivityUtil.startActivity( this,
                        ImagePreviewActivity.createIntent(attachments,
                                position,
                                6) )
            }
        }
        // Returns true even when the fragment is detached or the list is empty, so every media
        // selection is treated as handled here.
        return true
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // Do nothing
    }

    override fun onMediaItemRemoved(file: File?) {
        // Do nothing
    }

    // The detail view is read-only, so no delete icons are shown and no file is reported as
    // uploading.
    override fun onNeedShowDeleteIcon(): Boolean {
        return false
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    override fun onInterceptNonMediaItemSelected(attachable: com.edmodo.app.model.datastructure.Attachable?, previewAbility: Int): Boolean {
        // Only worksheets are intercepted, opening the copy flow with this fragment as its loading
        // callback; other types return false and stay unintercepted.
        if (attachable is Worksheet) {
            AttachmentsUtil.showMakeCopyWorksheet(this,
                    attachable as Worksheet?, null, 0L, previewAbility, false, this)
            return true
        }
        return false
    }

    override fun onRemoveAttachment(rootView: View?, attachment: com.edmodo.app.model.datastructure.Attachable?) {
        // No-op
    }

    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so an item reassigned after creation survives
        // recreation; with neither bundle present mTimelineItem stays null.
        val args: Bundle? = savedInstanceState ?: arguments
        if (args != null) {
            mTimelineItem = args.getParcelable("timeline_item")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("timeline_item", mTimelineItem)
        super.onSaveInstanceState(outState)
    }
}
