package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.StreamMessage
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

// Keeps only the stream item that belongs to the given message
class MessageDateFilter(private val message: Message?) : IEdmRecyclerAdapter.DataFilter<StreamItem> {

    /**
     * Non-message items never pass; when the message is null, only a StreamMessage whose messageId
     * is also null passes.
     */
    override fun check(streamItem: StreamItem?): Boolean {
        return streamItem is StreamMessage
                && streamItem.messageId == message?.id
    }
}
