/*
 * Maps a Context's runtime class simple name to a tracking page name, falling back to the simple
 * name itself, or to an empty string when the context is null.
 */
@file:JvmName("TrackingDataKt")

package com.edmodo.androidlibrary.util.track

import android.content.Context

fun getPageName(context: Context?): String {
    return when (context?.javaClass?.simpleName) {
        "SearchableActivity" -> "search_page"
        "MainActivity", "NavigationTabActivity" -> "home_page"
        "RecentHashtagPostActivity", "HashtagStreamActivity" -> "hashtag_page"
        "PhotoDetailActivity", "MessageDetailActivity" -> "single_post_page"
        "NexxGenNewsVideoDetailActivity" -> "discover_page"
        else -> context?.javaClass?.simpleName ?: ""
    }
}
