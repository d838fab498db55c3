package com.edmodo.app.page.stream.list

/**
 * Message shown when the group no longer accepts joins.
 */
private val JoinGroupErrorLocked: () -> String = { "Group is locked." }
