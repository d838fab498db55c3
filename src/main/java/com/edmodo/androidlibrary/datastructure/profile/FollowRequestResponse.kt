package com.edmodo.androidlibrary.datastructure.profile

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer to accepting or rejecting a follow request: whether it was done.
 */
data class FollowRequestResponse(
    @get:JsonProperty("success")
    @param:JsonProperty("success")
    val isSuccess: Boolean = false
)
