/*
 * Shows the current user's grades in one group: a total score, two charts and an assignment list.
 * onCreateView wires the title, a retry button and two radio buttons that flip a chart
 * ViewAnimator, then calls getAssignmentsForUser. That call switches the main ViewAnimator to its
 * loading child and sends the request. onServiceResponse routes the reply either to a success path
 * that fills the charts, total and list from the response extras, or to a network-error child from
 * which retry repeats the request. Bar taps reach onBarClick through an Otto subscription and
 * highlight the matching row in the assignments list.
 */
package com.edmodo.profile.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.edmodo.NestedFragment;
import com.edmodo.Session;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.GradeForUser;
import com.edmodo.service.ServiceHelper;
import com.edmodo.service.ServiceRequestObject;
import com.edmodo.widget.chart.BarChart;
import com.edmodo.widget.chart.EachAssignmentChart;
import com.edmodo.widget.chart.TotalOverTimeChart;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class StudentProgressGradesFragment extends NestedFragment {

    private static final int LAYOUT_ID =
            R.layout.student_progress_grades_fragment;

    private static final String ARG_KEY_GROUP_ID =
            "StudentProgressGradebookFragment_argKeyGroupId";

    private static final String ARG_KEY_GROUP_NAME =
            "StudentProgressGradebookFragment_argKeyGroupName";

    private ViewAnimator mViewAnimatorMain;
    private Button mRetryButton;
    private RadioButton mEachAssignmentRadioButton;
    private RadioButton mTotalOverTimeRadioButton;
    private TextView mTotalScoreTextView;
    private AssignmentsListSection mAssignmentsListSection;
    private ViewAnimator mViewAnimatorCharts;
    private EachAssignmentChart mEachAssignmentChart;
    private TotalOverTimeChart mTotalOverTimeChart;
    /**
     * mGrades and mGradeSummary hold the last successful response.
     */
    private ArrayList<Grade> mGrades;
    private GradeForUser mGradeSummary;

    public static StudentProgressGradesFragment newInstance(int groupId,
                                                            String groupName) {
        StudentProgressGradesFragment f =
                                      new StudentProgressGradesFragment();

        Bundle args = new Bundle();

        args.putInt(ARG_KEY_GROUP_ID, groupId);
        args.putString(ARG_KEY_GROUP_NAME, groupName);
        f.setArguments(args);

        return f;
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list section is created before any view exists and gets its views later, in
        // onCreateView.
        mAssignmentsListSection = new AssignmentsListSection(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View v = inflater.inflate(LAYOUT_ID, container, false);

        TextView titleTextView =
                (TextView) v.findViewById(R.id.TextView_title);

        String title = getArguments().getString(ARG_KEY_GROUP_NAME);

        titleTextView.setText(title);

        mViewAnimatorMain = (ViewAnimator) v.findViewById(
                                                R.id.ViewAnimator_main);

        mRetryButton = (Button) v.findViewById(R.id.Button_retry);
        // Retry takes the same path as the first load, so the loading child is shown again before
        // the request goes out.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getAssignmentsForUser();
            }
        });

        mEachAssignmentRadioButton =
                (RadioButton) v.findViewById(R.id.RadioButton_eachAssignment);
        // Each radio button selects a chart by AnimatorViewsCharts ordinal; both charts are filled
        // on success, so switching needs no new request.
        mEachAssignmentRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setChartView(AnimatorViewsCharts.EACH_ASSIGNMENT);
            }
        });

        mTotalOverTimeRadioButton =
                (RadioButton) v.findViewById(R.id.RadioButton_totalOverTime);
        mTotalOverTimeRadioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setChartView(AnimatorViewsCharts.TOTAL_OVER_TIME);
            }
        });

        mViewAnimatorCharts = (ViewAnimator) v.findViewById(
                                                R.id.ViewAnimator_charts);
        mEachAssignmentChart =
                (EachAssignmentChart) v.findViewById(R.id.EachAssignmentChart);
        mTotalOverTimeChart =
                (TotalOverTimeChart) v.findViewById(R.id.TotalOverTimeChart);
        mTotalScoreTextView =
                (TextView) v.findViewById(R.id.TextView_totalScore);

        mAssignmentsListSection.onCreateView(inflater, v);

        // The request is sent on every view creation; this fragment keeps no flag to skip it.
        getAssignmentsForUser();

        return v;
    }

    @Override
    public void onServiceResponse(boolean isSuccess,
                                         ServiceRequestObject requestObj,
                                         Bundle extraValues) {

        ServiceHelper.ServiceAction action = requestObj.getAction();

        if (action == ServiceHelper.ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_USER) {
            if (isSuccess == true) {
                onGetAssignmentsForUserSuccess(extraValues);
            } else {
                onGetAssignmentsForUserFailure();
            }
        } else {
            // Must be in super.
            super.onServiceResponse(isSuccess, requestObj, extraValues);
        }
    }

    /**
     * Otto calls this for BarChart.BarClickEvent while the fragment is registered with the bus;
     * only events whose data is a Grade highlight a row, and other data is ignored.
     */
    @Subscribe
    public void onBarClick(BarChart.BarClickEvent event) {
        Object data = event.getData();

        if (data instanceof Grade) {
            mAssignmentsListSection.highlightItem((Grade) data);
        }
    }

    private void getAssignmentsForUser() {
        setMainView(AnimatorViewsMain.LOADING_INDICATOR);

        int userId = Session.getCurrentUserId();
        int groupId = getArguments().getInt(ARG_KEY_GROUP_ID);

        mEdmodoManager.getAssignmentsForUser(groupId, userId);
    }

    private void onGetAssignmentsForUserSuccess(Bundle extraValues) {
        // Assignments are read from the "assignments" key and the summary from the "grades" key of
        // the response extras.
        mGrades = extraValues.getParcelableArrayList("assignments");
        mGradeSummary = (GradeForUser) extraValues.getParcelable("grades");

        init(mGrades, mGradeSummary);
    }

    private void onGetAssignmentsForUserFailure() {
        setMainView(AnimatorViewsMain.NETWORK_ERROR);
    }

    private void init(ArrayList<Grade> grades, GradeForUser gradeSummary) {
        // Null or empty assignments show the no-assignments text and leave the charts, total and
        // list untouched. Otherwise both charts get the same list, so they describe the same
        // assignments.
        if (grades == null || grades.isEmpty()) {
            setMainView(AnimatorViewsMain.NO_ASSIGNMENTS_YET_TEXT_VIEW);
        } else {
            setMainView(AnimatorViewsMain.GRADES_LINEAR_LAYOUT);
            mEachAssignmentChart.populate(grades);
            mTotalOverTimeChart.populate(grades);
            initTotal(gradeSummary);
            mAssignmentsListSection.init(grades);
        }
    }

    private void initTotal(GradeForUser gradeSummary) {
        // The sums are narrowed with (int) casts, so any fractional part is dropped: a score sum
        // of 87.6 and a total of 100.0 become "87" and "100" before being formatted into
        // score_total_grade.
        String scoreSum = Integer.toString((int) gradeSummary.getScoreSum());
        String totalSum = Integer.toString((int) gradeSummary.getTotalSum());
        String scoreTotal = getString(R.string.score_total_grade,
                                      scoreSum,
                                      totalSum);
        mTotalScoreTextView.setText(scoreTotal);
    }

    /**
     * Child indexes come from the enum ordinals (loading 0, no-assignments text 1, grades layout
     * 2, network error 3), so the layout's children must follow this order.
     */
    private void setMainView(AnimatorViewsMain animatorView) {
        mViewAnimatorMain.setDisplayedChild(animatorView.ordinal());
    }

    private void setChartView(AnimatorViewsCharts animatorView) {
        mViewAnimatorCharts.setDisplayedChild(animatorView.ordinal());
    }

    public static class EachAssignmentChartSelectedEvent {}
    public static class OverTimeChartSelectedEvent {}

    private enum AnimatorViewsMain {
        LOADING_INDICATOR,
        NO_ASSIGNMENTS_YET_TEXT_VIEW,
        GRADES_LINEAR_LAYOUT,
        NETWORK_ERROR
    }

    /**
     * Order must match the children of ViewAnimator_charts: each-assignment 0, total-over-time 1.
     */
    private enum AnimatorViewsCharts {
        EACH_ASSIGNMENT,
        TOTAL_OVER_TIME
    }
}
