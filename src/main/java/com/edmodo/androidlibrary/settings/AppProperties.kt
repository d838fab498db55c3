/*
 * Declares read-only string settings an app supplies: user agent, client ids and secrets, and file
 * provider.
 */
package com.edmodo.androidlibrary.settings

interface AppProperties {
    val userAgent: String
    val googleWebClientId: String
    val oneApiClientId: String
    val oneApiClientSecret: String
    val snapshotClientId: String
    val fileProvider: String
}
