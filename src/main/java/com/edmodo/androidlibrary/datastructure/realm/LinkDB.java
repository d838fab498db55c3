/*
 * Stores a link attachment as a Realm row with a long id, title, URL and thumbnail URL. The row
 * converts into the Link model in two ways: toLink handles a single row, and toLinks handles a
 * Realm list of rows. AttachmentsSetDB uses toLinks to gather the links of a set.
 */
package com.edmodo.androidlibrary.datastructure.realm;

import com.edmodo.androidlibrary.datastructure.Link;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class LinkDB extends RealmObject {

    /**
     * The long id is the indexed primary key, so saving a link with an existing id overwrites that
     * row.
     */
    @Index
    @PrimaryKey
    private long mId;
    private String mTitle;
    private String mUrl;
    private String mThumbnailUrl;

    /**
     * Realm creates instances through this public no-argument constructor.
     */
    public LinkDB() {
        super();
    }

    public LinkDB(long id, String title, String url, String thumbnailUrl) {
        super();

        mId = id;
        mTitle = title;
        mUrl = url;
        mThumbnailUrl = thumbnailUrl;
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

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    /**
     * Converts one stored link, as toLinks does each of its entries; null gives null.
     */
    public static Link toLink(LinkDB linkDB) {
        if (linkDB == null) {
            return null;
        }
        return new Link(linkDB.getId(), linkDB.getTitle(), linkDB.getUrl(), linkDB.getThumbnailUrl());
    }

    /**
     * Returns a new ArrayList with one Link per row, in the Realm list's order; an empty list
     * gives an empty result.
     */
    public static List<Link> toLinks(RealmList<LinkDB> linkDBRealmList) {
        List<Link> links = new ArrayList<Link>();

        for (int i = 0; i < linkDBRealmList.size(); i++) {
            LinkDB linkDB = linkDBRealmList.get(i);

            // Builds each Link with the same four arguments as toLink, but inline, so it does not
            // go through toLink's null check.
            Link link = new Link(
                    linkDB.getId(),
                    linkDB.getTitle(),
                    linkDB.getUrl(),
                    linkDB.getThumbnailUrl());

            links.add(link);
        }

        return links;
    }
}
