/*
 * Declares the Realm accessor pairs for a community record. It carries two identifiers, a numeric
 * mEntityId and a String mId, alongside a name, small and large avatar URLs, a premium flag and an
 * int type.
 */
package io.realm;

public interface CommunityDBRealmProxyInterface {
    public long realmGet$mEntityId();
    public void realmSet$mEntityId(long value);
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public String realmGet$mSmallAvatarUrl();
    public void realmSet$mSmallAvatarUrl(String value);
    public String realmGet$mLargeAvatarUrl();
    public void realmSet$mLargeAvatarUrl(String value);
    public boolean realmGet$mPremium();
    public void realmSet$mPremium(boolean value);
    public int realmGet$mType();
    public void realmSet$mType(int value);
}
