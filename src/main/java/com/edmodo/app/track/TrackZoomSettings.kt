/*
 * Defines tracking for Zoom settings interactions, tagging each event with context zoom_settings
 * in the shared init. Each subclass fixes the four identifiers given to Track, including its own
 * event name, and mixes in EmptySender.
 */
package com.edmodo.app.track

abstract class TrackZoomSettings(
        productGroup: String,
        visualElement: String,
        trackingAction: String,
        firebaseEventName: String
) : Track(productGroup, visualElement, trackingAction, firebaseEventName)  {

    init {
        putString("context", "zoom_settings")
    }

    class ZoomSettingsChangeClick
        : TrackZoomSettings("zoom",
            "zoom_settings_dropdown",
            "click",
            "zoom_settings_change_click"), EmptySender

    class ZoomSettingsWatingRoomDisabledClick
        : TrackZoomSettings("zoom",
            "enable_waiting_room_checkbox",
            "click",
            "disable_waiting_room_checkbox_click"), EmptySender
}
