package com.edmodo.progress;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.TodoNotification;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.app.model.datastructure.planner.GenericClass;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetCustomClassesRequest;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.get.GetTodoNotificationListRequest;
import com.edmodo.androidlibrary.network.post.CreateTodoNotificationRequest;
import com.edmodo.androidlibrary.network.put.UpdateTodoNotificationRequest;
import com.edmodo.androidlibrary.network.put.UpdateTodoNotificationStatusRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own time-set, class-click and bottom-sheet listener, so all three callbacks read and
 * write this instance's shared fields.
 */
public class PlannerSettingsFragment extends BaseFragment
        implements TimePickerDialog.OnTimeSetListener, PlannerSettingsAdapter
        .ClassViewHolderClickListener, ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Theme passed to the TimePickerDialog built in showTimePicker.
     */
    private static final int THEME_ID = R.style.EdmodoBaseTheme_Dialog_Theme_Material;

    private static final int LAYOUT_ID = R.layout.fragment_planner_settings;

    /**
     * Ids of the two bottom-sheet options; onBottomSheetOptionSelected acts only on EDIT, so
     * choosing CANCEL just closes the sheet with no further effect.
     */
    private static final int BOTTOM_SHEET_OPTION_ID_EDIT = 1000;
    private static final int BOTTOM_SHEET_OPTION_ID_CANCEL = 1001;

    private LinearLayout mTimeContainer;
    private CheckBox mEnableNotificationsCheckBox;
    private TextView mTimeTextView;

    private RecyclerView mClassRecyclerView;
    private PlannerSettingsAdapter mClassAdapter;

    /**
     * These lists stay null when no arguments were passed and the fetch returned nothing; they are
     * updated alongside the adapter on add and edit, so the package-private getters return the
     * edited values.
     */
    private ArrayList<CustomClass> mCustomClassList;
    private ArrayList<GroupMembership> mGroupMembershipList;

    private TimePickerDialog mTimePickerDialog;
    /**
     * Reminder time as text in the DateUtil planner-reminder format; it is shown in mTimeTextView
     * and parsed back in showTimePicker and onPause.
     */
    private String mReminderTime;
    /**
     * Holds "enabled" or "disabled" as set by the checkbox, or the server's status string after
     * updateView.
     */
    private String mReminderStatus;
    /**
     * Adapter position of the class last tapped; read when Edit is chosen and again when result
     * 1103 arrives.
     */
    private int mPositionOfBeingEdited;
    /**
     * Null until getTodoNotification delivers a notification; onPause sends nothing while it is
     * null.
     */
    private TodoNotification mTodoNotification;

    /**
     * Both lists go under bundle keys that onCreate reads back; passing null for either makes
     * onViewCreated fetch both from the network instead.
     */
    public static PlannerSettingsFragment newInstance(ArrayList<GroupMembership> groupMemberships,
            ArrayList<CustomClass> customClasses) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("group_membership_list", groupMemberships);
        params.putParcelableArrayList("custom_class_list", customClasses);

        PlannerSettingsFragment plannerSettingFragment = new PlannerSettingsFragment();
        plannerSettingFragment.setArguments(params);

        return plannerSettingFragment;
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments both lists stay null, which sends onViewCreated down the network path.
        Bundle args = getArguments();
        if (null != args) {
            mGroupMembershipList = args.getParcelableArrayList("group_membership_list");
            mCustomClassList = args.getParcelableArrayList("custom_class_list");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialView(view);

        // Both lists must be present to skip the fetch; if only one was passed, the fetch reloads
        // both.
        if (null != mGroupMembershipList && null != mCustomClassList) {
            initialData();
        } else {
            requestAllStudentClasses();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reminder is fetched only here, after initialView has run, because updateView writes
        // to the views it found.
        getTodoNotification();
    }

    /**
     * Changes are saved on pause rather than per edit, and each field is compared with the last
     * server value. Example: if the loaded due time formats to the same text as mReminderTime, no
     * time request is sent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null == mTodoNotification) {
            return;
        }
        if (null != mReminderTime && !mReminderTime.equals(DateUtil.getPlannerReminderTime(mTodoNotification
                .getDueTime()))) {
            try {
                // Parses with the same format that produced the text; a ParseException is caught
                // below, so bad text gives a toast instead of a crash.
                Date reminderTime = DateUtil.getFormatForPlannerReminder().parse(mReminderTime);
                UpdateTodoNotificationRequest updateTodoNotificationRequest = new
                        UpdateTodoNotificationRequest(mTodoNotification.getId(), reminderTime,
                        new NetworkCallback<TodoNotification>() {
                            @Override
                            public void onSuccess(TodoNotification result) {
                                // Storing the server's due time means the next pause compares
                                // against it and does not resend an unchanged time.
                                mTodoNotification.setDueTime(result.getDueTime());
                            }

                            @Override
                            public void onError(NetworkError error) {
                                LogUtil.e(error, () -> "Error updating todo notification.");
                                ToastUtil.showShort(R.string.error_update_planner_reminder);
                            }
                        });
                updateTodoNotificationRequest.addToQueue(this);
            } catch (ParseException ex) {
                LogUtil.e(ex, () -> "Unable to parse date String : " + mReminderTime);
                ToastUtil.showShort(R.string.error_update_planner_reminder);
            }
        }

        // The status request is keyed by the notification type id, not by the notification id used
        // for the time update.
        if (null != mReminderStatus && !mReminderStatus.equals(mTodoNotification.getStatus())) {
            UpdateTodoNotificationStatusRequest updateTodoNotificationStatusRequest = new
                    UpdateTodoNotificationStatusRequest(mTodoNotification.getNotificationTypeId(),
                    mReminderStatus,
                    new NetworkCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            mTodoNotification.setStatus(mReminderStatus);
                        }

                        @Override
                        public void onError(NetworkError error) {
                            LogUtil.e(error, () -> "Error updating todo notification status.");
                            ToastUtil.showShort(R.string.error_update_planner_reminder);
                        }
                    });
            updateTodoNotificationStatusRequest.addToQueue(this);
        }
    }

    /**
     * Request code 1101 is the add-class result launched from initialView, and 1103 is the edit
     * result launched from the bottom sheet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1101:
                if (resultCode == Activity.RESULT_OK) {
                    CustomClass newCustomClass = data.getParcelableExtra("custom_class");
                    // The list may have been left hidden when initialData showed the no-data view,
                    // so it is made visible once the first class is added.
                    mClassRecyclerView.setVisibility(View.VISIBLE);
                    mClassAdapter.add(newCustomClass);
                    // The list can be null here when the fragment had no arguments and the fetch
                    // returned no custom classes.
                    if (null == mCustomClassList) {
                        mCustomClassList = new ArrayList<>();
                    }
                    mCustomClassList.add(newCustomClass);
                }
                break;

            case 1103:
                if (resultCode == Activity.RESULT_OK && data.hasExtra("custom_class")) {
                    GenericClass genericClass = data.getParcelableExtra("custom_class");
                    // The stored adapter position is passed through getBodyIndex before update
                    // replaces that entry.
                    mClassAdapter.update(mClassAdapter.getBodyIndex(mPositionOfBeingEdited), genericClass);
                    updateGenericClass(genericClass);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Copies an edited class into the matching local list entry, matched by class id, so the
     * getters return the edit. Custom classes take both the name and the color, while group
     * memberships take only the color. The loop stops at the first match, and if nothing matches
     * the lists are left unchanged.
     */
    private void updateGenericClass(GenericClass genericClass) {
        if (genericClass instanceof CustomClass) {
            for (CustomClass customClass : mCustomClassList) {
                if (customClass.getClassId() == genericClass.getClassId()) {
                    customClass.setName(genericClass.getName());
                    customClass.setHexColor(genericClass.getHexColor());
                    break;
                }
            }
        } else if (genericClass instanceof GroupMembership){
            for (GroupMembership group : mGroupMembershipList) {
                if (group.getClassId() == genericClass.getClassId()) {
                    group.setHexColor(genericClass.getHexColor());
                    break;
                }
            }
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Today's date with the chosen hour and minute; only its formatted time text is kept, and
        // it is not sent until onPause.
        Date date = DateUtil.setTime(new Date(), hour, minute);
        mTimePickerDialog.dismiss();
        mReminderTime = DateUtil.getFormatForPlannerReminder().format(date);
        mTimeTextView.setText(mReminderTime);
    }

    @Override
    public void onClassViewHolderClicked(int position) {
        // The position is stored before the sheet opens so the Edit callback knows which item to
        // open.
        mPositionOfBeingEdited = position;
        ArrayList<BottomSheetOption> bottomSheetOptions = new ArrayList<>(2);
        BottomSheetOption editOption = new BottomSheetOption(
                BOTTOM_SHEET_OPTION_ID_EDIT,
                getString(com.edmodo.androidlibrary.R.string.edit));
        bottomSheetOptions.add(editOption);
        BottomSheetOption cancelOption = new BottomSheetOption(
                BOTTOM_SHEET_OPTION_ID_CANCEL,
                getString(R.string.cancel));
        bottomSheetOptions.add(cancelOption);

        ListSelectionBottomSheetFragment fragment = ListSelectionBottomSheetFragment.newInstance(null,
                bottomSheetOptions);
        fragment.setListener(this);
        fragment.showOnResume(getActivity());
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        // Ignores selections that arrive after the fragment is no longer attached, since starting
        // an activity for result needs an attached fragment.
        if (isAdded()) {
            switch (option.getId()) {
                case BOTTOM_SHEET_OPTION_ID_EDIT:
                    GenericClass item = mClassAdapter.getItem(mPositionOfBeingEdited);
                    ActivityUtil.startActivityForResult(this,
                            PlannerAddClassDialogActivity.createIntent(getContext(), item),
                            1103);
                    break;
            }
        }
    }

    /**
     * Package-private access to the possibly null, possibly edited lists.
     */
    ArrayList<CustomClass> getCustomClassList() {
        return mCustomClassList;
    }

    ArrayList<GroupMembership> getGroupMemberships() {
        return mGroupMembershipList;
    }

    /**
     * Both requests run as one bundle, and their results are read back by result key, so the keys
     * below must match these exactly, including case. The per-request onError handlers only log,
     * while the outer onError shows the error view, whose retry button calls this method again.
     */
    private void requestAllStudentClasses() {
        showLoadingView();
        RequestFlow.create()
                .startBundle()
                .request(new GetGroupMembershipsRequest(0L, 0L, 0L, null, null, 1, null))
                .setResultKey("getGroupMembershipsRequest")
                .onError(error -> LogUtil.e(error, ()-> "Error retrieving group memberships."))

                .request(new GetCustomClassesRequest(String.valueOf(Session.getCurrentUserId()), null))
                .setResultKey("GetCustomClassesRequest")
                .onError(error -> LogUtil.e(error, ()-> "Error retrieving custom classes."))
                .endBundle()
                .onSuccess(results -> {
                    List<GroupMembership> groupMemberships = (List<GroupMembership>) results
                            .getResult("getGroupMembershipsRequest");
                    // A null result leaves the list as it was, which initialData then skips.
                    if (null != groupMemberships) {
                        mGroupMembershipList = new ArrayList<>(groupMemberships);
                    }
                    List<CustomClass> customClasses = (List<CustomClass>) results
                            .getResult("GetCustomClassesRequest");
                    if (null != customClasses) {
                        mCustomClassList = new ArrayList<>(customClasses);
                    }

                    showNormalView();
                    // Fills the adapter only after the normal view is restored.
                    initialData();
                })
                .onError(error -> {
                    LogUtil.e(error, () -> "Error retrieving group memberships and custom classes.");
                    showErrorView();
                })
                .addToQueue();
    }

    @Override
    protected void onErrorRetryButtonClick(View view) {
        requestAllStudentClasses();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.planner_settings);
    }

    /**
     * Binds the views, makes this fragment the adapter's click listener, and makes the add-class
     * text launch the dialog activity with request code 1101.
     */
    private void initialView(View view) {
        mTimeContainer = (LinearLayout) view.findViewById(R.id.time_container);
        mEnableNotificationsCheckBox = (CheckBox) view.findViewById(R.id.check_box_enable_notifications);
        mTimeTextView = (TextView) view.findViewById(R.id.text_view_time);

        mClassRecyclerView = (RecyclerView) view.findViewById(R.id.normal_view);
        mClassRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mClassAdapter = new PlannerSettingsAdapter(this);
        mClassRecyclerView.setAdapter(mClassAdapter);

        TextView addClassToPlannerTextView = (TextView) view.findViewById(R.id.text_view_add_class);
        addClassToPlannerTextView.setOnClickListener(v -> ActivityUtil.startActivityForResult(this,
                PlannerAddClassDialogActivity.createIntent(getContext()),
                1101));
    }

    /**
     * The adapter receives new list objects, while the class objects in them are shared with the
     * local lists. If nothing was added, the no-data view is shown; otherwise the list is
     * revealed.
     */
    private void initialData() {
        if (null != mGroupMembershipList) {
            mClassAdapter.add(new ArrayList<>(mGroupMembershipList));
        }

        if (null != mCustomClassList) {
            mClassAdapter.add(new ArrayList<>(mCustomClassList));
        }

        if (mClassAdapter.getList().isEmpty()) {
            showNoDataView();
        } else {
            mClassRecyclerView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Loads the user's notifications and uses the first one.
     */
    private void getTodoNotification() {
        RequestFlow.create()
                .request(new GetTodoNotificationListRequest(Session.getCurrentUserId(), null))
                .onSuccess(result -> {
                    if (null != result && !result.isEmpty()) {
                        // Only the first notification in the list is used; any others are ignored.
                        updateView(result.get(0));
                    }
                })
                .onError(error -> LogUtil.e(error, () -> "Error getting todo notification list."))

                // No notification yet: create one with a default time of 20:00.
                .when(result -> null == result || result.isEmpty())
                .request(new CreateTodoNotificationRequest(DateUtil.setTime(new Date(), 20, 0), null))
                .onSuccess(notification -> updateView(notification))
                .onError(error -> LogUtil.e(error, () -> "Error creating todo notification."))

                .addToQueue();
    }

    /**
     * Caches the notification and seeds the editable fields from it, so onPause sees no change
     * until the user edits something. The checkbox listener only updates mReminderStatus; nothing
     * is sent until onPause.
     */
    private void updateView(TodoNotification todoNotification) {
        mTodoNotification = todoNotification;
        mReminderStatus = todoNotification.getStatus();
        mReminderTime = DateUtil.getPlannerReminderTime(todoNotification.getDueTime());

        mTimeContainer.setOnClickListener(v -> showTimePicker());

        // Any status other than "enabled" shows as unchecked.
        mEnableNotificationsCheckBox.setChecked(mReminderStatus.equals("enabled"));
        mEnableNotificationsCheckBox.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked()) {
                mReminderStatus = "enabled";
            } else {
                mReminderStatus = "disabled";
            }
        });

        mTimeTextView.setText(mReminderTime);
        mTimeContainer.setOnClickListener(v -> showTimePicker());
    }

    /**
     * Opens the picker at the time currently shown by parsing mReminderTime and reading the hour
     * of day and minute. The false argument puts the picker in 12-hour mode. If parsing fails the
     * error is only logged and no dialog appears.
     */
    private void showTimePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.getFormatForPlannerReminder().parse(mReminderTime));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            mTimePickerDialog = new TimePickerDialog(getContext(),
                    THEME_ID, this, hour, minute, false);
            mTimePickerDialog.setOnCancelListener((dialog) -> mTimePickerDialog.dismiss());
            mTimePickerDialog.show();
        } catch (ParseException ex) {
            LogUtil.e(ex, () -> "Unable to parse date String : " + mReminderTime);
        }
    }
}
