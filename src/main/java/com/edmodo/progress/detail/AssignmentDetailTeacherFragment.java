/*
 * Shows a teacher's view of one student's assignment as two swipeable tabs, one for the submission
 * and one for comments, in a ViewPager tied to a TabLayout. The AssignmentRecipient comes in
 * through newInstance's arguments. On recreation it is restored from saved state in preference to
 * the arguments, and onSaveInstanceState writes it back under the same "assignment_recipient" key.
 * onCreate loads the recipient before onViewCreated builds the nested pager adapter from it. The
 * title falls back to a generic string when the recipient or its user is absent.
 */
package com.edmodo.progress.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.seltadex.edmodo.R;
import com.google.android.material.tabs.TabLayout;

public class AssignmentDetailTeacherFragment extends BaseFragment {

    private static final int LAYOUT_ID = R.layout.fragment_assignment_detail;

    private AssignmentRecipient mAssignmentRecipient;

    public static AssignmentDetailTeacherFragment newInstance(AssignmentRecipient assignmentRecipient) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("assignment_recipient", assignmentRecipient);
        AssignmentDetailTeacherFragment assignmentDetailTeacherFragment = new AssignmentDetailTeacherFragment();
        assignmentDetailTeacherFragment.setArguments(bundle);

        return assignmentDetailTeacherFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstancState) {
        super.onCreate(savedInstancState);

        // Saved state is checked first, so a recreated fragment uses the value it saved rather
        // than the original arguments. If both are null, the field stays null.
        if (savedInstancState != null) {
            mAssignmentRecipient = savedInstancState.getParcelable("assignment_recipient");
        } else if (getArguments() != null) {
            mAssignmentRecipient = getArguments().getParcelable("assignment_recipient");
        }
    }

    @Override
    public int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager assignmentPager = view.findViewById(R.id.assignment_pager);
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // restored along with it.
        assignmentPager.setAdapter(new AssignmentDetailTeacherPagerAdapter(getChildFragmentManager(), mAssignmentRecipient));

        TabLayout tabsLayout = view.findViewById(R.id.tab_layout_assignment_tabs);
        // The tab labels come from the adapter's getPageTitle, and the number of tabs follows its
        // getCount.
        tabsLayout.setupWithViewPager(assignmentPager);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // This key must match the one used in newInstance and onCreate, or restoration reads
        // nothing.
        outState.putParcelable("assignment_recipient", mAssignmentRecipient);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        if (mAssignmentRecipient != null && mAssignmentRecipient.getRecipient() != null) {
            return mAssignmentRecipient.getRecipient().getFormalName();
        } else {
            return getString(R.string.assignment);
        }
    }

    /**
     * Builds the two page fragments from the shared recipient. Position 0 gives the submission
     * page, and any other position gives the comments page. The comments page receives only the
     * assignment id and the recipient-or-submitter id, not the whole recipient.
     */
    private static class AssignmentDetailTeacherPagerAdapter extends RegisteredFragmentPagerAdapter {

        private static final int SUBMISSION = 0;
        private static final int COMMENTS = 1;

        private final String[] mTitles;
        private final AssignmentRecipient mAssignmentRecipient;

        AssignmentDetailTeacherPagerAdapter(FragmentManager fragmentManager, AssignmentRecipient assignmentRecipient) {
            super(fragmentManager);

            // Titles are indexed by page position, so the array needs at least getCount() entries
            // or getPageTitle throws ArrayIndexOutOfBoundsException.
            this.mTitles = BaseEdmodoContext.getStringArray(R.array.assignment_detail_teacher_titles);
            this.mAssignmentRecipient = assignmentRecipient;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case SUBMISSION:
                    fragment = SubmissionDetailTeacherFragment.newInstance(mAssignmentRecipient);
                    break;
                case COMMENTS:
                default:
                    fragment = StudentCommentsDetailFragment.newInstance(mAssignmentRecipient.getAssignmentId(),
                            mAssignmentRecipient.getRecipientOrSubmitterId());
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching SUBMISSION and COMMENTS; ViewPager requests only
            // positions below this count.
            return 2;
        }
    }
}
