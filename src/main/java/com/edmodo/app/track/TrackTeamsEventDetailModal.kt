/*
 * Defines the teams events raised from the event detail modal; the base init adds context
 * event_detail_modal after Track is built, and each button subclass fixes category teams and
 * implements FromSender.
 */
package com.edmodo.app.track

abstract class TrackTeamsEventDetailModal(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    init {
        putString("context", "event_detail_modal")
    }

    class TeamsJoinBtnClick : TrackTeamsEventDetailModal("teams", "join_button", "click", "teams_join_button_click"), FromSender

    class TeamsEditBtnClick : TrackTeamsEventDetailModal("teams", "edit_button", "click", "teams_edit_button_click"), FromSender

    class TeamsDeleteBtnClick : TrackTeamsEventDetailModal("teams", "delete_button", "click", "teams_delete_button_click"), FromSender
}
