/*
 * Declares the Realm accessor pairs for a career goal: an int id, title, description and the int
 * id of its category.
 */
package io.realm;

public interface CareerGoalDBRealmProxyInterface {
    public int realmGet$mId();
    public void realmSet$mId(int value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public int realmGet$mCategoryId();
    public void realmSet$mCategoryId(int value);
}
