/*
 * Lambda that returns the fixed join-group error text for a locked group.
 */
package com.edmodo.app.page.stream.list

internal val JoinGroupErrorLocked: () -> String = { "Group is locked." }
