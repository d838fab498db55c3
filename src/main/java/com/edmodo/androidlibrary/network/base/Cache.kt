package com.edmodo.androidlibrary.network.base

/**
 * Annotated function will cache the server result according to its parameters.
 * <code>
 * @Cache
 * fun call(url: String, user: User) = ......
 * </code>
 * A later call with the same arguments returns the cached instance.
 *
 * @param timeout Cache timeout, measurement by millisecond; Default will never expire.
 * @param forceRequest Start a new request everytime.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cache(
    val timeout: Long = -1L,
    val forceRequest: Boolean = false,
    val groupName: String = ""
) {

    /**
     * Group name callers can pass as groupName to keep stream item caches together.
     */
    companion object {
        const val STREAM_ITEMS = "stream_items"
    }

}
