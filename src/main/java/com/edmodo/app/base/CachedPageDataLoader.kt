package com.edmodo.app.base

import com.edmodo.app.model.network.base.PageResult

/**
 * Load cached page data from sub fragment.
 */
internal class CachedPageDataLoader(
    private val fragment: BasePagedFragment,
    private val page: Int
) {
    /**
     * Returns null when no cached result exists for this page.
     */
    suspend fun run(): PageResult? = fragment.getCachedPageResult(page)
}
