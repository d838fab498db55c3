/*
 * Pages through a list of timeline items and builds a student-specific detail fragment for each
 * one by its content type. Task fragments are wired to this activity as their
 * TaskDetailFragmentListener. An edit made on any task page sets a flag that stays set, and
 * leaving through back or closeActivity then sets result 1805 before the base class finishes.
 */
package com.edmodo.progress.detail;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.handler.unknown.UnknownDetailFragment;
import com.edmodo.androidlibrary.todo.detail.TimelineDetailActivity;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.List;

public class StudentTimelineDetailActivity
        extends TimelineDetailActivity
        implements StudentTaskDetailFragment.TaskDetailFragmentListener {

    /**
     * Starts false and is only ever set to true, so a single edit on any page is enough for the
     * 1805 result.
     */
    private boolean mTaskEdited;

    public static Intent createIntent(Context context,
            List<TimelineItem> timelineItems,
            int currentIndex,
            String titleString) {

        final Intent intent = new Intent(context, StudentTimelineDetailActivity.class);
        // The list goes through CacheHelper under "timeline_item" rather than as a plain extra;
        // the start index and title are stored next to it.
        CacheHelper.putParcelListCache(intent, intent, "timeline_item", timelineItems);
        intent.putExtra("current_index", currentIndex);
        intent.putExtra("detail_title", titleString);
        return intent;
    }

    @Override
    public void onTaskEdited() {
        mTaskEdited = true;
    }

    @Override
    public void onBackPressed() {
        if (mTaskEdited) {
            // Set before super so the result is already in place when the activity finishes.
            setResult(1805);
        }

        super.onBackPressed();
    }

    @Override
    protected void closeActivity() {
        if (mTaskEdited) {
            setResult(1805);
        }

        super.closeActivity();
    }

    @Override
    protected PagerAdapter getAdapter(List<TimelineItem> timelineItems) {
        return new StudentTimelineDetailPagerAdapter(getSupportFragmentManager(), timelineItems);
    }

    private class StudentTimelineDetailPagerAdapter
            extends TimelineDetailPagerAdapter {


        StudentTimelineDetailPagerAdapter(FragmentManager fragmentManager, List<TimelineItem> timelineItems) {
            super(fragmentManager, timelineItems);
        }

        @Override
        public Fragment getItem(int position) {
            // Called by the pager for each page; the item at that index decides which fragment
            // type is created.
            TimelineItem timelineItem = mTimelineItems.get(position);

            Fragment detailFragment;

            switch (timelineItem.getContentType()) {
                case ApiTypes.ASSIGNMENT:
                    detailFragment = StudentTimelineAssignmentDetailFragment.newInstance(timelineItem);
                    break;

                case ApiTypes.EVENT:
                    detailFragment = StudentEventDetailFragment.newInstance(timelineItem);
                    break;

                case ApiTypes.QUIZ:
                    detailFragment = StudentQuizDetailFragment.newInstance(timelineItem);
                    break;

                case ApiTypes.TASK:
                    StudentTaskDetailFragment studentTaskDetailFragment =
                            StudentTaskDetailFragment.newInstance(timelineItem);
                    // Only task pages get the listener; the other types have no edit callback.
                    studentTaskDetailFragment.setListener(StudentTimelineDetailActivity.this);
                    detailFragment = studentTaskDetailFragment;
                    break;

                default:
                    // This part shouldn't happen
                    ExceptionLogUtil.log(new RuntimeException("Wrong timeline item type."));
                    detailFragment = UnknownDetailFragment.newInstance();
                    break;
            }

            return detailFragment;
        }
    }
}
