package com.edmodo.app.base

/**
 * Message for a failed load of the cached init data.
 */
internal object CachedInitDataMessage : () -> String {
    /**
     * Fixed text with no page number, as init data is not paged.
     */
    override fun invoke(): String = "cache exception for init data"
}
