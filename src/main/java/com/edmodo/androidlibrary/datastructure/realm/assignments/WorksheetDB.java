/*
 * Holds one worksheet attachment as a Realm-persisted object and converts stored lists back into
 * Worksheet model objects. The public getters and setters never touch fields directly. They go
 * through the realmGet$/realmSet$ accessors from WorksheetDBRealmProxyInterface, which plain
 * instances implement as field reads and writes. toWorksheets walks a RealmList in order and
 * builds a Worksheet from each entry. It turns both LinkDB links into app links through
 * LinkDB.toLink and AppLinks.toAppLink.
 */
package com.edmodo.androidlibrary.datastructure.realm.assignments;

import com.edmodo.androidlibrary.datastructure.AppLinks;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.datastructure.realm.LinkDB;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WorksheetDBRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

public class WorksheetDB extends RealmObject implements WorksheetDBRealmProxyInterface {
    private long mId;
    private String mTitle;
    private String mResourceType;
    /**
     * Id of the source resource; mOriginalResource holds that resource's link.
     */
    private long mOriginalResourceId;
    private long mAssignmentId;
    private String mGoogleDocType;
    private LinkDB mOriginalResource;
    /**
     * Link for the worksheet itself, kept apart from the original resource link.
     */
    private LinkDB mLinkDB;
    /**
     * No-argument constructor, which Realm requires in order to create instances.
     */
    public WorksheetDB() {

    }

    /**
     * Writes the fields directly rather than through the realmSet$ accessors that the setters use.
     */
    public WorksheetDB(long id,
                       String title,
                       String resourceType,
                       long originalResourceId,
                       long assignmentId,
                       String googleDocType,
                       LinkDB originalResource,
                       LinkDB linkDB) {
        mId = id;
        mTitle = title;
        mResourceType = resourceType;
        mOriginalResourceId = originalResourceId;
        mAssignmentId = assignmentId;
        mGoogleDocType = googleDocType;
        mOriginalResource = originalResource;
        mLinkDB = linkDB;
    }

    /**
     * Each getter and setter delegates to its realmGet$/realmSet$ accessor, so a Realm proxy
     * subclass that overrides those accessors can serve stored values; on a plain instance the
     * accessors below just read or write the field.
     */
    public String getTitle() {
        return realmGet$mTitle();
    }

    public void setTitle(String title) {
        realmSet$mTitle(title);
    }

    public long getId() {
        return realmGet$mId();
    }

    public void setId(long id) {
        realmSet$mId(id);
    }

    public String getResourceType() {
        return realmGet$mResourceType();
    }

    public void setResourceType(String resourceType) {
        realmSet$mResourceType(resourceType);
    }

    public long getOriginalResourceId() {
        return realmGet$mOriginalResourceId();
    }

    public void setOriginalResourceId(long originalResourceId) {
        realmSet$mOriginalResourceId(originalResourceId);
    }

    public long getAssignmentId() {
        return realmGet$mAssignmentId();
    }

    public void setAssignmentId(long assignmentId) {
        realmSet$mAssignmentId(assignmentId);
    }

    public String getGoogleDocType() {
        return realmGet$mGoogleDocType();
    }

    public void setGoogleDocType(String googleDocType) {
        realmSet$mGoogleDocType(googleDocType);
    }

    public LinkDB getOriginalResource() {
        return realmGet$mOriginalResource();
    }

    public void setOriginalResource(LinkDB originalResource) {
        realmSet$mOriginalResource(originalResource);
    }

    public LinkDB getLinkDB() {
        return realmGet$mLinkDB();
    }

    public void setLinkDB(LinkDB linkDB) {
        realmSet$mLinkDB(linkDB);
    }

    /**
     * Builds a new ArrayList with one Worksheet per element, in list order; for example, a
     * RealmList of three entries gives a three-element list in the same order, and an empty
     * RealmList yields an empty list. Ids and strings are passed through as read, and each LinkDB
     * goes through LinkDB.toLink and then AppLinks.toAppLink.
     */
    public static List<Worksheet> toWorksheets(RealmList<WorksheetDB> worksheetDBRealmList) {
        List<Worksheet> worksheets = new ArrayList<Worksheet>();
        for (int i = 0; i < worksheetDBRealmList.size(); i++) {
            WorksheetDB worksheetDB = worksheetDBRealmList.get(i);
            Worksheet worksheet = new Worksheet(worksheetDB.getId(),
                    worksheetDB.getTitle(),
                    worksheetDB.getResourceType(),
                    worksheetDB.getOriginalResourceId(),
                    worksheetDB.getAssignmentId(),
                    worksheetDB.getGoogleDocType(),
                    AppLinks.toAppLink(LinkDB.toLink(worksheetDB.getOriginalResource())),
                    AppLinks.toAppLink(LinkDB.toLink(worksheetDB.getLinkDB())));
            worksheets.add(worksheet);

        }
        return worksheets;
    }

    /**
     * Proxy interface accessors: on a plain instance they read and write the backing fields
     * directly, and the public getters and setters above route through them.
     */
    @Override
    public long realmGet$mAssignmentId() {
        return mAssignmentId;
    }

    @Override
    public String realmGet$mGoogleDocType() {
        return mGoogleDocType;
    }

    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public LinkDB realmGet$mLinkDB() {
        return mLinkDB;
    }

    @Override
    public LinkDB realmGet$mOriginalResource() {
        return mOriginalResource;
    }

    @Override
    public long realmGet$mOriginalResourceId() {
        return mOriginalResourceId;
    }

    @Override
    public String realmGet$mResourceType() {
        return mResourceType;
    }

    @Override
    public String realmGet$mTitle() {
        return mTitle;
    }

    @Override
    public void realmSet$mAssignmentId(long assignmentId) {
        mAssignmentId = assignmentId;
    }

    @Override
    public void realmSet$mGoogleDocType(String googleDocType) {
        mGoogleDocType = googleDocType;
    }

    @Override
    public void realmSet$mId(long id) {
        mId = id;
    }

    @Override
    public void realmSet$mLinkDB(LinkDB linkDB) {
        mLinkDB = linkDB;
    }

    @Override
    public void realmSet$mOriginalResource(LinkDB originalResource) {
        mOriginalResource = originalResource;
    }

    @Override
    public void realmSet$mOriginalResourceId(long originalResourceId) {
        mOriginalResourceId = originalResourceId;
    }

    @Override
    public void realmSet$mResourceType(String resourceType) {
        mResourceType = resourceType;
    }

    @Override
    public void realmSet$mTitle(String title) {
        mTitle = title;
    }

}
