/*
 * Shows one student's assignment grades as a list with a header (avatar, name, turned-in count,
 * user type) and a footer that switches between loading, empty and network-error states.
 * onCreateView reads the UserGrade argument stored by newInstance and builds the header, footer
 * and list. It then either reuses mUserType and mUserGrades kept from an earlier view creation or
 * starts a ProfileRequest and a GradesRequest. The request callbacks fill those fields and update
 * the views, and the footer state views are shown one at a time through
 * hideAllMutuallyExclusiveViews. A tap on an assignment row is posted on the EventBus as
 * GradebookActivity.OnStudentSubmissionClickEvent.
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
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.datastructures.Profile;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.UserGrade;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.GradesRequest;
import com.edmodo.network.get.ProfileRequest;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.widget.CoverImageView;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailsFragment extends BaseFragment {
    /**
     * Tag passed to LogUtil.e so log lines from the two download failures are attributed to this
     * fragment.
     */
    private static final Class CLASS = StudentDetailsFragment.class;

    private static final int LAYOUT_ID =
        R.layout.gradebook_details_fragment;
    private static final int HEADER_LAYOUT_ID =
        R.layout.gradebook_student_details_header;
    private static final int FOOTER_LAYOUT_ID =
        R.layout.gradebook_student_details_footer;
    private static final int LIST_ITEM_LAYOUT_ID =
        R.layout.gradebook_student_assignment_item;

    /**
     * Key under which newInstance stores the student's UserGrade; onCreateView and the retry
     * button both read it back from the arguments.
     */
    private static final String STUDENT_GRADE_ARG_KEY = "studentGradeArgKey";

    private View mListViewHeader;
    private View mListViewFooter;
    private ListView mListView;
    private TextView mUserTypeTextView;

    private View mLoadingIndicatorView;
    private View mNoAssignmentsMessageView;
    private View mNetworkErrorView;

    private AssignmentsAdapter mAdapter;
    /**
     * Result of the last successful grades download. While it is non-null, a recreated view
     * rebuilds the list from it without a new request; a null download result leaves it null, so
     * the next onCreateView downloads again.
     */
    private ArrayList<UserGrade> mUserGrades;
    /**
     * Display text of the student's user type, set only by a successful profile download and
     * reused the same way as mUserGrades.
     */
    private String mUserType;

    /**
     * Passing data through the arguments Bundle lets the framework restore it when it recreates
     * the fragment, so onCreateView can always read the student from getArguments().
     */
    public static StudentDetailsFragment newInstance(UserGrade studentGrade) {
        StudentDetailsFragment f = new StudentDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(STUDENT_GRADE_ARG_KEY, studentGrade);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState)
    {
        // Precondition: the fragment was made by newInstance; otherwise getArguments() returns
        // null and this line throws.
        UserGrade studentGrade = (UserGrade) getArguments().get(STUDENT_GRADE_ARG_KEY);

        mListViewHeader = createListViewHeader(inflater, studentGrade);
        // Inflated without a parent because the ListView adds the footer itself in createListView.
        mListViewFooter = inflater.inflate(FOOTER_LAYOUT_ID, null, false);

        mAdapter = new AssignmentsAdapter(getActivity());
        mListView = createListView(
            inflater, container, mListViewHeader, mListViewFooter, studentGrade, mAdapter);

        // Get the footer and header view items.
        mLoadingIndicatorView = mListViewFooter.findViewById(R.id.loading_indicator);
        // The three footer views below are the mutually exclusive state views; at most one of them
        // is visible at a time.
        mNoAssignmentsMessageView =
            mListViewFooter.findViewById(R.id.TextView_noMembers);
        mNetworkErrorView = mListViewFooter.findViewById(R.id.network_error);
        mUserTypeTextView = (TextView) mListViewHeader.findViewById(R.id.TextView_userType);

        // Download profile only if user type hasn't been downloaded yet.
        if (mUserType != null) {
            mUserTypeTextView.setText(mUserType);
        } else {
            downloadProfile(studentGrade.getUserId());
        }

        // Same caching rule as the user type: reuse the stored grades, otherwise show the loading
        // indicator and request the grades for this student in this group.
        if (mUserGrades != null) {
            initAssignmentsList(mUserGrades);
        } else {
            int groupId = studentGrade.getGroupId();
            int userId = studentGrade.getUserId();
            downloadAssignments(groupId, userId);
        }
        return mListView;
    }

    /**
     * Errors are only logged, so the user type label keeps whatever text the header layout had.
     * onSuccess writes to the current mUserTypeTextView field, which is the label of the most
     * recently created header.
     */
    private void downloadProfile(int userId) {
        NetworkCallback<Profile> callback = new NetworkCallback<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                mUserType = Edmodo.getStringById(profile.getUserType().getStringResId());
                mUserTypeTextView.setText(mUserType);
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(CLASS, "Unable to download profile data.", error);
            }
        };
        ProfileRequest profileRequest = new ProfileRequest(userId, false, callback);
        profileRequest.addToQueue(this);
    }

    /**
     * Switches the footer to the loading indicator before queuing the request, so both the first
     * load and every retry show loading until a callback arrives.
     */
    private void downloadAssignments(int groupId, int userId) {
        displayLoadingIndicator();
        com.edmodo.androidlibrary.network.NetworkCallback<List<UserGrade>> callback =
            new com.edmodo.androidlibrary.network.NetworkCallback<List<UserGrade>>() {
                @Override
                public void onSuccess(List<UserGrade> userGrades) {
                    // Copies into an ArrayList to match the field and initAssignmentsList's
                    // parameter; a null result stays null, which initAssignmentsList treats as
                    // having no assignments.
                    mUserGrades = userGrades == null ? null : new ArrayList<>(userGrades);
                    initAssignmentsList(mUserGrades);
                }

                @Override
                public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
                    // Wraps the library error in a VolleyError so displayNetworkError can log it
                    // the same way as the profile failure.
                    displayNetworkError(new VolleyError(error));
                }
        };
        GradesRequest request = GradesRequest.createGradesRequestForGroupForUser(
            callback, groupId, userId);
        request.addToQueue(this);
    }

    /**
     * Only the first UserGrade's grades are listed; any later elements are ignored. Each empty
     * case shows the no-assignments message: a null list, an empty list, or a first element whose
     * grades are null or of size 0.
     */
    private void initAssignmentsList(ArrayList<UserGrade> userGrades) {
        if (userGrades == null ||
            userGrades.isEmpty() ||
            userGrades.get(0).getGrades() == null ||
            userGrades.get(0).getGrades().size() == 0)
        {
            displayNoAssignmentsMessage();
        } else {
            // The adapter keeps this same list object, not a copy.
            mAdapter.setGrades(userGrades.get(0).getGrades());
            // With grades present, all footer state views are hidden so only the header and
            // assignment rows remain.
            hideAllMutuallyExclusiveViews();
        }
    }

    /**
     * Static and driven only by the argument, so the header's name, avatar and turned-in count
     * come from the passed UserGrade, not from the downloaded grades.
     */
    private static View createListViewHeader(
        LayoutInflater inflater, UserGrade studentGrade)
    {
        View headerView = inflater.inflate(HEADER_LAYOUT_ID, null, false);

        CoverImageView profilePicImageView =
            (CoverImageView) headerView.findViewById(R.id.profile_picture);
        TextView nameTextView = (TextView) headerView.findViewById(R.id.TextView_name);
        TextView turnedInTextView =
            (TextView) headerView.findViewById(R.id.TextView_turnedInValue);

        // Init profile image.
        profilePicImageView.setImageUrl(
            studentGrade.getAvatarUrl(),
            VolleyManager.getImageLoader());
        // Tapping the avatar opens the profile screen of the student shown.
        profilePicImageView.setOnClickListener(
            v -> ActivityUtil.startActivity(v.getContext(), ProfileActivity.createIntent(studentGrade.getUserId())));

        // Init name.
        nameTextView.setText(studentGrade.getFormalName());

        // Init turned in count.
        turnedInTextView.setText(String.valueOf(studentGrade.getTurnedInCount()));

        return headerView;
    }

    /**
     * Header and footer are added before setAdapter, an order that older Android versions require
     * for ListView header and footer views.
     */
    private static ListView createListView(
        LayoutInflater inflater,
        ViewGroup container,
        View headerView,
        View footerView,
        final UserGrade studentGrade,
        final AssignmentsAdapter adapter)
    {
        final ListView lv = (ListView)
            inflater.inflate(LAYOUT_ID, container, false);

        lv.addHeaderView(headerView);
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts header rows. With one header, a tap at position 1 gives
                // itemPosition 0, the first grade; a tap on the footer gives itemPosition equal to
                // getCount() and is dropped by the check below.
                int itemPosition = position - lv.getHeaderViewsCount();
                // Ignore clicks on the header and footer views.
                if (itemPosition < 0 || itemPosition >= adapter.getCount()) {
                    return;
                }
                Grade grade = adapter.getItem(itemPosition);
                onSubmissionItemClick(studentGrade, grade);
            }
        });

        return lv;
    }

    /**
     * The event carries both the student and the tapped grade, so a subscriber needs no other
     * state from this fragment.
     */
    private static void onSubmissionItemClick(UserGrade userGrade, Grade grade) {
        GradebookActivity.OnStudentSubmissionClickEvent event =
            new GradebookActivity.OnStudentSubmissionClickEvent(userGrade, grade);
        EventBus.post(event);
    }

    /**
     * Each display method calls this first, which is what keeps the loading, empty and error views
     * mutually exclusive.
     */
    private void hideAllMutuallyExclusiveViews() {
        mLoadingIndicatorView.setVisibility(View.GONE);
        mNoAssignmentsMessageView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
    }

    private void displayLoadingIndicator() {
        hideAllMutuallyExclusiveViews();
        mLoadingIndicatorView.setVisibility(View.VISIBLE);
    }

    private void displayNoAssignmentsMessage() {
        hideAllMutuallyExclusiveViews();
        mNoAssignmentsMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * A new retry listener replaces the previous one each time the error is shown. The retry
     * re-reads the student from the arguments and calls downloadAssignments, which switches the
     * footer back to loading.
     */
    private void displayNetworkError(VolleyError error) {
        LogUtil.e(CLASS, "Unable to download assignments.", error);

        hideAllMutuallyExclusiveViews();
        mNetworkErrorView.setVisibility(View.VISIBLE);

        Button retryButton = (Button) mNetworkErrorView.findViewById(R.id.Button_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserGrade studentGrade = (UserGrade) getArguments().get(STUDENT_GRADE_ARG_KEY);
                downloadAssignments(studentGrade.getGroupId(), studentGrade.getUserId());
            }
        });
    }

    /**
     * Static nested class, so it holds no reference to the fragment. It starts with an empty list,
     * so the list shows only the header and footer until setGrades is called.
     */
    private static class AssignmentsAdapter extends BaseAdapter {
        private Context mContext;

        private int mBaseTextColor;
        private int mGrayTextColor;

        private List<Grade> mGrades = new ArrayList<Grade>();

        public AssignmentsAdapter(Context context) {
            mContext = context;

            Resources res = mContext.getResources();
            mBaseTextColor = res.getColor(R.color.base);
            mGrayTextColor = res.getColor(R.color.secondary_text);
        }

        @Override
        public int getCount() {
            return mGrades.size();
        }

        @Override
        public Grade getItem(int position) {
            return mGrades.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever setGrades replaces the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (convertView != null) {
                v = convertView;
            } else {
                v = createView(parent);
            }

            AssignmentItemViewHolder viewHolder =
                (AssignmentItemViewHolder) v.getTag();

            Grade grade = getItem(position);

            // A null entry blanks the row: the title is cleared, and the status and score views
            // are made INVISIBLE, which keeps their space in the layout.
            if (grade != null) {
                viewHolder.titleTextView.setText(grade.getTitle());
                grade.initTurnedInStatusText(viewHolder.turnedInStatusTextView);
                grade.initScoreText(viewHolder.scoreTextView);
            } else {
                viewHolder.titleTextView.setText(null);
                viewHolder.turnedInStatusTextView.setVisibility(View.INVISIBLE);
                viewHolder.scoreTextView.setVisibility(View.INVISIBLE);
            }

            return v;
        }

        /**
         * Replaces the list reference and notifies the ListView so it rebinds all rows.
         */
        public void setGrades(List<Grade> grades) {
            mGrades = grades;
            notifyDataSetChanged();
        }

        /**
         * Inflated against the parent for layout parameters but not attached, because the ListView
         * attaches rows itself. The view holder is stored as the tag so getView skips findViewById
         * on each bind.
         */
        private View createView(ViewGroup parent) {
            View v = LayoutInflater
                .from(mContext)
                .inflate(LIST_ITEM_LAYOUT_ID, parent, false);

            AssignmentItemViewHolder viewHolder = new AssignmentItemViewHolder();
            viewHolder.titleTextView =
                (TextView) v.findViewById(R.id.TextView_assignmentTitle);
            viewHolder.turnedInStatusTextView =
                (TextView) v.findViewById(R.id.TextView_turnedInStatus);
            viewHolder.scoreTextView =
                (TextView) v.findViewById(R.id.TextView_score);

            v.setTag(viewHolder);

            return v;
        }
    }

    private static class AssignmentItemViewHolder {
        public TextView titleTextView;
        public TextView turnedInStatusTextView;
        public TextView scoreTextView;
    }
}
