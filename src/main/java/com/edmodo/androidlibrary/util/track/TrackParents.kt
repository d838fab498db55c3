/*
 * Defines parent-facing tracking events across the dashboard, post stream, whats_due, messages and
 * profile screens. The base forwards group, event and action to Track and sets context to
 * "android" in init, and each of the twelve nested classes implements EmptySender.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackParents (g: String, e: String, a: String) : Track(g, e, a) {

    init {
        putString("context", "android")
    }

    /**
     * The three dashboard clicks differ only in their event string: late, upcoming or completed.
     */
    class TrackDashboardLateClick: TrackParents("dashboard", "dashboard_late", "click"), EmptySender
    class TrackDashboardUpcomingClick: TrackParents("dashboard", "dashboard_upcoming", "click"), EmptySender
    class TrackDashboardCompletedClick: TrackParents("dashboard", "dashboard_completed", "click"), EmptySender
    class TrackPostStream: TrackParents("post_stream", "post_stream", "display"), EmptySender
    class TrackDuePageDisplay: TrackParents("whats_due", "whats_due_page", "display"), EmptySender
    class TrackDueUpcomingDisplay: TrackParents("whats_due", "whats_due_upcoming", "display"), EmptySender
    class TrackDueCompletedDisplay: TrackParents("whats_due", "whats_due_completed", "display"), EmptySender
    class TrackDueTeacherClick: TrackParents("whats_due", "message_teacher_btn", "click"), EmptySender
    class TrackMobileDisplay: TrackParents("mobile_pages", "messages_page", "display"), EmptySender
    /**
     * Group parent_views_profile covers both the profile screen display and the nudge button click
     * below it.
     */
    class ParentViewsProfileProfileScreenDisplay: TrackParents("parent_views_profile", "screen", "display"), EmptySender
    class ParentViewsProfileNudgeButtonClick: TrackParents("parent_views_profile", "nudge_button", "click"), EmptySender
    class ParentsParentOpensQuizzesDisplay: TrackParents("parents", "parent_opens_quizzes", "display"), EmptySender
}
