/*
 * Exposes ActionHelper::openClassTab as a function value that other code can pass around.
 */
package com.edmodo.app.page.launch.navigation.tour

internal val openClassTabRef = ActionHelper::openClassTab
