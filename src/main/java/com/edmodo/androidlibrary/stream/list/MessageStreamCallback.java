package com.edmodo.androidlibrary.stream.list;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;

/**
 * Click callbacks for messages shown in a stream list. The zero-argument header callbacks carry no
 * message because the new-message header stands apart from any post.
 */
public interface MessageStreamCallback extends MessageCallback {
    void onFeedbackContainerClick(Message message);

    void onPollActionButtonClick(Message message);

    void onMessageClick(Message message);

    void onNewMessageHeaderClick();

    void onNewMessageHeaderTakePhotoClick();

    void onMoreAttachmentsClick(Message message);

    /**
     * Called when the pending post header is clicked. Not abstract, so implementations
     * only override it when they need to handle the click.
     */
    default void onPendingPostHeaderClick() {
        // Base implementation is empty.
    }
}
