/*
 * Defines the analytics events for the Discover home page, each a nested class with fixed group,
 * event, action and name strings. Every event here uses group "discover_page", and the init adds
 * the matching context. The page display, see-all and resource-card events implement
 * DiscoverPageSender. The two collection events implement DiscoverPageCollectionSender instead.
 */
package com.edmodo.app.track

abstract class TrackDiscoverHomePage(group: String, event: String,
                                     action: String, name: String):
        TrackDiscoverData(group, event, action, name) {

    init {
        // Set on every home-page event after the base constructors run, so subclasses never pass
        // it themselves.
        putString("context", "discover_page")
    }
    /**
     * This is the only "display" action in this class; every other event here is a "click".
     */
    class DiscoverPageDisplay: TrackDiscoverHomePage("discover_page",
            "discover_page", "display", "disc_home_page_display"),
            DiscoverPageSender


    class DiscoverPageSeeAllBtnClick : TrackDiscoverHomePage("discover_page",
            "discover_page_see_all_btn", "click", "disc_home_see_all_btn_click")
    ,DiscoverPageSender


    class DiscoverResourceCardThumbnailClick: TrackDiscoverHomePage("discover_page",
            "resource_card_thumbnail", "click", "disc_home_res_card_thumb_click")
    ,DiscoverPageSender


    class DiscoverResourceCardCtaClick: TrackDiscoverHomePage("discover_page",
            "resource_card_cta", "click", "disc_home_res_card_cta_click")
    ,DiscoverPageSender


    class DiscoverResourceCardTitleClick : TrackDiscoverHomePage("discover_page",
            "resource_card_title", "click", "disc_home_res_card_title_click")
    ,DiscoverPageSender


    class DiscoverResourceCardSaveClick: TrackDiscoverHomePage("discover_page",
            "resource_card_save", "click", "disc_home_res_card_save_click")
    ,DiscoverPageSender


    class DiscoverResourceCardShareClick: TrackDiscoverHomePage("discover_page",
            "resource_card_share", "click", "disc_home_res_card_share_click")
    ,DiscoverPageSender


    class DiscoverPageCollectionShareClick : TrackDiscoverHomePage("discover_page",
            "discover_page_collection_share", "click", "disc_home_collection_share_click"),
    DiscoverPageCollectionSender


    class DiscoverPageCollectionCtaClick : TrackDiscoverHomePage("discover_page",
            "discover_page_collection_cta", "click", "disc_home_collection_cta_click")
            , DiscoverPageCollectionSender

}
