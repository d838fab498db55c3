package com.edmodo.app.track

/**
 * Sealed root of all tracked events; the four strings pass straight to TrackingData, and
 * subclasses must live in this package and module.
 */
sealed class Track : TrackingData {

    constructor(g: String, e: String, a: String, name: String) : super(g, e, a, name)

    /**
     * With null default properties the event carries no user, locale or app fields.
     */
    constructor(g: String, e: String, a: String, name: String,
            defaultProperties: DefaultTrackingProperties?) : super(g, e, a, name, defaultProperties)
}
