/*
 * Hosts the post composer screen, with a ComposerFragment as the main content. createIntent packs
 * a ComposerData and a source-page string into intent extras, and onCreate reads them back before
 * the fragment is built from them. Callbacks from the share menu, bottom sheets and media gallery
 * are forwarded to that fragment when it is a ComposerFragment. The activity also runs the
 * email-verification prompt, asks before discarding a draft on back, and records an exit event for
 * any attached discover content.
 */
package com.edmodo.app.page.stream.composer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.ValidateEmail
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetEmailVerificationRequest
import com.edmodo.app.model.network.post.SendVerificationEmailRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackDiscoverShareModal
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import java.util.Locale

class ComposerActivity :
    BaseActivity(),
    ComposerFragment.ComposerFragmentListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener,
    PromptDialogInterface.PromptDialogEventListener {

    /**
     * Never null after onCreate, because a missing "data" extra falls back to an empty
     * ComposerData. Read for the share type, the edit title and the discover attachments.
     */
    private var mComposerData: ComposerData? = null

    /**
     * Source-page value from the "gif_from_page" extra. It is passed unchanged to
     * ComposerFragment.newInstance.
     */
    private var mFromPage: String? = null

    override fun getLayoutResource(): Int = R.layout.composer_activity

    /**
     * Both fields are assigned before super.onCreate, so they already hold the intent values if
     * the base class builds the main fragment during its own onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mComposerData = intent.getParcelableExtra("data") ?: ComposerData()
        mFromPage = intent.getStringExtra("gif_from_page")
        super.onCreate(savedInstanceState)
        showBackButton()
        setClearHomeAsUpIndicator()
        // The share-target row is shown and clickable only for ShareType.ALL; every other type
        // hides it.
        if (mComposerData?.type == ShareType.ALL) {
            findViewById<LinearLayout>(R.id.linear_layout_share_container)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    val composerFragment = mainContentFragment as? ComposerFragment
                    composerFragment?.onShareContainerClick()
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.linear_layout_share_container)?.apply {
                visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // ShareType.ALL gets a blank title. Other types pick "edit" when messageToEdit is set and
        // "new" otherwise.
        if (mComposerData?.type == ShareType.ALL) {
            this.title = ""
        } else {
            if (mComposerData?.messageToEdit != null) {
                setTitle(R.string.edit_post)
            } else {
                setTitle(R.string.new_post)
            }
        }
    }

    override fun createMainContentFragment(): Fragment {
        return ComposerFragment.newInstance(mComposerData, mFromPage)
    }

    /**
     * A ComposerFragment with content first shows the delete-draft dialog. Tracking and the real
     * back navigation run only when the user confirms, so cancelling the dialog keeps the composer
     * open. With no content, both happen at once.
     */
    override fun onBackPressed() {
        val fragment = mainContentFragment
        if (fragment is ComposerFragment && fragment.hasContent()) {
            AlertDialogFactory.showDeleteDraftDialog(
                this,
                DialogInterface.OnClickListener { _, _ ->
                    trackDiscoverShareModalExit()
                    super.onBackPressed()
                }
            )
        } else {
            trackDiscoverShareModalExit()
            super.onBackPressed()
        }
    }

    // Only the first discover attachment is tracked.
    private fun trackDiscoverShareModalExit() {
        // The returns exit the whole method from inside the inline forEach. Attachments of other
        // types are skipped. For [image, resource with empty contentType, collection], the
        // resource branch sends nothing but still returns, so the collection is never tracked.
        mComposerData?.attachments?.forEach { attachment ->
            when (attachment) {
                is DiscoverSingleResource -> {
                    val id = attachment.id
                    val type = attachment.contentType
                    val isPrivate = attachment.isPrivate
                    if (!type.isNullOrEmpty()) {
                        TrackDiscoverShareModal.DiscoverShareModalXBtnClick().send(
                            null,
                            isPrivate,
                            id,
                            type!!.uppercase(Locale.US)
                        )
                    }
                    return
                }
                is DiscoverCollection -> {
                    TrackDiscoverShareModal.DiscoverCollectionShareModalXBtnClick().send(
                        attachment.id,
                        null,
                        null,
                        "COLLECTION"
                    )
                    return
                }
            }
        }
    }

    override fun onSharePopupMenuClick(position: Int) {
        // Only the label text changes here. Positions 0, 1 and 2 map to public, class and group,
        // and any other position is just logged.
        when (position) {
            0 -> {
                findViewById<TextView>(R.id.text_view_selected_share_option)?.setText(R.string.public_sharing)
            }

            1 -> {
                findViewById<TextView>(R.id.text_view_selected_share_option)?.setText(R.string.post_to_class)
            }

            2 -> {
                findViewById<TextView>(R.id.text_view_selected_share_option)?.setText(R.string.post_to_group)
            }

            else -> {
                LogUtil.e { "Invalid share menu position." }
            }
        }
    }

    override fun showEmailVerificationDialog() {
        EmailVerificationUtil.showEmailVerificationDialog(this)
    }

    override fun verifyEmail() {
        // The request is added to the queue here. No callback of its own handles its result.
        GetEmailVerificationRequest(Session.getCurrentUserId(), null).addToQueue(this)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        val currentFragment = mainContentFragment as? ComposerFragment
        currentFragment?.onBottomSheetOptionSelected(option)
    }

    override fun onNegativeClick(dialogInterface: PromptDialogInterface?, which: String?) {
        // Passing false presumably lets the prompt close without holding it open. The same call
        // handles cancel below.
        dialogInterface?.postponeDismiss(false)
    }

    override fun onPositiveClick(dialogInterface: PromptDialogInterface?, which: String?) {
        // Only the email-verification prompt tag is handled. A positive click from any other tag
        // does nothing.
        when (which) {
            "email_verification_prompt_dialog" -> {
                sendEmailVerificationLink(dialogInterface)
            }
        }
    }

    override fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?) {
        val currentFragment = mainContentFragment as? ComposerFragment
        if (currentFragment != null) {
            currentFragment.setGalleryAttachments(galleryAttachmentUris)
        }
    }

    override fun onTakePhotoButtonClick() {
        val currentFragment = mainContentFragment as? ComposerFragment
        currentFragment?.showTakeNewMediaSelectionBottomSheet()
    }

    override fun onOpenGalleryButtonClick() {
        val currentFragment = mainContentFragment as? ComposerFragment
        currentFragment?.showGallerySelectionBottomSheet()
    }

    /**
     * The request is sent even when dialogInterface is null; only the dialog updates are skipped.
     */
    private fun sendEmailVerificationLink(dialogInterface: PromptDialogInterface?) {
        dialogInterface?.setPositiveButtonShowLoading(true)
        SendVerificationEmailRequest(
            Session.getCurrentUserEmail(),
            object : NetworkCallback<ValidateEmail>() {
                // On success, the spinner and both buttons are hidden and the success sign is
                // shown. postponeDismiss(true) is then called, whereas the cancel paths pass
                // false.
                override fun onSuccess(response: ValidateEmail?) {
                    dialogInterface?.run {
                        setPositiveButtonShowLoading(false)
                        setPositiveButtonVisibility(View.INVISIBLE)
                        setNegativeButtonVisibility(View.INVISIBLE)
                        setSuccessSignVisibility(View.VISIBLE)
                        postponeDismiss(true)
                    }
                }

                // On failure, only the spinner is cleared, so both buttons stay visible and the
                // user can press send again.
                override fun onError(error: NetworkError) {
                    dialogInterface?.setPositiveButtonShowLoading(false)
                    NetworkErrorHandler.showToast(error)
                }
            }
        ).addToQueue(this)
    }

    override fun onOrientationChanged(
        portrait: Boolean,
        dialogInterface: PromptDialogInterface?,
        which: String?
    ) {
        // The header image is shown only in portrait and collapsed otherwise.
        dialogInterface?.setHeadImageViewVisibility(
            if (portrait) View.VISIBLE else View.GONE
        )
    }

    override fun onCancel(dialogInterface: PromptDialogInterface?, which: String?) {
        dialogInterface?.postponeDismiss(false)
    }

    /**
     * Inside the composer, the keyboard is kept only when the fragment supports rich text. Other
     * fragments use the base rule.
     */
    override fun shouldHideKeyboard(): Boolean {
        val fragment = mainContentFragment
        return if (fragment is ComposerFragment) {
            !fragment.isSupportRichText
        } else {
            super.shouldHideKeyboard()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createIntent(composerData: ComposerData?, fromPage: String? = ""): Intent {
            // Uses the application instance as the Context, so no activity is needed to build the
            // intent.
            val intent = Intent(Edmodo.getInstance(), ComposerActivity::class.java)
            // These extra keys must match the ones read in onCreate, or the composer starts with
            // an empty ComposerData and a null source page.
            intent.putExtra("data", composerData)
            intent.putExtra("gif_from_page", fromPage)
            return intent
        }
    }
}
