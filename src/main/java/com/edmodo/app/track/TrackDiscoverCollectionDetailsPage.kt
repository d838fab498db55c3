/*
 * Defines the analytics events fired from the collection details page. Each nested class passes
 * one fixed group, event, action and name, and implements DiscoverCollectionDetailsPageSender. The
 * shared init tags every instance with a context string equal to the group each subclass passes.
 */
package com.edmodo.app.track

abstract class TrackDiscoverCollectionDetailsPage(group: String, event: String,
                                                  action: String, name: String):
        TrackDiscoverData(group, event, action, name) {

    init {
        // Kotlin runs this after the TrackDiscoverData and Track constructors, so the context is
        // added once the base is built and before any nested subclass body runs.
        putString("context", "collection_details_page")
    }
    class DiscoverResourceDetailsPageDisplay: TrackDiscoverCollectionDetailsPage("collection_details_page",
            "collection_details_page", "display", "collection_details_page_display"),
    DiscoverCollectionDetailsPageSender


    class DiscoverCollectionDetailsShareClick: TrackDiscoverCollectionDetailsPage("collection_details_page",
            "collection_details_share", "click", "collection_details_share_click")
            ,DiscoverCollectionDetailsPageSender

    class DiscoverCollectionDetailsFeedbackClick: TrackDiscoverCollectionDetailsPage("collection_details_page",
            "collection_details_feedback", "click", "collection_details_feedback_click")
            ,DiscoverCollectionDetailsPageSender

    class DiscoverBackBtnClick : TrackDiscoverCollectionDetailsPage("collection_details_page",
            "back_btn", "click", "collection_details_back_btn_click")
            ,DiscoverCollectionDetailsPageSender
}
