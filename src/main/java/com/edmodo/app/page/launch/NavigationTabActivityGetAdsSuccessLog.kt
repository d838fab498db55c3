/*
 * Lazily built log message logged when getting ads succeeds.
 */
package com.edmodo.app.page.launch

internal inline val NavigationTabActivityGetAdsSuccessLog: () -> String
    get() = { "onReceiveGetAdsSuccess" }
