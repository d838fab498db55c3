package com.edmodo.app.base

/**
 * Stop the refresh indicator.
 */
internal class PageLoadRefreshStop(
    private val fragment: BasePagedFragment
) {
    /**
     * Only clears the refresh indicator; page data and load flags are left unchanged.
     */
    suspend fun run() {
        fragment.setRefreshing(false)
    }
}
