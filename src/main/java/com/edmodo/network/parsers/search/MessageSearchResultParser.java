/*
 * Maps one message search hit onto a MessageSearchResult.
 */
package com.edmodo.network.parsers.search;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.search.MessageSearchResult;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSearchResultParser extends JSONObjectParser<MessageSearchResult> {
    private static final String TYPE = "type";
    private static final String MESSAGE_ID = "id";
    private static final String MESSAGE_CONTENT = "content";
    /**
     * The message's own kind comes from "post_type", which is kept apart from the "type" key that
     * SearchResultsParser uses to route the hit.
     */
    private static final String MESSAGE_TYPE = "post_type";
    private static final String MESSAGE_CREATOR_ID = "creator_id";
    private static final String MESSAGE_THUMB = "thumb";
    private static final String MESSAGE_CREATION_DATE = "creation_date";

    @Override
    public MessageSearchResult parse(JSONObject json) throws JSONException {
        final String type = JsonUtil.getString(json, TYPE);
        final int messageId = json.getInt(MESSAGE_ID);
        final String messageContent = JsonUtil.getString(json, MESSAGE_CONTENT);
        final String messagePostType = JsonUtil.getString(json, MESSAGE_TYPE);
        final String messageThumb = JsonUtil.getString(json, MESSAGE_THUMB);
        final String messageCreationDate = JsonUtil.getString(json, MESSAGE_CREATION_DATE);
        // The creator id is read as a string, unlike the message id, which uses getInt and throws
        // when missing.
        final String messageCreationId = JsonUtil.getString(json, MESSAGE_CREATOR_ID);
        // The thumbnail comes before the creation date and the creator id comes last, an order
        // that differs from the key constants above.
        return new MessageSearchResult(messageId, type, messageContent, messagePostType, messageThumb,
                messageCreationDate, messageCreationId);
    }

}
