/*
 * Builds a MessageDB from one stream message JSON object. The content_type string picks a content
 * parser, and the parsed content item is written to LibraryRealmStore. The message keeps only a
 * MessageContentDB holding that item's type and id. Metadata such as creator, recipients and
 * replies is parsed from the same top-level object by MessageMetaDataDBParser. Any content type
 * not handled in the switch throws IllegalArgumentException.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.LibraryRealmStore;
import com.edmodo.androidlibrary.datastructure.realm.stream.AppMessageDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageContentDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.NoteDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.PollDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.SnapshotDescriptionDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TimelineItemDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.stream.MessageParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To parse a RealmJSON string to MessageDB object.
 */
public class MessageDBParser implements Parser<MessageDB> {

    @Override
    public MessageDB parse(final String input) throws JSONException {
        final JSONObject json = new JSONObject(input);

        // Parse basic information.
        final long id = json.getLong("id");
        final String contentTypeString = json.getString("content_type");
        // ApiTypes.fromString maps the wire string to the int constants switched on below.
        final int contentType =
                ApiTypes.fromString(contentTypeString);

        // Parsed from the whole message, so it may be null when none of the metadata fields are
        // present.
        final MessageMetaDataDB messageMetaData = new MessageMetaDataDBParser().parse(input);

        // The content object is passed to each content parser as JSON text.
        final String contentString = JsonUtil.getString(json, "content");
        // Parse content.
        final MessageContentDB messageContentDB;
        switch (contentType) {
            // Assignments, events, quizzes and timeline items all go through the timeline item
            // parser and are stored with type TIMELINE_ITEM. For the first three, the reference
            // type therefore differs from the message's own contentType.
            case ApiTypes.ASSIGNMENT:
            case ApiTypes.EVENT:
            case ApiTypes.QUIZ:
            case ApiTypes.TIMELINE_ITEM:
                final TimelineItemDB timelineItemDB =
                        new TimelineItemDBParser().parse(contentString);
                LibraryRealmStore.saveItemDB(timelineItemDB);
                messageContentDB = new MessageContentDB(
                        ApiTypes.TIMELINE_ITEM, timelineItemDB.getId());
                break;
            case ApiTypes.APP_MESSAGE:
                final JSONObject application = json.optJSONObject("application");
                // No application object gives -1; an application object without an id throws
                // JSONException.
                final int applicationId = application == null ? -1 :
                        application.getInt("id");
                // Snapshot apps get their own content type; every other application id, -1
                // included, becomes a plain AppMessageDB.
                if (applicationId == MessageParser.SNAPSHOT_APPLICATION_ID) {
                    final SnapshotDescriptionDB snapshotDescriptionDB =
                            new SnapshotContentDBParser(applicationId).parse(contentString);
                    LibraryRealmStore.saveItemDB(snapshotDescriptionDB);
                    messageContentDB = new MessageContentDB(ApiTypes.SNAPSHOT_MESSAGE,
                            String.valueOf(snapshotDescriptionDB.getId()));
                } else {
                    final AppMessageDB appMessageDB =
                            new AppMessageContentDBParser(applicationId).parse(contentString);
                    LibraryRealmStore.saveItemDB(appMessageDB);
                    messageContentDB = new MessageContentDB(ApiTypes.APP_MESSAGE,
                            String.valueOf(appMessageDB.getId()));
                }
                break;
            // Alerts are parsed as notes and referenced with type NOTE, while the message itself
            // still records ALERT as its contentType.
            case ApiTypes.ALERT:
            case ApiTypes.NOTE:
                final NoteDB noteDB = new NoteContentDBParser().parse(contentString);
                LibraryRealmStore.saveItemDB(noteDB);
                messageContentDB = new MessageContentDB(ApiTypes.NOTE,
                        String.valueOf(noteDB.getId()));
                break;
            case ApiTypes.POLL:
                final PollDB pollDB = new PollContentDBParser().parse(contentString);
                LibraryRealmStore.saveItemDB(pollDB);
                messageContentDB = new MessageContentDB(ApiTypes.POLL,
                        String.valueOf(pollDB.getId()));
                break;
            // Any type not listed above lands here, even one ApiTypes recognises.
            default:
                throw new IllegalArgumentException("Unknown message content : "
                        + contentTypeString);
        }

        return new MessageDB(
                id,
                contentType,
                messageContentDB,
                messageMetaData);
    }
}
