/*
 * Splits the student details screen into a header fragment and a body container, and decides which
 * standard the body shows. onCreate reads the student, standards and level from the arguments. It
 * takes the selected standard id from saved state if there is one, otherwise from the initial-id
 * argument. The header is added only on first creation. Its callbacks reach this fragment through
 * the activity: onStandardSelected swaps in a StudentDetailsBodyFragment for a new nonzero
 * standard, and the two no-data callbacks hide the body.
 */
package com.edmodo.snapshot.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Standard;
import com.edmodo.androidlibrary.datastructure.snapshot.reports.Student;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class StudentDetailsFragment extends BaseFragment {

    private static final String ARG_STUDENT =
            "student";

    private static final String ARG_STANDARDS =
            "standards";

    private static final String ARG_LEVEL =
            "level";

    private static final String ARG_INITIAL_STANDARD_ID =
            "initial_standard_id";

    private static final String EXTRA_STANDARD_ID =
            "standard_id";

    public static StudentDetailsFragment newInstance(Student student,
                                                     List<Standard> standards,
                                                     String level,
                                                     int initialStandardId) {

        StudentDetailsFragment fragment = new StudentDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_STUDENT, student);
        // Copied into an ArrayList because Bundle stores parcelable lists only in that form.
        bundle.putParcelableArrayList(ARG_STANDARDS, new ArrayList<Standard>(standards));
        bundle.putString(ARG_LEVEL, level);
        bundle.putInt(ARG_INITIAL_STANDARD_ID, initialStandardId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Student mStudent;

    private ArrayList<Standard> mStandards;

    private String mLevel;

    private int mSelectedStandardId;

    private FrameLayout mBodyFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved id wins over the argument, so a recreated screen keeps the last selection
        // instead of going back to the initial one.
        if (savedInstanceState != null)  {
            mSelectedStandardId = savedInstanceState.getInt(EXTRA_STANDARD_ID);
        }
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mLevel = bundle.getString(ARG_LEVEL);
            mStudent = bundle.getParcelable(ARG_STUDENT);
            mStandards = bundle.getParcelableArrayList(ARG_STANDARDS);
            if (savedInstanceState == null) {
                mSelectedStandardId = bundle.getInt(ARG_INITIAL_STANDARD_ID, 0);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);

        // Added only on first creation, because on recreation the fragment manager restores the
        // header itself.
        if (savedInstanceState == null) {
            FragmentExtension.addFragment(this,
                    R.id.FrameLayout_detail_header,
                    StudentDetailsHeaderFragment.newInstance(mStudent,
                            mStandards,
                            mLevel,
                            mSelectedStandardId));
        }

        mBodyFrameLayout = container.findViewById(R.id.FrameLayout_detail_body);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt(EXTRA_STANDARD_ID, mSelectedStandardId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.snapshot_reports_student_details_fragment;
    }

    /**
     * Hides the body, since there are no per-question answers to show.
     */
    public void studentHasPassingPerformace() {
        mBodyFrameLayout.setVisibility(View.GONE);
    }

    public void studentHasNoSnapshotsCompleted() {
        mBodyFrameLayout.setVisibility(View.GONE);
    }

    public void onStandardSelected(int standardId) {

        // If there is no standard selected, do nothing.
        if (standardId == 0) {
            return;
        }

        // Made visible again because either no-data callback may have hidden it earlier.
        mBodyFrameLayout.setVisibility(View.VISIBLE);

        // If the body fragment is already there and the new standardId is the same as the old one,
        // do nothing.
        Fragment bodyFragment = FragmentExtension.findFragmentById(this,
                R.id.FrameLayout_detail_body);

        // The body check matters for the first selection, because mSelectedStandardId already
        // holds the initial id. For example, with initial id 7, the first selection of 7 finds no
        // body and loads one, and selecting 7 again returns here.
        if (bodyFragment != null && mSelectedStandardId == standardId) {
            return;
        }

        mSelectedStandardId = standardId;

        // Replaces any earlier body, so only one standard's answers are ever in the container.
        FragmentExtension.replaceFragment(this,
                R.id.FrameLayout_detail_body,
                StudentDetailsBodyFragment.newInstance(mStudent, mSelectedStandardId));
    }
}
