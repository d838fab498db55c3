/*
 * Shows the Snapshot reports filters and a list of students for the chosen filters. The filters
 * are a group spinner, a level spinner and an ELA/Math radio group. `onViewCreated` wires the
 * widgets and calls `downloadFilters`. On success, `initFilters` fills the spinners and radios
 * from the group, level and subject given in the arguments or in restored state, then calls
 * `downloadFocus`. A successful focus download feeds the adapter and chains into
 * `downloadStudents`, and each filter change from the widgets runs `downloadFocus` again.
 * `ViewStateManager` switches between the loading, no-data, error and normal views. Clicks are
 * forwarded to the host through `SnapshotReportsFragmentListener`, which `onAttach` takes from the
 * context.
 */
package com.edmodo.snapshot.reports;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.snapshot.Subject;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.FilterGroup;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.FilterGroups;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.FilterLevel;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Focus;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Opportunity;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.snapshot.reports.GetSnapshotReportsFiltersRequest;
import com.edmodo.androidlibrary.network.get.snapshot.reports.GetSnapshotReportsFocusRequest;
import com.edmodo.androidlibrary.network.get.snapshot.reports.GetSnapshotReportsStudentsRequest;
import com.edmodo.util.android.AdapterUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.app.widget.adapter.itemdecoration.BottomSpacingItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.edmodo.snapshot.SnapshotUtil;
import com.seltadex.edmodo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SnapshotReportsFragment
        extends BaseFragment
        implements StudentsAdapter.StudentsAdapterListener {

    /**
     * The four view ids that `ViewStateManager` toggles. The normal view is also the students
     * `RecyclerView`.
     */
    private static final int ID_LOADING_VIEW = R.id.loading_indicator;
    private static final int ID_NO_DATA_VIEW = R.id.no_data;
    private static final int ID_NORMAL_VIEW = R.id.normal_view;
    private static final int ID_ERROR_VIEW = R.id.error_view;
    private static final String KEY_SELECTED_SORT_STUDENTS_INDEX = "selected_sort_students_index";

    private static final int MENU_ID = R.menu.snapshot_reports_fragment_menu;
    /**
     * Id of the filter group that stands for all groups. Selecting it sets `mGroupId` to 0 instead
     * of parsing the id.
     */
    private static final String ID_ALL_GROUPS = "all";

    private ViewStateManager mViewStateManager;
    private Spinner mGroupsSpinner;
    private Spinner mLevelsSpinner;
    private RadioButton mElaRadioButton;
    private RadioButton mMathRadioButton;
    /**
     * The adapter is built with the fragment as its listener when the fragment is created, before
     * any view exists.
     */
    private StudentsAdapter mStudentsAdapter = new StudentsAdapter(this);

    private SnapshotReportsFragmentListener mCallback;
    private String mSubject;
    private String mGradeLevel;
    /**
     * A value of 0 means no specific group, both for the initial selection and for the requests.
     */
    private long mGroupId;

    private List<FilterGroup> mFilterGroups;
    private List<Student> mStudents;
    private FilterGroup mSelectedFilterGroup;
    private Focus mFocus;
    /**
     * Written only by the adapter's sort callback, and carried through saved state.
     */
    private int mSelectedSortStudentsIndex = 0;

    public static SnapshotReportsFragment newInstance(long groupId,
                                                      @Nullable String gradeLevel,
                                                      @Nullable String subject) {
        Bundle args = new Bundle();
        args.putLong("group_id", groupId);
        args.putString("level", gradeLevel);
        args.putString("subject", subject);

        SnapshotReportsFragment fragment = new SnapshotReportsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.snapshot_reports_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Saved state wins over the arguments. `newInstance` only puts the group id, level and
        // subject, so on a first create the "groups" and "group" reads find no entry and return
        // null.
        if (savedInstanceState != null) {
            mGroupId = savedInstanceState.getLong("group_id");
            mGradeLevel = savedInstanceState.getString("level");
            mSubject = savedInstanceState.getString("subject");
            mFilterGroups = savedInstanceState.getParcelableArrayList("groups");
            mSelectedFilterGroup = savedInstanceState.getParcelable("group");
            mFocus = savedInstanceState.getParcelable("focus");
            mSelectedSortStudentsIndex = savedInstanceState.getInt(KEY_SELECTED_SORT_STUDENTS_INDEX);
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mGroupId = args.getLong("group_id");
            mGradeLevel = args.getString("level");
            mSubject = args.getString("subject");
            mFilterGroups = args.getParcelableArrayList("groups");
            mSelectedFilterGroup = args.getParcelable("group");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewStateManager = new ViewStateManager(view, ID_LOADING_VIEW, ID_NO_DATA_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW);

        mGroupsSpinner = view.findViewById(R.id.spinner_groups);
        mGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The previous group is kept so the level spinner is only rebuilt when the
                // selected object actually changes. The comparison is by reference.
                FilterGroup previousFilterGroup = mSelectedFilterGroup;
                mSelectedFilterGroup = (FilterGroup) parent.getSelectedItem();
                // The "all" group maps to 0. Any other id is parsed as a long, and a null id
                // becomes 0 through the `"0"` fallback.
                if (ID_ALL_GROUPS.equals(mSelectedFilterGroup.getId())) {
                    mGroupId = 0;
                } else {
                    mGroupId = Long.parseLong(Check.orElse(mSelectedFilterGroup.getId(), "0"));
                }
                if (previousFilterGroup != mSelectedFilterGroup) {
                    List<FilterLevel> levels = mSelectedFilterGroup.getGrades() != null
                            ? mSelectedFilterGroup.getGrades() : new ArrayList<>();
                    mLevelsSpinner.setAdapter(AdapterUtil.createArrayAdapter(getContext(), levels));
                    // After a group change, the level falls back to the first level of the new
                    // group, or to null when the group has no grades.
                    mGradeLevel = levels.isEmpty() ? null : levels.get(0).getGrade();
                }
                // Every group selection refetches focus, even when the level spinner was not
                // rebuilt.
                downloadFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mLevelsSpinner = view.findViewById(R.id.spinner_levels);
        mLevelsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mGradeLevel = ((FilterLevel) parent.getSelectedItem()).getGrade();
                downloadFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        RadioGroup subjectRadioGroup = view.findViewById(R.id.radiogroup_subject);
        // This listener is set before the radio buttons are looked up. The lambda reads
        // `mElaRadioButton` only when it runs, after the assignment below. Any checked id other
        // than the ELA button maps to Math.
        subjectRadioGroup.setOnCheckedChangeListener(((radioGroup, id) -> {
            if (id == mElaRadioButton.getId()) {
                mSubject = Subject.ELA.getCode();
            } else {
                mSubject = Subject.MATH.getCode();
            }
            downloadFocus();
        }));
        mElaRadioButton = view.findViewById(R.id.radiobutton_ela);
        mMathRadioButton = view.findViewById(R.id.radiobutton_math);

        RecyclerView studentsRecyclerView = view.findViewById(R.id.normal_view);
        studentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        studentsRecyclerView.addItemDecoration(new BottomSpacingItemDecoration(view.getContext(), R.dimen.guide_spacing_8));
        studentsRecyclerView.setAdapter(mStudentsAdapter);

        downloadFilters();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // This ensures that have implemented an interface
        try {
            // If the cast fails, the error is logged and `mCallback` stays null. Every use of it
            // is null-checked, so clicks and the no-filters signal then do nothing.
            mCallback = (SnapshotReportsFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(new ClassCastException(context.toString() + " must implement "
                    + "SnapshotReportsFragmentListener"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("group_id", mGroupId);
        outState.putString("level", mGradeLevel);
        outState.putString("subject", mSubject);
        // The filter groups, the selected group and the focus are saved so that `onCreate` can
        // restore them with the same keys.
        outState.putParcelableArrayList("groups", (ArrayList<FilterGroup>) mFilterGroups);
        outState.putParcelable("group", mSelectedFilterGroup);
        outState.putParcelable("focus", mFocus);
        outState.putInt(KEY_SELECTED_SORT_STUDENTS_INDEX, mSelectedSortStudentsIndex);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(MENU_ID, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_create_snapshot) {
            // The create-snapshot action passes the current group, level and subject filter
            // values.
            SnapshotUtil.launchSnapshotMakerActivity(new WeakReference<>(getActivity()), mGroupId, mGradeLevel
                    , mSubject);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStudentClick(Student student) {
        if (mCallback != null) {
            mCallback.onStudentClicked(student, mGradeLevel, mSubject);
        }
    }

    @Override
    public void onOpportunityStatViewClick(List<Opportunity> opportunityList, int opportunityId) {
        if (mCallback != null) {
            mCallback.onCreateOpportunityClicked(opportunityList, mGradeLevel, mSubject, opportunityId);
        }
    }

    @Override
    public void onSortStudentOptionSelected(int index) {
        mSelectedSortStudentsIndex = index;
    }

    private void downloadFilters() {
        NetworkCallback<FilterGroups> callback = new NetworkCallback<FilterGroups>() {
            @Override
            public void onSuccess(FilterGroups filterGroups) {
                // A null response is treated as an empty list. When the list is empty, the host is
                // told instead of showing a view. In the activity, that replaces this fragment.
                mFilterGroups = filterGroups != null ? filterGroups.toFilterGroupList() : new ArrayList<>();
                if (mFilterGroups.isEmpty()) {
                    if (mCallback != null) {
                        mCallback.onNoFiltersReceived();
                    }
                } else {
                    initFilters();
                    mViewStateManager.show(ID_NORMAL_VIEW);
                }
            }

            @Override
            public void onError(NetworkError error) {
                mViewStateManager.show(ID_ERROR_VIEW);
                LogUtil.e(error, () -> "Error downloading Snapshot report filters.");
            }
        };

        new GetSnapshotReportsFiltersRequest(callback).addToQueue(this);
    }

    private void initFilters() {
        // Init group spinner
        ArrayAdapter<FilterGroup> groupAdapter = AdapterUtil.createArrayAdapter(getContext(), mFilterGroups);
        mGroupsSpinner.setAdapter(groupAdapter);
        // Group id 0 means nothing was passed, so the first group is used.
        if (mGroupId == 0) {
            // Select the first group by default if we don't pass group id.
            mGroupsSpinner.setSelection(0);
            mSelectedFilterGroup = groupAdapter.getItem(0);

        } else {
            // Select which group is equal to group id we passed.
            for (int i = 0; i < mFilterGroups.size(); i++) {
                String passedGroupId = mFilterGroups.get(i).getId();
                if (passedGroupId != null) {
                    if (ID_ALL_GROUPS.equals(passedGroupId)) {
                        mGroupsSpinner.setSelection(0);
                        mSelectedFilterGroup = groupAdapter.getItem(0);
                        break;
                    }

                    long passedGroupIdNumber = Long.parseLong(passedGroupId);
                    if (passedGroupIdNumber == mGroupId) {
                        // The matching group is selected and recorded, so the levels below come
                        // from it.
                        mGroupsSpinner.setSelection(i);
                        mSelectedFilterGroup = groupAdapter.getItem(i);
                        break;
                    }
                }
            }
        }

        // Init Levels spinner
        List<FilterLevel> filterLevelList;
        // A null group or null grades gives an empty level list, so the level spinner gets an
        // empty adapter.
        if (mSelectedFilterGroup != null && mSelectedFilterGroup.getGrades() != null) {
            filterLevelList = mSelectedFilterGroup.getGrades();
        } else {
            filterLevelList = new ArrayList<>();
        }

        ArrayAdapter<FilterLevel> levelAdapter = AdapterUtil.createArrayAdapter(getContext(), filterLevelList);
        mLevelsSpinner.setAdapter(levelAdapter);
        // With no level set, the first level is used if there is one. Otherwise, the passed level
        // is searched without breaking, so the last match is selected. With no match,
        // `mGradeLevel` keeps the passed value.
        if (Check.isNullOrEmpty(mGradeLevel)) {
            if (filterLevelList.size() > 0) {
                mLevelsSpinner.setSelection(0);
                mGradeLevel = filterLevelList.get(0).getGrade();
            }
        } else {
            // Select passed level from the list of levels.
            for (int i = 0; i < filterLevelList.size(); i++) {
                String level = filterLevelList.get(i).getGrade();
                if (TextUtils.equals(mGradeLevel, level)) {
                    mLevelsSpinner.setSelection(i);
                }
            }
        }

        // Init subject radio buttons
        if (Check.isNullOrEmpty(mSubject) || TextUtils.equals(Subject.ELA.getCode(), mSubject)) {
            mElaRadioButton.setChecked(true);
            mMathRadioButton.setChecked(false);
            mSubject = Subject.ELA.getCode();
        } else {
            mElaRadioButton.setChecked(false);
            mMathRadioButton.setChecked(true);
            mSubject = Subject.MATH.getCode();
        }

        // Download focus
        downloadFocus();
    }

    private void downloadFocus() {
        // The loading view is shown and `mFocus` is cleared before the request, so saved state
        // holds no focus from earlier filters while a load is running.
        mViewStateManager.show(ID_LOADING_VIEW);
        mFocus = null;

        NetworkCallback<Focus> callback = new NetworkCallback<Focus>() {
            @Override
            public void onSuccess(Focus focus) {
                mFocus = focus;
                // A null or empty focus shows the no-data view and skips the student download.
                if (mFocus == null || mFocus.isEmpty()) {
                    mViewStateManager.show(ID_NO_DATA_VIEW);
                } else {
                    mStudentsAdapter.setFocus(mFocus);
                    downloadStudents();
                }
            }

            @Override
            public void onError(NetworkError error) {
                mViewStateManager.show(ID_ERROR_VIEW);
                LogUtil.e(error, () -> "Error downloading Snapshot focus.");
            }
        };
        new GetSnapshotReportsFocusRequest(mGroupId, mGradeLevel, mSubject, callback).addToQueue(this);
    }

    private void downloadStudents() {
        // The list from the previous load is emptied before the new request.
        if (mStudents != null) {
            mStudents.clear();
        }

        NetworkCallback<List<Student>> callback = new NetworkCallback<List<Student>>() {
            @Override
            public void onSuccess(List<Student> studentList) {
                // A null response is stored as null. The normal view is shown even when the list
                // is empty, and in that case the adapter is not given a new list.
                mStudents = studentList;
                if (studentList != null && !studentList.isEmpty()) {
                    for (Student student : studentList) {
                        // `mGradeLevel` is read when the response arrives, not when the request
                        // was made, and stamped on each student before the adapter gets the list.
                        student.setGradeLevel(mGradeLevel);
                    }

                    mStudentsAdapter.setList(mStudents);
                }

                mViewStateManager.show(ID_NORMAL_VIEW);
            }

            @Override
            public void onError(NetworkError error) {
                mViewStateManager.show(ID_ERROR_VIEW);
                LogUtil.e(error, () -> "Unable to download students.");
            }
        };

        new GetSnapshotReportsStudentsRequest(mGroupId, mGradeLevel, mSubject, callback).addToQueue(this);
    }

    /**
     * The host activity must implement this interface. `onAttach` casts the context to it.
     */
    public interface SnapshotReportsFragmentListener {

        void onNoFiltersReceived();

        void onStudentClicked(Student student,
                              @Nullable String gradeLevel,
                              @Nullable String subject);

        void onCreateOpportunityClicked(List<Opportunity> opportunityList,
                                        @Nullable String gradeLevel,
                                        @Nullable String subject,
                                        int opportunityId);

    }

}
