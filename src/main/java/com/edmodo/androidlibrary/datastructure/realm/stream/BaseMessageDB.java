/*
 * Holds the shared parts of a stored message in Realm: an int content type plus links to a content
 * record and a metadata record. Each MessageDB owns one of these. MessageDB.toMessage reads all
 * three values back when it builds a Message. The getters and setters go through the realmGet$ and
 * realmSet$ accessors, so a Realm-managed proxy can send them to the stored row.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import io.realm.BaseMessageDBRealmProxyInterface;
import io.realm.RealmObject;

public class BaseMessageDB extends RealmObject implements BaseMessageDBRealmProxyInterface
{
    /**
     * Kept apart from the content record's own type. MessageDB.toMessage gives this value to
     * Message, while the linked MessageContentDB's type decides which table the content is read
     * from.
     */
    private int mContentType;
    private MessageMetaDataDB mMetaDataDB;
    private MessageContentDB mMessageContentDB;

    public BaseMessageDB()
    {

    }

    /**
     * Stores the content type and both links exactly as given. The class has no primary key field,
     * unlike MessageDB and EventDB.
     */
    public BaseMessageDB(int type, int contentType, MessageContentDB messageContentDB, MessageMetaDataDB metaDataDB)
    {
        mContentType = contentType;
        mMetaDataDB = metaDataDB;
        mMessageContentDB = messageContentDB;
    }

    public int getContentType()
    {
        return realmGet$mContentType();
    }

    public void setContentType(int contentType)
    {
        realmSet$mContentType(contentType);
    }

    public MessageMetaDataDB getMetaDataDB()
    {
        return realmGet$mMetaDataDB();
    }

    public void setMetaDataDB(MessageMetaDataDB metaDataDB)
    {
        realmSet$mMetaDataDB(metaDataDB);
    }

    public MessageContentDB getMessageContentDB()
    {
        return realmGet$mMessageContentDB();
    }

    public void setMessageContentDB(MessageContentDB messageContentDB)
    {
        realmSet$mMessageContentDB(messageContentDB);
    }

    @Override
    public int realmGet$mContentType()
    {
        return mContentType;
    }

    @Override
    public MessageContentDB realmGet$mMessageContentDB()
    {
        return mMessageContentDB;
    }

    @Override
    public MessageMetaDataDB realmGet$mMetaDataDB()
    {
        return mMetaDataDB;
    }

    @Override
    public void realmSet$mContentType(int mContentType)
    {
        this.mContentType = mContentType;
    }

    @Override
    public void realmSet$mMessageContentDB(MessageContentDB mMessageContentDB)
    {
        this.mMessageContentDB = mMessageContentDB;
    }

    @Override
    public void realmSet$mMetaDataDB(MessageMetaDataDB mMetaDataDB)
    {
        this.mMetaDataDB = mMetaDataDB;
    }
}
