/*
 * Maps a context's class simple name to an analytics page label; an unknown class returns its own
 * simple name and a null context returns an empty string. JvmName sets the class name that Java
 * callers use.
 */
@file:JvmName("TrackingDataKt")

package com.edmodo.app.track

import android.content.Context

fun getPageName(context: Context?): String {
    return when(context?.let { it::class.java.simpleName }) {
        "SearchableActivity" -> "search_page"
        "NavigationTabActivity" -> "home_page"
        "NexxGenNewsVideoDetailActivity" -> "discover_page"
        "MessageDetailActivity", "PhotoDetailActivity" -> "single_post_page"
        "HashtagStreamActivity", "RecentHashtagPostActivity" -> "hashtag_page"
        else -> context?.let { it::class.java.simpleName } ?: ""
    }
}
