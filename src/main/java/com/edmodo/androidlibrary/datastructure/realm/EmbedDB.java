/*
 * Stores an embedded item as a Realm row with a long id, title, thumbnail URL, embed code and link
 * URL. toEmbeds turns a Realm list of these rows into Embed model objects in list order, and
 * AttachmentsSetDB uses it for the embeds of a set.
 */
package com.edmodo.androidlibrary.datastructure.realm;

import com.edmodo.androidlibrary.datastructure.Embed;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class EmbedDB extends RealmObject {

    /**
     * The long id is both indexed and the primary key, so an embed with the same id updates the
     * existing row instead of adding a new one.
     */
    @Index
    @PrimaryKey
    private long mId;
    private String mTitle;
    private String mThumbnailUrl;
    private String mEmbedCode;
    private String mLinkUrl;

    /**
     * Realm builds instances through this public no-argument constructor.
     */
    public EmbedDB() {
        super();
    }

    /**
     * The parameters follow the same order that toEmbeds passes to the Embed constructor.
     */
    public EmbedDB(long id, String title, String thumbnailUrl, String embedCode, String linkUrl) {
        super();

        mId = id;
        mTitle = title;
        mThumbnailUrl = thumbnailUrl;
        mEmbedCode = embedCode;
        mLinkUrl = linkUrl;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public String getEmbedCode() {
        return mEmbedCode;
    }

    public void setEmbedCode(String embedCode) {
        mEmbedCode = embedCode;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    /**
     * Returns a new ArrayList, so changes to it do not touch the Realm list; an empty list gives
     * an empty result.
     */
    public static List<Embed> toEmbeds(
            RealmList<EmbedDB> embedDBRealmList) {

        List<Embed> embeds = new ArrayList<Embed>();

        // The index loop reads each row with get(i) and copies its five fields into a new Embed in
        // the same order.
        for (int i = 0; i < embedDBRealmList.size(); i++) {
            EmbedDB embedDB = embedDBRealmList.get(i);

            Embed embed = new Embed(embedDB.getId(),
                    embedDB.getTitle(),
                    embedDB.getThumbnailUrl(),
                    embedDB.getEmbedCode(),
                    embedDB.getLinkUrl());

            embeds.add(embed);
        }

        return embeds;
    }
}
