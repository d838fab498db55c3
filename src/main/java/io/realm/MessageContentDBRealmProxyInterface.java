/*
 * Declares the Realm accessor pairs for message content: a String id and an int type.
 */
package io.realm;

public interface MessageContentDBRealmProxyInterface {
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public int realmGet$mType();
    public void realmSet$mType(int value);
}
