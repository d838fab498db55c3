/*
 * Shows a group's students for one level and subject in a grid, where each cell has an avatar,
 * first and last name and a performance bar, and a spinner switches the sort between performance
 * and name. Arguments are copied into fields in onCreate, and downloadStudents fetches the list
 * into mStudents, which is parcelled on save together with the spinner position.
 * StudentGridAdapter keeps the same list object and sorts it in place, so mStudents and the saved
 * list follow whatever order is shown. An empty or null result hides every state view, and tapping
 * a cell passes the student, level and subject to the host activity.
 */
package com.edmodo.snapshot.reports;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.edmodo.NestedFragment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.util.android.AdapterUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.snapshot.reports.Student;
import com.edmodo.network.get.snapshot.reports.GetSnapshotReportsStudentsRequest;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.widget.HorizontalBarView;
import com.edmodo.widget.ViewStateManager;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentsFragment extends NestedFragment {

    /**
     * Tag passed to LogUtil so logged errors name this class.
     */
    private static final Class CLASS = StudentsFragment.class;

    private static final int LAYOUT_ID = R.layout.snapshot_taker_title_bar;
    private static final int GRID_ITEM_LAYOUT_ID = R.layout.snapshot_tips_text_block;
    private static final int ERROR_VIEW_ID = R.id.network_error;
    /**
     * Only these two views are managed; there is no no-data view, so an empty result leaves both
     * hidden.
     */
    private static final int NORMAL_VIEW_ID = R.id.TextView_createdBy;

    private static final String ARG_GROUP_ID = "argGroupId";
    private static final String ARG_LEVEL_CODE = "argLevelCode";
    private static final String ARG_SUBJECT = "argSubject";

    /**
     * Bundle keys for the parcelled student list and the selected sort position.
     */
    private static final String SAVED_INSTANCE_STUDENTS = "savedInstanceStateStudents";
    private static final String SAVED_INSTANCE_SORT_BY_INDEX = "savedInstanceStateSortByIndex";

    /**
     * Spinner positions checked in onItemSelected and in the adapter constructor; they assume
     * performance is the first entry of the sort-by string array and name the second.
     */
    private static final int ADAPTER_POSITION_SORT_BY_PERFORMANCE = 0;
    private static final int ADAPTER_POSITION_SORT_BY_NAME = 1;

    private ViewStateManager mViewStateMgr;
    private GridView mGridView;
    private Spinner mSortBySpinner;
    /**
     * Copied from the arguments in onCreate so the download and the grid can use them without
     * reading the Bundle again.
     */
    private String mGroupId;
    private String mLevelCode;
    private String mSubject;
    /**
     * Null until a download succeeds or state is restored; once a grid is built this is the same
     * list the adapter sorts.
     */
    private List<Student> mStudents;
    /**
     * Last spinner position; it is saved and reapplied to the spinner when the view is recreated.
     */
    private int mSortByIndex;

    /**
     * Rebuilt on every initGridView; while it is still null, spinner selections only record the
     * position.
     */
    private StudentGridAdapter mAdapter;

    /**
     * Assigned in onAttach only when the host activity implements StudentClickedListener.
     */
    private StudentClickedListener mCallback;

    public interface StudentClickedListener {
        void onStudentClicked(Student student, String level, String subject);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof StudentClickedListener) {
            mCallback = (StudentClickedListener) activity;
        }
    }

    /**
     * The group id must be a numeric string, because downloadStudents passes it to Long.parseLong.
     */
    public static StudentsFragment newInstance(String groupId, String level, String subject) {
        StudentsFragment f = new StudentsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_LEVEL_CODE, level);
        args.putString(ARG_SUBJECT, subject);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mGroupId = args.getString(ARG_GROUP_ID);
        mLevelCode = args.getString(ARG_LEVEL_CODE);
        mSubject = args.getString(ARG_SUBJECT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LAYOUT_ID, container, false);

        if (v == null) {
            LogUtil.e(CLASS, "Unable to inflate layout with ID: " + LAYOUT_ID);
        } else {
            // Restored before the spinner is built, because initSortBySpinner selects
            // mSortByIndex; the list may come back null if none was saved.
            if (savedInstanceState != null) {
                mStudents = savedInstanceState.getParcelableArrayList(SAVED_INSTANCE_STUDENTS);
                mSortByIndex = savedInstanceState.getInt(SAVED_INSTANCE_SORT_BY_INDEX);
            }

            mViewStateMgr = createViewStateManager(v);
            initRetryButton(v);
            // The spinner must exist before initGridView runs, since the adapter takes its first
            // sort order from the spinner's selected position.
            mSortBySpinner = initSortBySpinner(v, mSortByIndex);

            mGridView = (GridView) v.findViewById(R.id.TextView_snapshotName);

            // Fetch when nothing is loaded, hide everything for an empty list, otherwise build the
            // grid from the loaded list.
            if (mStudents == null) {
                downloadStudents();
            } else if (mStudents.isEmpty()) {
                mViewStateMgr.hideAll();
            } else {
                initGridView(mStudents, mLevelCode, mSubject);
            }
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only once a list exists; it is copied into an ArrayList because
        // putParcelableArrayList takes an ArrayList.
        if (mStudents != null) {
            outState.putParcelableArrayList(
                    SAVED_INSTANCE_STUDENTS,
                    new ArrayList<Student>(mStudents));
        }
        outState.putInt(SAVED_INSTANCE_SORT_BY_INDEX, mSortByIndex);

        super.onSaveInstanceState(outState);
    }

    private static ViewStateManager createViewStateManager(View rootView) {
        return new ViewStateManager(
                rootView,
                NORMAL_VIEW_ID,
                ERROR_VIEW_ID);
    }

    /**
     * Wires the retry button, if there is one, to rerun downloadStudents, and returns the button
     * or null.
     */
    private Button initRetryButton(View rootView) {
        Button retryButton = (Button) rootView.findViewById(R.id.button_retry);

        if (retryButton == null) {
            retryButton = null;
        } else {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadStudents();
                }
            });
        }

        return retryButton;
    }

    private Spinner initSortBySpinner(View rootView, int selectedIndex) {
        Spinner spinner = (Spinner) rootView.findViewById(R.id.Button_returnToEdmodo);

        // Spinner entries come from the sort-by string array, so their order fixes what the
        // position constants mean.
        SpinnerAdapter adapter = AdapterUtil.createArrayAdapter(
                getActivity(), R.array.snapshot_reports_students_sort_by);

        spinner.setAdapter(adapter);
        spinner.setSelection(selectedIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Recorded even before a grid exists so that onSaveInstanceState keeps the user's
                // choice.
                mSortByIndex = position;

                if (mAdapter != null) {
                    // Any other position leaves the current order as it is.
                    if (position == ADAPTER_POSITION_SORT_BY_PERFORMANCE) {
                        mAdapter.sortByPerformance();
                    } else if (position == ADAPTER_POSITION_SORT_BY_NAME) {
                        mAdapter.sortByName();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        return spinner;
    }

    private void downloadStudents() {
        // Hides both state views while the request is pending; the callback shows the grid or the
        // error view.
        mViewStateMgr.hideAll();

        NetworkCallback<List<Student>> callback = new NetworkCallback<List<Student>>() {
            @Override
            public void onSuccess(final List<Student> students) {
                // Stored even when null; a null list is not saved, so a recreated view downloads
                // again.
                mStudents = students;

                if (students == null || students.isEmpty()) {
                    mViewStateMgr.hideAll();
                } else {
                    initGridView(students, mLevelCode, mSubject);
                }
            }

            @Override
            public void onError(NetworkError error) {
                mViewStateMgr.show(ERROR_VIEW_ID);

                LogUtil.e(CLASS, "Unable to download students.", error);
            }
        };
        // Long.parseLong throws on a null or non-numeric group id; the result arrives through the
        // callback above.
        new GetSnapshotReportsStudentsRequest(Long.parseLong(mGroupId), mLevelCode, mSubject, callback).addToQueue();
    }

    /**
     * Creates a new adapter on each load, sorted to match the spinner's current position.
     */
    private void initGridView(final List<Student> students, final String level, final String subject) {
        mViewStateMgr.show(NORMAL_VIEW_ID);

        int selectedSortByPosition = mSortBySpinner.getSelectedItemPosition();
        mAdapter = new StudentGridAdapter(level, subject, students, selectedSortByPosition);

        mGridView.setAdapter(mAdapter);
    }

    /**
     * Caches the cell's child views; createView stores one as each cell's tag and getView reads it
     * back.
     */
    private static final class GridItemViewHolder {
        public final ImageView coverImageView;
        public final HorizontalBarView performanceBarView;
        public final TextView firstNameTextView;
        public final TextView lastNameTextView;

        GridItemViewHolder(View root) {
            coverImageView = (ImageView) root.findViewById(R.id.LinearLayout_totalQuestions);
            performanceBarView = (HorizontalBarView) root.findViewById(
                    R.id.textView_standard_description);
            firstNameTextView = (TextView) root.findViewById(
                    R.id.TextView_totalQuestionsValue);
            lastNameTextView = (TextView) root.findViewById(
                    R.id.TextView_totalQuestionsLabel);
        }
    }

    /**
     * Inner class, so it can reach the fragment's mCallback; its own mSubject and mStudents fields
     * hide the fragment's fields of the same names.
     */
    private final class StudentGridAdapter extends BaseAdapter {

        private final String mLevel;
        private final String mSubject;
        private final List<Student> mStudents;

        StudentGridAdapter(
                String level, String subject, List<Student> students, int sortByAdapterPosition) {
            mLevel = level;
            mSubject = subject;
            mStudents = students;

            // Sorting by name first and then by performance, where Collections.sort is stable,
            // keeps students with equal performance in name order.
            Collections.sort(mStudents, Student.NAME_COMPARATOR);
            if (sortByAdapterPosition == ADAPTER_POSITION_SORT_BY_PERFORMANCE) {
                Collections.sort(mStudents, Student.PERFORMANCE_COMPARATOR);
            }
        }

        @Override
        public int getCount() {
            return mStudents.size();
        }

        @Override
        public Student getItem(int position) {
            return mStudents.get(position);
        }

        /**
         * The student id serves as the row id, which hasStableIds declares stays fixed across data
         * changes.
         */
        @Override
        public long getItemId(int position) {
            return mStudents.get(position).getId();
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // A recycled cell already carries its view holder; a new cell gets one from
            // createView.
            if (convertView != null) {
                view = convertView;
            } else {
                view = createView(parent);
            }

            GridItemViewHolder viewHolder = (GridItemViewHolder) view.getTag();
            final Student student = mStudents.get(position);
            // Each bind starts a new avatar load into the cell for the student now at this
            // position.
            Picasso.with(Edmodo.getInstance())
                    .load(student.getAvatarUrl())
                    .into(viewHolder.coverImageView);
            viewHolder.firstNameTextView.setText(student.getFirstName());
            viewHolder.lastNameTextView.setText(student.getLastName());

            // A fresh listener on every bind captures this position's student, so a recycled cell
            // reports its current student.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onStudentClicked(student, mLevel, mSubject);
                }
            });

            // Filling the performance bar is left to SnapshotUtil.
            SnapshotUtil.initPerformanceBarView(viewHolder.performanceBarView, student);

            return view;
        }

        /**
         * Both sorts reorder the shared list in place, then notifyDataSetChanged makes the grid
         * rebind every visible cell.
         */
        public void sortByPerformance() {
            Collections.sort(mStudents, Student.PERFORMANCE_COMPARATOR);
            notifyDataSetChanged();
        }

        public void sortByName() {
            Collections.sort(mStudents, Student.NAME_COMPARATOR);
            notifyDataSetChanged();
        }

        /**
         * Returns a cell inflated against the parent but not attached and tagged with its holder,
         * or null when there is no context or inflation fails.
         */
        private View createView(ViewGroup parent) {
            View v;

            if (parent.getContext() == null) {
                LogUtil.e(
                        CLASS,
                        "No context associated with parent ViewGroup: " + parent);
                v = null;
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(GRID_ITEM_LAYOUT_ID, parent, false);

                if (v == null) {
                    LogUtil.e(CLASS, "Unable to inflate layout with ID: " + GRID_ITEM_LAYOUT_ID);
                } else {
                    GridItemViewHolder viewHolder = new GridItemViewHolder(v);
                    v.setTag(viewHolder);
                }
            }

            return v;
        }
    }
}
