/*
 * Sends a discover resource detail page event through the implementing
 * TrackDiscoverResourceDetailPage. It always records the resource id and type, then adds any UTM
 * parameters found in the deep link. Unlike the popular video detail sender, a null resource does
 * not stop the deep link from being read.
 */
package com.edmodo.androidlibrary.util.track

import android.net.Uri

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource

interface DiscoverResourceDetailPageSender {

    fun send(resource: DiscoverSingleResource?, deepLinkUrl: String?) {
        // discover_resource_id, discover_resource_type, utm_source, utm_medium, utm_campaign,
        // utm_content, utm_term
        val page = this as TrackDiscoverResourceDetailPage

        // A null resource is recorded with id 0 rather than omitted.
        page.putLong(
            "discover_resource_id", resource?.id ?: 0L
        )
        // The type is put even when the resource is null, passing null to putString.
        page.putString(
            "discover_resource_type", resource?.contentType
        )
        // The link is parsed with Android's Uri; each UTM parameter present is put under its own
        // name, and absent ones leave no key.
        if (deepLinkUrl != null) {
            try {
                val uri = Uri.parse(deepLinkUrl).buildUpon().build()

                uri?.let {
                    uri.getQueryParameter("utm_source")?.let {
                        page.putString(
                            "utm_source", it
                        )
                    }
                    uri.getQueryParameter("utm_medium")?.let {
                        page.putString(
                            "utm_medium", it
                        )
                    }
                    uri.getQueryParameter("utm_campaign")?.let {
                        page.putString(
                            "utm_campaign", it
                        )
                    }
                    uri.getQueryParameter("utm_content")?.let {
                        page.putString(
                            "utm_content", it
                        )
                    }
                    uri.getQueryParameter("utm_term")?.let {
                        page.putString(
                            "utm_term", it
                        )
                    }
                }
            } catch (e: Exception) {
                // Parse failures are printed and swallowed, so the id and type already put are
                // still sent.
                e.printStackTrace()
            }
        }

        page.send()
    }
}
