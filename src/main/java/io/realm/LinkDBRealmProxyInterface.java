/*
 * Declares the Realm accessor pairs for a shared link: a long id, its URL, title and thumbnail
 * URL.
 */
package io.realm;

public interface LinkDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mUrl();
    public void realmSet$mUrl(String value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public String realmGet$mThumbnailUrl();
    public void realmSet$mThumbnailUrl(String value);
}
