/*
 * Reads one submission comment from a JSON object: sender and receiver ids, text, creation date
 * and sender display fields, plus an attachment set parsed from the same object.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.SubmissionComment;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmissionCommentParser extends JSONObjectParser<SubmissionComment> {
    private static final String SENDER_ID = "creator_id";

    private static final String RECEIVER_ID = "user_id";

    private static final String SENDER_NAME = "sender_name";

    private static final String SENDER_AVATAR = "sender_thumb";

    private static final String CONTENT = "content";

    private static final String CREATION_DATE = "creation_date";
    
    @Override
    public SubmissionComment parse(JSONObject json) throws JSONException {
        // getInt throws JSONException when creator_id or user_id is missing or not numeric, so
        // both ids are required, while the string fields go through JsonUtil.
        int senderId = json.getInt(SENDER_ID);
        int receiverId = json.getInt(RECEIVER_ID);

        String content = JsonUtil.getString(json, CONTENT);

        String creationDate = JsonUtil.getString(json, CREATION_DATE);

        String senderName = JsonUtil.getString(json, SENDER_NAME);
        String senderAvatar = JsonUtil.getString(json, SENDER_AVATAR);

        AttachmentsSetParser attachmentsSetParser = new AttachmentsSetParser();
        // The whole comment object is turned back into text because AttachmentsSetParser parses
        // strings, so it sees every field of the comment.
        AttachmentsSet attachmentSet = attachmentsSetParser.parse(json.toString());

        return new SubmissionComment(
        							 senderId,
        							 receiverId, 
        							 content, 
        							 creationDate, 
        							 senderName, 
        							 senderAvatar, 
        							 attachmentSet);
    }
}
