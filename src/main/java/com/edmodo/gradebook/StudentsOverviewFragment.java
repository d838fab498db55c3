/*
 * Shows the gradebook's students in a grid grouped under sticky group headers, inside a
 * ViewAnimator that switches among loading, no-students, grid and network-error children.
 * onCreateView inflates the animator and starts a WaitForDataAsyncTask that takes the groups and
 * student-grades responses from the GradebookActivity off the main thread and then hands them to
 * init on the main thread. init picks which child to show, and for the grid it builds a
 * StudentGradesAdapter that orders students by the order of the groups list. Retry posts a
 * RetryDownloadDataEvent and starts a new wait task; tapping a student posts an
 * OnStudentClickEvent.
 */
package com.edmodo.gradebook;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.EventBus;
import com.edmodo.NestedFragment;
import com.edmodo.datastructures.Group;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.groups.GroupsResponse;
import com.edmodo.network.VolleyManager;
import com.seltadex.edmodo.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StudentsOverviewFragment extends NestedFragment {
    private static final int LAYOUT_ID =
        R.layout.gradebook_tab_fragment;
    private static final int GRID_BLOCK_LAYOUT_ID =
        R.layout.gradebook_student_block;

    /**
     * Its children are selected by AnimatorViews ordinals, so their order in the layout must match
     * that enum.
     */
    private ViewAnimator mViewAnimator;

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mViewAnimator = (ViewAnimator) inflater.inflate(LAYOUT_ID, container, false);

        // The task holds the fragment only weakly, so a task still waiting does not keep a
        // destroyed fragment alive.
        new WaitForDataAsyncTask(this).execute();

        return mViewAnimator;
    }

    /**
     * An error in either response shows the error view. The error checks come first, so
     * getStudentGrades is read only when both responses carry no error. An empty grade list shows
     * the no-students message instead of an empty grid.
     */
    private void init(GroupsResponse groupsResponse, StudentGradesResponse studentGradesResponse) {
        if (groupsResponse.getError() != null || studentGradesResponse.getError() != null) {
            displayNetworkErrorMsg(mViewAnimator, this);
        } else {
            if (studentGradesResponse.getStudentGrades().size() == 0) {
                displayNoStudentsMsg(mViewAnimator);
            } else {
                displayGridView(
                    getActivity(),
                    mViewAnimator,
                    groupsResponse.getGroups(),
                    studentGradesResponse.getStudentGrades());
            }
        }
    }

    /**
     * Static, with the fragment passed in explicitly. The retry switches to the loading child at
     * once, posts the event asking for the data to be downloaded again, and starts a fresh wait
     * task that calls init again.
     */
    private static void displayNetworkErrorMsg(
        final ViewAnimator viewAnimator, final StudentsOverviewFragment thisFragment)
    {
        // Uses the enum ordinal as the child index; this index is valid only while the
        // AnimatorViews order matches the children's order.
        viewAnimator.setDisplayedChild(AnimatorViews.NETWORK_ERROR.ordinal());

        Button retryButton = (Button) viewAnimator.findViewById(R.id.Button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAnimator.setDisplayedChild(AnimatorViews.LOADING_INDICATOR.ordinal());

                EventBus.post(new GradebookActivity.RetryDownloadDataEvent());
                new WaitForDataAsyncTask(thisFragment).execute();
            }
        });
    }

    private static void displayNoStudentsMsg(ViewAnimator viewAnimator) {
        viewAnimator.setDisplayedChild(AnimatorViews.NO_STUDENTS_MSG.ordinal());

        TextView tv = (TextView) viewAnimator.findViewById(R.id.text_view_no_data);
        tv.setText(R.string.no_students_yet);
    }

    /**
     * A new adapter is built each time data arrives, so a retry fully replaces the grid contents.
     */
    private static void displayGridView(
        Context context,
        ViewAnimator viewAnimator,
        List<Group> groups,
        List<UserGrade> studentGrades)
    {
        viewAnimator.setDisplayedChild(AnimatorViews.STUDENTS_GRID_VIEW.ordinal());

        StudentGradesAdapter adapter =
            new StudentGradesAdapter(context, groups, studentGrades);

        StickyGridHeadersGridView gridView =
            (StickyGridHeadersGridView)
                viewAnimator.findViewById(R.id.StickyGridHeadersGridView);
        gridView.setAdapter(adapter);
    }

    /**
     * Posted when a student block is tapped and carries that student's UserGrade.
     */
    public static class OnStudentClickEvent {
        private UserGrade mStudentGrade;

        public OnStudentClickEvent(UserGrade studentGrade) {
            mStudentGrade = studentGrade;
        }

        public UserGrade getStudentGrade() {
            return mStudentGrade;
        }
    }

    /**
     * Returns no result through the AsyncTask value: doInBackground stores both responses in
     * fields and onPostExecute reads them. AsyncTask makes fields written in doInBackground
     * visible in onPostExecute.
     */
    private static class WaitForDataAsyncTask
        extends AsyncTask<Void, Void, GroupsResponse>
    {
        /**
         * If the fragment has been collected, doInBackground and onPostExecute do nothing.
         */
        private WeakReference<StudentsOverviewFragment> mStudentsOverviewFragmentRef;

        private GroupsResponse mGroupsResponse;
        private StudentGradesResponse mStudentGradesResponse;

        public WaitForDataAsyncTask(StudentsOverviewFragment studentsOverviewFragment) {
            mStudentsOverviewFragmentRef =
                new WeakReference<StudentsOverviewFragment>(studentsOverviewFragment);
        }

        @Override
        protected GroupsResponse doInBackground(Void... params) {
            StudentsOverviewFragment studentsOverviewFragment = mStudentsOverviewFragmentRef.get();
            if (studentsOverviewFragment != null) {
                GroupsResponse groupsResponse;
                StudentGradesResponse studentGradesResponse;
                // getActivity() is null once the fragment is detached; in that case synthetic
                // error responses are used so init shows the network error view.
                GradebookActivity gradebookActivity =
                    (GradebookActivity) studentsOverviewFragment.getActivity();

                if (gradebookActivity != null) {
                    groupsResponse = gradebookActivity.takeGroupsResponse();
                } else {
                    groupsResponse =
                        new GroupsResponse(new VolleyError("The parent activity has been detached."));
                }
                mGroupsResponse = groupsResponse;

                VolleyError groupsResponseError = mGroupsResponse.getError();

                if (gradebookActivity != null) {
                    studentGradesResponse = gradebookActivity.takeStudentGradesResponse();
                } else {
                    studentGradesResponse =
                        new StudentGradesResponse(new VolleyError("The parent activity has been detached."));
                }
                // If the groups response failed, the grades response is replaced with one carrying
                // the groups error, so init sees an error even when the grades succeeded. The
                // grades response is still taken from the activity first.
                mStudentGradesResponse = groupsResponseError != null ?
                    new StudentGradesResponse(groupsResponseError) : studentGradesResponse;
            }

            // The returned value is unused; onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(GroupsResponse result) {
            StudentsOverviewFragment studentsOverviewFragment = mStudentsOverviewFragmentRef.get();
            if (studentsOverviewFragment != null) {
                studentsOverviewFragment.init(mGroupsResponse, mStudentGradesResponse);
            }
        }
    }

    /**
     * Flattens the students into one list in group order, one header per group that has students.
     * Example: students with group ids 7, 3, 7 (a, b, c) and groups ordered 3, 5, 7 give headers
     * [3, 7] and items [b, a, c]; group 5 has no students and is skipped. Students whose group is
     * not in the groups list are dropped.
     */
    private static class StudentGradesAdapter extends StickyGroupHeadersAdapter {
        /**
         * Student count per group id; SparseIntArray.get returns 0 for a missing key.
         */
        private SparseIntArray mHeaderCountSparseArray = new SparseIntArray();
        private List<Group> mOrderedGroups = new ArrayList<Group>();
        private List<UserGrade> mOrderedStudentGrades = new ArrayList<UserGrade>();

        private Context mContext;

        public StudentGradesAdapter(
            Context context, List<Group> groups, List<UserGrade> studentGrades)
        {
            super(context);

            mContext = context;

            SparseArray<ArrayList<UserGrade>> headerStudentsSparseArray =
                new SparseArray<ArrayList<UserGrade>>();

            // Create sparse arrays of students and student count by header.
            for (UserGrade studentGrade : studentGrades) {
                int groupId = studentGrade.getGroupId();

                // Increment student count by header.
                int count = mHeaderCountSparseArray.get(groupId);
                mHeaderCountSparseArray.put(groupId, count + 1);

                // Add the student to the list of students by header.
                ArrayList<UserGrade> headerStudents = headerStudentsSparseArray.get(groupId);
                if (headerStudents == null) {
                    headerStudents = new ArrayList<UserGrade>();
                }
                headerStudents.add(studentGrade);
                // Storing an existing list again is harmless, and this step is needed to store a
                // newly created one.
                headerStudentsSparseArray.put(groupId, headerStudents);
            }

            // Add members to the ordered list and skip groups without students.
            for (Group group : groups) {
                int groupId = group.getId();

                int count = mHeaderCountSparseArray.get(groupId);
                // A positive count means at least one student was stored for this id, so
                // headerStudents below is never null.
                if (count > 0) {
                    mOrderedGroups.add(group);

                    ArrayList<UserGrade> headerStudents = headerStudentsSparseArray.get(groupId);

                    for (UserGrade studentGrade : headerStudents) {
                        mOrderedStudentGrades.add(studentGrade);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Counts only students whose group appears in the groups list, which matches the sum
            // of getCountForHeader over all headers.
            return mOrderedStudentGrades.size();
        }

        @Override
        public UserGrade getItem(int position) {
            return mOrderedStudentGrades.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which are not stable across data changes.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView != null) {
                view = convertView;
            } else {
                view = createView(parent);
            }

            StudentViewHolder viewHolder = (StudentViewHolder) view.getTag();
            final UserGrade studentGrade = mOrderedStudentGrades.get(position);

            // Init profile image.
            viewHolder.profilePicImageView.setImageUrl(
                studentGrade.getAvatarUrl(),
                VolleyManager.getImageLoader());

            // Init name.
            viewHolder.nameTextView.setText(studentGrade.getFormalName());

            // Init turned in count.
            int turnedInCount = studentGrade.getTurnedInCount();
            // Formats the localized turned-in text with the count, so 3 fills the x_turned_in
            // pattern with 3.
            String turnedInText = mContext.getString(R.string.x_turned_in, turnedInCount);
            viewHolder.turnedInTextView.setText(turnedInText);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnStudentClickEvent event = new OnStudentClickEvent(studentGrade);
                    EventBus.post(event);
                }
            });

            return view;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return mOrderedStudentGrades.size() == 0;
        }

        @Override
        public int getCountForHeader(int header) {
            int groupId = mOrderedGroups.get(header).getId();
            return mHeaderCountSparseArray.get(groupId);
        }

        @Override
        public int getNumHeaders() {
            return mOrderedGroups.size();
        }

        @Override
        protected Group getGroup(int position) {
            return mOrderedGroups.get(position);
        }

        /**
         * Inflated against the parent but not attached, because the grid attaches the cell itself.
         * The view holder is stored as the tag so getView can reuse the looked-up child views.
         */
        private View createView(ViewGroup parent) {
            View v = LayoutInflater
                .from(mContext)
                .inflate(GRID_BLOCK_LAYOUT_ID, parent, false);

            StudentViewHolder viewHolder = new StudentViewHolder();
            viewHolder.profilePicImageView =
                (NetworkImageView) v.findViewById(R.id.NetworkImageView_profilePic);
            viewHolder.nameTextView = (TextView) v.findViewById(R.id.TextView_name);
            viewHolder.turnedInTextView =
                (TextView) v.findViewById(R.id.TextView_turnedIn);

            v.setTag(viewHolder);

            return v;
        }
    }

    private static class StudentViewHolder {
        public NetworkImageView profilePicImageView;
        public TextView nameTextView;
        public TextView turnedInTextView;
    }

    /**
     * Order must match the ViewAnimator's children in LAYOUT_ID, since ordinals are used as child
     * indexes.
     */
    private enum AnimatorViews {
        LOADING_INDICATOR,
        NO_STUDENTS_MSG,
        STUDENTS_GRID_VIEW,
        NETWORK_ERROR
    }
}
