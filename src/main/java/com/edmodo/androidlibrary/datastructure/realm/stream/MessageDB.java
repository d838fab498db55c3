/*
 * Stores a message in Realm under a unique long id, keeps its shared fields in a linked
 * BaseMessageDB, and carries an update flag. toMessage goes from MessageDB to BaseMessageDB. It
 * converts the content with MessageContentDB.toMessageContent, which reads the content row by type
 * and id, and the metadata with MessageMetaDataDB.toMessageMetaData, and the result is one
 * in-memory Message. The getters and setters route through the realmGet$ and realmSet$ accessors
 * so a Realm-managed proxy can read and write the stored row.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.Message;

import io.realm.MessageDBRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class MessageDB extends RealmObject implements MessageDBRealmProxyInterface
{
    /**
     * Primary key, so Realm keeps one stored message per id.
     */
    @PrimaryKey
    @Index
    private long mId;

    private BaseMessageDB mBaseMessageDB;

    /**
     * Both constructors leave this false, and toMessage does not read it. In the code shown, it
     * changes only through setMessageUpdated or its realmSet$ accessor.
     */
    private boolean mMessageUpdated;

    public MessageDB()
    {
    }

    /**
     * The baseMessageDB is initialized with contentType, content and meta information.
     *
     * @param id             message id
     * @param contentType    type of message content
     * @param messageContent content for the provided type
     * @param messageMetaData meta information of the message
     */

    public MessageDB(long id, int contentType, MessageContentDB messageContent, MessageMetaDataDB messageMetaData)
    {
        mId = id;
        // Each new MessageDB gets a new BaseMessageDB of its own, with ApiTypes.MESSAGE given as
        // its type argument.
        mBaseMessageDB = new BaseMessageDB(ApiTypes.MESSAGE, contentType, messageContent, messageMetaData);
    }

    public long getId()
    {
        return realmGet$mId();
    }

    public void setId(long id)
    {
        realmSet$mId(id);
    }

    public boolean isMessageUpdated()
    {
        return realmGet$mMessageUpdated();
    }

    public void setMessageUpdated(boolean messageUpdated)
    {
        realmSet$mMessageUpdated(messageUpdated);
    }

    public BaseMessageDB getBaseMessageDB()
    {
        return realmGet$mBaseMessageDB();
    }

    public void setBaseMessageDB(BaseMessageDB baseMessageDB)
    {
        realmSet$mBaseMessageDB(baseMessageDB);
    }

    /**
     * Converts MessageDB to Message.
     *
     * @param messageDB must be converted
     * @return converted message, or null if messageDB is null
     */
    public static Message toMessage(final MessageDB messageDB)
    {
        // A null messageDB returns null. A non-null one must have a base message, because
        // getContentType is called on it directly; the four-argument constructor always creates
        // one. An unknown content type throws IllegalArgumentException from MessageContentDB.
        Message message = null;

        if (messageDB != null)
        {
            BaseMessageDB baseMessageDB = messageDB.getBaseMessageDB();

            message = new Message(messageDB.getId(),
                    baseMessageDB.getContentType(),
                    MessageContentDB.toMessageContent(baseMessageDB.getMessageContentDB()),
                    MessageMetaDataDB.toMessageMetaData(baseMessageDB.getMetaDataDB()));
        }

        return message;
    }

    @Override
    public BaseMessageDB realmGet$mBaseMessageDB()
    {
        return mBaseMessageDB;
    }

    @Override
    public long realmGet$mId()
    {
        return mId;
    }

    @Override
    public boolean realmGet$mMessageUpdated()
    {
        return mMessageUpdated;
    }

    @Override
    public void realmSet$mBaseMessageDB(BaseMessageDB mBaseMessageDB)
    {
        this.mBaseMessageDB = mBaseMessageDB;
    }

    @Override
    public void realmSet$mId(long mId)
    {
        this.mId = mId;
    }

    @Override
    public void realmSet$mMessageUpdated(boolean mMessageUpdated)
    {
        this.mMessageUpdated = mMessageUpdated;
    }
}
