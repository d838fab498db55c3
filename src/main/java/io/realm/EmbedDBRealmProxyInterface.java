/*
 * Declares the Realm accessor pairs for an embedded item: a long id, link URL, embed code,
 * thumbnail URL and title, with every field but the id stored as a String.
 */
package io.realm;

public interface EmbedDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mLinkUrl();
    public void realmSet$mLinkUrl(String value);
    public String realmGet$mEmbedCode();
    public void realmSet$mEmbedCode(String value);
    public String realmGet$mThumbnailUrl();
    public void realmSet$mThumbnailUrl(String value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
}
