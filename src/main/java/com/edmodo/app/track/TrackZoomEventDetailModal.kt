/*
 * Defines click events for the join, edit and delete buttons of the Zoom event detail modal. The
 * base init tags every instance with context event_detail_modal, and each subclass only fixes the
 * four identifiers handed to Track.
 */
package com.edmodo.app.track

abstract class TrackZoomEventDetailModal(
        productGroup: String,
        visualElement: String,
        trackingAction: String,
        firebaseEventName: String
) : Track(productGroup, visualElement, trackingAction, firebaseEventName) {

    init {
        putString("context", "event_detail_modal")
    }

    class ZoomJoinBtnClick
        : TrackZoomEventDetailModal("zoom",
            "join_button",
            "click",
            "zoom_join_button_click"), FromSender

    class ZoomEditBtnClick
        : TrackZoomEventDetailModal("zoom",
            "edit_button",
            "click",
            "zoom_edit_button_click"), FromSender

    class ZoomDeleteBtnClick
        : TrackZoomEventDetailModal("zoom",
            "delete_button",
            "click",
            "zoom_delete_button_click"), FromSender
}
