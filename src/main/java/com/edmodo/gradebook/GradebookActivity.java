/*
 * Runs the gradebook screen and a chain of background downloads that its fragments read from.
 * Creating the activity downloads the user's groups. On success it keeps joined groups for a
 * student or owned groups for a teacher, then starts the assignment-grades and student-grades
 * downloads for those groups. Every outcome, success or error, is wrapped in a response object and
 * offered to a one-slot blocking queue, which the take methods block on and then cache. Otto
 * subscriptions handle click events by swapping the main content fragment or by fetching a post
 * and launching an activity. A retry event restarts the whole chain.
 */
package com.edmodo.gradebook;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.edmodo.DrawerActivity;
import com.edmodo.EdmodoItemImagePreviewActivity;
import com.edmodo.Session;
import com.edmodo.datastructures.Group;
import com.edmodo.datastructures.grades.AssignmentDescription;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.groups.GroupsResponse;
import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.get.AssignmentsRequest;
import com.edmodo.network.get.GradesRequest;
import com.edmodo.network.get.GroupsRequest;
import com.edmodo.network.get.PostRequest;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.edmodo.GroupsUtil;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Contains and manages UI related to gradebook.
 */
public class GradebookActivity extends DrawerActivity {

    private static final Class CLASS = GradebookActivity.class;
    private static final String STATE_KEY_GROUPS = "stateKeyGroups";
    private static final String STATE_KEY_ASSIGNMENT_GRADES = "stateKeyAssignmentGrades";
    private static final String STATE_KEY_STUDENT_GRADES = "stateKeyStudentGrades";
    /**
     * Student grades are fetched in batches of this many groups, so 40 groups become three
     * requests covering 15, 15 and 10 groups.
     */
    private static final int NUM_GROUPS_PER_STUDENT_GRADE_DOWNLOAD = 15;

    /**
     * Each queue holds at most one response. An offer made while an unread response is still
     * queued returns false and is dropped.
     */
    private BlockingQueue<GroupsResponse> mGroupsResponseBlockingQ =
            new ArrayBlockingQueue(1);
    private BlockingQueue<AssignmentGradesResponse> mAssignmentGradesResponseBlockingQ =
            new ArrayBlockingQueue(1);
    private BlockingQueue<StudentGradesResponse> mStudentGradesResponseBlockingQ =
            new ArrayBlockingQueue(1);
    /**
     * These fields hold each result once known. The callbacks set them before offering, and a take
     * returns them without touching the queue.
     */
    private GroupsResponse mGroupsResponse;
    private AssignmentGradesResponse mAssignmentGradesResponse;
    private StudentGradesResponse mStudentGradesResponse;
    /**
     * Counts student-grade batch requests that have not yet succeeded. Only onSuccess decrements
     * it.
     */
    private int mPendingStudentGradeDownloadsCount = 0;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation, and resets any earlier results.
        downloadGroups();
    }
    
    @Override
    public Class<? extends EdmodoItemImagePreviewActivity> getImagePreviewActivity() {
        return ImagePreviewActivity.class;
    }
    
    @Override
    protected NavPaneFragment createNavPaneFragment() {
        return new GradebookNavPaneFragment();
    }
    
    @Override
    protected Fragment createMainContentFragment() {
        // Students land on their assignments list, and all other users land on the two-tab
        // overview.
        return Session.getCurrentUser().isStudent() ?
                new AssignmentsOverviewFragment() :
                    new GradebookOverviewFragment();
    }
    
    /**
     * Carries a student's user grade and the grade that was clicked, and is handed whole to
     * StudentAssignmentFragment.newInstance.
     */
    public static final class OnStudentSubmissionClickEvent {

        private final UserGrade mUserGrade;
        private final Grade mGrade;
        
        public OnStudentSubmissionClickEvent(UserGrade userGrade, Grade grade) {
            mUserGrade = userGrade;
            mGrade = grade;
        }
        
        public UserGrade getUserGrade() {
            return mUserGrade;
        }
        
        public Grade getGrade() {
            return mGrade;
        }
    }

    @Subscribe
    public void onAssignmentClick(final AssignmentsOverviewFragment.OnAssignmentClickEvent e) {
        AssignmentDescription assignment = e.getAssignment();

        // Students get a separate activity built from the full post, fetched by its id. Teachers
        // stay in this activity and get a details fragment, passed with true to
        // replaceMainContentFragment.
        if (Session.getCurrentUser().isStudent()) {
            // launch a student view of the assignment description
            int postId = assignment.getPostId();
            PostRequest postsRequest =
                    new PostRequest(postId, new NetworkCallback<Post>() {

                        @Override
                        public void onSuccess(Post post) {
                            // The cast throws a ClassCastException if the downloaded post is not
                            // an AssignmentPost.
                            StudentAssignmentDetailActivity.launch(
                                    GradebookActivity.this, (AssignmentPost)post);
                        }

                        @Override
                        public void onError(VolleyError e) {
                            LogUtil.e(CLASS, "Unable to download assignment description.", e);
                            ToastUtil.showShort(R.string.error_msg);
                        }

                    });
            postsRequest.addToQueue(this);
        }
        else {
            // transition to the teacher assignment details fragment
            TeacherAssignmentDetailsFragment teacherAssignmentDetailsFragment =
                    TeacherAssignmentDetailsFragment.newInstance(assignment);
            replaceMainContentFragment(teacherAssignmentDetailsFragment, true);
        }
    }

    @Subscribe
    public void onStudentClick(final StudentsOverviewFragment.OnStudentClickEvent e) {
        UserGrade studentGrade = e.getStudentGrade();
        
        // transition to the StudentDetailsFragment
        StudentDetailsFragment studentDetailsFragment =
                StudentDetailsFragment.newInstance(studentGrade);
        // As with the other click handlers, true is passed along with the new fragment.
        replaceMainContentFragment(studentDetailsFragment, true);
    }

    @Subscribe
    public void onStudentSubmissionClick(OnStudentSubmissionClickEvent event) {
        StudentAssignmentFragment studentAssignmentFragment =
                StudentAssignmentFragment.newInstance(event);
        
        // transition to the StudentAssignmentFragment
        replaceMainContentFragment(studentAssignmentFragment, true);
    }
    
    /**
     * Has no fields. Posting it only triggers a fresh downloadGroups.
     */
    public static class RetryDownloadDataEvent {}
    
    @Subscribe
    public void onRetryDownloadGroups(RetryDownloadDataEvent e) {
        downloadGroups();
    }
    
    /**
     * Blocks the calling thread until a groups response is queued, so it must not run on the
     * thread that delivers the network callbacks, or it would wait forever. An interrupt turns
     * into an error response that stays cached until the next downloadGroups.
     */
    GroupsResponse takeGroupsResponse() {
        if (mGroupsResponse == null) {
            try {
                mGroupsResponse = mGroupsResponseBlockingQ.take();
            } catch (InterruptedException e) {
                mGroupsResponse = new GroupsResponse(new VolleyError(e));
            }
        }
        
        return mGroupsResponse;
    }

    /**
     * Blocks like takeGroupsResponse. Nothing is queued here when the groups download failed, so
     * this waits until a later retry succeeds.
     */
    AssignmentGradesResponse takeAssignmentGradesResponse() {
        if (mAssignmentGradesResponse == null) {
            try {
                mAssignmentGradesResponse = mAssignmentGradesResponseBlockingQ.take();
            } catch (InterruptedException e) {
                mAssignmentGradesResponse =
                        new AssignmentGradesResponse(new VolleyError(e));
            }
        }
        
        return mAssignmentGradesResponse;
    }

    /**
     * Blocks like takeGroupsResponse and returns either the merged grades of all batches or the
     * first batch error.
     */
    StudentGradesResponse takeStudentGradesResponse() {
        if (mStudentGradesResponse == null) {
            try {
                mStudentGradesResponse = mStudentGradesResponseBlockingQ.take();
            } catch (InterruptedException e) {
                mStudentGradesResponse =
                        new StudentGradesResponse(new VolleyError(e));
            }
        }
        
        return mStudentGradesResponse;
    }
    
    private void downloadGroups() {
        // Clearing the cached responses and any unread queued ones makes the take methods read the
        // queues again, so a retry yields fresh results.
        mGroupsResponse = null;
        mAssignmentGradesResponse = null;
        mStudentGradesResponse = null;
        mGroupsResponseBlockingQ.clear();
        mAssignmentGradesResponseBlockingQ.clear();
        mStudentGradesResponseBlockingQ.clear();
        
        NetworkCallback<List<Group>> callback =
                new NetworkCallback<List<Group>>() {

                    @Override
                    public void onSuccess(List<Group> groups) {
                        // The field is set before the offer, so a take arriving in between returns
                        // this value without blocking.
                        mGroupsResponse = new GroupsResponse(groups);
                        mGroupsResponseBlockingQ.offer(mGroupsResponse);
                        
                        List<Group> myGroups;
                        // The filtered list, not all groups, decides which assignments and student
                        // grades are fetched.
                        if(Session.getCurrentUser().isStudent()) {
                            myGroups = GroupsUtil.filterJoinedGroups(groups);
                        } else {
                            myGroups = GroupsUtil.filterOwnedGroups(groups);
                        }
                            
                        // Both downloads start in parallel, and only after the groups succeed. On
                        // a groups error neither queue receives anything.
                        downloadAssignmentGrades(myGroups);
                        downloadStudentGrades(myGroups);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Only the groups queue receives the error.
                        LogUtil.e(CLASS, "Unable to download groups.", error);
                        mGroupsResponse = new GroupsResponse(error);
                        mGroupsResponseBlockingQ.offer(mGroupsResponse);
                    }

                };
        new GroupsRequest(callback).addToQueue(this);
    }
    
    private void downloadAssignmentGrades(final List<Group> groups) {
        NetworkCallback<ArrayList<AssignmentDescription>> callback =
                new NetworkCallback<ArrayList<AssignmentDescription>>() {

                    @Override
                    public void onSuccess(ArrayList<AssignmentDescription> assignmentGrades) {
                        mAssignmentGradesResponse =
                                new AssignmentGradesResponse(assignmentGrades);
                        mAssignmentGradesResponseBlockingQ.offer(mAssignmentGradesResponse);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        LogUtil.e(CLASS, "Unable to download assignment grades.", error);
                        mAssignmentGradesResponse = new AssignmentGradesResponse(error);
                        mAssignmentGradesResponseBlockingQ.offer(mAssignmentGradesResponse);
                    }

                };
        // All groups go in one request, unlike student grades, which are split into batches.
        new AssignmentsRequest(callback, groups).addToQueue(this);
    }

    private void downloadStudentGrades(final List<Group> groups) {
        // Ceiling division: 0 groups give 0 requests, 15 give 1, 16 give 2 and 31 give 3.
        final int numDownloads =
                (groups.size() + NUM_GROUPS_PER_STUDENT_GRADE_DOWNLOAD - 1) /
                        NUM_GROUPS_PER_STUDENT_GRADE_DOWNLOAD;
        mPendingStudentGradeDownloadsCount = numDownloads;
        // One list is shared by every batch callback, so grades are appended in the order the
        // batches complete, not in group order.
        final List<UserGrade> allStudentGrades = new ArrayList<UserGrade>();

        // No groups means no downloads, so deliver the empty result right away.
        if (numDownloads == 0) {
            mStudentGradesResponse = new StudentGradesResponse(allStudentGrades);
            mStudentGradesResponseBlockingQ.offer(mStudentGradesResponse);
        }
        
        for (int i = 0; i < numDownloads; i++) {
            final int startIndex = i * NUM_GROUPS_PER_STUDENT_GRADE_DOWNLOAD;
            // For 40 groups, batch 2 starts at 30 and is capped at 40 instead of 45, so the last
            // sublist is shorter.
            final int endIndex = Math.min(
                    startIndex + NUM_GROUPS_PER_STUDENT_GRADE_DOWNLOAD, groups.size()); 
            List<Group> currentGroups =
                    groups.subList(startIndex, endIndex);
            
            com.edmodo.androidlibrary.network.NetworkCallback<List<UserGrade>> callback =
                    new com.edmodo.androidlibrary.network.NetworkCallback<List<UserGrade>>() {

                        @Override
                        public void onSuccess(List<UserGrade> studentGrades) {
                            // Adds this batch's grades before the count check, so the final offer
                            // includes them.
                            allStudentGrades.addAll(studentGrades);

                            // If this was the last pending download, offer our entire list to the Q.
                            if (--mPendingStudentGradeDownloadsCount == 0) {
                                mStudentGradesResponse = new StudentGradesResponse(allStudentGrades);
                                mStudentGradesResponseBlockingQ.offer(mStudentGradesResponse);
                            }
                        }
    
                        // Any batch error is offered at once without decrementing the counter. The
                        // counter then never reaches zero, so later successes never offer the
                        // merged list. A second batch error is dropped while the first is still
                        // queued.
                        @Override
                        public void onError(
                                com.edmodo.androidlibrary.network.NetworkError networkError) {
                            // Wraps the library's NetworkError in a VolleyError so it fits the
                            // logger and the shared response type.
                            VolleyError error = new VolleyError(networkError);
                            LogUtil.e(CLASS, "Unable to download student grades.", error);
                            mStudentGradesResponse = new StudentGradesResponse(error);
                            mStudentGradesResponseBlockingQ.offer(mStudentGradesResponse);
                        }
    
                    };
    
            // This request uses the library's own callback type rather than the app's
            // NetworkCallback.
            GradesRequest.createGradesRequest(callback, currentGroups).addToQueue(this);
        }
    }

}
