/*
 * Shows a student's view of an assignment as tabbed pages, with Submit and Resubmit menu actions
 * tied to the first page. The adapter puts the student's submission page at position 0 and the
 * comments page at every other position. Selecting or reselecting a tab invalidates the options
 * menu so onPrepareOptionsMenu recomputes which action shows for the current page. Both actions
 * fetch the page-0 fragment from the adapter and hand the work to it. No menu is inflated for an
 * assignment that is locked after its due date and already late.
 */
package com.edmodo.progress.detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.priview.SubmissionDetailFragment;
import com.edmodo.androidlibrary.todo.priview.TimelineAssignmentPreviewFragment;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;
import com.google.android.material.tabs.TabLayout;

public class StudentAssignmentPreviewFragment extends TimelineAssignmentPreviewFragment {
    private static final int MENU_ID_SUBMIT = R.id.menu_submit;
    private static final int MENU_ID_RESUBMIT = R.id.menu_resubmit;
    private static final int MENU_LAYOUT_ID = R.menu.assignment_student_menu;

    /**
     * Assigned only when the menu is inflated; onPrepareOptionsMenu repeats the same lock check
     * before touching them, so they are never used while unset.
     */
    private MenuItem mSubmitMenuItem;
    private MenuItem mResubmitMenuItem;

    public static StudentAssignmentPreviewFragment newInstance(
            final TimelineItem timelineItem) {
        final Bundle args = new Bundle();
        args.putParcelable("timeline_item", timelineItem);

        final StudentAssignmentPreviewFragment fragment = new StudentAssignmentPreviewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each tab change makes the activity rebuild its menu, which runs onPrepareOptionsMenu
        // against the page now showing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                FragmentExtension.runOnActivity(StudentAssignmentPreviewFragment.this,
                        (activity) -> {
                            activity.invalidateOptionsMenu();
                            return null;
                        });
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            // Reselecting also invalidates, so the menu is refreshed even when the tab itself did
            // not change.
            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                FragmentExtension.runOnActivity(StudentAssignmentPreviewFragment.this,
                        (activity) -> {
                            activity.invalidateOptionsMenu();
                            return null;
                        });
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (shouldNotShowSubmitMenuItem()) {
            return;
        }

        inflater.inflate(R.menu.assignment_student_menu, menu);

        mSubmitMenuItem = menu.findItem(R.id.menu_submit);
        mResubmitMenuItem = menu.findItem(R.id.menu_resubmit);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (shouldNotShowSubmitMenuItem()) {
            return;
        }

        // An existing submission swaps Submit for Resubmit; whichever one applies is visible only
        // while page 0 is current.
        if ((mTimelineItem.getContent() instanceof Assignment)
                && ((Assignment) mTimelineItem.getContent()).getSubmission() != null) {
            mSubmitMenuItem.setVisible(false);
            mResubmitMenuItem.setVisible(shouldShowMenuItem());
        } else {
            mSubmitMenuItem.setVisible(shouldShowMenuItem());
            mResubmitMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        final int itemId = item.getItemId();
        if (itemId == MENU_ID_RESUBMIT) {
            onResubmitMenuItemClick();
            handled = true;
        } else if (itemId == MENU_ID_SUBMIT) {
            onSubmitMenuItemClick();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * True only for Assignment content that is both locked after due and late; any other content
     * type keeps the menu.
     */
    private boolean shouldNotShowSubmitMenuItem() {
        boolean shouldNotShowSubmitMenuItem = false;
        if (mTimelineItem.getContent() instanceof Assignment) {
            final Assignment assignment = (Assignment) mTimelineItem.getContent();
            if (assignment.isLockAfterDue() && assignment.isLate()) {
                shouldNotShowSubmitMenuItem = true;
            }
        }

        return shouldNotShowSubmitMenuItem;
    }

    private boolean shouldShowMenuItem() {
        // Page 0 is the submission page, so the actions show only there.
        return mViewPager.getCurrentItem() == 0;
    }

    private void onSubmitMenuItemClick() {
        // Page 0 holds the submission page built by the adapter; when no fragment is registered
        // for it, the click does nothing.
        final SubmissionDetailFragment fragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(0);
        if (fragment != null) {
            // With nothing to submit, the pager moves back to page 0 with animation before the
            // toast, so the student lands where content is added.
            if (!fragment.hasContent()) {
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0, true);
                }

                ToastUtil.showShort(R.string.assignment_submission_empty_message);
            } else {
                fragment.submitAssignment();
            }
        }
    }

    private void onResubmitMenuItemClick() {
        final SubmissionDetailFragment fragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(0);
        if (fragment != null) {
            // Flips the menu to Submit right away so the edited work can be submitted, then lets
            // the submission page start its resubmit flow.
            mSubmitMenuItem.setVisible(true);
            mResubmitMenuItem.setVisible(false);
            fragment.onResubmitAssignmentClick();
        }
    }

    @Override
    protected TimelineAssignmentDetailPagerAdapter createAdapter() {
        return new StudentAssignmentDetailPagerAdapter(getChildFragmentManager(), mTimelineItem);
    }

    public static class StudentAssignmentDetailPagerAdapter extends
            TimelineAssignmentDetailPagerAdapter {
        public StudentAssignmentDetailPagerAdapter(final FragmentManager fm,
                                                   final TimelineItem timelineItem) {
            super(fm, timelineItem);
        }

        @Override
        public Fragment getItem(final int position) {
            final Fragment fragment;
            switch (position) {
                case 0:
                    fragment = StudentSubmissionDetailFragment.newInstance(mAssignment, null);
                    break;
                // Every position other than 0 gets the comments page for this assignment's id.
                default:
                    fragment = StudentCommentsDetailFragment.newInstance(mAssignment.getId());
                    break;
            }

            return fragment;
        }
    }
}
