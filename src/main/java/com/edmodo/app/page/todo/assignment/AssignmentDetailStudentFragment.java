/*
 * Shows a student's view of one assignment, with a header and a three-page pager for submission,
 * instructions and comments. onCreate restores the timeline item and attachments from saved state
 * or from arguments. onViewCreated wires the views and calls refreshData. refreshData fills the
 * header from the stored item, refetches the item, and then builds the pager through initView
 * whether the request succeeds or fails. The collapsing app bar offset is kept in fields and
 * posted as a sticky event for the pages. The submit and resubmit menu items are recomputed on
 * each tab change from the submission state, the current tab, a parent session and the
 * lock-after-due setting.
 */
package com.edmodo.app.page.todo.assignment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetTimelineItemRequest;
import com.edmodo.app.page.todo.TimelineDetailContent;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AssignmentDetailStudentFragment extends BaseFragment {

    private static final int LAYOUT_ID = R.layout.fragment_student_assignment_detail;
    private static final int MENU_LAYOUT_ID = R.menu.assignment_student_menu;

    private static final int MENU_ID_SUBMIT = R.id.menu_submit;
    private static final int MENU_ID_RESUBMIT = R.id.menu_resubmit;

    private TimelineItem mTimelineItem;
    private ArrayList<Attachable> mAttachments;

    private ViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private TimelineDetailContent mTimelineDetailContent;
    private CollapsingToolbarLayout mCollapsingToolbar;

    private AssignmentDetailStudentPagerAdapter mAdapter;

    /**
     * Last verticalOffset reported by the app bar listener; it is added to the toolbar height
     * whenever an AppBarOffsetChanged event is posted.
     */
    private int appbarOffset = 0;
    /**
     * True only while the last reported offset was zero; each page scroll re-applies it so the app
     * bar keeps its state.
     */
    private boolean isAppbarExpended = true;

    private MenuItem mSubmitMenuItem;
    private MenuItem mResubmitMenuItem;

    /**
     * Stores both values under the keys "timeline_item" and "attachments", the same keys onCreate
     * reads and onSaveInstanceState writes.
     */
    public static AssignmentDetailStudentFragment newInstance(TimelineItem timelineItem,
                                                              List<Attachable> attachables) {
        AssignmentDetailStudentFragment fragment = new AssignmentDetailStudentFragment();
        Bundle args = new Bundle();

        CacheHelper.putParcelCache(args, fragment, "timeline_item", timelineItem);
        CacheHelper.putParcelListCache(args, fragment, "attachments", attachables);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Saved state wins over the arguments. If there are neither, both fields stay null and
        // refreshData shows the error view.
        if (savedInstanceState != null) {
            mTimelineItem = CacheHelper.getParcelCache(savedInstanceState, "timeline_item");
            List<Attachable> attachables = Check.orEmpty(CacheHelper.getParcelListCache(
                    savedInstanceState, "attachments"));
            // The restored list is copied into a fresh ArrayList owned by this fragment, and this
            // copy is what the adapter receives.
            mAttachments = new ArrayList<>();
            mAttachments.addAll(attachables);

        } else if (getArguments() != null) {
            mTimelineItem = CacheHelper.getParcelCache(getArguments(), "timeline_item");
            List<Attachable> attachables = Check.orEmpty(CacheHelper.getParcelListCache(
                    getArguments(), "attachments"));
            mAttachments = new ArrayList<>();
            mAttachments.addAll(attachables);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTimelineDetailContent = new TimelineDetailContent(view);

        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mCollapsingToolbar = view.findViewById(R.id.collapsing_toolbar_layout);

        mViewPager = view.findViewById(R.id.assignment_pager);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_assignment_tabs);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe, and each call animates the app bar back to its
                // last recorded expanded or collapsed state.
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
                // This is used to update action bar menu item
                if (isAdded() && getActivity() != null) {
                    // Forces onPrepareOptionsMenu to run again, because submit and resubmit
                    // visibility depends on which page is current.
                    getActivity().invalidateOptionsMenu();
                }

                // 2 is the comment position
                if (tab.getPosition() == 2) {
                    // The comments page is TAB_COMMENTS in the adapter. The sticky event is
                    // reposted on selection so that page gets the current value even if the offset
                    // has not changed; for example, an offset of -120 with a toolbar height of 300
                    // posts 180.
                    int toolbarHeight = (mCollapsingToolbar != null ? mCollapsingToolbar.getHeight() : 0);
                    // Make all the nested scroll view in the view pager fragment receive the appbarOffset
                    EventBusUtil.postSticky(new SubscribeEvent.AppBarOffsetChanged(appbarOffset + toolbarHeight));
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

        // The event is posted only when the offset actually differs from the stored one, so
        // repeated callbacks with the same value send nothing.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int toolbarHeight;
            boolean offsetChanged = appbarOffset != verticalOffset;
            appbarOffset = verticalOffset;
            isAppbarExpended = verticalOffset == 0;
            toolbarHeight = mCollapsingToolbar != null ? mCollapsingToolbar.getHeight() : 0;
            if (offsetChanged) {
                EventBusUtil.postSticky(new SubscribeEvent.AppBarOffsetChanged(verticalOffset + toolbarHeight));
            }
        });

        refreshData();
    }

    @Override
    public void refreshData() {
        // Without an item id there is nothing to request, so the error view is shown and no
        // network call is made.
        if (mTimelineItem == null || Check.isNullOrEmpty(mTimelineItem.getId())) {
            showErrorView();
            LogUtil.e(() -> "Error retrieving Timeline Item.");
            return;
        }
        // Fills the header from the stored item before the request, so a title and a date are
        // shown while loading. An existing submission shows its submitted date; otherwise the due
        // or late date is shown.
        if (mTimelineItem.getContent() instanceof Assignment) {
            Assignment assignment = (Assignment) mTimelineItem.getContent();
            mTimelineDetailContent.setTitle(assignment.getTitle());
            if (assignment.getSubmission() != null) {
                AssignmentSubmission assignmentSubmission = assignment.getSubmission();
                mTimelineDetailContent.setSubmissionDate(assignmentSubmission.getSubmittedAt());
            } else {
                mTimelineDetailContent.setDueOrLateDate(assignment.getDueAt(), ApiTypes.ASSIGNMENT);
            }
        }

        showLoadingView();
        // Both callbacks end in initView, so a failed request still builds the pager from the
        // stored item. A null success response also keeps the stored item.
        GetTimelineItemRequest getTimelineItemRequest = new GetTimelineItemRequest(mTimelineItem.getId(), new NetworkCallback<TimelineItem>() {
            @Override
            public void onSuccess(TimelineItem timelineItem) {
                if (timelineItem != null) {
                    mTimelineItem = timelineItem;
                }
                initView();
            }

            @Override
            public void onError(NetworkError networkError) {
                initView();
            }
        });
        getTimelineItemRequest.addToQueue(this);
    }

    /**
     * Creates a new adapter on every refresh, and the menu methods treat a null mAdapter as not
     * loaded yet.
     */
    private void initView() {
        showNormalView();
        mAdapter = new AssignmentDetailStudentPagerAdapter(getChildFragmentManager(),
                mTimelineItem, mAttachments);
        mViewPager.setAdapter(mAdapter);
        // TAB_COMMENTS is 2, and with three pages a limit of 2 keeps every other page alive from
        // any position. As a result, getRegisteredFragment can find the submission page while
        // another tab is showing.
        mViewPager.setOffscreenPageLimit(AssignmentDetailStudentPagerAdapter.TAB_COMMENTS);
        // Start on the submission page when attachments were passed in
        if (mAttachments != null) {
            mViewPager.setCurrentItem(AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // When the assignment is locked and past due, the menu is never inflated and both menu
        // item fields stay unset. onPrepareOptionsMenu returns early under the same test.
        if (shouldNotShowSubmitMenuItem()) {
            return;
        }

        inflater.inflate(MENU_LAYOUT_ID, menu);
        mSubmitMenuItem = menu.findItem(MENU_ID_SUBMIT);
        mResubmitMenuItem = menu.findItem(MENU_ID_RESUBMIT);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (shouldNotShowSubmitMenuItem()) {
            return;
        }

        if (mAdapter == null) {
            // Data not loaded yet
            mSubmitMenuItem.setVisible(false);
            mResubmitMenuItem.setVisible(false);
            return;
        }

        // Submit or resubmit is enabled only when the submission page exists and is not in the
        // middle of attaching.
        SubmissionDetailFragment submissionDetailFragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);
        boolean isSubmitEnabled = false;
        if (submissionDetailFragment != null) {
            isSubmitEnabled = !submissionDetailFragment.isAttaching();
        }

        Assignment assignment = (Assignment) mTimelineItem.getContent();

        // Parents see neither item. Otherwise an existing submission shows only resubmit and a
        // missing one shows only submit, and in each case the item is visible only on the
        // submission tab.
        if (Session.isParent()) { // We should not show the submit buttons of parents.
            mSubmitMenuItem.setVisible(false);
            mResubmitMenuItem.setVisible(false);
        } else if (assignment != null && assignment.getSubmission() != null) { // Already submitted
            mSubmitMenuItem.setVisible(false);
            mResubmitMenuItem.setVisible(shouldShowMenuItem());
            mResubmitMenuItem.setEnabled(isSubmitEnabled);
        } else { // Not submitted yet
            mSubmitMenuItem.setVisible(shouldShowMenuItem());
            mSubmitMenuItem.setEnabled(isSubmitEnabled);
            mResubmitMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == MENU_ID_SUBMIT) {
            onSubmitMenuItemClick();
            return true;
        } else if (item.getItemId() == MENU_ID_RESUBMIT) {
            onResubmitMenuItemClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreate reads, so a recreated fragment restores the
        // possibly refreshed item.
        CacheHelper.putParcelCache(outState, this, "timeline_item", mTimelineItem);
        CacheHelper.putParcelListCache(outState, this, "attachments", mAttachments);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.assignment);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    /**
     * Builds the path from a non-zero assignment id; for example, id 42 gives
     * "assignment/turnin/42". A missing item, non-assignment content or an id of 0 gives null.
     */
    @Override
    public String getPath() {
        if (mTimelineItem == null || !(mTimelineItem.getContent() instanceof Assignment)) {
            return null;
        }
        Assignment assignment = (Assignment) mTimelineItem.getContent();
        if (assignment.getId() != 0) {
            return "assignment/turnin/" + assignment.getId();
        } else {
            return null;
        }
    }

    @Override
    protected String getNoDataString() {
        return "";
    }

    /**
     * Position 0 is TAB_SUBMISSION. The result is true only when the pager is built and that page
     * reports it has content.
     */
    public boolean isAssignmentInProgress() {
        if (mAdapter != null) {
            Fragment fragment = mAdapter.getRegisteredFragment(0);
            if (fragment instanceof SubmissionDetailFragment) {
                SubmissionDetailFragment submissionDetailFragment = (SubmissionDetailFragment) fragment;
                return submissionDetailFragment.hasContent();
            }
        }
        return false;
    }

    /**
     * Returns false when there is no item, so the menu is shown; it returns true only when the
     * assignment locks after its due date and that date has passed.
     */
    private boolean shouldNotShowSubmitMenuItem() {
        if (mTimelineItem == null) {
            return false;
        }
        Assignment assignment = (Assignment) mTimelineItem.getContent();
        return (assignment != null
                && assignment.isLockAfterDue()
                && assignment.isPastDueDate());
    }

    /**
     * Menu items show only while the submission page is current; the tab listener re-triggers this
     * check on each tab change.
     */
    private boolean shouldShowMenuItem() {
        return (mViewPager.getCurrentItem() == AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);
    }

    /**
     * Does nothing before the pager is built. With content present it submits; otherwise it moves
     * to the submission page if needed and shows the empty-submission message.
     */
    private void onSubmitMenuItemClick() {

        if (mAdapter == null) {
            return;
        }

        SubmissionDetailFragment submissionDetailFragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);
        if (submissionDetailFragment != null) {
            if (submissionDetailFragment.hasContent()) {
                submissionDetailFragment.submitAssignment();
            } else {
                if (mViewPager.getCurrentItem() != AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION) {
                    mViewPager.setCurrentItem(AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION, true);
                }
                ToastUtil.showShort(R.string.assignment_submission_empty_message);
            }
        }
    }

    /**
     * Shows submit and hides resubmit at once, before the submission page handles the resubmit.
     * The next menu invalidation recomputes both from the assignment's submission state.
     */
    private void onResubmitMenuItemClick() {

        if (mAdapter == null) {
            return;
        }

        SubmissionDetailFragment submissionDetailFragment =
                (SubmissionDetailFragment) mAdapter.getRegisteredFragment(AssignmentDetailStudentPagerAdapter.TAB_SUBMISSION);
        if (submissionDetailFragment != null) {
            mSubmitMenuItem.setVisible(true);
            mResubmitMenuItem.setVisible(false);
            submissionDetailFragment.onResubmitAssignmentClick();
        }
    }
}
