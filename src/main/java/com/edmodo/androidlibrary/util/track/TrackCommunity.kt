/*
 * Declares school and district stream events for stream display and the post composer's display
 * and submit, each sent through EmptySender. The init block sets context to android for every
 * subclass before its own construction finishes.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackCommunity(g: String, e: String, a: String) : Track(g, e, a) {
    init {
        putString("context", "android")
    }

    /**
     * Each school and district pair differs only in the first label, school_stream or
     * district_stream, while the second and third labels give the screen part and action.
     */
    class TrackSchoolStreamDisplay : TrackCommunity("school_stream", "stream", "display"), EmptySender
    class TrackDistrictStreamDisplay : TrackCommunity("district_stream", "stream", "display"), EmptySender
    class TrackSchoolStreamPostComposerDisplay : TrackCommunity("school_stream", "post_composer", "display"), EmptySender
    class TrackDistrictStreamPostComposerDisplay : TrackCommunity("district_stream", "post_composer", "display"), EmptySender
    class TrackSchoolStreamPostComposterSubmit : TrackCommunity("school_stream", "post_composer", "submit"), EmptySender
    class TrackDistrictStreamPostComposerSubmit : TrackCommunity("district_stream", "post_composer", "submit"), EmptySender
}
