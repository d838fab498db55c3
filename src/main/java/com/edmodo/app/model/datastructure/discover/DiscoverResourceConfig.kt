package com.edmodo.app.model.datastructure.discover

/**
 * Config for a resource that appears in Discover.
 *
 */
data class DiscoverResourceConfig(
        val resourceId: Long,
        val publisherId: Long,
        val deepLinkPath: String?,
        val androidCategoryTranslationKey: String?,
        val categoryFallbackString: String?,
        val productGroup: String?,
        val eventKey: String?,
        val enableDeepLinkShare: Boolean,
        val env: String?
)
