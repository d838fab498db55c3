package com.edmodo.app.page.stream.list

/**
 * Same text as the other invalid-code messages.
 */
private val JoinGroupErrorInvalidCodeAlt: () -> String = { "Invalid group code." }
