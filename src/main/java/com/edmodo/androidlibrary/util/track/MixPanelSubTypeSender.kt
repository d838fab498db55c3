/*
 * Sends the implementing TrackMixPanel with the resource type and sub type, each added only when
 * it is not null.
 */
package com.edmodo.androidlibrary.util.track

interface MixPanelSubTypeSender {
    fun send(type: String?, subType: String?) {
        with(this as TrackMixPanel) {
            type?.let { putString("event_resource_type", it) }
            subType?.let { putString("event_resource_sub_type", it) }
            send()
        }
    }
}
