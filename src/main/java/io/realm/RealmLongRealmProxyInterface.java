/*
 * Declares the getter and setter for the nullable Long mValue field.
 */
package io.realm;

public interface RealmLongRealmProxyInterface {
    public Long realmGet$mValue();
    public void realmSet$mValue(Long value);
}
