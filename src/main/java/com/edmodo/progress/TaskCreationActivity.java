/*
 * Runs a full-screen form for creating a new planner task or editing an existing one, covering
 * title, due date and time, class, category, notes, and media and non-media attachments. On a
 * fresh start, the fields are filled from the launch intent: either a task timeline item to edit,
 * or a message's groups, text and share link. After recreation they come from the saved bundle
 * instead. The init methods then bind the views from those fields. Class and category choices
 * return through the planner dialog listener, and attachments move through the attachment
 * manager's callbacks into three lists that drive the media strip and the non-media holder. Save
 * sends a create request when the task id is zero and an update request otherwise, then finishes.
 */
package com.edmodo.progress;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.attach.AttachOperationCallbackAdapter;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.composer.MediaGalleryBottomSheetFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.DueDateOption;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Task;
import com.edmodo.androidlibrary.datastructure.stream.TaskClass;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetCustomClassesRequest;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.post.CreateTaskRequest;
import com.edmodo.androidlibrary.network.put.UpdateTaskRequest;
import com.edmodo.androidlibrary.stream.detail.views.MediaAttachmentsAdapter;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.todo.detail.NonMediaAttachmentsViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.EdmodoEditText;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment;
import com.edmodo.app.widget.adapter.itemdecoration.SpacingItemDecoration;
import com.edmodo.library.ClassroomAttachmentManager;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.ui.util.UiUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Listener for the planner selection screens, the attachment manager, the media gallery, the
 * attachment views, the notes editor, the date and time pickers, and the bottom sheets. All
 * callbacks write into the fields below and refresh the matching views.
 */
public class TaskCreationActivity extends BaseActivity implements
        PlannerDialogListenerContainer.PlannerDialogListener,
        AttachmentManager.AttachmentManagerListener,
        MediaGalleryBottomSheetFragment.MediaGalleryBottomSheetFragmentListener,
        MediaItemViewHolder.MediaItemViewHolderListener,
        NonMediaAttachmentsViewHolder.NonMediaAttachmentsViewHolderListener,
        EdmodoEditText.EdmodoEditTextListener,
        TimePickerDialog.OnTimeSetListener,
        AttachOperationCallbackAdapter,
        ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
        AlertDialogFactory.OnDueDateOptionClickListener, DatePickerDialog.OnDateSetListener {

    private static final int LAYOUT_ID = R.layout.activity_task_creation;
    private static final int THEME_ID = R.style.EdmodoBaseTheme_Dialog_Theme_Material;

    /**
     * Keys used only for the saved-instance bundle. SAVE_IS_PLANNER_TYPE is also the key of the
     * boolean intent extra, so one name serves both bundles.
     */
    private static final String SAVE_KEY_DUE_DATE = "due_date";
    private static final String SAVE_KEY_SELECTED_CLASS = "selected_class";
    private static final String SAVE_KEY_CLASS_NAME_LIST = "class_name_list";
    private static final String SAVE_IS_PLANNER_TYPE = "is_planner_task_creation";
    private static final String SAVE_CLASS_MAP = "class_map";
    private static final String SAVE_TASK_CLASS = "task_class";
    private static final String SAVE_CATEGORY = "category";
    private static final String SAVE_DESCRIPTION = "description";
    private static final String SAVE_MEDIA_ATTACHMENTS = "media_attachments";
    private static final String SAVE_EXISTING_MEDIA_ATTACHMENTS = "existing_media_attachments";
    private static final String SAVE_ATTACHMENTS = "attachments";
    private static final String SAVE_DUE_DATE_QUICK_OPTIONS = "due_date_quick_options";
    /**
     * Option ids for the add-file sheet built in initNotMediaAttachmentButton and dispatched in
     * onBottomSheetOptionSelected.
     */
    protected static final int SHEET_ID_ADD_FILE_LIBRARY = 0;
    protected static final int SHEET_ID_ADD_FILE_DEVICE = 1;

    private EditText mTitleEditText;
    private TextView mDueTextView;
    private TextView mDueTimeTextView;
    private TextView mClassTextView;
    private TextView mCategoryTextView;
    private LinearLayout mNotesContainer;
    private TextView mNoteContentTextView;
    private TextView mNotesTextView;
    private EdmodoEditText mNotesEditText;
    private DatePickerDialog mDatePickerDialog;
    private TimePickerDialog mTimePickerDialog;
    private RecyclerView mMediaAttachmentsRecyclerView;
    private NonMediaAttachmentsViewHolder mNonMediaAttachmentsViewHolder;
    private EdmodoAttachmentManager mAttachmentManager;
    /**
     * Null means no due date. The date and the time of day live in this one Date, so date and time
     * pickers each replace only their own part.
     */
    private Date mDueDate;
    /**
     * Class display names passed to the class selection screen, filled by onRadioButtonChecked
     * with the full name list.
     */
    private ArrayList<String> mClassNameList;
    /**
     * Maps each class display name to its class object. Save and the colour lookups use it, so a
     * selected name missing here is saved with no class (id -1).
     */
    private HashMap<String, GenericClass> mClassMap;
    /**
     * Class of the task being edited, used for the label and colour when no class list has been
     * loaded yet.
     */
    private TaskClass mTaskClass;
    /**
     * Maps each category label to its icon resource, built in initCategoryTextView. It also tells
     * category names apart from class names in the single-name callback.
     */
    private Map<String, Integer> mCategoryMap;
    /**
     * Zero means a new task is being created; any other value is the id of the task being edited
     * and selects the update request on save.
     */
    private long mTaskId;
    /**
     * Notes text as last seen outside the editor. Save reads the note views instead of this field.
     */
    private String mDescription;
    /**
     * Preset due dates offered by the due date dialog. They are built once on a fresh start and
     * restored from the bundle afterwards, so their times stay fixed to when the screen first
     * opened.
     */
    private ArrayList<DueDateOption> mDueDateQuickOptions;
    /**
     * Intent extras read only on a fresh start in onCreate and written by createIntent(Context,
     * Message). EXTRA_DESCRIPTION shares its string with SAVE_DESCRIPTION, but they live in
     * different bundles.
     */
    private static final String EXTRA_GROUPS = "groups";
    private static final String EXTRA_DESCRIPTION = "description";
    private static final String EXTRA_LINK = "link";
    /**
     * Timeline item being edited. On a successful update its content is replaced with the returned
     * task and it is sent back as the activity result.
     */
    TimelineItem mTimelineItem;
    /**
     * Display name of the chosen class. It is the key into mClassMap at save time.
     */
    private String mSelectedClass;
    /**
     * Chosen category label, which defaults to the task label in initCategoryTextView when it is
     * empty or unknown.
     */
    private String mSelectedCategory;
    private MediaAttachmentsAdapter mAdapter;
    /**
     * media files have been uploaded to the server
     */
    private ArrayList<File> mExistingMediaAttachments = new ArrayList<>();
    /**
     * media files are being uploaded, or they have finished uploading
     */
    private ArrayList<Attachable> mMediaAttachments = new ArrayList<>();
    /**
     * Attachments that are not photos or videos: files, library items and the message link. They
     * are shown by mNonMediaAttachmentsViewHolder and sent after the media lists on save.
     */
    private ArrayList<Attachable> mNonMediaAttachments = new ArrayList<>();
    /**
     * Read from the intent extra or saved state and written back to the bundle, keyed by
     * SAVE_IS_PLANNER_TYPE.
     */
    private boolean isPlannerTaskCreation = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, TaskCreationActivity.class);
    }

    public static Intent createIntent(Context context, boolean isPlannerTaskCreation) {
        Intent intent = new Intent(context, TaskCreationActivity.class);
        intent.putExtra(SAVE_IS_PLANNER_TYPE, isPlannerTaskCreation);
        return intent;
    }

    /**
     * Opens the screen in edit mode. onCreate reads the task from this item when its content is a
     * Task.
     */
    public static Intent createIntent(Context context, TimelineItem taskTimelineItem) {
        Intent intent = createIntent(context);
        intent.putExtra("timeline_item", taskTimelineItem);
        return intent;
    }

    /**
     * Prefills a new task from a stream message: the recipient groups (used to preselect a class),
     * the message text as notes, and a link back to the post. The link label reads "view
     * attachments" when the message has attachments and "view original post" otherwise, and it
     * uses the creator's small avatar, or an empty string when there is no creator.
     */
    public static Intent createIntent(Context context, Message message) {
        Intent intent = createIntent(context);
        if (message.getRecipients() != null
                && message.getRecipients().getGroups() != null) {
            intent.putParcelableArrayListExtra(EXTRA_GROUPS,
                    new ArrayList<>( message.getRecipients().getGroups()));
        }
        intent.putExtra(EXTRA_DESCRIPTION, message.getContentText());

        int resId = message.getAttachments() != null && message.getAttachments().hasAttachments() ? R.string.view_attachments : R.string.view_original_post;
        intent.putExtra(EXTRA_LINK, new Link(context.getString(resId), AttachmentsUtil.getShareLink(message).getLinkUrl(), message.getCreator() != null ? message.getCreator().getSmallAvatar() : "", true));
        return intent;
    }

    /**
     * Results go to the attachment manager, which was created with the activity as its result
     * target, so super only runs before that manager exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAttachmentManager != null) {
            mAttachmentManager.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The closing animation is set after super so it replaces the default transition of the finish
     * that super triggers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay_vertical, R.anim.slide_out_to_bottom);
    }

    /**
     * Called by the selection screens with a single chosen name. The category map is checked
     * first, so a name that is both a category and a class is treated as a category. A name found
     * in neither map is ignored.
     */
    @Override
    public void onRadioButtonChecked(String radioName) {
        Integer iconResId = mCategoryMap.get(radioName);
        if (iconResId != null) {
            mSelectedCategory = radioName;
            mCategoryTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
            mCategoryTextView.setText(radioName);
        } else if (mClassMap.containsKey(radioName)) {
            setupSelectedClass(radioName);
        }

    }

    /**
     * Receives the full class list and map along with the choice, both from the class selection
     * screen and from loadAndSelectClass. The lists are stored so the next class dialog and the
     * save step see the same names. The styling switches the view from its "add" look to its
     * filled look.
     */
    @Override
    public void onRadioButtonChecked(ArrayList<String> radioNames, HashMap<String, GenericClass> classMap, String selectedClass) {
        mClassNameList = radioNames;
        mClassMap = classMap;
        setupSelectedClass(selectedClass);
        mClassTextView.setTextColor(getResources().getColor(R.color.black));
        mClassTextView.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.bg_gray8_rounded);
    }

    /**
     * Both gallery buttons open a media selection sheet. The take-new and gallery-pick choices
     * made there come back through onTakeNewPhotoClick, onOpenImageGalleryClick and the related
     * callbacks, which forward to the attachment manager.
     */
    @Override
    public void onTakePhotoButtonClick() {
        MediaSelectionBottomSheetFragment
                .newInstance(
                        this,
                        MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
                .showOnResume(this);
    }

    @Override
    public void onOpenGalleryButtonClick() {
        MediaSelectionBottomSheetFragment
                .newInstance(
                        this,
                        MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
                .showOnResume(this);
    }

    /**
     * Closing the keyboard ends note editing. Empty text shows the "add notes" prompt again but
     * leaves mDescription as it was. Non-empty text is stored and shown in the read-only note
     * container, which save reads from.
     */
    @Override
    public void onImeBack(EdmodoEditText edmodoEditText, String text) {
        mNotesEditText.setVisibility(View.GONE);
        if (Check.isNullOrEmpty(text)) {
            mNotesTextView.setVisibility(View.VISIBLE);
            mNotesContainer.setVisibility(View.GONE);
        } else {
            mDescription = text;
            mNotesTextView.setVisibility(View.GONE);
            mNotesContainer.setVisibility(View.VISIBLE);
            mNoteContentTextView.setText(text);
        }
    }

    /**
     * Keeps the hour and minute of the current due date, or of the present moment when there is
     * none, and replaces only the calendar date. For example, a due date of the 3rd at 14:00 set
     * to the 10th becomes the 10th at 14:00.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        mDueDate = DateUtil.setDate(mDueDate == null ? new Date() : mDueDate, year, month, day);
        mDatePickerDialog.dismiss();
        setDueTextView();
        setDueTimeTextView();
    }

    /**
     * Picking a time with no date set uses today's date. In that case the date label is also
     * refreshed, because mDueDate has just changed from null to a value.
     */
    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        boolean isDateChosen = mDueDate != null;
        mDueDate = DateUtil.setTime(isDateChosen ? mDueDate : new Date(), hour, minute);
        mTimePickerDialog.dismiss();
        if (!isDateChosen) {
            setDueTextView();
        }
        setDueTimeTextView();
    }

    /**
     * The attachment manager is created first because onActivityResult and the attachment buttons
     * depend on it. The listener container is then pointed at this instance so the class and
     * category screens can report back. State is loaded either from the bundle or from the intent,
     * and only after that do the init methods run, because they read those fields to build the
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAttachmentManager = new ClassroomAttachmentManager(this, null,
                AttachmentManager.OnActivityResultTarget.ACTIVITY, this, true, () -> null);
        PlannerDialogListenerContainer.getInstance().setListener(this);

        ImageView closeButton = (ImageView) findViewById(R.id.image_view_close);
        closeButton.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.stay_vertical,
                    R.anim.slide_out_to_bottom);
        });

        mTitleEditText = (EditText) findViewById(R.id.edit_text_task_title);

        // After recreation everything comes from the bundle, including the quick due date options,
        // so their dates are not recomputed. Bundle lists replace the empty list defaults.
        if (savedInstanceState != null) {
            mDueDate = (Date) savedInstanceState.getSerializable(SAVE_KEY_DUE_DATE);
            mSelectedClass = savedInstanceState.getString(SAVE_KEY_SELECTED_CLASS);
            mClassNameList = savedInstanceState.getStringArrayList(SAVE_KEY_CLASS_NAME_LIST);
            isPlannerTaskCreation = savedInstanceState.getBoolean(SAVE_IS_PLANNER_TYPE, false);
            mTaskId = savedInstanceState.getLong("task_id", 0L);
            mTimelineItem = savedInstanceState.getParcelable("timeline_item");
            mClassMap = (HashMap<String, GenericClass>) savedInstanceState.getSerializable(SAVE_CLASS_MAP);
            mTaskClass = savedInstanceState.getParcelable(SAVE_TASK_CLASS);
            mSelectedCategory = savedInstanceState.getString(SAVE_CATEGORY);
            mDescription = savedInstanceState.getString(SAVE_DESCRIPTION);
            mMediaAttachments = savedInstanceState.getParcelableArrayList(SAVE_MEDIA_ATTACHMENTS);
            mExistingMediaAttachments = savedInstanceState.getParcelableArrayList(SAVE_EXISTING_MEDIA_ATTACHMENTS);
            mNonMediaAttachments = savedInstanceState.getParcelableArrayList(SAVE_ATTACHMENTS);
            mDueDateQuickOptions = savedInstanceState.getParcelableArrayList(SAVE_DUE_DATE_QUICK_OPTIONS);
        } else {
            // Fresh start. An edit intent copies the task's title, due date, class, category,
            // notes and attachments. Existing media go to mExistingMediaAttachments because they
            // are already on the server and never pass through the upload callbacks.
            isPlannerTaskCreation = getIntent().getBooleanExtra(SAVE_IS_PLANNER_TYPE, false);

            String title = null;

            mTimelineItem = getIntent().getParcelableExtra("timeline_item");
            if (mTimelineItem != null
                    && mTimelineItem.getContent() instanceof Task) {
                Task task = (Task) mTimelineItem.getContent();

                mTaskId = task.getId();
                title = task.getTitle();
                mDueDate = task.getDueDate();
                mTaskClass = task.getTaskClass();
                mSelectedCategory = task.getCategory();
                mDescription = task.getDescription();

                AttachmentsSet attachments = mTimelineItem.getAttachments();
                if (attachments != null) {
                    mNonMediaAttachments.addAll(attachments.getNonMediaAttachments());
                    if (attachments.getMediaAttachments() != null) {
                        mExistingMediaAttachments.addAll(attachments.getMediaAttachments());
                    }
                }
            }
            if (!Check.isNullOrEmpty(title)) {
                mTitleEditText.setText(title);
            }

            // Groups from a message are matched against the user's classes in the background, and
            // the first match is selected when the results arrive.
            List<Group> groups = getIntent().getParcelableArrayListExtra(EXTRA_GROUPS);
            if (groups != null && groups.size() > 0) {
                List<String> groupNames = new ArrayList<>();
                for (Group group : groups) {
                    groupNames.add(group.getName());
                }
                loadAndSelectClass(groupNames);
            }

            // A message description overrides any notes taken from a task. The message link is
            // appended as a non-media attachment.
            String description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
            if (!Check.isNullOrEmpty(description)) {
                mDescription = description;
            }
            if (getIntent().hasExtra(EXTRA_LINK)) {
                Link attachment = getIntent().getParcelableExtra(EXTRA_LINK);
                mNonMediaAttachments.add(attachment);
            }

            initQuicklySelectDueDate();
        }
        initDueTextView(mDueDate);
        initClassTextView();
        initCategoryTextView();
        initNotesTextView();
        initMediaAttachmentButton();
        initMediaAttachmentsRecyclerView();
        initNotMediaAttachmentButton();
        initNonMediaAttachmentsRecyclerView();
        initSaveButton();
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }

    /**
     * Notes still open in the editor are copied into mDescription, so text typed without closing
     * the keyboard survives recreation. Empty editor text leaves the previous description in
     * place.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(SAVE_KEY_DUE_DATE, mDueDate);
        outState.putLong("task_id", mTaskId);
        outState.putParcelable("timeline_item", mTimelineItem);
        outState.putString(SAVE_KEY_SELECTED_CLASS, mSelectedClass);
        outState.putStringArrayList(SAVE_KEY_CLASS_NAME_LIST, mClassNameList);
        outState.putSerializable(SAVE_CLASS_MAP, mClassMap);
        outState.putParcelable(SAVE_TASK_CLASS, mTaskClass);
        outState.putString(SAVE_CATEGORY, mSelectedCategory);

        if (mNotesEditText != null && !Check.isNullOrEmpty(mNotesEditText.getText())) {
            mDescription = String.valueOf(mNotesEditText.getText());
        }

        outState.putString(SAVE_DESCRIPTION, mDescription);
        outState.putParcelableArrayList(SAVE_MEDIA_ATTACHMENTS, mMediaAttachments);

        outState.putParcelableArrayList(SAVE_EXISTING_MEDIA_ATTACHMENTS,
                mExistingMediaAttachments);
        outState.putParcelableArrayList(SAVE_ATTACHMENTS, mNonMediaAttachments);
        outState.putParcelableArrayList(SAVE_DUE_DATE_QUICK_OPTIONS, mDueDateQuickOptions);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads group memberships and custom classes as one bundled request. It builds a name list and
     * a name-to-class map from both results, with groups first and custom classes after; a custom
     * class whose name matches a group replaces the group in the map. retainAll trims the caller's
     * list in place to names the user has, so groups ["Math","Art"] against classes ["Art","Bio"]
     * leave ["Art"], and "Art" is selected. With no match nothing changes.
     */
    private void loadAndSelectClass(List<String> classNames) {
        RequestFlow.create()
                .startBundle()
                .request(new GetGroupMembershipsRequest(0L, 0L, 0L, null, null, 1, null))
                .request(new GetCustomClassesRequest(
                        String.valueOf(Session.getCurrentUserId()), null))
                .endBundle()
                .onSuccess(result -> {
                    List<GroupMembership> groupMembers = result.getResult(GetGroupMembershipsRequest.class);
                    List<CustomClass> customClasses = result.getResult(GetCustomClassesRequest.class);
                    ArrayList<String> names = new ArrayList<>();
                    HashMap<String, GenericClass> classMap = new HashMap<>();
                    if (groupMembers != null) {
                        for (GroupMembership groupMember : groupMembers) {
                            names.add(groupMember.getName());
                            classMap.put(groupMember.getName(), groupMember);
                        }
                    }
                    if (customClasses != null) {
                        for (CustomClass customClass : customClasses) {
                            names.add(customClass.getName());
                            classMap.put(customClass.getName(), customClass);
                        }
                    }
                    classNames.retainAll(names);
                    if (!classNames.isEmpty()) {
                        onRadioButtonChecked(names, classMap, classNames.get(0));
                    }
                })
                .addToQueue();
    }

    /**
     * Stores the choice, then colours the class dot with the class's hex colour, falling back to
     * the class blue when the class is unknown or has no colour.
     */
    private void setupSelectedClass(String name) {
        mSelectedClass = name;
        GenericClass genericClass = mClassMap.get(name);
        int color = getResources().getColor(R.color.class_color_blue);
        if (genericClass != null && genericClass.getHexColor() != null) {
            color = Color.parseColor(genericClass.getHexColor());
        }
        setupClassCircle(color);
        mClassTextView.setText(name);
    }

    /**
     * Replaces the start drawable with the circle and tints it with SRC_IN, so the circle's shape
     * keeps the given colour. It also sets an 8dp start padding and 8dp drawable padding so the
     * dot sits the same way in every path.
     */
    private void setupClassCircle(int color) {
        mClassTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(com.edmodo.androidlibrary.R.drawable.ic_circle, 0, 0, 0);
        for (Drawable d : mClassTextView.getCompoundDrawablesRelative()) {
            if (d != null) {
                d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        mClassTextView.setPaddingRelative(UiUtil.convertDpToPx(this, 8), mClassTextView.getPaddingTop(),
                mClassTextView.getPaddingEnd(), mClassTextView.getPaddingBottom());
        mClassTextView.setCompoundDrawablePadding(UiUtil.convertDpToPx(this, 8));
    }

    /**
     * Wires the date and time labels to their dialogs and renders both from the given date. A null
     * date shows the "add" placeholders.
     */
    private void initDueTextView(Date date) {
        mDueTimeTextView = (TextView) findViewById(R.id.text_view_due_time);
        mDueTimeTextView.setOnClickListener(v -> showDueTimeDialog());

        mDueTextView = (TextView) findViewById(R.id.text_view_due_date);
        mDueTextView.setOnClickListener((v) -> showAddDueDateDialog());
        mDueDate = date;
        setDueTextView();
        setDueTimeTextView();
    }

    /**
     * The map and list are ensured non-null here because save and the click handler use them even
     * when nothing was restored.
     */
    private void initClassTextView() {
        Resources resources = getResources();
        mClassTextView = (TextView) findViewById(R.id.text_view_class);
        if (mClassMap == null) {
            mClassMap = new HashMap<>();
        }
        if (mClassNameList == null) {
            mClassNameList = new ArrayList<>();
        }
        mClassTextView
                .setOnClickListener((view) -> ActivityUtil.startActivity(this,
                        PlannerDialogClassSelectionActivity.createIntent(this, getString(com.edmodo.androidlibrary.R.string.add_to_a_class),
                                mClassNameList, mSelectedClass)));
        // A selected class is coloured from the loaded map when a class list exists, otherwise
        // from the edited task's class. A colour that stays 0 means no hex was found, and the dot
        // is left off while the name still shows.
        if (!Check.isNullOrEmpty((mSelectedClass))) {
            int color = 0;
            if (mClassNameList.size() > 0) {
                GenericClass genericClass = mClassMap.get(mSelectedClass);
                if (genericClass != null && genericClass.getHexColor() != null) {
                    color = Color.parseColor(genericClass.getHexColor());
                }
            } else {
                if (mTaskClass != null && mTaskClass.getHexColor() != null) {
                    color = Color.parseColor(mTaskClass.getHexColor());
                }
            }

            if (color != 0) {
                setupClassCircle(color);
            }
            mClassTextView.setText(mSelectedClass);
            mClassTextView.setTextColor(getResources().getColor(R.color.black));
            mClassTextView.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.bg_gray8_rounded);
        } else {
            // With nothing selected, the edited task's class name becomes the selection, so saving
            // an untouched task keeps its class only if that name is in mClassMap. Otherwise the
            // view shows the "add to a class" placeholder.
            if (mTaskClass != null && mTaskClass.getClassName() != null) {
                mSelectedClass = mTaskClass.getClassName();
                setupClassCircle(Color.parseColor(mTaskClass.getHexColor()));
                mClassTextView.setText(mSelectedClass);
                mClassTextView.setTextColor(getResources().getColor(R.color.black));
                mClassTextView.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.bg_gray8_rounded);
            } else {
                mClassTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.add_gray, 0, 0, 0);
                mClassTextView.setText(com.edmodo.androidlibrary.R.string.add_to_a_class);
                mClassTextView.setTextColor(resources.getColor(R.color.secondary_text));
                mClassTextView.setBackgroundColor(resources.getColor(R.color.white));
            }
        }
    }

    /**
     * The category label is always filled, never a placeholder. The selection screen gets the
     * labels from the category_options array, while icons come from the four labels mapped below.
     */
    private void initCategoryTextView() {
        Resources resources = getResources();

        mCategoryTextView = (TextView) findViewById(R.id.text_view_category);
        mCategoryTextView.setTextColor(resources.getColor(R.color.black));
        mCategoryTextView.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.bg_gray8_rounded);
        List<String> categoryList = new ArrayList<String>(Arrays.asList(getResources()
                .getStringArray(R.array.category_options)));
        mCategoryMap = new HashMap<>();
        mCategoryMap.put(getString(R.string.task), R.drawable.ic_gray_task);
        mCategoryMap.put(getString(R.string.assignment), R.drawable.ic_gray_assignment);
        mCategoryMap.put(getString(R.string.quiz), R.drawable.ic_gray_quiz);
        mCategoryMap.put(getString(R.string.event), R.drawable.ic_gray_event);

        mCategoryTextView
                .setOnClickListener((view) -> ActivityUtil.startActivity(this,
                        PlannerDialogActivity.createIntent(this, getString(R.string.add_category), (ArrayList<String>) categoryList, mSelectedCategory)));
        // An empty category or one with no icon entry falls back to Task and overwrites
        // mSelectedCategory. For example, an edited task whose category is not one of the four
        // labels is saved back as Task unless the user picks another.
        Integer categoryDrawableId = mCategoryMap.get(mSelectedCategory);
        if (Check.isNullOrEmpty(mSelectedCategory) || categoryDrawableId == null) {
            mCategoryTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_gray_task, 0, 0, 0);
            mCategoryTextView.setText(R.string.task);
            mSelectedCategory = getString(R.string.task);
        } else {
            mCategoryTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryDrawableId, 0, 0, 0);
            mCategoryTextView.setText(mSelectedCategory);
        }
    }

    /**
     * Notes use three views, of which at most one is visible at a time: the "add notes" prompt,
     * the editor, and the read-only container holding the text. Save decides the description from
     * which of these is visible.
     */
    private void initNotesTextView() {
        Resources resources = getResources();

        mNotesTextView = (TextView) findViewById(R.id.text_view_notes);
        mNotesTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.add_gray, 0, 0, 0);
        mNotesTextView.setText(R.string.add_notes);
        mNotesTextView.setTextColor(resources.getColor(R.color.secondary_text));
        mNotesTextView.setBackgroundColor(resources.getColor(R.color.white));

        mNotesEditText = (EdmodoEditText) findViewById(R.id.edit_text_notes);
        mNotesEditText.setEdmodoEditTextListener(this);

        mNotesContainer = (LinearLayout) findViewById(R.id.notes_container);
        mNoteContentTextView = (TextView) findViewById(R.id.text_view_note_content);

        // Tapping the prompt or the existing note opens the editor with focus and asks for the
        // keyboard. Closing the keyboard comes back through onImeBack.
        View.OnClickListener addNoteTextOnClickListener = view -> {
            mNotesEditText.setVisibility(View.VISIBLE);
            mNotesTextView.setVisibility(View.GONE);
            mNotesContainer.setVisibility(View.GONE);
            mNotesEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mNotesEditText, InputMethodManager.SHOW_IMPLICIT);

        };

        mNotesTextView.setOnClickListener(addNoteTextOnClickListener);
        mNotesContainer.setOnClickListener(addNoteTextOnClickListener);
        if (Check.isNullOrEmpty(mDescription)) {
            mNotesEditText.setVisibility(View.GONE);
            mNotesTextView.setVisibility(View.VISIBLE);
            mNotesContainer.setVisibility(View.GONE);
        } else {
            mNotesEditText.setVisibility(View.GONE);
            mNotesTextView.setVisibility(View.GONE);
            mNotesContainer.setVisibility(View.VISIBLE);
            mNoteContentTextView.setText(mDescription);
            mNotesEditText.setText(mDescription);
        }
    }

    /**
     * The gallery opens only after the storage read permission request calls back.
     */
    private void initMediaAttachmentButton() {
        ImageButton addMediaAttachmentButton = findViewById(R.id.button_add_media_attachment);
        addMediaAttachmentButton.setOnClickListener(v ->
                mAttachmentManager.requestReadExternalStoragePermission(
                        () -> showMediaGallery()));
    }

    /**
     * Horizontal strip of media thumbnails with deletion enabled. Removals come back through
     * onMediaItemRemoved. Restored or edited media are pushed into the adapter right away.
     */
    private void initMediaAttachmentsRecyclerView() {
        mMediaAttachmentsRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_media_attachments);
        mMediaAttachmentsRecyclerView.setLayoutManager(new LinearLayoutManager(
                mMediaAttachmentsRecyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        int spacing = (int) mMediaAttachmentsRecyclerView.getContext().getResources()
                .getDimension(R.dimen.guide_spacing_8);
        mMediaAttachmentsRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        mAdapter = new MediaAttachmentsAdapter(this);
        mAdapter.setFileDeletionAllowed(true);
        mMediaAttachmentsRecyclerView.setAdapter(mAdapter);
        if (mExistingMediaAttachments.size() > 0 || mMediaAttachments.size() > 0) {
            onAttachmentChange(true);
        }
    }

    /**
     * Offers library or device as the source. The choice comes back through
     * onBottomSheetOptionSelected with one of the two sheet ids.
     */
    private void initNotMediaAttachmentButton() {
        ImageButton addNotMediaAttachmentButton = findViewById(R.id.button_add_non_media_attachment);
        addNotMediaAttachmentButton.setOnClickListener(v -> {
            ArrayList<BottomSheetOption> bottomSheetOptions = new ArrayList<>(2);
            bottomSheetOptions.add(new BottomSheetOption(SHEET_ID_ADD_FILE_LIBRARY,
                    getString(LibraryUserType.libraryOrBackpackRes(R.string.from_my_library))));
            bottomSheetOptions.add(new BottomSheetOption(SHEET_ID_ADD_FILE_DEVICE,
                    getString(R.string.from_my_device)));
            ListSelectionBottomSheetFragment bottomFragment = ListSelectionBottomSheetFragment.newInstance(getString(R.string.add), bottomSheetOptions);
            bottomFragment.showOnResume(this);
        });
    }

    /**
     * The holder binds into the page container and reports removals through onRemoveAttachment.
     */
    private void initNonMediaAttachmentsRecyclerView() {
        mNonMediaAttachmentsViewHolder = new NonMediaAttachmentsViewHolder(
                findViewById(R.id.task_creation_container), this);
        if (mNonMediaAttachments != null && mNonMediaAttachments.size() > 0) {
            onAttachmentChange(false);
        }
    }

    /**
     * Checks run before any work: an empty title or notes over 500 characters shows a dialog and
     * stops, before the wait indicator appears. The description is taken from the note container
     * when it is visible, else from the open editor. When only the prompt shows it is null, which
     * clears the notes.
     */
    private void initSaveButton() {
        TextView saveButton = findViewById(R.id.text_view_save);
        saveButton.setOnClickListener(view -> {
            final String title = mTitleEditText.getText().toString();
            if (Check.isNullOrEmpty(title)) {
                AlertDialogFactory.showTitleEmptyDialog(this);
                return;
            }

            String desc = null;
            if (mNotesContainer.getVisibility() == View.VISIBLE) {
                desc = String.valueOf(mNoteContentTextView.getText());
            } else if (mNotesEditText.getVisibility() == View.VISIBLE) {
                desc = String.valueOf(mNotesEditText.getText());
            }
            if (!Check.isNullOrEmpty(desc) && desc.length() > 500) {
                AlertDialogFactory.showDescriptionTooLongDialog(this);
                return;
            }
            ActivityExtension.showWaitIndicator(this, true);

            // A selected name with no entry in mClassMap, or no selection at all, is sent as class
            // id -1 with a null class type.
            long classId;
            String classType;
            GenericClass genericClass = mClassMap.get(mSelectedClass);
            if (genericClass == null) {
                classId = -1;
                classType = null;
            } else {
                classId = genericClass.getClassId();
                classType = genericClass.getClassType();
            }

            // Server-side media come first, then new media, then non-media attachments. Local
            // files that are still uploading are included as they are.
            List<Attachable> attachables = new ArrayList<Attachable>();
            attachables.addAll(mExistingMediaAttachments);
            attachables.addAll(mMediaAttachments);
            attachables.addAll(mNonMediaAttachments);

            // Zero task id means create. Success posts a CreateTask event, sends the create
            // tracking event and closes the screen. Both outcomes hide the wait indicator, and
            // failure keeps the form open behind an error dialog.
            if (mTaskId == 0) {
                CreateTaskRequest createTaskRequest = new CreateTaskRequest(title,
                        desc, mDueDate,
                        classId,
                        classType,
                        mSelectedCategory,
                        attachables,
                        new NetworkCallback<Task>() {
                            @Override
                            public void onSuccess(Task task) {
                                ActivityExtension.hideWaitIndicator(TaskCreationActivity.this);
                                EventBusUtil.post(new SubscribeEvent.CreateTask(task));
                                new TrackPlannerCalendar.CreateNewModal().send(null);
                                finish();
                                ToastUtil.showShort(R.string.task_creation_success_message);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                ActivityExtension.hideWaitIndicator(TaskCreationActivity.this);
                                LogUtil.e(error);
                                AlertDialogFactory.showOkDialog(
                                        TaskCreationActivity.this,
                                        R.string.error,
                                        R.string.error_create_task);
                            }
                        });
                createTaskRequest.addToQueue(this);
            } else {
                // Editing path. On success the returned task replaces the timeline item's content,
                // and the item is handed back with RESULT_OK so the caller can refresh without
                // refetching.
                UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest(mTaskId ,title,
                        desc, mDueDate,
                        classId,
                        classType,
                        mSelectedCategory,
                        attachables,
                        new NetworkCallback<Task>() {
                            @Override
                            public void onError(NetworkError error) {
                                ActivityExtension.hideWaitIndicator(TaskCreationActivity.this);
                                LogUtil.e(error);
                                AlertDialogFactory.showOkDialog(
                                        TaskCreationActivity.this,
                                        R.string.error,
                                        R.string.error_edit_task);
                            }

                            @Override
                            public void onSuccess(Task task) {
                                ActivityExtension.hideWaitIndicator(TaskCreationActivity.this);
                                EventBusUtil.post(new SubscribeEvent.TaskChanged(task));
                                mTimelineItem.setContent(task);
                                Intent data = new Intent();
                                data.putExtra("timeline_item", mTimelineItem);
                                setResult(Activity.RESULT_OK, data);
                                finish();
                                ToastUtil.showShort(R.string.task_update_success_message);
                            }
                        });
                updateTaskRequest.addToQueue(this);
            }

        });
    }

    /**
     * Passes the URIs of the locally added media to the gallery sheet. Server-side media and
     * non-local entries are not included; the new selection comes back in onMediaGalleryClosed.
     */
    private void showMediaGallery() {
        List<Uri> uriList = new ArrayList<>();
        for (Attachable item : mMediaAttachments) {
            if (item instanceof LocalFile) {
                uriList.add(((LocalFile) item).getUri());
            }
        }
        MediaGalleryBottomSheetFragment
                .newInstance(uriList)
                .showOnResume(this);
    }

    /**
     * Offsets are added to the current time in milliseconds: 86,400,000 for tomorrow, 172,800,000
     * for two days and 604,800,000 for a week, all of which fit in an int. The "no due date"
     * option is built with a label only.
     */
    private void initQuicklySelectDueDate() {
        mDueDateQuickOptions = new ArrayList<>();
        long dueDateMillis = System.currentTimeMillis();
        mDueDateQuickOptions.add(new DueDateOption(getString(R.string.no_due_date)));
        mDueDateQuickOptions.add(
                new DueDateOption(
                        getString(R.string.tomorrow),
                        new Date(dueDateMillis + 24 * 60 * 60 * 1000)));
        mDueDateQuickOptions.add(new DueDateOption(
                getString(com.edmodo.androidlibrary.R.string.in_2_days),
                new Date(dueDateMillis + 48 * 60 * 60 * 1000)));
        mDueDateQuickOptions.add(new DueDateOption(
                getString(com.edmodo.androidlibrary.R.string.in_a_week),
                new Date(dueDateMillis + 7 * 24 * 60 * 60 * 1000)));
    }

    private void showAddDueDateDialog() {
        AlertDialogFactory.showAddDueDateDialog(this, mDueDate, mDueDateQuickOptions, this);

    }

    /**
     * The picker opens on the due date, or on today when there is none. Calendar months are
     * zero-based, the same as DatePickerDialog expects, so the month passes straight through.
     */
    private void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        if (mDueDate != null) {
            cal.setTime(mDueDate);
        } else {
            cal.setTime(new Date());
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        mDatePickerDialog = new DatePickerDialog(
                this, THEME_ID, this, year, month, day);
        mDatePickerDialog.setOnCancelListener(dialog -> mDatePickerDialog.dismiss());
        mDatePickerDialog.show();

    }

    /**
     * Opens on the due time, or the current time when there is none, and is shown in 12-hour mode.
     */
    private void showDueTimeDialog() {
        Calendar cal = Calendar.getInstance();
        if (mDueDate != null) {
            cal.setTime(mDueDate);
        } else {
            cal.setTime(new Date());
        }

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        mTimePickerDialog = new TimePickerDialog(this, this, hour, minute, false);
        mTimePickerDialog.setOnCancelListener(dialog -> mTimePickerDialog.dismiss());
        mTimePickerDialog.show();
    }

    /**
     * Shows the formatted due date with a clock icon, or the "add due date" placeholder when
     * mDueDate is null.
     */
    private void setDueTextView() {
        if (mDueDate != null) {
            mDueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_new_task_clock, 0, 0, 0);
            mDueTextView.setText(getString(R.string.due_on_x,
                    String.valueOf(DateUtil.getDateForPlanner(mDueDate))));

            mDueTextView.setTextColor(getResources().getColor(R.color.black));
            mDueTextView.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.bg_gray8_rounded);

        } else {
            mDueTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.add_gray, 0, 0, 0);
            mDueTextView.setText(R.string.add_due_date);
            mDueTextView.setTextColor(getResources().getColor(R.color.secondary_text));
            mDueTextView.setBackgroundColor(getResources()
                    .getColor(R.color.white));
        }
    }

    /**
     * Shows the due hour in the planner format, or the "select time" placeholder when mDueDate is
     * null. It is refreshed after every date change, because a date and a time are set together.
     */
    private void setDueTimeTextView() {
        if (mDueDate != null) {
            mDueTimeTextView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            mDueTimeTextView.setText(String.valueOf(DateUtil.getHourForPlanner(mDueDate)));
            mDueTimeTextView.setTextColor(getResources().getColor(R.color.black));
            mDueTimeTextView.setBackgroundResource(com.edmodo.androidlibrary.R.drawable.bg_gray8_rounded);
        } else {
            mDueTimeTextView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.add_gray, 0, 0,
                            0);
            mDueTimeTextView.setText(com.edmodo.androidlibrary.R.string.select_time);
            mDueTimeTextView.setTextColor(getResources().getColor(R.color.secondary_text));
            mDueTimeTextView.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * A preset option replaces the due date at once, keeping the previously chosen time of day.
     * The custom option opens the date picker instead, and the change arrives later in onDateSet.
     */
    @Override
    public void onDueDateOptionClick(boolean isCustom, Date date){
        if (!isCustom) {
            mDueDate = recoverSelectedTime(date);
            setDueTextView();
        } else {
            showDatePicker();
        }
        setDueTimeTextView();

    }

    /**
     * Copies hour and minute from the current due date onto the chosen preset. For example, with a
     * due time of 15:30, "Tomorrow" becomes tomorrow at 15:30. A null date is returned as it is,
     * which clears the due date, and with no current due date the preset keeps the time it was
     * computed at.
     */
    private Date recoverSelectedTime(Date date) {
        if (date != null && mDueDate != null) {
            Calendar cal = Calendar.getInstance(TimeZone.getDefault());
            cal.setTime(mDueDate);
            date = DateUtil.setTime(date, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        }
        return date;
    }

    /**
     * Starts the upload right away, then files the item by extension: media types 3 and 5 go to
     * the media list and everything else to the non-media list. A file with a null URI is neither
     * uploaded nor listed.
     */
    @Override
    public void onLocalFileCreated(LocalFile localFile) {
        Uri uri = localFile.getUri();
        if (uri != null) {
            mAttachmentManager.uploadLocalFile(localFile);

            int mediaType = FileUtil.getMediaTypeFromFileExtension(
                    uri.getPath());
            boolean isMediaAttachment = mediaType == 3
                    || mediaType == 5;
            if (isMediaAttachment) {
                mMediaAttachments.add(localFile);
            } else {
                mNonMediaAttachments.add(localFile);
            }
            onAttachmentChange(isMediaAttachment);
        }
    }

    /**
     * The same extension check picks which view to refresh after the file is marked uploaded.
     */
    @Override
    public void onS3UploadSuccess(LocalFile localFile) {
        Uri uri = localFile.getUri();
        if (uri == null) {
            return;
        }
        int mediaType = FileUtil.getMediaTypeFromFileExtension(
                uri.getPath());
        localFile.setUploaded(true);
        onAttachmentChange(mediaType == 3
                || mediaType == 5);
    }

    /**
     * Removes the failed file from its list, matched by id, and refreshes that view. Only the
     * first match is removed, and a file not found in the list is ignored.
     */
    @Override
    public void onS3UploadFailure(LocalFile localFile) {
        Uri uri = localFile.getUri();
        if (uri == null) {
            return;
        }
        final int mediaType = FileUtil.getMediaTypeFromFileExtension(uri.getPath());
        final boolean isMediaFile = mediaType == 3
                || mediaType == 5;
        List<Attachable> attachments = null;
        if (isMediaFile) {
            attachments = mMediaAttachments;
        } else {
            attachments = mNonMediaAttachments;
        }
        for (Iterator<Attachable> iterator = attachments.iterator();
             iterator.hasNext(); ) {
            Attachable att = iterator.next();
            if (att instanceof LocalFile
                    && TextUtils.equals(
                    localFile.getId(),
                    ((LocalFile) att).getId())) {
                iterator.remove();
                onAttachmentChange(isMediaFile);
                break;
            }
        }
    }

    /**
     * Routes a refresh to the media strip or the non-media holder depending on which list changed.
     */
    private void onAttachmentChange(boolean isMediaFile) {
        if (isMediaFile) {
            onMediaAttachmentChange();
        } else {
            onNonMediaAttachmentChange();
        }
    }

    /**
     * The adapter always gets a new combined list, server-side media first and then new ones. The
     * strip is made visible here and is not hidden again when the lists empty.
     */
    private void onMediaAttachmentChange() {
        mMediaAttachmentsRecyclerView.setVisibility(View.VISIBLE);
        List<Attachable> attachables = new ArrayList<>();
        attachables.addAll(mExistingMediaAttachments);
        attachables.addAll(mMediaAttachments);
        mAdapter.setMediaAttachments(attachables);
        mAdapter.notifyDataSetChanged();
    }

    private void onNonMediaAttachmentChange() {
        mNonMediaAttachmentsViewHolder.setNonMediaAttachments(mNonMediaAttachments);
    }

    /**
     * Attachments added by the manager, such as library picks, skip the upload callbacks and go
     * straight into the non-media list.
     */
    @Override
    public void onNonMediaAttachmentAdded(Attachable attachment) {
        mNonMediaAttachments.add(attachment);
        onNonMediaAttachmentChange();
    }

    @Override
    public void onRemoveAttachment(View view, Attachable attachment) {
        mNonMediaAttachments.remove(attachment);
        onNonMediaAttachmentChange();
    }

    /**
     * Opens a preview of a locally added media item through the app attachment helper.
     */
    @Override
    public void onMediaItemSelected(int position, LocalFile item) {
        com.edmodo.app.util.AttachmentsUtil.showAttachment(this, ModelBridge.toAppAttachable(item), 6);
    }

    @Override
    public void onMediaItemSelected(int position, File item) {

    }

    /**
     * remove matches by equality; the strip refreshes only when an entry was actually removed.
     * Existing server media are handled by the File overload below.
     */
    @Override
    public void onMediaItemRemoved(LocalFile item) {
        boolean isRemoved = mMediaAttachments.remove(item);
        if (isRemoved) {
            onAttachmentChange(true);
        }
    }

    @Override
    public void onMediaItemRemoved(File item) {
        boolean isRemoved = mExistingMediaAttachments.remove(item);
        if (isRemoved) {
            onAttachmentChange(true);
        }
    }

    /**
     * The adapter asks this per item, and the answer comes from the manager's upload state for the
     * file id.
     */
    @Override
    public boolean isMediaItemUploading(LocalFile item) {
        return mAttachmentManager.isAttachmentUploading(item.getId());
    }

    @Override
    public void onOpenImageGalleryClick() {
        mAttachmentManager.onOpenImageGalleryClick();
    }

    @Override
    public void onOpenVideoGalleryClick() {
        mAttachmentManager.onOpenVideoGalleryClick();
    }

    @Override
    public void onTakeNewPhotoClick() {
        mAttachmentManager.onTakePhotoClick();
    }

    @Override
    public void onTakeNewVideoClick() {
        mAttachmentManager.onTakeVideoClick();
    }

    /**
     * Reconciles the media list with the gallery selection. Files that are still selected keep
     * their LocalFile and upload state, files that were unselected are dropped, and new URIs are
     * created and uploaded. For example, current [A, B] with selection [B, C] leaves [B] and adds
     * C through onLocalFileCreated, which refreshes the strip. When nothing is new but something
     * was dropped, the strip is refreshed here. Non-LocalFile entries are lost in the clear.
     */
    @Override
    public void onMediaGalleryClosed(List<Uri> selectedFileUriList) {
        Map<Uri, Attachable> updateCandidates = new HashMap<>();
        for (Attachable attachable : mMediaAttachments) {
            if (attachable instanceof LocalFile) {
                LocalFile localFile = (LocalFile) attachable;
                if (localFile.getUri() != null) {
                    updateCandidates.put(localFile.getUri(), attachable);
                }
            }
        }
        /* Media files need to be uploaded */
        List<Uri> needUploadMediaFiles = new ArrayList<>();
        mMediaAttachments.clear();
        for (Uri uri : selectedFileUriList) {
            if (updateCandidates.containsKey(uri)) {
                Attachable localFile = updateCandidates.remove(uri);
                mMediaAttachments.add(localFile);
            } else {
                needUploadMediaFiles.add(uri);
            }
        }
        if (!needUploadMediaFiles.isEmpty()) {
            for (Uri uri : needUploadMediaFiles) {
                LocalFile localFile = AttachmentsUtil.createLocalFile(this, uri, true);
                onLocalFileCreated(localFile);
            }
        } else if (!updateCandidates.isEmpty()) {
            onAttachmentChange(true);
        }
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        switch (option.getId()) {
            case SHEET_ID_ADD_FILE_LIBRARY:
                mAttachmentManager.onAddFileFromLibraryClick();
                break;
            case SHEET_ID_ADD_FILE_DEVICE:
                mAttachmentManager.onAddFileFromDeviceClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLaunchSSOActivity(Attachable attachment) {

    }

}
