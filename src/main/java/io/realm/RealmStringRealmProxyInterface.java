package io.realm;

/**
 * Accessors for the single String held by a RealmString row.
 */
public interface RealmStringRealmProxyInterface {
    public String realmGet$mValue();
    public void realmSet$mValue(String value);
}
