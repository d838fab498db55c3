/*
 * Drives the screen that creates a new task or edits an existing one, holding the task's class,
 * category, notes, due date and attachments in fields and mirroring them into the layout's views.
 * onCreate fills these fields either from the saved-state Bundle or, on a fresh start, from the
 * launching Intent through newTaskInstance. It then runs the init methods that wire each view to
 * its pickers and sheets. Selections come back through the listener callbacks (radio options, date
 * and time pickers, due-date options, gallery and bottom sheets), and each one updates a field and
 * then redraws the matching view. New files pass from onLocalFileCreated into the attachment
 * manager's upload, and the upload callbacks later refresh or prune the attachment lists.
 * onSaveInstanceState writes the same Bundle keys that onCreate reads, so the two must stay in
 * step.
 */
package com.edmodo.app.page.todo.task

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.TimePicker

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.DueDateOption
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TaskClass
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.AttachOperationCallbackAdapter
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.composer.MediaGalleryBottomSheetFragment
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.Check
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.app.widget.EdmodoEditText
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.ui.util.UiUtil

import kotlinx.android.synthetic.main.activity_task_creation.*

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Activity which is responsible for displaying a UI that allows a user to be able to create
 * a new task or edit an existing task.
 */
class TaskCreationActivity : BaseActivity(), PlannerDialogListenerContainer.PlannerDialogListener,
    AttachmentManager.AttachmentManagerListener,
    MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener,
    MediaItemViewHolder.MediaItemViewHolderListener, AttachmentViewHolder.AttachmentViewHolderListener,
    EdmodoEditText.EdmodoEditTextListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
    AttachOperationCallbackAdapter, ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    AlertDialogFactory.OnDueDateOptionClickListener {

    /**
     * Gets an [EdmodoAttachmentManager] instance.
     *
     * @return The [EdmodoAttachmentManager] instance.
     */
    @JvmField
    var mAttachmentManager: EdmodoAttachmentManager? = null

    /**
     * The [MediaAttachmentsViewHolder] for this [TaskCreationActivity].
     */
    private var mMediaAttachmentsViewHolder: MediaAttachmentsViewHolder? = null

    /**
     * The [NonMediaAttachmentsViewHolder] for this [TaskCreationActivity].
     */
    private var mNonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder? = null

    /**
     * The [TaskClass] instance.
     */
    private var mTaskClass : TaskClass? = null

    /**
     * The map of classes to be available for this user.
     */
    @JvmField
    var mClassMap: HashMap<String, GenericClass>? = null

    /**
     * This is the [ArrayList] containing the names of the available classes.
     */
    private var mClassNameList: ArrayList<String>? = null

    /**
     * The map of categories to be available for this user.
     */
    private var mCategoryMap: Map<String, Int>? = null

    /**
     * The quick static options for a user to select a due date. (Like tomorrow, in a week, etc.)
     */
    private var mDueDateQuickOptions: ArrayList<DueDateOption>? = null

    /**
     * Gets the name of the user's selected category.
     *
     * @return The name of the user's selected category.
     */
    @JvmField
    var mSelectedCategory: String? = null

    /**
     * Gets the name of the user's selected class.
     *
     * @return The name of the user's selected class.
     */
    @JvmField
    var mSelectedClass: String? = null

    /**
     * Determines whether or not the user is creating a task from the planner fragment.
     */
    private var isPlannerTaskCreation = false

    /**
     * Get the task ID.
     *
     * @return The task ID.
     */
    @JvmField
    var mTaskId = 0L

    /**
     * Gets the (optional) content description of the task.
     *
     * @return The (optional) content description of the task.
     */
    private var mDescription: String? = null

    /**
     * Gets the optional due date of the task.
     *
     * @return The optional due date of the task.
     */
    @JvmField
    var mDueDate: Date? = null

    /**
     * Gets the timeline item for this [TaskCreationActivity].
     *
     * @return The timeline item for this [TaskCreationActivity].
     */
    @JvmField
    var mTimelineItem: TimelineItem? = null

    /**
     * The date picker which allows a user to be able to select the due date of a task or
     * assignment.
     */
    private var mDatePickerDialog: DatePickerDialog? = null

    /**
     * The time picker which allows a user to be able to select the due time of a task or
     * assignment.
     */
    private var mTimePickerDialog: TimePickerDialog? = null

    /**
     * Gets the existing media attachments for this [TaskCreationActivity].
     *
     * @return The existing media attachments for this [TaskCreationActivity]
     */
    @JvmField
    var mExistingMediaAttachments: ArrayList<File>? = ArrayList()

    /**
     * Gets the new media attachments for this [TaskCreationActivity].
     *
     * @return The new media attachments for this [TaskCreationActivity].
     */
    @JvmField
    var mMediaAttachments: ArrayList<Attachable>? = ArrayList()

    /**
     * Gets the new non media attachments for this [TaskCreationActivity].
     *
     * @return The new non media attachments for this [TaskCreationActivity].
     */
    @JvmField
    var mNonMediaAttachments: ArrayList<Attachable>? = ArrayList()

    /**
     * Hands the result to the attachment manager before the base class, because the manager was
     * built with OnActivityResultTarget.ACTIVITY and depends on this activity to forward camera,
     * gallery and file-picker results to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mAttachmentManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Plays the same slide-out-to-bottom exit animation as the close button, so both ways of
     * leaving look alike.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay_vertical, R.anim.slide_out_to_bottom)
    }

    /**
     * Single-option callback from the planner dialog. The option is checked as a category first: a
     * key of mCategoryMap sets the category and its icon, so the task string shows ic_gray_task.
     * Otherwise the option is applied as a class only when mClassMap already has it, and any other
     * string is ignored. A class whose name equals a category label would therefore be taken as
     * the category.
     */
    override fun onRadioButtonChecked(option: String) {
        mCategoryMap?.get(option)?.let { icon ->
            mSelectedCategory = option
            text_view_category?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            text_view_category?.text = option
        } ?: run {
            if (mClassMap?.containsKey(option) == true) {
                setupSelectedClass(option)
            }
        }
    }

    /**
     * Class-selection callback. It replaces the stored name list and class map wholesale with the
     * ones supplied, so later class lookups and the next class dialog use this data, then marks
     * the option as the chosen class.
     */
    override fun onRadioButtonChecked(optionList: ArrayList<String>,
                                      optionMap: HashMap<String, GenericClass>,
                                      option: String) {
        mClassNameList = optionList
        mClassMap = optionMap
        setupSelectedClass(option)

        text_view_class?.setTextColor(text_view_class?.getColor(R.color.black) ?: 0)
        text_view_class?.setBackgroundResource(R.drawable.bg_gray8_rounded)
    }

    /**
     * Opens the media sheet in take-new mode; the photo and video choices come back through
     * onTakeNewPhotoClick and onTakeNewVideoClick.
     */
    override fun onTakePhotoButtonClick() {
        MediaSelectionBottomSheetFragment
            .newInstance(this, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
            .showOnResume(this)
    }

    /**
     * Opens the media sheet in gallery mode; the choices come back through onOpenImageGalleryClick
     * and onOpenVideoGalleryClick.
     */
    override fun onOpenGalleryButtonClick() {
        MediaSelectionBottomSheetFragment
            .newInstance(this, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
            .showOnResume(this)
    }

    /**
     * Runs when the keyboard is closed with back while editing notes. The editor is always hidden.
     * Empty text brings back the "add notes" prompt, and non-empty text is stored as the
     * description and shown in the read-only notes container.
     */
    override fun onImeBack(edmodoEditText: EdmodoEditText, text: String?) {
        edit_text_notes?.visibility = GONE
        if (text.isNullOrEmpty()) {
            text_view_notes?.visibility = VISIBLE
            notes_container?.visibility = GONE
        } else {
            mDescription = text
            text_view_notes?.visibility = GONE
            notes_container?.visibility = VISIBLE
            text_view_note_content?.text = text
        }
    }

    /**
     * DatePicker reports a zero-based month, which goes on unchanged. When no due date exists yet,
     * the current moment supplies the time of day, so the time label changes from its placeholder
     * too and both labels are refreshed.
     */
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        mDueDate = DateUtil.setDate(mDueDate ?: Date(), year, month, dayOfMonth)
        mDatePickerDialog?.dismiss()

        setDueTextView()
        setDueTimeTextView()
    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val hadNoDueDate = mDueDate == null
        // With no earlier due date, today's date is combined with the picked time; picking 14:30
        // gives today at 14:30.
        mDueDate = DateUtil.setTime(mDueDate ?: Date(), hourOfDay, minute)
        mTimePickerDialog?.dismiss()

        // The date label only needs refreshing when this time set the first due date.
        if (hadNoDueDate) {
            setDueTextView()
        }
        setDueTimeTextView()
    }

    override fun getLayoutResource() = LAYOUT_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The attachment manager is created before anything that may forward results or start
        // uploads to it, and this activity is passed as its listener, so upload progress, success
        // and failure arrive at the onS3Upload callbacks below.
        mAttachmentManager = ClassroomAttachmentManager(this, null,
            AttachmentManager.OnActivityResultTarget.ACTIVITY, this, true,
            SketchTrackingUtil.SketchInitiator { null })

        // Registers this activity as the listener held by the shared container, whose interface is
        // the one the onRadioButtonChecked overloads implement, so choices made on the separate
        // planner dialog screens reach this instance.
        val listener = PlannerDialogListenerContainer.getInstance()
        listener.setListener(this)

        image_view_close?.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.stay_vertical, R.anim.slide_out_to_bottom)
        }

        // Both branches yield the due date, which initDueTextView then applies. A restore reads
        // back every key that onSaveInstanceState writes. A fresh start reads the Intent and
        // builds the quick due-date options. On restore those options come from the Bundle, so
        // their dates stay measured from when the screen first opened.
        val dueDate = if (savedInstanceState != null) {
            mSelectedClass = savedInstanceState.getString("selected_class")
            mClassNameList = savedInstanceState.getStringArrayList("class_name_list")
            isPlannerTaskCreation = savedInstanceState.getBoolean("is_planner_task_creation", false)
            mTaskId = savedInstanceState.getLong("task_id", 0L)
            mTimelineItem = savedInstanceState.getParcelable("timeline_item")
            // The map was stored with putSerializable, so it returns as a plain Serializable and
            // needs this unchecked cast back to the HashMap type.
            mClassMap = savedInstanceState.getSerializable("class_map") as HashMap<String, GenericClass>?
            mTaskClass = savedInstanceState.getParcelable("task_class")
            mSelectedCategory = savedInstanceState.getString("category")
            mDescription = savedInstanceState.getString("description")

            mMediaAttachments = savedInstanceState.getParcelableArrayList("media_attachments")
            mExistingMediaAttachments = savedInstanceState.getParcelableArrayList("existing_media_attachments")
            mNonMediaAttachments = savedInstanceState.getParcelableArrayList("attachments")
            mDueDateQuickOptions = savedInstanceState.getParcelableArrayList("due_date_quick_options")

            savedInstanceState.getSerializable("due_date") as? Date
        } else {
            newTaskInstance(intent).also {
                initQuicklySelectDueDate()
            }
        }

        // Runs after every field is filled, because each init method draws from the fields: the
        // attachment views draw only when the restored or intent-supplied lists are non-empty, and
        // initClassTextView first replaces a null map or list with an empty one.
        initDueTextView(dueDate)
        initClassTextView()
        initCategoryTextView()
        initNotesTextView()
        initMediaAttachmentButton()
        initMediaAttachmentsRecyclerView()
        initNotMediaAttachmentButton()
        initNonMediaAttachmentsRecyclerView()
        initSaveButton()
    }

    /**
     * Writes the same keys that onCreate reads back; renaming a key on one side only would lose
     * that value on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("due_date", mDueDate)
        outState.putLong("task_id", mTaskId)
        outState.putParcelable("timeline_item", mTimelineItem)
        outState.putString("selected_class", mSelectedClass)
        outState.putStringArrayList("class_name_list", mClassNameList)
        outState.putSerializable("class_map", mClassMap)
        outState.putParcelable("task_class", mTaskClass)
        outState.putString("category", mSelectedCategory)

        // Text typed in the notes editor reaches mDescription only through onImeBack, so it is
        // copied here to survive recreation when the keyboard was never closed with back.
        if (edit_text_notes?.text.isNullOrEmpty().not()) {
            mDescription = edit_text_notes?.text?.toString()
        }
        outState.putString("description", mDescription)

        outState.putParcelableArrayList("media_attachments", mMediaAttachments)
        outState.putParcelableArrayList("existing_media_attachments", mExistingMediaAttachments)
        outState.putParcelableArrayList("attachments", mNonMediaAttachments)
        outState.putParcelableArrayList("due_date_quick_options", mDueDateQuickOptions)

        super.onSaveInstanceState(outState)
    }

    /**
     * Fills the fields from the launching Intent and returns the due date to show. When the
     * timeline item wraps a Task, the screen edits that task: its id, title, class, category,
     * description and attachments are loaded, and its due date replaces any "due_date" extra.
     * Extras from the Message-based createIntent then add a class preselection, a description and
     * a link.
     */
    private fun newTaskInstance(intent: Intent): Date? {
        var dueDate = intent.getSerializableExtra("due_date") as? Date
        var title: String? = null
        isPlannerTaskCreation = intent.getBooleanExtra("is_planner_task_creation", false)
        mTimelineItem = intent.getParcelableExtra("timeline_item")

        (mTimelineItem?.content as? Task)?.let {
            mTaskId = it.id
            title = it.title
            dueDate = it.dueDate
            mTaskClass = it.taskClass
            mSelectedCategory = it.category
            mDescription = it.description
            mTimelineItem?.attachments?.let { attachments ->
                mNonMediaAttachments?.addAll(attachments.nonMediaAttachments.filterNotNull())
                attachments.mediaAttachments?.let { mediaAttachments ->
                    mExistingMediaAttachments?.addAll(mediaAttachments.filterNotNull())
                }
            }
        }

        // The title goes straight into the title field, because it is not one of the Bundle-backed
        // fields.
        if (!Check.isNullOrEmpty(title)) {
            edit_text_task_title.setText(title)
        }

        // Only non-null group names are kept. With a non-empty group list, class loading and
        // selection run in the background through loadAndSelectClass.
        intent.getParcelableArrayListExtra<Group>("groups")?.takeIf { it.isNotEmpty() }?.let { groups ->
            val listOfClasses = groups.mapNotNull { it?.name }
            loadAndSelectClass(listOfClasses)
        }

        // A non-empty description extra replaces any description taken from an edited task; a null
        // or empty extra leaves it as it was.
        intent.getStringExtra("description")?.takeIf { it.isNotEmpty() }?.let { description ->
            mDescription = description
        }

        // The link built from the source message becomes the first non-media attachment appended
        // after any the edited task already had.
        if (intent.hasExtra("link")) {
            val link = intent.getParcelableExtra<Link>("link")
            mNonMediaAttachments?.add(link)
        }

        return dueDate
    }

    /**
     * Looks up the class by name to colour its circle. A class with a hex colour such as "#3366FF"
     * uses Color.parseColor, and an unknown class or one without a colour falls back to the
     * class_color_blue resource.
     */
    private fun setupSelectedClass(option: String) {
        mSelectedClass = option
        mClassMap?.get(option).let {
            setupClassCircle(it?.hexColor?.let { color -> Color.parseColor(color) }
                ?: ContextCompat.getColor(this, R.color.class_color_blue))
        }

        text_view_class?.let {
            it.text = option
        }
    }

    /**
     * Sets the class circle with the given color as the start drawable of the class text view.
     *
     * @param color The class color.
     */
    private fun setupClassCircle(color: Int) {
        // SRC_IN keeps the circle's shape but paints it fully in the given colour. Every non-null
        // compound drawable is tinted, and only the start one is set here. The start padding and
        // the gap to the text are both set to 8dp.
        text_view_class?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_circle, 0, 0, 0)
        text_view_class?.compoundDrawablesRelative?.filterNotNull()?.forEach {
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        text_view_class?.let {
            it.setPaddingRelative(UiUtil.convertDpToPx(this, 8), it.paddingTop, it.paddingEnd, it.paddingBottom)
        }
        text_view_class?.compoundDrawablePadding = UiUtil.convertDpToPx(this, 8)
    }

    /**
     * The date label opens the quick-option dialog first, from which the full date picker can be
     * chosen, while the time label opens the time picker directly.
     */
    private fun initDueTextView(dueDate: Date?) {
        text_view_due_time?.let {
            it.setOnClickListener {
                showDueTimeDialog()
            }
        }
        text_view_due_date?.let {
            it.setOnClickListener {
                showAddDueDateDialog()
            }
        }

        mDueDate = dueDate
        setDueTextView()
        setDueTimeTextView()
    }

    /**
     * Guarantees a non-null class map and name list before the click handler passes the list to
     * the class-selection screen. The label then takes one of three forms: a selected class, the
     * empty "add to a class" prompt, or the class of the task being edited, which becomes the
     * selected class.
     */
    private fun initClassTextView() {
        if (mClassMap == null) {
            mClassMap = HashMap()
        }
        if (mClassNameList == null) {
            mClassNameList = ArrayList()
        }
        text_view_class.setOnClickListener {
            val intent = PlannerDialogClassSelectionActivity.createIntent(
                getString(R.string.add_to_a_class),
                mClassNameList,
                mSelectedClass
            )
            ActivityUtil.startActivity(this, intent)
        }

        // After a restore, the name list may be empty while a class is still selected. In that
        // case the colour comes from the edited task's class instead of the map. A colour of 0
        // means no colour was found, and then no circle is drawn.
        if (!mSelectedClass.isNullOrEmpty()) {
            val color = if (mClassNameList.isNullOrEmpty()) {
                mTaskClass?.hexColor?.let {
                    Color.parseColor(it)
                } ?: 0
            } else {
                mClassMap?.get(mSelectedClass ?: "")?.hexColor?.let {
                    Color.parseColor(it)
                } ?: 0
            }

            if (color != 0) {
                setupClassCircle(color)
            }
            text_view_class.text = mSelectedClass
            text_view_class.setTextColor(text_view_class.getColor(R.color.black))
            text_view_class.setBackgroundResource(R.drawable.bg_gray8_rounded)
        } else if (mTaskClass?.className == null) {
            text_view_class.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.add_gray, 0, 0, 0)
            text_view_class.let {
                it.setText(R.string.add_to_a_class)
                it.setTextColor(it.getColor(R.color.secondary_text))
                it.setBackgroundColor(it.getColor(R.color.white))
            }
        } else {
            mSelectedClass = mTaskClass?.className
            setupClassCircle(Color.parseColor(mTaskClass?.hexColor))
            text_view_class.text = mSelectedClass
            text_view_class.setTextColor(text_view_class.getColor(R.color.black))
            text_view_class.setBackgroundResource(R.drawable.bg_gray8_rounded)
        }
    }

    /**
     * The icon map is keyed by the localized category strings, so the stored category works as a
     * key only when it equals one of those strings. The dialog options come from the
     * category_options array and are applied in onRadioButtonChecked only when they match a key.
     */
    private fun initCategoryTextView() {
        text_view_category.let {
            it.setTextColor(it.getColor(R.color.black))
            it.setBackgroundResource(R.drawable.bg_gray8_rounded)
        }
        val categoryOptions = ArrayList(resources.getStringArray(R.array.category_options).toList())
        mCategoryMap = mutableMapOf(
            Pair(getString(R.string.task), R.drawable.ic_gray_task),
            Pair(getString(R.string.assignment), R.drawable.ic_gray_assignment),
            Pair(getString(R.string.quiz), R.drawable.ic_gray_quiz),
            Pair(getString(R.string.event), R.drawable.ic_gray_event))

        text_view_category.setOnClickListener {
            val intent = PlannerDialogActivity.createIntent(getString(R.string.add_category),
                categoryOptions, mSelectedCategory)
            ActivityUtil.startActivity(this, intent)
        }

        // A missing or unrecognised category falls back to Task and is stored that way, so
        // mSelectedCategory is never left null after this runs.
        val icon = mCategoryMap?.get(mSelectedCategory)
        if (mSelectedCategory.isNullOrEmpty() || icon == null) {
            text_view_category.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_gray_task, 0, 0, 0)
            text_view_category.setText(R.string.task)
            mSelectedCategory = getString(R.string.task)
        } else {
            text_view_category.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            text_view_category.text = mSelectedCategory
        }
    }

    /**
     * The notes area switches between three views: the "add notes" prompt, the editor, and the
     * container that shows saved notes. Only one of them is visible at a time. This activity is
     * set as the editor's listener, so closing the keyboard with back returns control to
     * onImeBack.
     */
    private fun initNotesTextView() {
        text_view_notes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.add_gray, 0, 0, 0)
        text_view_notes.setText(R.string.add_notes)
        text_view_notes.setTextColor(text_view_notes.getColor(R.color.secondary_text))
        text_view_notes.setBackgroundColor(text_view_notes.getColor(R.color.white))

        edit_text_notes.also {
            it.setEdmodoEditTextListener(this)
        }

        // Shared by the prompt and the saved-notes container. Either tap opens the editor, focuses
        // it, and asks the input method to show the keyboard.
        val listener = View.OnClickListener {
            edit_text_notes.visibility = VISIBLE
            text_view_notes.visibility = GONE
            notes_container.visibility = GONE

            edit_text_notes.requestFocus()

            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(edit_text_notes, InputMethodManager.SHOW_IMPLICIT)
        }

        text_view_notes.setOnClickListener(listener)

        notes_container.setOnClickListener(listener)

        if (mDescription.isNullOrEmpty()) {
            edit_text_notes.visibility = GONE
            text_view_notes.visibility = VISIBLE
            notes_container.visibility = GONE
        } else {
            edit_text_notes.visibility = GONE
            text_view_notes.visibility = GONE
            notes_container.visibility = VISIBLE
            text_view_note_content.text = mDescription
            edit_text_notes.setText(mDescription)
        }
    }

    /**
     * The click listener is given this activity, and showMediaGallery is public for it.
     */
    private fun initMediaAttachmentButton() {
        button_add_media_attachment?.setOnClickListener(MediaAttachmentClickListener(this))
    }

    /**
     * Both flags true and deletion allowed let the user remove media here; removals return through
     * the onMediaItemRemoved overloads. Existing and new media are drawn only when at least one of
     * the two lists has items.
     */
    private fun initMediaAttachmentsRecyclerView() {
        mMediaAttachmentsViewHolder = MediaAttachmentsViewHolder(task_creation_container, this, true, true)
        mMediaAttachmentsViewHolder?.setFileDeletionAllowed(true)

        if (!mExistingMediaAttachments.isNullOrEmpty() || !mMediaAttachments.isNullOrEmpty()) {
            onAttachmentChange(true)
        }
    }

    /**
     * The two option ids are matched in onBottomSheetOptionSelected to pick a library or device
     * file source. The library label string is chosen by LibraryUserType for the current user.
     */
    private fun initNotMediaAttachmentButton() {
        button_add_non_media_attachment?.setOnClickListener {
            val options = arrayListOf(
                    BottomSheetOption(SHEET_ID_ADD_FILE_LIBRARY,
                            getString(LibraryUserType.libraryOrBackpackRes(R.string.from_my_library))),
                    BottomSheetOption(SHEET_ID_ADD_FILE_DEVICE, getString(R.string.from_my_device))
            )
            ListSelectionBottomSheetFragment.newInstance(getString(R.string.add), options)
                    .showOnResume(this)
        }
    }

    private fun initNonMediaAttachmentsRecyclerView() {
        mNonMediaAttachmentsViewHolder = NonMediaAttachmentsViewHolder(task_creation_container, this, true)
        if (!mNonMediaAttachments.isNullOrEmpty()) {
            onAttachmentChange(false)
        }
    }

    /**
     * Saving is delegated to SaveTaskClickListener, which is handed this activity and so can read
     * the public fields that hold the edited state.
     */
    private fun initSaveButton() {
        text_view_save?.let {
            it.setOnClickListener(SaveTaskClickListener(this))
        }
    }

    /**
     * Only new local files with a URI are passed, so the gallery shows just this session's picks
     * and never the task's existing File attachments. Its result comes back through
     * onMediaGalleryClosed.
     */
    fun showMediaGallery() = MediaGalleryBottomSheetFragment.newInstance(mMediaAttachments.orEmpty().mapNotNull { (it as? LocalFile)?.uri }).showOnResume(this)

    /**
     * Offsets are counted from the present moment, so the options keep the current time of day.
     * One day is 1000*60*60*24 = 86,400,000 ms, and a week is 604,800,000 ms, which still fits in
     * Int before it is added to the Long time. The first option carries no date and clears the due
     * date.
     */
    private fun initQuicklySelectDueDate() {
        mDueDateQuickOptions = ArrayList()

        val timeInMillis = System.currentTimeMillis()
        mDueDateQuickOptions?.add(DueDateOption(getString(R.string.no_due_date)))
        mDueDateQuickOptions?.add(DueDateOption(getString(R.string.tomorrow), Date(timeInMillis + (1000 * 60 * 60 * 24))))
        mDueDateQuickOptions?.add(DueDateOption(getString(R.string.in_2_days), Date(timeInMillis + (1000 * 60 * 60 * 24 * 2))))
        mDueDateQuickOptions?.add(DueDateOption(getString(R.string.in_a_week), Date(timeInMillis + (1000 * 60 * 60 * 24 * 7))))
    }

    private fun showAddDueDateDialog() {
        AlertDialogFactory.showAddDueDateDialog(this, mDueDate, mDueDateQuickOptions, this)
    }

    /**
     * Starts at the current due date, or today when none is set, and reports back to onDateSet.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mDueDate ?: Date()

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        mDatePickerDialog = DatePickerDialog(this, THEME_ID, this, year, month, day)
        mDatePickerDialog?.setOnCancelListener { mDatePickerDialog?.dismiss() }
        mDatePickerDialog?.show()
    }

    /**
     * The false flag opens the picker in 12-hour mode; the choice reports back to onTimeSet.
     */
    private fun showDueTimeDialog() {
        val calendar = Calendar.getInstance()
        calendar.time = mDueDate ?: Date()

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        mTimePickerDialog = TimePickerDialog(this, this, hour, minute, false)
        mTimePickerDialog?.setOnCancelListener { mTimePickerDialog?.dismiss() }
        mTimePickerDialog?.show()
    }

    /**
     * With a date set, it shows a "due on" label in the selected style. Without one, it falls back
     * to the grey "add due date" prompt on white.
     */
    private fun setDueTextView() {
        mDueDate?.let {
            text_view_due_date?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_new_task_clock, 0, 0, 0)
            text_view_due_date?.text = getString(R.string.due_on_x, DateUtil.getDateForPlanner(it).toString())
            text_view_due_date?.setTextColor(text_view_due_date.getColor(R.color.black))
            text_view_due_date?.setBackgroundResource(R.drawable.bg_gray8_rounded)
        } ?: run {
            text_view_due_date?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.add_gray, 0, 0, 0)
            text_view_due_date?.setText(R.string.add_due_date)
            text_view_due_date?.setTextColor(text_view_due_date.getColor(R.color.secondary_text))
            text_view_due_date?.setBackgroundColor(text_view_due_date.getColor(R.color.white))
        }
    }

    /**
     * Mirrors setDueTextView for the time label: it shows the formatted hour or the "select time"
     * prompt, and drops the start icon when a time is shown.
     */
    private fun setDueTimeTextView() {
        mDueDate?.let {
            text_view_due_time?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            text_view_due_time?.text = DateUtil.getHourForPlanner(it)
            text_view_due_time?.setTextColor(text_view_due_time.getColor(R.color.black))
            text_view_due_time?.setBackgroundResource(R.drawable.bg_gray8_rounded)
        } ?: run {
            text_view_due_time?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.add_gray, 0, 0, 0)
            text_view_due_time?.setText(R.string.select_time)
            text_view_due_time?.setTextColor(text_view_due_time.getColor(R.color.secondary_text))
            text_view_due_time?.setBackgroundColor(text_view_due_time.getColor(R.color.white))
        }
    }

    private fun loadAndSelectClass(selectedClassNames: List<String>) {
        // The call inside the block has two arguments, so it resolves to another
        // loadAndSelectClass function, not this one, and runs in an IO coroutine tied to this
        // activity.
        launchIO(this) { loadAndSelectClass(this@TaskCreationActivity, selectedClassNames) }
    }

    /**
     * Called when any option of the [AlertDialogFactory.showAddDueDateDialog] dialog is clicked.
     *
     * @param pick [true] if the user presses the option to display the date picker.
     * Otherwise [false].
     * @param date The selected due date of the task or assignment.
     */
    override fun onDueDateOptionClick(pick: Boolean, date: Date?) {
        // Choosing "no due date" gives a null date, which clears mDueDate and resets both labels.
        // When pick is true, nothing changes until onDateSet runs, and refreshing the time label
        // then only redraws its current state.
        if (!pick) {
            mDueDate = recoverSelectedTime(date)
            setDueTextView()
        } else {
            showDatePicker()
        }
        setDueTimeTextView()
    }

    /**
     * Recovers the due date time from the previous selection. This is triggered when the user gets
     * the due date from [AlertDialogFactory]. If a previous due date time has been set, its hour and
     * minute are applied to the selected date.
     *
     * @param dueDate The date that is currently selected.
     *
     * @return A [Date] instance to display to the UI.
     */
    private fun recoverSelectedTime(dueDate: Date?): Date? {
        // Suppose the due time was 17:45 and "tomorrow" was built at 09:10. The result is tomorrow
        // at 17:45. If there was no earlier due date, the option's own time is kept.
        if (dueDate != null && mDueDate != null) {
            val calendarTime = Calendar.getInstance(TimeZone.getDefault())
            calendarTime.time = mDueDate ?: Date()

            return DateUtil.setTime(dueDate, calendarTime.get(Calendar.HOUR_OF_DAY),
                calendarTime[Calendar.MINUTE])
        }
        return dueDate
    }

    private fun onAttachmentChange(isMediaAttachmentChange: Boolean) {
        if (isMediaAttachmentChange) {
            onMediaAttachmentChange()
        } else {
            onNonMediaAttachmentChange()
        }
    }

    /**
     * Updates the list of media attachments based on the current list of media attachments
     * that the user has added.
     */
    private fun onMediaAttachmentChange() = listOfNotNull(mExistingMediaAttachments, mMediaAttachments)
        .flatten()
        .run {
            mMediaAttachmentsViewHolder?.setAttachments(this)
        }

    /**
     * Updates the list of non-media attachments based on the current list of non-media
     * attachments that the user has added.
     */
    private fun onNonMediaAttachmentChange() {
        mNonMediaAttachmentsViewHolder?.setNonMediaAttachments(mNonMediaAttachments)
    }

    /**
     * Files without a URI are ignored. Otherwise the upload starts, and the file is placed by its
     * media type: values 3 and 5 go to the media list and any other value to the non-media list.
     * Only that list is then redrawn.
     */
    override fun onLocalFileCreated(localFile: LocalFile) {
        localFile.uri?.also {
            mAttachmentManager?.uploadLocalFile(localFile)

            val isMediaAttachment = when (FileUtil.getMediaTypeFromFileExtension(it.path)) {
                3, 5 -> {
                    true
                }
                else -> {
                    false
                }
            }

            if (isMediaAttachment) {
                mMediaAttachments?.add(localFile)
            } else {
                mNonMediaAttachments?.add(localFile)
            }

            onAttachmentChange(isMediaAttachment)
        }
    }

    /**
     * Membership in the non-media list decides where the progress is sent; any file not found
     * there is treated as media.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        if (mNonMediaAttachments?.contains(localFile) == true) {
            mNonMediaAttachmentsViewHolder?.onMonMediaAttachmentsUploadPercentageUpdated(localFile)
        } else {
            mMediaAttachmentsViewHolder?.onMediaAttachmentUploadPercentageUpdated(localFile)
        }
    }

    /**
     * Sets the uploaded flag and redraws the list chosen by the same media-type rule used when the
     * file was added.
     */
    override fun onS3UploadSuccess(localFile: LocalFile) {
        localFile.uri?.also {
            val mediaType = FileUtil.getMediaTypeFromFileExtension(it.path)
            localFile.isUploaded = true
            onAttachmentChange(when (mediaType) {
                3, 5 -> true
                else -> false
            })
        }
    }

    /**
     * Uses the media-type rule to choose a list, then removes the entries that LocalFileMatcher
     * accepts for this file.
     */
    override fun onS3UploadFailure(localFile: LocalFile) {
        localFile.uri?.also {
            val mediaType = FileUtil.getMediaTypeFromFileExtension(it.path)
            val attachments: ArrayList<Attachable>? = when (mediaType) {
                3, 5 -> mMediaAttachments
                else -> mNonMediaAttachments
            }
            attachments?.removeAll(LocalFileMatcher(localFile))
        }
    }

    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        mNonMediaAttachments?.add(attachable)
        onAttachmentChange(false)
    }

    /* AttachmentViewHolderListener */
    override fun onRemoveAttachment(rootView: View, attachment: Attachable) {
        // Removal is by equality, and the non-media list is redrawn even if nothing matched.
        mNonMediaAttachments?.remove(attachment)
        onAttachmentChange(false)
    }

    /* MediaItemViewHolderListener */
    override fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
        // Returning true marks the selection as handled here by opening the full-screen preview at
        // the tapped position.
        ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(attachments, position, 0))
        return true
    }

    override fun onMediaItemRemoved(localFile: LocalFile) {
        // Redraws only when the file was really in the new-media list.
        if (mMediaAttachments?.remove(localFile) == true) {
            onAttachmentChange(true)
        }
    }

    override fun onMediaItemRemoved(file: File) {
        // Same rule for server files already attached to an edited task.
        if (mExistingMediaAttachments?.remove(file) == true) {
            onAttachmentChange(true)
        }
    }

    /**
     * With no attachment manager, nothing is reported as uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile) = mAttachmentManager?.isAttachmentUploading(localFile.id) ?: false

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

    /**
     * Rebuilds the new-media list in the order the gallery returned. Known URIs reuse their
     * LocalFile and are not uploaded again, and unknown URIs become new files. Files the gallery
     * no longer lists stay in urisMap and are dropped. Example: with A and B before and B and C
     * returned, the list becomes B, and C is then created and added through onLocalFileCreated. A
     * null result drops every local media file.
     */
    override fun onMediaGalleryClosed(galleryAttachmentUris: List<Uri>?) {
        val urisMap = (mMediaAttachments ?: listOf<Attachable>())
            .filterIsInstance<LocalFile>()
            .map { Pair(it.uri, it) }
            .toMap()
            .toMutableMap()
        val newUris = mutableListOf<Uri>()

        mMediaAttachments?.clear()
        galleryAttachmentUris?.forEach { uri ->
            urisMap.containsKey(uri).takeIf { it }?.also {
                mMediaAttachments?.add(urisMap.remove(uri)!!)
            } ?: run {
                uri?.also { newUris.add(it) }
            }
        }

        // New files redraw through onLocalFileCreated; the else branch redraws when files were
        // only dropped.
        if (newUris.isNotEmpty()) {
            newUris.forEach { uri ->
                AttachmentsUtil.createLocalFile(this, uri, true).also {
                    onLocalFileCreated(it)
                }
            }
        } else if (urisMap.isNotEmpty()) {
            onAttachmentChange(true)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // The ids match the options built in initNotMediaAttachmentButton; any other id is
        // ignored.
        when (option.id) {
            SHEET_ID_ADD_FILE_LIBRARY -> mAttachmentManager?.onAddFileFromLibraryClick()
            SHEET_ID_ADD_FILE_DEVICE -> mAttachmentManager?.onAddFileFromDeviceClick()
        }
    }

    companion object {
        private const val SHEET_ID_ADD_FILE_LIBRARY = 0
        private const val SHEET_ID_ADD_FILE_DEVICE = 1

        private val LAYOUT_ID = R.layout.activity_task_creation
        private val THEME_ID = R.style.EdmodoBaseTheme_Dialog_Theme_Material

        @JvmStatic
        fun createIntent(): Intent {
            // Plain intent with no extras, so a new task starts with empty fields and freshly
            // built quick due-date options.
            return Intent(Edmodo.getInstance(), TaskCreationActivity::class.java)
        }

        @JvmStatic
        fun createIntent(timelineItem: TimelineItem?): Intent {
            // Passing a timeline item whose content is a Task opens that task for editing in
            // newTaskInstance.
            return Intent(Edmodo.getInstance(), TaskCreationActivity::class.java).apply {
                putExtra("timeline_item", timelineItem)
            }
        }

        /**
         * Creates the intent for the activity.
         *
         * @param dueDate The task's due date.
         */
        fun createIntent(dueDate: Date?) = Intent(Edmodo.getInstance(), TaskCreationActivity::class.java).apply {
            putExtra("due_date", dueDate)
        }

        /**
         * Creates the intent for starting the [TaskCreationActivity] from the planner.
         *
         * @param isPlannerTaskCreation [true] if the task is created from the planner.
         * Otherwise [false].
         */
        fun createIntent(isPlannerTaskCreation: Boolean) = Intent(Edmodo.getInstance(), TaskCreationActivity::class.java).apply {
            putExtra("is_planner_task_creation", isPlannerTaskCreation)
        }

        /**
         * Create the intent to create a task based on an existing [Message].
         *
         * @param message (Optional) The existing message from which to take certain fields.
         */
        fun createIntent(message: Message?) = Intent(Edmodo.getInstance(), TaskCreationActivity::class.java).apply {
            message?.recipients?.groups?.let {
                putParcelableArrayListExtra("groups", ArrayList(it))
            }
            putExtra("description", message?.contentText)

            val getInformationString = if (message?.attachments?.hasAttachments() == true) {
                Edmodo.getStringById(R.string.view_attachments)
            } else {
                Edmodo.getStringById(R.string.view_original_post)
            }
            val link = AttachmentsUtil.getShareLink(message).linkUrl
            val avatarUrl = message?.creator?.smallAvatar

            putExtra("link", Link(getInformationString, link, avatarUrl, true))
        }
    }
}
