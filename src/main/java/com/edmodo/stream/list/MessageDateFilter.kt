/*
 * Keeps only stream items that are messages whose messageId equals the id of the message given at
 * construction.
 */
package com.edmodo.stream.list

import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.androidlibrary.datastructure.stream.StreamItem
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

class MessageDateFilter(message: Message?) : IEdmRecyclerAdapter.DataFilter<StreamItem> {

    private var message: Message? = null

    init {
        this.message = message
    }

    /**
     * Whether this item should be include in the data set.

     * @param streamItem StreamItem.
     * *
     * @return Boolean.
     */
    override fun check(streamItem: StreamItem?): Boolean {
        var result = false
        // Items that are not StreamMessage, items whose isMessage is false, and a null filter
        // message all give false.
        if (null != streamItem && streamItem is StreamMessage && streamItem.isMessage) {
            val messageId = streamItem.messageId
            result = null != message && messageId == message!!.id
        }

        return result
    }
}
