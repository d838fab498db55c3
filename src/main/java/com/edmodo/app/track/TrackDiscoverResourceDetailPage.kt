/*
 * Defines analytics events for the Discover resource detail page, with context
 * "discover_resource_detail_page". That context differs from TrackDiscoverResourceDetailsPage's
 * only by the missing "s", so the two must not be swapped. Display, save, share and back events
 * come in two sets. The ResourceDetailPage classes implement DiscoverResourceDetailPageSender, and
 * the PopularVideoDetail classes implement DiscoverPopularVideoDetailItemSender.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource

abstract class TrackDiscoverResourceDetailPage(group: String, event: String,
                                      action: String, name: String):
        TrackDiscoverData(group, event, action, name){

    init {
        putString("context", "discover_resource_detail_page")
    }

    class ResourceDetailPageDisplay: TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "discover_resource_detail_page", "display", "disc_res_detail_page_display"),
            DiscoverResourceDetailPageSender {

    }

    class ResourceDetailPageSave: TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "resource_save_link", "click", "disc_res_detail_save_link_click"),
    DiscoverResourceDetailPageSender


    class ResourceDetailPageShareInPost : TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "resource_share_btn", "click", "disc_res_detail_share_btn_click"),
            DiscoverResourceDetailPageSender

    class ResourceDetailPageBack : TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "resource_back_link", "click", "disc_res_detail_back_link_click"),
            DiscoverResourceDetailPageSender


    /**
     * This class carries exactly the same group, event, action and name as
     * ResourceDetailPageDisplay. The three PopularVideoDetail classes below mirror their
     * ResourceDetailPage counterparts in the same way. Only the sender interface tells the two
     * sets apart, so changing a string in one set without the other makes them report differently.
     */
    class PopularVideoDetailDisplay : TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "discover_resource_detail_page", "display", "disc_res_detail_page_display"),
            DiscoverPopularVideoDetailItemSender

    class PopularVideoDetailSave : TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "resource_save_link", "click", "disc_res_detail_save_link_click"),
            DiscoverPopularVideoDetailItemSender

    class PopularVideoDetailShareInPost : TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "resource_share_btn", "click", "disc_res_detail_share_btn_click"),
            DiscoverPopularVideoDetailItemSender


    class PopularVideoDetailBack : TrackDiscoverResourceDetailPage("discover_resource_detail_page",
            "resource_back_link", "click", "disc_res_detail_back_link_click"),
            DiscoverPopularVideoDetailItemSender

}
