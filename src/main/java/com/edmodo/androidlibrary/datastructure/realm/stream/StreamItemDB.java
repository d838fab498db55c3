/*
 * Stores one stream entry as a Realm object keyed by its string id and converts stored entries
 * back into StreamItem objects. Page, type and id are indexed, which speeds Realm queries that
 * filter on them. Every converted entry becomes a StreamMessage built from the stored type code
 * and the nested MessageDB. The item type and user id are stored but not read by either converter.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.StreamItemDBRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class StreamItemDB extends RealmObject implements StreamItemDBRealmProxyInterface {
    /**
     * Indexed so Realm queries that filter by page can use the index instead of scanning every
     * row.
     */
    @Index
    private int mPage;

    /**
     * Type code that toStreamItem turns into its API string through ApiTypes.toString.
     */
    @Index
    private int mType;

    /**
     * Both indexed and the primary key, so Realm holds at most one row per id.
     */
    @Index
    @PrimaryKey
    private String mId;

    private int mItemType;
    private MessageDB mMessageDB;
    private long mUserId;

    public StreamItemDB() {
    }

    /**
     * Fields are assigned directly because a newly built object is unmanaged until it is copied
     * into Realm.
     */
    public StreamItemDB(long userId, int page, int type, String id, int itemType,
                        MessageDB messageDB) {
        mUserId = userId;
        mType = type;
        mPage = page;
        mId = id;
        mItemType = itemType;
        mMessageDB = messageDB;
    }

    public long getUserId() {
        return realmGet$mUserId();
    }

    public void setUserId(long mUserId) {
        realmSet$mUserId(mUserId);
    }

    public int getType() {
        return realmGet$mType();
    }

    public void setType(int mType) {
        realmSet$mType(mType);
    }

    public int getPage() {
        return realmGet$mPage();
    }

    public void setPage(int mPage) {
        realmSet$mPage(mPage);
    }

    public String getId() {
        return realmGet$mId();
    }

    public void setId(String id) {
        realmSet$mId(id);
    }

    public int getItemType() {
        return realmGet$mItemType();
    }

    public void setItemType(int mItemType) {
        realmSet$mItemType(mItemType);
    }

    public MessageDB getMessageDB() {
        return realmGet$mMessageDB();
    }

    public void setMessageDB(MessageDB mMessageDB) {
        realmSet$mMessageDB(mMessageDB);
    }

    /**
     * Converts rows in the order the results iterate, one StreamItem per row. A null RealmResults
     * gives an empty list rather than null, so callers can loop over the result without a check.
     */
    public static List<StreamItem> toStreamItems(RealmResults<StreamItemDB> streamItemDBs) {
        List<StreamItem> streamItems = new ArrayList<>();

        if (streamItemDBs != null) {
            for (StreamItemDB streamItemDB : streamItemDBs) {
                streamItems.add(toStreamItem(streamItemDB));
            }
        }

        return streamItems;
    }

    /**
     * Always builds a StreamMessage whatever mItemType holds: the type code becomes a string
     * through ApiTypes.toString and the nested MessageDB is converted by MessageDB.toMessage. A
     * null argument throws a NullPointerException.
     */
    public static StreamItem toStreamItem(StreamItemDB streamItemDB) {
        return new StreamMessage(ApiTypes.toString(streamItemDB.getType()), MessageDB.toMessage(streamItemDB.getMessageDB()));
    }

    /**
     * Proxy accessors behind the public getters and setters; on an unmanaged object they touch the
     * plain fields.
     */
    @Override
    public String realmGet$mId() {
        return mId;
    }

    @Override
    public int realmGet$mItemType() {
        return mItemType;
    }

    @Override
    public MessageDB realmGet$mMessageDB() {
        return mMessageDB;
    }

    @Override
    public int realmGet$mPage() {
        return mPage;
    }

    @Override
    public int realmGet$mType() {
        return mType;
    }

    @Override
    public long realmGet$mUserId() {
        return mUserId;
    }

    @Override
    public void realmSet$mId(String mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    @Override
    public void realmSet$mMessageDB(MessageDB mMessageDB) {
        this.mMessageDB = mMessageDB;
    }

    @Override
    public void realmSet$mPage(int mPage) {
        this.mPage = mPage;
    }

    @Override
    public void realmSet$mType(int mType) {
        this.mType = mType;
    }

    @Override
    public void realmSet$mUserId(long mUserId) {
        this.mUserId = mUserId;
    }
}
