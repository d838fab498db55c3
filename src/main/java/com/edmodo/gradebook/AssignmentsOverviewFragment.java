/*
 * Shows a ViewAnimator and starts WaitForDataAsyncTask, which waits in the background for
 * GradebookActivity to hand over the groups and assignment-grades responses. On the UI thread,
 * init then selects one animator child: the network error view with a retry button, the
 * no-assignments message, or a sticky-header grid. AssignmentGradesAdapter builds that grid by
 * gathering assignments under their main group's header. Retry posts RetryDownloadDataEvent and
 * starts a fresh wait task. Tapping a grid block posts OnAssignmentClickEvent on the EventBus.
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
import com.edmodo.EventBus;
import com.edmodo.NestedFragment;
import com.edmodo.datastructures.Group;
import com.edmodo.datastructures.grades.AssignmentDescription;
import com.edmodo.groups.GroupsResponse;
import com.edmodo.util.edmodo.GroupsUtil;
import com.edmodo.util.lang.DateUtil;
import com.seltadex.edmodo.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AssignmentsOverviewFragment extends NestedFragment
{
    // Constants
    private static final int LAYOUT_ID = R.layout.gradebook_tab_fragment;
    /**
     * Inflated once for each new grid block in createView; it must contain TextView_title and
     * TextView_dueDate.
     */
    private static final int GRID_BLOCK_LAYOUT_ID = R.layout.gradebook_assignment_block;

    // --------- Member variables --------- //
    private ViewAnimator mViewAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // The inflated root is the ViewAnimator itself. setDisplayedChild is called with
        // AnimatorViews ordinals, so the layout's children must follow that enum's order. Until
        // data arrives the animator shows its first child, the loading indicator.
        mViewAnimator = (ViewAnimator) inflater.inflate(LAYOUT_ID, container, false);

        // Wait for the response data in a background thread so that the UI isn't blocked
        new WaitForDataAsyncTask(this).execute();

        return mViewAnimator;
    }

    /**
     * Called only from WaitForDataAsyncTask.onPostExecute on the UI thread. If the groups request
     * failed, the grades response already carries that same error.
     */
    private void init(GroupsResponse groupsResponse, AssignmentGradesResponse
            assignmentGradesResponse)
    {
        if (groupsResponse.getError() != null || assignmentGradesResponse.getError() != null) {

            // Error retrieving the assignment grades or the groups
            displayNetworkErrorMsg(mViewAnimator, this);
        } else {

            // The size counts every entry, including those the adapter later drops because
            // isAssignment is false. A list made only of such entries therefore shows an empty
            // grid rather than this message.
            if (assignmentGradesResponse.getAssignmentGrades().size() == 0) {

                // No assignments
                displayNoAssignmentsMsg(mViewAnimator);
            } else {

                // Success
                displayGridView(getActivity(), mViewAnimator, groupsResponse.getGroups(),
                        assignmentGradesResponse.getAssignmentGrades());
            }
        }
    }

    private static void displayNetworkErrorMsg(final ViewAnimator viewAnimator,
            final AssignmentsOverviewFragment thisFragment)
    {
        // Display the main error message
        viewAnimator.setDisplayedChild(AnimatorViews.NETWORK_ERROR.ordinal());

        // Retry button click listener
        Button retryButton = (Button) viewAnimator.findViewById(R.id.Button_retry);
        // setOnClickListener replaces any earlier listener, so repeated errors leave one listener
        // on the button.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Change the view to the loading indicator while we retry
                viewAnimator.setDisplayedChild(AnimatorViews.LOADING_INDICATOR.ordinal());

                // Notify the GradebookActivity to retry downloading data
                EventBus.post(new GradebookActivity.RetryDownloadDataEvent());

                // Wait for the data to be downloaded
                new WaitForDataAsyncTask(thisFragment).execute();
            }
        });
    }

    private static void displayNoAssignmentsMsg(ViewAnimator viewAnimator)
    {
        // Display the no assignments message
        viewAnimator.setDisplayedChild(AnimatorViews.NO_ASSIGNMENTS_MSG.ordinal());
        // The text view is found by searching the whole animator, not just the displayed child.
        TextView textView = (TextView) viewAnimator.findViewById(R.id.text_view_no_data);
        textView.setText(R.string.no_assignments_yet);
    }

    private static void displayGridView(Context context, ViewAnimator viewAnimator,
            List<Group> groups, List<AssignmentDescription> assignments)
    {
        // Display the grid view of assignments
        viewAnimator.setDisplayedChild(AnimatorViews.ASSIGNMENTS_GRID_VIEW.ordinal());

        // A new adapter is built each time data arrives, including after a successful retry.
        AssignmentGradesAdapter adapter = new AssignmentGradesAdapter(context, groups, assignments);

        StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) viewAnimator.findViewById(R.id.StickyGridHeadersGridView);

        gridView.setAdapter(adapter);
    }

    private static class AssignmentViewHolder
    {
        public TextView titleTextView;
        public TextView dueDateTextView;
    }

    /**
     * Builds two parallel lists: headers, which are groups that have assignments, and items, which
     * are assignments laid out header by header. The sticky grid can then map each run of
     * consecutive positions to one header.
     */
    private static class AssignmentGradesAdapter extends StickyGroupHeadersAdapter
    {
        // Members
        private SparseIntArray mHeaderCountSparseArray = new SparseIntArray();
        private Context mContext;
        /**
         * Index in this list is the header index; it holds groups in the order of the incoming
         * groups list.
         */
        private List<Group> mOrderedGroups = new ArrayList();
        /**
         * Assignments are concatenated in header order, so positions 0 to count(header 0) - 1
         * belong to header 0, and so on.
         */
        private List<AssignmentDescription> mOrderedAssignmentGrades = new ArrayList();

        public AssignmentGradesAdapter(Context context, List<Group> groups,
                List<AssignmentDescription> assignments)
        {
            super(context);

            mContext = context;

            // Maps group IDs to a list of assignments
            SparseArray<ArrayList<AssignmentDescription>> groupAssignmentsSparseArray
                    = new SparseArray();

            // Map the child (sub) group IDs to the parent (main) group IDs. The main group IDs are
            // used to decide which group header to display above which grid blocks.
            SparseIntArray mainGroupsSparseArray = GroupsUtil.createMainGroupsSparseArray(groups);

            // First pass: count the assignments per main group and bucket them by main group ID.
            // Entries that are not assignments are ignored.
            for (AssignmentDescription assignment : assignments)
            {
                if (assignment.isAssignment()) {

                    // Map this assignment's group ID to its main group ID
                    int groupId = assignment.getGroupId();
                    // SparseIntArray.get returns 0 for a missing key, so an assignment whose group
                    // is not in the map is counted under ID 0.
                    int mainGroupId = mainGroupsSparseArray.get(groupId);

                    // A missing key yields 0, so the first assignment for a group stores 1.
                    int headerCount = mHeaderCountSparseArray.get(mainGroupId);
                    mHeaderCountSparseArray.put(mainGroupId, headerCount + 1);

                    ArrayList<AssignmentDescription> groupAssignments =
                            groupAssignmentsSparseArray.get(mainGroupId);

                    if (groupAssignments == null) {

                        // Create an array list for this group if there isn't one
                        groupAssignments = new ArrayList();
                        groupAssignmentsSparseArray.put(mainGroupId, groupAssignments);
                    }

                    groupAssignments.add(assignment);
                }
            }

            // Second pass: walk the groups in their given order and keep only IDs that received a
            // count. For example, groups [A(1), B(2)] and assignments in groups 2, 1, 2 give
            // counts {1:1, 2:2}. Header 0 is then A with position 0, and header 1 is B with
            // positions 1 and 2.
            for (Group group : groups)
            {
                int groupId = group.getId();

                int headerCount = mHeaderCountSparseArray.get(groupId);

                if (headerCount > 0) {

                    mOrderedGroups.add(group);

                    List<AssignmentDescription> groupAssignments =
                            groupAssignmentsSparseArray.get(groupId);

                    // This list is not null here, because a positive count means the first pass
                    // created the bucket under the same ID.
                    for (AssignmentDescription assignment : groupAssignments) {
                        mOrderedAssignmentGrades.add(assignment);
                    }
                }
            }
        }

        @Override
        public int getCount()
        {
            return mOrderedAssignmentGrades.size();
        }

        @Override
        public AssignmentDescription getItem(int position)
        {
            return mOrderedAssignmentGrades.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // getItemId() needs to be unique, so we will use the assignment ID
            return mOrderedAssignmentGrades.get(position).getId();
        }

        /**
         * True is valid only as long as assignment IDs are unique among the shown items, since
         * getItemId returns them.
         */
        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;

            // A recycled view already carries the AssignmentViewHolder tag set in createView, so
            // the tag cast below works for both paths.
            if (convertView != null) {

                view = convertView;
            } else {

                view = createView(parent);
            }

            final AssignmentDescription assignment = mOrderedAssignmentGrades.get(position);
            AssignmentViewHolder viewHolder = (AssignmentViewHolder) view.getTag();

            viewHolder.titleTextView.setText(assignment.getTitle());

            String dueDateFormatted = DateUtil.formatStandard(assignment.getDueDate());
            String dueDateText = mContext.getString(R.string.due_date_x, dueDateFormatted);
            viewHolder.dueDateTextView.setText(dueDateText);

            // The listener is replaced on every bind, so a recycled view posts the assignment it
            // currently shows.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    OnAssignmentClickEvent event = new OnAssignmentClickEvent(assignment);
                    EventBus.post(event);
                }
            });

            return view;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Item view type IDs must always start at 0
            return 0;
        }

        /**
         * One type, matching the constant 0 from getItemViewType, so any recycled view fits any
         * position.
         */
        @Override
        public int getViewTypeCount()
        {
            return 1;
        }

        @Override
        public boolean isEmpty()
        {
            return mOrderedAssignmentGrades.size() == 0;
        }

        /**
         * Maps the header index to its group ID and returns that group's count. This equals the
         * length of that header's run in mOrderedAssignmentGrades.
         */
        @Override
        public int getCountForHeader(int header)
        {
            int groupId = mOrderedGroups.get(header).getId();
            return mHeaderCountSparseArray.get(groupId);
        }

        @Override
        public int getNumHeaders()
        {
            return mOrderedGroups.size();
        }

        /**
         * Returns the group shown for the header at this index.
         */
        @Override
        protected Group getGroup(int position)
        {
            return mOrderedGroups.get(position);
        }

        private View createView(ViewGroup parent)
        {
            // Inflate the view
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View v = layoutInflater.inflate(GRID_BLOCK_LAYOUT_ID, parent, false);

            // Get the view fields and store them in a view holder (for later use)
            AssignmentViewHolder viewHolder = new AssignmentViewHolder();
            viewHolder.titleTextView = (TextView) v.findViewById(R.id.TextView_title);
            viewHolder.dueDateTextView = (TextView) v.findViewById(R.id.TextView_dueDate);

            v.setTag(viewHolder);

            return v;
        }
    }

    // Wait until the group and assignment grade responses are ready
    private static class WaitForDataAsyncTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Held weakly so the pending wait does not keep the fragment reachable. Once cleared, the
         * reference stays null in onPostExecute too, so init is skipped.
         */
        private WeakReference<AssignmentsOverviewFragment> mAssignmentsOverviewFragmentRef;
        private GroupsResponse mGroupsResponse;
        private AssignmentGradesResponse mAssignmentGradesResponse;

        public WaitForDataAsyncTask(AssignmentsOverviewFragment assignmentsOverviewFragment)
        {
            mAssignmentsOverviewFragmentRef = new WeakReference(assignmentsOverviewFragment);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            AssignmentsOverviewFragment assignmentsOverviewFragment =
                    mAssignmentsOverviewFragmentRef.get();

            // If the fragment is already gone, both responses stay null, and onPostExecute skips
            // init for the same reason.
            if (assignmentsOverviewFragment != null) {

                // Read from the background thread; the cast requires the fragment to be hosted by
                // GradebookActivity.
                GradebookActivity gradebookActivity =
                        (GradebookActivity) assignmentsOverviewFragment.getActivity();

                if (gradebookActivity != null) {

                    // Wait until the groups response is ready (blocks)
                    mGroupsResponse = gradebookActivity.takeGroupsResponse();
                } else {

                    // The parent activity is gone, so report an error for the groups
                    GroupsResponse errorGroupsResponse = new GroupsResponse(
                            new VolleyError("The parent activity has been detached."));
                    mGroupsResponse = errorGroupsResponse;
                }

                // The groups error is saved before the grades wait so it can override the grades
                // response below.
                VolleyError groupsResponseError = mGroupsResponse.getError();

                AssignmentGradesResponse assignmentGradesResponse;
                // The grades response is taken even when the groups request failed. The result is
                // then replaced if a groups error exists.
                if (gradebookActivity != null) {

                    // Wait until the assignments response is ready (blocks)
                    assignmentGradesResponse = gradebookActivity.takeAssignmentGradesResponse();
                } else {

                    // The parent activity is gone, so report an error for the assignment grades
                    AssignmentGradesResponse errorAssignmentGradesResponse =
                            new AssignmentGradesResponse(
                                    new VolleyError("The parent activity has been detached."));

                    assignmentGradesResponse = errorAssignmentGradesResponse;
                }

                // For example, if groups failed but grades succeeded, init still receives an error
                // in the grades response. Either error alone leads to the network error view.
                mAssignmentGradesResponse = (groupsResponseError != null) ?
                        new AssignmentGradesResponse(groupsResponseError) : assignmentGradesResponse;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param)
        {
            // Runs on the UI thread, which is why init, and the view changes it makes, happen here
            // rather than in doInBackground.
            AssignmentsOverviewFragment assignmentsOverviewFragment =
                    mAssignmentsOverviewFragmentRef.get();

            if (assignmentsOverviewFragment != null) {

                // Now that the data has been retrieved, initialize the view
                assignmentsOverviewFragment.init(mGroupsResponse, mAssignmentGradesResponse);
            }
        }
    }

    /**
     * Ordinals are used as animator child indexes: 0 loading, 1 no assignments, 2 grid, 3 network
     * error. Reordering these requires the same change in the layout.
     */
    private enum AnimatorViews
    {
        LOADING_INDICATOR,
        NO_ASSIGNMENTS_MSG,
        ASSIGNMENTS_GRID_VIEW,
        NETWORK_ERROR;
    }

    /**
     * Posted on the EventBus by each tap on a grid block, carrying the tapped assignment.
     */
    public static class OnAssignmentClickEvent
    {
        private AssignmentDescription mAssignment;

        public OnAssignmentClickEvent(AssignmentDescription assignment)
        {
            mAssignment = assignment;
        }

        public AssignmentDescription getAssignment()
        {
            return mAssignment;
        }
    }
}
