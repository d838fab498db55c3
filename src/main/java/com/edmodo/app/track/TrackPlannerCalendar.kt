/*
 * Defines the planner calendar analytics events as fixed subclasses of Track, one for each tracked
 * display or click. Each concrete class passes constant category, element, action and name strings
 * to the Track constructor and also implements PlannerCalendarSender. The shared base then adds a
 * context of planner_page after Track's own construction, so every event here carries that key.
 */
package com.edmodo.app.track

/**
 * Abstract, so only the fixed subclasses below can be built; the four parameters go to Track
 * unchanged.
 */
abstract class TrackPlannerCalendar(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    init {
        // Runs after the Track constructor and before any subclass initializer, so the context key
        // is present on every subclass, including the visit_planner ones whose category is not a
        // planner view.
        putString("context", "planner_page")
    }

    /**
     * The name is its own string, not built from the other three; here it equals category, element
     * and action joined by underscores, but DisplayPlannerWeekView's is planner_week_view_display,
     * not planner_week_view_planner_week_view_display.
     */
    class EnterPlanner : TrackPlannerCalendar("planner_page", "planner_page", "display", "planner_page_planner_page_display"), PlannerCalendarSender

    class EnterNoDueDatePlanner : TrackPlannerCalendar("planner_page", "no_due_date_page", "display", "planner_page_no_due_date_page_display"), PlannerCalendarSender

    class DisplayPlannerWeekView : TrackPlannerCalendar("planner_week_view", "planner_week_view", "display", "planner_week_view_display"), PlannerCalendarSender

    class DisplayPlannerMonthView : TrackPlannerCalendar("planner_month_view", "planner_month_view", "display", "planner_month_view_display"), PlannerCalendarSender

    /**
     * Week and month variants of one control share element and action and differ only in category
     * and name, e.g. today_btn/click under planner_week_view or planner_month_view.
     */
    class TodayPlannerByWeek : TrackPlannerCalendar("planner_week_view", "today_btn", "click", "planner_week_view_today_btn_click"), PlannerCalendarSender

    class TodayPlannerByMonth : TrackPlannerCalendar("planner_month_view", "today_btn", "click", "planner_month_view_today_btn_click"), PlannerCalendarSender

    class ClickPlannerListItemByMonth : TrackPlannerCalendar("planner_month_view", "planner_item", "click", "planner_month_view_planner_item_click"), PlannerCalendarSender

    class ClickPlannerListItemByWeek : TrackPlannerCalendar("planner_week_view", "planner_item", "click", "planner_week_view_planner_item_click"), PlannerCalendarSender

    class CreateNewItemByWeekAndCellSpace : TrackPlannerCalendar("planner_week_view", "planner_cell_space", "click", "planner_week_view_cellspace_click"), PlannerCalendarSender

    class CreateNewItemByMonthAndCellSpace : TrackPlannerCalendar("planner_month_view", "planner_cell_space", "click", "planner_month_view_cellspace_click"), PlannerCalendarSender

    class CreateNewItemByWeekAndAddBtn : TrackPlannerCalendar("planner_week_view", "planner_create_btn", "click", "planner_week_view_create_btn_click"), PlannerCalendarSender

    class CreateNewItemByMonthAndAddBtn : TrackPlannerCalendar("planner_month_view", "planner_create_btn", "click", "planner_month_view_create_btn_click"), PlannerCalendarSender

    class CreateNewModal : TrackPlannerCalendar("planner_create_modal", "create_btn", "click", "planner_create_modal_create_btn_click"), PlannerCalendarSender

    class ChangeCurrentTimeRangeByWeekAndPrevious : TrackPlannerCalendar("planner_week_view", "previous_time_btn", "click", "planner_week_view_previous_click"), PlannerCalendarSender

    class ChangeCurrentTimeRangeByWeekAndNext : TrackPlannerCalendar("planner_week_view", "next_time_btn", "click", "planner_week_view_next_time_btn_click"), PlannerCalendarSender

    class ChangeCurrentTimeRangeByMonthAndPrevious : TrackPlannerCalendar("planner_month_view", "previous_time_btn", "click", "planner_month_view_previous_click"), PlannerCalendarSender

    class ChangeCurrentTimeRangeByMonthAndNext : TrackPlannerCalendar("planner_month_view", "next_time_btn", "click", "planner_month_view_next_time_btn_click"), PlannerCalendarSender

    /**
     * The four visit_planner events share category and action and tell the entry point apart only
     * by element: home, overflow_menu, whats_due or weekly_class_whats_due.
     */
    class VisitPlannerByHomeBottomNav : TrackPlannerCalendar("visit_planner", "home", "click", "visit_planner_home_click"), PlannerCalendarSender

    class VisitPlannerByLeftDrawerNav : TrackPlannerCalendar("visit_planner", "overflow_menu", "click", "visit_planner_overflow_menu_click"), PlannerCalendarSender

    class VisitPlannerByWhatsDueList : TrackPlannerCalendar("visit_planner", "whats_due", "click", "visit_planner_whats_due_click"), PlannerCalendarSender

    class VisitPlannerByWeeklyWhatsDueList : TrackPlannerCalendar("visit_planner", "weekly_class_whats_due", "click", "visit_planner_weely_whatsdue_click"), PlannerCalendarSender
}
