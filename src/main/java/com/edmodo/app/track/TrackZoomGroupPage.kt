/*
 * Defines Zoom create-event tracking from the group page, and the init block stamps context
 * group_page on both events. The modal display event mixes in FromSender, while the close-button
 * click mixes in EmptySender.
 */
package com.edmodo.app.track

abstract class TrackZoomGroupPage(
        productGroup: String,
        visualElement: String,
        trackingAction: String,
        firebaseEventName: String
) : Track(productGroup, visualElement, trackingAction, firebaseEventName) {

    init {
        putString("context", "group_page")
    }

    class ZoomCreateEventModalDisplay
        : TrackZoomGroupPage("zoom",
            "create_event_modal",
            "display",
            "group_zoom_event_modal_display"), FromSender

    class ZoomCreateEventCloseBtnClick
        : TrackZoomGroupPage("zoom",
            "create_event_close_button",
            "click",
            "group_zoom_create_event_close_btn_click"), EmptySender
}
