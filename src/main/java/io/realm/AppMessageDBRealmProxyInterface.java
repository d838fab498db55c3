/*
 * Declares the realmGet$/realmSet$ accessor pairs for an app message record: an int application
 * id, a long id and text.
 */
package io.realm;

public interface AppMessageDBRealmProxyInterface {
    public int realmGet$mApplicationId();
    public void realmSet$mApplicationId(int value);
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mText();
    public void realmSet$mText(String value);
}
