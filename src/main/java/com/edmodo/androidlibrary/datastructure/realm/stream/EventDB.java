/*
 * Stores an event in Realm under a unique long id, with a description, start, end and presence
 * dates, and a link to a MessageMetaDataDB. toEvent rebuilds an in-memory Event from a stored row
 * and hands the metadata part to MessageMetaDataDB.toMessageMetaData, which returns null when no
 * metadata is linked. The public getters and setters route through the realmGet$ and realmSet$
 * accessors, so a Realm-managed proxy that overrides them reads and writes the stored row rather
 * than these fields.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.stream.Event;

import io.realm.EventDBRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class EventDB extends RealmObject implements EventDBRealmProxyInterface
{
    /**
     * Primary key: Realm allows only one stored event per id value.
     */
    @PrimaryKey
    @Index
    private long mId;

    private String mDescription;
    private Date mStartsAt;
    private Date mEndsAt;
    /**
     * The constructor does not set this field. It stays null until setPresentAt or its realmSet$
     * accessor is called.
     */
    private Date mPresentAt;
    private MessageMetaDataDB mMessageMetaDataDB;

    public EventDB()
    {
    }

    /**
     * Assigns every argument directly with no null checks, so any of the dates or the metadata
     * link may be stored as null.
     */
    public EventDB(long id, String description, Date startsAt, Date endsAt, MessageMetaDataDB messageMetaData)
    {
        mId = id;
        mDescription = description;
        mStartsAt = startsAt;
        mEndsAt = endsAt;
        mMessageMetaDataDB = messageMetaData;
    }

    public long getId()
    {
        return realmGet$mId();
    }

    public void setId(long id)
    {
        realmSet$mId(id);
    }

    public String getDescription()
    {
        return realmGet$mDescription();
    }

    public void setDescription(String description)
    {
        realmSet$mDescription(description);
    }

    public Date getStartsAt()
    {
        return realmGet$mStartsAt();
    }

    public void setStartsAt(Date startsAt)
    {
        realmSet$mStartsAt(startsAt);
    }

    public Date getEndsAt()
    {
        return realmGet$mEndsAt();
    }

    public void setEndsAt(Date endsAt)
    {
        realmSet$mEndsAt(endsAt);
    }

    public Date getPresentAt()
    {
        return realmGet$mPresentAt();
    }

    public void setPresentAt(Date presentAt)
    {
        realmSet$mPresentAt(presentAt);
    }

    public MessageMetaDataDB getMessageMetaDataDB()
    {
        return realmGet$mMessageMetaDataDB();
    }

    public void setMessageMetaDataDB(MessageMetaDataDB messageMetaDataDB)
    {
        realmSet$mMessageMetaDataDB(messageMetaDataDB);
    }

    /**
     * Passes the id, description, start, end and converted metadata to Event; the presence date is
     * not passed. Requires a non-null eventDB. A missing metadata link gives the Event null
     * metadata rather than an exception, because toMessageMetaData checks for null first.
     */
    public static Event toEvent(EventDB eventDB)
    {
        return new Event(eventDB.getId(), eventDB.getDescription(), eventDB.getStartsAt(), eventDB.getEndsAt(), MessageMetaDataDB.toMessageMetaData(eventDB.getMessageMetaDataDB()));
    }

    @Override
    public String realmGet$mDescription()
    {
        return mDescription;
    }

    @Override
    public Date realmGet$mEndsAt()
    {
        return mEndsAt;
    }

    @Override
    public long realmGet$mId()
    {
        return mId;
    }

    @Override
    public MessageMetaDataDB realmGet$mMessageMetaDataDB()
    {
        return mMessageMetaDataDB;
    }

    @Override
    public Date realmGet$mPresentAt()
    {
        return mPresentAt;
    }

    @Override
    public Date realmGet$mStartsAt()
    {
        return mStartsAt;
    }

    @Override
    public void realmSet$mDescription(String mDescription)
    {
        this.mDescription = mDescription;
    }

    @Override
    public void realmSet$mEndsAt(Date mEndsAt)
    {
        this.mEndsAt = mEndsAt;
    }

    @Override
    public void realmSet$mId(long mId)
    {
        this.mId = mId;
    }

    @Override
    public void realmSet$mMessageMetaDataDB(MessageMetaDataDB mMessageMetaDataDB)
    {
        this.mMessageMetaDataDB = mMessageMetaDataDB;
    }

    @Override
    public void realmSet$mPresentAt(Date mPresentAt)
    {
        this.mPresentAt = mPresentAt;
    }

    @Override
    public void realmSet$mStartsAt(Date mStartsAt)
    {
        this.mStartsAt = mStartsAt;
    }
}
