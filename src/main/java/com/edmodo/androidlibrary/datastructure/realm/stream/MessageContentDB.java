/*
 * Points from a stored message to its content by an int type and a string id, and resolves that
 * pointer into a concrete MessageContent. toMessageContent picks the content's database class from
 * the type, reads the row by id through LibraryRealmStore.readItemDB, and converts it with that
 * class's static converter. The getters and setters use the realmGet$ and realmSet$ accessors so a
 * Realm-managed proxy can serve them from the stored row.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.LibraryRealmStore;
import com.edmodo.app.model.datastructure.stream.MessageContent;

import io.realm.MessageContentDBRealmProxyInterface;
import io.realm.RealmObject;

public class MessageContentDB extends RealmObject implements MessageContentDBRealmProxyInterface
{
    /**
     * Chooses the table that holds the content. toMessageContent accepts only 4, 5, 6, 8 and 9.
     */
    private int mType;
    /**
     * A string. For note, poll and app message content it is parsed to a long before the lookup,
     * and for timeline item and snapshot description content it is passed on unchanged.
     */
    private String mId;

    public MessageContentDB()
    {
    }

    public MessageContentDB(int type, String id)
    {
        mType = type;
        mId = id;
    }

    public int getType()
    {
        return realmGet$mType();
    }

    public void setType(int type)
    {
        realmSet$mType(type);
    }

    public String getId()
    {
        return realmGet$mId();
    }

    public void setId(String id)
    {
        realmSet$mId(id);
    }

    public static MessageContent toMessageContent(MessageContentDB messageContentDB)
    {
        final int type = messageContentDB.getType();
        MessageContent content;

        switch (type)
        {
            // note
            case 4:
                // Long.valueOf throws NumberFormatException when the id is not a decimal long,
                // such as "12a". An id of "42" reads NoteDB row 42.
                NoteDB noteDB = LibraryRealmStore.readItemDB(NoteDB.class,
                        Long.valueOf(messageContentDB.getId()).longValue());
                content = NoteDB.toNote(noteDB);
                break;

            // poll
            case 6:
                PollDB pollDB = LibraryRealmStore.readItemDB(PollDB.class,
                        Long.valueOf(messageContentDB.getId()).longValue());
                content = PollDB.toPoll(pollDB);
                break;

            // app message
            case 5:

                AppMessageDB appMessageDB = LibraryRealmStore.readItemDB(AppMessageDB.class,
                        Long.valueOf(messageContentDB.getId()).longValue());
                content = AppMessageDB.toAppMessage(appMessageDB);
                break;

            // timeline item
            case 9:

                // Unlike cases 4, 5 and 6, the string id goes to readItemDB without parsing.
                TimelineItemDB timelineItemDB = LibraryRealmStore.readItemDB(TimelineItemDB.class, messageContentDB.getId());
                content = TimelineItemDB.toTimelineItem(timelineItemDB);
                break;

            // snapshot description
            case 8:

                SnapshotDescriptionDB snapshotDescDB = LibraryRealmStore.readItemDB(SnapshotDescriptionDB.class, messageContentDB.getId());
                content = SnapshotDescriptionDB.toSnapshotDescription(snapshotDescDB);
                break;

            // Any other type, such as 7, throws here instead of returning null, so
            // MessageDB.toMessage passes the exception on to its caller.
            default:
                throw new IllegalArgumentException("Unknown message content : " + type);
        }

        return content;
    }

    @Override
    public String realmGet$mId()
    {
        return mId;
    }

    @Override
    public int realmGet$mType()
    {
        return mType;
    }

    @Override
    public void realmSet$mId(String mId)
    {
        this.mId = mId;
    }

    @Override
    public void realmSet$mType(int mType)
    {
        this.mType = mType;
    }
}
