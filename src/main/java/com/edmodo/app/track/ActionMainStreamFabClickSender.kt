/*
 * Tracks a main stream FAB click, tagged with a fixed stream product view and the action type.
 */
package com.edmodo.app.track

internal interface ActionMainStreamFabClickSender : ITrackingData {
    fun send(fabActionType: String?) = send(this) {
        putString("product_view", "tab_1_stream")
        putString("fab_action_type", fabActionType)
    }
}
