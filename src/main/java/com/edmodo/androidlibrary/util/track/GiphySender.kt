/*
 * Sends a Giphy event on the implementing TrackGiphy with the given context and product feature.
 */
package com.edmodo.androidlibrary.util.track

interface GiphySender {
    fun send(context: String?, productFeature: String?) {
        with(this as TrackGiphy) {
            putString("context", context)
            putString("product_feature", productFeature)
            send()
        }
    }
}
