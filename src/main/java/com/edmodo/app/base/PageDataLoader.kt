package com.edmodo.app.base

import com.edmodo.app.model.network.base.PageResult

/**
 * Load real page result from sub fragment.
 */
internal class PageDataLoader(
    private val fragment: BasePagedFragment,
    private val page: Int
) {
    /**
     * Non-null result; a failed load surfaces as a thrown exception.
     */
    suspend fun run(): PageResult = fragment.getPageResult(page)
}
