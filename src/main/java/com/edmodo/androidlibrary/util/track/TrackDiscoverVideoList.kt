/*
 * Defines the discover video list page events, each a fixed group, element and action triple
 * passed up to TrackDiscoverData. A marker interface on each event picks what extra data it
 * carries. Every instance gets a discover_video_list_page context from the shared init. When no
 * name is passed, toName derives it from the triple.
 */
package com.edmodo.androidlibrary.util.track

sealed class TrackDiscoverVideoList(
    group: String,
    element: String,
    action: String,
    name: String = toName(group, element, action)
) : TrackDiscoverData(group, element, action, name) {

    /**
     * Runs after the superclass constructor for every event, so the context is present before any
     * caller adds its own properties.
     */
    init {
        putString("context", "discover_video_list_page")
    }

    class UnFollowBtn : TrackDiscoverVideoList("disc_video_head", "unfollow_btn", "click"), PublisherIdSender

    class FollowBtn : TrackDiscoverVideoList("disc_video_head", "follow_btn", "click"), PublisherIdSender

    class VideoDisplay : TrackDiscoverVideoList(
        "discover_video_list_page",
        "discover_video_list_page",
        "display",
        "disc_video_list_page_display"
    ), DiscoverVideoDisplaySender

    class VideoLoadMore : TrackDiscoverVideoList(
        "discover_video_list_content_btn",
        "load_more_btn",
        "click",
        "disc_video_list_load_more_btn_click"
    ),
        DiscoverVideoDisplaySender

    class VideoClick : TrackDiscoverVideoList("video_list", "video", "click"), DiscoverVideoItemSender

    class VideoSave : TrackDiscoverVideoList("video", "save_button", "click"), DiscoverVideoItemSender

    /**
     * Uses the same four strings as VideoDisplay, and PopularVideoLoadMore matches VideoLoadMore
     * the same way. Only the sender interface tells each pair apart, so both events in a pair log
     * under one name.
     */
    class PopularVideoDisplay : TrackDiscoverVideoList(
        "discover_video_list_page",
        "discover_video_list_page",
        "display",
        "disc_video_list_page_display"
    ), DiscoverPopularVideoListDisplaySender

    class PopularVideoLoadMore : TrackDiscoverVideoList(
        "discover_video_list_content_btn",
        "load_more_btn",
        "click",
        "disc_video_list_load_more_btn_click"
    ),
        DiscoverPopularVideoListDisplaySender

    class PopularVideoClick : TrackDiscoverVideoList("video_list", "video", "click"), DiscoverPopularVideoListItemSender

    class PopularVideoSave : TrackDiscoverVideoList("video", "save_button", "click"), DiscoverPopularVideoListItemSender

    class PopularVideoShare : TrackDiscoverVideoList("resource_card", "share_button", "click"), DiscoverPopularVideoListItemSender
}
