/*
 * Hosts two swipeable tabs of assignment lists: to-do and finished for students, or review and
 * reviewed for teachers. The pair is chosen once from the session role and built by a pager
 * adapter that receives the group id. The group comes from the fragment arguments or saved state,
 * and the adapter is created in createPagerAdapter and kept in mAdapter. Page selection, activity
 * results and scrollToTop all reach the live tab fragments through that adapter's
 * registered-fragment lookup. Teachers also get a floating menu whose button opens the assignment
 * composer; an OK result refreshes every tab.
 */
package com.edmodo.progress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SwipeableTabsFragment;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.todo.AssignmentCenterFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the fragment which displays the assignment center, it will show ToDo and Finished tabs
 * for students or Review and Reviewed tabs for teachers, using StudentClassToDoFragment,
 * StudentClassFinishedFragment, TeacherReviewFragment or TeacherReviewedFragment in the tabs.
 */
public class AssignmentCenterTabFragment extends SwipeableTabsFragment {

    /**
     * The student and teacher constants share the values 0 and 1, so a switch on the student
     * constants also matches the teacher positions.
     */
    private static final int PAGE_STUDENT_TODO = 0;
    private static final int PAGE_STUDENT_FINISHED = 1;
    private static final int PAGE_TEACHER_REVIEW = 0;
    private static final int PAGE_TEACHER_REVIEWED = 1;

    /**
     * Role cache: null until isTeacher first runs, then 1 or 0. The tab set and menu therefore
     * stay fixed for this instance even if the session role changes.
     */
    private Integer isTeacher = null;

    private Group mGroup;
    private RegisteredFragmentPagerAdapter mAdapter;
    private FloatingActionMenu mFloatingActionMenu;

    public static AssignmentCenterTabFragment newInstance(Group group) {
        AssignmentCenterTabFragment fragment = new AssignmentCenterTabFragment();

        Bundle args = new Bundle();
        args.putParcelable("group", group);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Saved state takes precedence over the arguments written by newInstance. With neither,
        // the group is null and getGroupId yields 0.
        if (savedInstanceState != null) {
            mGroup = savedInstanceState.getParcelable("group");
        } else {
            if (getArguments() != null) {
                mGroup = getArguments().getParcelable("group");
            } else {
                mGroup = null;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group", mGroup);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFloatingActionMenu = view.findViewById(R.id.floating_action_menu);
        // The menu view is looked up for both roles and then either wired up or hidden, so the
        // layout must contain it in every case.
        if (shouldUseFloatingActionMenu()) {
            initFloatingActionButtons(view);
        } else {
            mFloatingActionMenu.setVisibility(View.GONE);
        }
        setIndicatorOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The cast assumes every tab fragment is an AssignmentCenterFragment. The lookup
                // gives null for a page not yet registered, and then nothing is refreshed.
                AssignmentCenterFragment fragment = (AssignmentCenterFragment) mAdapter.getRegisteredFragment(position);

                if (fragment != null) {
                    fragment.refreshData();
                }

                // A tracking event is sent on every selection: position 0 sends the to-do event
                // and 1 the finished event, whichever role built the tabs.
                switch (position) {
                    case PAGE_STUDENT_TODO:
                        new TrackAction.ActionAssignmentCenterTodo().send();
                        break;
                    case PAGE_STUDENT_FINISHED:
                        new TrackAction.ActionAssignmentCenterFinish().send();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1801 comes from createAnAssignment. For request 1800, result 900 reloads every
        // tab and moves to the finished tab, while 905 or 906 reload only the visible tab if it is
        // a teacher review list. Any other request goes to the base class.
        switch (requestCode) {
            case 1800:
                if (resultCode == 900) {
                    refreshAllFragments();
                    switchTab(PAGE_STUDENT_FINISHED);
                } else if (resultCode == 905 || resultCode == 906) {
                    refreshCurFragments();
                }
                break;
            case 1801:
                if (resultCode == Activity.RESULT_OK) {
                    refreshAllFragments();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Forwards to the visible tab only when it is a PagedRequestFragment. Otherwise, or before
     * that page is registered, it does nothing.
     */
    public void scrollToTop() {
        int currentItem = getPager().getCurrentItem();
        Fragment fragment = mAdapter.getRegisteredFragment(currentItem);
        if (fragment instanceof PagedRequestFragment) {
            ((PagedRequestFragment) fragment).scrollToTop();
        }
    }

    /**
     * Sends the event for the current position, using the same mapping as onPageSelected, but
     * without refreshing the tab.
     */
    public void trackPageDisplayAction() {
        int currentItem = getPager().getCurrentItem();
        switch (currentItem) {
            case PAGE_STUDENT_TODO:
                // Track ActionAssignmentCenterTodo.
                new TrackAction.ActionAssignmentCenterTodo().send();
                break;
            case PAGE_STUDENT_FINISHED:
                // Track ActionAssignmentCenterFinish.
                new TrackAction.ActionAssignmentCenterFinish().send();
                break;
            default:
                break;
        }
    }

    @Override
    protected PagerAdapter createPagerAdapter() {
        // The adapter is stored in mAdapter as well as returned, because the page listener and the
        // refresh helpers look tab fragments up through it.
        long groupId = getGroupId();

        if (!isTeacher()) {
            mAdapter = new StudentAssignmentCenterPagerAdapter(getChildFragmentManager(), groupId);
        } else {
            mAdapter = new TeacherAssignmentCenterPagerAdapter(getChildFragmentManager(), groupId);
        }

        return mAdapter;
    }

    private void refreshCurFragments() {
        // Returns early while the pager or adapter is not built, so a result delivered before the
        // tabs exist is ignored.
        if (mAdapter == null || mPager == null) {
            return;
        }

        int curPage = mPager.getCurrentItem();
        AssignmentCenterFragment fragment = (AssignmentCenterFragment) mAdapter.getRegisteredFragment(curPage);

        // Only teacher review tabs are refreshed here; a student tab at the current position is
        // left as is.
        if (fragment instanceof TeacherReviewBaseFragment) {
            fragment.refreshData();
        }
    }

    private void refreshAllFragments() {
        // Walks every page the adapter reports and refreshes only those whose fragment is
        // currently registered.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            AssignmentCenterFragment fragment = (AssignmentCenterFragment) mAdapter.getRegisteredFragment(i);
            if (fragment != null) {
                fragment.refreshData();
            }
        }
    }

    private void createAnAssignment() {
        // The recipient list holds the current group when there is one and is empty otherwise.
        // Attachments are passed as null, and the composer's result comes back under request 1801.
        List<BaseRecipient> list = new ArrayList<>(1);
        if (null != mGroup) {
            list.add(mGroup);
        }

        ActivityUtil.startActivityForResult(this, AssignmentComposerActivity.createIntent(
                getContext(), list, null), 1801);
    }

    private void initFloatingActionButtons(View view) {
        mFloatingActionMenu.setClosedOnTouchOutside(true);
        FloatingActionButton createAssignmentButton = view.findViewById(com.edmodo.androidlibrary.R.id.fab_new_assignment);
        // The menu is closed with animation before the composer launches, so it is not left open
        // over the tabs.
        createAssignmentButton.setOnClickListener(clickedView -> {
                mFloatingActionMenu.close(true);
                createAnAssignment();
         });
    }

    private boolean shouldUseFloatingActionMenu() {
        return isTeacher();
    }

    private long getGroupId() {
        // Zero stands for no group; the adapters and getPath receive this value.
        return (mGroup != null) ? mGroup.getId() : 0;
    }

    @Override
    public String getPath() {
        // With a group of id 42 the path is "classes/whatsdue/groups/42". Without a group,
        // teachers get "classes/whatsdue" and students get null.
        if (getGroupId() != 0) {
            return "classes/whatsdue/groups/" + mGroup.getId();
        } else {
            return isTeacher() ? "classes/whatsdue" : null;
        }
    }

    private boolean isTeacher() {
        if (isTeacher == null) {
            isTeacher = Session.isTeacher() ? 1 : 0;
        }
        return (isTeacher == 1);
    }

    private static class TeacherAssignmentCenterPagerAdapter extends RegisteredFragmentPagerAdapter {
        private final long mGroupId;

        private TeacherAssignmentCenterPagerAdapter(FragmentManager manager, long groupId) {
            super(manager);
            mGroupId = groupId;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past 1 fall through to the reviewed list, consistent with getCount
            // returning 2.
            switch (position) {
                case PAGE_TEACHER_REVIEW:
                    return TeacherReviewFragment.newInstance(mGroupId);
                case PAGE_TEACHER_REVIEWED:
                default:
                    return TeacherReviewedFragment.newInstance(mGroupId);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BaseEdmodoContext.getStringById((position != 0) ? R.string.reviewed
                    : com.edmodo.androidlibrary.R.string.review);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private static class StudentAssignmentCenterPagerAdapter extends RegisteredFragmentPagerAdapter {
        private final long mGroupId;

        private StudentAssignmentCenterPagerAdapter(FragmentManager manager, long groupId) {
            super(manager);
            mGroupId = groupId;
        }

        @Override
        public Fragment getItem(int position) {
            // As in the teacher adapter, every position other than 0 builds the finished list.
            // Both lists get the same group id, which is 0 when no group was given.
            switch (position) {
                case PAGE_STUDENT_TODO:
                    return StudentClassToDoFragment.newInstance(mGroupId);
                case PAGE_STUDENT_FINISHED:
                default:
                    return StudentClassFinishedFragment.newInstance(mGroupId);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BaseEdmodoContext.getStringById((position != 0) ? R.string.finished : R.string.todo);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assignment_center_tab;
    }
}
