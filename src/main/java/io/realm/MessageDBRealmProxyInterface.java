/*
 * Declares the Realm accessor pairs for a message: a long id, a link to its base message and an
 * mMessageUpdated flag.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.stream.BaseMessageDB;

public interface MessageDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public BaseMessageDB realmGet$mBaseMessageDB();
    public void realmSet$mBaseMessageDB(BaseMessageDB value);
    public boolean realmGet$mMessageUpdated();
    public void realmSet$mMessageUpdated(boolean value);
}
