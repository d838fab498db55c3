/*
 * Defines share-modal analytics events for Discover screens as fixed-label subclasses of
 * TrackDiscoverData. Each nested class passes a constant page, element, action and name to the
 * abstract base, whose init block then adds context resource_share_modal, so every subclass
 * carries the same context. Each subclass also implements DiscoverShareModalSender.
 */
package com.edmodo.app.track

abstract class TrackDiscoverShareModal(
        page: String,
        element: String,
        action: String,
        name: String
): TrackDiscoverData(page, element, action, name) {

    /**
     * Runs after the TrackDiscoverData constructor has received the four strings, so the context
     * entry is added on top of whatever that constructor sets up; no subclass adds an init of its
     * own.
     */
    init {
        putString("context", "resource_share_modal")
    }

    /**
     * The display events differ by page only: discover_page, collection_details_page and
     * discover_resource_details_page each get their own class, with element share_modal and action
     * display.
     */
    class DiscoverShareModalDisplay: TrackDiscoverShareModal(
            "discover_page",
            "share_modal",
            "display",
            "disc_home_share_modal_display"), DiscoverShareModalSender

    class DiscoverCollectionShareModalDisplay: TrackDiscoverShareModal(
            "collection_details_page",
            "share_modal",
            "display",
            "collection_details_share_modal_display"), DiscoverShareModalSender

    class DiscoverResourceShareModalDisplay: TrackDiscoverShareModal(
            "discover_resource_details_page",
            "share_modal",
            "display",
            "disc_res_details_share_modal_display"), DiscoverShareModalSender

    class DiscoverShareModalBtnClick: TrackDiscoverShareModal(
            "discover_page",
            "share_modal_share_btn",
            "click",
            "disc_home_share_modal_click"), DiscoverShareModalSender

    class DiscoverSeeAllShareModalBtnClick: TrackDiscoverShareModal(
            "discover_see_all_page",
            "share_modal_share_btn",
            "click",
            "disc_see_all_share_modal_click"), DiscoverShareModalSender

    class DiscoverCollectionShareModalBtnClick: TrackDiscoverShareModal(
            "collection_details_page",
            "share_modal_share_btn",
            "click",
            "collection_details_share_modal_click"), DiscoverShareModalSender

    class DiscoverResourceShareModalBtnClick: TrackDiscoverShareModal(
            "discover_resource_details_page",
            "share_modal_share_btn",
            "click",
            "disc_res_details_share_modal_click"), DiscoverShareModalSender

    /**
     * Unlike the other share button clicks, this one reports share_modal as its page rather than a
     * discover or details page.
     */
    class DiscoverModalShareModalBtnClick: TrackDiscoverShareModal(
        "share_modal",
        "share_modal_share_btn",
        "click",
        "share_modal_share_click"), DiscoverShareModalSender

    /**
     * This and the next class have identical page, element and action strings, so only the name
     * separates the resource close event from the collection close event.
     */
    class DiscoverShareModalXBtnClick: TrackDiscoverShareModal(
            "share_modal",
            "share_modal_x_btn",
            "click",
            "res_share_modal_x_btn_click"), DiscoverShareModalSender

    class DiscoverCollectionShareModalXBtnClick: TrackDiscoverShareModal(
            "share_modal",
            "share_modal_x_btn",
            "click",
            "collection_share_modal_x_btn_click"), DiscoverShareModalSender
}
