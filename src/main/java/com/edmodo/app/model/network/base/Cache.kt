package com.edmodo.app.model.network.base

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Indicate an API method's response should be cached
 * @param groupName Group name of cache, empty by default
 * @param timeout Custom cache time
 * @param forceRequest Force to request
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cache(val forceRequest: Boolean = false,
                       val groupName: String = "",
                       val timeout: Long = -1) {
  /**
   * Group names for grouping cached responses, usable as groupName.
   */
  companion object {
    const val USER_ME = "user_me"
    const val ASSIGNMENT = "assignment"
    const val GROUP = "group"
    const val NOTIFICATIONS = "notifications"
    const val ANNOUNCE = "announce"
    const val EVENT = "event"
    const val CHAT_ROOMS = "chat_rooms"
    const val HASHTAGS = "hashtags"
    const val STREAM_ITEMS = "stream_items"
  }
}
