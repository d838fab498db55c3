/*
 * Joins two nullable batch responses, returning the other side when either side or its list is
 * null.
 */
@file:JvmName("EdmodoBatchResponseKt")

package com.edmodo.app.model.network

operator fun EdmodoBatchResponse?.plus(other: EdmodoBatchResponse?) = when {
    this?.responses == null -> other
    other?.responses == null -> this
    else -> copy(responses = responses + other.responses)
}
