/*
 * Defines analytics events for the Discover see-all page: one page display, five resource-card
 * clicks and one back click, each implementing DiscoverSeeAllPageSender. The init tags them all
 * with context "discover_see_all_page", the same string they use as their group.
 */
package com.edmodo.app.track

abstract class TrackDiscoverSeeAllPage(group: String, event: String,
                                       action: String, name: String):
        TrackDiscoverData(group, event, action, name) {

    init {
        // This runs after the base constructors, so every subclass gets the context without
        // passing it.
        putString("context", "discover_see_all_page")
    }
    class DiscoverSeeAllPageDisplay: TrackDiscoverSeeAllPage("discover_see_all_page",
            "discover_see_all_page", "display", "disc_see_all_page_display"),
    DiscoverSeeAllPageSender


    /**
     * The resource-card events reuse the home page's event strings, such as
     * "resource_card_thumbnail". Only the group, the context and the "disc_see_all_" name prefix
     * set them apart from TrackDiscoverHomePage's events.
     */
    class DiscoverResourceCardThumbnailClick: TrackDiscoverSeeAllPage("discover_see_all_page",
            "resource_card_thumbnail", "click", "disc_see_all_res_card_thumb_click")
            ,DiscoverSeeAllPageSender


    class DiscoverResourceCardCtaClick: TrackDiscoverSeeAllPage("discover_see_all_page",
            "resource_card_cta", "click", "disc_see_all_res_card_cta_click")
            ,DiscoverSeeAllPageSender


    class DiscoverResourceCardTitleClick: TrackDiscoverSeeAllPage("discover_see_all_page",
            "resource_card_title", "click", "disc_see_all_res_card_title_click")
            ,DiscoverSeeAllPageSender


    class DiscoverResourceCardSaveClick: TrackDiscoverSeeAllPage("discover_see_all_page",
            "resource_card_save", "click", "disc_see_all_res_card_save_click")
            ,DiscoverSeeAllPageSender


    class DiscoverResourceCardShareClick: TrackDiscoverSeeAllPage("discover_see_all_page",
            "resource_card_share", "click", "disc_see_all_res_card_share_click")
            ,DiscoverSeeAllPageSender

    class DiscoverBackBtnClick : TrackDiscoverSeeAllPage("discover_see_all_page",
            "back_btn", "click", "disc_see_all_back_btn_click")
            ,DiscoverSeeAllPageSender


}
