/*
 * Loads the stream feed card by delegating directly to the stream API.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.network.OneAPI

suspend fun loadFeedCard() = OneAPI.stream.getFeedCard()
