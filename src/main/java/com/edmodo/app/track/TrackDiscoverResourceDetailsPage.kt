/*
 * Defines analytics events for the Discover resource details page. Each nested class passes fixed
 * strings to TrackDiscoverData and implements DiscoverResourceDetailsPageSender. The init adds
 * context "discover_resource_details_page", which equals the group of every event here.
 */
package com.edmodo.app.track

abstract class TrackDiscoverResourceDetailsPage(group: String, event: String,
                                                action: String, name: String):
        TrackDiscoverData(group, event, action, name) {

    init {
        putString("context", "discover_resource_details_page")
    }
    class DiscoverResourceDetailsPageDisplay: TrackDiscoverResourceDetailsPage("discover_resource_details_page",
            "discover_resource_details_page", "display", "disc_res_details_page_display"),
    DiscoverResourceDetailsPageSender


    class DiscoverResourceDetailsCtaClick: TrackDiscoverResourceDetailsPage("discover_resource_details_page",
            "discover_resource_details_cta", "click", "disc_res_details_cta_click")
            ,DiscoverResourceDetailsPageSender

    class DiscoverResourceDetailsSaveClick: TrackDiscoverResourceDetailsPage("discover_resource_details_page",
            "discover_resource_details_save", "click", "disc_res_details_save_click")
            ,DiscoverResourceDetailsPageSender

    class DiscoverResourceDetailsShareClick: TrackDiscoverResourceDetailsPage("discover_resource_details_page",
            "discover_resource_details_share", "click", "disc_res_details_share_click")
            ,DiscoverResourceDetailsPageSender

    /**
     * Social-media sharing has its own event and name, separate from the plain share click above,
     * so the two are counted apart.
     */
    class DiscoverResourceDetailsShareSocialMediaClick: TrackDiscoverResourceDetailsPage("discover_resource_details_page",
            "discover_resource_details_share_social_media", "click", "disc_res_details_share_social_click")
            ,DiscoverResourceDetailsPageSender

    /**
     * The collection details and see-all pages use the same nested class name and the same event
     * "back_btn". The group, context and name keep these events distinct.
     */
    class DiscoverBackBtnClick : TrackDiscoverResourceDetailsPage("discover_resource_details_page",
            "back_btn", "click", "disc_res_details_back_btn_click")
            ,DiscoverResourceDetailsPageSender

}
