/*
 * Base for composer screens: it keeps the message body text and the media and non-media attachment
 * lists, and it serves them to a ComposerAdapter through the listener callbacks it implements. The
 * adapter reads text, attachments, poll and flags from here. Removals and upload progress come
 * back through the same callbacks and end in a full adapter refresh. The body text is written to
 * the saved-instance Bundle and restored in onCreate, so it survives recreation.
 */
package com.edmodo.app.page.stream.composer

import android.os.Bundle
import android.os.Parcelable

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.BaseAttachmentsFragment
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.view.MessageBodyViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil

abstract class BaseComposerFragment<T : Parcelable> : BaseAttachmentsFragment<T>(), ComposerAdapter.ComposerAdapterListener {

    /**
     * Held on the fragment rather than read from the view, so it can be saved in
     * onSaveInstanceState; subclasses may replace it through the protected setter.
     */
    var mMessageBodyText: String? = null
        protected set

    override fun getMessageBodyText(): String? = mMessageBodyText

    override fun setMessageBodyText(text: String?) {
        mMessageBodyText = text
    }

    // Adapter
    protected val mAdapter by lazy { createAdapter() }

    /**
     * Runs once, on the first access of mAdapter, so an override must not rely on state that is
     * set after that first access.
     */
    protected open fun createAdapter(): ComposerAdapter {
        return ComposerAdapter(this as ComposerAdapter.ComposerAdapterListener, true)
    }

    /**
     * The adapter sees the live attachment list, not a copy, so later removals
     * show up once the adapter is notified.
     */
    override fun getMediaAttachments(): List<Attachable> = mMediaAttachments

    override fun getNonMediaAttachments(): List<Attachable> = mNonMediaAttachments

    override fun getPoll(): Poll? {
        return null
    }

    override fun getMessageBodyHint(): String? {
        return null
    }

    /**
     * The body is hidden whenever getPoll returns a poll; with the base null poll it is always
     * shown.
     */
    override fun showMessageBody(): Boolean {
        return getPoll() == null
    }

    /**
     * Picks the adapter section by membership in the media list, so a file found in neither list
     * is reported as non-media; a null file is ignored.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile?) {
        if (localFile != null) {
            if (mMediaAttachments.contains(localFile)) {
                mAdapter.onMediaAttachmentUploadPercentageUpdated(localFile)
            } else {
                mAdapter.onNonMediaAttachmentUploadPercentageUpdated(localFile)
            }
        }
    }

    /**
     * The || short-circuits, so the non-media list is searched only when the media list held
     * nothing; the adapter is refreshed only if one of them actually removed something.
     */
    override fun onRemoveAttachment(attachment: Attachable?) {
        if ((mMediaAttachments as MutableCollection<Attachable?>).remove(attachment)
                || (mNonMediaAttachments as MutableCollection<Attachable?>).remove(attachment)) {
            onAttachmentChange()
        }
    }

    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {
        AttachmentsUtil.showAttachment(context, localFile, 6)
    }

    override fun onMediaItemSelected(position: Int, file: File?) {
        AttachmentsUtil.show(context, file, 6, null)
    }

    /**
     * Returns true even when the fragment is detached and nothing starts, so the adapter treats
     * the tap as handled either way.
     */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>?): Boolean {
        if (isAdded) {
            ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(attachments, position, 6))
        }
        return true
    }

    /**
     * Reports false when there is no attachment manager, which happens when the host is not a
     * BaseActivity.
     */
    override fun isAttachmentUploading(id: String): Boolean {
        val manager = mAttachmentManager
        return manager != null && manager.isAttachmentUploading(id)
    }

    override fun onAttachmentChange() {
        notifyDataSetChanged()
    }

    protected fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    override fun onDeletePollButtonClick() {
    }

    override fun onEditPollButtonClick(poll: Poll?) {
    }

    override fun isDiscoverCard(): Boolean {
        return false
    }

    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        val activity = activity
        return if (activity is BaseActivity) {
            ClassroomAttachmentManager(activity, this, AttachmentManager.OnActivityResultTarget.FRAGMENT,
                    this, true, this)
        } else {
            null
        }
    }

    /**
     * Returns null when the recycler is null, when item 0 is not view type 0, or when no holder is
     * currently laid out at position 0.
     */
    protected fun findMessageBodyViewHolder(recyclerView: RecyclerView?): MessageBodyViewHolder? {
        // The message body, when present, is the first item of the adapter
        if (recyclerView != null && mAdapter.getItemViewType(0) == 0) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
            if (viewHolder is MessageBodyViewHolder) {
                return viewHolder
            }
        }

        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only a recreated fragment restores text; a fresh one keeps whatever value it already
            // holds.
            mMessageBodyText = savedInstanceState.getString(KEY_COMPOSER_TEXT)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreate reads back; a null text is stored as null and restored
        // as null.
        outState.putString(KEY_COMPOSER_TEXT, mMessageBodyText)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_COMPOSER_TEXT = "text"
    }
}
