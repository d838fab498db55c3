/*
 * Sends a Giphy event tagged with the calling context and the product feature name.
 */
package com.edmodo.app.track

interface GiphySender: ITrackingData {
    fun send(context: String, productFeature: String) {
        send {
            putString("context", context)
            putString("product_feature", productFeature)
        }
    }
}
