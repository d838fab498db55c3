/*
 * Defines the teams create-event events on the planner page, tagged context planner_page. The
 * class names match TrackTeamsGroupPage's, but the name strings differ and both use EmptySender.
 */
package com.edmodo.app.track

abstract class TrackTeamsPlannerPage(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    init {
        putString("context", "planner_page")
    }

    class TeamsCreateEventModalDisplay : TrackTeamsPlannerPage("teams", "create_event_modal", "display", "planner_teams_event_modal_display"), EmptySender

    class TeamsCreateEventCloseBtnClick : TrackTeamsPlannerPage("teams", "create_event_close_button", "click", "planner_teams_create_close_btn_click"), EmptySender
}
