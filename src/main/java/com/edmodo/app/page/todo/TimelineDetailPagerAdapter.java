/*
 * Supplies one detail fragment per timeline item to the pager. getCount is the size of a private
 * copy of the list given at construction. getItem chooses the fragment class from the item's
 * content type and the viewer's user type. The user type is read from Session once in the
 * constructor, while the assignment case calls Session.isParent() on every getItem call.
 */
package com.edmodo.app.page.todo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ApiTypes;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.view.UnknownDetailFragment;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.widget.adapter.RegisteredFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Timeline detail pager.
 */
public class TimelineDetailPagerAdapter extends RegisteredFragmentStatePagerAdapter {

    /**
     * Captured once at construction, so the event and task cases do not see a later session
     * change.
     */
    private final int userType;
    protected final List<TimelineItem> mTimelineItems;

    /**
     * Constructor to setup the items used on this Adapter.
     *
     * @param fragmentManager parent's fragment manager
     * @param timelineItems   Timeline items
     */
    public TimelineDetailPagerAdapter(final FragmentManager fragmentManager,
                                      final List<TimelineItem> timelineItems) {
        super(fragmentManager);
        userType = Session.getCurrentUserType();
        if (timelineItems != null) {
            // The copy keeps getCount and positions independent of later changes to the caller's
            // list. A null list gives an empty pager.
            this.mTimelineItems = new ArrayList<>(timelineItems);
        } else {
            this.mTimelineItems = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0 to getCount() - 1, otherwise List.get throws
        // IndexOutOfBoundsException.
        TimelineItem timelineItem = mTimelineItems.get(position);

        // content types: 1 assignment, 2 event, 3 quiz, 15 task; user types: 2 student, 3 parent
        switch (timelineItem.getContentType()) {
            case ApiTypes.ASSIGNMENT:
                if (Session.isParent()) {
                    return ParentsAssignmentDetailFragment.newInstance(timelineItem);
                }
                return StudentTimelineAssignmentDetailFragment.newInstance(timelineItem);
            case ApiTypes.EVENT:
                if (userType == User.TYPE_STUDENT) {
                    TimelineContent timelineContent = timelineItem.getContent();
                    if (timelineContent instanceof Event) {
                        Event event = (Event) timelineContent;
                        if (event.isAgenda()) {
                            // -1 is passed when an agenda event has no agenda info.
                            long id = -1;
                            if (event.getAgendaInfo() != null) {
                                id = event.getAgendaInfo().getId();
                            }
                            return StudentAgendaDetailFragment.newInstance(id, "calendar");
                        }
                        return EventDetailFragment.newInstance(event.getId(), "planner_page");
                    }
                    return UnknownDetailFragment.newInstance();
                }

                // Parents with Event content go straight to EventDetailFragment. Parents with
                // other content, and every other user type, fall through to
                // TimelineEventDetailFragment.
                if (userType == User.TYPE_PARENT) {
                    TimelineContent timelineContent = timelineItem.getContent();
                    if (timelineContent instanceof Event) {
                        Event event = (Event) timelineContent;
                        return EventDetailFragment.newInstance(event.getId(), "planner_page");
                    }
                }

                return TimelineEventDetailFragment.newInstance(timelineItem);
            case ApiTypes.QUIZ:
                return TimelineQuizDetailFragment.newInstance(timelineItem);
            case ApiTypes.TASK:
                // Students get TaskDetailFragment, and all other user types get the timeline task
                // fragment.
                if (userType == User.TYPE_STUDENT) {
                    return TaskDetailFragment.newInstance(timelineItem);
                }
                return TimelineTaskDetailFragment.newInstance(timelineItem);
            default:
                // An unlisted type is logged and shown as a placeholder fragment, so the pager
                // still gets a page for that position.
                ExceptionLogUtil.log(new RuntimeException("Wrong timeline item type:" + timelineItem.getContentType()));
                return UnknownDetailFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return mTimelineItems.size();
    }
}
