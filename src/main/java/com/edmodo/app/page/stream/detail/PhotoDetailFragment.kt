/*
 * Shows one stream message's image attachments in a swipeable preview, with the message header and
 * footer bound around it. onCreate reads the message and starting image index from saved state or
 * arguments, and onViewCreated binds the header and footer, fills an ImagePreviewPagerAdapter and
 * jumps to that index. Between onResume and onPause a local broadcast receiver passes finished
 * video thumbnails to the matching preview pages. The menu callback opens a bottom sheet whose
 * choice either saves the image on screen to the device, asking for storage permission first, or
 * clones it into the library. Comment and feedback taps close this screen and open the message
 * detail screen instead.
 */
package com.edmodo.app.page.stream.detail

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.VideoThumbnailService
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.base.finish
import com.edmodo.app.base.registerLocalReceiver
import com.edmodo.app.base.setResult
import com.edmodo.app.base.unregisterLocalReceiver
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.PollAnswer
import com.edmodo.app.model.datastructure.stream.TemplateMessage
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.post.CloneLibraryResourceRequest
import com.edmodo.app.page.common.image.ImagePreviewFragment
import com.edmodo.app.page.common.image.ImagePreviewPagerAdapter
import com.edmodo.app.page.stream.MessageStreamCallback
import com.edmodo.app.page.stream.views.MessageFooterViewHolder
import com.edmodo.app.page.stream.views.MessageHeaderViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.PermissionsUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.preview.image.EdmImagePreviewView

class PhotoDetailFragment : BaseFragment(), MessageStreamCallback {
    /**
     * Filled only in onCreate and may stay null, so every use below goes through safe calls.
     */
    private var mMessage: Message? = null
    /**
     * Written only in onCreate and applied once in onViewCreated as the starting page; swiping
     * does not change it.
     */
    private var mImagePosition: Int = 0
    private var mMessageFooterViewHolder: MessageFooterViewHolder? = null
    private var mAdapter: ImagePreviewPagerAdapter? = null

    /**
     * Active only while the fragment is resumed; it takes the video URI out of the broadcast and
     * hands it to onVideoThumbnailCreated.
     */
    private val mVideoThumbnailReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val videoUri = VideoThumbnailService.getVideoUri(intent)
            onVideoThumbnailCreated(videoUri)
        }
    }

    override fun getTitle(): String?  = ""

    override fun getLayoutId(): Int = R.layout.photo_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header holder is not kept, since it only needs to bind the message once here.
        MessageHeaderViewHolder(view, true, this)
            .setMessage(mMessage, true)
        mMessageFooterViewHolder = MessageFooterViewHolder(
            view, 2, this, true, true
        ).apply {
            setFooter(mMessage)
        }

        // Pages are fragments, so the adapter uses the child fragment manager;
        // onVideoThumbnailCreated later reads these registered page fragments back.
        mAdapter = ImagePreviewPagerAdapter(childFragmentManager)

        requireView().findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.previewAdapter = mAdapter

        // add all images at once instead of calling add() for each one
        if (mMessage?.attachments?.imageAttachments != null) {
            mAdapter?.addAll(mMessage?.attachments?.imageAttachments ?: listOf())
        }

        // notify data set changed
        requireView().findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.notifyPreviewDataSetChanged()

        // Set after the data-set notification, so the index refers to pages that now exist; for
        // example, position 2 with three images opens on the third.
        requireView().findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.currentPreviewPosition = mImagePosition
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the receiver is never registered twice across
        // resume cycles.
        registerLocalReceiver(mVideoThumbnailReceiver, VideoThumbnailService.getIntentFilter())
    }

    override fun onPause() {
        unregisterLocalReceiver(mVideoThumbnailReceiver)
        super.onPause()
    }

    fun onMenuOptionClick(selectedOption: BottomSheetOption?) {
        // Any other id, including a null option, falls back to saving to the device.
        when (selectedOption?.id) {
            SHEET_ID_SAVE_TO_LIBRARY -> cloneResourceToLibrary()
            SHEET_ID_SAVE_TO_DEVICE -> saveToDevice()
            else -> saveToDevice()
        }
    }

    override fun onAvatarClick(user: User?) {
        MessageUtil.onAvatarClick(activity, user)
    }

    override fun onMenuClick(message: Message?) {
        // The label resource goes through LibraryUserType.libraryOrBackpackRes before it is looked
        // up as a string.
        val saveToLibraryOption = BottomSheetOption(SHEET_ID_SAVE_TO_LIBRARY, getString(LibraryUserType.libraryOrBackpackRes(R.string.save_to_your_library)))
        val saveToDeviceOption = BottomSheetOption(SHEET_ID_SAVE_TO_DEVICE, getString(R.string.save_to_device))

        ListSelectionBottomSheetFragment.newInstance(
            getString(R.string.options),
            listOf(saveToLibraryOption, saveToDeviceOption)
        ).showOnResume(activity)
    }

    override fun onFeedbackContainerClick(message: Message?) {
        launchMessageDetailActivity()
    }

    override fun onLikeCountTextClick(message: Message?) {
        MessageUtil.onLikeCountTextClick(activity, message)
    }

    override fun onCommentButtonClick(message: Message?) {
        launchMessageDetailActivity()
    }

    override fun onMessageClick(message: Message?) {
        // no-op
    }

    override fun onMessageTeacherClick(message: Message?) {
        // no-op
    }

    override fun onCommunityClick(community: Community?) {
        MessageUtil.showCommunityDetail(context, community)
    }

    override fun onCommunityClick(user: User?) {
        MessageUtil.showPublisherCommunityDetail(context, user)
    }

    override fun onShareButtonClick(message: Message?) {
        MessageUtil.onShareButtonClick(this, message)
    }

    override fun onMediaPreviewItemClick(message: Message?, position: Int) {
        // no-op
    }

    override fun onAssignmentActionButtonClick(message: Message?) {
        // no-op
    }

    override fun onTemplateMessageActionButtonClick(templateMessage: TemplateMessage?) {
        // no-op
    }

    override fun onEventActionButtonClick(message: Message?) {
        // no-op
    }

    override fun onQuizActionButtonClick(message: Message?) {
        // no-op
    }

    override fun onPollActionButtonClick(message: Message?) {
        // no-op
    }

    override fun onPollVoteButtonClick(message: Message?, pollOption: PollAnswer?) {
        // no-op
    }

    override fun onLinkBrandClick(link: Link?) {
        // No-op
    }

    override fun onLinkContentClick(link: Link?) {
        // No-op
    }

    /**
     * The result carries this fragment's own mMessage rather than the parameter, with result code
     * 802, so the caller receives the message this screen holds.
     */
    override fun onLikeUpdated(message: Message?) {
        val intent = Intent()
        intent.putExtra("message", mMessage)
        setResult(802, intent)
    }

    override fun onNewMessageHeaderClick() {
        // no-op
    }

    override fun onNewMessageHeaderTakePhotoClick() {
        // no-op
    }

    override fun onMoreAttachmentsClick(message: Message?) {
        // no-op
    }

    /**
     * Saves the image on the current page. It reads the preview's current position, or 0 if the
     * view is not found, and getOrNull gives null when that index is past the end of the list.
     */
    private fun saveToDevice() {
        val context = activity

        val orderedAttachments = mMessage?.attachmentsForImagePreviewNotNull
        if (orderedAttachments.isNullOrEmpty()) {
            return
        }

        val originalAttachment = orderedAttachments.getOrNull(requireView().findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.currentPreviewPosition ?: 0)

        // With permission granted the download starts at once. Otherwise, if the host is a
        // BaseActivity, it first stores a callback that runs the same download once permission is
        // granted, and then makes the request.
        if (PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AttachmentsUtil.downloadFile(context, originalAttachment, null)
        } else {
            if (context is BaseActivity) {
                context.permissionCallback = object : PermissionCallback {
                    override fun onPermissionGranted() {
                        AttachmentsUtil.downloadFile(context, originalAttachment, null)
                    }
                }
            }
            PermissionsUtil.checkAndRequestPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun launchMessageDetailActivity() {
        // finish() runs before the detail screen is started from the same activity reference,
        // using request code 800.
        finish()

        val intent = MessageDetailActivity.createIntent(mMessage, false)

        ActivityUtil.startActivityForResult(
            activity,
            intent,
            800
        )
    }

    private fun cloneResourceToLibrary() {
        val orderedAttachments = mMessage?.attachmentsForImagePreviewNotNull
        if (orderedAttachments.isNullOrEmpty()) {
            return
        }

        val originalAttachment = orderedAttachments.getOrNull(requireView().findViewById<EdmImagePreviewView>(R.id.view_image_preview)?.currentPreviewPosition ?: 0)

        // The request is queued with this fragment. Only success is handled, with a toast naming
        // the attachment title; a null title or attachment passes through as is.
        CloneLibraryResourceRequest(originalAttachment, object : NetworkCallback<EdmodoLibraryItem>() {
            override fun onSuccess(result: EdmodoLibraryItem) {
                ToastUtil.showShort(LibraryUserType.libraryOrBackpackRes(R.string.x_downloaded_to_library), originalAttachment?.title)
            }
        }).addToQueue(this)
    }

    /**
     * Visits every page and updates only those whose page fragment is registered as an
     * ImagePreviewFragment and whose attachment is a File with a downloadUrl equal to the URI.
     * With four pages and only page 2 matching, only that page gets the thumbnail. Pages whose
     * fragment is not registered are skipped.
     */
    private fun onVideoThumbnailCreated(videoUri: String) {
        val adapter = mAdapter ?: return

        val pageCount = adapter.count
        for (i in 0 until pageCount) {
            val attachment = adapter[i]
            val fragment = adapter.getRegisteredItem(i)

            if (fragment is ImagePreviewFragment && attachment is File && attachment.downloadUrl == videoUri) {
                fragment.setVideoThumbnail(videoUri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state comes first, because it holds the values written in onSaveInstanceState.
        // Without it the newInstance arguments are used, and both use the same "message" and
        // "position" keys.
        var args: Bundle? = savedInstanceState
        if (args == null) {
            args = arguments
        }

        if (args != null) {
            mMessage = args.getParcelable("message")
            // getInt returns 0 when the key is missing, so the preview then opens on the first
            // image.
            mImagePosition = args.getInt("position")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the starting index from onCreate, not the page on screen, so a restored screen
        // reopens at that first index.
        outState.putParcelable("message", mMessage)
        outState.putInt("position", mImagePosition)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Ids for the bottom-sheet options, matched against the selected option's id in
         * onMenuOptionClick.
         */
        private const val SHEET_ID_SAVE_TO_LIBRARY = 0
        private const val SHEET_ID_SAVE_TO_DEVICE = 1

        @JvmStatic
        fun newInstance(message: Message?, imagePosition: Int) = PhotoDetailFragment().applyArguments {
            putParcelable("message", message)
            putInt("position", imagePosition)
        }
    }
}
