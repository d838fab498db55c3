package com.edmodo.androidlibrary.util.track

/**
 * Each subclass fixes category, event and action as literals; name defaults to toName(category,
 * event, action) unless a subclass passes its own, as the week and month view displays, cell
 * space, add button and previous clicks do. Changing any literal changes the event reported, so
 * keep them in step with whatever consumes these events.
 */
abstract class TrackPlannerCalendar(
    category: String,
    event: String,
    action: String,
    name: String = toName(category, event, action)
) : Track(category, event, action, name) {

  /**
   * Runs once per instance, before any subclass init block, so every planner event carries context
   * "planner_page", including the week and month view ones and the visit_planner entries reached
   * from home or the drawer.
   */
  init {
    putString("context", "planner_page")
  }

  /**
   * Track Planner Calendar events.
   * */

  // Context: main planner page; Planner page displays.
  class EnterPlanner : TrackPlannerCalendar("planner_page", "planner_page", "display"),
      PlannerCalendarSender

  // Context: no-due-date planner page; Planner page with no to-dos displays.
  class EnterNoDueDatePlanner : TrackPlannerCalendar("planner_page", "no_due_date_page", "display"),
      PlannerCalendarSender

  // Context: planner by week view; Planner by week view displays.
  class DisplayPlannerWeekView : TrackPlannerCalendar("planner_week_view", "planner_week_view", "display", "planner_week_view_display"),
      PlannerCalendarSender

  // Context: planner month week view; Planner by month view displays.
  class DisplayPlannerMonthView : TrackPlannerCalendar("planner_month_view", "planner_month_view", "display", "planner_month_view_display"),
      PlannerCalendarSender

  // Context: planner by week view; User clicks today button.
  class TodayPlannerByWeek : TrackPlannerCalendar("planner_week_view", "today_btn", "click"),
      PlannerCalendarSender

  // Context: planner by month view; User clicks today button.
  class TodayPlannerByMonth : TrackPlannerCalendar("planner_month_view", "today_btn", "click"),
      PlannerCalendarSender

  // Context: planner month view; User clicks a planner item.
  class ClickPlannerListItemByMonth : TrackPlannerCalendar("planner_month_view", "planner_item", "click"),
      PlannerCalendarSender

  // Context: planner week view; User clicks a planner item.
  class ClickPlannerListItemByWeek : TrackPlannerCalendar("planner_week_view", "planner_item", "click"),
      PlannerCalendarSender

  // Context: planner week view; User clicks a cell space to create a new item.
  class CreateNewItemByWeekAndCellSpace : TrackPlannerCalendar("planner_week_view", "planner_cell_space", "click", "planner_week_view_cellspace_click"),
      PlannerCalendarSender

  // Context: planner month view; User clicks a cell space to create a new item.
  class CreateNewItemByMonthAndCellSpace : TrackPlannerCalendar("planner_month_view", "planner_cell_space", "click", "planner_month_view_cellspace_click"),
      PlannerCalendarSender

  // Context: planner week view; User clicks add button to create a new item.
  class CreateNewItemByWeekAndAddBtn : TrackPlannerCalendar("planner_week_view", "planner_create_btn", "click", "planner_week_view_create_btn_click"),
      PlannerCalendarSender

  // Context: planner month view; User clicks add button to create a new item.
  class CreateNewItemByMonthAndAddBtn : TrackPlannerCalendar("planner_month_view", "planner_create_btn", "click", "planner_month_view_create_btn_click"),
      PlannerCalendarSender

  // Context: create new modal; User submits the modal.
  class CreateNewModal : TrackPlannerCalendar("planner_create_modal", "create_btn", "submit"),
      PlannerCalendarSender

  // Context: planner by week view; User clicks previous time button.
  class ChangeCurrentTimeRangeByWeekAndPrevious : TrackPlannerCalendar("planner_week_view", "previous_time_btn", "click", "planner_week_view_previous_click"),
      PlannerCalendarSender

  // Context: planner by week view; User clicks next time button.
  class ChangeCurrentTimeRangeByWeekAndNext : TrackPlannerCalendar("planner_week_view", "next_time_btn", "click"),
      PlannerCalendarSender

  // Context: planner by month view; User clicks previous time button.
  class ChangeCurrentTimeRangeByMonthAndPrevious : TrackPlannerCalendar("planner_month_view", "previous_time_btn", "click", "planner_month_view_previous_click"),
      PlannerCalendarSender

  // Context: planner by month view; User clicks next time button.
  class ChangeCurrentTimeRangeByMonthAndNext : TrackPlannerCalendar("planner_month_view", "next_time_btn", "click"),
      PlannerCalendarSender

  // Context: home; User clicks on the planner navigation button of the bottom nav bar.
  class VisitPlannerByHomeBottomNav : TrackPlannerCalendar("visit_planner", "home", "click"),
      PlannerCalendarSender

  // Context: left drawer; User clicks on the planner navigation button of the left drawer.
  class VisitPlannerByLeftDrawerNav : TrackPlannerCalendar("visit_planner", "overflow_menu", "click"),
      PlannerCalendarSender

  // Context: class what's due; User clicks on a planner icon within the what's due list
  // from the class homepage.
  class VisitPlannerByWhatsDueList : TrackPlannerCalendar("visit_planner", "whats_due", "click"),
      PlannerCalendarSender

  // Context: weekly what's due; User clicks on a planner icon within the weekly what's due list
  // from the class homepage.
  class VisitPlannerByWeeklyWhatsDueList : TrackPlannerCalendar("visit_planner", "weekly_class_whats_due", "click", "visit_planner_weely_whatsdue_click"),
      PlannerCalendarSender
}
