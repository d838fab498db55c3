/*
 * Builds a launch-timing log line that names the page and whether it came from cache or data.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.Edmodo

internal class PageLoadedLog(private val page: Int, private val isCache: Boolean) : () -> String {
    override fun invoke(): String {
        // For example, page 2 with isCache true gives "page 2 cache loaded".
        return "Launch(${Edmodo.getTimeFromAppStart()}): page $page ${if (isCache) "cache" else "data"} loaded"
    }
}
