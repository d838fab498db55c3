/*
 * Shows a timeline assignment as a two-tab pager, with a submission tab and a comments tab. The
 * fragment restores its TimelineItem from saved state or arguments and saves it again, and
 * onViewCreated builds the pager adapter from that item and links the tab strip to the pager. The
 * adapter creates each tab's fragment from the assignment inside the item and picks whose comment
 * thread to show from the current user's type.
 */
package com.edmodo.androidlibrary.todo.priview;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.handler.unknown.UnknownDetailFragment;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class TimelineAssignmentPreviewFragment extends BaseFragment {

    /**
     * Created in onViewCreated from mTimelineItem, so onCreate must already have restored the
     * item.
     */
    protected TimelineAssignmentDetailPagerAdapter mAdapter;

    protected ViewPager mViewPager;
    protected TabLayout mTabLayout;
    protected TimelineItem mTimelineItem;

    public static TimelineAssignmentPreviewFragment newInstance(TimelineItem item) {
        Bundle args = new Bundle();
        args.putParcelable("timeline_item", item);

        TimelineAssignmentPreviewFragment timelineAssignmentPreviewFragment = new TimelineAssignmentPreviewFragment();
        timelineAssignmentPreviewFragment.setArguments(args);
        return timelineAssignmentPreviewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read before the arguments, mirroring onSaveInstanceState under the same
        // key.
        if (savedInstanceState != null) {
            mTimelineItem = savedInstanceState.getParcelable("timeline_item");
        } else if (getArguments() != null) {
            mTimelineItem = getArguments().getParcelable("timeline_item");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assignment_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.assignment_pager);
        mAdapter = createAdapter();
        mViewPager.setAdapter(mAdapter);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout_assignment_tabs);
        // setupWithViewPager takes each tab's label from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("timeline_item", mTimelineItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        // Content that is not an Assignment gets the generic assignment string as its title.
        return mTimelineItem.getContent() instanceof Assignment
                ? ((Assignment) mTimelineItem.getContent()).getTitle()
                : BaseEdmodoContext.getStringById(R.string.assignment);
    }

    protected TimelineAssignmentDetailPagerAdapter createAdapter() {
        // The child fragment manager keeps the tab fragments nested inside this fragment.
        return new TimelineAssignmentDetailPagerAdapter(getChildFragmentManager(), mTimelineItem);
    }

    /**
     * Pager Adapter for {@link TimelineAssignmentPreviewFragment}.
     *
     */
    public static class TimelineAssignmentDetailPagerAdapter extends RegisteredFragmentPagerAdapter {
        /**
         * Tab positions, which also index the titles array, so that array needs at least two
         * entries.
         */
        public static final int TAB_SUBMISSION = 0;
        public static final int TAB_COMMENTS = 1;
        private String[] titles;
        private TimelineItem mTimelineItem;
        protected Assignment mAssignment;


        public TimelineAssignmentDetailPagerAdapter(FragmentManager fm, TimelineItem timeLineItem) {
            super(fm);

            titles = BaseEdmodoContext.getStringArray(R.array.new_assignment_detail_titles);
            mTimelineItem = timeLineItem;
            // The cast requires the item's content to be an Assignment; any other type throws
            // ClassCastException here.
            mAssignment = (Assignment) timeLineItem.getContent();
        }

        /**
         * Retrieves the appropriate fragment depending on the position.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_SUBMISSION:
                    // Passing null attachments means the submission tab adds no sent attachments
                    // of its own.
                    return SubmissionDetailFragment.newInstance(mAssignment, null);
                case TAB_COMMENTS:
                    long creatorId;
                    // A parent sees the thread of the student who submitted; any other user type
                    // sees their own, using the current user's id.
                    if (Session.getCurrentUserType() == User.TYPE_PARENT) {
                        creatorId = mAssignment.getSubmissionUserId();
                    }else {
                        creatorId = Session.getCurrentUserId();
                    }

                    return CommentsDetailFragment.newInstance(mAssignment.getId(), creatorId);
                default:
                    // Reached only for positions outside the two known tabs.
                    return UnknownDetailFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // The position indexes the titles array directly, with no bounds check.
            return titles[pos];
        }

        @Override
        public int getCount() {
            // A fixed count of two, matching TAB_SUBMISSION and TAB_COMMENTS.
            return 2;
        }
    }


}
