/*
 * Lambda that returns the fixed join-group error text for someone who is already a member.
 */
package com.edmodo.app.page.stream.list

internal val JoinGroupErrorAlreadyMember: () -> String = { "Already a member of this group." }
