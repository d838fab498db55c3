/*
 * Declares the Realm accessor pairs for a learning style: an int id, an image URL, a String type
 * and a description.
 */
package io.realm;

public interface LearningStyleDBRealmProxyInterface {
    public int realmGet$mId();
    public void realmSet$mId(int value);
    public String realmGet$mImageUrl();
    public void realmSet$mImageUrl(String value);
    public String realmGet$mType();
    public void realmSet$mType(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
}
