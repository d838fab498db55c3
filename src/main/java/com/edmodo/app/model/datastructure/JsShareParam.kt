package com.edmodo.app.model.datastructure

/**
 * What a Discover web page asks the app to share, as JSON passed through its JavaScript
 * interface: the page url or a share type and value, with a title and thumbnail.
 */
data class JsShareParam(
    val type: String? = null,
    val value: String? = null,
    val url: String? = null,
    val title: String? = null,
    val thumbnailUrl: String? = null
)
