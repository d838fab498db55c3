/*
 * Shows one student's grades: a list header with the name, avatar and turned-in count from the
 * UserGrade in its arguments, and a list of grades fetched from the network. onCreate reads the
 * UserGrade, and it must be set before onCreateView builds the header and starts the request.
 * getGrades keeps the request it sends in mPendingRequest. refreshData, used by both
 * pull-to-refresh and the retry button, cancels that request before sending a new one. Tapping a
 * grade opens that assignment's detail for this student.
 */
package com.edmodo.progress;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.ViewStateFragment;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.network.get.GradesRequest;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * This is the main fragment of the StudentActivity. It shows the details
 * of the student, and the list of assignments that have been assigned to them
 */
public class StudentDetailFragment extends ViewStateFragment
        implements StudentAssignmentsListAdapter.StudentAssignmentsListAdapterListener {
    private static final String USER_GRADE = "user_grade";
    private static final int LIST_LAYOUT_ID = R.layout.list_fragment_with_viewstates;
    private static final int HEADER_LAYOUT_ID = R.layout.progress_student_details_header;

    private StudentAssignmentsListAdapter mAdapter;
    private UserGrade mUserGrade;
    /**
     * The request last sent by getGrades, or null after cancelPendingRequest has cleared it.
     */
    private EdmodoRequest<?> mPendingRequest = null;

    /**
     * The UserGrade travels as a Parcelable in the fragment arguments, which the framework keeps
     * when it recreates the fragment.
     */
    public static StudentDetailFragment newInstance(UserGrade userGrade) {
        StudentDetailFragment fragment = new StudentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_GRADE, userGrade);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new StudentAssignmentsListAdapter(this);
        // This must run before onCreateView, which reads mUserGrade for the header and the request
        // parameters.
        mUserGrade = (UserGrade) getArguments().getParcelable(USER_GRADE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        View headerView = getListViewHeader(inflater);

        ListView listView = (ListView) layout.findViewById(R.id.listview);
        // The header is added before setAdapter; ListView on API levels before 19 rejects
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(mAdapter);

        // Loading starts as soon as the view exists, so each new view sends a fresh request.
        getGrades();

        return layout;
    }

    @Override
    public void onSubmissionClick(Grade grade) {
        // The student's submission of this assignment, with its grade and replies.
        Intent intent = AssignmentDetailActivity.createIntent(getActivity(), grade.getAssignmentId(),
                mUserGrade.getUserId());
        ActivityUtil.startActivity(getActivity(), intent);
    }

    @Override
    protected int getLayoutId() {
        return LIST_LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_assignments_yet;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        // The refresh and retry listeners both call refreshData, so both reset the pending request
        // the same way.
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        };
    }

    @Override
    protected View.OnClickListener getRetryButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        };
    }

    /**
     * Download the list of submissions and assignments for the current student
     */
    private void getGrades() {
        NetworkCallback<List<UserGrade>> callback = new NetworkCallback<List<UserGrade>>() {
            @Override
            public void onSuccess(List<UserGrade> userGrades) {
                // The callback can arrive after the fragment is detached, and touching views or
                // the adapter then would act on a fragment with no activity, so the result is
                // dropped.
                if (!isAdded()) {
                    return;
                }

                // The request names one user, so only the first entry is read. An empty response
                // keeps the adapter's current list but still leaves the loading state.
                if (!userGrades.isEmpty()) {
                    List<Grade> grades = userGrades.get(0).getGrades();
                    mAdapter.setList(grades);
                }

                setRefreshing(false);
                showNormalView();
            }

            @Override
            public void onError(NetworkError error) {
                // Views are touched only while attached; the cancel and the log below run in
                // either case.
                if (isAdded()) {
                    setRefreshing(false);
                    showErrorView();
                }
                cancelPendingRequest();
                LogUtil.e(getClass(), "Error downloading data.", error);
            }
        };

        // The loading view covers the list or error state until one of the callbacks above
        // replaces it.
        showLoadingView();

        // Fetch this student's grades for the group
        mPendingRequest = GradesRequest.createGradesRequestForGroupForUser(callback, mUserGrade.getUserId(),
                mUserGrade.getGroupId());
        // The reference stored just above is what lets refreshData and onError cancel this request
        // later.
        mPendingRequest.addToQueue();
    }

    /**
     * Create a header for the list view that contains the details of the
     * currently displayed student
     * 
     * @param inflater The inflater for the header layout.
     * @return The header view.
     */
    private View getListViewHeader(LayoutInflater inflater) {
        // The header is inflated with a null parent and attachToRoot false, because addHeaderView
        // attaches it to the list itself.
        View v = inflater.inflate(HEADER_LAYOUT_ID, null, false);

        TextView nameTextView = (TextView) v.findViewById(R.id.textview_name);
        ImageView profilePicImageView = (ImageView) v.findViewById(R.id.profile_picture);
        TextView turnedInCountTextView = (TextView) v.findViewById(R.id.TextView_turnedInValue);

        nameTextView.setText(mUserGrade.getFormalName());
        Picasso.with(Edmodo.getInstance()).load(mUserGrade.getAvatarUrl()).into(profilePicImageView);
        // The count comes from the UserGrade passed in, not from the fetched grades, so a refresh
        // leaves the header unchanged.
        turnedInCountTextView.setText(String.valueOf(mUserGrade.getTurnedInCount()));

        return v;
    }

    /**
     * Refresh the list of submissions from the API
     */
    private void refreshData() {
        // The earlier request is cancelled before getGrades overwrites mPendingRequest; that field
        // is the only reference this fragment keeps to it.
        cancelPendingRequest();
        getGrades();
    }

    private void cancelPendingRequest() {
        if (mPendingRequest != null) {
            mPendingRequest.cancel();
            // The field is cleared so a second call does nothing.
            mPendingRequest = null;
        }
    }
}
