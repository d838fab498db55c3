/*
 * Declares parent-facing tracking events for the dashboard, post stream, what's due pages,
 * messages page, profile views and quizzes. Each class passes four literals to Track, gets context
 * "android" from the constructor body, and implements EmptySender.
 */
package com.edmodo.app.track

abstract class TrackParents : Track {

    /**
     * TrackParentInvite uses the same "android" context, so context alone does not tell the two
     * families apart; group and name do.
     */
    constructor(group: String, event: String, action: String, name: String) : super(group, event, action, name) {
        putString("context", "android")
    }

    /**
     * Each name is group, event and action joined by underscores, which repeats "dashboard"
     * because the event itself starts with the group.
     */
    class TrackDashboardLateClick : TrackParents("dashboard", "dashboard_late",
            "click", "dashboard_dashboard_late_click"), EmptySender

    /* Dashboard Parent */
    class TrackDashboardUpcomingClick : TrackParents("dashboard", "dashboard_upcoming",
            "click", "dashboard_dashboard_upcoming_click"), EmptySender

    class TrackDashboardCompletedClick : TrackParents("dashboard", "dashboard_completed",
            "click", "dashboard_dashboard_completed_click"), EmptySender

    class TrackPostStream : TrackParents("post_stream", "post_stream",
            "display", "post_stream_post_stream_display"), EmptySender


    class TrackDuePageDisplay : TrackParents("whats_due", "whats_due_page",
            "display", "whats_due_whats_due_page_display"), EmptySender

    class TrackDueUpcomingDisplay : TrackParents("whats_due", "whats_due_upcoming",
            "display", "whats_due_whats_due_upcoming_display"), EmptySender

    class TrackDueCompletedDisplay : TrackParents("whats_due", "whats_due_completed",
            "display", "whats_due_whats_due_completed_display"), EmptySender

    class TrackDueTeacherClick : TrackParents("whats_due", "message_teacher_btn",
            "click", "whats_due_message_teacher_btn_click"), EmptySender

    class TrackMobileDisplay : TrackParents("mobile_pages", "messages_page",
            "display", "mobile_pages_messages_page_display"), EmptySender

    /**
     * These names follow the same joined pattern, so changing any of the three parts means editing
     * the name literal too.
     */
    class ParentViewsProfileProfileScreenDisplay: TrackParents(
        "parent_views_profile", "screen","display",
        "parent_views_profile_screen_display"), EmptySender

    class ParentViewsProfileNudgeButtonClick: TrackParents(
        "parent_views_profile", "nudge_button", "click",
        "parent_views_profile_nudge_button_click"), EmptySender

    class ParentsParentOpensQuizzesDisplay: TrackParents(
        "parents", "parent_opens_quizzes", "display",
        "parents_parent_opens_quizzes_display"), EmptySender

}
