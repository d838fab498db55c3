/*
 * Defines stream and post-composer tracking events for school and district streams. Every subclass
 * goes through the single TrackCommunity constructor, which hands the four strings to Track and
 * then puts a "context" of android, so no subclass sets context itself. Each event pairs with
 * EmptySender.
 */
package com.edmodo.app.track

abstract class TrackCommunity : Track {
    companion object {
        private const val CONTEXT_ANDROID = "android"
    }

    /**
     * The context put runs in the constructor body, after Track's constructor has already received
     * the four strings.
     */
    constructor(productGroup: String, element: String, action: String, name: String) : super(
        productGroup, element, action, name) {
        putString("context", CONTEXT_ANDROID)
    }

    /**
     * School and district classes differ only in product group, and each name joins product group,
     * element and action with underscores.
     */
    class TrackSchoolStreamDisplay:  TrackCommunity(
        "school_stream",
        "stream",
        "display",
        "school_stream_stream_display"),
        EmptySender

    class TrackDistrictStreamDisplay:  TrackCommunity(
        "district_stream",
        "stream",
        "display",
        "district_stream_stream_display"),
        EmptySender

    class TrackSchoolStreamPostComposerDisplay: TrackCommunity(
        "school_stream",
        "post_composer",
        "display",
        "school_stream_post_composer_display"),
        EmptySender

    class TrackDistrictStreamPostComposerDisplay: TrackCommunity(
        "district_stream",
        "post_composer",
        "display",
        "district_stream_post_composer_display"),
        EmptySender

    class TrackSchoolStreamPostComposterSubmit: TrackCommunity(
        "school_stream",
        "post_composer",
        "submit",
        "school_stream_post_composer_submit"),
        EmptySender

    class TrackDistrictStreamPostComposerSubmit: TrackCommunity(
        "district_stream",
        "post_composer",
        "submit",
        "district_stream_post_composer_submit"),
        EmptySender
}
