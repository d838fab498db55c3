/*
 * Declares the Realm accessor pairs for an event: a long id, start and end times, a third Date
 * mPresentAt, a description and a link to message metadata.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;

import java.util.Date;

public interface EventDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public Date realmGet$mStartsAt();
    public void realmSet$mStartsAt(Date value);
    public Date realmGet$mEndsAt();
    public void realmSet$mEndsAt(Date value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public Date realmGet$mPresentAt();
    public void realmSet$mPresentAt(Date value);
    /**
     * The metadata is a linked object, so the event's creator, attachments and replies are read
     * through it.
     */
    public MessageMetaDataDB realmGet$mMessageMetaDataDB();
    public void realmSet$mMessageMetaDataDB(MessageMetaDataDB value);
}
