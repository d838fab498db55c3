/*
 * Lazily built log message for when no prompt dialog is shown.
 */
package com.edmodo.app.page.launch

internal inline val NavigationTabActivityNoPromptDisplayLog: () -> String
    get() = { "no prompt dialog display" }
