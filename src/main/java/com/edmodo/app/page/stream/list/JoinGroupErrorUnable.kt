/*
 * Lambda that returns the generic join-group failure text.
 */
package com.edmodo.app.page.stream.list

internal val JoinGroupErrorUnable: () -> String = { "Unable to join group." }
