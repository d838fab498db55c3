/*
 * Lets the user write and send a stream post, a note or a poll, to chosen recipients, or edit an
 * existing message. onCreate restores ComposerData, recipients, poll, selected audience options
 * and scraping state from saved state or from arguments. onViewCreated then picks one setup path:
 * editing, a new student post, preset recipients, or an open audience chooser. Recipients come
 * from three places: the picker activity (request 805), the publish-options activity (811), or the
 * popup option lists that fill mPublicSharingSelected, which updateRecipients turns into
 * mRecipients and mIsPublic. The send menu item runs sendMessage, which validates the input and
 * queues one create or update request; each request's callback ends in onSendMessageSuccess or
 * onSendMessageError. Body edits are debounced for two seconds before a URL in the text is scraped
 * into a Link attachment through the LinkThumbnailUtil callbacks.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.finish
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.PermissionCallback
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.DistrictAdministrator
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.SchoolAdministrator
import com.edmodo.app.model.datastructure.ZoomRecordingFile
import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.datastructure.recipients.AllConnections
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.datastructure.webpages.Webpage
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetDistrictAdminRequest
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.get.GetSchoolAdminRequest
import com.edmodo.app.model.network.post.CreateNoteIndividualRequest
import com.edmodo.app.model.network.post.CreateNoteRequest
import com.edmodo.app.model.network.post.CreatePollIndividualRequest
import com.edmodo.app.model.network.post.CreatePollRequest
import com.edmodo.app.model.network.post.ShareZoomRecordingFileRequest
import com.edmodo.app.model.network.put.UpdateActivityStudioRequest
import com.edmodo.app.model.network.put.UpdateNoteRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.page.stream.composer.gif.GifStreamActivity
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper
import com.edmodo.app.page.stream.composer.view.StreamRecipientToken
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackCommunity
import com.edmodo.app.track.TrackDiscoverShareModal
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.track.TrackShare
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EdmodoLibraryItemUtil
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.HashtagUtil
import com.edmodo.app.util.LinkThumbnailUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.MenuUtil
import com.edmodo.app.util.PublisherLinkUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.AddAttachmentView
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.EdmodoListPopupWindow
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.ImageUtil

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * The listener interfaces let the recipient token, attachment bar, popup adapter, link scraper and
 * rich-text header sheet call back into this fragment. The Parcelable type argument goes with
 * getInitData, which returns null.
 */
class ComposerFragment : BaseComposerFragment<Parcelable>(), PopupOptionsAdapter.PopupOptionsAdapterListener, StreamRecipientToken.RecipientTokenListener, AddAttachmentView.AddAttachmentViewListener, LinkThumbnailUtil.LinkThumbnailUtilListener, RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener {
    /**
     * setShareType returns a value that is assigned back to this field (see onShareContainerClick
     * and handleNewStudentMessage), so later reads of type see the change. This default instance
     * is replaced in onCreate whenever "data" is present.
     */
    private var mComposerData = ComposerData()
    /**
     * Source page handed to the GIF helper, picker and tracking. It stays empty when no
     * "gif_from_page" was supplied, and the picker tracking event is then skipped.
     */
    private var mFromPage = ""
    /**
     * The recipients actually sent with every create request. The field is filled from saved state
     * or arguments, from picker result 805, or from the message being edited. It is also rebuilt
     * from scratch by updateRecipients, which clears it first.
     */
    private var mRecipients: MutableList<BaseRecipient> = mutableListOf<BaseRecipient>()
    /**
     * Audience options chosen from the public, school or district lists. In single-select mode it
     * holds at most one option. In multi-select mode the popup toggle never removes the last
     * remaining option. The capacity of 3 is only a sizing hint.
     */
    private val mPublicSharingSelected = ArrayList<PopupOption?>(3)
    /**
     * Becomes true only when a PUBLIC_ALL_EDMODO option is among the selected options. It switches
     * the body hint, lets sendMessage skip the empty-recipients check, turns on email verification
     * and is sent as the public flag of note requests.
     */
    private var mIsPublic = false

    /**
     * The Link attachment made from a URL in the body. It is kept so a later edit can find it,
     * compare its URL and remove it from mNonMediaAttachments.
     */
    private var mScrapedLink: Link? = null
    /**
     * True from onWebpageCreated until the fetch succeeds or fails. While it is true,
     * createLinkFromUrlInMessageBody returns at once, so no second link is started mid-fetch.
     */
    private var mIsScrapingThumbnail = false
    /**
     * Used only to post and cancel the delayed scraping runnable. This is what lets each new
     * keystroke restart the delay.
     */
    private val mLinkScrapingHandler = Handler()
    private var mLinkScrapingRunnable: Runnable? = null
    /**
     * A non-null poll sends sendMessage down the poll path and lets an empty body pass validation.
     * It is set by result 803 and cleared by onDeletePollButtonClick.
     */
    private var mPoll: Poll? = null

    // Check as an admin for this community
    private var mAdminUserId: Long = 0L
    /**
     * mAdminUserId above stays 0 until an admin lookup in setupPostAsAdmin succeeds, and a null
     * response also yields 0. The create requests use it as asUserId only when the admin toggle
     * row is visible and checked. mCommunityType receives the second argument of
     * initializePostAsAdmin.
     */
    private var mCommunityType = 0

    /**
     * Captured in onPrepareOptionsMenu so checkSendBtnActive can re-toggle the send item after the
     * menu is built, for example when a publish option or the body changes.
     */
    private var mMenuSendItem: MenuItem? = null

    /**
     * Replaced with a fresh adapter whenever a popup or default audience is set up. It always
     * holds the option list of the most recent popup type.
     */
    private var mPopupOptionsAdapter: PopupOptionsAdapter? = null
    /**
     * Stays null when the host activity does not implement ComposerFragmentListener.
     * Email-verification prompts and share-popup callbacks are then skipped.
     */
    private var mListener: ComposerFragmentListener? = null

    /**
     * Rich text requires the message body to be shown and the group rich-text flag to be on. A new
     * post then qualifies only with a CLASS, GROUP or CLASS_AND_GROUP share type. Otherwise it
     * qualifies only when the message being edited has recipients that are only groups. Example:
     * type PUBLIC with nothing to edit gives false.
     */
    val isSupportRichText: Boolean
        get() = if( showMessageBody() && ABTestUtils.isGroupRichTextEnable()) {
            if (isFromClassOrGroup) {
                true
            } else {
                val message = mComposerData.messageToEdit
                message?.recipients?.isOnlyGroups == true
            }
        }else false

    /**
     * Decides whether notes and polls are sent through the per-recipient "individual" requests
     * with a confirmation dialog for several recipients.
     */
    private val isFromClassOrGroup: Boolean
        get() = mComposerData.type == ShareType.CLASS_AND_GROUP || mComposerData.type == ShareType.GROUP || mComposerData.type == ShareType.CLASS


    /**
     * Implemented by the host activity. onAttach stores it, and the share popup and the
     * email-verification checks call it.
     */
    interface ComposerFragmentListener {
        fun onSharePopupMenuClick(position: Int)
        fun showEmailVerificationDialog()
        fun verifyEmail()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast failure is only logged, so the fragment still works without a listener.
        if (context is ComposerFragmentListener) {
            mListener = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement ComposerFragmentListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.composer_fragment
    }

    /**
     * Sets up the header, recipient token, list adapter and attachment bar, then chooses one
     * recipient mode. It also wires the admin toggle and the default audience, and shows or hides
     * the rich-text row.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val avatarUrl = Session.getCurrentUserAvatarLargeImageUrl()
        ImageUtil.loadUserAvatarImage(context, avatarUrl, requireView().findViewById(R.id.image_view_avatar), false)
        setNameTextView(false)
        (requireView().findViewById<View?>(R.id.recipient_token) as StreamRecipientToken?)?.listener = this
        (requireView().findViewById<View?>(R.id.recycler_view) as RecyclerView?)?.setLayoutManager(LinearLayoutManager(this.context))
        (requireView().findViewById<View?>(R.id.recycler_view) as RecyclerView?)?.setAdapter(mAdapter)
        requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.setListener(this)
        // The poll button appears only when ComposerData allows polls and the current user is not
        // a student.
        requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.togglePollButtonVisibility((mComposerData.isPollAllowed && Session.getCurrentUserType() != User.TYPE_STUDENT))
        // The initial GIF availability is computed from whatever recipients onCreate restored.
        checkGiphyEnable()
        // The branch order matters. Editing wins over everything, and a student always goes to
        // handleNewStudentMessage even with preset recipients, which that method still displays.
        // The last branch opens the chooser and shows the hashtag hint when ComposerData carries a
        // non-empty hashtag.
        if (mComposerData.messageToEdit != null) {
            handleEditingMessage()
        } else if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            handleNewStudentMessage()
        } else if (!mRecipients.isEmpty()) {
            handlePresetRecipient()
        } else {
            (requireView().findViewById<View?>(R.id.recipient_token) as StreamRecipientToken?)?.toggleDropDownArrow(true)
            if (mComposerData.hashtag?.isEmpty() == false) {
                requireView().findViewById<TextView>(R.id.composer_hint_with_hashtag)?.visibility = View.VISIBLE
            }
        }

        // A body already set, such as restored text or the hashtag seeded in onCreate, is kept.
        // The ComposerData body text is only used when nothing was set and it is non-empty.
        if (mMessageBodyText == null) {
            if (mComposerData.messageBodyText?.isEmpty() == false) {
                mMessageBodyText = mComposerData.messageBodyText
            }
        }

        // A take-picture request opens the camera right away through the attachment manager.
        if (mComposerData.isTakePicture) {
            mAttachmentManager?.onTakePhotoClick()
        }

        // Set share audience texts if needed
        var sendAsMySchool = -1

        // sendAsMySchool keeps the sentinel -1 for every type except SCHOOL and DISTRICT. Those
        // two also label the token with the staff audience and send a display tracking event.
        when (mComposerData.type) {
            ShareType.SCHOOL -> {
                sendAsMySchool = R.string.send_as_my_school
                requireView().findViewById<StreamRecipientToken>(R.id.recipient_token)?.setText(R.string.my_school_staff)

                // Log track event
                TrackCommunity.TrackSchoolStreamPostComposerDisplay().send()
            }
            ShareType.DISTRICT -> {
                sendAsMySchool = R.string.send_as_my_district
                requireView().findViewById<StreamRecipientToken>(R.id.recipient_token)?.setText(R.string.my_district_staff)

                // Log track event
                TrackCommunity.TrackDistrictStreamPostComposerDisplay().send()
            }
            else -> {
            }
        }

        // The toggle label is set only when a school or district string was chosen above.
        if (sendAsMySchool != -1) {
            requireView().findViewById<TextView>(R.id.admin_toggle_textview)?.setText(sendAsMySchool)
        }

        // Check as an admin by default
        requireView().findViewById<SwitchCompat>(R.id.admin_toggle_button)?.isChecked = true

        // Flipping the switch swaps the label between the community string and
        // R.string.send_as_me. It also swaps the header name between the community and the user.
        // The create methods read the checked state only at send time.
        requireView().findViewById<SwitchCompat>(R.id.admin_toggle_button)?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                requireView().findViewById<TextView>(R.id.admin_toggle_textview)?.setText(if (isChecked) sendAsMySchool else R.string.send_as_me)
                setNameTextView(isChecked)
            }
        })

        // A default audience is applied only to new posts, because editing keeps the original
        // message's recipients. PUBLIC from the home stream uses the publish row. Other PUBLIC
        // posts and SCHOOL preselect the first popup option. All remaining types only lock a fixed
        // recipient.
        if (mComposerData.messageToEdit == null) {
            when (mComposerData.type) {
                ShareType.PUBLIC ->
                    if (isFormHomeStreamAndPublish) initPublishRecipients() else initPublicDefaultAudience()
                ShareType.SCHOOL -> initSchoolDefaultAudience()
                else -> initClassGroupRecipients()
            }
        }

        // The dialog appears only on first creation, not after a configuration change, and only
        // for public posts that still need email verification.
        if (savedInstanceState == null && mListener != null && needToVerifyEmail()) mListener?.showEmailVerificationDialog()

        // The attachment bar is hidden for publisher links, ZoomRecordingFile attachments and
        // ActivityStudio items.
        requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.toggleVisibility(isShowAddAttachmentView())

        // When rich text applies, the indicator is handed to the adapter and header clicks are
        // routed back here through onHeaderClick.
        if (isSupportRichText) {
            requireView().findViewById<LinearLayout>(R.id.layout_rich_text_container)?.visibility = View.VISIBLE
            requireView().findViewById<RichTextIndicator>(R.id.rich_text_indicator)?.listener = this
            mAdapter.setRichTextEnable(true)
            mAdapter.setRichTextIndicator(requireView().findViewById<RichTextIndicator>(R.id.rich_text_indicator))
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_rich_text_container)?.visibility = View.GONE
        }
    }

    /**
     * With the admin option on and ComposerData holding recipients, the header shows the first
     * ComposerData recipient's name (not mRecipients). Otherwise it shows the signed-in user's
     * formal name.
     */
    private fun setNameTextView(isCheckAsAdmin: Boolean) {
        val nameTextView = requireView().findViewById<TextView>(R.id.name_text_view)
        if (nameTextView != null) {
            val toSetName: CharSequence? = if (isCheckAsAdmin && mComposerData.recipients?.isNotEmpty() == true) {
                mComposerData.recipients?.getOrNull(0)?.name
            } else {
                Session.getCurrentUserFormalName()
            }
            nameTextView.text = toSetName
        }
    }

    private fun initClassGroupRecipients() {
        // A fixed recipient disables the token, so onRecipientTokenClick cannot open the picker.
        if (mComposerData.isFixedRecipient) requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.isEnabled = false
    }

    /**
     * Replaces the recipient token with the publish row and restores the option saved from the
     * last post. Tapping the row opens PublishRecipientsActivity with the current share type, and
     * its result comes back as request 811.
     */
    private fun initPublishRecipients() {
        requireView().findViewById<LinearLayout>(R.id.rl_publish_recipient)?.visibility = View.VISIBLE
        requireView().findViewById<StreamRecipientToken>(R.id.recipient_token)?.visibility = View.GONE

        updatePublishOption(sharePrefSelectOption)

        requireView().findViewById<LinearLayout>(R.id.rl_publish_recipient)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // getOrNull guards the empty list, so the activity gets a null share type when
                // nothing is selected yet.
                val shareType = if (mPublicSharingSelected.getOrNull(0) != null) mPublicSharingSelected.getOrNull(0)?.shareType else null
                val intent = PublishRecipientsActivity.createIntent(shareType)
                ActivityUtil.startActivityForResult(this@ComposerFragment,
                        intent,
                        811)
            }
        })
    }

    private val sharePrefSelectOption: PopupOption?
        /**
         * get local save share recipient option
         *
         * @return the recipient, or null.
         */
        get() {
            // The stored value is a ShareType enum name. It returns null when the pref is empty or
            // when no current public option has a shareType with that name.
            val type: String = SharedPref.get(SharedPrefKey.POST_PUBLISH_RECIPIENTS)
            if (type.isNotEmpty()) {
                val options = PublishRecipientsFragment.createPublicOptions(activity)
                for (option in options) {
                    if (type == option.shareType.name) {
                        return option
                    }
                }
            }
            return null
        }

    /**
     * save local save share recipient type
     *
     * @param option PopupOption
     */
    private fun saveSharePrefSelectOption(option: PopupOption?) {
        // A null option is ignored, so a result without an option keeps the previously saved
        // choice.
        if (option == null) {
            return
        }
        SharedPref.set(SharedPrefKey.POST_PUBLISH_RECIPIENTS, option.shareType.name)
    }

    /**
     * Updates the publish row only when its views exist, then replaces the selection with the
     * option. A null option shows the "select who" prompt and leaves the selection empty.
     * mRecipients is then not rebuilt, because updateRecipients runs only for a non-null option.
     */
    private fun updatePublishOption(option: PopupOption?) {
        if (requireView().findViewById<TextView?>(R.id.tv_recipient_name) != null) {
            if (option == null) {
                requireView().findViewById<TextView?>(R.id.tv_visible_to)?.visibility = View.GONE
                requireView().findViewById<ImageView?>(R.id.iv_recipient_icon)?.visibility = View.GONE
                requireView().findViewById<TextView?>(R.id.tv_recipient_name)?.setText(R.string.select_who_see_this_post)
            } else {
                requireView().findViewById<TextView?>(R.id.tv_visible_to)?.visibility = View.VISIBLE
                // An audienceIcon of 0 means no icon, and the icon view keeps its previous
                // visibility and image.
                if (option.audienceIcon != 0) {
                    requireView().findViewById<ImageView?>(R.id.iv_recipient_icon)?.visibility = View.VISIBLE
                    requireView().findViewById<ImageView?>(R.id.iv_recipient_icon)?.setImageResource(option.audienceIcon)
                }
                requireView().findViewById<TextView?>(R.id.tv_recipient_name)?.setText(option.name)
            }
        }

        mPublicSharingSelected.clear()
        if (option != null) {
            mPublicSharingSelected.add(option)
            updateRecipients()
        }
    }

    private fun initPublicDefaultAudience() {
        mPopupOptionsAdapter = PopupOptionsAdapter(context, PopupOptionsAdapter.TYPE_PUBLIC_OPTIONS, this)
        // Preselects the first option of the public adapter type as the audience; the school type
        // is used below.
        mPublicSharingSelected.add(mPopupOptionsAdapter?.getItem(0))
        // afterRecipientsChanged renders the token from the preselected option and rebuilds
        // mRecipients and mIsPublic from it.
        afterRecipientsChanged()
    }

    private fun initSchoolDefaultAudience() {
        // The same preselection as the public case, using the school option list.
        mPopupOptionsAdapter = PopupOptionsAdapter(context, PopupOptionsAdapter.TYPE_SCHOOL_OPTIONS, this)
        mPublicSharingSelected.add(mPopupOptionsAdapter?.getItem(0))
        afterRecipientsChanged()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while the post is public and verification is still needed. This is
        // separate from the one-time dialog in onViewCreated.
        if (mListener != null && needToVerifyEmail()) mListener?.verifyEmail()
    }

    private val isFormHomeStreamAndPublish: Boolean
        get() {
            // True only for PUBLIC posts opened from the stream page whose class name matches
            // MainStreamFragment.
            return mComposerData.type == ShareType.PUBLIC && MainStreamFragment::class.java.getName() == mComposerData.previousPage
        }

    private val isFormDiscoverPage: Boolean
        get() {
            // The hint and tracking compare previousPage against the literal "discover_page".
            return "discover_page" == mComposerData.previousPage
        }

    private fun isShowAddAttachmentView(): Boolean {
        // Do not show add attachment view for publisher link
        return !isPublisherLink() && !isZoomRecordingFile() && !isActivityStudio()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.composer_fragment_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The item is looked up again on each menu preparation, so mMenuSendItem always points at
        // the current menu's item.
        mMenuSendItem = menu.findItem(MENU_ID_SEND)
        MenuUtil.toggleMenuItemEnabled(mMenuSendItem, isSendEnabled)
        // The admin lookup starts only when ComposerData asks for it and at least one recipient
        // exists. setupPostAsAdmin reads mRecipients[0], so this check keeps that index valid.
        if (mComposerData.isCheckAsAdmin && !mRecipients.isEmpty()) {
            // If this message came from an admin's fragment and has recipients,
            // set up posting as admin
            setupPostAsAdmin(mMenuSendItem)
        }
    }

    /**
     * && binds tighter than ||, so send is enabled when no upload is running and either this is
     * not the home-stream publish mode, or an option is selected and the body is not blank.
     * Example: publish mode with an option selected and a body of "  " gives false.
     */
    private val isSendEnabled: Boolean
        get() = (mAttachmentManager?.isUploading != true
                && (!isFormHomeStreamAndPublish || mPublicSharingSelected.isNotEmpty() && mMessageBodyText?.isNotBlank() == true))

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        // Only the send item is handled here. Every other item goes to the base class.
        if (item.itemId === MENU_ID_SEND) {
            sendMessage()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A created or edited poll replaces the other content, so the attachment bar and
            // rich-text row are hidden and the list is refreshed to show the poll.
            803 -> if (resultCode === Activity.RESULT_OK) {
                mPoll = if (data != null) data.getParcelableExtra("poll") else null
                requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.toggleVisibility(false)
                requireView().findViewById<LinearLayout>(R.id.layout_rich_text_container)?.visibility = View.GONE
                notifyDataSetChanged()
            }
            // The chosen publish option updates the row, is saved as the default for next time and
            // re-evaluates the send button.
            811 -> {
                if (resultCode === Activity.RESULT_OK) {
                    val option = if (data != null) data.getParcelableExtra<PopupOption?>("recipients_option") else null
                    updatePublishOption(option)
                    saveSharePrefSelectOption(option)
                    checkSendBtnActive()
                }
            }
            // The picker's list replaces mRecipients, falling back to an empty list. GIF
            // availability is recomputed because it depends on the chosen groups.
            805 -> {
                if (resultCode === Activity.RESULT_OK) {
                    mRecipients = data?.getParcelableArrayListExtra<BaseRecipient>("recipients") ?: mutableListOf<BaseRecipient>()
                    requireView().findViewById<StreamRecipientToken>(R.id.recipient_token)?.setText(mRecipients)
                    checkGiphyEnable()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * GIF support is checked in steps. If the helper disallows GIFs for mFromPage, the button is
     * hidden. With no recipients it is shown. If any Group recipient has GIF attachment enabled,
     * it is shown. A teacher triggers a query for owner or co_teacher memberships in those groups:
     * the button is shown, disabled when none come back, and hidden on error. A student sees it
     * disabled. Other user types with no enabled group get no change.
     */
    private fun checkGiphyEnable() {
        if (GifStreamHelper.isGifAttachable(mFromPage)) {
            if (!mRecipients.isEmpty()) {
                val groupIds: MutableList<Long?> = ArrayList()
                val gifEnableGroupIds: MutableSet<Long?> = LinkedHashSet()
                for (recipient in mRecipients) {
                    // Only Group recipients count. Their ids go into the membership query, and
                    // enabled ones go into the set that decides the first branch.
                    if (recipient!!.recipientType == BaseRecipient.GROUP && recipient is Group) {
                        val group = recipient
                        groupIds.add(group.id)
                        if (group.isEnableGifAttachment) {
                            gifEnableGroupIds.add(group.id)
                        }
                    }
                }
                if (!gifEnableGroupIds.isEmpty()) {
                    showGifAttachment()
                } else if (Session.isTeacher()) {
                    // Example: a teacher picks two groups, neither GIF-enabled, and owns neither.
                    // The response is empty, so the button shows but is disabled.
                    val getGroupMembershipRequest = GetGroupMembershipsRequest("owner,co_teacher", Session.getCurrentUserId(), groupIds, object : NetworkCallbackWithHeaders<MutableList<GroupMembership?>?>() {
                        override fun onSuccess(response: MutableList<GroupMembership?>?, headers: MutableMap<String?, String?>?) {
                            showGifAttachment()
                            if (response == null || response.isEmpty()) disableGifAttachment()
                        }

                        override fun onError(error: NetworkError) {
                            hideGifAttachment()
                        }
                    })
                    getGroupMembershipRequest.addToQueue(this)
                } else if (Session.isStudent()) {
                    showGifAttachment()
                    disableGifAttachment()
                }
            } else {
                showGifAttachment()
            }
        } else {
            hideGifAttachment()
        }
    }

    private fun showGifAttachment() {
        requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.showGifAttachment()
    }

    private fun hideGifAttachment() {
        requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.hideGifAttachment()
    }

    private fun disableGifAttachment() {
        requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.disableGifAttachment()
    }

    private fun checkSendBtnActive() {
        // Outside the home-stream publish mode the send state is only evaluated when the menu is
        // prepared.
        if (isFormHomeStreamAndPublish) {
            MenuUtil.toggleMenuItemEnabled(mMenuSendItem, isSendEnabled)
        }
    }

    override fun isPublicOptionSelected(popupOption: PopupOption?): Boolean {
        // Used by PopupOptionsAdapter to mark options as selected. It relies on PopupOption
        // equality.
        return mPublicSharingSelected.contains(popupOption)
    }

    /**
     * Institution-style types show a popup of audience options. Every other type opens
     * SelectRecipientsActivity with the current recipients, passing single-select when multiple
     * selection is off, and the result comes back as 805.
     */
    override fun onRecipientTokenClick() {
        when (mComposerData.type) {
            ShareType.ALL, ShareType.PUBLIC -> onInstitutionSharingTokenClick(PopupOptionsAdapter.TYPE_PUBLIC_OPTIONS)
            ShareType.SCHOOL -> onInstitutionSharingTokenClick(PopupOptionsAdapter.TYPE_SCHOOL_OPTIONS)
            ShareType.DISTRICT -> onInstitutionSharingTokenClick(PopupOptionsAdapter.TYPE_DISTRICT_OPTIONS)
            else -> {
                val intent: Intent = SelectRecipientsActivity.createIntent(mComposerData.type, mRecipients, !mComposerData.isMultipleSelect, false)
                ActivityUtil.startActivityForResult(this, intent, 805)
            }
        }
    }

    /**
     * A public post suggests a hashtag, a post from the discover page gets its own hint, and
     * everything else gets the default hint.
     */
    override fun getMessageBodyHint(): String? {
        val hint: String?
        hint = (if (mIsPublic) {
            getString(R.string.composer_message_body_with_hashtag)
        } else if (isFormDiscoverPage) {
            getString(R.string.composer_discover_share_body_hint)
        } else {
            getString(R.string.composer_message_body_hint)
        })
        return hint
    }

    /**
     * Every body change restarts the delayed link scan. The hashtag hint shows only while the body
     * equals the hashtag exactly, so any typed text hides it. The send item is re-checked in
     * publish mode.
     */
    override fun setMessageBodyText(messageBody: String?) {
        super.setMessageBodyText(messageBody)
        createLinkFromUrlInMessageBody(messageBody)
        requireView().findViewById<TextView>(R.id.composer_hint_with_hashtag)?.isVisible = mComposerData.hashtag == messageBody
        checkSendBtnActive()
    }

    override fun getPoll(): Poll? {
        return mPoll
    }

    /**
     * Editing reuses request 803, so the returned poll replaces mPoll just like a new one.
     */
    override fun onEditPollButtonClick(poll: Poll?) {
        val pollIntent: Intent = CreatePollActivity.createIntent(mPoll)
        ActivityUtil.startActivityForResult(this, pollIntent, 803)
    }

    /**
     * Removing the poll reverses what result 803 did: the attachment bar and rich-text row come
     * back and the list is refreshed.
     */
    override fun onDeletePollButtonClick() {
        mPoll = null
        requireView().findViewById<AddAttachmentView>(R.id.add_attachment_container)?.toggleVisibility(true)
        requireView().findViewById<LinearLayout>(R.id.layout_rich_text_container)?.visibility = View.VISIBLE
        notifyDataSetChanged()
    }

    override fun isPublisherLink(): Boolean {
        // When editing, the decision comes from the message itself rather than the base class's
        // attachment-based check.
        return if (mComposerData.messageToEdit != null) PublisherLinkUtil.isPublisherLink(mComposerData.messageToEdit) else super.isPublisherLink()
    }

    override fun isZoomRecordingFile(): Boolean {
        // Only the first attachment is examined. Edits read the loaded non-media list, while new
        // posts read the attachments passed in ComposerData.
        val attachableList = if (mComposerData.messageToEdit != null) mNonMediaAttachments else mComposerData.attachments
        return EdmodoLibraryItemUtil.isZoomRecordingFile(attachableList?.firstOrNull())
    }

    override fun isActivityStudio(): Boolean {
        val attachableList = if (mComposerData.messageToEdit != null) mNonMediaAttachments else mComposerData.attachments
        return EdmodoLibraryItemUtil.isActivityStudio(attachableList?.firstOrNull())
    }

    /**
     * Both branches also require the discover merchandising flag. A new post checks the combined
     * non-media and media lists.
     */
    override fun isDiscoverCard(): Boolean {
        return if (mComposerData.messageToEdit != null) {
            ABTestUtils.isDiscoverMerchandisingEnabled() && DiscoverShareHelper.isDiscoverCard(mComposerData.messageToEdit)
        } else ABTestUtils.isDiscoverMerchandisingEnabled() && DiscoverShareHelper.isDiscoverCard(mNonMediaAttachments + mMediaAttachments)
    }

    override fun onAddNonMediaButtonClick() {
        val library = getString(LibraryUserType.libraryOrBackpackRes(R.string.from_my_library))
        val device = getString(R.string.from_my_device)
        val link = getString(R.string.link)
        // The option ids are the same constants that onBottomSheetOptionSelected dispatches on.
        val options: MutableList<BottomSheetOption> = mutableListOf<BottomSheetOption>(
                BottomSheetOption(SHEET_ID_ADD_FILE_LIBRARY, library),
                BottomSheetOption(SHEET_ID_ADD_FILE_DEVICE, device),
                BottomSheetOption(SHEET_ID_ADD_LINK, link))
        val sheet = ListSelectionBottomSheetFragment.newInstance(getString(R.string.add), options)
        sheet.showOnResume(activity)
    }

    override fun onAddMediaButtonClick() {
        // The gallery opens only after read-storage permission is granted. Nothing happens on
        // denial.
        mAttachmentManager?.requestReadExternalStoragePermission(object : PermissionCallback {
            override fun onPermissionGranted() {
                showMediaGallery()
            }
        })
    }

    override fun onAddPollButtonClick() {
        // A poll cannot coexist with other content. When body text or attachments exist, the user
        // must confirm in the dialog, and the confirmation empties the body and both attachment
        // lists before opening the poll screen.
        if (mMessageBodyText.isNullOrEmpty() && mMediaAttachments.isEmpty() && mNonMediaAttachments.isEmpty()) {
            openCreatePollActivity()
        } else {
            // Adding a poll clears the message body and all attachments.
            AlertDialogFactory.showAddPollDeleteContentDialog(activity, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    mMessageBodyText = ""
                    mMediaAttachments.clear()
                    mNonMediaAttachments.clear()
                    notifyDataSetChanged()
                    openCreatePollActivity()
                }
            })
        }
    }

    override fun onAddGifButtonClick() {
        // Tracking needs a known source page. The picker still opens with an empty page when the
        // fragment is added.
        if (mFromPage.isNotEmpty()) {
            TrackGiphy.GiphyPickerLauncher().send(mFromPage, "post")
        }
        if (isAdded) {
            val intent = GifStreamActivity.createIntent(mFromPage, "post")
            // Request code 111 is not matched in this class's onActivityResult, so its result
            // falls through to the base class.
            ActivityUtil.startActivityForResult(this, intent, 111)
            activity?.overridePendingTransition(R.anim.push_up_in, 0)
        }

    }

    override fun onAddSketchButtonClick() {
        onDrawSketchClick()
    }

    /**
     * A placeholder Link with the default thumbnail (last argument true) is attached immediately.
     * The scraping flag then blocks new scans until the fetch finishes.
     */
    override fun onWebpageCreated(webpage: Webpage?) {
        if (webpage != null) {
            val link = Link(webpage.title, webpage.uri, webpage.image, true)
            mIsScrapingThumbnail = true
            mScrapedLink = link
            mNonMediaAttachments.add(link)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * When no placeholder exists, a Link with the fetched image is created. Otherwise the
     * placeholder is updated in place, which keeps it the same object in mNonMediaAttachments for
     * later removal.
     */
    override fun onWebpageFetchSuccess(webpage: Webpage?) {
        if (webpage != null) {
            mIsScrapingThumbnail = false
            if (mScrapedLink == null) {
                val link = Link(webpage.title, webpage.uri, webpage.image, false)
                mScrapedLink = link
                mNonMediaAttachments.add(link)
            } else {
                mScrapedLink?.thumbUrl = webpage.image
                mScrapedLink?.isDefaultThumb = false
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onWebpageFetchFailure(webpage: Webpage?) {
        // Only the flag is cleared, and a placeholder link stays attached with its default
        // thumbnail.
        mIsScrapingThumbnail = false
    }

    /**
     * Shows the sharing-type popup. The chosen type sets the token prompt and becomes the new
     * ComposerData share type, and the popup position is forwarded to the host listener. A type
     * outside CLASS, PUBLIC and GROUP is logged but still applied.
     */
    fun onShareContainerClick() {
        val popupWindow: EdmodoListPopupWindow = getListPopupWindow(PopupOptionsAdapter.TYPE_SHARING_OPTIONS)
        popupWindow.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, clickedView: View?, position: Int, id: Long) {
                val popupOption = adapterView?.getItemAtPosition(position) as? PopupOption
                val shareType = popupOption?.shareType
                when (shareType) {
                    ShareType.CLASS -> requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(R.string.choose_class)
                    ShareType.PUBLIC -> requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(R.string.select_recipient)
                    ShareType.GROUP -> requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(R.string.choose_group)
                    else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid share type: $shareType"))
                }

                if(shareType != null){
                    mComposerData = mComposerData.setShareType(shareType)
                }
                mListener?.onSharePopupMenuClick(position)
                requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.toggleDropDownArrow(true)
                popupWindow.dismiss()
            }
        })
        popupWindow.show()
    }

    /**
     * Reconciles media attachments with the gallery's URIs, touching only LocalFile entries.
     * Example: existing A and B with returned B and C removes A, keeps B and creates C. Returned B
     * alone removes A, adds nothing and calls onAttachmentChange.
     */
    fun setGalleryAttachments(galleryAttachmentUris: List<Uri?>?) {
        val galleryAttachments = galleryAttachmentUris?.filterNotNull()?.toMutableList() ?: mutableListOf()
        var hasNonEmptyLocalFiles = false
        val iterator = mMediaAttachments.iterator()
        while (iterator.hasNext()) {
            val attachable = iterator.next()
            if (attachable is LocalFile) {
                // Matched URIs are dropped from the proposed list, so only unseen URIs reach
                // createLocalFile below.
                if (galleryAttachments.contains(attachable.uri)) {
                    // The proposed attachments already contains an existing file, do nothing.
                    galleryAttachments.remove(attachable.uri)
                } else {
                    // The proposed attachments does not include the existing file
                    iterator.remove()
                    hasNonEmptyLocalFiles = true
                }
            }
        }

        // onAttachmentChange runs directly only when files were removed but none were added.
        if (!galleryAttachments.isEmpty()) {
            // Add all the new local files that we don't have yet
            for (uri in galleryAttachments) {
                val localFile = AttachmentsUtil.createLocalFile(context, uri, true)
                onLocalFileCreated(localFile)
            }
        } else if (hasNonEmptyLocalFiles) {
            onAttachmentChange()
        }
    }

    /**
     * Maps the add-file bottom sheet ids to the attachment manager. Unknown ids are only logged.
     */
    fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            SHEET_ID_ADD_FILE_LIBRARY -> mAttachmentManager?.onAddFileFromLibraryClick()
            SHEET_ID_ADD_FILE_DEVICE -> mAttachmentManager?.onAddFileFromDeviceClick()
            SHEET_ID_ADD_LINK -> mAttachmentManager?.onAddLinkClick()
            else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid add file position: ${option.id}"))
        }
    }

    /**
     * Any chosen recipient counts as content, even with an empty body and no attachments or poll.
     */
    fun hasContent(): Boolean {
        return (!mRecipients.isEmpty()
                || (!mMessageBodyText.isNullOrBlank()
                || !mMediaAttachments.isEmpty()
                || !mNonMediaAttachments.isEmpty()
                || mPoll != null)
                )
    }

    override fun onCancel() {} // NO-OP

    protected override suspend fun getInitData(): Parcelable? = null // NO-OP

    /**
     * The post type reported for this composer is always "note", including when a poll is sent.
     */
    override fun getPostType(): String {
        return "note"
    }

    /**
     * Only the first recipient is checked. For district or school Community types the admin of
     * that entity is fetched, and on success the admin toggle row appears. On error only the
     * indicator is hidden, so the post goes out as the user. Non-Community recipients never show
     * the indicator.
     */
    private fun setupPostAsAdmin(sendMenuItem: MenuItem?) {
        val recipient = mRecipients[0]
        if (recipient is Community && activity != null) {
            this.showWaitIndicator(false)

            when (recipient.type) {
                Community.TYPE_DISTRICT, Community.TYPE_PUBLIC_DISTRICT, Community.TYPE_PARENT_DISTRICT -> {
                    val getDistrictAdminRequest = GetDistrictAdminRequest(recipient.entityId, object : NetworkCallback<DistrictAdministrator>() {
                        override fun onSuccess(response: DistrictAdministrator?) {
                            // A null response yields admin id 0 and still shows the toggle.
                            initializePostAsAdmin(response?.userId ?: 0L, 2)
                            this@ComposerFragment.hideWaitIndicator()
                        }

                        override fun onError(error: NetworkError) {
                            this@ComposerFragment.hideWaitIndicator()
                        }
                    })
                    getDistrictAdminRequest.addToQueue(this)
                }
                Community.TYPE_SCHOOL, Community.TYPE_PUBLIC_SCHOOL, Community.TYPE_PARENT_SCHOOL -> {
                    val getSchoolAdminRequest = GetSchoolAdminRequest(recipient.entityId, object : NetworkCallback<SchoolAdministrator>() {
                        override fun onSuccess(response: SchoolAdministrator?) {
                            initializePostAsAdmin(response?.userId ?: 0L, 5)
                            this@ComposerFragment.hideWaitIndicator()
                        }

                        override fun onError(error: NetworkError) {
                            this@ComposerFragment.hideWaitIndicator()
                        }
                    })
                    getSchoolAdminRequest.addToQueue(this)
                }
                else -> this.hideWaitIndicator()
            }
        }
    }


    /**
     * Stores the admin identity used by the create requests, switches the header to the community
     * name and reveals the toggle row that those requests check for visibility.
     */
    private fun initializePostAsAdmin(adminUserId: Long, communityType: Int) {
        mAdminUserId = adminUserId
        mCommunityType = communityType

        setNameTextView(true)

        requireView().findViewById<LinearLayout>(R.id.admin_toggle_container)?.visibility = View.VISIBLE
    }

    /**
     * Each call builds a new adapter for the requested option type, anchors the popup at
     * popup_menu_anchor and offsets it by the same margin both ways.
     */
    private fun getListPopupWindow(adapterType: Int): EdmodoListPopupWindow {
        mPopupOptionsAdapter = PopupOptionsAdapter(context, adapterType, this)
        val popupWindow = EdmodoListPopupWindow(context, mPopupOptionsAdapter, requireView().findViewById(R.id.popup_menu_anchor))
        popupWindow.setWidth(resources.getDimensionPixelSize(R.dimen.composer_share_popup_width))
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
        val margin: Int = resources.getDimensionPixelOffset(R.dimen.guide_spacing_8)
        popupWindow.setVerticalOffset(margin)
        popupWindow.setHorizontalOffset(margin)
        return popupWindow
    }

    /**
     * In single-select mode a tap replaces the selection. In multi-select mode it toggles the
     * option, but the last one cannot be removed. Example: [A, B] and a tap on B gives [A], and a
     * further tap on A keeps [A]. Every dismissal, including tapping outside, rebuilds the token
     * and recipients.
     */
    private fun onInstitutionSharingTokenClick(typeOptions: Int) {
        val popupWindow: EdmodoListPopupWindow = getListPopupWindow(typeOptions)
        popupWindow.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, clickedView: View?, position: Int, id: Long) {
                val popupOption = adapterView?.getItemAtPosition(position) as? PopupOption
                if (popupOption != null) {
                    if (!mComposerData.isMultipleSelect) {
                        mPublicSharingSelected.clear()
                        mPublicSharingSelected.add(popupOption)
                    } else if (!mPublicSharingSelected.contains(popupOption)) {
                        mPublicSharingSelected.add(popupOption)
                    } else {
                        if (mPublicSharingSelected.size > 1) {
                            mPublicSharingSelected.remove(popupOption)
                        }
                    }
                }
                popupWindow.dismiss()
            }
        })
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                afterRecipientsChanged()
            }
        })
        popupWindow.show()
    }

    /**
     * Loads the message's recipients, locks the token, copies the body and splits attachments.
     * Multimedia items and non-media attachments both go into the non-media list. A public message
     * shows the teachers label instead of its recipients.
     */
    private fun handleEditingMessage() {
        mRecipients.clear()
        mComposerData.messageToEdit?.let { message ->
            if (message.recipients != null) {
                mRecipients.addAll(message.recipients.allRecipients)
            }
            if (message.isPublic) {
                requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(R.string.teachers_on_edmodo)
            } else {
                requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(message.recipients)
            }

            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setEnabled(false)

            mMessageBodyText = message.contentText

            message.attachments?.let { attachments ->
                mMediaAttachments.addAll(attachments.mediaAttachments?.filterNotNull() ?: emptyList())
                mNonMediaAttachments.addAll(attachments.multimediaItems?.filterNotNull() ?: emptyList())
                mNonMediaAttachments.addAll(attachments.nonMediaAttachments?.filterNotNull()?: emptyList())
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The size check repeats the caller's non-empty condition.
     */
    private fun handlePresetRecipient() {
        if (mRecipients.size > 0) {
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(mRecipients)
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.toggleDropDownArrow(true)
        }
    }

    private fun handleNewStudentMessage() {
        // Students always post with CLASS_AND_GROUP, which also makes isFromClassOrGroup true and
        // sends their notes and polls through the individual requests.
        mComposerData = mComposerData.setShareType(ShareType.CLASS_AND_GROUP)

        if (mRecipients.size > 0) {
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(mRecipients)
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.toggleDropDownArrow(true)
        } else {
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(R.string.choose_class)
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.toggleDropDownArrow(true)
        }
    }

    private fun showMediaGallery() {
        if (isAdded) {
            // Only LocalFile URIs are passed, so the gallery reflects the files picked earlier.
            val uris = mMediaAttachments.mapNotNull { (it as? LocalFile)?.uri }
            MediaGalleryBottomSheetFragment.newInstance(uris).showOnResume(activity)
        }
    }

    private fun openCreatePollActivity() {
        val pollIntent: Intent = CreatePollActivity.createIntent(null)
        ActivityUtil.startActivityForResult(this, pollIntent, 803)
    }

    private fun needToVerifyEmail(): Boolean {
        // Verification is needed only for public posts and only while EmailVerificationUtil still
        // requires it.
        return mIsPublic && EmailVerificationUtil.needToVerifyEmail()
    }

    /**
     * The checks run in order: email verification, then recipients (skipped for public posts),
     * then a non-blank body (skipped when a poll exists). A poll goes first. A new post sends a
     * ZoomRecordingFile share or a note, and an edit updates the ActivityStudio item or the note.
     * Submit tracking runs even when a confirmation dialog defers the real request.
     */
    private fun sendMessage() {
        // Verify email
        if (mListener != null && needToVerifyEmail()) {
            mListener?.showEmailVerificationDialog()
            return
        }

        // Validate message
        if (mRecipients.isEmpty() && !mIsPublic) {
            // Public posts may have no recipient entries, because updateRecipients adds none for
            // PUBLIC_ALL_EDMODO.
            AlertDialogFactory.showRecipientsEmptyDialog(activity)
            return
        }

        if (mPoll == null && mMessageBodyText.isNullOrBlank()) {
            AlertDialogFactory.showMessageEmptyDialog(activity)
            return
        }

        // Send message
        if (mPoll != null) {
            sendCreatePoll()
        } else {
            if (mComposerData.messageToEdit == null) {
                if (isZoomRecordingFile()) {
                    shareZoomRecordingFile()
                } else {
                    sendCreateNote()
                }
            } else {
                if (isActivityStudio()) {
                    updateActivityStudio()
                } else {
                    updateNote()
                }
            }
        }
        trackingSendMessage()
    }

    /**
     * Only school-family and district-family types send a submit event, and every other type sends
     * nothing.
     */
    private fun trackingSendMessage() {
        when (mComposerData.type) {
            ShareType.SCHOOL, ShareType.PARENT_SCHOOL, ShareType.PUBLIC_SCHOOL ->
                TrackCommunity.TrackSchoolStreamPostComposterSubmit().send()

            ShareType.DISTRICT, ShareType.PARENT_DISTRICT, ShareType.PUBLIC_DISTRICT ->
                TrackCommunity.TrackDistrictStreamPostComposerSubmit().send()

            else -> {}
        }
    }

    /**
     * For class or group posts, more than one recipient needs confirmation before one poll per
     * recipient is created, while one recipient (or none) creates them directly. Other share types
     * create a single poll.
     */
    private fun sendCreatePoll() {
        if (isFromClassOrGroup) {
            // The isEmpty check is implied by size > 1.
            if (!mRecipients.isEmpty() && mRecipients.size > 1) {
                showPollMultiRecipientsDialog()
            } else {
                createPollIndividual()
            }
        } else {
            createPoll()
        }
    }

    /**
     * The same split as polls, except that share tracking follows every path that actually sends,
     * including after the dialog's confirmation.
     */
    private fun sendCreateNote() {
        if (isFromClassOrGroup) {
            if (!mRecipients.isEmpty() && mRecipients.size > 1) {
                showNoteMultiRecipientsDialog()
            } else {
                createNoteIndividual()
                trackSharePostToInternal()
            }
        } else {
            createNote()
            trackSharePostToInternal()
        }
    }

    private fun showNoteMultiRecipientsDialog() {
        // Tracking happens only on confirmation, so a cancelled dialog sends neither the request
        // nor the event.
        AlertDialogFactory.showNoteMultiPostRecipientsDialog(activity, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                createNoteIndividual()
                trackSharePostToInternal()
            }
        })
    }

    private fun showPollMultiRecipientsDialog() {
        AlertDialogFactory.showPollMultiPostRecipientsDialog(activity, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                createPollIndividual()
            }
        })
    }

    /**
     * Only the first Message found among the ComposerData attachments is tracked, with its
     * hashtags and the recipients' group ids. Discover tracking follows regardless.
     */
    private fun trackSharePostToInternal() {
        mComposerData.attachments?.let { attachments ->
            for (attachable in attachments) {
                if (attachable is Message) {
                    TrackShare.SharePostToEdmodoButtonClick().send(attachable.id,
                            identifyShareType(mComposerData.type),
                            getRecipientGroupIdList(),
                            mComposerData.previousPage,
                            HashtagUtil.findTags(attachable.contentText))
                    break
                }
            }
        }
        trackDiscoverShareBtnClick()
    }

    /**
     * Maps the share type to the code sent with the tracking event. Types not listed, and null,
     * give 0. Example: CONNECTIONS gives 3 and PARENT_SCHOOL gives 2.
     */
    private fun identifyShareType(shareType: ShareType?): Int {
        var forwardType = 0
        when (shareType) {
            ShareType.GROUP,
            ShareType.CLASS,
            ShareType.CLASS_AND_GROUP -> forwardType = 5

            ShareType.ALL,
            ShareType.PUBLIC_ALL_EDMODO -> forwardType = 1

            ShareType.SCHOOL,
            ShareType.PARENT_SCHOOL,
            ShareType.PUBLIC_SCHOOL -> forwardType = 2

            ShareType.PUBLIC_DISTRICT,
            ShareType.PARENT_DISTRICT,
            ShareType.DISTRICT -> forwardType = 4

            ShareType.CONNECTIONS -> forwardType = 3
            else -> {}
        }
        return forwardType
    }

    /**
     * Non-Group recipients such as Community or AllConnections are skipped, so a school-only post
     * gives an empty list.
     */
    private fun getRecipientGroupIdList(): MutableList<Long> {
        val recipientGroupIdList: MutableList<Long> = ArrayList()
        mRecipients.forEach { recipient ->
            val id = (recipient as? Group)?.id
            if (id != null) {
                recipientGroupIdList.add(id)
            }
        }
        return recipientGroupIdList
    }

    private fun afterRecipientsChanged() {
        // The audience icon appears only for exactly one selected option, and -1 clears it for
        // zero or several.
        if (mPublicSharingSelected.size == 1) {
            val option = mPublicSharingSelected[0]
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setAudienceIcon(option!!.smallAudienceIcon)
        } else {
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setAudienceIcon(-1)
        }

        // joinToString uses ", " by default. Example: options named "School" and "District"
        // produce "School, District". An empty result falls back to the select-recipient prompt.
        val recipientText = mPublicSharingSelected.mapNotNull { it?.name }.joinToString()
        if (recipientText.isNotEmpty()) {
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(recipientText)
        } else {
            requireView().findViewById<StreamRecipientToken?>(R.id.recipient_token)?.setText(R.string.select_recipient)
        }
        updateRecipients()
    }

    /**
     * Rebuilds mRecipients from the selected options. School types add a Community for the user's
     * school id and district types one for the district id, each with the option's community type.
     * PUBLIC_ALL_EDMODO adds nothing but marks the post public, and CONNECTIONS adds
     * AllConnections for the user. Example: [PUBLIC_ALL_EDMODO, SCHOOL] gives one Community and
     * public true.
     */
    private fun updateRecipients() {
        mRecipients.clear()
        var isPublic: Boolean = false
        if (!mPublicSharingSelected.isEmpty()) {
            for (option in mPublicSharingSelected) {
                when(option!!.shareType) {
                    ShareType.SCHOOL, ShareType.PUBLIC_SCHOOL, ShareType.PARENT_SCHOOL -> {
                        val schoolId = Session.getCurrentUserSchoolId()
                        mRecipients.add(Community(option.communityType, schoolId.toString(), schoolId))
                    }
                    ShareType.DISTRICT, ShareType.PUBLIC_DISTRICT, ShareType.PARENT_DISTRICT -> {
                        val districtId = Session.getCurrentUserDistrictId()
                        mRecipients.add(Community(option.communityType, districtId.toString(), districtId))
                    }
                    ShareType.PUBLIC_ALL_EDMODO -> isPublic = true
                    ShareType.CONNECTIONS -> mRecipients.add(
                            AllConnections(Session.getCurrentUserId()))
                    else -> ExceptionLogUtil.log(IllegalArgumentException(
                            "Invalid share type: " + option.shareType))
                }
            }
        }
        // Runs even when the selection is empty, so clearing every option also clears the public
        // flag.
        changeIsPublic(isPublic)
    }

    /**
     * The list is refreshed only on an actual change, because the body hint read by the adapter
     * depends on mIsPublic.
     */
    private fun changeIsPublic(isPublic: Boolean) {
        if (mIsPublic != isPublic) {
            mIsPublic = isPublic
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Media attachments are sent first, then non-media ones. asUserId is -1 unless the admin row
     * is visible and checked. The list response goes to the list success handler, and a null
     * response becomes an empty list, which finishes without a result.
     */
    private fun createNoteIndividual() {
        this.showWaitIndicator(true)
        val attachments: MutableList<Attachable> = ArrayList()
        attachments.addAll(mMediaAttachments)
        attachments.addAll(mNonMediaAttachments)

        // If this message came from an admin's fragment, only turn on as admin if box is checked
        val adminToggleContainer = requireView().findViewById<LinearLayout>(R.id.admin_toggle_container)
        // A hidden toggle row means no admin lookup succeeded, so its switch, checked by default,
        // is ignored.
        val adminToggle = if (adminToggleContainer != null && adminToggleContainer.visibility == View.VISIBLE) requireView().findViewById<SwitchCompat>(R.id.admin_toggle_button) else null
        val asUserId = if (adminToggle != null && adminToggle.isChecked()) mAdminUserId else -1L

        CreateNoteIndividualRequest(asUserId, mRecipients, mMessageBodyText, attachments, mIsPublic, object : NetworkCallback<MutableList<Message?>?>() {
            override fun onSuccess(response: MutableList<Message?>?) {
                onSendMessageSuccess(response ?: ArrayList())
            }

            override fun onError(error: NetworkError) {
                handleCreateNoteError(error)
            }
        }).addToQueue(this)
    }

    private fun createNote() {
        this.showWaitIndicator(true)
        val attachments: MutableList<Attachable> = ArrayList()
        attachments.addAll(mMediaAttachments)
        attachments.addAll(mNonMediaAttachments)

        // If this message came from an admin's fragment, only turn on as admin if box is checked
        val adminToggleContainer = requireView().findViewById<LinearLayout>(R.id.admin_toggle_container)
        val adminToggle = if (adminToggleContainer != null && adminToggleContainer.visibility == View.VISIBLE) requireView().findViewById<SwitchCompat>(R.id.admin_toggle_button) else null
        val asUserId = if (adminToggle != null && adminToggle.isChecked()) mAdminUserId else -1L

        // The single-message create request uses the same admin and attachment rules as the
        // individual variant.
        CreateNoteRequest(asUserId, mRecipients, mMessageBodyText, attachments, mIsPublic, object : NetworkCallback<Message>() {
            override fun onSuccess(response: Message?) {
                onSendMessageSuccess(response)
            }

            override fun onError(error: NetworkError) {
                handleCreateNoteError(error)
            }
        }).addToQueue(this)
    }

    /**
     * A 403 shows the post-permission error, a 400 the one-group collection error, and anything
     * else, including a null error, the generic create error.
     */
    private fun handleCreateNoteError(error: NetworkError?) {
        if (error?.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            onSendMessageError(error, R.string.error_post_permission)
        } else if (error?.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            onSendMessageError(error, R.string.collection_share_more_one_group_error)
        } else {
            onSendMessageError(error, R.string.error_create_message)
        }
    }

    /**
     * The full current attachment list is sent with the edit. The request is built only for an
     * edit, so the 0L fallback id is never used.
     */
    private fun updateNote() {
        val attachments: MutableList<Attachable?> = ArrayList()
        attachments.addAll(mMediaAttachments)
        attachments.addAll(mNonMediaAttachments)

        if (mComposerData.messageToEdit != null) {
            this.showWaitIndicator(true)
            val request = UpdateNoteRequest(isZoomRecordingFile(),
                    mComposerData.messageToEdit?.id ?: 0L,
                    mMessageBodyText, attachments, object : NetworkCallback<Message>() {
                override fun onSuccess(response: Message?) {
                    onSendMessageSuccess(response)
                }

                override fun onError(error: NetworkError) {
                    onSendMessageError(error, R.string.error_updating_message)
                }
            })
            request.addToQueue(this)
        }
    }

    private fun updateActivityStudio() {
        // The studio item is found among the loaded non-media attachments, and without one nothing
        // is sent.
        val studio = EdmodoLibraryItemUtil.getActivityStudio(mNonMediaAttachments)
        if (studio != null) {
            val activityStudioId = studio.id
            if (mComposerData.messageToEdit != null) {
                this.showWaitIndicator(true)
                UpdateActivityStudioRequest(activityStudioId,
                        mMessageBodyText ?: "",
                        object : NetworkCallback<ActivityStudio>() {
                            override fun onSuccess(response: ActivityStudio?) {
                                // The updated studio becomes the edited message's content, and
                                // that message, converted to a note, is returned as the result.
                                mComposerData.messageToEdit?.content = response
                                onSendMessageSuccess(EdmodoLibraryItemUtil.changeActivityStudioMessage2NoteMessage(mComposerData.messageToEdit))
                            }

                            override fun onError(error: NetworkError) {
                                onSendMessageError(error, R.string.error_updating_message)
                            }
                        }).addToQueue(this)
            }
        }
    }

    /**
     * Both a library item and a ZoomRecordingFile must be found in the ComposerData attachments.
     * Otherwise nothing is sent and no indicator is shown.
     */
    private fun shareZoomRecordingFile() {
        val item = EdmodoLibraryItemUtil.getEdmodoLibraryItem(mComposerData.attachments)
        val zoomRecordingFile: ZoomRecordingFile? = EdmodoLibraryItemUtil.getZoomRecordingFile(mComposerData.attachments)
        if (zoomRecordingFile != null && item != null) {
            this.showWaitIndicator(true)
            ShareZoomRecordingFileRequest(item.id,
                    zoomRecordingFile.id,
                    mRecipients,
                    mMessageBodyText ?: "",
                    object : NetworkCallback<Message>() {
                        override fun onSuccess(response: Message?) {
                            onSendMessageSuccess(response)
                        }

                        override fun onError(error: NetworkError) {
                            // Unlike handleCreateNoteError, only 403 gets its own message here.
                            if (error.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                                onSendMessageError(error, R.string.error_post_permission)
                            } else {
                                onSendMessageError(error, R.string.error_create_message)
                            }
                        }
                    }).addToQueue(this)
        }
    }

    private fun createPoll() {
        this.showWaitIndicator(true)

        // If this message came from an admin's fragment, only turn on as admin if box is checked
        val adminToggleContainer = requireView().findViewById<LinearLayout>(R.id.admin_toggle_container)
        val adminToggle = if (adminToggleContainer != null && adminToggleContainer.visibility == View.VISIBLE) requireView().findViewById<SwitchCompat>(R.id.admin_toggle_button) else null
        val asUserId = if (adminToggle != null && adminToggle.isChecked()) mAdminUserId else -1L

        // The only poll request that can post as the admin. The individual variant below takes no
        // asUserId.
        CreatePollRequest(asUserId, mPoll, mRecipients, object : NetworkCallback<Message>() {
            override fun onSuccess(response: Message?) {
                onSendMessageSuccess(response)
            }

            override fun onError(error: NetworkError) {
                onSendMessageError(error, R.string.error_create_message)
            }
        }).addToQueue(this)
    }

    private fun createPollIndividual() {
        this.showWaitIndicator(true)
        CreatePollIndividualRequest(mPoll, mRecipients, object : NetworkCallback<MutableList<Message?>?>() {
            override fun onSuccess(response: MutableList<Message?>?) {
                onSendMessageSuccess(response ?: ArrayList())
            }

            override fun onError(error: NetworkError) {
                onSendMessageError(error, R.string.error_create_message)
            }
        }).addToQueue(this)
    }

    /**
     * The result carries the first message. Sketch events cover each attachment of that first
     * message only. The approval dialog appears when any returned message is moderated. Example:
     * three messages with the second moderated show the dialog, and finishing waits for its
     * button. An empty list finishes without setting a result.
     */
    private fun onSendMessageSuccess(messages: MutableList<Message?>) {
        this.hideWaitIndicator()
        ToastUtil.showLong(R.string.create_message_success)

        if (!messages.isEmpty()) {
            val message = messages[0]
            val intent = Intent()
            intent.putExtra("message", message)
            this.setResult(Activity.RESULT_OK, intent)
            // Log sketch related factor
            if (message?.attachments != null) {
                message.attachments?.allAttachments?.filterNotNull()?.forEach {
                    TrackSketch.SketchOnItemPosted().send(ApiTypes.toString(message.contentType), message.id, it)
                }
            }
            var isAwaiting = false
            for (msg in messages) {
                if (msg != null) {
                    isAwaiting = isAwaiting or msg.isModerated
                }
            }
            if (isAwaiting) {
                AlertDialogFactory.showAwaitingApprovalDialog(activity, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        this@ComposerFragment.finish()
                    }
                })
            } else {
                this.finish()
            }
        } else {
            this.finish()
        }
    }

    /**
     * The single-message version sets the result even for a null message and shows the approval
     * dialog only when that message is moderated.
     */
    private fun onSendMessageSuccess(message: Message?) {
        this.hideWaitIndicator()
        ToastUtil.showLong(R.string.create_message_success)

        val intent = Intent()
        intent.putExtra("message", message)
        this.setResult(Activity.RESULT_OK, intent)

        // Log sketch related factor
        message?.attachments?.allAttachments?.filterNotNull()?.forEach {
            TrackSketch.SketchOnItemPosted().send(ApiTypes.toString(message.contentType), message.id, it)
        }

        if (message?.isModerated == true) {
            // Need approval
            AlertDialogFactory.showAwaitingApprovalDialog(activity, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    this@ComposerFragment.finish()
                }
            })
        } else {
            this.finish()
        }
    }

    /**
     * The wait indicator is hidden before the dialog, so the user can edit and retry from the same
     * screen.
     */
    private fun onSendMessageError(error: NetworkError?, errorMessageResId: Int) {
        this.hideWaitIndicator()
        LogUtil.e(error)
        AlertDialogFactory.showOkDialog(activity, R.string.error, errorMessageResId)
    }

    /**
     * If a URL is found in the message body, attempt to generate a link object.
     * Delays the generation of the link by 2 seconds, and cancels pending tasks if the user
     * continues to type.
     *
     * @param messageBody
     */
    private fun createLinkFromUrlInMessageBody(messageBody: String?) {
        // We're in the middle of downloading a thumbnail for an existing link. Don't find a new link.
        if (mIsScrapingThumbnail) return

        // Cancelling the pending runnable is the debounce. Each body change restarts the
        // DELAY_LINK_SCRAPING countdown, so the scan runs 2000 ms after the last edit.
        mLinkScrapingRunnable?.let { mLinkScrapingHandler.removeCallbacks(it) }

        val runnable = object : Runnable {
            override fun run() {
                // Process the text to generate link
                val linkUrl = LinkUtil.findUrlInString(messageBody)
                // Without a URL in the body the runnable does nothing, and an earlier scraped link
                // stays attached.
                if (linkUrl != null) {
                    // If we've already generated a link with URL, don't bother updating anything.
                    if (mScrapedLink != null && linkUrl.equals(mScrapedLink?.linkUrl, ignoreCase = true)) return

                    // A link was already generated, but the user edited the URL in the body
                    // (or removed a link altogether). Remove it from the mediaAttachment list
                    // and re-create it.
                    if (mScrapedLink != null && mNonMediaAttachments.remove(mScrapedLink!!)) {
                        // Cleared only when the old link was still in the list. If the user
                        // already removed it, mScrapedLink keeps the old link.
                        mScrapedLink = null
                        mAdapter.notifyDataSetChanged()
                    }

                    // Create new link and generate thumbnail
                    LinkThumbnailUtil.generateLinkThumbnail(linkUrl, this@ComposerFragment)
                }
            }
        }
        mLinkScrapingRunnable = runnable
        mLinkScrapingHandler.postDelayed(runnable, DELAY_LINK_SCRAPING)
    }

    /**
     * Saved state takes precedence over arguments and uses the same keys written by
     * onSaveInstanceState and newInstance. Recipients fall back to ComposerData's list. Only a
     * fresh instance seeds the body with the hashtag and adds ComposerData attachments, so
     * restoring does not add them again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val data = savedInstanceState ?: arguments
        if (data != null) {
            // Missing keys keep the defaults, for example an empty mFromPage when no source page
            // was passed.
            mComposerData = data.getParcelable("data") ?: mComposerData

            mFromPage = data.getString("gif_from_page") ?: mFromPage

            mRecipients = data.getParcelableArrayList<BaseRecipient>("recipients") ?: mComposerData.recipients?.toMutableList() ?: mutableListOf()

            mPoll = data.getParcelable<Poll?>("poll")

            mPublicSharingSelected.addAll(data.getParcelableArrayList(KEY_PUBLIC_SHARING_SELECTED) ?: emptyList<PopupOption>())

            mIsScrapingThumbnail = data.getBoolean(KEY_IS_SCRAPING_THUMBNAIL)
            mScrapedLink = data.getParcelable<Link?>("webpage")

            if (savedInstanceState == null) {
                // New Instance
                mMessageBodyText = mComposerData.hashtag
                addAttachments(mComposerData.attachments)
            }
        }
        trackDiscoverShareModalDisplay()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", mComposerData)
        outState.putString("gif_from_page", mFromPage)
        outState.putParcelableArrayList("recipients", ArrayList(mRecipients))
        outState.putParcelable("poll", mPoll)
        // toMutableList returns an ArrayList on the JVM, which is the type the Bundle API needs.
        outState.putParcelableArrayList(KEY_PUBLIC_SHARING_SELECTED, mPublicSharingSelected.toMutableList() as ArrayList<out Parcelable?>)
        outState.putBoolean(KEY_IS_SCRAPING_THUMBNAIL, mIsScrapingThumbnail)
        outState.putParcelable("webpage", mScrapedLink)
        // The fragment's keys are written before the base class saves its own state into the same
        // bundle.
        super.onSaveInstanceState(outState)
    }

    override fun onLargeTitleSelected() {
        // Acts on the message body's view holder in the list. Nothing happens when that holder
        // cannot be found.
        findMessageBodyViewHolder(requireView().findViewById<RecyclerView>(R.id.recycler_view))?.insertHeader(1)
    }

    override fun onNormalTextSelected() {
        findMessageBodyViewHolder(requireView().findViewById<RecyclerView>(R.id.recycler_view))?.switchNormalText()
    }

    override fun onHeaderClick(view: View) {
        if (isAdded) {
            DeviceUtil.hideVirtualKeyboard(activity)
            // The keyboard is hidden first so the header sheet is not covered. This fragment is
            // registered to receive the chosen header type.
            RichTextHeaderBottomSheetFragment.newInstance(activity).setHeaderTagAttachCallback(this).showOnResume(this)
        }
    }

    /**
     * DS Discover
     */
    private fun trackDiscoverShareModalDisplay() {
        // Only the first Discover item among the attachments matters. A single resource or a
        // collection ends the loop, whether or not an event was sent. Resource events need a
        // non-empty content type, uppercased with Locale.US so the result does not depend on the
        // device locale. Example: "video" is sent as "VIDEO".
        mComposerData.attachments?.forEach {
            if (it is DiscoverSingleResource) {
                val resourceId = it.id
                val contentType = it.contentType
                val isPrivate = it.isPrivate
                when (mComposerData.previousPage) {
                    "discover_page" -> {
                        contentType?.let { content ->
                            if (content.isNotEmpty()) {
                                TrackDiscoverShareModal.DiscoverShareModalDisplay().send(null,
                                        isPrivate, resourceId, contentType.uppercase(Locale.US))
                            }
                        }
                    }
                    "discover_resource_details_page" -> {
                        contentType?.let { content ->
                            if (content.isNotEmpty()) {
                                TrackDiscoverShareModal.DiscoverResourceShareModalDisplay().send(
                                        null, isPrivate, resourceId, contentType.uppercase(Locale.US))
                            }
                        }
                    }
                }
                return
            } else if (it is DiscoverCollection) {
                if ("collection_details_page" == mComposerData.previousPage) {
                    TrackDiscoverShareModal.DiscoverCollectionShareModalDisplay().send(it.id,
                            null, null, "COLLECTION")
                }
                return
            }
        }
    }

    /**
     * Runs after a note is sent. There is no event without a previous page. Resources are tracked
     * only for the three listed pages, while a collection is tracked from any page.
     */
    private fun trackDiscoverShareBtnClick() {
        if (mComposerData.previousPage == null) return
        mComposerData.attachments?.forEach {
            if (it is DiscoverSingleResource) {
                val resourceId = it.id
                val contentType = it.contentType
                val isPrivate = it.isPrivate
                when (mComposerData.previousPage) {
                    "discover_page" -> {
                        contentType?.let { content ->
                            if (content.isNotEmpty()) {
                                TrackDiscoverShareModal.DiscoverShareModalBtnClick().send(null,
                                        isPrivate, resourceId, contentType.uppercase(Locale.US))
                            }
                        }
                    }
                    "discover_resource_details_page" -> {
                        contentType?.let { content ->
                            if (content.isNotEmpty()) {
                                TrackDiscoverShareModal.DiscoverResourceShareModalBtnClick().send(null,
                                        isPrivate, resourceId, contentType.uppercase(Locale.US))
                            }
                        }
                    }
                    "discover_see_all_page" -> {
                        contentType?.let { content ->
                            if (content.isNotEmpty()) {
                                TrackDiscoverShareModal.DiscoverSeeAllShareModalBtnClick().send(null,
                                        isPrivate, resourceId, contentType.uppercase(Locale.US))
                            }
                        }
                    }
                }
                return
            } else if (it is DiscoverCollection) {
                TrackDiscoverShareModal.DiscoverModalShareModalBtnClick().send(it.id,
                        null, null, "COLLECTION")
                return
            }
        }

    }

    /**
     * The position constants are public and used outside this class. The keys here match the ones
     * onCreate and onSaveInstanceState read and write.
     */
    companion object {
        const val SHARE_POPUP_POSITION_PUBLIC: Int = 0
        const val SHARE_POPUP_POSITION_CLASS: Int = 1
        const val SHARE_POPUP_POSITION_GROUP: Int = 2

        private const val KEY_PUBLIC_SHARING_SELECTED = "public_sharing_selected"
        private const val SHEET_ID_ADD_FILE_LIBRARY = 0
        private const val SHEET_ID_ADD_FILE_DEVICE = 1
        private const val SHEET_ID_ADD_LINK = 2

        private const val KEY_IS_SCRAPING_THUMBNAIL = "is_scraping_thumbnail"

        private val MENU_ID_SEND = R.id.mnu_send
        /**
         * The debounce delay in milliseconds, used by createLinkFromUrlInMessageBody.
         */
        private const val DELAY_LINK_SCRAPING = 2000L

        /**
         * Stores the data and source page under "data" and "gif_from_page", which onCreate reads
         * back when there is no saved state.
         */
        @JvmStatic
        fun newInstance(data: ComposerData?, fromPage: String?): ComposerFragment {
            return ComposerFragment().applyArguments {
                putParcelable("data", data)
                putString("gif_from_page", fromPage)
            }
        }
    }
}
