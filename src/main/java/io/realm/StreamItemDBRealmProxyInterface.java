/*
 * Declares accessor pairs for six fields: a String id, page, type and item type as ints, a linked
 * MessageDB and a long user id. The MessageDB pair reads and writes a link to another model
 * object.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.stream.MessageDB;

public interface StreamItemDBRealmProxyInterface {
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public int realmGet$mPage();
    public void realmSet$mPage(int value);
    public int realmGet$mType();
    public void realmSet$mType(int value);
    public int realmGet$mItemType();
    public void realmSet$mItemType(int value);
    public MessageDB realmGet$mMessageDB();
    public void realmSet$mMessageDB(MessageDB value);
    public long realmGet$mUserId();
    public void realmSet$mUserId(long value);
}
