/*
 * Supplies the student assignment pager's three pages and their titles. Each page's fragment is
 * created from the timeline item, its Assignment content and the attachments passed in. Page
 * positions are fixed constants that the hosting fragment also uses to pick tabs.
 */
package com.edmodo.progress.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.seltadex.edmodo.R;

import java.util.List;

class AssignmentDetailStudentPagerAdapter extends RegisteredFragmentPagerAdapter {

    /**
     * Positions double as indexes into the titles array, so that array needs at least three
     * entries in this order.
     */
    static final int TAB_SUBMISSION = 0;
    static final int TAB_INSTRUCTION = 1;
    static final int TAB_COMMENTS = 2;

    private String[] titles;    // Tab titles.

    private TimelineItem mTimelineItem;
    private Assignment mAssignment; // Assignment content of the timeline item.
    private List<Attachable> mAttachments;  // Attachments passed to the submission tab.

    AssignmentDetailStudentPagerAdapter(
            FragmentManager fm,
            TimelineItem timelineItem,
            List<Attachable> attachments) {

        super(fm);

        titles = BaseEdmodoContext.getStringArray(R.array.assignment_detail_titles);

        mTimelineItem = timelineItem;
        // The item must be non-null, and its content must be an Assignment, or this line throws.
        mAssignment = (Assignment) mTimelineItem.getContent();
        mAttachments = attachments;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        switch (position) {

            case TAB_SUBMISSION:
                fragment = StudentSubmissionDetailFragment.
                        newInstance(mAssignment, mAttachments);
                break;

            case TAB_INSTRUCTION:
                fragment = StudentInstructionDetailFragment.newInstance(mTimelineItem);
                break;

            case TAB_COMMENTS:
            // Any unexpected position falls through to the comments page.
            default:
                fragment = StudentCommentsDetailFragment.newInstance(mAssignment.getId());
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }
}
