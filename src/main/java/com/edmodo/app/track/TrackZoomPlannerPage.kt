/*
 * Defines Zoom create-event modal tracking for the planner page, stamping context planner_page in
 * the shared init. Both events use EmptySender, and their event names carry a planner prefix that
 * sets them apart from the group-page events.
 */
package com.edmodo.app.track

abstract class TrackZoomPlannerPage (
        productGroup: String,
        visualElement: String,
        trackingAction: String,
        firebaseEventName: String
) : Track(productGroup, visualElement, trackingAction, firebaseEventName) {

    init {
        putString("context", "planner_page")
    }

    class ZoomCreateEventModalDisplay
        : TrackZoomPlannerPage("zoom",
            "create_event_modal",
            "display",
            "planner_zoom_event_modal_display"), EmptySender

    class ZoomCreateEventCloseBtnClick
        : TrackZoomPlannerPage("zoom",
            "create_event_close_button",
            "click",
            "planner_zoom_create_close_btn_click"), EmptySender
}
