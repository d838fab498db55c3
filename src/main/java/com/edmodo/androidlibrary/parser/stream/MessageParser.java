/*
 * Parses one stream message. The "id" and "content_type" keys are required, and the type string is
 * mapped to an ApiTypes code. Meta data is parsed from the whole message, and the "content" text
 * goes to a content parser chosen by that code. APP_MESSAGE content is split further by the nested
 * application's id. Any type not listed in the switch raises IllegalArgumentException rather than
 * JSONException.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.MessageContent;
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser implements Parser<Message> {

    /**
     * Application id that routes APP_MESSAGE content to SnapshotContentParser instead of
     * AppMessageContentParser.
     */
    public static final int SNAPSHOT_APPLICATION_ID = 1118;

    @Override
    public Message parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        long id = jsonObject.getLong("id");
        String contentTypeString = jsonObject.getString("content_type");
        int contentType = ApiTypes.fromString(contentTypeString);

        // Meta data comes from the whole message JSON, not from "content", and may be null when
        // MessageMetaDataParser finds none of its fields.
        MessageMetaData messageMetaData = new MessageMetaDataParser().parse(toBeParsed);

        String contentJson = JsonUtil.getString(jsonObject, "content");
        MessageContent messageContent;
        switch (contentType) {
            // The assignment, event, quiz and timeline item types share TimelineItemParser; the
            // alert and note types below share NoteContentParser.
            case ApiTypes.ASSIGNMENT:
            case ApiTypes.EVENT:
            case ApiTypes.QUIZ:
            case ApiTypes.TIMELINE_ITEM:
                messageContent = new TimelineItemParser().parse(contentJson);
                break;
            case ApiTypes.ALERT:
            case ApiTypes.NOTE:
                messageContent = new NoteContentParser().parse(contentJson);
                break;
            case ApiTypes.POLL:
                messageContent = new PollContentParser().parse(contentJson);
                break;
            case ApiTypes.APP_MESSAGE:
                // -1 stands for a missing "application" object. It never equals the snapshot id,
                // so such messages fall to AppMessageContentParser. When "application" exists, its
                // "id" is mandatory, because getInt throws if it is absent.
                int applicationId = -1;
                JSONObject applicationJsonObject =
                        jsonObject.optJSONObject("application");
                if (applicationJsonObject != null) {
                    applicationId = applicationJsonObject.getInt("id");
                }
                if (applicationId == SNAPSHOT_APPLICATION_ID) {
                    messageContent = new SnapshotContentParser().parse(contentJson);
                } else {
                    messageContent = new AppMessageContentParser().parse(contentJson);
                }
                break;
            // This exception is unchecked, so callers must catch it or pre-filter types, as
            // MessagesParser does by keeping only notes.
            default:
                throw new IllegalArgumentException("Unknown message content : "
                        + contentTypeString);
        }

        return new Message(id, contentType, messageContent, messageMetaData);
    }
}
