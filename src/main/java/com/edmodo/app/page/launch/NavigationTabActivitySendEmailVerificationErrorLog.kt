/*
 * Lazily built log message for failing to send the verification email.
 */
package com.edmodo.app.page.launch

internal inline val NavigationTabActivitySendEmailVerificationErrorLog: () -> String
    get() = { "could not send verification email." }
