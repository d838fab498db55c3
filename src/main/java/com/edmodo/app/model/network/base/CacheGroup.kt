/*
 * Ten top-level string constants, each valued as its own name in lower snake case, used to
 * identify cache groups.
 */
package com.edmodo.app.model.network.base

const val STREAM_ITEMS = "stream_items"

const val GROUP = "group"

const val COMMUNITY = "community"

const val NOTIFICATIONS = "notifications"

const val USER_ME = "user_me"

const val HASHTAGS = "hashtags"

const val ASSIGNMENT = "assignment"

const val ANNOUNCE = "announce"

const val EVENT = "event"

const val CHAT_ROOMS = "chat_rooms"
