/*
 * Shows one timeline task and its attachments, keeping the TimelineItem in mTimelineItem. onCreate
 * restores the item from saved state, or from the arguments set by newInstance when there is no
 * saved state. onViewCreated then builds the shared detail content and the two attachment view
 * holders before calling setUpUI. setUpUI pushes the item into them, and onSaveInstanceState
 * writes the same item back so it survives recreation. Subclasses that change mTimelineItem can
 * call setUpUI again once the view holders exist.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * [TimelineTaskDetailFragment] displays a task from a timeline item
 * together with its media and non-media attachments.
 * Subclasses can set the task via [mTimelineItem].
 */
open class TimelineTaskDetailFragment : BaseFragment(), MediaItemViewHolder.MediaItemViewHolderListener {

    protected var mTimelineItem: TimelineItem? = null

    private var mTimelineItemSharedContent: TimelineDetailContent? = null
    private var mMediaAttachmentsViewHolder: MediaAttachmentsViewHolder? = null
    private var mNonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_task_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These holders must exist before setUpUI runs, because it reaches them through safe calls
        // and silently does nothing while they are null.
        mTimelineItemSharedContent = TimelineDetailContent(view)
        mMediaAttachmentsViewHolder = MediaAttachmentsViewHolder(view, this, true, false)
        mNonMediaAttachmentsViewHolder = NonMediaAttachmentsViewHolder(view, null, true)

        setUpUI()
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        // Reports no upload in progress for any local file.
        return false
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>?): Boolean {
        // isAdded keeps the preview from starting while the fragment is detached; a null or empty
        // list opens nothing.
        if (isAdded && attachments != null && attachments.isNotEmpty()) {
            ImagePreviewActivity.createIntent(
                attachments,
                position,
                6)
                .also { ActivityUtil.startActivity(this, it) }
        }

        // Returns true even when nothing was launched, so the selection is treated as handled here
        // in every case.
        return true
    }

    override fun onMediaItemRemoved(file: File?) {}

    override fun onMediaItemRemoved(localFile: LocalFile?) {
    }

    protected fun setUpUI() {
        // setItem is called even with a null item, while the attachment holders below are skipped
        // and keep whatever they showed before.
        mTimelineItemSharedContent?.setItem(mTimelineItem)

        mTimelineItem?.attachments?.also {
            // A null media list becomes an empty list so the media holder is cleared.
            mMediaAttachmentsViewHolder?.setFiles(it.mediaAttachments ?: emptyList())
            mNonMediaAttachmentsViewHolder?.setNonMediaAttachments(it.nonMediaAttachments)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.also {
            mTimelineItem = it.getParcelable(ARG_TIMELINE_ITEM)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The item is written before the superclass saves its own state.
        outState.putParcelable(ARG_TIMELINE_ITEM, mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val ARG_TIMELINE_ITEM = "timeline_item"

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): TimelineTaskDetailFragment {
            return TimelineTaskDetailFragment().applyArguments {
                putParcelable(ARG_TIMELINE_ITEM, timelineItem)
            }
        }
    }
}
