/*
 * Declares accessor pairs for four fields: linked message metadata, due and submitted Dates, and a
 * submitted flag that is kept as its own boolean beside the submitted date.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;

import java.util.Date;

public interface TaskItemDBRealmProxyInterface {
    public MessageMetaDataDB realmGet$mMessageMetaDataDB();
    public void realmSet$mMessageMetaDataDB(MessageMetaDataDB value);
    public Date realmGet$mDueAt();
    public void realmSet$mDueAt(Date value);
    public Date realmGet$mSubmittedAt();
    public void realmSet$mSubmittedAt(Date value);
    public boolean realmGet$mSubmitted();
    public void realmSet$mSubmitted(boolean value);
}
