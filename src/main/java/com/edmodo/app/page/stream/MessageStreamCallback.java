/*
 * Callbacks raised by a stream list for taps on a message row and its parts, extending
 * MessageCallback. Only onPendingPostHeaderClick has an empty default, so implementers may leave
 * it out.
 */
package com.edmodo.app.page.stream;

import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.detail.MessageCallback;

public interface MessageStreamCallback extends MessageCallback {

    /**
     * callback by message header click
     */
    void onMessageClick(Message message);

    void onNewMessageHeaderClick();

    void onNewMessageHeaderTakePhotoClick();

    /**
     * For Subclass to override implementation
     */
    default void onPendingPostHeaderClick(){

    }

    void onPollActionButtonClick(Message message);

    void onMoreAttachmentsClick(Message message);

    void onFeedbackContainerClick(Message message);

}
