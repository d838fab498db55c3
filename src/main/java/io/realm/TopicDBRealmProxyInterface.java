/*
 * Declares getter and setter pairs for a topic's long id and its name.
 */
package io.realm;

public interface TopicDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
}
