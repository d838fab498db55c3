/*
 * Shows a student's assignment as a three-tab pager under a collapsing app bar. The header is
 * filled from the passed timeline item, then the item is fetched again, and the pager is built
 * whether the fetch succeeds or fails. The options menu shows submit when there is no submission
 * and resubmit when there is one. Either item is shown only on the submission tab, and neither is
 * inflated for an assignment that is locked after its due date and late. Taps on them are passed
 * to the submission tab's fragment. The app bar's offset is tracked and posted as a sticky event
 * so that the tabs can follow it.
 */
package com.edmodo.progress.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetTimelineItemRequest;
import com.edmodo.androidlibrary.todo.detail.TimelineDetailContent;
import com.edmodo.androidlibrary.todo.priview.SubmissionDetailFragment;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AssignmentDetailStudentFragment extends BaseFragment {

    private static final int LAYOUT_ID = com.edmodo.androidlibrary.R.layout.fragment_student_assignment_detail;
    private static final int MENU_LAYOUT_ID = R.menu.assignment_student_menu;
    private static final int MENU_ID_SUBMIT = R.id.menu_submit;
    private static final int MENU_ID_RESUBMIT = R.id.menu_resubmit;

    /**
     * Replaced by the fetched item when the request returns a non-null result.
     */
    private TimelineItem mTimelineItem;
    private String mTimelineItemId;
    /**
     * Passed to the submission tab; when non-null, the pager is set to the submission tab after it
     * is built.
     */
    private ArrayList<Attachable> mAttachments;
    /**
     * Set only when the menu is inflated; they stay null when shouldNotShowSubmitMenuItem skips
     * inflation.
     */
    private MenuItem mSubmitMenuItem;
    private MenuItem mResubmitMenuItem;
    private TimelineDetailContent mTimelineDetailContent;
    private AssignmentDetailStudentPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbar;

    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded and negative as it
     * collapses. isAppbarExpended is true only at offset 0.
     */
    private int appbarOffset = 0;
    private boolean isAppbarExpended = true;

    /**
     * Creates a new instance of {@link AssignmentDetailStudentFragment}.
     *
     * @param timelineItem The timeline item instance.
     *
     * @return Instance of {@link AssignmentDetailStudentFragment}.
     */
    public static AssignmentDetailStudentFragment newInstance(
            TimelineItem timelineItem,
            List<Attachable> attachments) {

        Bundle args = new Bundle();
        args.putParcelable("timeline_item", timelineItem);
        // Callers must pass an ArrayList or null; any other List type throws a ClassCastException
        // here.
        args.putParcelableArrayList("attachments", (ArrayList<? extends Parcelable>)attachments);
        AssignmentDetailStudentFragment fragment = new AssignmentDetailStudentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getNoDataString() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Saved state takes priority over the arguments, so a refetched item survives recreation.
        if (savedInstanceState != null) {

            mTimelineItem = savedInstanceState.getParcelable("timeline_item");
            mAttachments = savedInstanceState.getParcelableArrayList("attachments");
        } else if (getArguments() != null) {

            Bundle args = getArguments();
            mTimelineItem = args.getParcelable("timeline_item");
            mAttachments = args.getParcelableArrayList("attachments");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mTimelineDetailContent = new TimelineDetailContent(view);
        mAppBarLayout = view.findViewById(com.edmodo.androidlibrary.R.id.app_bar_layout);
        mCollapsingToolbar = view.findViewById(com.edmodo.androidlibrary.R.id.collapsing_toolbar_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.assignment_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_assignment_tabs);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(
                    int position,
                    float positionOffset,
                    int positionOffsetPixels) {

                // While swiping between pages, the bar is pushed to fully expanded or fully
                // collapsed, depending on whether the offset was 0. A partly collapsed bar, say at
                // -50, snaps to collapsed.
                mAppBarLayout.setExpanded(isAppbarExpended, true);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setupWithViewPager(mViewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (isAdded() && getActivity() != null) {
                    // The menu is rebuilt because shouldShowMenuItem depends on the current tab.
                    getActivity().invalidateOptionsMenu();
                }

                // Reposts the offset when the comments tab is selected, even if it has not
                // changed. Because the event is sticky, a subscriber that registers later still
                // gets it. For example, an offset of -120 with a toolbar 300 high posts 180.
                if (tab.getPosition() ==
                        AssignmentDetailStudentPagerAdapter.TAB_COMMENTS) {

                    int toolbarHeight = 0;

                    if (mCollapsingToolbar != null) {
                        toolbarHeight = mCollapsingToolbar.getHeight();
                    }

                    // Post the total appbar offset including the toolbar height.
                    EventBusUtil.postSticky(
                            new SubscribeEvent.AppBarOffsetChanged(appbarOffset + toolbarHeight));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (isAdded() && getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            // Compared before appbarOffset is overwritten; otherwise the change would never be
            // seen.
            boolean isOffsetChanged = appbarOffset != verticalOffset;
            appbarOffset = verticalOffset;
            isAppbarExpended = (verticalOffset == 0);

            int toolbarHeight = 0;

            if (mCollapsingToolbar != null) {
                toolbarHeight = mCollapsingToolbar.getHeight();
            }

            // Posts only on a real change, so repeated callbacks at the same offset send nothing.
            if (isOffsetChanged) {
                // Post the total appbar offset including the toolbar height.
                EventBusUtil.postSticky(
                        new SubscribeEvent.AppBarOffsetChanged(
                                appbarOffset + toolbarHeight));
            }
        });

        refreshData();
    }

    @Override
    public void refreshData() {

        // Without an item id no request can be made, so the error view stays and the pager is
        // never built.
        if (mTimelineItem == null || Check.isNullOrEmpty(mTimelineItem.getId())) {

            showErrorView();

            LogUtil.e(() -> "Error retrieving Timeline Item.");

            return;
        }

        // The header is filled from the local copy before the request. It shows the submission
        // date if there is a submission, otherwise the due date.
        if (mTimelineItem.getContent() instanceof Assignment) {

            Assignment assignment = (Assignment) mTimelineItem.getContent();
            mTimelineDetailContent.setTitle(assignment.getTitle());

            if (assignment.getSubmission() != null) {

                AssignmentSubmission submission = assignment.getSubmission();
                mTimelineDetailContent.setSubmissionDate(submission.getSubmittedAt());
            } else {

                mTimelineDetailContent.setDueOrLateDate(
                        assignment.getDueAt(),
                        1);
            }
        }

        // Load assignment detail
        mTimelineItemId = mTimelineItem.getId();
        showLoadingView();
        GetTimelineItemRequest gatTimelineItemRequest = new GetTimelineItemRequest(
                mTimelineItemId,
                new NetworkCallback<TimelineItem>() {

                    @Override
                    public void onSuccess(TimelineItem timelineItem) {

                        // A null result keeps the previous item rather than clearing it.
                        if (timelineItem != null) {
                            mTimelineItem = timelineItem;
                        }

                        initView();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the pager is still built from the local item.
                        initView();
                    }
                });

        gatTimelineItemRequest.addToQueue(this);
    }

    private void initView() {

        showNormalView();

        // Create view pager for assignment submission, instruction and comment.
        mAdapter = new AssignmentDetailStudentPagerAdapter(
                getChildFragmentManager(),
                mTimelineItem,
                mAttachments);

        mViewPager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps every page created, so the submission fragment
        // exists whichever tab is showing.
        mViewPager.setOffscreenPageLimit(2);

        if (mAttachments != null) {
            mViewPager.setCurrentItem(AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Locked, late assignments get no menu at all; onPrepareOptionsMenu returns at the same
        // check, so the null menu items are never touched.
        if (shouldNotShowSubmitMenuItem()) {
            return;
        }

        inflater.inflate(MENU_LAYOUT_ID, menu);

        mSubmitMenuItem = menu.findItem(R.id.menu_submit);
        mResubmitMenuItem = menu.findItem(R.id.menu_resubmit);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        if (shouldNotShowSubmitMenuItem()) {
            return;
        }

        // Both items are hidden until the pager exists.
        if (mAdapter == null) {

            mSubmitMenuItem.setVisible(false);
            mResubmitMenuItem.setVisible(false);

            return;
        }

        // The flag is the negation of the fragment's isAttaching(), and it becomes the enabled
        // state. It stays false when no submission fragment is registered, which leaves the item
        // disabled.
        boolean isAttaching = false;
        SubmissionDetailFragment submissionDetailFragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(
                        AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);

        if (submissionDetailFragment != null) {
            isAttaching = !submissionDetailFragment.isAttaching();
        }

        Assignment assignment = (Assignment) mTimelineItem.getContent();

        // No submission means submit; an existing one means resubmit. Either is visible only on
        // the submission tab.
        if (assignment == null || assignment.getSubmission() == null) {

            mSubmitMenuItem.setVisible(shouldShowMenuItem());
            mSubmitMenuItem.setEnabled(isAttaching);
            mResubmitMenuItem.setVisible(false);
        } else {

            mSubmitMenuItem.setVisible(false);

            mResubmitMenuItem.setVisible(shouldShowMenuItem());
            mResubmitMenuItem.setEnabled(isAttaching);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuItemId = item.getItemId();

        switch (menuItemId) {

            case MENU_ID_SUBMIT:
                onSubmitMenuItemClick();
                return true;

            case MENU_ID_RESUBMIT:
                onResubmitMenuItemClick();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putParcelable("timeline_item", mTimelineItem);
        outState.putParcelableArrayList("attachments", mAttachments);

        super.onSaveInstanceState(outState);
    }

    /**
     * Determines if the submission tab currently has content.
     *
     * @return Returns true if the submission has content.
     */
    public boolean isAssignmentInProgress() {

        // Returns false before the pager exists or when the submission page is not registered.
        if (mAdapter != null) {

            Fragment fragment = mAdapter.getRegisteredFragment(
                    AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);
            if (fragment instanceof SubmissionDetailFragment) {

                SubmissionDetailFragment submissionDetailFragment =
                        (SubmissionDetailFragment) fragment;

                return submissionDetailFragment.hasContent();
            }
        }

        return false;
    }

    /**
     * Determine if submit/resubmit item should not be shown.
     *
     * @return Returns true if should not show the item.
     */
    private boolean shouldNotShowSubmitMenuItem() {

        // No timeline item available
        if (mTimelineItem == null) {
            // A missing item counts as not locked, so the menu is inflated.
            return false;
        }

        // Assumes the content is an Assignment; any other type throws a ClassCastException.
        Assignment assignment = (Assignment) mTimelineItem.getContent();

        // Should not show submit menu on locked and late assignments
        return assignment != null &&
                assignment.isLockAfterDue() &&
                assignment.isLate();
    }

    /**
     * Determine if submit/resubmit item should be shown.
     *
     * @return Returns true if should show the item.
     */
    private boolean shouldShowMenuItem() {

        // True only when the pager is on page 0, the submission tab.
        return mViewPager.getCurrentItem() ==
                AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION;
    }

    /**
     * Handles functionality when submit menu item clicked.
     */
    private void onSubmitMenuItemClick() {

        // Does nothing until initView has built the pager.
        if (mAdapter == null) {
            return;
        }

        SubmissionDetailFragment submissionDetailFragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(
                        AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);

        if (submissionDetailFragment != null) {

            // With an empty submission, the user is moved to the submission tab and shown a toast;
            // otherwise the submit is handed to the submission fragment.
            if (!submissionDetailFragment.hasContent()) {

                // Snap to Submission tab if the current index is not on it.
                if (mViewPager.getCurrentItem() !=
                        AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION) {

                    mViewPager.setCurrentItem(
                            AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION,
                            true);
                }

                ToastUtil.showShort(R.string.assignment_submission_empty_message);
            } else {
                submissionDetailFragment.submitAssignment();
            }
        }
    }

    /**
     * Handles functionality when resubmit menu item clicked.
     */
    private void onResubmitMenuItemClick() {

        if (mAdapter == null) {
            return;
        }

        SubmissionDetailFragment submissionDetailFragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(
                        AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);

        if (submissionDetailFragment != null) {

            // Submit and Resubmit menu item change
            mSubmitMenuItem.setVisible(true);
            // Swapped here directly; the next onPrepareOptionsMenu, for example after a tab
            // change, recomputes both items from the assignment.
            mResubmitMenuItem.setVisible(false);

            submissionDetailFragment.onResubmitAssignmentClick();
        }
    }

    @Override
    public String getPath() {

        // Gives a path only for an Assignment with a nonzero id. For example, id 42 gives
        // "assignment/turnin/42"; any other case gives null.
        if (mTimelineItem != null && mTimelineItem.getContent() instanceof Assignment) {

            Assignment assignment = (Assignment) mTimelineItem.getContent();
            if (assignment.getId() != 0L) {
                return "assignment/turnin/" + assignment.getId();
            }
        }

        return null;
    }

    @Override
    protected String getTitle() {

        return getString(R.string.assignment);
    }
}
