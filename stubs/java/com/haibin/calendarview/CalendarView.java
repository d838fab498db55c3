// Stand-in for com.haibin.calendarview.CalendarView (calendar library, not served): a weekday bar over a month pager (six-week pages) or a week pager, that marks days from a scheme map and reports selections.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.haibin.calendarview.databinding.CvLayoutCalendarViewBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    /** The week starts on Sunday. */
    static final int WEEK_START = 1;

    private final String monthViewClass;
    private final String weekViewClass;
    private final int itemHeight;
    private final int selectedThemeColor;
    private final int selectedTextColor;

    private final MonthViewPager monthPager;
    private final WeekViewPager weekPager;
    private final WeekBar weekBar;

    private Calendar selectedCalendar;
    private Map<String, Calendar> schemeDates = Collections.emptyMap();
    private boolean monthView = true;

    private OnYearChangeListener yearChangeListener;
    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnMonthOrWeekScrollChanged monthOrWeekScrollChanged;
    private OnCalendarLongClickListener calendarLongClickListener;
    private boolean preventLongPressedSelected;
    private OnWeekChangeListener weekChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;
    private OnCalendarInterceptListener calendarInterceptListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        monthViewClass = array.getString(R.styleable.CalendarView_month_view);
        weekViewClass = array.getString(R.styleable.CalendarView_week_view);
        String weekBarClass = array.getString(R.styleable.CalendarView_week_bar_view);
        itemHeight = array.getDimensionPixelSize(R.styleable.CalendarView_calendar_height,
                (int) (56 * getResources().getDisplayMetrics().density));
        selectedThemeColor = array.getColor(R.styleable.CalendarView_selected_theme_color, 0x50CFCFCF);
        selectedTextColor = array.getColor(R.styleable.CalendarView_selected_text_color, 0xFF111111);
        array.recycle();

        CvLayoutCalendarViewBinding binding = CvLayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this);
        binding.selectLayout.setVisibility(GONE);
        weekBar = weekBarClass != null ? (WeekBar) newView(weekBarClass) : new WeekBar(context);
        binding.frameContent.addView(weekBar, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(WEEK_START);

        selectedCalendar = CalendarUtil.fromDayNumber(CalendarUtil.today());
        monthPager = binding.vpMonth;
        monthPager.setRows(6, itemHeight);
        monthPager.setAdapter(new GridAdapter(true));
        monthPager.setCurrentItem(monthPosition(selectedCalendar), false);
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthPageSelected(position);
            }
        });
        weekPager = binding.vpWeek;
        weekPager.setRows(1, itemHeight);
        weekPager.setAdapter(new GridAdapter(false));
        weekPager.setCurrentItem(weekPosition(selectedCalendar), false);
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onWeekPageSelected(position);
            }
        });
        weekPager.setVisibility(GONE);
        weekBar.onDateSelected(selectedCalendar, WEEK_START, false);
    }

    private View newView(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create calendar view " + className, e);
        }
    }

    int getItemHeight() {
        return itemHeight;
    }

    int getSelectedThemeColor() {
        return selectedThemeColor;
    }

    int getSelectedTextColor() {
        return selectedTextColor;
    }

    Calendar getSchemeDate(Calendar day) {
        return schemeDates.get(day.toString());
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    /** Marks the days whose keys (Calendar.toString()) are in the map with their scheme colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates != null ? schemeDates : Collections.<String, Calendar>emptyMap();
        updateViews();
    }

    /** Starts with a selected day (today) in the month view, so a selection always exists. */
    public void setDefaultMonthViewSelectDay() {
        if (selectedCalendar == null) {
            select(CalendarUtil.fromDayNumber(CalendarUtil.today()), false, false, false);
        }
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        select(CalendarUtil.fromDayNumber(CalendarUtil.dayNumber(year, month, day)), false, invokeListener, smoothScroll);
    }

    /** Selects the given day (without telling the listeners), as the scrollToCalendar family does. */
    public void setSelectedCalendar(Calendar calendar) {
        if (calendar == null) return;
        select(CalendarUtil.fromDayNumber(CalendarUtil.dayNumber(calendar)), false, false, false);
    }

    /** Today's year. */
    public int getCurYear() {
        return CalendarUtil.fromDayNumber(CalendarUtil.today()).getYear();
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return CalendarUtil.fromDayNumber(CalendarUtil.today()).getMonth();
    }

    /** Today's day of the month. */
    public int getCurDay() {
        return CalendarUtil.fromDayNumber(CalendarUtil.today()).getDay();
    }

    /** Selects today and tells the listeners. */
    public void scrollToCurrent() {
        select(CalendarUtil.fromDayNumber(CalendarUtil.today()), false, true, false);
    }

    /** Adds the given scheme days (keyed by Calendar.toString()) to the marked ones. */
    public void addSchemeDate(Map<String, Calendar> schemeDates) {
        if (schemeDates == null || schemeDates.isEmpty()) return;
        Map<String, Calendar> map = new HashMap<>(this.schemeDates);
        map.putAll(schemeDates);
        this.schemeDates = map;
        updateViews();
    }

    /** Marks one more day. */
    public void addSchemeDate(Calendar calendar) {
        if (calendar == null) return;
        addSchemeDate(Collections.singletonMap(calendar.toString(), calendar));
    }

    /** Unmarks the given day. */
    public void removeSchemeDate(Calendar calendar) {
        if (calendar == null || !schemeDates.containsKey(calendar.toString())) return;
        Map<String, Calendar> map = new HashMap<>(schemeDates);
        map.remove(calendar.toString());
        schemeDates = map;
        updateViews();
    }

    public boolean isMonthView() {
        return monthView;
    }

    /** Shows the month pager (true) or the week pager (false); used by CalendarLayout. */
    void setMonthView(boolean monthView) {
        if (this.monthView == monthView) return;
        this.monthView = monthView;
        monthPager.setVisibility(monthView ? VISIBLE : GONE);
        weekPager.setVisibility(monthView ? GONE : VISIBLE);
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(monthView);
        }
    }

    void onDayClick(Calendar calendar) {
        if (calendarInterceptListener != null && calendarInterceptListener.onCalendarIntercept(calendar)) {
            calendarInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        select(calendar, true, true, true);
    }

    boolean onDayLongClick(Calendar calendar) {
        if (calendarLongClickListener == null) return false;
        calendarLongClickListener.onCalendarLongClick(calendar);
        if (!preventLongPressedSelected) {
            select(calendar, true, true, true);
        }
        return true;
    }

    private void onMonthPageSelected(int position) {
        int year = CalendarUtil.yearOfMonthPosition(position);
        int month = CalendarUtil.monthOfMonthPosition(position);
        // A page moved to by a selection already holds the selected day.
        if (selectedCalendar.getYear() == year && selectedCalendar.getMonth() == month) return;
        if (monthOrWeekScrollChanged != null) {
            monthOrWeekScrollChanged.onMonthScrollChanged(position > monthPosition(selectedCalendar) ? 1 : -1);
        }
        // A swiped-to month selects today if it holds today, else its first day.
        Calendar today = CalendarUtil.fromDayNumber(CalendarUtil.today());
        int dayNumber = today.getYear() == year && today.getMonth() == month
                ? CalendarUtil.today() : CalendarUtil.dayNumber(year, month, 1);
        select(CalendarUtil.fromDayNumber(dayNumber), false, true, false);
    }

    private void onWeekPageSelected(int position) {
        int first = CalendarUtil.firstDayOfWeekPosition(position, WEEK_START);
        int selected = CalendarUtil.dayNumber(selectedCalendar);
        if (selected >= first && selected < first + 7) return;
        if (monthOrWeekScrollChanged != null) {
            monthOrWeekScrollChanged.onWeekScrollChanged(selected < first ? 1 : -1);
        }
        int today = CalendarUtil.today();
        select(CalendarUtil.fromDayNumber(today >= first && today < first + 7 ? today : first), false, true, false);
    }

    private void select(Calendar calendar, boolean isClick, boolean invokeListener, boolean smoothScroll) {
        Calendar old = selectedCalendar;
        // Set before the pagers move, so their page callbacks see the selection in place.
        selectedCalendar = calendar;
        monthPager.setCurrentItem(monthPosition(calendar), smoothScroll && monthView);
        weekPager.setCurrentItem(weekPosition(calendar), smoothScroll && !monthView);
        updateViews();
        weekBar.onDateSelected(calendar, WEEK_START, isClick);
        if (old == null || old.getYear() != calendar.getYear()) {
            if (yearChangeListener != null) yearChangeListener.onYearChange(calendar.getYear());
        }
        if (old == null || old.getYear() != calendar.getYear() || old.getMonth() != calendar.getMonth()) {
            if (monthChangeListener != null) monthChangeListener.onMonthChange(calendar.getYear(), calendar.getMonth());
        }
        if (old == null || weekPosition(old) != weekPosition(calendar)) {
            if (weekChangeListener != null) {
                weekChangeListener.onWeekChange(CalendarUtil.weekDays(weekPosition(calendar), WEEK_START));
            }
        }
        if (invokeListener && calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void updateViews() {
        for (ViewPager pager : new ViewPager[]{monthPager, weekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                if (child instanceof BaseView) {
                    ((BaseView) child).update();
                }
            }
        }
    }

    private static int monthPosition(Calendar calendar) {
        return CalendarUtil.monthPosition(calendar.getYear(), calendar.getMonth());
    }

    private static int weekPosition(Calendar calendar) {
        return CalendarUtil.weekPosition(CalendarUtil.dayNumber(calendar), WEEK_START);
    }

    /** Pages of months (six weeks each) or of single weeks, made from the configured view classes. */
    private final class GridAdapter extends PagerAdapter {

        private final boolean months;

        GridAdapter(boolean months) {
            this.months = months;
        }

        @Override
        public int getCount() {
            return months ? CalendarUtil.monthCount() : CalendarUtil.weekCount(WEEK_START);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseView view = (BaseView) newView(months ? monthViewClass : weekViewClass);
            List<Calendar> days = months
                    ? CalendarUtil.monthDays(CalendarUtil.yearOfMonthPosition(position),
                    CalendarUtil.monthOfMonthPosition(position), WEEK_START)
                    : CalendarUtil.weekDays(position, WEEK_START);
            view.setup(CalendarView.this, days);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnMonthOrWeekScrollChanged(OnMonthOrWeekScrollChanged listener) {
        monthOrWeekScrollChanged = listener;
    }

    /** With preventLongPressedSelected, a long press is only reported and does not select the day. */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        calendarLongClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    /** There is no year view here, so this listener is never called. */
    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        yearViewChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        calendarInterceptListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** orientation: 1 when swiped to a later month or week, -1 to an earlier one. */
    public interface OnMonthOrWeekScrollChanged {
        void onWeekScrollChanged(int orientation);

        void onMonthScrollChanged(int orientation);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    /** A day for which onCalendarIntercept returns true is not selected; its click goes to onCalendarInterceptClick. */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
