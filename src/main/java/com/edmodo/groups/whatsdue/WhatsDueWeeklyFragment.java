/*
 * Shows a pager of week ranges, one WhatsDueFragment per TimelineWeeklyItem, with a header above
 * it that shows the selected week's dates. The pager starts with five weeks: two before the
 * current week, the current week, and two after. Whenever the selected page is within two pages of
 * either end, two more weeks are added on that side. The group id comes from saved state or the
 * arguments, is put into every week item, and is passed to the planner calendar when the header is
 * tapped. The fragment registers with the event bus in onCreate and unregisters in onDestroy; when
 * an assignment is added, pages whose week contains its due date are reset.
 */
package com.edmodo.groups.whatsdue;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineWeeklyItem;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar;
import com.edmodo.library.ui.lazyviewpager.LazyDynamicFragmentStatePagerAdapter;
import com.edmodo.library.ui.util.UiUtil;
import com.edmodo.progress.calendar.TeacherPlannerCalendarActivity;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhatsDueWeeklyFragment extends BaseFragment {

    private WeeklyDetailPagerAdapter mAdapter;
    private TextView mTvTimeRange;
    /**
     * -1 means no group; the planner intent then receives null instead of a group id string.
     */
    private long mGroupId = -1;

    public static WhatsDueWeeklyFragment newInstance() {
        return new WhatsDueWeeklyFragment();
    }

    public static WhatsDueWeeklyFragment newInstance(long groupId) {
        WhatsDueWeeklyFragment fragment = new WhatsDueWeeklyFragment();

        Bundle args = new Bundle();
        args.putLong("group_id", groupId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked before the arguments; the no-argument newInstance leaves the id
        // at -1.
        if (savedInstanceState != null) {
            mGroupId = savedInstanceState.getLong("group_id", -1);
        } else if (null != getArguments()) {
            mGroupId = getArguments().getLong("group_id", -1);
        }
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivLeft = (ImageView) view.findViewById(R.id.iv_left);
        ImageView ivRight = (ImageView) view.findViewById(R.id.iv_right);
        // In right-to-left layouts only the icons are swapped; the left view still moves to the
        // previous index and the right view to the next.
        if (UiUtil.isRtl()) {
            ivLeft.setImageResource(R.drawable.ic_whats_due_weekly_next);
            ivRight.setImageResource(R.drawable.ic_whats_due_weekly_back);
        }
        mTvTimeRange = (TextView) view.findViewById(R.id.tv_time_range);
        final ViewPager pager = (ViewPager) view.
                findViewById(R.id.pager_weekly);
        // Keeps two pages on each side of the current page alive.
        pager.setOffscreenPageLimit(2);
        mAdapter = getAdapter();
        pager.setAdapter(mAdapter);
        // Index 2 is the current week in the five-item list from initWhatsDueData.
        pager.setCurrentItem(2);
        // Clamped at 0, so tapping on the first page does nothing.
        ivLeft.setOnClickListener(v -> pager.setCurrentItem(Math.max(pager.getCurrentItem() - 1, 0)));
        ivRight.setOnClickListener(v -> {
            int curItem = pager.getCurrentItem();
            int count = mAdapter.getCount();
            // Clamped at the last index, so tapping on the last page stays on it.
            pager.setCurrentItem(curItem + 1 >= count ?
                    count - 1 : curItem + 1);
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("egsssy","position : " + position);
                // The item is read before the list is changed below, so the title shows the week
                // that was selected even after new weeks are added.
                TimelineWeeklyItem data = mAdapter.getData(position);
                // Near the start: if the first week is W, inserting W-1 and then W-2 at index 0
                // gives [W-2, W-1, W, ...], which keeps the weeks in order.
                if (position <= 1) {
                    TimelineWeeklyItem itemMinus1 = mAdapter.getData(0);
                    if (itemMinus1 != null) {
                        mAdapter.insertData(generateNewWeeklyItem(itemMinus1, -1));
                        mAdapter.insertData(generateNewWeeklyItem(itemMinus1, -2));
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (position >= mAdapter.getCount() - 2) {
                    TimelineWeeklyItem itemPlus1 = mAdapter.getData(mAdapter.getCount() - 1);
                    if (itemPlus1 != null) {
                        mAdapter.addData(generateNewWeeklyItem(itemPlus1, 1));
                        mAdapter.addData(generateNewWeeklyItem(itemPlus1, 2));
                        mAdapter.notifyDataSetChanged();
                    }
                }
                setPageTitle(data);
            }
        });
        setPageTitle(mAdapter.getData(2));
    }

    /**
     * Does nothing on null data, leaving the previous header. Months index monthArray by
     * Calendar.MONTH, which starts at 0. If any month index falls outside the array, the text and
     * click listener are cleared.
     */
    private void setPageTitle(TimelineWeeklyItem data) {
        if (data != null) {
            Date minDate = data.getMinDate();
            Date maxDate = data.getMaxDate();
            Calendar minCal = Calendar.getInstance();
            minCal.setTime(minDate);
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(maxDate);
            String[] monthArray = getResources()
                    .getStringArray(com.edmodo.androidlibrary.R.array.month_string_array);
            int minDayOfMonth = minCal.get(Calendar.DAY_OF_MONTH);
            int maxDayOfMonth = maxCal.get(Calendar.DAY_OF_MONTH);
            // Example: a week from day 5 to day 11 of the same month fills the same-month string
            // with one month name and the days 5 and 11.
            if (DateUtil.isSameMonth(minDate, maxDate)) {
                int month = minCal.get(Calendar.MONTH);
                if (month < monthArray.length) {
                    mTvTimeRange.setText(getString(com.edmodo.androidlibrary.R.string.time_range_same_month,
                            monthArray[month], minDayOfMonth, maxDayOfMonth));
                    // The header only becomes clickable when this test flag is on.
                    if (ABTestUtils.isPlannerMigration()) {
                        mTvTimeRange.setOnClickListener(v -> {
                            TrackPlannerCalendar.VisitPlannerByWeeklyWhatsDueList tracker
                                    = new TrackPlannerCalendar.VisitPlannerByWeeklyWhatsDueList();
                            // The visit is tracked before the planner opens; the intent gets the
                            // week start in milliseconds, captured when this title was set.
                            tracker.send(null);
                            ActivityUtil.startActivity(WhatsDueWeeklyFragment.this, TeacherPlannerCalendarActivity.createIntent(getContext(), mGroupId != -1 ? String.valueOf(mGroupId) : null,
                                    1, minDate.getTime()));
                        });
                    }
                } else {
                    mTvTimeRange.setText("");
                    mTvTimeRange.setOnClickListener(null);
                }
            } else {

                // Example: a week from the 29th of month 0 to the 4th of month 1 uses both month
                // names with the days 29 and 4.
                int minMonth = minCal.get(Calendar.MONTH);
                int maxMonth = maxCal.get(Calendar.MONTH);
                if (minMonth < monthArray.length && maxMonth < monthArray.length) {
                    mTvTimeRange.setText(getString(com.edmodo.androidlibrary.R.string.time_range_cross_month,
                            monthArray[minMonth], minDayOfMonth,
                            monthArray[maxMonth], maxDayOfMonth));
                    if (ABTestUtils.isPlannerMigration()) {
                        mTvTimeRange.setOnClickListener(v -> {
                            TrackPlannerCalendar.VisitPlannerByWeeklyWhatsDueList tracker
                                    = new TrackPlannerCalendar.VisitPlannerByWeeklyWhatsDueList();
                            tracker.send(null);
                            ActivityUtil.startActivity(WhatsDueWeeklyFragment.this, TeacherPlannerCalendarActivity.createIntent(getContext(), mGroupId != -1 ? String.valueOf(mGroupId) : null,
                                    1, minDate.getTime()));
                        });
                    }
                } else {
                    mTvTimeRange.setText("");
                    mTvTimeRange.setOnClickListener(null);
                }
            }
        }
    }


    private WeeklyDetailPagerAdapter getAdapter() {
        return new WeeklyDetailPagerAdapter(getChildFragmentManager(), initWhatsDueData());
    }


    /**
     * Builds five weeks by shifting the current week's start and end by -14, -7, 0, 7 and 14 days;
     * every item carries mGroupId and null for its third argument.
     */
    private List<TimelineWeeklyItem> initWhatsDueData() {
        List<TimelineWeeklyItem> timelineItems = new ArrayList<>();
        Date startDate = DateUtil.getCurrentWeekStartDate();
        Date endDate = DateUtil.getCurrentWeekEndDate();

        TimelineWeeklyItem firstItem = new TimelineWeeklyItem(
                DateUtil.addDays(startDate, -14), DateUtil.addDays(endDate, -14),
                null, mGroupId);
        timelineItems.add(firstItem);

        TimelineWeeklyItem secondItem = new TimelineWeeklyItem(
                DateUtil.addDays(startDate, -7), DateUtil.addDays(endDate, -7),
                null, mGroupId);
        timelineItems.add(secondItem);

        TimelineWeeklyItem thirdItem = new TimelineWeeklyItem(
                startDate, endDate, null, mGroupId);
        timelineItems.add(thirdItem);

        TimelineWeeklyItem forthItem = new TimelineWeeklyItem(
                DateUtil.addDays(startDate, 7), DateUtil.addDays(endDate, 7),
                null, mGroupId);
        timelineItems.add(forthItem);

        TimelineWeeklyItem fifthItem = new TimelineWeeklyItem(
                DateUtil.addDays(startDate, 14), DateUtil.addDays(endDate, 14),
                null, mGroupId);
        timelineItems.add(fifthItem);
        return timelineItems;
    }

    /**
     * Shifts both bounds of the given item by week times 7 days; for example, week -2 moves them
     * back 14 days. The result is relative to the item passed in, not to today.
     */
    private TimelineWeeklyItem generateNewWeeklyItem(TimelineWeeklyItem item, int week) {
        Date originalMinDate = item.getMinDate();
        Date originalMaxDate = item.getMaxDate();
        Date newMinDate = DateUtil.addDays(originalMinDate, week * 7);
        Date newMaxDate = DateUtil.addDays(originalMaxDate, week * 7);
        return new TimelineWeeklyItem(newMinDate, newMaxDate, null, mGroupId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored by onCreate after the fragment is recreated.
        outState.putLong("group_id", mGroupId);
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentChanged(SubscribeEvent.AssignmentOpr e) {
        // Only add events that carry an assignment are handled; mAdapter is null until
        // onViewCreated runs.
        if (null != e && null != e.getAssignment() && e.isAdd()) {
            if (null != mAdapter) {
                // Pages whose week covers the new due date lose their saved state, so they are
                // rebuilt.
                mAdapter.resetDataByTimeRange(e.getAssignment().getDueAt());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // fragment.
        EventBusUtil.unregister(this);

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.whats_due_weekly_fragment;
    }

    /**
     * Holds the weeks in display order; getItem creates a new WhatsDueFragment for each requested
     * position.
     */
    protected static class WeeklyDetailPagerAdapter extends LazyDynamicFragmentStatePagerAdapter {

        final List<TimelineWeeklyItem> mTimelineItems;

        WeeklyDetailPagerAdapter(FragmentManager fm, final List<TimelineWeeklyItem> data) {
            super(fm);

            if (data != null) {
                // Copies the list, so later adds and inserts do not change the caller's list.
                mTimelineItems = new ArrayList<>(data);
            } else {
                mTimelineItems = new ArrayList<>();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return WhatsDueFragment.newInstance(mTimelineItems.get(position));
        }

        @Override
        public int getCount() {
            return mTimelineItems.size();
        }

        public TimelineWeeklyItem getData(int position) {
            // Returns null for an index out of range; callers check for null before using the
            // item.
            return position >= 0 && position < mTimelineItems.size() ? mTimelineItems.get(position) : null;
        }

        void addData(TimelineWeeklyItem data) {
            if (mTimelineItems != null) {
                mTimelineItems.add(data);
            }
        }

        /**
         * Each item added at the front also calls the base adapter's insertEmptyHeaderFragment;
         * addData, which appends, does not.
         */
        void insertData(TimelineWeeklyItem data) {
            if (mTimelineItems != null) {
                mTimelineItems.add(0, data);
                insertEmptyHeaderFragment();
            }
        }

        /**
         * Resets every week whose range contains the time, not just the first match; a null time
         * does nothing.
         */
        void resetDataByTimeRange(Date time) {
            if (null != mTimelineItems && null != time) {
                for (int i = 0; i < mTimelineItems.size(); i++) {
                    TimelineWeeklyItem timelineItem = mTimelineItems.get(i);
                    if (DateUtil.isBetween(timelineItem.getMinDate(), timelineItem.getMaxDate(), time)) {
                        resetFragmentSavedState(i);
                    }
                }
            }
        }

    }
}
