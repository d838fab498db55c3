package com.edmodo.androidlibrary.datastructure.profile

/**
 * The follow states of several users at once, as the bulk check answers them: [data] maps each
 * user id (as text) to that user's [UserFollowStatus].
 */
data class UserFollowBulkStatus(
    val data: Map<String, UserFollowStatus>? = null
)
