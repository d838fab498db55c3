/*
 * Defines the tracking events for the new-features announcement modal. The shared constructor
 * passes each event's four fixed strings to Track, then puts a "context" of new_features_modal.
 */
package com.edmodo.app.track

abstract class TrackAnnouncementModal : Track {
    companion object {
        private const val CONTEXT_MODAL = "new_features_modal"
    }

    constructor(productGroup: String, element: String, action: String, name: String) : super(
        productGroup, element, action, name) {
        putString("context", CONTEXT_MODAL)
    }

    class ModalDisplay: TrackAnnouncementModal("new_features",
        "new_features_modal", "display",
        "new_features_new_features_modal_display"),
        EmptySender

    class LearnMoreClick: TrackAnnouncementModal("new_features",
        "learn_more_btn", "click", "new_features_learn_more_btn_click"),
        EmptySender

    class WhatsNewClick: TrackAnnouncementModal("new_features",
        "whats_new_btn", "click", "new_features_whats_new_btn_click"),
        EmptySender {
        init {
            // This init runs after the TrackAnnouncementModal constructor body, so this "context"
            // put comes second, after the modal context.
            putString("context", "profile_dropdown_menu")
        }
    }
}
