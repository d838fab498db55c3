/*
 * Pages through a list of student timeline items and builds one detail fragment per item, chosen
 * by content type. The items, start index and title travel in the launching intent, and getAdapter
 * supplies the pager adapter to the base activity. Task pages report edits through onTaskEdited;
 * once any edit has happened, both back and close set result 1805 before leaving.
 */
package com.edmodo.app.page.todo;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.model.datastructure.stream.TimelineContent;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.view.UnknownDetailFragment;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.List;

public class StudentTimelineDetailActivity extends TimelineDetailActivity
        implements TaskDetailFragment.TaskDetailFragmentListener {
    /**
     * Set by any task page and never cleared, so a single edit on any page marks the whole
     * session.
     */
    private boolean mTaskEdited;

    /**
     * The list goes through CacheHelper under "timeline_item", while the index and title are plain
     * extras under "current_index" and "detail_title".
     */
    public static Intent createIntent(Context context,
                                      List<TimelineItem> items,
                                      int selectedIndex,
                                      String titleString) {
        Intent intent = new Intent(context, StudentTimelineDetailActivity.class);

        CacheHelper.putParcelListCache(intent, intent, "timeline_item",
                items);

        intent.putExtra("current_index", selectedIndex);
        intent.putExtra("detail_title", titleString);

        return intent;
    }

    @Override
    protected PagerAdapter getAdapter(List<TimelineItem> items) {
        return new StudentTimelineDetailPagerAdapter(getSupportFragmentManager(),
                items);
    }

    @Override
    public void onTaskEdited() {
        mTaskEdited = true;
    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs, so it is in place when the activity finishes; with
        // no edit the result is left unchanged.
        if (mTaskEdited) {
            setResult(1805);
        }

        super.onBackPressed();
    }

    @Override
    protected void closeActivity() {
        // Same rule as the back press, so leaving through closeActivity also reports the edit.
        if (mTaskEdited) {
            setResult(1805);
        }

        super.closeActivity();
    }

    private class StudentTimelineDetailPagerAdapter
            extends TimelineDetailPagerAdapter {

        StudentTimelineDetailPagerAdapter(
                FragmentManager fragmentManager,
                List<TimelineItem> timelineItems) {
            super(fragmentManager, timelineItems);
        }

        @Override
        public Fragment getItem(int position) {
            // Content types map to fragments: 1 to assignment, 3 to quiz, 15 to task, and 2 to
            // event or agenda. Any other type is logged and shown as an unknown item instead of
            // throwing.
            TimelineItem timelineItem = mTimelineItems.get(position);
            int type = timelineItem.getContentType();
            Fragment fragment;

            switch (type) {
                case 1:
                    fragment = StudentTimelineAssignmentDetailFragment.newInstance(timelineItem);
                    break;
                case 3:
                    fragment = StudentQuizDetailFragment.newInstance(timelineItem);
                    break;
                case 15:
                    // Only task pages get this activity as listener, which is how onTaskEdited
                    // gets called.
                    fragment = StudentTaskDetailFragment.newInstance(timelineItem);

                    ((StudentTaskDetailFragment)fragment).setListener(StudentTimelineDetailActivity.this);
                    break;
                case 2:
                    TimelineContent content = timelineItem.getContent();
                    if (content instanceof Event) {
                        Event event = (Event) content;
                        // Zoom events and ordinary events both use the event fragment with the
                        // same "planner_page" tag; agenda events use the agenda fragment with
                        // "calendar".
                        if (event.isZoom()) {
                            fragment = StudentEventDetailFragment.newInstance(
                                    event.getId(), "planner_page");
                        } else if (event.isAgenda()) {
                            // -1 is passed as the agenda id when the event has no agenda info.
                            long agendaId = -1;
                            if (event.getAgendaInfo() != null) {
                                agendaId = event.getAgendaInfo().getId();
                            }
                            fragment = StudentAgendaDetailFragment.newInstance(
                                    agendaId, "calendar");
                        } else {
                            // default event fragment
                            fragment = StudentEventDetailFragment.newInstance(
                                    event.getId(), "planner_page");
                        }
                    } else {
                        // Type 2 content that is not an Event falls back to the unknown fragment.
                        fragment = UnknownDetailFragment.newInstance();
                    }
                    break;
                default:
                    // The exception is only logged, not thrown, so a bad type still yields a
                    // placeholder page.
                    RuntimeException exception = new RuntimeException("Wrong timeline item type.");
                    ExceptionLogUtil.log(exception);
                    fragment = UnknownDetailFragment.newInstance();
                    break;
            }

            return fragment;
        }
    }
}
