/*
 * Sends a tracking event through the implementing Track tagging the stream tab view and the given
 * fab action type.
 */
package com.edmodo.androidlibrary.util.track

interface ActionMainStreamFabClickSender {

    fun send(fabActionType: String?) {
        val track = this as Track
        track.putString("product_view", "tab_1_stream")
        track.putString("fab_action_type", fabActionType)
        track.send()
    }

}
