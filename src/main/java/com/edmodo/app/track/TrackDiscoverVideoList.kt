/*
 * Defines analytics events for the Discover video list as fixed-label subclasses of
 * TrackDiscoverData, each given context discover_video_list_page by the shared init block. The
 * nested classes form two groups, plain video-list events and Popular ones. Each implements one of
 * several sender interfaces, and for a few pairs that interface is the only thing that separates
 * them.
 */
package com.edmodo.app.track

abstract class TrackDiscoverVideoList(
        page: String,
        element: String,
        action: String,
        name: String
): TrackDiscoverData(page, element, action, name) {

    init {
        putString("context", "discover_video_list_page")
    }

    /**
     * Follow and unfollow share page disc_video_head and action click and differ only in element
     * and name; both implement PublisherIdSender.
     */
    class UnFollowBtn: TrackDiscoverVideoList("disc_video_head",
            "unfollow_btn",
            "click",
            "disc_video_head_unfollow_btn_click"), PublisherIdSender

    class FollowBtn: TrackDiscoverVideoList("disc_video_head",
            "follow_btn",
            "click",
            "disc_video_head_follow_btn_click"), PublisherIdSender

    class VideoDisplay: TrackDiscoverVideoList("discover_video_list_page",
            "discover_video_list_page",
            "display",
            "disc_video_list_page_display"), DiscoverVideoDisplaySender

    class VideoLoadMore: TrackDiscoverVideoList("discover_video_list_content_btn",
            "load_more_btn",
            "click",
            "disc_video_list_load_more_btn_click"), DiscoverVideoDisplaySender

    class VideoClick: TrackDiscoverVideoList("video_list",
            "video",
            "click",
            "video_list_video_click"), DiscoverVideoItemSender

    class VideoSave: TrackDiscoverVideoList("video",
            "save_button",
            "click",
            "video_save_button_click"), DiscoverVideoItemSender

    /**
     * PopularVideoDisplay, PopularVideoLoadMore, PopularVideoClick and PopularVideoSave pass
     * exactly the same four strings as VideoDisplay, VideoLoadMore, VideoClick and VideoSave, so
     * code that must tell them apart has to go by class or sender interface, not by the name
     * string.
     */
    class PopularVideoDisplay: TrackDiscoverVideoList("discover_video_list_page",
            "discover_video_list_page",
            "display",
            "disc_video_list_page_display"), DiscoverPopularVideoListDisplaySender

    class PopularVideoLoadMore: TrackDiscoverVideoList("discover_video_list_content_btn",
            "load_more_btn",
            "click",
            "disc_video_list_load_more_btn_click"), DiscoverPopularVideoListDisplaySender

    class PopularVideoClick: TrackDiscoverVideoList("video_list",
            "video",
            "click",
            "video_list_video_click"), DiscoverPopularVideoListItemSender

    class PopularVideoSave: TrackDiscoverVideoList("video",
            "save_button",
            "click",
            "video_save_button_click"), DiscoverPopularVideoListItemSender

    class PopularVideoShare: TrackDiscoverVideoList("resource_card",
            "share_button",
            "click",
            "resource_card_share_button_click"), DiscoverPopularVideoListItemSender

}
