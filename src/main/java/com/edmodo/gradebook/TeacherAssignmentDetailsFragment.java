/*
 * Shows a teacher's view of one assignment as a list of student submissions. A header holds the
 * title, due date, description, attachment thumbnails and counts of graded, ungraded and
 * not-turned-in students, and a footer switches between loading, empty and network-error views.
 * The assignment comes in as a parcelable argument from newInstance and is read in onCreate.
 * onCreateView builds the header, footer, adapter and list, then starts two independent requests:
 * one for the assignment post and one for per-student grades. Tapping a row posts an event on the
 * EventBus carrying the student and their first grade, or null.
 */
package com.edmodo.gradebook;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.BaseActivity;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.grades.AssignmentDescription;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.GradesRequest;
import com.edmodo.network.get.PostRequest;
import com.edmodo.util.lang.DateUtil;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeacherAssignmentDetailsFragment extends BaseFragment {

    private static final int LAYOUT_ID = R.layout.gradebook_details_fragment;
    private static final int HEADER_LAYOUT_ID = R.layout.gradebook_assignment_details_header;
    private static final int FOOTER_LAYOUT_ID = R.layout.gradebook_assignment_details_footer;
    private static final int LIST_ITEM_LAYOUT_ID = R.layout.student_submission_item;
    private static final String ASSIGNMENT_ARG_KEY = "assignmentArgKey";
    /**
     * Tag passed to LogUtil.e when either download fails.
     */
    private static final Class CLASS = TeacherAssignmentDetailsFragment.class;

    private ListView mListView;
    private View mListViewHeader;
    private View mListViewFooter;
    private AssignmentDescription mAssignment;
    private SubmissionsAdapter mAdapter;
    private View mLoadingIndicatorView;
    private View mNoMembersMessageView;
    private View mNetworkErrorView;

    /**
     * The assignment travels in the arguments bundle, which the framework keeps when it recreates
     * the fragment, so onCreate can always read it back from there.
     */
    public static TeacherAssignmentDetailsFragment newInstance(AssignmentDescription assignment) {
        TeacherAssignmentDetailsFragment f = new TeacherAssignmentDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ASSIGNMENT_ARG_KEY, assignment);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before onCreateView, which uses it for the header text and the request ids;
        // assumes creation through newInstance, since without arguments getArguments() returns
        // null here.
        mAssignment = (AssignmentDescription) getArguments().get(ASSIGNMENT_ARG_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {

        final Context context = getActivity();
        
        // Header
        mListViewHeader = createListViewHeader(context, inflater, mAssignment);
        
        // Footer
        mListViewFooter = inflater.inflate(FOOTER_LAYOUT_ID, null, false);

        // Adapter
        mAdapter = new SubmissionsAdapter(context);

        // List view
        mListView = createListView(inflater, container, mListViewHeader, mListViewFooter, mAdapter);

        // Other views
        mLoadingIndicatorView = mListViewFooter.findViewById(R.id.loading_indicator);
        // These three footer views are the mutually exclusive states; they must be found before
        // downloadData runs, because it immediately shows the loading indicator.
        mNoMembersMessageView = mListViewFooter.findViewById(R.id.TextView_noMembers);
        mNetworkErrorView = mListViewFooter.findViewById(R.id.network_error);
        
        // Download
        downloadData();

        return mListView;
    }
    
    /**
     * Also used by the retry button, so a retry shows the spinner again and restarts both
     * requests. The two requests run in parallel with no fixed completion order; only the grades
     * callback takes the spinner down, and a failed post download is only logged.
     */
    private void downloadData() {
        // Show the loading spinner
        displayLoadingIndicator();
        
        // Kick off the asynchronous downloads
        downloadAssignmentDescription(mAssignment.getPostId());
        downloadStudentSubmissions(mAssignment.getGroupId(), mAssignment.getId());
    }

    /**
     * Fills in only the title and due date; the description and thumbnails are filled later by
     * initAssignmentDescription, which finds them through mListView once the header is attached.
     */
    private static View createListViewHeader(Context context, LayoutInflater inflater, 
            AssignmentDescription assignment) {

        View v = inflater.inflate(HEADER_LAYOUT_ID, null, false);
        TextView titleTextView = (TextView) v.findViewById(R.id.TextView_assignmentTitle);
        TextView dueDateTextView = (TextView) v.findViewById(R.id.TextView_dueDate);
        
        // Fill in
        titleTextView.setText(assignment.getTitle());
        // The formatted date is substituted into the due_date_x format string, so the label
        // wording comes from resources.
        String dueDateFormatted = DateUtil.formatStandard(assignment.getDueDate());
        String dueDateText = context.getString(R.string.due_date_x, dueDateFormatted);
        dueDateTextView.setText(dueDateText);
        
        return v;
    }

    private static ListView createListView(LayoutInflater inflater, ViewGroup container,
            View headerView, View footerView, final SubmissionsAdapter adapter) {
        
        // Create list view
        final ListView lv = (ListView) inflater.inflate(LAYOUT_ID, container, false);
        
        // Add the header and footer
        lv.addHeaderView(headerView);
        // Header and footer are added before setAdapter, which older ListView versions require.
        lv.addFooterView(footerView);
        
        // Add the adapter
        lv.setAdapter(adapter);

        // Add item click listener
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header, so with one header, position 0 gives index -1
                // (ignored) and position 1 gives index 0, the first student; the footer lands at
                // index getCount() and is also ignored.
                int index = position - lv.getHeaderViewsCount();
                // Ignore clicks on the header and footer
                if (index < 0 || index >= adapter.getCount()) {
                    return;
                }
                UserGrade studentGrade = adapter.getItem(index);
                List<Grade> grades = studentGrade.getGrades();
                // Only the first grade in the student's list is used; a null or empty list sends
                // null.
                onSubmissionItemClick(studentGrade, grades == null || grades.isEmpty() ? 
                        null : grades.get(0));
            }
        });

        return lv;
    }

    /**
     * Packs the student and grade into a GradebookActivity.OnStudentSubmissionClickEvent and
     * publishes it on the EventBus.
     */
    private static void onSubmissionItemClick(UserGrade userGrade, Grade grade) {
        GradebookActivity.OnStudentSubmissionClickEvent event = 
                new GradebookActivity.OnStudentSubmissionClickEvent(userGrade, grade);
        EventBus.post(event);
    }

    private void downloadAssignmentDescription(int postId) {
        // Setup the callback
        NetworkCallback<Post> callback = new NetworkCallback<Post>() {

            @Override
            public void onSuccess(Post post) {
                // Casts without checking, so a post that is not an AssignmentPost throws
                // ClassCastException here.
                initAssignmentDescription((AssignmentPost) post);
            }

            @Override
            public void onError(VolleyError e) {
                // Failure is only logged: the description stays as inflated, and the footer state
                // is left to the grades request.
                LogUtil.e(CLASS, "Unable to download assignment description.", e);
            }

        };

        // Make the request
        PostRequest postsRequest = new PostRequest(postId, callback);
        // The request is queued with this fragment passed in.
        postsRequest.addToQueue(this);
    }

    private void initAssignmentDescription(AssignmentPost post) {
        // The response can arrive after the fragment has left its activity; in that case nothing
        // is touched, because the cast to BaseActivity below needs a live activity.
        if (getActivity() != null) {
            // Looked up through mListView because the description lives in the header view added
            // to the list.
            TextView descriptionTextView = 
                    (TextView) mListView.findViewById(R.id.TextView_assignmentDescription);
            descriptionTextView.setText(post.getDescription());
            ViewGroup attachmentThumbsContainer = 
                    (ViewGroup) mListView.findViewById(R.id.FlowLayout_attachmentThumbs);
            // Files, links and embeds are each turned into a list, or passed as null when the post
            // has none.
            List<EdmodoFile> files = post.getFiles() == null ?
                    null : Arrays.asList(post.getFiles());
            List<Link> links = post.getLinks() == null ?
                    null : Arrays.asList(post.getLinks());
            List embeds = post.getEmbeds() == null ?
                    null : Arrays.asList(post.getEmbeds());
            AttachmentThumbnailUtil.init((BaseActivity) getActivity(),
                    attachmentThumbsContainer, files, links, embeds);
        }
    }

    private void downloadStudentSubmissions(int groupId, int assignmentId) {
        // Setup the callback
        com.edmodo.androidlibrary.network.NetworkCallback<List<UserGrade>> callback = 
                new com.edmodo.androidlibrary.network.NetworkCallback<List<UserGrade>>() {

            @Override
            public void onSuccess(List<UserGrade> list) {
                // Copies the response into a new ArrayList, so the adapter holds its own list
                // object.
                ArrayList<UserGrade> userGrades = new ArrayList<>(list);
                // Empty states
                if (userGrades.size() == 0) {
                    displayNoMembersMessage();
                } else {
                    hideAllMutuallyExclusiveViews();
                }

                // Header counts are computed from the same list the adapter will show.
                initHeaderStats(userGrades);

                mAdapter.setUserGrades(userGrades);
            }

            @Override
            public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
                // The library's NetworkError is wrapped in a VolleyError for logging; the error
                // view then offers a retry.
                displayNetworkError("Unable to download grades for assignment.",
                        new VolleyError(error));
            }

        };

        // Make the request
        GradesRequest gradesRequest = GradesRequest.createGradesRequestForGroupForAssignment(
                callback, groupId, assignmentId);
        gradesRequest.addToQueue(this);
    }

    /**
     * Tallies each student by their first grade. A graded grade counts as graded, a turned-in but
     * ungraded one counts as ungraded, and everything else, including students with no grade, is
     * not turned in. For example, with 5 students of whom 2 are graded, 1 is turned in, 1 is
     * neither and 1 has no grades: 5 - 1 - 2 = 2 are not turned in.
     */
    private void initHeaderStats(List<UserGrade> userGrades) {
        int totalStudentCount = userGrades.size();

        int gradedCount = 0;
        int ungradedCount = 0;
        for (int i = 0; i < totalStudentCount; i++) {
            // Grade
            List<Grade> grades = userGrades.get(i).getGrades();
            Grade grade = grades == null || grades.isEmpty() ? null : grades.get(0);
            // Tally
            if (grade != null) {
                // isGraded is checked first, so a grade that is both graded and turned in is
                // counted once, as graded.
                if (grade.isGraded()) {
                    gradedCount++;
                } else if (grade.isTurnedIn()) {
                    ungradedCount++;
                }
            }
        }
        
        int notTurnedInCount = totalStudentCount - ungradedCount - gradedCount;

        // Setup top bar
        TextView notTurnedInTextView = 
                (TextView) mListViewHeader.findViewById(R.id.TextView_notTurnedInValue);
        notTurnedInTextView.setText(String.valueOf(notTurnedInCount));
        // Shows the turned-in-but-ungraded count in the ungraded field.
        TextView turnedInTextView = 
                (TextView) mListViewHeader.findViewById(R.id.TextView_ungradedValue);
        turnedInTextView.setText(String.valueOf(ungradedCount));
        TextView gradedTextView = 
                (TextView) mListViewHeader.findViewById(R.id.TextView_gradedValue);
        gradedTextView.setText(String.valueOf(gradedCount));
    }

    /**
     * One row per UserGrade. It starts with an empty list, so the ListView shows only the header
     * and footer until setUserGrades is called.
     */
    private static class SubmissionsAdapter extends BaseAdapter {

        private Context mContext;
        private List<UserGrade> mUserGrades = new ArrayList<UserGrade>();
        private int mBaseTextColor;
        private int mGrayTextColor;

        public SubmissionsAdapter(Context context) {
            mContext = context;

            final Resources res = mContext.getResources();
            mBaseTextColor = res.getColor(R.color.base);
            mGrayTextColor = res.getColor(R.color.secondary_text);
        }

        @Override
        public int getCount() {
            return mUserGrades.size();
        }

        @Override
        public UserGrade getItem(int position) {
            return mUserGrades.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, since rows carry no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            // A recycled row already carries the SubmissionItemViewHolder that createView attached
            // as its tag; a new row gets one when it is created.
            if (convertView != null) {
                v = convertView;
            } else {
                v = createView(parent);
            }

            UserGrade userGrade = getItem(position);
            String avatarUrl = userGrade.getAvatarUrl();
            SubmissionItemViewHolder viewHolder = (SubmissionItemViewHolder) v.getTag();

            viewHolder.profilePicNetworkImageView.setImageUrl(avatarUrl, 
                    VolleyManager.getImageLoader());
            viewHolder.nameTextView.setText(userGrade.getFormalName());
            List<Grade> grades = userGrade.getGrades();
            Grade grade = grades == null || grades.isEmpty() ? null : grades.get(0);
            // With a grade, Grade itself fills the status and score text; without one, both views
            // are hidden.
            if (grade != null) {
                grade.initTurnedInStatusText(viewHolder.turnedInStatusTextView);
                grade.initScoreText(viewHolder.scoreTextView);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same size as graded rows.
                viewHolder.turnedInStatusTextView.setVisibility(View.INVISIBLE);
                viewHolder.scoreTextView.setVisibility(View.INVISIBLE);
            }

            return v;
        }

        /**
         * Swaps in the list reference and tells the ListView to redraw every row.
         */
        public void setUserGrades(List<UserGrade> userGrades) {
            mUserGrades = userGrades;
            notifyDataSetChanged();
        }

        private View createView(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(LIST_ITEM_LAYOUT_ID, parent, false);
            SubmissionItemViewHolder viewHolder = new SubmissionItemViewHolder();
            viewHolder.profilePicNetworkImageView = 
                    (NetworkImageView) v.findViewById(R.id.NetworkImageView_profilePic);
            viewHolder.nameTextView = (TextView) v.findViewById(R.id.TextView_name);
            viewHolder.turnedInStatusTextView = 
                    (TextView) v.findViewById(R.id.TextView_turnedInStatus);
            viewHolder.scoreTextView = (TextView) v.findViewById(R.id.TextView_score);
            // The holder stored as the tag lets getView skip findViewById when a row is reused.
            v.setTag(viewHolder);
            return v;
        }

    }

    private static class SubmissionItemViewHolder {

        public NetworkImageView profilePicNetworkImageView;
        public TextView nameTextView;
        public TextView turnedInStatusTextView;
        public TextView scoreTextView;

    }
    
    /**
     * The footer shows at most one of the three states; each display method calls this first.
     */
    private void hideAllMutuallyExclusiveViews() {
        mLoadingIndicatorView.setVisibility(View.GONE);
        mNoMembersMessageView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
    }
    
    private void displayLoadingIndicator() {
        hideAllMutuallyExclusiveViews();
        mLoadingIndicatorView.setVisibility(View.VISIBLE);
    }
    
    private void displayNoMembersMessage() {
        hideAllMutuallyExclusiveViews();
        mNoMembersMessageView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Logs the error, shows the error view and attaches a retry listener, replacing the listener
     * from any earlier failure.
     */
    private void displayNetworkError(String msg, VolleyError error) {
        LogUtil.e(CLASS, msg, error);
        
        hideAllMutuallyExclusiveViews();
        mNetworkErrorView.setVisibility(View.VISIBLE);
        
        // Retry button
        Button retryButton = (Button) mNetworkErrorView.findViewById(R.id.Button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // Try the download again
                downloadData();
            }
            
        });
    }

}
