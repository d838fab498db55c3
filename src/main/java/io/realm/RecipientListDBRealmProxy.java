/*
 * Backs a RecipientListDB object with one row of a Realm table whose eleven columns are all link
 * lists pointing at UserDB, GroupDB, CommunityDB and TopicDB rows. The nested column-info class
 * resolves each column index once, and the proxy's getters and setters use those indices through
 * ProxyState to read and rebuild the row's link lists. Static helpers create or check the table
 * schema, build a managed object from a JSON object or stream, copy or insert unmanaged objects
 * into a Realm, and detach a managed object into plain objects up to a depth limit. Linked objects
 * are handed to the matching proxy class of their type, and identity maps passed through those
 * calls let one operation reuse rows or copies it has already made.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.CommunityDB;
import com.edmodo.androidlibrary.datastructure.GroupDB;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.TopicDB;
import com.edmodo.androidlibrary.datastructure.realm.recipients.RecipientListDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of RecipientListDB. Its eleven list accessors override the superclass so that reads
 * and writes go to the Realm row held by proxyState rather than to plain Java fields. Two proxies
 * are equal when they point at the same row of the same table in the same Realm file.
 */
public class RecipientListDBRealmProxy extends RecipientListDB
    implements RealmObjectProxy, RecipientListDBRealmProxyInterface {

    /**
     * Holds the column index of each of the eleven link-list fields, looked up once from the live
     * table so that accessors and insert helpers can address columns by number instead of by name.
     * Indices are final, so a new instance is needed whenever the table layout changes.
     */
    static final class RecipientListDBColumnInfo extends ColumnInfo {
        public final long mUserRealmListIndex;
        public final long mGroupRealmListIndex;
        public final long mParentGroupRealmListIndex;
        public final long mSchoolRealmListIndex;
        public final long mPublicSchoolRealmListIndex;
        public final long mDistrictRealmListIndex;
        public final long mPublicDistrictRealmListIndex;
        public final long mSubjectCommunityRealmListIndex;
        public final long mPublisherCommunityRealmListIndex;
        public final long mTopicRealmListIndex;
        public final long mParentSchoolRealmListIndex;

        /**
         * Resolves every field name against the given table in a fixed order and also records each
         * name-to-index pair in a map handed to the ColumnInfo base. The path and class name are
         * passed along with each lookup; the table must already hold every named column for the
         * lookups to match.
         */
        RecipientListDBColumnInfo(String path, final Table table) {
            // Sized for the eleven entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            // Each lookup stores the index in its final field and then in the map under the same
            // field name, so the field and the map entry for a name always agree.
            this.mUserRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mUserRealmList");
            indicesMap.put("mUserRealmList", this.mUserRealmListIndex);
            this.mGroupRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mGroupRealmList");
            indicesMap.put("mGroupRealmList", this.mGroupRealmListIndex);
            this.mParentGroupRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mParentGroupRealmList");
            indicesMap.put("mParentGroupRealmList", this.mParentGroupRealmListIndex);
            this.mSchoolRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mSchoolRealmList");
            indicesMap.put("mSchoolRealmList", this.mSchoolRealmListIndex);
            this.mPublicSchoolRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mPublicSchoolRealmList");
            indicesMap.put("mPublicSchoolRealmList", this.mPublicSchoolRealmListIndex);
            this.mDistrictRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mDistrictRealmList");
            indicesMap.put("mDistrictRealmList", this.mDistrictRealmListIndex);
            this.mPublicDistrictRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mPublicDistrictRealmList");
            indicesMap.put("mPublicDistrictRealmList", this.mPublicDistrictRealmListIndex);
            this.mSubjectCommunityRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mSubjectCommunityRealmList");
            indicesMap.put("mSubjectCommunityRealmList", this.mSubjectCommunityRealmListIndex);
            this.mPublisherCommunityRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mPublisherCommunityRealmList");
            indicesMap.put("mPublisherCommunityRealmList", this.mPublisherCommunityRealmListIndex);
            this.mTopicRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mTopicRealmList");
            indicesMap.put("mTopicRealmList", this.mTopicRealmListIndex);
            this.mParentSchoolRealmListIndex = getValidColumnIndex(path, table,
                "RecipientListDB", "mParentSchoolRealmList");
            indicesMap.put("mParentSchoolRealmList", this.mParentSchoolRealmListIndex);

            // Hands the name-to-index map to the ColumnInfo base, which keeps it for lookups by
            // field name.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared by every accessor of this proxy, cast once in the constructor from the
     * ColumnInfo the caller supplies.
     */
    private final RecipientListDBColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and its row; each accessor reads both from here, so the proxy
     * is usable only once that state refers to a live row.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built RealmList wrappers, one per link column. Each stays null until its getter first
     * runs and is then returned on every later call, so repeated reads share one wrapper over the
     * same link list.
     */
    private RealmList<UserDB> mUserRealmListRealmList;
    private RealmList<GroupDB> mGroupRealmListRealmList;
    private RealmList<GroupDB> mParentGroupRealmListRealmList;
    private RealmList<CommunityDB> mSchoolRealmListRealmList;
    private RealmList<CommunityDB> mPublicSchoolRealmListRealmList;
    private RealmList<CommunityDB> mDistrictRealmListRealmList;
    private RealmList<CommunityDB> mPublicDistrictRealmListRealmList;
    private RealmList<CommunityDB> mSubjectCommunityRealmListRealmList;
    private RealmList<CommunityDB> mPublisherCommunityRealmListRealmList;
    private RealmList<TopicDB> mTopicRealmListRealmList;
    private RealmList<CommunityDB> mParentSchoolRealmListRealmList;
    /**
     * The eleven persisted field names in column order, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The order here follows the order in which initTable adds the columns and the column-info
        // constructor looks them up.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mUserRealmList");
        fieldNames.add("mGroupRealmList");
        fieldNames.add("mParentGroupRealmList");
        fieldNames.add("mSchoolRealmList");
        fieldNames.add("mPublicSchoolRealmList");
        fieldNames.add("mDistrictRealmList");
        fieldNames.add("mPublicDistrictRealmList");
        fieldNames.add("mSubjectCommunityRealmList");
        fieldNames.add("mPublisherCommunityRealmList");
        fieldNames.add("mTopicRealmList");
        fieldNames.add("mParentSchoolRealmList");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the shared static
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private constructor; the cast throws ClassCastException if the supplied ColumnInfo
     * is not a RecipientListDBColumnInfo, so callers must pass the column info built for this
     * class.
     */
    RecipientListDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RecipientListDBColumnInfo) columnInfo;
        // ProxyState is created empty here with this proxy as its owner; the Realm and row it
        // returns from getRealm$realm and getRow$realm must be set before any accessor is called.
        this.proxyState = new ProxyState<RecipientListDB>(RecipientListDB.class, this);
    }

    /**
     * Returns the user link list of this row. checkIfValid runs before anything else so a closed
     * or wrong-thread Realm fails fast even when a cached wrapper already exists.
     */
    @SuppressWarnings("cast")
    public RealmList<UserDB> realmGet$mUserRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        // The first call builds a RealmList over the row's link view and caches it; later calls
        // return the same instance, so changes made through one reference show through every
        // other.
        if (mUserRealmListRealmList != null) {
            return mUserRealmListRealmList;
        } else {
            // getLinkList reads the link view at the user column index held in columnInfo; a wrong
            // index would read a different column of the row.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mUserRealmListIndex);
            mUserRealmListRealmList = new RealmList<UserDB>(UserDB.class, linkView, proxyState.getRealm$realm());
            return mUserRealmListRealmList;
        }
    }

    /**
     * Replaces the whole user link list with the elements of value, in order. The old links are
     * cleared first, then each element's row index is appended.
     */
    public void realmSet$mUserRealmList(RealmList<UserDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mUserRealmListIndex);
        // Clearing comes before the null check, so passing null leaves the link list empty rather
        // than unchanged.
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are checked one by one while they are added; if one fails, the exception leaves
        // the link list holding only the elements accepted before it, because the clear has
        // already happened.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The Realm instances are compared by reference, so an object from another open
            // instance of the same file is also refused, not only objects from a different file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the row index of the linked object is stored; the link view resolves it in the
            // target table fixed by the column.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Lazily built and cached accessor for the group link list, working as the user-list getter
     * does but wrapping GroupDB rows.
     */
    @SuppressWarnings("cast")
    public RealmList<GroupDB> realmGet$mGroupRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mGroupRealmListRealmList != null) {
            return mGroupRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mGroupRealmListIndex);
            mGroupRealmListRealmList = new RealmList<GroupDB>(GroupDB.class, linkView, proxyState.getRealm$realm());
            return mGroupRealmListRealmList;
        }
    }

    /**
     * Rebuilds the group link list from value: cleared first, null leaves it empty, and each
     * element must be a valid managed GroupDB of this same Realm instance or an
     * IllegalArgumentException is thrown mid-way.
     */
    public void realmSet$mGroupRealmList(RealmList<GroupDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mGroupRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Getter for the parent-group list; it targets GroupDB like the group list but reads its own
     * column, so the two lists are stored independently.
     */
    @SuppressWarnings("cast")
    public RealmList<GroupDB> realmGet$mParentGroupRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mParentGroupRealmListRealmList != null) {
            return mParentGroupRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mParentGroupRealmListIndex);
            mParentGroupRealmListRealmList = new RealmList<GroupDB>(GroupDB.class, linkView, proxyState.getRealm$realm());
            return mParentGroupRealmListRealmList;
        }
    }

    /**
     * Replaces the parent-group links; because its column differs from the group column, setting
     * one never touches the other even when both hold the same GroupDB objects.
     */
    public void realmSet$mParentGroupRealmList(RealmList<GroupDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mParentGroupRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * First of the seven CommunityDB link lists; each has its own cached wrapper field and column
     * index, and this one reads the school column.
     */
    @SuppressWarnings("cast")
    public RealmList<CommunityDB> realmGet$mSchoolRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mSchoolRealmListRealmList != null) {
            return mSchoolRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mSchoolRealmListIndex);
            mSchoolRealmListRealmList = new RealmList<CommunityDB>(CommunityDB.class, linkView, proxyState.getRealm$realm());
            return mSchoolRealmListRealmList;
        }
    }

    /**
     * Rebuilds the school link list with the same clear-then-append rules, rejecting unmanaged or
     * invalid elements and elements from another Realm instance.
     */
    public void realmSet$mSchoolRealmList(RealmList<CommunityDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mSchoolRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached accessor over the public-school column, another CommunityDB link list kept apart from
     * the school list.
     */
    @SuppressWarnings("cast")
    public RealmList<CommunityDB> realmGet$mPublicSchoolRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mPublicSchoolRealmListRealmList != null) {
            return mPublicSchoolRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mPublicSchoolRealmListIndex);
            mPublicSchoolRealmListRealmList = new RealmList<CommunityDB>(CommunityDB.class, linkView, proxyState.getRealm$realm());
            return mPublicSchoolRealmListRealmList;
        }
    }

    /**
     * Replaces public-school links; a CommunityDB may sit in this list and in the school list at
     * once, since each column keeps its own row indices.
     */
    public void realmSet$mPublicSchoolRealmList(RealmList<CommunityDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mPublicSchoolRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached accessor for the district column of CommunityDB links.
     */
    @SuppressWarnings("cast")
    public RealmList<CommunityDB> realmGet$mDistrictRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mDistrictRealmListRealmList != null) {
            return mDistrictRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mDistrictRealmListIndex);
            mDistrictRealmListRealmList = new RealmList<CommunityDB>(CommunityDB.class, linkView, proxyState.getRealm$realm());
            return mDistrictRealmListRealmList;
        }
    }

    /**
     * Rebuilds district links from value; an empty RealmList and null both end with an empty link
     * list.
     */
    public void realmSet$mDistrictRealmList(RealmList<CommunityDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mDistrictRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached accessor for the public-district column of CommunityDB links.
     */
    @SuppressWarnings("cast")
    public RealmList<CommunityDB> realmGet$mPublicDistrictRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mPublicDistrictRealmListRealmList != null) {
            return mPublicDistrictRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mPublicDistrictRealmListIndex);
            mPublicDistrictRealmListRealmList = new RealmList<CommunityDB>(CommunityDB.class, linkView, proxyState.getRealm$realm());
            return mPublicDistrictRealmListRealmList;
        }
    }

    /**
     * Replaces public-district links following the shared setter rules: clear, then validate and
     * append each element in order.
     */
    public void realmSet$mPublicDistrictRealmList(RealmList<CommunityDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mPublicDistrictRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached accessor for the subject-community column of CommunityDB links.
     */
    @SuppressWarnings("cast")
    public RealmList<CommunityDB> realmGet$mSubjectCommunityRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mSubjectCommunityRealmListRealmList != null) {
            return mSubjectCommunityRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mSubjectCommunityRealmListIndex);
            mSubjectCommunityRealmListRealmList = new RealmList<CommunityDB>(CommunityDB.class, linkView, proxyState.getRealm$realm());
            return mSubjectCommunityRealmListRealmList;
        }
    }

    /**
     * Rebuilds subject-community links; order in value becomes order in the link list, and a
     * duplicate element is stored twice.
     */
    public void realmSet$mSubjectCommunityRealmList(RealmList<CommunityDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mSubjectCommunityRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached accessor for the publisher-community column of CommunityDB links.
     */
    @SuppressWarnings("cast")
    public RealmList<CommunityDB> realmGet$mPublisherCommunityRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mPublisherCommunityRealmListRealmList != null) {
            return mPublisherCommunityRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mPublisherCommunityRealmListIndex);
            mPublisherCommunityRealmListRealmList = new RealmList<CommunityDB>(CommunityDB.class, linkView, proxyState.getRealm$realm());
            return mPublisherCommunityRealmListRealmList;
        }
    }

    /**
     * Replaces publisher-community links under the same validation as the other setters.
     */
    public void realmSet$mPublisherCommunityRealmList(RealmList<CommunityDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mPublisherCommunityRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached accessor for the only list that targets TopicDB rows.
     */
    @SuppressWarnings("cast")
    public RealmList<TopicDB> realmGet$mTopicRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mTopicRealmListRealmList != null) {
            return mTopicRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mTopicRealmListIndex);
            mTopicRealmListRealmList = new RealmList<TopicDB>(TopicDB.class, linkView, proxyState.getRealm$realm());
            return mTopicRealmListRealmList;
        }
    }

    /**
     * Rebuilds topic links; each element must be a valid managed TopicDB from this Realm instance.
     */
    public void realmSet$mTopicRealmList(RealmList<TopicDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mTopicRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached accessor for the parent-school column, the last of the CommunityDB link lists.
     */
    @SuppressWarnings("cast")
    public RealmList<CommunityDB> realmGet$mParentSchoolRealmList() {
        proxyState.getRealm$realm().checkIfValid();
        if (mParentSchoolRealmListRealmList != null) {
            return mParentSchoolRealmListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mParentSchoolRealmListIndex);
            mParentSchoolRealmListRealmList = new RealmList<CommunityDB>(CommunityDB.class, linkView, proxyState.getRealm$realm());
            return mParentSchoolRealmListRealmList;
        }
    }

    /**
     * Replaces parent-school links with the shared clear, validate and append steps.
     */
    public void realmSet$mParentSchoolRealmList(RealmList<CommunityDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mParentSchoolRealmListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates the RecipientListDB table and its eleven link-list columns when the transaction
     * lacks it, and otherwise returns the existing table without touching its columns. Columns are
     * added in the same order as FIELD_NAMES.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The whole creation branch runs only for a missing table, so calling this on an existing
        // schema adds nothing and checks nothing.
        if (!transaction.hasTable("class_RecipientListDB")) {
            Table table = transaction.getTable("class_RecipientListDB");
            // A link column needs its target table, so each target is created first through its
            // own proxy's initTable when absent; UserDB here serves the first column.
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mUserRealmList", transaction.getTable("class_UserDB"));
            if (!transaction.hasTable("class_GroupDB")) {
                GroupDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mGroupRealmList", transaction.getTable("class_GroupDB"));
            // The group table was ensured for the previous column, so this repeat check finds it
            // present and goes straight on to add the parent-group column.
            if (!transaction.hasTable("class_GroupDB")) {
                GroupDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mParentGroupRealmList", transaction.getTable("class_GroupDB"));
            // The first CommunityDB column creates the community table when needed; the six later
            // CommunityDB columns find it already present.
            if (!transaction.hasTable("class_CommunityDB")) {
                CommunityDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mSchoolRealmList", transaction.getTable("class_CommunityDB"));
            if (!transaction.hasTable("class_CommunityDB")) {
                CommunityDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mPublicSchoolRealmList", transaction.getTable("class_CommunityDB"));
            if (!transaction.hasTable("class_CommunityDB")) {
                CommunityDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mDistrictRealmList", transaction.getTable("class_CommunityDB"));
            if (!transaction.hasTable("class_CommunityDB")) {
                CommunityDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mPublicDistrictRealmList", transaction.getTable("class_CommunityDB"));
            if (!transaction.hasTable("class_CommunityDB")) {
                CommunityDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mSubjectCommunityRealmList", transaction.getTable("class_CommunityDB"));
            if (!transaction.hasTable("class_CommunityDB")) {
                CommunityDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mPublisherCommunityRealmList", transaction.getTable("class_CommunityDB"));
            // TopicDB is the only target of the topic list, so its table is ensured here alone.
            if (!transaction.hasTable("class_TopicDB")) {
                TopicDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mTopicRealmList", transaction.getTable("class_TopicDB"));
            if (!transaction.hasTable("class_CommunityDB")) {
                CommunityDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mParentSchoolRealmList", transaction.getTable("class_CommunityDB"));
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned as it stands; checking its shape is left to validateTable.
        return transaction.getTable("class_RecipientListDB");
    }

    /**
     * Checks that the stored RecipientListDB table matches this class and returns its column
     * indices, throwing RealmMigrationNeededException at the first mismatch. The table must exist,
     * hold exactly eleven columns, and each named field must be a LIST linking to a table with the
     * expected schema.
     */
    public static RecipientListDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RecipientListDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'RecipientListDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RecipientListDB");
        // The count must equal eleven exactly; a table with an extra column fails here even if all
        // the expected ones are present.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map over the eleven columns so later checks can ask for fields by
        // name rather than by position; the count check above keeps these indices in range.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the link-target checks
        // below need each field's column index.
        final RecipientListDBColumnInfo columnInfo = new RecipientListDBColumnInfo(transaction.getPath(), table);

        // Each field goes through four checks in turn: the column exists, its type is LIST, the
        // target class table exists, and the column's link target has the same schema as that
        // table. The first failure throws with a message naming the field.
        if (!columnTypes.containsKey("mUserRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mUserRealmList'");
        }
        if (columnTypes.get("mUserRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'UserDB' for field 'mUserRealmList'");
        }
        if (!transaction.hasTable("class_UserDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_UserDB' for field 'mUserRealmList'");
        }
        Table table_8 = transaction.getTable("class_UserDB");
        // hasSameSchema compares the table this column actually links to with the current UserDB
        // table, so a column pointing at another class fails even when its name and type are
        // right.
        if (!table.getLinkTarget(columnInfo.mUserRealmListIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mUserRealmList': '" + table.getLinkTarget(columnInfo.mUserRealmListIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        // Group list: the same four checks against the GroupDB table.
        if (!columnTypes.containsKey("mGroupRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mGroupRealmList'");
        }
        if (columnTypes.get("mGroupRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GroupDB' for field 'mGroupRealmList'");
        }
        if (!transaction.hasTable("class_GroupDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GroupDB' for field 'mGroupRealmList'");
        }
        Table table_9 = transaction.getTable("class_GroupDB");
        if (!table.getLinkTarget(columnInfo.mGroupRealmListIndex).hasSameSchema(table_9)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mGroupRealmList': '" + table.getLinkTarget(columnInfo.mGroupRealmListIndex).getName() + "' expected - was '" + table_9.getName() + "'");
        }
        // Parent-group list is checked against GroupDB as well, each check using its own column
        // index.
        if (!columnTypes.containsKey("mParentGroupRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mParentGroupRealmList'");
        }
        if (columnTypes.get("mParentGroupRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GroupDB' for field 'mParentGroupRealmList'");
        }
        if (!transaction.hasTable("class_GroupDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GroupDB' for field 'mParentGroupRealmList'");
        }
        Table table_10 = transaction.getTable("class_GroupDB");
        if (!table.getLinkTarget(columnInfo.mParentGroupRealmListIndex).hasSameSchema(table_10)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mParentGroupRealmList': '" + table.getLinkTarget(columnInfo.mParentGroupRealmListIndex).getName() + "' expected - was '" + table_10.getName() + "'");
        }
        // School list: the first of seven checks against the CommunityDB table.
        if (!columnTypes.containsKey("mSchoolRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSchoolRealmList'");
        }
        if (columnTypes.get("mSchoolRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CommunityDB' for field 'mSchoolRealmList'");
        }
        if (!transaction.hasTable("class_CommunityDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CommunityDB' for field 'mSchoolRealmList'");
        }
        Table table_11 = transaction.getTable("class_CommunityDB");
        if (!table.getLinkTarget(columnInfo.mSchoolRealmListIndex).hasSameSchema(table_11)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mSchoolRealmList': '" + table.getLinkTarget(columnInfo.mSchoolRealmListIndex).getName() + "' expected - was '" + table_11.getName() + "'");
        }
        // Public-school list, checked against CommunityDB.
        if (!columnTypes.containsKey("mPublicSchoolRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mPublicSchoolRealmList'");
        }
        if (columnTypes.get("mPublicSchoolRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CommunityDB' for field 'mPublicSchoolRealmList'");
        }
        if (!transaction.hasTable("class_CommunityDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CommunityDB' for field 'mPublicSchoolRealmList'");
        }
        Table table_12 = transaction.getTable("class_CommunityDB");
        if (!table.getLinkTarget(columnInfo.mPublicSchoolRealmListIndex).hasSameSchema(table_12)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mPublicSchoolRealmList': '" + table.getLinkTarget(columnInfo.mPublicSchoolRealmListIndex).getName() + "' expected - was '" + table_12.getName() + "'");
        }
        // District list, checked against CommunityDB.
        if (!columnTypes.containsKey("mDistrictRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mDistrictRealmList'");
        }
        if (columnTypes.get("mDistrictRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CommunityDB' for field 'mDistrictRealmList'");
        }
        if (!transaction.hasTable("class_CommunityDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CommunityDB' for field 'mDistrictRealmList'");
        }
        Table table_13 = transaction.getTable("class_CommunityDB");
        if (!table.getLinkTarget(columnInfo.mDistrictRealmListIndex).hasSameSchema(table_13)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mDistrictRealmList': '" + table.getLinkTarget(columnInfo.mDistrictRealmListIndex).getName() + "' expected - was '" + table_13.getName() + "'");
        }
        // Public-district list, checked against CommunityDB.
        if (!columnTypes.containsKey("mPublicDistrictRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mPublicDistrictRealmList'");
        }
        if (columnTypes.get("mPublicDistrictRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CommunityDB' for field 'mPublicDistrictRealmList'");
        }
        if (!transaction.hasTable("class_CommunityDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CommunityDB' for field 'mPublicDistrictRealmList'");
        }
        Table table_14 = transaction.getTable("class_CommunityDB");
        if (!table.getLinkTarget(columnInfo.mPublicDistrictRealmListIndex).hasSameSchema(table_14)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mPublicDistrictRealmList': '" + table.getLinkTarget(columnInfo.mPublicDistrictRealmListIndex).getName() + "' expected - was '" + table_14.getName() + "'");
        }
        // Subject-community list, checked against CommunityDB.
        if (!columnTypes.containsKey("mSubjectCommunityRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSubjectCommunityRealmList'");
        }
        if (columnTypes.get("mSubjectCommunityRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CommunityDB' for field 'mSubjectCommunityRealmList'");
        }
        if (!transaction.hasTable("class_CommunityDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CommunityDB' for field 'mSubjectCommunityRealmList'");
        }
        Table table_15 = transaction.getTable("class_CommunityDB");
        if (!table.getLinkTarget(columnInfo.mSubjectCommunityRealmListIndex).hasSameSchema(table_15)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mSubjectCommunityRealmList': '" + table.getLinkTarget(columnInfo.mSubjectCommunityRealmListIndex).getName() + "' expected - was '" + table_15.getName() + "'");
        }
        // Publisher-community list, checked against CommunityDB.
        if (!columnTypes.containsKey("mPublisherCommunityRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mPublisherCommunityRealmList'");
        }
        if (columnTypes.get("mPublisherCommunityRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CommunityDB' for field 'mPublisherCommunityRealmList'");
        }
        if (!transaction.hasTable("class_CommunityDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CommunityDB' for field 'mPublisherCommunityRealmList'");
        }
        Table table_16 = transaction.getTable("class_CommunityDB");
        if (!table.getLinkTarget(columnInfo.mPublisherCommunityRealmListIndex).hasSameSchema(table_16)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mPublisherCommunityRealmList': '" + table.getLinkTarget(columnInfo.mPublisherCommunityRealmListIndex).getName() + "' expected - was '" + table_16.getName() + "'");
        }
        // Topic list: the only check against the TopicDB table.
        if (!columnTypes.containsKey("mTopicRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTopicRealmList'");
        }
        if (columnTypes.get("mTopicRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TopicDB' for field 'mTopicRealmList'");
        }
        if (!transaction.hasTable("class_TopicDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TopicDB' for field 'mTopicRealmList'");
        }
        Table table_17 = transaction.getTable("class_TopicDB");
        if (!table.getLinkTarget(columnInfo.mTopicRealmListIndex).hasSameSchema(table_17)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mTopicRealmList': '" + table.getLinkTarget(columnInfo.mTopicRealmListIndex).getName() + "' expected - was '" + table_17.getName() + "'");
        }
        // Parent-school list, the last CommunityDB check before the column info is returned.
        if (!columnTypes.containsKey("mParentSchoolRealmList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mParentSchoolRealmList'");
        }
        if (columnTypes.get("mParentSchoolRealmList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'CommunityDB' for field 'mParentSchoolRealmList'");
        }
        if (!transaction.hasTable("class_CommunityDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_CommunityDB' for field 'mParentSchoolRealmList'");
        }
        Table table_18 = transaction.getTable("class_CommunityDB");
        if (!table.getLinkTarget(columnInfo.mParentSchoolRealmListIndex).hasSameSchema(table_18)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mParentSchoolRealmList': '" + table.getLinkTarget(columnInfo.mParentSchoolRealmListIndex).getName() + "' expected - was '" + table_18.getName() + "'");
        }
        // Reached only when every check passed; the returned indices are the ones the proxy
        // constructor later receives.
        return columnInfo;
    }

    /**
     * Table name under which this class is stored; initTable and validateTable use the same
     * literal.
     */
    public static String getTableName() {
        return "class_RecipientListDB";
    }

    /**
     * Returns the shared unmodifiable list, so every caller gets the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a new managed RecipientListDB from a JSONObject. A fresh row is always created with
     * createObject; the update flag is only passed on to nested objects. For each list key
     * present, JSON null empties the list and an array fills it with one nested object per
     * element, created through that type's proxy.
     */
    @SuppressWarnings("cast")
    public static RecipientListDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RecipientListDB obj = realm.createObject(RecipientListDB.class);
        final RecipientListDBRealmProxyInterface objProxy = (RecipientListDBRealmProxyInterface) obj;
        // A key that is absent leaves its list as the new row has it; only present keys are
        // applied.
        if (json.has("mUserRealmList")) {
            // An explicit JSON null goes through the setter with null, which clears the link list.
            if (json.isNull("mUserRealmList")) {
                objProxy.realmSet$mUserRealmList(null);
            } else {
                // Clearing before the loop means the list ends up holding exactly the array's
                // entries in array order. For an array of two user objects, two UserDB objects are
                // built and appended, giving a list of size two.
                objProxy.realmGet$mUserRealmList().clear();
                JSONArray array = json.getJSONArray("mUserRealmList");
                // getJSONArray and getJSONObject throw JSONException when the value is not an
                // array or an element is not an object, so a malformed element stops the whole
                // build part-way.
                for (int i = 0; i < array.length(); i++) {
                    UserDB item = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mUserRealmList().add(item);
                }
            }
        }
        // Group list from JSON, with each element built through the GroupDB proxy and the update
        // flag passed along.
        if (json.has("mGroupRealmList")) {
            if (json.isNull("mGroupRealmList")) {
                objProxy.realmSet$mGroupRealmList(null);
            } else {
                objProxy.realmGet$mGroupRealmList().clear();
                JSONArray array = json.getJSONArray("mGroupRealmList");
                for (int i = 0; i < array.length(); i++) {
                    GroupDB item = GroupDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mGroupRealmList().add(item);
                }
            }
        }
        // Parent-group list from JSON; the same GroupDB helper builds its elements, separately
        // from the group list's.
        if (json.has("mParentGroupRealmList")) {
            if (json.isNull("mParentGroupRealmList")) {
                objProxy.realmSet$mParentGroupRealmList(null);
            } else {
                objProxy.realmGet$mParentGroupRealmList().clear();
                JSONArray array = json.getJSONArray("mParentGroupRealmList");
                for (int i = 0; i < array.length(); i++) {
                    GroupDB item = GroupDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mParentGroupRealmList().add(item);
                }
            }
        }
        // School list from JSON, each element built through the CommunityDB proxy.
        if (json.has("mSchoolRealmList")) {
            if (json.isNull("mSchoolRealmList")) {
                objProxy.realmSet$mSchoolRealmList(null);
            } else {
                objProxy.realmGet$mSchoolRealmList().clear();
                JSONArray array = json.getJSONArray("mSchoolRealmList");
                for (int i = 0; i < array.length(); i++) {
                    CommunityDB item = CommunityDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mSchoolRealmList().add(item);
                }
            }
        }
        // Public-school list from JSON, the same null and array rules as above.
        if (json.has("mPublicSchoolRealmList")) {
            if (json.isNull("mPublicSchoolRealmList")) {
                objProxy.realmSet$mPublicSchoolRealmList(null);
            } else {
                objProxy.realmGet$mPublicSchoolRealmList().clear();
                JSONArray array = json.getJSONArray("mPublicSchoolRealmList");
                for (int i = 0; i < array.length(); i++) {
                    CommunityDB item = CommunityDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mPublicSchoolRealmList().add(item);
                }
            }
        }
        // District list from JSON.
        if (json.has("mDistrictRealmList")) {
            if (json.isNull("mDistrictRealmList")) {
                objProxy.realmSet$mDistrictRealmList(null);
            } else {
                objProxy.realmGet$mDistrictRealmList().clear();
                JSONArray array = json.getJSONArray("mDistrictRealmList");
                for (int i = 0; i < array.length(); i++) {
                    CommunityDB item = CommunityDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mDistrictRealmList().add(item);
                }
            }
        }
        // Public-district list from JSON.
        if (json.has("mPublicDistrictRealmList")) {
            if (json.isNull("mPublicDistrictRealmList")) {
                objProxy.realmSet$mPublicDistrictRealmList(null);
            } else {
                objProxy.realmGet$mPublicDistrictRealmList().clear();
                JSONArray array = json.getJSONArray("mPublicDistrictRealmList");
                for (int i = 0; i < array.length(); i++) {
                    CommunityDB item = CommunityDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mPublicDistrictRealmList().add(item);
                }
            }
        }
        // Subject-community list from JSON.
        if (json.has("mSubjectCommunityRealmList")) {
            if (json.isNull("mSubjectCommunityRealmList")) {
                objProxy.realmSet$mSubjectCommunityRealmList(null);
            } else {
                objProxy.realmGet$mSubjectCommunityRealmList().clear();
                JSONArray array = json.getJSONArray("mSubjectCommunityRealmList");
                for (int i = 0; i < array.length(); i++) {
                    CommunityDB item = CommunityDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mSubjectCommunityRealmList().add(item);
                }
            }
        }
        // Publisher-community list from JSON.
        if (json.has("mPublisherCommunityRealmList")) {
            if (json.isNull("mPublisherCommunityRealmList")) {
                objProxy.realmSet$mPublisherCommunityRealmList(null);
            } else {
                objProxy.realmGet$mPublisherCommunityRealmList().clear();
                JSONArray array = json.getJSONArray("mPublisherCommunityRealmList");
                for (int i = 0; i < array.length(); i++) {
                    CommunityDB item = CommunityDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mPublisherCommunityRealmList().add(item);
                }
            }
        }
        // Topic list from JSON, with elements built through the TopicDB proxy.
        if (json.has("mTopicRealmList")) {
            if (json.isNull("mTopicRealmList")) {
                objProxy.realmSet$mTopicRealmList(null);
            } else {
                objProxy.realmGet$mTopicRealmList().clear();
                JSONArray array = json.getJSONArray("mTopicRealmList");
                for (int i = 0; i < array.length(); i++) {
                    TopicDB item = TopicDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mTopicRealmList().add(item);
                }
            }
        }
        // Parent-school list from JSON, the last key handled.
        if (json.has("mParentSchoolRealmList")) {
            if (json.isNull("mParentSchoolRealmList")) {
                objProxy.realmSet$mParentSchoolRealmList(null);
            } else {
                objProxy.realmGet$mParentSchoolRealmList().clear();
                JSONArray array = json.getJSONArray("mParentSchoolRealmList");
                for (int i = 0; i < array.length(); i++) {
                    CommunityDB item = CommunityDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mParentSchoolRealmList().add(item);
                }
            }
        }
        // The object returned is the managed one created at the start, with every present list key
        // applied.
        return obj;
    }

    /**
     * Builds a new managed RecipientListDB by reading one JSON object from a streaming JsonReader.
     * Names are matched as they arrive, so key order in the stream does not matter and each list
     * is filled as soon as its array is read.
     */
    @SuppressWarnings("cast")
    public static RecipientListDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final RecipientListDB obj = realm.createObject(RecipientListDB.class);
        final RecipientListDBRealmProxyInterface objProxy = (RecipientListDBRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject throws otherwise.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mUserRealmList")) {
                // A JSON null must still be consumed with skipValue before the list is emptied;
                // otherwise the reader would stay on the null token and the next nextName call
                // would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mUserRealmList(null);
                } else {
                    // Unlike the JSONObject path, the list is not cleared first, so if a name
                    // appears twice in the stream the second array's items are appended after the
                    // first's.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each nested reader call must consume exactly one array element, leaving
                        // the reader at the next element or at the array's end for hasNext.
                        UserDB item = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mUserRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mGroupRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mGroupRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GroupDB item = GroupDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mGroupRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mParentGroupRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mParentGroupRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GroupDB item = GroupDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mParentGroupRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mSchoolRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mSchoolRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CommunityDB item = CommunityDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mSchoolRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mPublicSchoolRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mPublicSchoolRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CommunityDB item = CommunityDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mPublicSchoolRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mDistrictRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mDistrictRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CommunityDB item = CommunityDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mDistrictRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mPublicDistrictRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mPublicDistrictRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CommunityDB item = CommunityDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mPublicDistrictRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mSubjectCommunityRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mSubjectCommunityRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CommunityDB item = CommunityDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mSubjectCommunityRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mPublisherCommunityRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mPublisherCommunityRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CommunityDB item = CommunityDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mPublisherCommunityRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mTopicRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mTopicRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TopicDB item = TopicDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mTopicRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mParentSchoolRealmList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mParentSchoolRealmList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CommunityDB item = CommunityDBRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mParentSchoolRealmList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names have their values skipped whole, including nested objects and
                // arrays, so extra keys in the input are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed RecipientListDB for object within realm. An object already managed by a
     * Realm with the same path is returned as is, one already copied during this operation comes
     * from cache, and anything else is copied into a new row.
     */
    public static RecipientListDB copyOrUpdate(Realm realm, RecipientListDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Objects managed by a Realm on another thread are refused, since their data cannot be
        // read from this one; unmanaged objects have no Realm and skip this check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this Realm file, so no copy is made and the
        // update flag has no effect.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the managed copies made earlier in this operation, so
        // an object reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecipientListDB) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies each of the eleven lists into it, resolving each
     * element to a managed object of this Realm. The update flag is passed only to the nested
     * copies.
     */
    public static RecipientListDB copy(Realm realm, RecipientListDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RecipientListDB) cachedRealmObject;
        } else {
            RecipientListDB realmObject = realm.createObject(RecipientListDB.class);
            // The source is put into the cache before any list is copied, so if an element leads
            // back to this source through a nested copy, the lookup finds this partly built row
            // instead of copying again without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            RecipientListDBRealmProxyInterface realmObjectSource = (RecipientListDBRealmProxyInterface) newObject;
            RecipientListDBRealmProxyInterface realmObjectCopy = (RecipientListDBRealmProxyInterface) realmObject;

            // A null source list is skipped and leaves the new row's list empty. Otherwise each
            // element is looked up in the cache and appended as is when found, or passed to
            // UserDBRealmProxy.copyOrUpdate. For example, a UserDB appearing both at index 0 and
            // index 2 is looked up twice; the second time it is found in the cache only if the
            // nested copy recorded it there.
            RealmList<UserDB> mUserRealmListList = realmObjectSource.realmGet$mUserRealmList();
            if (mUserRealmListList != null) {
                RealmList<UserDB> mUserRealmListRealmList = realmObjectCopy.realmGet$mUserRealmList();
                for (int i = 0; i < mUserRealmListList.size(); i++) {
                    UserDB mUserRealmListItem = mUserRealmListList.get(i);
                    UserDB cachemUserRealmList = (UserDB) cache.get(mUserRealmListItem);
                    if (cachemUserRealmList != null) {
                        mUserRealmListRealmList.add(cachemUserRealmList);
                    } else {
                        mUserRealmListRealmList.add(UserDBRealmProxy.copyOrUpdate(realm, mUserRealmListList.get(i), update, cache));
                    }
                }
            }

            // Group list copy, the same cache-first rule using the GroupDB proxy.
            RealmList<GroupDB> mGroupRealmListList = realmObjectSource.realmGet$mGroupRealmList();
            if (mGroupRealmListList != null) {
                RealmList<GroupDB> mGroupRealmListRealmList = realmObjectCopy.realmGet$mGroupRealmList();
                for (int i = 0; i < mGroupRealmListList.size(); i++) {
                    GroupDB mGroupRealmListItem = mGroupRealmListList.get(i);
                    GroupDB cachemGroupRealmList = (GroupDB) cache.get(mGroupRealmListItem);
                    if (cachemGroupRealmList != null) {
                        mGroupRealmListRealmList.add(cachemGroupRealmList);
                    } else {
                        mGroupRealmListRealmList.add(GroupDBRealmProxy.copyOrUpdate(realm, mGroupRealmListList.get(i), update, cache));
                    }
                }
            }

            // Parent-group list copy; a GroupDB already copied for the group list can be found in
            // the cache here and linked without a second copy.
            RealmList<GroupDB> mParentGroupRealmListList = realmObjectSource.realmGet$mParentGroupRealmList();
            if (mParentGroupRealmListList != null) {
                RealmList<GroupDB> mParentGroupRealmListRealmList = realmObjectCopy.realmGet$mParentGroupRealmList();
                for (int i = 0; i < mParentGroupRealmListList.size(); i++) {
                    GroupDB mParentGroupRealmListItem = mParentGroupRealmListList.get(i);
                    GroupDB cachemParentGroupRealmList = (GroupDB) cache.get(mParentGroupRealmListItem);
                    if (cachemParentGroupRealmList != null) {
                        mParentGroupRealmListRealmList.add(cachemParentGroupRealmList);
                    } else {
                        mParentGroupRealmListRealmList.add(GroupDBRealmProxy.copyOrUpdate(realm, mParentGroupRealmListList.get(i), update, cache));
                    }
                }
            }

            // School list copy through the CommunityDB proxy, cache first.
            RealmList<CommunityDB> mSchoolRealmListList = realmObjectSource.realmGet$mSchoolRealmList();
            if (mSchoolRealmListList != null) {
                RealmList<CommunityDB> mSchoolRealmListRealmList = realmObjectCopy.realmGet$mSchoolRealmList();
                for (int i = 0; i < mSchoolRealmListList.size(); i++) {
                    CommunityDB mSchoolRealmListItem = mSchoolRealmListList.get(i);
                    CommunityDB cachemSchoolRealmList = (CommunityDB) cache.get(mSchoolRealmListItem);
                    if (cachemSchoolRealmList != null) {
                        mSchoolRealmListRealmList.add(cachemSchoolRealmList);
                    } else {
                        mSchoolRealmListRealmList.add(CommunityDBRealmProxy.copyOrUpdate(realm, mSchoolRealmListList.get(i), update, cache));
                    }
                }
            }

            // Public-school list copy; the shared cache also lets CommunityDB objects already
            // copied into other lists be reused.
            RealmList<CommunityDB> mPublicSchoolRealmListList = realmObjectSource.realmGet$mPublicSchoolRealmList();
            if (mPublicSchoolRealmListList != null) {
                RealmList<CommunityDB> mPublicSchoolRealmListRealmList = realmObjectCopy.realmGet$mPublicSchoolRealmList();
                for (int i = 0; i < mPublicSchoolRealmListList.size(); i++) {
                    CommunityDB mPublicSchoolRealmListItem = mPublicSchoolRealmListList.get(i);
                    CommunityDB cachemPublicSchoolRealmList = (CommunityDB) cache.get(mPublicSchoolRealmListItem);
                    if (cachemPublicSchoolRealmList != null) {
                        mPublicSchoolRealmListRealmList.add(cachemPublicSchoolRealmList);
                    } else {
                        mPublicSchoolRealmListRealmList.add(CommunityDBRealmProxy.copyOrUpdate(realm, mPublicSchoolRealmListList.get(i), update, cache));
                    }
                }
            }

            // District list copy.
            RealmList<CommunityDB> mDistrictRealmListList = realmObjectSource.realmGet$mDistrictRealmList();
            if (mDistrictRealmListList != null) {
                RealmList<CommunityDB> mDistrictRealmListRealmList = realmObjectCopy.realmGet$mDistrictRealmList();
                for (int i = 0; i < mDistrictRealmListList.size(); i++) {
                    CommunityDB mDistrictRealmListItem = mDistrictRealmListList.get(i);
                    CommunityDB cachemDistrictRealmList = (CommunityDB) cache.get(mDistrictRealmListItem);
                    if (cachemDistrictRealmList != null) {
                        mDistrictRealmListRealmList.add(cachemDistrictRealmList);
                    } else {
                        mDistrictRealmListRealmList.add(CommunityDBRealmProxy.copyOrUpdate(realm, mDistrictRealmListList.get(i), update, cache));
                    }
                }
            }

            // Public-district list copy.
            RealmList<CommunityDB> mPublicDistrictRealmListList = realmObjectSource.realmGet$mPublicDistrictRealmList();
            if (mPublicDistrictRealmListList != null) {
                RealmList<CommunityDB> mPublicDistrictRealmListRealmList = realmObjectCopy.realmGet$mPublicDistrictRealmList();
                for (int i = 0; i < mPublicDistrictRealmListList.size(); i++) {
                    CommunityDB mPublicDistrictRealmListItem = mPublicDistrictRealmListList.get(i);
                    CommunityDB cachemPublicDistrictRealmList = (CommunityDB) cache.get(mPublicDistrictRealmListItem);
                    if (cachemPublicDistrictRealmList != null) {
                        mPublicDistrictRealmListRealmList.add(cachemPublicDistrictRealmList);
                    } else {
                        mPublicDistrictRealmListRealmList.add(CommunityDBRealmProxy.copyOrUpdate(realm, mPublicDistrictRealmListList.get(i), update, cache));
                    }
                }
            }

            // Subject-community list copy.
            RealmList<CommunityDB> mSubjectCommunityRealmListList = realmObjectSource.realmGet$mSubjectCommunityRealmList();
            if (mSubjectCommunityRealmListList != null) {
                RealmList<CommunityDB> mSubjectCommunityRealmListRealmList = realmObjectCopy.realmGet$mSubjectCommunityRealmList();
                for (int i = 0; i < mSubjectCommunityRealmListList.size(); i++) {
                    CommunityDB mSubjectCommunityRealmListItem = mSubjectCommunityRealmListList.get(i);
                    CommunityDB cachemSubjectCommunityRealmList = (CommunityDB) cache.get(mSubjectCommunityRealmListItem);
                    if (cachemSubjectCommunityRealmList != null) {
                        mSubjectCommunityRealmListRealmList.add(cachemSubjectCommunityRealmList);
                    } else {
                        mSubjectCommunityRealmListRealmList.add(CommunityDBRealmProxy.copyOrUpdate(realm, mSubjectCommunityRealmListList.get(i), update, cache));
                    }
                }
            }

            // Publisher-community list copy.
            RealmList<CommunityDB> mPublisherCommunityRealmListList = realmObjectSource.realmGet$mPublisherCommunityRealmList();
            if (mPublisherCommunityRealmListList != null) {
                RealmList<CommunityDB> mPublisherCommunityRealmListRealmList = realmObjectCopy.realmGet$mPublisherCommunityRealmList();
                for (int i = 0; i < mPublisherCommunityRealmListList.size(); i++) {
                    CommunityDB mPublisherCommunityRealmListItem = mPublisherCommunityRealmListList.get(i);
                    CommunityDB cachemPublisherCommunityRealmList = (CommunityDB) cache.get(mPublisherCommunityRealmListItem);
                    if (cachemPublisherCommunityRealmList != null) {
                        mPublisherCommunityRealmListRealmList.add(cachemPublisherCommunityRealmList);
                    } else {
                        mPublisherCommunityRealmListRealmList.add(CommunityDBRealmProxy.copyOrUpdate(realm, mPublisherCommunityRealmListList.get(i), update, cache));
                    }
                }
            }

            // Topic list copy through the TopicDB proxy.
            RealmList<TopicDB> mTopicRealmListList = realmObjectSource.realmGet$mTopicRealmList();
            if (mTopicRealmListList != null) {
                RealmList<TopicDB> mTopicRealmListRealmList = realmObjectCopy.realmGet$mTopicRealmList();
                for (int i = 0; i < mTopicRealmListList.size(); i++) {
                    TopicDB mTopicRealmListItem = mTopicRealmListList.get(i);
                    TopicDB cachemTopicRealmList = (TopicDB) cache.get(mTopicRealmListItem);
                    if (cachemTopicRealmList != null) {
                        mTopicRealmListRealmList.add(cachemTopicRealmList);
                    } else {
                        mTopicRealmListRealmList.add(TopicDBRealmProxy.copyOrUpdate(realm, mTopicRealmListList.get(i), update, cache));
                    }
                }
            }

            // Parent-school list copy, the last list.
            RealmList<CommunityDB> mParentSchoolRealmListList = realmObjectSource.realmGet$mParentSchoolRealmList();
            if (mParentSchoolRealmListList != null) {
                RealmList<CommunityDB> mParentSchoolRealmListRealmList = realmObjectCopy.realmGet$mParentSchoolRealmList();
                for (int i = 0; i < mParentSchoolRealmListList.size(); i++) {
                    CommunityDB mParentSchoolRealmListItem = mParentSchoolRealmListList.get(i);
                    CommunityDB cachemParentSchoolRealmList = (CommunityDB) cache.get(mParentSchoolRealmListItem);
                    if (cachemParentSchoolRealmList != null) {
                        mParentSchoolRealmListRealmList.add(cachemParentSchoolRealmList);
                    } else {
                        mParentSchoolRealmListRealmList.add(CommunityDBRealmProxy.copyOrUpdate(realm, mParentSchoolRealmListList.get(i), update, cache));
                    }
                }
            }
            // The new managed object, already in cache under the source.
            return realmObject;
        }
    }

    /**
     * Writes an unmanaged RecipientListDB as a new row through the low-level table and link-view
     * calls and returns its row index. No managed object is built; cache maps each written source
     * object to its row index so shared elements are written once.
     */
    public static long insert(Realm realm, RecipientListDB object, Map<RealmModel, Long> cache) {
        // An object already managed in this Realm file is not written again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RecipientListDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        RecipientListDBColumnInfo columnInfo = (RecipientListDBColumnInfo) realm.schema.getColumnInfo(RecipientListDB.class);
        // Appends one empty row and returns its index; the link lists are then filled at that
        // index.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recorded before the lists are written, so a nested insert that leads back to this object
        // finds the row index instead of adding another row.
        cache.put(object, rowIndex);
        RecipientListDBRealmProxyInterface objectSource = (RecipientListDBRealmProxyInterface) object;

        // A null source list is skipped and its column stays empty. Otherwise the native link view
        // is opened at this row, each element's row index is appended, cached or freshly inserted
        // through the UserDB proxy, and the view is closed again.
        RealmList<UserDB> mUserRealmListList = objectSource.realmGet$mUserRealmList();
        if (mUserRealmListList != null) {
            long mUserRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mUserRealmListIndex, rowIndex);
            for (UserDB mUserRealmListItem : mUserRealmListList) {
                Long cacheItemIndexmUserRealmList = cache.get(mUserRealmListItem);
                // A cache miss means the element has not been written in this operation yet, so it
                // is inserted now and its new row index is appended.
                if (cacheItemIndexmUserRealmList == null) {
                    cacheItemIndexmUserRealmList = UserDBRealmProxy.insert(realm, mUserRealmListItem, cache);
                }
                LinkView.nativeAdd(mUserRealmListNativeLinkViewPtr, cacheItemIndexmUserRealmList);
            }
            // The native link view handle has to be closed once the loop ends; the open and close
            // both sit inside the null check, so a skipped list opens nothing.
            LinkView.nativeClose(mUserRealmListNativeLinkViewPtr);
        }

        // Group list: the same open, append and close steps, inserting unseen elements through the
        // GroupDB proxy.
        RealmList<GroupDB> mGroupRealmListList = objectSource.realmGet$mGroupRealmList();
        if (mGroupRealmListList != null) {
            long mGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mGroupRealmListIndex, rowIndex);
            for (GroupDB mGroupRealmListItem : mGroupRealmListList) {
                Long cacheItemIndexmGroupRealmList = cache.get(mGroupRealmListItem);
                if (cacheItemIndexmGroupRealmList == null) {
                    cacheItemIndexmGroupRealmList = GroupDBRealmProxy.insert(realm, mGroupRealmListItem, cache);
                }
                LinkView.nativeAdd(mGroupRealmListNativeLinkViewPtr, cacheItemIndexmGroupRealmList);
            }
            LinkView.nativeClose(mGroupRealmListNativeLinkViewPtr);
        }

        // Parent-group list, with its own link view at its own column index.
        RealmList<GroupDB> mParentGroupRealmListList = objectSource.realmGet$mParentGroupRealmList();
        if (mParentGroupRealmListList != null) {
            long mParentGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentGroupRealmListIndex, rowIndex);
            for (GroupDB mParentGroupRealmListItem : mParentGroupRealmListList) {
                Long cacheItemIndexmParentGroupRealmList = cache.get(mParentGroupRealmListItem);
                if (cacheItemIndexmParentGroupRealmList == null) {
                    cacheItemIndexmParentGroupRealmList = GroupDBRealmProxy.insert(realm, mParentGroupRealmListItem, cache);
                }
                LinkView.nativeAdd(mParentGroupRealmListNativeLinkViewPtr, cacheItemIndexmParentGroupRealmList);
            }
            LinkView.nativeClose(mParentGroupRealmListNativeLinkViewPtr);
        }

        // School list, unseen elements inserted through the CommunityDB proxy.
        RealmList<CommunityDB> mSchoolRealmListList = objectSource.realmGet$mSchoolRealmList();
        if (mSchoolRealmListList != null) {
            long mSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSchoolRealmListIndex, rowIndex);
            for (CommunityDB mSchoolRealmListItem : mSchoolRealmListList) {
                Long cacheItemIndexmSchoolRealmList = cache.get(mSchoolRealmListItem);
                if (cacheItemIndexmSchoolRealmList == null) {
                    cacheItemIndexmSchoolRealmList = CommunityDBRealmProxy.insert(realm, mSchoolRealmListItem, cache);
                }
                LinkView.nativeAdd(mSchoolRealmListNativeLinkViewPtr, cacheItemIndexmSchoolRealmList);
            }
            LinkView.nativeClose(mSchoolRealmListNativeLinkViewPtr);
        }

        // Public-school list.
        RealmList<CommunityDB> mPublicSchoolRealmListList = objectSource.realmGet$mPublicSchoolRealmList();
        if (mPublicSchoolRealmListList != null) {
            long mPublicSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicSchoolRealmListIndex, rowIndex);
            for (CommunityDB mPublicSchoolRealmListItem : mPublicSchoolRealmListList) {
                Long cacheItemIndexmPublicSchoolRealmList = cache.get(mPublicSchoolRealmListItem);
                if (cacheItemIndexmPublicSchoolRealmList == null) {
                    cacheItemIndexmPublicSchoolRealmList = CommunityDBRealmProxy.insert(realm, mPublicSchoolRealmListItem, cache);
                }
                LinkView.nativeAdd(mPublicSchoolRealmListNativeLinkViewPtr, cacheItemIndexmPublicSchoolRealmList);
            }
            LinkView.nativeClose(mPublicSchoolRealmListNativeLinkViewPtr);
        }

        // District list.
        RealmList<CommunityDB> mDistrictRealmListList = objectSource.realmGet$mDistrictRealmList();
        if (mDistrictRealmListList != null) {
            long mDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mDistrictRealmListIndex, rowIndex);
            for (CommunityDB mDistrictRealmListItem : mDistrictRealmListList) {
                Long cacheItemIndexmDistrictRealmList = cache.get(mDistrictRealmListItem);
                if (cacheItemIndexmDistrictRealmList == null) {
                    cacheItemIndexmDistrictRealmList = CommunityDBRealmProxy.insert(realm, mDistrictRealmListItem, cache);
                }
                LinkView.nativeAdd(mDistrictRealmListNativeLinkViewPtr, cacheItemIndexmDistrictRealmList);
            }
            LinkView.nativeClose(mDistrictRealmListNativeLinkViewPtr);
        }

        // Public-district list.
        RealmList<CommunityDB> mPublicDistrictRealmListList = objectSource.realmGet$mPublicDistrictRealmList();
        if (mPublicDistrictRealmListList != null) {
            long mPublicDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicDistrictRealmListIndex, rowIndex);
            for (CommunityDB mPublicDistrictRealmListItem : mPublicDistrictRealmListList) {
                Long cacheItemIndexmPublicDistrictRealmList = cache.get(mPublicDistrictRealmListItem);
                if (cacheItemIndexmPublicDistrictRealmList == null) {
                    cacheItemIndexmPublicDistrictRealmList = CommunityDBRealmProxy.insert(realm, mPublicDistrictRealmListItem, cache);
                }
                LinkView.nativeAdd(mPublicDistrictRealmListNativeLinkViewPtr, cacheItemIndexmPublicDistrictRealmList);
            }
            LinkView.nativeClose(mPublicDistrictRealmListNativeLinkViewPtr);
        }

        // Subject-community list.
        RealmList<CommunityDB> mSubjectCommunityRealmListList = objectSource.realmGet$mSubjectCommunityRealmList();
        if (mSubjectCommunityRealmListList != null) {
            long mSubjectCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubjectCommunityRealmListIndex, rowIndex);
            for (CommunityDB mSubjectCommunityRealmListItem : mSubjectCommunityRealmListList) {
                Long cacheItemIndexmSubjectCommunityRealmList = cache.get(mSubjectCommunityRealmListItem);
                if (cacheItemIndexmSubjectCommunityRealmList == null) {
                    cacheItemIndexmSubjectCommunityRealmList = CommunityDBRealmProxy.insert(realm, mSubjectCommunityRealmListItem, cache);
                }
                LinkView.nativeAdd(mSubjectCommunityRealmListNativeLinkViewPtr, cacheItemIndexmSubjectCommunityRealmList);
            }
            LinkView.nativeClose(mSubjectCommunityRealmListNativeLinkViewPtr);
        }

        // Publisher-community list.
        RealmList<CommunityDB> mPublisherCommunityRealmListList = objectSource.realmGet$mPublisherCommunityRealmList();
        if (mPublisherCommunityRealmListList != null) {
            long mPublisherCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublisherCommunityRealmListIndex, rowIndex);
            for (CommunityDB mPublisherCommunityRealmListItem : mPublisherCommunityRealmListList) {
                Long cacheItemIndexmPublisherCommunityRealmList = cache.get(mPublisherCommunityRealmListItem);
                if (cacheItemIndexmPublisherCommunityRealmList == null) {
                    cacheItemIndexmPublisherCommunityRealmList = CommunityDBRealmProxy.insert(realm, mPublisherCommunityRealmListItem, cache);
                }
                LinkView.nativeAdd(mPublisherCommunityRealmListNativeLinkViewPtr, cacheItemIndexmPublisherCommunityRealmList);
            }
            LinkView.nativeClose(mPublisherCommunityRealmListNativeLinkViewPtr);
        }

        // Topic list, unseen elements inserted through the TopicDB proxy.
        RealmList<TopicDB> mTopicRealmListList = objectSource.realmGet$mTopicRealmList();
        if (mTopicRealmListList != null) {
            long mTopicRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mTopicRealmListIndex, rowIndex);
            for (TopicDB mTopicRealmListItem : mTopicRealmListList) {
                Long cacheItemIndexmTopicRealmList = cache.get(mTopicRealmListItem);
                if (cacheItemIndexmTopicRealmList == null) {
                    cacheItemIndexmTopicRealmList = TopicDBRealmProxy.insert(realm, mTopicRealmListItem, cache);
                }
                LinkView.nativeAdd(mTopicRealmListNativeLinkViewPtr, cacheItemIndexmTopicRealmList);
            }
            LinkView.nativeClose(mTopicRealmListNativeLinkViewPtr);
        }

        // Parent-school list, the last column written.
        RealmList<CommunityDB> mParentSchoolRealmListList = objectSource.realmGet$mParentSchoolRealmList();
        if (mParentSchoolRealmListList != null) {
            long mParentSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentSchoolRealmListIndex, rowIndex);
            for (CommunityDB mParentSchoolRealmListItem : mParentSchoolRealmListList) {
                Long cacheItemIndexmParentSchoolRealmList = cache.get(mParentSchoolRealmListItem);
                if (cacheItemIndexmParentSchoolRealmList == null) {
                    cacheItemIndexmParentSchoolRealmList = CommunityDBRealmProxy.insert(realm, mParentSchoolRealmListItem, cache);
                }
                LinkView.nativeAdd(mParentSchoolRealmListNativeLinkViewPtr, cacheItemIndexmParentSchoolRealmList);
            }
            LinkView.nativeClose(mParentSchoolRealmListNativeLinkViewPtr);
        }
        // Row index of the new row, the same value stored in cache.
        return rowIndex;
    }

    /**
     * Bulk form of insert: walks the iterator and writes each object not yet in cache as a new
     * row, looking up the table and column info once for the whole batch. Nothing is returned;
     * callers read the row indices from cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RecipientListDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        RecipientListDBColumnInfo columnInfo = (RecipientListDBColumnInfo) realm.schema.getColumnInfo(RecipientListDB.class);
        RecipientListDB object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields anything other than a
            // RecipientListDB.
            object = (RecipientListDB) objects.next();
            // Objects already written, whether earlier in the batch or as a nested element of an
            // earlier object, are skipped, so an object repeated in the iterator yields one row.
            if(!cache.containsKey(object)) {
                // An object already managed in this Realm file has its existing row index recorded
                // and gets no new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each new object gets its own row, recorded in cache before its lists are
                // written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                RecipientListDBRealmProxyInterface objectSource = (RecipientListDBRealmProxyInterface) object;

                // The eleven list blocks below match the single-object insert: null lists are
                // skipped, cached elements reuse their row index and others are inserted through
                // their type's proxy.
                RealmList<UserDB> mUserRealmListList = objectSource.realmGet$mUserRealmList();
                if (mUserRealmListList != null) {
                    long mUserRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mUserRealmListIndex, rowIndex);
                    for (UserDB mUserRealmListItem : mUserRealmListList) {
                        Long cacheItemIndexmUserRealmList = cache.get(mUserRealmListItem);
                        if (cacheItemIndexmUserRealmList == null) {
                            cacheItemIndexmUserRealmList = UserDBRealmProxy.insert(realm, mUserRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mUserRealmListNativeLinkViewPtr, cacheItemIndexmUserRealmList);
                    }
                    LinkView.nativeClose(mUserRealmListNativeLinkViewPtr);
                }

                // Group list of the current object.
                RealmList<GroupDB> mGroupRealmListList = objectSource.realmGet$mGroupRealmList();
                if (mGroupRealmListList != null) {
                    long mGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mGroupRealmListIndex, rowIndex);
                    for (GroupDB mGroupRealmListItem : mGroupRealmListList) {
                        Long cacheItemIndexmGroupRealmList = cache.get(mGroupRealmListItem);
                        if (cacheItemIndexmGroupRealmList == null) {
                            cacheItemIndexmGroupRealmList = GroupDBRealmProxy.insert(realm, mGroupRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mGroupRealmListNativeLinkViewPtr, cacheItemIndexmGroupRealmList);
                    }
                    LinkView.nativeClose(mGroupRealmListNativeLinkViewPtr);
                }

                // Parent-group list of the current object.
                RealmList<GroupDB> mParentGroupRealmListList = objectSource.realmGet$mParentGroupRealmList();
                if (mParentGroupRealmListList != null) {
                    long mParentGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentGroupRealmListIndex, rowIndex);
                    for (GroupDB mParentGroupRealmListItem : mParentGroupRealmListList) {
                        Long cacheItemIndexmParentGroupRealmList = cache.get(mParentGroupRealmListItem);
                        if (cacheItemIndexmParentGroupRealmList == null) {
                            cacheItemIndexmParentGroupRealmList = GroupDBRealmProxy.insert(realm, mParentGroupRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mParentGroupRealmListNativeLinkViewPtr, cacheItemIndexmParentGroupRealmList);
                    }
                    LinkView.nativeClose(mParentGroupRealmListNativeLinkViewPtr);
                }

                // School list of the current object.
                RealmList<CommunityDB> mSchoolRealmListList = objectSource.realmGet$mSchoolRealmList();
                if (mSchoolRealmListList != null) {
                    long mSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSchoolRealmListIndex, rowIndex);
                    for (CommunityDB mSchoolRealmListItem : mSchoolRealmListList) {
                        Long cacheItemIndexmSchoolRealmList = cache.get(mSchoolRealmListItem);
                        if (cacheItemIndexmSchoolRealmList == null) {
                            cacheItemIndexmSchoolRealmList = CommunityDBRealmProxy.insert(realm, mSchoolRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mSchoolRealmListNativeLinkViewPtr, cacheItemIndexmSchoolRealmList);
                    }
                    LinkView.nativeClose(mSchoolRealmListNativeLinkViewPtr);
                }

                // Public-school list.
                RealmList<CommunityDB> mPublicSchoolRealmListList = objectSource.realmGet$mPublicSchoolRealmList();
                if (mPublicSchoolRealmListList != null) {
                    long mPublicSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicSchoolRealmListIndex, rowIndex);
                    for (CommunityDB mPublicSchoolRealmListItem : mPublicSchoolRealmListList) {
                        Long cacheItemIndexmPublicSchoolRealmList = cache.get(mPublicSchoolRealmListItem);
                        if (cacheItemIndexmPublicSchoolRealmList == null) {
                            cacheItemIndexmPublicSchoolRealmList = CommunityDBRealmProxy.insert(realm, mPublicSchoolRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mPublicSchoolRealmListNativeLinkViewPtr, cacheItemIndexmPublicSchoolRealmList);
                    }
                    LinkView.nativeClose(mPublicSchoolRealmListNativeLinkViewPtr);
                }

                // District list.
                RealmList<CommunityDB> mDistrictRealmListList = objectSource.realmGet$mDistrictRealmList();
                if (mDistrictRealmListList != null) {
                    long mDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mDistrictRealmListIndex, rowIndex);
                    for (CommunityDB mDistrictRealmListItem : mDistrictRealmListList) {
                        Long cacheItemIndexmDistrictRealmList = cache.get(mDistrictRealmListItem);
                        if (cacheItemIndexmDistrictRealmList == null) {
                            cacheItemIndexmDistrictRealmList = CommunityDBRealmProxy.insert(realm, mDistrictRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mDistrictRealmListNativeLinkViewPtr, cacheItemIndexmDistrictRealmList);
                    }
                    LinkView.nativeClose(mDistrictRealmListNativeLinkViewPtr);
                }

                // Public-district list.
                RealmList<CommunityDB> mPublicDistrictRealmListList = objectSource.realmGet$mPublicDistrictRealmList();
                if (mPublicDistrictRealmListList != null) {
                    long mPublicDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicDistrictRealmListIndex, rowIndex);
                    for (CommunityDB mPublicDistrictRealmListItem : mPublicDistrictRealmListList) {
                        Long cacheItemIndexmPublicDistrictRealmList = cache.get(mPublicDistrictRealmListItem);
                        if (cacheItemIndexmPublicDistrictRealmList == null) {
                            cacheItemIndexmPublicDistrictRealmList = CommunityDBRealmProxy.insert(realm, mPublicDistrictRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mPublicDistrictRealmListNativeLinkViewPtr, cacheItemIndexmPublicDistrictRealmList);
                    }
                    LinkView.nativeClose(mPublicDistrictRealmListNativeLinkViewPtr);
                }

                // Subject-community list.
                RealmList<CommunityDB> mSubjectCommunityRealmListList = objectSource.realmGet$mSubjectCommunityRealmList();
                if (mSubjectCommunityRealmListList != null) {
                    long mSubjectCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubjectCommunityRealmListIndex, rowIndex);
                    for (CommunityDB mSubjectCommunityRealmListItem : mSubjectCommunityRealmListList) {
                        Long cacheItemIndexmSubjectCommunityRealmList = cache.get(mSubjectCommunityRealmListItem);
                        if (cacheItemIndexmSubjectCommunityRealmList == null) {
                            cacheItemIndexmSubjectCommunityRealmList = CommunityDBRealmProxy.insert(realm, mSubjectCommunityRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mSubjectCommunityRealmListNativeLinkViewPtr, cacheItemIndexmSubjectCommunityRealmList);
                    }
                    LinkView.nativeClose(mSubjectCommunityRealmListNativeLinkViewPtr);
                }

                // Publisher-community list.
                RealmList<CommunityDB> mPublisherCommunityRealmListList = objectSource.realmGet$mPublisherCommunityRealmList();
                if (mPublisherCommunityRealmListList != null) {
                    long mPublisherCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublisherCommunityRealmListIndex, rowIndex);
                    for (CommunityDB mPublisherCommunityRealmListItem : mPublisherCommunityRealmListList) {
                        Long cacheItemIndexmPublisherCommunityRealmList = cache.get(mPublisherCommunityRealmListItem);
                        if (cacheItemIndexmPublisherCommunityRealmList == null) {
                            cacheItemIndexmPublisherCommunityRealmList = CommunityDBRealmProxy.insert(realm, mPublisherCommunityRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mPublisherCommunityRealmListNativeLinkViewPtr, cacheItemIndexmPublisherCommunityRealmList);
                    }
                    LinkView.nativeClose(mPublisherCommunityRealmListNativeLinkViewPtr);
                }

                // Topic list.
                RealmList<TopicDB> mTopicRealmListList = objectSource.realmGet$mTopicRealmList();
                if (mTopicRealmListList != null) {
                    long mTopicRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mTopicRealmListIndex, rowIndex);
                    for (TopicDB mTopicRealmListItem : mTopicRealmListList) {
                        Long cacheItemIndexmTopicRealmList = cache.get(mTopicRealmListItem);
                        if (cacheItemIndexmTopicRealmList == null) {
                            cacheItemIndexmTopicRealmList = TopicDBRealmProxy.insert(realm, mTopicRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mTopicRealmListNativeLinkViewPtr, cacheItemIndexmTopicRealmList);
                    }
                    LinkView.nativeClose(mTopicRealmListNativeLinkViewPtr);
                }

                // Parent-school list, the last of the current object.
                RealmList<CommunityDB> mParentSchoolRealmListList = objectSource.realmGet$mParentSchoolRealmList();
                if (mParentSchoolRealmListList != null) {
                    long mParentSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentSchoolRealmListIndex, rowIndex);
                    for (CommunityDB mParentSchoolRealmListItem : mParentSchoolRealmListList) {
                        Long cacheItemIndexmParentSchoolRealmList = cache.get(mParentSchoolRealmListItem);
                        if (cacheItemIndexmParentSchoolRealmList == null) {
                            cacheItemIndexmParentSchoolRealmList = CommunityDBRealmProxy.insert(realm, mParentSchoolRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mParentSchoolRealmListNativeLinkViewPtr, cacheItemIndexmParentSchoolRealmList);
                    }
                    LinkView.nativeClose(mParentSchoolRealmListNativeLinkViewPtr);
                }
            }
        }
    }

    /**
     * Like insert, but nested elements go through their proxies' insertOrUpdate and every link
     * view is cleared before it is filled. The object itself is not looked up by any key, so an
     * unmanaged object still gets a new empty row here.
     */
    public static long insertOrUpdate(Realm realm, RecipientListDB object, Map<RealmModel, Long> cache) {
        // An object already managed in this Realm file is returned by row index without changes.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RecipientListDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        RecipientListDBColumnInfo columnInfo = (RecipientListDBColumnInfo) realm.schema.getColumnInfo(RecipientListDB.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        RecipientListDBRealmProxyInterface objectSource = (RecipientListDBRealmProxyInterface) object;

        // Here the link view is opened and cleared even when the source list is null, so the
        // column ends up empty in that case; on a freshly added row the clear finds nothing to
        // remove.
        long mUserRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mUserRealmListIndex, rowIndex);
        LinkView.nativeClear(mUserRealmListNativeLinkViewPtr);
        // Each element is appended by cached row index or by the row index its proxy's
        // insertOrUpdate returns.
        RealmList<UserDB> mUserRealmListList = objectSource.realmGet$mUserRealmList();
        if (mUserRealmListList != null) {
            for (UserDB mUserRealmListItem : mUserRealmListList) {
                Long cacheItemIndexmUserRealmList = cache.get(mUserRealmListItem);
                if (cacheItemIndexmUserRealmList == null) {
                    cacheItemIndexmUserRealmList = UserDBRealmProxy.insertOrUpdate(realm, mUserRealmListItem, cache);
                }
                LinkView.nativeAdd(mUserRealmListNativeLinkViewPtr, cacheItemIndexmUserRealmList);
            }
        }
        // The close sits outside the null check because the view is opened unconditionally above.
        LinkView.nativeClose(mUserRealmListNativeLinkViewPtr);

        // Group list: cleared, then refilled with elements passed through the GroupDB proxy's
        // insertOrUpdate.
        long mGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mGroupRealmListIndex, rowIndex);
        LinkView.nativeClear(mGroupRealmListNativeLinkViewPtr);
        RealmList<GroupDB> mGroupRealmListList = objectSource.realmGet$mGroupRealmList();
        if (mGroupRealmListList != null) {
            for (GroupDB mGroupRealmListItem : mGroupRealmListList) {
                Long cacheItemIndexmGroupRealmList = cache.get(mGroupRealmListItem);
                if (cacheItemIndexmGroupRealmList == null) {
                    cacheItemIndexmGroupRealmList = GroupDBRealmProxy.insertOrUpdate(realm, mGroupRealmListItem, cache);
                }
                LinkView.nativeAdd(mGroupRealmListNativeLinkViewPtr, cacheItemIndexmGroupRealmList);
            }
        }
        LinkView.nativeClose(mGroupRealmListNativeLinkViewPtr);

        // Parent-group list, same clear and refill.
        long mParentGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentGroupRealmListIndex, rowIndex);
        LinkView.nativeClear(mParentGroupRealmListNativeLinkViewPtr);
        RealmList<GroupDB> mParentGroupRealmListList = objectSource.realmGet$mParentGroupRealmList();
        if (mParentGroupRealmListList != null) {
            for (GroupDB mParentGroupRealmListItem : mParentGroupRealmListList) {
                Long cacheItemIndexmParentGroupRealmList = cache.get(mParentGroupRealmListItem);
                if (cacheItemIndexmParentGroupRealmList == null) {
                    cacheItemIndexmParentGroupRealmList = GroupDBRealmProxy.insertOrUpdate(realm, mParentGroupRealmListItem, cache);
                }
                LinkView.nativeAdd(mParentGroupRealmListNativeLinkViewPtr, cacheItemIndexmParentGroupRealmList);
            }
        }
        LinkView.nativeClose(mParentGroupRealmListNativeLinkViewPtr);

        // School list, elements passed through the CommunityDB proxy's insertOrUpdate.
        long mSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSchoolRealmListIndex, rowIndex);
        LinkView.nativeClear(mSchoolRealmListNativeLinkViewPtr);
        RealmList<CommunityDB> mSchoolRealmListList = objectSource.realmGet$mSchoolRealmList();
        if (mSchoolRealmListList != null) {
            for (CommunityDB mSchoolRealmListItem : mSchoolRealmListList) {
                Long cacheItemIndexmSchoolRealmList = cache.get(mSchoolRealmListItem);
                if (cacheItemIndexmSchoolRealmList == null) {
                    cacheItemIndexmSchoolRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mSchoolRealmListItem, cache);
                }
                LinkView.nativeAdd(mSchoolRealmListNativeLinkViewPtr, cacheItemIndexmSchoolRealmList);
            }
        }
        LinkView.nativeClose(mSchoolRealmListNativeLinkViewPtr);

        // Public-school list.
        long mPublicSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicSchoolRealmListIndex, rowIndex);
        LinkView.nativeClear(mPublicSchoolRealmListNativeLinkViewPtr);
        RealmList<CommunityDB> mPublicSchoolRealmListList = objectSource.realmGet$mPublicSchoolRealmList();
        if (mPublicSchoolRealmListList != null) {
            for (CommunityDB mPublicSchoolRealmListItem : mPublicSchoolRealmListList) {
                Long cacheItemIndexmPublicSchoolRealmList = cache.get(mPublicSchoolRealmListItem);
                if (cacheItemIndexmPublicSchoolRealmList == null) {
                    cacheItemIndexmPublicSchoolRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mPublicSchoolRealmListItem, cache);
                }
                LinkView.nativeAdd(mPublicSchoolRealmListNativeLinkViewPtr, cacheItemIndexmPublicSchoolRealmList);
            }
        }
        LinkView.nativeClose(mPublicSchoolRealmListNativeLinkViewPtr);

        // District list.
        long mDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mDistrictRealmListIndex, rowIndex);
        LinkView.nativeClear(mDistrictRealmListNativeLinkViewPtr);
        RealmList<CommunityDB> mDistrictRealmListList = objectSource.realmGet$mDistrictRealmList();
        if (mDistrictRealmListList != null) {
            for (CommunityDB mDistrictRealmListItem : mDistrictRealmListList) {
                Long cacheItemIndexmDistrictRealmList = cache.get(mDistrictRealmListItem);
                if (cacheItemIndexmDistrictRealmList == null) {
                    cacheItemIndexmDistrictRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mDistrictRealmListItem, cache);
                }
                LinkView.nativeAdd(mDistrictRealmListNativeLinkViewPtr, cacheItemIndexmDistrictRealmList);
            }
        }
        LinkView.nativeClose(mDistrictRealmListNativeLinkViewPtr);

        // Public-district list.
        long mPublicDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicDistrictRealmListIndex, rowIndex);
        LinkView.nativeClear(mPublicDistrictRealmListNativeLinkViewPtr);
        RealmList<CommunityDB> mPublicDistrictRealmListList = objectSource.realmGet$mPublicDistrictRealmList();
        if (mPublicDistrictRealmListList != null) {
            for (CommunityDB mPublicDistrictRealmListItem : mPublicDistrictRealmListList) {
                Long cacheItemIndexmPublicDistrictRealmList = cache.get(mPublicDistrictRealmListItem);
                if (cacheItemIndexmPublicDistrictRealmList == null) {
                    cacheItemIndexmPublicDistrictRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mPublicDistrictRealmListItem, cache);
                }
                LinkView.nativeAdd(mPublicDistrictRealmListNativeLinkViewPtr, cacheItemIndexmPublicDistrictRealmList);
            }
        }
        LinkView.nativeClose(mPublicDistrictRealmListNativeLinkViewPtr);

        // Subject-community list.
        long mSubjectCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubjectCommunityRealmListIndex, rowIndex);
        LinkView.nativeClear(mSubjectCommunityRealmListNativeLinkViewPtr);
        RealmList<CommunityDB> mSubjectCommunityRealmListList = objectSource.realmGet$mSubjectCommunityRealmList();
        if (mSubjectCommunityRealmListList != null) {
            for (CommunityDB mSubjectCommunityRealmListItem : mSubjectCommunityRealmListList) {
                Long cacheItemIndexmSubjectCommunityRealmList = cache.get(mSubjectCommunityRealmListItem);
                if (cacheItemIndexmSubjectCommunityRealmList == null) {
                    cacheItemIndexmSubjectCommunityRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mSubjectCommunityRealmListItem, cache);
                }
                LinkView.nativeAdd(mSubjectCommunityRealmListNativeLinkViewPtr, cacheItemIndexmSubjectCommunityRealmList);
            }
        }
        LinkView.nativeClose(mSubjectCommunityRealmListNativeLinkViewPtr);

        // Publisher-community list.
        long mPublisherCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublisherCommunityRealmListIndex, rowIndex);
        LinkView.nativeClear(mPublisherCommunityRealmListNativeLinkViewPtr);
        RealmList<CommunityDB> mPublisherCommunityRealmListList = objectSource.realmGet$mPublisherCommunityRealmList();
        if (mPublisherCommunityRealmListList != null) {
            for (CommunityDB mPublisherCommunityRealmListItem : mPublisherCommunityRealmListList) {
                Long cacheItemIndexmPublisherCommunityRealmList = cache.get(mPublisherCommunityRealmListItem);
                if (cacheItemIndexmPublisherCommunityRealmList == null) {
                    cacheItemIndexmPublisherCommunityRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mPublisherCommunityRealmListItem, cache);
                }
                LinkView.nativeAdd(mPublisherCommunityRealmListNativeLinkViewPtr, cacheItemIndexmPublisherCommunityRealmList);
            }
        }
        LinkView.nativeClose(mPublisherCommunityRealmListNativeLinkViewPtr);

        // Topic list, elements passed through the TopicDB proxy's insertOrUpdate.
        long mTopicRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mTopicRealmListIndex, rowIndex);
        LinkView.nativeClear(mTopicRealmListNativeLinkViewPtr);
        RealmList<TopicDB> mTopicRealmListList = objectSource.realmGet$mTopicRealmList();
        if (mTopicRealmListList != null) {
            for (TopicDB mTopicRealmListItem : mTopicRealmListList) {
                Long cacheItemIndexmTopicRealmList = cache.get(mTopicRealmListItem);
                if (cacheItemIndexmTopicRealmList == null) {
                    cacheItemIndexmTopicRealmList = TopicDBRealmProxy.insertOrUpdate(realm, mTopicRealmListItem, cache);
                }
                LinkView.nativeAdd(mTopicRealmListNativeLinkViewPtr, cacheItemIndexmTopicRealmList);
            }
        }
        LinkView.nativeClose(mTopicRealmListNativeLinkViewPtr);

        // Parent-school list, the last column.
        long mParentSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentSchoolRealmListIndex, rowIndex);
        LinkView.nativeClear(mParentSchoolRealmListNativeLinkViewPtr);
        RealmList<CommunityDB> mParentSchoolRealmListList = objectSource.realmGet$mParentSchoolRealmList();
        if (mParentSchoolRealmListList != null) {
            for (CommunityDB mParentSchoolRealmListItem : mParentSchoolRealmListList) {
                Long cacheItemIndexmParentSchoolRealmList = cache.get(mParentSchoolRealmListItem);
                if (cacheItemIndexmParentSchoolRealmList == null) {
                    cacheItemIndexmParentSchoolRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mParentSchoolRealmListItem, cache);
                }
                LinkView.nativeAdd(mParentSchoolRealmListNativeLinkViewPtr, cacheItemIndexmParentSchoolRealmList);
            }
        }
        LinkView.nativeClose(mParentSchoolRealmListNativeLinkViewPtr);
        // Row index of the row just added for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: each object not yet in cache gets a new row, or its own row
     * index when it is already managed in this Realm file, and its eleven lists are cleared and
     * refilled through the nested insertOrUpdate calls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RecipientListDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        RecipientListDBColumnInfo columnInfo = (RecipientListDBColumnInfo) realm.schema.getColumnInfo(RecipientListDB.class);
        RecipientListDB object = null;
        while (objects.hasNext()) {
            object = (RecipientListDB) objects.next();
            // The cache check skips objects already handled in this operation, including ones
            // reached first as nested elements.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The row index is recorded before the lists are written so later references in
                // the same batch link to this row.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                RecipientListDBRealmProxyInterface objectSource = (RecipientListDBRealmProxyInterface) object;

                // Each list's link view is opened and cleared whether or not the source list is
                // null, then closed after the optional refill.
                long mUserRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mUserRealmListIndex, rowIndex);
                    LinkView.nativeClear(mUserRealmListNativeLinkViewPtr);
                RealmList<UserDB> mUserRealmListList = objectSource.realmGet$mUserRealmList();
                if (mUserRealmListList != null) {
                    for (UserDB mUserRealmListItem : mUserRealmListList) {
                        Long cacheItemIndexmUserRealmList = cache.get(mUserRealmListItem);
                        if (cacheItemIndexmUserRealmList == null) {
                            cacheItemIndexmUserRealmList = UserDBRealmProxy.insertOrUpdate(realm, mUserRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mUserRealmListNativeLinkViewPtr, cacheItemIndexmUserRealmList);
                    }
                }
                LinkView.nativeClose(mUserRealmListNativeLinkViewPtr);

                // Group list of the current object.
                long mGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mGroupRealmListIndex, rowIndex);
                    LinkView.nativeClear(mGroupRealmListNativeLinkViewPtr);
                RealmList<GroupDB> mGroupRealmListList = objectSource.realmGet$mGroupRealmList();
                if (mGroupRealmListList != null) {
                    for (GroupDB mGroupRealmListItem : mGroupRealmListList) {
                        Long cacheItemIndexmGroupRealmList = cache.get(mGroupRealmListItem);
                        if (cacheItemIndexmGroupRealmList == null) {
                            cacheItemIndexmGroupRealmList = GroupDBRealmProxy.insertOrUpdate(realm, mGroupRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mGroupRealmListNativeLinkViewPtr, cacheItemIndexmGroupRealmList);
                    }
                }
                LinkView.nativeClose(mGroupRealmListNativeLinkViewPtr);

                // Parent-group list.
                long mParentGroupRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentGroupRealmListIndex, rowIndex);
                    LinkView.nativeClear(mParentGroupRealmListNativeLinkViewPtr);
                RealmList<GroupDB> mParentGroupRealmListList = objectSource.realmGet$mParentGroupRealmList();
                if (mParentGroupRealmListList != null) {
                    for (GroupDB mParentGroupRealmListItem : mParentGroupRealmListList) {
                        Long cacheItemIndexmParentGroupRealmList = cache.get(mParentGroupRealmListItem);
                        if (cacheItemIndexmParentGroupRealmList == null) {
                            cacheItemIndexmParentGroupRealmList = GroupDBRealmProxy.insertOrUpdate(realm, mParentGroupRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mParentGroupRealmListNativeLinkViewPtr, cacheItemIndexmParentGroupRealmList);
                    }
                }
                LinkView.nativeClose(mParentGroupRealmListNativeLinkViewPtr);

                // School list.
                long mSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSchoolRealmListIndex, rowIndex);
                    LinkView.nativeClear(mSchoolRealmListNativeLinkViewPtr);
                RealmList<CommunityDB> mSchoolRealmListList = objectSource.realmGet$mSchoolRealmList();
                if (mSchoolRealmListList != null) {
                    for (CommunityDB mSchoolRealmListItem : mSchoolRealmListList) {
                        Long cacheItemIndexmSchoolRealmList = cache.get(mSchoolRealmListItem);
                        if (cacheItemIndexmSchoolRealmList == null) {
                            cacheItemIndexmSchoolRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mSchoolRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mSchoolRealmListNativeLinkViewPtr, cacheItemIndexmSchoolRealmList);
                    }
                }
                LinkView.nativeClose(mSchoolRealmListNativeLinkViewPtr);

                // Public-school list.
                long mPublicSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicSchoolRealmListIndex, rowIndex);
                    LinkView.nativeClear(mPublicSchoolRealmListNativeLinkViewPtr);
                RealmList<CommunityDB> mPublicSchoolRealmListList = objectSource.realmGet$mPublicSchoolRealmList();
                if (mPublicSchoolRealmListList != null) {
                    for (CommunityDB mPublicSchoolRealmListItem : mPublicSchoolRealmListList) {
                        Long cacheItemIndexmPublicSchoolRealmList = cache.get(mPublicSchoolRealmListItem);
                        if (cacheItemIndexmPublicSchoolRealmList == null) {
                            cacheItemIndexmPublicSchoolRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mPublicSchoolRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mPublicSchoolRealmListNativeLinkViewPtr, cacheItemIndexmPublicSchoolRealmList);
                    }
                }
                LinkView.nativeClose(mPublicSchoolRealmListNativeLinkViewPtr);

                // District list.
                long mDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mDistrictRealmListIndex, rowIndex);
                    LinkView.nativeClear(mDistrictRealmListNativeLinkViewPtr);
                RealmList<CommunityDB> mDistrictRealmListList = objectSource.realmGet$mDistrictRealmList();
                if (mDistrictRealmListList != null) {
                    for (CommunityDB mDistrictRealmListItem : mDistrictRealmListList) {
                        Long cacheItemIndexmDistrictRealmList = cache.get(mDistrictRealmListItem);
                        if (cacheItemIndexmDistrictRealmList == null) {
                            cacheItemIndexmDistrictRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mDistrictRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mDistrictRealmListNativeLinkViewPtr, cacheItemIndexmDistrictRealmList);
                    }
                }
                LinkView.nativeClose(mDistrictRealmListNativeLinkViewPtr);

                // Public-district list.
                long mPublicDistrictRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublicDistrictRealmListIndex, rowIndex);
                    LinkView.nativeClear(mPublicDistrictRealmListNativeLinkViewPtr);
                RealmList<CommunityDB> mPublicDistrictRealmListList = objectSource.realmGet$mPublicDistrictRealmList();
                if (mPublicDistrictRealmListList != null) {
                    for (CommunityDB mPublicDistrictRealmListItem : mPublicDistrictRealmListList) {
                        Long cacheItemIndexmPublicDistrictRealmList = cache.get(mPublicDistrictRealmListItem);
                        if (cacheItemIndexmPublicDistrictRealmList == null) {
                            cacheItemIndexmPublicDistrictRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mPublicDistrictRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mPublicDistrictRealmListNativeLinkViewPtr, cacheItemIndexmPublicDistrictRealmList);
                    }
                }
                LinkView.nativeClose(mPublicDistrictRealmListNativeLinkViewPtr);

                // Subject-community list.
                long mSubjectCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubjectCommunityRealmListIndex, rowIndex);
                    LinkView.nativeClear(mSubjectCommunityRealmListNativeLinkViewPtr);
                RealmList<CommunityDB> mSubjectCommunityRealmListList = objectSource.realmGet$mSubjectCommunityRealmList();
                if (mSubjectCommunityRealmListList != null) {
                    for (CommunityDB mSubjectCommunityRealmListItem : mSubjectCommunityRealmListList) {
                        Long cacheItemIndexmSubjectCommunityRealmList = cache.get(mSubjectCommunityRealmListItem);
                        if (cacheItemIndexmSubjectCommunityRealmList == null) {
                            cacheItemIndexmSubjectCommunityRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mSubjectCommunityRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mSubjectCommunityRealmListNativeLinkViewPtr, cacheItemIndexmSubjectCommunityRealmList);
                    }
                }
                LinkView.nativeClose(mSubjectCommunityRealmListNativeLinkViewPtr);

                // Publisher-community list.
                long mPublisherCommunityRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mPublisherCommunityRealmListIndex, rowIndex);
                    LinkView.nativeClear(mPublisherCommunityRealmListNativeLinkViewPtr);
                RealmList<CommunityDB> mPublisherCommunityRealmListList = objectSource.realmGet$mPublisherCommunityRealmList();
                if (mPublisherCommunityRealmListList != null) {
                    for (CommunityDB mPublisherCommunityRealmListItem : mPublisherCommunityRealmListList) {
                        Long cacheItemIndexmPublisherCommunityRealmList = cache.get(mPublisherCommunityRealmListItem);
                        if (cacheItemIndexmPublisherCommunityRealmList == null) {
                            cacheItemIndexmPublisherCommunityRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mPublisherCommunityRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mPublisherCommunityRealmListNativeLinkViewPtr, cacheItemIndexmPublisherCommunityRealmList);
                    }
                }
                LinkView.nativeClose(mPublisherCommunityRealmListNativeLinkViewPtr);

                // Topic list.
                long mTopicRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mTopicRealmListIndex, rowIndex);
                    LinkView.nativeClear(mTopicRealmListNativeLinkViewPtr);
                RealmList<TopicDB> mTopicRealmListList = objectSource.realmGet$mTopicRealmList();
                if (mTopicRealmListList != null) {
                    for (TopicDB mTopicRealmListItem : mTopicRealmListList) {
                        Long cacheItemIndexmTopicRealmList = cache.get(mTopicRealmListItem);
                        if (cacheItemIndexmTopicRealmList == null) {
                            cacheItemIndexmTopicRealmList = TopicDBRealmProxy.insertOrUpdate(realm, mTopicRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mTopicRealmListNativeLinkViewPtr, cacheItemIndexmTopicRealmList);
                    }
                }
                LinkView.nativeClose(mTopicRealmListNativeLinkViewPtr);

                // Parent-school list, the last for the current object.
                long mParentSchoolRealmListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mParentSchoolRealmListIndex, rowIndex);
                    LinkView.nativeClear(mParentSchoolRealmListNativeLinkViewPtr);
                RealmList<CommunityDB> mParentSchoolRealmListList = objectSource.realmGet$mParentSchoolRealmList();
                if (mParentSchoolRealmListList != null) {
                    for (CommunityDB mParentSchoolRealmListItem : mParentSchoolRealmListList) {
                        Long cacheItemIndexmParentSchoolRealmList = cache.get(mParentSchoolRealmListItem);
                        if (cacheItemIndexmParentSchoolRealmList == null) {
                            cacheItemIndexmParentSchoolRealmList = CommunityDBRealmProxy.insertOrUpdate(realm, mParentSchoolRealmListItem, cache);
                        }
                        LinkView.nativeAdd(mParentSchoolRealmListNativeLinkViewPtr, cacheItemIndexmParentSchoolRealmList);
                    }
                }
                LinkView.nativeClose(mParentSchoolRealmListNativeLinkViewPtr);
            }
        }
    }

    /**
     * Builds an unmanaged RecipientListDB holding copies of a managed one, following links down to
     * maxDepth. Lists of an object copied exactly at maxDepth are set to null rather than filled.
     * The cache maps each managed object to its unmanaged copy and the shallowest depth it was
     * copied at, so shared objects share one copy.
     */
    public static RecipientListDB createDetachedCopy(RecipientListDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit or with no source there is nothing to copy and null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecipientListDB unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RecipientListDB)cachedObject.object;
            }
            unmanagedObject = (RecipientListDB)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new RecipientListDB();
            // The copy is cached before its lists are filled, so a link cycle back to this object
            // returns this same copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        RecipientListDBRealmProxyInterface unmanagedCopy = (RecipientListDBRealmProxyInterface) unmanagedObject;
        RecipientListDBRealmProxyInterface realmSource = (RecipientListDBRealmProxyInterface) realmObject;

        // Deep copy of mUserRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mUserRealmList(null);
        } else {
            RealmList<UserDB> managedmUserRealmListList = realmSource.realmGet$mUserRealmList();
            RealmList<UserDB> unmanagedmUserRealmListList = new RealmList<UserDB>();
            // The new list is attached first and then filled, so the copy's field and the local
            // list are one instance.
            unmanagedCopy.realmSet$mUserRealmList(unmanagedmUserRealmListList);
            // Children are copied one level deeper; since currentDepth is below maxDepth here,
            // nextDepth never passes the limit and the nested calls return a copy for each
            // non-null element.
            int nextDepth = currentDepth + 1;
            int size = managedmUserRealmListList.size();
            for (int i = 0; i < size; i++) {
                UserDB item = UserDBRealmProxy.createDetachedCopy(managedmUserRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmUserRealmListList.add(item);
            }
        }

        // Deep copy of mGroupRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mGroupRealmList(null);
        } else {
            // Group list: copied element by element through the GroupDB proxy at the next depth.
            RealmList<GroupDB> managedmGroupRealmListList = realmSource.realmGet$mGroupRealmList();
            RealmList<GroupDB> unmanagedmGroupRealmListList = new RealmList<GroupDB>();
            unmanagedCopy.realmSet$mGroupRealmList(unmanagedmGroupRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmGroupRealmListList.size();
            for (int i = 0; i < size; i++) {
                GroupDB item = GroupDBRealmProxy.createDetachedCopy(managedmGroupRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmGroupRealmListList.add(item);
            }
        }

        // Deep copy of mParentGroupRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mParentGroupRealmList(null);
        } else {
            // Parent-group list, copied the same way into its own list.
            RealmList<GroupDB> managedmParentGroupRealmListList = realmSource.realmGet$mParentGroupRealmList();
            RealmList<GroupDB> unmanagedmParentGroupRealmListList = new RealmList<GroupDB>();
            unmanagedCopy.realmSet$mParentGroupRealmList(unmanagedmParentGroupRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmParentGroupRealmListList.size();
            for (int i = 0; i < size; i++) {
                GroupDB item = GroupDBRealmProxy.createDetachedCopy(managedmParentGroupRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmParentGroupRealmListList.add(item);
            }
        }

        // Deep copy of mSchoolRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mSchoolRealmList(null);
        } else {
            // School list, elements copied through the CommunityDB proxy.
            RealmList<CommunityDB> managedmSchoolRealmListList = realmSource.realmGet$mSchoolRealmList();
            RealmList<CommunityDB> unmanagedmSchoolRealmListList = new RealmList<CommunityDB>();
            unmanagedCopy.realmSet$mSchoolRealmList(unmanagedmSchoolRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmSchoolRealmListList.size();
            for (int i = 0; i < size; i++) {
                CommunityDB item = CommunityDBRealmProxy.createDetachedCopy(managedmSchoolRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmSchoolRealmListList.add(item);
            }
        }

        // Deep copy of mPublicSchoolRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mPublicSchoolRealmList(null);
        } else {
            // Public-school list; a CommunityDB shared with another list comes back as the same
            // cached copy.
            RealmList<CommunityDB> managedmPublicSchoolRealmListList = realmSource.realmGet$mPublicSchoolRealmList();
            RealmList<CommunityDB> unmanagedmPublicSchoolRealmListList = new RealmList<CommunityDB>();
            unmanagedCopy.realmSet$mPublicSchoolRealmList(unmanagedmPublicSchoolRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmPublicSchoolRealmListList.size();
            for (int i = 0; i < size; i++) {
                CommunityDB item = CommunityDBRealmProxy.createDetachedCopy(managedmPublicSchoolRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmPublicSchoolRealmListList.add(item);
            }
        }

        // Deep copy of mDistrictRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mDistrictRealmList(null);
        } else {
            // District list.
            RealmList<CommunityDB> managedmDistrictRealmListList = realmSource.realmGet$mDistrictRealmList();
            RealmList<CommunityDB> unmanagedmDistrictRealmListList = new RealmList<CommunityDB>();
            unmanagedCopy.realmSet$mDistrictRealmList(unmanagedmDistrictRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmDistrictRealmListList.size();
            for (int i = 0; i < size; i++) {
                CommunityDB item = CommunityDBRealmProxy.createDetachedCopy(managedmDistrictRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmDistrictRealmListList.add(item);
            }
        }

        // Deep copy of mPublicDistrictRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mPublicDistrictRealmList(null);
        } else {
            // Public-district list.
            RealmList<CommunityDB> managedmPublicDistrictRealmListList = realmSource.realmGet$mPublicDistrictRealmList();
            RealmList<CommunityDB> unmanagedmPublicDistrictRealmListList = new RealmList<CommunityDB>();
            unmanagedCopy.realmSet$mPublicDistrictRealmList(unmanagedmPublicDistrictRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmPublicDistrictRealmListList.size();
            for (int i = 0; i < size; i++) {
                CommunityDB item = CommunityDBRealmProxy.createDetachedCopy(managedmPublicDistrictRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmPublicDistrictRealmListList.add(item);
            }
        }

        // Deep copy of mSubjectCommunityRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mSubjectCommunityRealmList(null);
        } else {
            // Subject-community list.
            RealmList<CommunityDB> managedmSubjectCommunityRealmListList = realmSource.realmGet$mSubjectCommunityRealmList();
            RealmList<CommunityDB> unmanagedmSubjectCommunityRealmListList = new RealmList<CommunityDB>();
            unmanagedCopy.realmSet$mSubjectCommunityRealmList(unmanagedmSubjectCommunityRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmSubjectCommunityRealmListList.size();
            for (int i = 0; i < size; i++) {
                CommunityDB item = CommunityDBRealmProxy.createDetachedCopy(managedmSubjectCommunityRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmSubjectCommunityRealmListList.add(item);
            }
        }

        // Deep copy of mPublisherCommunityRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mPublisherCommunityRealmList(null);
        } else {
            // Publisher-community list.
            RealmList<CommunityDB> managedmPublisherCommunityRealmListList = realmSource.realmGet$mPublisherCommunityRealmList();
            RealmList<CommunityDB> unmanagedmPublisherCommunityRealmListList = new RealmList<CommunityDB>();
            unmanagedCopy.realmSet$mPublisherCommunityRealmList(unmanagedmPublisherCommunityRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmPublisherCommunityRealmListList.size();
            for (int i = 0; i < size; i++) {
                CommunityDB item = CommunityDBRealmProxy.createDetachedCopy(managedmPublisherCommunityRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmPublisherCommunityRealmListList.add(item);
            }
        }

        // Deep copy of mTopicRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mTopicRealmList(null);
        } else {
            // Topic list, elements copied through the TopicDB proxy.
            RealmList<TopicDB> managedmTopicRealmListList = realmSource.realmGet$mTopicRealmList();
            RealmList<TopicDB> unmanagedmTopicRealmListList = new RealmList<TopicDB>();
            unmanagedCopy.realmSet$mTopicRealmList(unmanagedmTopicRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmTopicRealmListList.size();
            for (int i = 0; i < size; i++) {
                TopicDB item = TopicDBRealmProxy.createDetachedCopy(managedmTopicRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmTopicRealmListList.add(item);
            }
        }

        // Deep copy of mParentSchoolRealmList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mParentSchoolRealmList(null);
        } else {
            // Parent-school list, the last one copied.
            RealmList<CommunityDB> managedmParentSchoolRealmListList = realmSource.realmGet$mParentSchoolRealmList();
            RealmList<CommunityDB> unmanagedmParentSchoolRealmListList = new RealmList<CommunityDB>();
            unmanagedCopy.realmSet$mParentSchoolRealmList(unmanagedmParentSchoolRealmListList);
            int nextDepth = currentDepth + 1;
            int size = managedmParentSchoolRealmListList.size();
            for (int i = 0; i < size; i++) {
                CommunityDB item = CommunityDBRealmProxy.createDetachedCopy(managedmParentSchoolRealmListList.get(i), nextDepth, maxDepth, cache);
                unmanagedmParentSchoolRealmListList.add(item);
            }
        }

        // When the object came from the cache with a shallower depth, this is the same instance as
        // before, now with its lists rebuilt.
        return unmanagedObject;
    }

    /**
     * Lists only the size of each link list, not its elements, so printing never walks into linked
     * objects. A valid row with two users and every other list empty prints as "RecipientListDB =
     * [{mUserRealmList:RealmList<UserDB>[2]},{mGroupRealmList:RealmList<GroupDB>[0]},...]".
     */
    @Override
    public String toString() {
        // An object whose row was deleted or whose Realm is no longer valid gives a fixed text
        // instead of reaching the accessors, which would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RecipientListDB = [");
        stringBuilder.append("{mUserRealmList:");
        stringBuilder.append("RealmList<UserDB>[").append(realmGet$mUserRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mGroupRealmList:");
        stringBuilder.append("RealmList<GroupDB>[").append(realmGet$mGroupRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mParentGroupRealmList:");
        stringBuilder.append("RealmList<GroupDB>[").append(realmGet$mParentGroupRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSchoolRealmList:");
        stringBuilder.append("RealmList<CommunityDB>[").append(realmGet$mSchoolRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPublicSchoolRealmList:");
        stringBuilder.append("RealmList<CommunityDB>[").append(realmGet$mPublicSchoolRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDistrictRealmList:");
        stringBuilder.append("RealmList<CommunityDB>[").append(realmGet$mDistrictRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPublicDistrictRealmList:");
        stringBuilder.append("RealmList<CommunityDB>[").append(realmGet$mPublicDistrictRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSubjectCommunityRealmList:");
        stringBuilder.append("RealmList<CommunityDB>[").append(realmGet$mSubjectCommunityRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPublisherCommunityRealmList:");
        stringBuilder.append("RealmList<CommunityDB>[").append(realmGet$mPublisherCommunityRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTopicRealmList:");
        stringBuilder.append("RealmList<TopicDB>[").append(realmGet$mTopicRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mParentSchoolRealmList:");
        stringBuilder.append("RealmList<CommunityDB>[").append(realmGet$mParentSchoolRealmList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the shared ProxyState so other proxy code can reach this object's Realm and row, as
     * the setters and copy helpers do with linked objects.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values equals compares, Realm path, table name and row index, so equal
     * proxies always get equal hash codes. The value changes if the object's row index changes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts from 17 and folds in each part with multiplier 31; a null path or table name adds
        // 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its high and low halves; for row 5 the
        // high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row: same class, same Realm path, same
     * table name and same row index. Field contents are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an unmanaged RecipientListDB is never equal to a proxy,
        // even if it holds the same data.
        if (o == null || getClass() != o.getClass()) return false;

        RecipientListDBRealmProxy aRecipientListDB = (RecipientListDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRecipientListDB.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely, so two null paths count as equal and a null against a
        // non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecipientListDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table equal, the row index alone decides; two proxies over the same row
        // compare equal even when their cached list wrappers differ.
        if (proxyState.getRow$realm().getIndex() != aRecipientListDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
