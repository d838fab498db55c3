/*
 * Builds the assignment composer screen: title, due date, recipients, optional schedule,
 * lock-after-due switch, instructions body and attachments. It can create the assignment, edit an
 * existing one, or save it as a draft template. onCreate must run first: it restores saved state,
 * or reads the arguments to pick a composer type and prefill fields. onViewCreated then binds the
 * views and copies those fields into them. The due-date, recipient and schedule pickers report
 * back through onActivityResult with request codes 901, 902 and 903. The menu starts either the
 * create path or the update path. Every draft save stores the returned template id, so a later
 * save updates that template instead of creating a new one.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.base.fragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.common.DateTimePickerActivity
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder
import com.edmodo.app.page.stream.composer.BaseComposerFragment
import com.edmodo.app.page.stream.composer.ComposerAdapter
import com.edmodo.app.page.stream.recipients.SelectRecipientsActivity
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.util.markdown.RichTextHeaderBottomSheetFragment
import com.edmodo.app.util.markdown.RichTextIndicator
import com.edmodo.app.widget.bottomsheet.CoAuthoringPermissionBottomSheet
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.util.ArrayList
import java.util.Date

class AssignmentComposerFragment : BaseComposerFragment<Parcelable>(),
    RichTextHeaderBottomSheetFragment.OnHeadTagAttachListener {

    /**
     * Decide the layout resource.
     *
     * @return the layout ID.
     */
    override fun getLayoutId(): Int = LAYOUT_ID

    /**
     * Reuses the base composer adapter with setFocusOnCreate switched off.
     */
    override fun createAdapter(): ComposerAdapter {
        return super.createAdapter().setFocusOnCreate(false)
    }

    /**
     * Title of assignment
     */
    private var mTitleEditText: EditText? = null
    /**
     * Set by setAssignmentFields before any view exists, then copied into the edit text by
     * onViewCreated. The validation and draft paths re-read it from the edit text before each use.
     */
    internal var mTitle: String? = null

    /**
     * Due date of assignment
     */
    private var mDueDateTextView: TextView? = null
    /**
     * Comes from a loaded assignment, restored state or request 901. isInputValid rejects a null
     * value, and it is passed as the third argument to the schedule picker intent.
     */
    internal var mDueDate: Date? = null

    /**
     * Recipients of assignment
     */
    private var mRecipientsTextView: TextView? = null
    /**
     * Always the same list instance, refilled with clear/addAll. The restored, argument and picker
     * values therefore all end up here, and its size is the number shown in the recipients text
     * view.
     */
    internal val mRecipients = ArrayList<BaseRecipient>()

    /**
     * Lock after due option of assignment
     */
    private var mLockAfterDueContainer: LinearLayout? = null
    private var mLockAfterDueDivider: View? = null
    /**
     * Internal, so code outside this class can read it. The only listener set here hides the
     * keyboard.
     */
    internal var mLockAfterDueSwitch: SwitchCompat? = null

    /**
     * Schedule of assignment
     */
    private var mScheduleContainer: LinearLayout? = null
    private var mScheduleDivider: View? = null
    private var mScheduleTextView: TextView? = null
    /**
     * Null means "send now". Request 903 sets it and the close button clears it. isInputValid
     * rejects it when it falls after mDueDate.
     */
    internal var mSchedule: Date? = null

    /**
     * attachments
     */
    private var attachmentsView: RecyclerView? = null

    /**
     * Button to cancel the schedule
     */
    private var mCloseButton: ImageButton? = null

    /**
     * Flag of composer
     */
    private var mComposerType: ComposerType? = null

    /**
     * Id for editing message
     */
    internal var mMessageId: Long = 0

    /**
     * Id of this assignment
     */
    internal var mAssignmentId: Long = 0

    /**
     * Id of draft(AssignmentTemplate) which being edited
     */
    private var mAssignmentTemplateId: Long = 0
    /**
     * Only overwritten when a saved draft returns a positive libraryItemId, so a save that returns
     * 0 keeps the earlier id.
     */
    internal var mCacheLibraryItemId: Long = 0
    /**
     * Comes from the timeline_item argument or from restored state, and is saved again in
     * onSaveInstanceState.
     */
    internal var mTimelineItem: TimelineItem? = null

    /**
     * Comes from the library_item argument (ASSIGN mode) or from restored state.
     */
    internal var mEdmodoLibraryItem: EdmodoLibraryItem? = null

    /**
     * True only when the library item wraps an Assignment. In that case draft saves target that
     * assignment's id and copy the saved title, description and attachments back into it.
     */
    internal fun isUpdateDraft(): Boolean = mEdmodoLibraryItem?.item is Assignment

    override fun getPostType(): String {
        return "assignment"
    }

    /**
     * Returns no initial data. The fields are filled from arguments or saved state in onCreate
     * instead.
     */
    override suspend fun getInitData(): Parcelable? {
        return null
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: title, due
     * date, schedule not after due, at least one recipient, non-empty body, no upload in progress.
     * As a side effect it stores the current title text in mTitle before create or update starts.
     */
    private fun isInputValid(): Boolean {
        mTitle = mTitleEditText?.text.toString()
        if (mTitle.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.assignment_title_empty_message)
            return false
        }
        if (mDueDate == null) {
            ToastUtil.showShort(R.string.no_due_date_message)
            return false
        }
        // after() is strict, so a schedule equal to the due date passes. For example, schedule
        // 10:00 with due 10:00 is accepted, but schedule 10:01 is rejected.
        if (null != mSchedule && mSchedule!!.after(mDueDate)) {
            ToastUtil.showShort(R.string.assignment_schedule_should_before_due)
            return false
        }
        if (mRecipients.size == 0) {
            ToastUtil.showShort(R.string.assignment_recipient_empty)
            return false
        }
        val messageBody = mMessageBodyText
        if (messageBody.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.assignment_description_empty)
            return false
        }
        // When there is no attachment manager, the upload check is skipped.
        mAttachmentManager?.let {
            if (it.isUploading) {
                ToastUtil.showShort(R.string.still_attaching_file)
                return false
            }
        }
        return true
    }

    /**
     * A draft only needs a title. Due date, recipients and body may all be empty.
     */
    private fun isDraftInputValid(): Boolean {
        mTitle = mTitleEditText?.text.toString()
        if (mTitle.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.assignment_title_empty_message)
            return false
        }
        return true
    }

    /**
     * The branch order matters. Saved state wins over arguments, and among the arguments the keys
     * are tested in the order message, timeline_item, recipients/attachments, library_item.
     * Arguments that hold none of these keys leave mComposerType null, so the menu and field
     * toggles take their empty else branches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The restore branch skips argument parsing, so recipients from the arguments are not
        // appended again on top of the restored list.
        if (savedInstanceState != null) {
            mDueDate = savedInstanceState.getSerializable("due_date") as Date?
            mSchedule = savedInstanceState.getSerializable("schedule") as Date?

            val list = savedInstanceState.getParcelableArrayList<BaseRecipient>("recipients")
            list?.let { mRecipients.addAll(it) }

            mComposerType = savedInstanceState.getSerializable("type") as ComposerType?
            mMessageId = savedInstanceState.getLong("message_id")
            mEdmodoLibraryItem = savedInstanceState.getParcelable("library_item")
            mAssignmentTemplateId = savedInstanceState.getLong("assignment_template_id")
            mCacheLibraryItemId = savedInstanceState.getLong("library_item_id")
            mAssignmentId = savedInstanceState.getLong("assignment_id")
            mTimelineItem = savedInstanceState.getParcelable("timeline_item")
        } else {
            val arg = arguments
            if (arg != null) {
                // Editing a posted message. A non-zero mMessageId later sends updateAssignment
                // down the message path.
                if (arg.containsKey("message")) {
                    mComposerType = ComposerType.EDIT

                    val message = arg.getParcelable<Message>("message")

                    if (null != message) {
                        mMessageId = message.id;

                        if (null != message.recipients) {
                            mRecipients.clear()
                            mRecipients.addAll(message.recipients.allRecipients)
                        }

                        (message.content as? TimelineItem)?.let {
                            (it.content as? Assignment)?.let {
                                setAssignmentFields(it)
                            }
                        }
                    }
                } else if (arg.containsKey("timeline_item")) {
                    mComposerType = ComposerType.EDIT

                    mTimelineItem = arg.getParcelable("timeline_item")
                    mTimelineItem?.let { timelineItem ->
                        val allRecipients = timelineItem.recipients?.allRecipients
                        allRecipients?.let {
                            mRecipients.clear()
                            mRecipients.addAll(it)
                        }

                        (mTimelineItem?.content as? Assignment)?.apply {
                            mAssignmentId = id
                            setAssignmentFields(this)
                        }
                    }
                } else if (arg.containsKey("recipients") || arg.containsKey("attachments")) {
                    mComposerType = ComposerType.NEW

                    val resources = arg.getParcelableArrayList<BaseRecipient>("recipients")
                    resources?.let {
                        mRecipients.addAll(it)
                    }

                    if (arg.containsKey("attachments")) {
                        addAttachments(arg.getParcelableArrayList("attachments"))
                    }
                } else if (arg.containsKey("library_item")) {
                    mComposerType = ComposerType.ASSIGN
                    mEdmodoLibraryItem =
                        arg.getParcelable<EdmodoLibraryItem>("library_item")
                    val assignment = mEdmodoLibraryItem?.item as? Assignment
                    assignment?.let {
                        setAssignmentFields(assignment)
                    }
                }
            } else {
                mComposerType = ComposerType.NEW
            }
        }
    }

    /**
     * Create view and initialize components
     *
     * @param view the object associated with the created component.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Title
        mTitleEditText = view.findViewById(R.id.edit_text_title)

        //Due date
        view.findViewById<View>(R.id.due_date_container).setOnClickListener {
            hideKeyboard()
            val intent = DateTimePickerActivity.createIntent(mDueDate)
            ActivityUtil.startActivityForResult(this, intent, 901)
        }
        mDueDateTextView = view.findViewById(R.id.text_view_due_date)
        //Recipients
        if (mComposerType != ComposerType.EDIT) {
            view.findViewById<View>(R.id.recipients_view).setOnClickListener {
                hideKeyboard()
                val intent = SelectRecipientsActivity.createIntent(
                    ShareType.ALL,
                    mRecipients,
                    false,
                    true,
                    "owner,co_teacher"
                )
                ActivityUtil.startActivityForResult(this, intent, 902)
            }
        }
        mRecipientsTextView = view.findViewById(R.id.text_view_number_of_recipients)
        //Lock after due
        mLockAfterDueContainer = view.findViewById(R.id.lock_after_due_container)
        mLockAfterDueDivider = view.findViewById(R.id.lock_after_due_divider)
        mLockAfterDueSwitch = view.findViewById(R.id.switch_lock_after_due)
        // Only hides the keyboard. The checked state is left in the switch for later reads.
        mLockAfterDueSwitch?.setOnCheckedChangeListener { _, isChecked ->
            hideKeyboard()
        }
        //Schedule
        mScheduleContainer = view.findViewById(R.id.schedule_container)
        mScheduleDivider = view.findViewById(R.id.schedule_divider)
        mScheduleTextView = view.findViewById(R.id.text_view_schedule)
        //Close btn
        mCloseButton = view.findViewById(R.id.button_close)
        // Clears the schedule back to "send now" and hides this button. The button is shown only
        // while a schedule is set.
        mCloseButton?.setOnClickListener {
            mSchedule = null
            mScheduleTextView?.setText(R.string.send_now)
            mCloseButton?.visibility = View.GONE
            hideKeyboard()
        }

        attachmentsView = view.findViewById(R.id.attachments_view)
        attachmentsView?.layoutManager = LinearLayoutManager(activity)
        // The attachments RecyclerView holds the composer adapter, which is why
        // findMessageBodyViewHolder searches this view for the rich text holder.
        attachmentsView?.adapter = mAdapter

        with(view.findViewById<LinearLayout>(R.id.layout_rich_text_container)) {

            val richTextIndicator =
                view.findViewById<View>(R.id.rich_text_indicator) as RichTextIndicator

            // Rich text controls appear only when the message body is shown and the A/B flag is
            // on. The indicator is wired to this fragment only if an adapter exists.
            if (showMessageBody() && ABTestUtils.isRichTextInputEnable()) {
                visibility = View.VISIBLE
                mAdapter?.let {
                    richTextIndicator.listener = this@AssignmentComposerFragment
                    it.setRichTextEnable(true)
                    it.setRichTextIndicator(richTextIndicator)
                }
            } else {
                visibility = View.GONE
            }
        }

        TextButtonPositiveViewHolder(view).setViews(R.string.add_attachment) {
            showAttachmentOptions()
        }

        //Fill in the loaded fields
        mTitle?.let { mTitleEditText?.setText(it) }

        mDueDate?.let {
            mDueDateTextView?.text = DateUtil.getDateTimeString(it)
        }

        mSchedule?.let {
            mScheduleTextView?.text = DateUtil.getDateTimeString(it)
            mCloseButton?.visibility = View.VISIBLE
        }

        // Shows the recipient count, or the select_class prompt when the list is empty.
        // onActivityResult repeats the same rule for request 902.
        if (mRecipients.size > 0) {
            mRecipientsTextView?.text = mRecipients.size.toString()
        } else {
            mRecipientsTextView?.setText(R.string.select_class)
        }

        // Must run after the schedule and lock views are looked up, because it sets their
        // visibility and the schedule click listener.
        toggleFieldsForComposerType()
    }

    /**
     * Only hides the keyboard when rich text input is enabled. onHeaderClick hides it
     * unconditionally.
     */
    private fun hideKeyboard() {
        if (ABTestUtils.isRichTextInputEnable()) {
            runOnActivity {
                DeviceUtil.hideVirtualKeyboard(it)
            }
        }
    }

    /**
     * Create options menu.
     *
     * @param menu
     * @param inflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MENU_LAYOUT_ID, menu)
    }

    /**
     * NEW and ASSIGN hide the edit item, and EDIT hides the create item. A null type leaves both
     * visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.mnu_create_item)
        val itemEdit = menu.findItem(R.id.mnu_edit_item)

        when (mComposerType) {
            ComposerType.NEW, ComposerType.ASSIGN -> itemEdit?.isVisible = false

            ComposerType.EDIT -> item?.isVisible = false

            else -> {

            }
        }
    }

    /**
     * Handles option selection.
     *
     * @param item the object associated with the selected item.
     * @return true return flag.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Create and edit are consumed here and return true. Any other item goes to the base
        // class.
        val itemId = item.itemId
        if (itemId == R.id.mnu_create_item) {
            createAssignment()
        } else if (itemId == R.id.mnu_edit_item) {
            updateAssignment()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Save state.
     *
     * @param outState
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read in onCreate's restore branch. mTitle is not among
        // them.
        outState.putSerializable("due_date", mDueDate)
        outState.putSerializable("schedule", mSchedule)
        outState.putParcelableArrayList("recipients", ArrayList(mRecipients))
        outState.putSerializable("type", mComposerType)
        outState.putLong("message_id", mMessageId)
        outState.putParcelable("library_item", mEdmodoLibraryItem)
        outState.putLong("assignment_template_id", mAssignmentTemplateId)
        outState.putLong("library_item_id", mCacheLibraryItemId)
        outState.putLong("assignment_id", mAssignmentId)
        outState.putParcelable("timeline_item", mTimelineItem)

        super.onSaveInstanceState(outState)
    }

    /**
     * Results that are not RESULT_OK leave the fields unchanged. Codes other than 901–903 are
     * passed to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            901 -> if (Activity.RESULT_OK == resultCode) {
                // A missing or non-Date extra sets mDueDate to null, so validation will ask for a
                // due date again.
                mDueDate = data?.getSerializableExtra("date") as? Date
                mDueDateTextView?.text = DateUtil.getDateTimeString(mDueDate)
            }

            902 -> if (Activity.RESULT_OK == resultCode) {
                val recipients = data?.getParcelableArrayListExtra<BaseRecipient>("recipients")
                // The recipient list is replaced as a whole. A null extra empties it.
                mRecipients.clear()
                if (recipients != null) {
                    mRecipients.addAll(recipients)
                }
                if (mRecipients.size > 0) {
                    mRecipientsTextView?.text = mRecipients.size.toString()
                } else {
                    mRecipientsTextView?.setText(R.string.select_class)
                }
            }

            // Any OK result shows the close button, even if the returned date is missing.
            903 -> if (Activity.RESULT_OK == resultCode) {
                mSchedule = data?.getSerializableExtra("date") as? Date
                //schedule
                mScheduleTextView?.text = DateUtil.getDateTimeString(mSchedule)
                mCloseButton?.visibility = View.VISIBLE
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Opens the header bottom sheet with this fragment as its callback. The user's choice comes
     * back through onLargeTitleSelected or onNormalTextSelected.
     */
    override fun onHeaderClick(view: View) {
        runOnActivity {
            DeviceUtil.hideVirtualKeyboard(it)
            RichTextHeaderBottomSheetFragment.newInstance(it)
                .setHeaderTagAttachCallback(this)
                .showOnResume(this)
        }
    }

    /**
     * Asks the message body holder to insert a header, using level 1. Does nothing if no holder is
     * found in the list.
     */
    override fun onLargeTitleSelected() {
        val holder = findMessageBodyViewHolder(attachmentsView)
        holder?.insertHeader(1)
    }

    override fun onNormalTextSelected() {
        val holder = findMessageBodyViewHolder(attachmentsView)
        holder?.switchNormalText()
    }

    /**
     * In edit mode every attachment is added normally. Otherwise, an Edmodo library file whose
     * title FileUtil.isCanMakeCopy accepts, or a Google Drive file, opens the co-authoring sheet
     * instead of being added here. Everything else falls through to the base add.
     */
    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        if (isEditMode()) {
            super.onNonMediaAttachmentAdded(attachable)
            return
        }

        // Check if Attachable can make co-authoring copy
        if (attachable is EdmodoLibraryItem) {
            if (attachable.typeInt == EdmodoLibraryItem.TYPE_FILE) {
                attachable.item?.let {
                    if (FileUtil.isCanMakeCopy(it.title)) {
                        showCoAuthoringPermissionBottomSheet(attachable)
                        return
                    }
                }
            }
        } else if (attachable is GoogleDriveLibraryItem) {
            if (attachable.type == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE) {
                showCoAuthoringPermissionBottomSheet(attachable)
                return
            }
        }

        super.onNonMediaAttachmentAdded(attachable)
    }

    override fun getMessageBodyHint(): String {
        return getString(R.string.instructions)
    }

    /**
     * Worksheets can always be deleted from this composer.
     */
    override fun onNeedShowDeleteIconForWorksheet(): Boolean {
        return true
    }

    /**
     * Whether to show the switch icon for an attachable that supports the make-a-copy flag.
     * Not supported in edit mode.
     *
     * @param attachable the attachable.
     * @return the boolean flag.
     */
    override fun onNeedShowSwitchIcon(attachable: Attachable): Boolean {
        // Edit mode never shows the make-a-copy switch. Otherwise worksheets always show it, and
        // other attachables show it when MakeCopyable.isCanMakeCopy allows.
        if (isEditMode()) {
            return false
        }
        return attachable is Worksheet || MakeCopyable.isCanMakeCopy(attachable)
    }

    override fun onSwitchIconClick(attachable: Attachable) {
        if (isEditMode()) {
            return
        }
        // Only MakeCopyable attachments can reopen the permission sheet.
        if (attachable is MakeCopyable) {
            showCoAuthoringPermissionBottomSheet(attachable)
        }
    }

    /**
     * Worksheets and links are opened through AttachmentsUtil and return true to consume the tap.
     * Any other type returns false and is left to the base class.
     */
    override fun onInterceptNonMediaItemSelected(attachment: Attachable, previewAbility: Int): Boolean {
        return when (attachment) {
            is Worksheet -> {
                AttachmentsUtil.showMakeCopyWorksheet(
                    fragment, attachment, null, 0, previewAbility, false, null
                )
                true
            }
            is Link -> {
                AttachmentsUtil.determineIfLinkIsMakeCopied(fragment, attachment, previewAbility)
                true
            }
            else -> false
        }
    }

    /**
     * Fires when click the common attachable which supports make a copy flag
     *
     * @param attachable the attachable.
     */
    fun onCoAuthAttachFileClick(attachable: Attachable) {
        // First adds the attachable when no entry with the same uniqueFlag is listed. It then
        // converts based on the copy flag: a Worksheet with isMakeCopy off reverts to its original
        // resource, and a non-worksheet with isMakeCopy on is turned into a worksheet through a
        // draft save. Other combinations are only added. Ignored in edit mode.
        if (isEditMode()) {
            return
        }
        if (attachable is MakeCopyable) {
            // If this attachment doesn't attach yet, add a self to attachments list, even
            // convert to worksheet successfully or not
            mNonMediaAttachments
                .indexOfFirst { it is MakeCopyable && it.uniqueFlag == attachable.uniqueFlag }
                .apply {
                    if (this < 0) {
                        mNonMediaAttachments.add(attachable)
                        onAttachmentChange()
                    }
                }
            if (attachable is Worksheet && !attachable.isMakeCopy) {
                //If this attachable could convert to worksheet, update attachments list of
                // this assignment template and refresh attachments list afterwards
                updateWorksheetToAttachable(attachable)
            } else if (attachable !is Worksheet && attachable.isMakeCopy) {
                //If an attachable supports copy flag, then convert attachable to worksheet and
                // update attachments list to refresh
                updateAttachableToWorksheet(attachable)
            }
        }
    }

    /**
     * Title and due date do not count here. A single recipient, body text or any attachment is
     * enough to return true.
     */
    fun hasContent(): Boolean {
        return !mRecipients.isEmpty()
                || !mMessageBodyText.isNullOrEmpty()
                || mMediaAttachments.isNotEmpty()
                || mNonMediaAttachments.isNotEmpty()
    }

    /**
     * Refreshes mTitle from the edit text, and reports content only when the title is non-empty.
     */
    fun hasDraftContent(): Boolean {
        mTitle = mTitleEditText?.text.toString()

        return !mTitle.isNullOrEmpty()
    }

    override fun onCancel() {

    }

    private fun isEditMode(): Boolean = mComposerType == ComposerType.EDIT

    /**
     * Update a given worksheet two aspects: <br></br>
     * 1) A to be updated attachable
     * 2) Replace the same given with a to be updated attachment in whole assignment attachable list
     *
     * @param worksheet the to be converted worksheet.
     */
    private fun updateWorksheetToAttachable(worksheet: Worksheet) {
        // Purely local, with no server call. Without an original resource nothing changes.
        // Otherwise the copy flag on the original is cleared and the original replaces the
        // worksheet in the same slot.
        val attachment = worksheet.originalResource ?: return

        val index = mNonMediaAttachments.indexOfFirst {
            it is MakeCopyable && it.uniqueFlag == worksheet.uniqueFlag
        }
        if (index < 0) {
            LogUtil.e { "updateWorksheetToAttachable: attachment not found for $attachment" }
            return
        }

        (attachment as? MakeCopyable)?.isMakeCopy = false

        mNonMediaAttachments[index] = attachment
        onAttachmentChange()
    }

    /**
     * Update a given attachment two aspects:<br></br>
     * 1) A to be updated worksheet
     * 2) Replace the same given with a to be updated worksheet in
     * whole assignment exclude its media attachments list
     *
     * @param attachment the to be converted attachment.
     */
    private fun updateAttachableToWorksheet(attachment: Attachable) {
        // Converts locally, then saves the draft with this entry swapped for the worksheet. The
        // server's copy of the worksheet is then matched: by originalFileS3Name for resourceType
        // "file", otherwise as the first returned worksheet whose id no local worksheet has.
        // Example: local worksheet ids 5 and 7, server returns 5, 7 and 9, so 9 is picked.
        val worksheet = MakeCopyable.toWorksheet(attachment) ?: return
        var attachmentIndex = mNonMediaAttachments.indexOfFirst {
            it is MakeCopyable && it.uniqueFlag == worksheet.uniqueFlag
        }
        if (attachmentIndex < 0) {
            LogUtil.e { "updateAttachableToWorksheet: attachment not found for $attachment" }
            return
        }

        // The draft save sends the title, so it is read fresh from the edit text first.
        mTitle = mTitleEditText?.text.toString()
        getAssignmentTemplateId().also { id ->
            showWaitIndicator(true)
            launchUI(fragment) {
                try {
                    // The draft is saved with its full set of attachments, this one replaced by
                    // the worksheet, so the others stay on the server.
                    val newlyAssignment = doSaveOrUpdateAssignmentDraft(id, mTitle,
                        mMessageBodyText, mMediaAttachments + mNonMediaAttachments.map {
                            if (it is MakeCopyable && it.uniqueFlag == worksheet.uniqueFlag) worksheet else it
                        })
                    // A.K.A found same copy in attachments list
                    val backendWorksheet = if (worksheet.resourceType == "file") {
                        newlyAssignment?.attachments?.nonMediaAttachments
                            ?.filterIsInstance<Worksheet>()
                            ?.find { it.originalFileS3Name == worksheet.originalFileS3Name }
                    } else {
                        // The new worksheet is the one whose id none of the listed worksheets has
                        newlyAssignment?.attachments?.nonMediaAttachments
                            ?.filterIsInstance<Worksheet>()
                            ?.firstOrNull { saved -> mNonMediaAttachments.none { it is Worksheet && it.id == saved.id } }
                    }

                    if (backendWorksheet != null) {
                        // The index is looked up again after the suspending save, since the list
                        // may have changed while waiting.
                        attachmentIndex = mNonMediaAttachments.indexOfFirst {
                            it is MakeCopyable && it.uniqueFlag == worksheet.uniqueFlag
                        }
                        // The server worksheet is stored with the local uniqueFlag, so later
                        // lookups by uniqueFlag still find it. If the entry has been removed in
                        // the meantime, only the copy flag is cleared.
                        if (attachmentIndex >= 0) {
                            // Replace with the saved worksheet, keeping the local unique flag
                            mNonMediaAttachments.set(attachmentIndex,
                                backendWorksheet.copy(uniqueFlag = worksheet.uniqueFlag))
                        } else {
                            // Reset the make-a-copy flag
                            (attachment as? MakeCopyable)?.isMakeCopy = false
                        }
                    } else {
                        // If no matching worksheet comes back, the original attachment stays
                        // listed with its copy flag cleared.
                        LogUtil.d { "updateAttachableToWorksheet: no worksheet found" }
                        // Reset the make-a-copy flag
                        (attachment as? MakeCopyable)?.isMakeCopy = false
                    }
                    // The list is refreshed in every non-failing case, including when nothing was
                    // replaced.
                    onAttachmentChange()
                } catch (e: NetworkError) {
                    // On a network failure the copy flag is reset and the list refreshed, so the
                    // item shows as a plain attachment again.
                    LogUtil.e(e)
                    ToastUtil.showShort(R.string.assignment_save_draft_error)
                    (attachment as? MakeCopyable)?.isMakeCopy = false
                    onAttachmentChange()
                } finally {
                    // The wait indicator is hidden on every exit from the try block.
                    hideWaitIndicator()
                }
            }
        }
    }

    /**
     * Copies the title, description (into the base body field) and due date. Attachments are
     * appended without clearing, with null entries dropped. Only called from onCreate, before the
     * views exist.
     */
    private fun setAssignmentFields(assignment: Assignment) {
        mTitle = assignment.title
        mMessageBodyText = assignment.description
        mDueDate = assignment.dueAt

        assignment.attachments?.let {
            it.mediaAttachments?.let {
                mMediaAttachments.addAll(it.filterNotNull())
            }
            mNonMediaAttachments.addAll(it.nonMediaAttachments.filterNotNull())
        }
    }

    /**
     * Only NEW and ASSIGN show the schedule and lock rows and attach the schedule click listener.
     * The schedule picker gets the current schedule and the due date, and returns as request 903.
     */
    private fun toggleFieldsForComposerType() {
        when (mComposerType) {
            ComposerType.NEW, ComposerType.ASSIGN -> {
                /**
                 * When the composer is new composer, show Schedule and Lock Assignment.
                 */
                mScheduleContainer?.visibility = View.VISIBLE
                mScheduleContainer?.setOnClickListener {
                    hideKeyboard()
                    val intent = DateTimePickerActivity.createIntent(mSchedule, null, mDueDate)
                    ActivityUtil.startActivityForResult(this, intent, 903)
                }
                mScheduleDivider?.visibility = View.VISIBLE
                mLockAfterDueContainer?.visibility = View.VISIBLE
                mLockAfterDueDivider?.visibility = View.VISIBLE
            }

            ComposerType.EDIT -> {
                mScheduleContainer?.visibility = View.GONE
                mScheduleDivider?.visibility = View.GONE
                mLockAfterDueContainer?.visibility = View.GONE
                mLockAfterDueDivider?.visibility = View.GONE
            }

            else -> {

            }
        }
    }

    /**
     * Shows the co-authoring permission sheet for this attachable on the hosting activity.
     */
    private fun showCoAuthoringPermissionBottomSheet(attachable: Attachable) {
        CoAuthoringPermissionBottomSheet.newInstance(attachable).showOnResume(activity)
    }

    /**
     * Show attachment options to user
     */
    private fun showAttachmentOptions() {
        // Without a context the attachment sheet is not shown.
        if (context == null)
            return

        AddAttachmentBottomSheetFragment.newInstance(context!!)
            .setAttachOperationCallback(this)
            .showOnResume(activity)
    }

    /**
     * Returns the library Assignment's id when updating a draft, otherwise mAssignmentTemplateId,
     * which stays 0 until the first draft save. doSaveOrUpdateAssignmentDraft treats null or 0 as
     * "create". Example: the first save creates template 42 and stores it, so the next save
     * updates 42.
     */
    private fun getAssignmentTemplateId(): Long? {
        var templateId: Long? = if (isUpdateDraft()) {
            (mEdmodoLibraryItem?.item as? Assignment)?.id
        } else {
            mAssignmentTemplateId
        }

        return templateId
    }

    /**
     * Sends media attachments first, then non-media ones. On success it toasts, sets RESULT_OK and
     * finishes the host. On NetworkError it toasts and the composer stays open.
     */
    fun saveAssignmentDraft() {
        if (!isDraftInputValid()) {
            return
        }

        val dataList = ArrayList<Attachable>()
        dataList.addAll(mMediaAttachments)
        dataList.addAll(mNonMediaAttachments)

        val templateId = getAssignmentTemplateId()

        showWaitIndicator(true)
        launchUI(fragment) {
            try {
                doSaveOrUpdateAssignmentDraft(
                    templateId,
                    mTitle,
                    mMessageBodyText,
                    dataList
                )

                ToastUtil.showShort(R.string.assignment_save_draft_success)

                setResult(Activity.RESULT_OK, null)
                finish()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                ToastUtil.showShort(R.string.assignment_save_draft_error)
            } finally {
                hideWaitIndicator()
            }
        }
    }


    /**
     * Create or Update assignment draft
     *
     * @throws NetworkError
     * @return the saved assignment template.
     */
    @Throws(NetworkError::class)
    internal suspend fun doSaveOrUpdateAssignmentDraft(
        assignmentTemplateId: Long?,
        title: String?,
        description: String?,
        attachments: List<Attachable>
    ): AssignmentTemplate? {

        // Runs on the IO dispatcher. A positive template id updates that template, otherwise a new
        // one is created, and a null title or description is sent as empty text. A null result
        // leaves all fragment fields untouched.
        return withIO {
            val attachmentParams = AttachmentParams.create(attachments)
            val assignmentTemplate: AssignmentTemplate?

            if (assignmentTemplateId != null && assignmentTemplateId > 0) {
                assignmentTemplate = OneAPI.assignment.updateAssignmentTemplate(
                    assignmentTemplateId, title.orEmpty(), description.orEmpty(), attachmentParams
                )
            } else {
                assignmentTemplate = OneAPI.assignment.createAssignmentTemplate(
                    title.orEmpty(), description.orEmpty(), attachmentParams
                )
            }

            // When editing a library draft, the saved title, description and attachments are
            // copied back into the library item and broadcast with AssignmentDraftUpdated, so
            // listeners see the new values.
            if (assignmentTemplate != null) {
                if (isUpdateDraft()) {
                    (mEdmodoLibraryItem?.item as? Assignment)?.apply {
                        this.title = assignmentTemplate.title
                        this.description = assignmentTemplate.description
                        this.attachments = assignmentTemplate.attachments
                    }
                    EventBusUtil.post(SubscribeEvent.AssignmentDraftUpdated(mEdmodoLibraryItem))
                }

                // Storing the returned id makes every later save from this screen an update
                // instead of a create.
                this@AssignmentComposerFragment.mAssignmentTemplateId = assignmentTemplate.id
                if (assignmentTemplate.libraryItemId > 0) {
                    this@AssignmentComposerFragment.mCacheLibraryItemId = assignmentTemplate.libraryItemId
                }
            }

            return@withIO assignmentTemplate
        }
    }

    /**
     * Runs only after full validation. Media attachments come first, then non-media, and the draft
     * template id is passed along. The work happens in AssignmentComposerCreateAssignment, invoked
     * inside the UI coroutine.
     */
    private fun createAssignment() {
        if (!isInputValid())
            return

        // Prepare the attachment list.
        val dataList = ArrayList<Attachable>()
        dataList.addAll(mMediaAttachments)
        dataList.addAll(mNonMediaAttachments)

        val templateId = getAssignmentTemplateId()

        showWaitIndicator(true)
        launchUI(fragment) {
            AssignmentComposerCreateAssignment(this@AssignmentComposerFragment, templateId, dataList)()
        }
    }

    /**
     * A non-zero mMessageId (message argument) selects the message update, otherwise the
     * timeline-item assignment update is used. Unlike create, no template id is passed.
     */
    private fun updateAssignment() {
        if (!isInputValid())
            return

        val dataList = ArrayList<Attachable>()
        dataList.addAll(mMediaAttachments)
        dataList.addAll(mNonMediaAttachments)

        showWaitIndicator(true)

        if (mMessageId != 0L) {
            launchUI(fragment) {
                updateAssignmentWithMessage(dataList)
            }
        } else {
            launchUI(fragment) {
                updateAssignmentWithAssignment(dataList)
            }
        }
    }

    companion object {

        private val LAYOUT_ID = R.layout.fragment_assignment_creation
        private val MENU_LAYOUT_ID = R.menu.timeline_item_creation_menu

        /**
         * Both keys are always written, even with null lists, which routes onCreate to the NEW
         * branch.
         */
        @JvmStatic
        fun newInstance(recipients: List<BaseRecipient>?,
                        attachments: List<Attachable>?): AssignmentComposerFragment {
            return AssignmentComposerFragment().applyArguments {
                putParcelableArrayList("recipients", recipients?.let { ArrayList(it) })
                putParcelableArrayList("attachments", attachments?.let { ArrayList(it) })
            }
        }

        /**
         * Opens the composer in EDIT mode for a posted message.
         */
        @JvmStatic
        fun newInstance(message: Message): AssignmentComposerFragment {
            return AssignmentComposerFragment().applyArguments {
                putParcelable("message", message)
            }
        }

        /**
         * Opens the composer in EDIT mode for a timeline item holding an assignment.
         */
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem): AssignmentComposerFragment {
            return AssignmentComposerFragment().applyArguments {
                putParcelable("timeline_item", timelineItem)
            }
        }

        /**
         * Opens the composer in ASSIGN mode for a library item.
         */
        @JvmStatic
        fun newInstance(edmodoLibraryItem: EdmodoLibraryItem): AssignmentComposerFragment {
            return AssignmentComposerFragment().applyArguments { putParcelable("library_item", edmodoLibraryItem) }
        }
    }

    /**
     * NEW and ASSIGN show the schedule and lock rows and the create menu item. EDIT hides them,
     * locks the recipients and shows the edit menu item.
     */
    private enum class ComposerType {
        NEW, EDIT, ASSIGN
    }
}
