/*
 * Fetches compact chat-member recipients and turns each entry's second field into a numeric ID.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.network.OneAPI

/**
 * Entries that are null, have fewer than two fields or have a non-numeric second field are
 * dropped, and a null response yields null.
 */
internal fun fetchRecipients(): List<Long>? = OneAPI.chat.getCompactRecipients("chat_member")
    ?.mapNotNull { list: List<String>? -> list?.getOrNull(1)?.toLongOrNull() }
