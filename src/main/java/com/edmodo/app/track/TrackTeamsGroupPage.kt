/*
 * Defines the teams create-event events on a group page; the base init tags each with context
 * group_page.
 */
package com.edmodo.app.track

abstract class TrackTeamsGroupPage(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    init {
        putString("context", "group_page")
    }

    class TeamsCreateEventModalDisplay : TrackTeamsGroupPage("teams", "create_event_modal", "display", "group_teams_event_modal_display"), FromSender

    /**
     * Unlike the modal display event, which uses FromSender, the close click uses EmptySender.
     */
    class TeamsCreateEventCloseBtnClick : TrackTeamsGroupPage("teams", "create_event_close_button", "click", "group_teams_create_event_close_btn_click"), EmptySender
}
