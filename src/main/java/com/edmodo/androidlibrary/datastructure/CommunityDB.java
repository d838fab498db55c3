/*
 * A Realm-stored copy of Community with the same seven fields, made mutable through getters and
 * setters. fromCommunity copies a Community into a new CommunityDB that Realm does not yet manage.
 * toCommunity and toCommunities build plain Community objects back from stored ones. mId is the
 * primary key, so ids must be unique among stored communities.
 */
package com.edmodo.androidlibrary.datastructure;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class CommunityDB extends RealmObject implements StringIdentifiable {

    @PrimaryKey
    @Index
    private String mId;
    private int mType;
    private long mEntityId;
    private String mName;
    private String mSmallAvatarUrl;
    private String mLargeAvatarUrl;
    private boolean mPremium;

    /**
     * Realm needs a public no-argument constructor so it can create instances when it reads rows.
     */
    public CommunityDB() {

    }

    public CommunityDB(int type, String id, long entityId, String name, String smallAvatar,
            String largeAvatar, boolean premium) {
        super();
        mId = id;
        mType = type;
        mEntityId = entityId;
        mName = name;
        mSmallAvatarUrl = smallAvatar;
        mLargeAvatarUrl = largeAvatar;
        mPremium = premium;
    }

    @Override
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long getEntityId() {
        return mEntityId;
    }

    public void setEntityId(long entityId) {
        mEntityId = entityId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSmallAvatarUrl() {
        return mSmallAvatarUrl;
    }

    public void setSmallAvatarUrl(String smallAvatarUrl) {
        mSmallAvatarUrl = smallAvatarUrl;
    }

    public String getLargeAvatarUrl() {
        return mLargeAvatarUrl;
    }

    public void setLargeAvatarUrl(String largeAvatarUrl) {
        mLargeAvatarUrl = largeAvatarUrl;
    }

    public boolean isPremium() {
        return mPremium;
    }

    public void setPremium(boolean premium) {
        mPremium = premium;
    }

    /**
     * Copies field for field; Community's getSmallAvatar and getLargeAvatar feed the fields that
     * getSmallAvatarUrl and getLargeAvatarUrl return.
     */
    public static CommunityDB fromCommunity(Community community) {
        return new CommunityDB(community.getType(), community.getId(), community.getEntityId(),
                community.getName(), community.getSmallAvatar(), community.getLargeAvatar(),
                community.isPremium());
    }

    /**
     * Builds a new immutable Community, so later setter calls on this CommunityDB do not reach the
     * returned object.
     */
    public static Community toCommunity(CommunityDB communityDB) {
        return new Community(communityDB.getType(), communityDB.getId(), communityDB.getEntityId(),
                communityDB.getName(), communityDB.getSmallAvatarUrl(),
                communityDB.getLargeAvatarUrl(), communityDB.isPremium());
    }

    /**
     * Converts each stored element in iteration order into a new ArrayList of Community objects
     * that hold no link to Realm; an empty RealmList gives an empty list.
     */
    public static List<Community> toCommunities(RealmList<CommunityDB> communityDBRealmList) {
        List<Community> communityList = new ArrayList<>();

        for (CommunityDB communityDB : communityDBRealmList) {
            communityList.add(toCommunity(communityDB));
        }

        return communityList;
    }
}
