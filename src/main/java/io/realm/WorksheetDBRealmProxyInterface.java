/*
 * Declares the getter and setter pairs that Realm uses to read and write each persisted field of
 * WorksheetDB. Each field has one pair, named realmGet$ or realmSet$ followed by the field name.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.LinkDB;

/**
 * This file is generated. Edit the model class instead
 */
public interface WorksheetDBRealmProxyInterface {
    public long realmGet$mId();

    public void realmSet$mId(long value);

    public String realmGet$mTitle();

    public void realmSet$mTitle(String value);

    public String realmGet$mResourceType();

    public void realmSet$mResourceType(String value);

    public long realmGet$mOriginalResourceId();

    public void realmSet$mOriginalResourceId(long value);

    public long realmGet$mAssignmentId();

    public void realmSet$mAssignmentId(long value);

    public String realmGet$mGoogleDocType();

    public void realmSet$mGoogleDocType(String value);

    /**
     * These two LinkDB accessors carry nested Realm objects instead of plain values.
     */
    public LinkDB realmGet$mOriginalResource();

    public void realmSet$mOriginalResource(LinkDB value);

    public LinkDB realmGet$mLinkDB();

    public void realmSet$mLinkDB(LinkDB value);
}
