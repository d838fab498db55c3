/*
 * Lambda that returns the same text as JoinGroupErrorInvalidCode, "Invalid group code."
 */
package com.edmodo.app.page.stream.list

internal val JoinGroupErrorInvalidCodeAlt: () -> String = { "Invalid group code." }
