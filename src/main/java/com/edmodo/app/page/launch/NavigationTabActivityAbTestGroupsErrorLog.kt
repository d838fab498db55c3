/*
 * Lazily built log message for a failure to retrieve A/B tests.
 */
package com.edmodo.app.page.launch

internal inline val NavigationTabActivityAbTestGroupsErrorLog: () -> String
    get() = { "Could not retrieve AB-Tests" }
