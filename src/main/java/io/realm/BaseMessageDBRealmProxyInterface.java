/*
 * Declares the Realm accessor pairs for the shared part of a stream message: a content object
 * link, an int content type and a metadata object link.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.stream.MessageContentDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;

public interface BaseMessageDBRealmProxyInterface {
    public MessageContentDB realmGet$mMessageContentDB();
    public void realmSet$mMessageContentDB(MessageContentDB value);
    public int realmGet$mContentType();
    public void realmSet$mContentType(int value);
    public MessageMetaDataDB realmGet$mMetaDataDB();
    public void realmSet$mMetaDataDB(MessageMetaDataDB value);
}
