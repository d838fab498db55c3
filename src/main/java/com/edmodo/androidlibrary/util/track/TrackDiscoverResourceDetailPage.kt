/*
 * Groups the Discover resource detail page events, which all use group
 * "discover_resource_detail_page" and pass explicit short names instead of the toName default. The
 * shared init tags each of them with context "discover_resource_detail_page". The sender interface
 * mixed into each subclass decides what that subclass carries.
 */
package com.edmodo.androidlibrary.util.track

/**
 * The toName default applies only when no name is passed, and every subclass below passes one.
 */
abstract class TrackDiscoverResourceDetailPage(group: String, event: String, action: String, name: String = toName(group, event, action))
    : TrackDiscoverData(group, event, action, name) {
    init {
        putString("context", "discover_resource_detail_page")
    }

    /**
     * Because the name is given explicitly, changing the event or action strings here does not
     * change the reported name.
     */
    class ResourceDetailPageDisplay: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "discover_resource_detail_page", "display", "disc_res_detail_page_display"), DiscoverResourceDetailPageSender
    class ResourceDetailPageSave: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "resource_save_link", "click", "disc_res_detail_save_link_click"), DiscoverResourceDetailPageSender
    class ResourceDetailPageShareInPost: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "resource_share_btn", "click", "disc_res_detail_share_btn_click"), DiscoverResourceDetailPageSender
    class ResourceDetailPageBack: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "resource_back_link", "click", "disc_res_detail_back_link_click"), DiscoverResourceDetailPageSender

    /**
     * These reuse the exact triples and names of the four classes above, and only
     * DiscoverPopularVideoDetailItemSender sets them apart, so both families report under the same
     * names.
     */
    class PopularVideoDetailDisplay: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "discover_resource_detail_page", "display", "disc_res_detail_page_display"), DiscoverPopularVideoDetailItemSender
    class PopularVideoDetailSave: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "resource_save_link", "click", "disc_res_detail_save_link_click"), DiscoverPopularVideoDetailItemSender
    class PopularVideoDetailShareInPost: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "resource_share_btn", "click", "disc_res_detail_share_btn_click"), DiscoverPopularVideoDetailItemSender
    class PopularVideoDetailBack: TrackDiscoverResourceDetailPage("discover_resource_detail_page", "resource_back_link", "click", "disc_res_detail_back_link_click"), DiscoverPopularVideoDetailItemSender

}
