/*
 * Collects a screen's attachments into a media list and a non-media list, and carries both through
 * the saved-state Bundle. A subclass supplies the EdmodoAttachmentManager. Picks made in the media
 * bottom sheet go to that manager, and it reports back through the listener callbacks. A created
 * local file is queued for upload and listed, a finished upload marks it uploaded, and a failed
 * upload drops it from whichever list holds it. Changes made through these callbacks end in
 * onAttachmentChange, which subclasses override to react.
 */
package com.edmodo.app.page.attachment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.PublisherLinkUtil
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment

abstract class BaseAttachmentsFragment<T : Parcelable>
    : BaseDataFragment<T>(),
        AttachmentManager.AttachmentManagerListener,
        SketchTrackingUtil.SketchInitiator,
        AttachOperationCallbackAdapter {

    /**
     * Set in onCreate and null if createAttachmentManager returns null, in which case every call
     * made through it here does nothing.
     */
    protected var mAttachmentManager: EdmodoAttachmentManager? = null

    val mMediaAttachments = ArrayList<Attachable>()
    /**
     * A MultiMedia item, when present here, is kept at index 0 and is the only one of its kind,
     * through addNonMediaAttachment.
     */
    val mNonMediaAttachments = ArrayList<Attachable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The manager restores its own state from the same Bundle that holds the two lists.
        mAttachmentManager = createAttachmentManager()
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)

        savedInstanceState?.run {
            // Restored items are appended; on a fresh start the Bundle is null and both lists stay
            // empty.
            getParcelableArrayList<Attachable>(KEY_MEDIA_ATTACHMENTS)?.let { mMediaAttachments.addAll(it) }
            getParcelableArrayList<Attachable>(KEY_ATTACHMENTS)?.let { mNonMediaAttachments.addAll(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mAttachmentManager?.onSaveInstanceState(outState)
        outState.putParcelableArrayList(KEY_MEDIA_ATTACHMENTS, mMediaAttachments)
        outState.putParcelableArrayList(KEY_ATTACHMENTS, mNonMediaAttachments)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null manager counts as not handled, so the result still reaches the superclass.
        val isHandled = mAttachmentManager?.onActivityResult(requestCode, resultCode, data)
                ?: false
        if (!isHandled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {
        // The passed object is changed in place, so a later addAttachment of it skips the
        // LocalFile upload branch.
        localFile.isUploaded = true
        onAttachmentChange()

        activity?.invalidateOptionsMenu()
    }

    override fun onS3UploadFailure(localFile: LocalFile) {
        activity?.invalidateOptionsMenu()

        // Matches by id; the media list is searched first, and the early return removes at most
        // one entry from one list.
        val attachment = mMediaAttachments.firstOrNull { it is LocalFile && it.id == localFile.id }
        attachment?.let {
            mMediaAttachments.remove(it)
            onAttachmentChange()
            return
        }

        val nonMediaAttachment = mNonMediaAttachments.firstOrNull { it is LocalFile && it.id == localFile.id }
        nonMediaAttachment?.let {
            mNonMediaAttachments.remove(it)
            onAttachmentChange()
        }
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        // The upload is started before the file is put in a list.
        mAttachmentManager?.uploadLocalFile(localFile)

        activity?.invalidateOptionsMenu()

        // Media types 3 and 5 are kept with the media attachments
        val isVideo = when (FileUtil.getMediaTypeFromFileExtension(localFile.uri?.path)) {
            3, 5 -> true
            else -> false
        }
        if (isVideo) {
            mMediaAttachments.add(localFile)
        } else {
            mNonMediaAttachments.add(localFile)
        }
        onAttachmentChange()
    }

    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        addNonMediaAttachment(attachable)
        onAttachmentChange()
    }

    private fun addNonMediaAttachment(attachable: Attachable) {
        if (attachable is MultiMedia) {
            // Example: the list [Link, MultiMedia A] followed by MultiMedia B gives [B, Link].
            mNonMediaAttachments.removeAll { it is MultiMedia }
            mNonMediaAttachments.add(0, attachable)
        } else {
            mNonMediaAttachments.add(attachable)
        }
    }

    /**
     * Only the LocalFile branch ends in onAttachmentChange, through onLocalFileCreated; the other
     * branches leave notifying to the caller. Any Attachable type not named in the when is
     * silently not added.
     */
    fun addAttachment(attachable: Attachable) {
        when (attachable) {
            is Link,
            is Embed,
            is QuizContent,
            is Assignment,
            is EdmodoLibraryItem,
            is OneDriveLibraryItem,
            is GoogleDriveLibraryItem,
            is Worksheet,
            is MultiMedia,
            is Message,
            is IDiscoverCard -> {
                addNonMediaAttachment(attachable)
            }
            is File -> {
                // The first non-null of fileType, title and downloadUrl is used to find the media
                // type.
                val relatedName = attachable.fileType ?: attachable.title ?: attachable.downloadUrl
                when (FileUtil.getMediaTypeFromFileExtension(relatedName)) {
                    // The same media types that onLocalFileCreated keeps with the media
                    // attachments.
                    3, 5 -> {
                        mMediaAttachments.add(attachable)
                    }
                    else -> {
                        mNonMediaAttachments.add(attachable)
                    }
                }
            }
            is LocalFile -> {
                // Uploaded local files are never re-added here.
                if (!attachable.isUploaded) {
                    // With no manager this defaults to true, so nothing is added. A file whose
                    // upload is already running is skipped, which avoids a second upload and a
                    // duplicate entry.
                    val isAttaching = mAttachmentManager?.isAttachmentUploading(attachable.id) ?: true
                    if (!isAttaching) {
                        onLocalFileCreated(attachable)
                    }
                }
            }
        }
    }

    fun addAttachments(attachments: List<Attachable>?) {
        // A null list adds nothing.
        attachments?.forEach {
            addAttachment(it)
        }
    }

    fun isAttaching(): Boolean {
        // False when there is no manager.
        return mAttachmentManager?.isUploading ?: false
    }

    protected open fun onAttachmentChange() {
        // no-op in base
    }

    protected abstract fun createAttachmentManager(): EdmodoAttachmentManager?

    fun showTakeNewMediaSelectionBottomSheet() {
        // Passing this fragment as the callback routes the sheet's choices to the overrides below,
        // which forward each one to the manager.
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
                .setAttachOperationCallback(this)
                .showOnResume(this)
    }

    fun showGallerySelectionBottomSheet() {
        MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
                .setAttachOperationCallback(this)
                .showOnResume(this)
    }

    override fun onOpenImageGalleryClick() {
        mAttachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        mAttachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        mAttachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        mAttachmentManager?.onTakeVideoClick()
    }

    override fun onAddFileFromLibraryClick() {
        mAttachmentManager?.onAddFileFromLibraryClick()
    }

    override fun onAddFileFromDeviceClick() {
        mAttachmentManager?.onAddFileFromDeviceClick()
    }

    override fun onAddLinkClick() {
        mAttachmentManager?.onAddLinkClick()
    }

    override fun onDrawSketchClick() {
        mAttachmentManager?.onDrawSketchClick()
    }

    open fun isPublisherLink(): Boolean {
        // Only the non-media list is checked.
        return PublisherLinkUtil.isPublisherLink(mNonMediaAttachments)
    }

    companion object {

        /**
         * Bundle keys for the two lists, written in onSaveInstanceState and read back in onCreate.
         */
        private const val KEY_MEDIA_ATTACHMENTS = "media_attachments"
        private const val KEY_ATTACHMENTS = "attachments"
    }
}
