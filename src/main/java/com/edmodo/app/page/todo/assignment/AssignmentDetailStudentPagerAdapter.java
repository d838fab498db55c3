/*
 * Supplies the three pages of the student assignment pager in a fixed order: submission,
 * instructions and comments, built from one timeline item and the passed attachments. Page titles
 * come from a string array indexed by position. For the comments page, the user id comes from the
 * current session, or is derived from the item id when the session is a parent.
 */
package com.edmodo.app.page.todo.assignment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.todo.quiz.QuizTool;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;

import java.util.List;

class AssignmentDetailStudentPagerAdapter extends RegisteredFragmentPagerAdapter {

    /**
     * The detail fragment also uses these positions for getRegisteredFragment, for setCurrentItem
     * and as its offscreen page limit.
     */
    static final int TAB_SUBMISSION = 0;
    static final int TAB_INSTRUCTION = 1;
    static final int TAB_COMMENTS = 2;

    private Assignment mAssignment;
    private List<Attachable> mAttachments;
    private TimelineItem mTimelineItem;
    private String[] titles = Edmodo.getStringArray(R.array.assignment_detail_titles);

    AssignmentDetailStudentPagerAdapter(FragmentManager fragmentManager, TimelineItem timelineItem, List<Attachable> attachables) {
        super(fragmentManager);
        mTimelineItem = timelineItem;
        // The item must be non-null, and its content is cast to Assignment for the submission and
        // comments pages.
        mAssignment = (Assignment) timelineItem.getContent();
        mAttachments = attachables;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case TAB_SUBMISSION:
                return StudentSubmissionDetailFragment.newInstance(mAssignment, mAttachments);

            case TAB_INSTRUCTION:
                return StudentInstructionDetailFragment.newInstance(mTimelineItem);

            // Any position other than 0 or 1 falls through to the comments page.
            case TAB_COMMENTS:
            default:
                long userId = Session.isParent() ?
                        QuizTool.getSubmitterId(Check.getOrNull(mTimelineItem, TimelineItem::getId))
                        : Session.getCurrentUserId();
                return StudentCommentsDetailFragment.newInstance(mAssignment.getId(), userId);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array order must match the tab constants, since titles are read by position with no
        // bounds check.
        return titles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }

}
