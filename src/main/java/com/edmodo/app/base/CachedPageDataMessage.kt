package com.edmodo.app.base

/**
 * Message for a failed load of a cached page.
 */
internal class CachedPageDataMessage(
    private val page: Int
) : () -> String {
    /**
     * Builds the message lazily and includes the page number, e.g. page 3 gives "cache exception
     * for page 3".
     */
    override fun invoke(): String = "cache exception for page $page"
}
