/*
 * Maps the ReplyDB model onto a row of the "class_ReplyDB" table. Each generated accessor first
 * checks that the owning Realm is valid, then reads or writes one column of the proxy's row, using
 * the indices held in ReplyDBColumnInfo. Static helpers do the table work: initTable creates the
 * schema, and validateTable checks an existing file against it and builds the column info that the
 * proxy constructor needs. Other helpers move data in from JSON objects or streams, from unmanaged
 * objects (copyOrUpdate, copy, update) or through direct native row writes (insert,
 * insertOrUpdate). createDetachedCopy copies data back out to unmanaged objects down to a depth
 * limit. The recursive helpers share a caller-supplied cache keyed by source object, so an object
 * reached twice, including through the self-referencing mSubReplies list, resolves to one row or
 * one copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TimelineItemDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The proxy replaces every field of ReplyDB with a column of one table row. Its proxyState starts
 * with no Realm or row. Callers such as createOrUpdateUsingJsonObject and copyOrUpdate set both
 * right after construction, and no accessor may run before that.
 */
public class ReplyDBRealmProxy extends com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB
    implements RealmObjectProxy, ReplyDBRealmProxyInterface {

    /**
     * Column indices are resolved by name once per opened table, so accessors index the row
     * directly instead of looking up a column name on every get or set.
     */
    static final class ReplyDBColumnInfo extends ColumnInfo {

        /**
         * Each index field holds the position of the column with the same name inside
         * "class_ReplyDB", as found when the table was validated.
         */
        public final long mIdIndex;
        public final long mTextIndex;
        public final long mCreatorDBIndex;
        public final long mCreatedAtIndex;
        public final long mMessageIdIndex;
        public final long mParentReplyIdIndex;
        public final long mTotalSubReplyCountIndex;
        public final long mSubRepliesIndex;
        public final long mModeratedIndex;
        public final long mAttachmentsSetDBIndex;
        public final long mTimelineItemDBIndex;

        ReplyDBColumnInfo(String path, Table table) {
            // The initial capacity of 11 matches the number of persisted fields. The same
            // name-to-index pairs are handed to the base class so that lookups by field name agree
            // with the typed fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);

            this.mIdIndex = getValidColumnIndex(path, table, "ReplyDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mTextIndex = getValidColumnIndex(path, table, "ReplyDB", "mText");
            indicesMap.put("mText", this.mTextIndex);

            this.mCreatorDBIndex = getValidColumnIndex(path, table, "ReplyDB", "mCreatorDB");
            indicesMap.put("mCreatorDB", this.mCreatorDBIndex);

            this.mCreatedAtIndex = getValidColumnIndex(path, table, "ReplyDB", "mCreatedAt");
            indicesMap.put("mCreatedAt", this.mCreatedAtIndex);

            this.mMessageIdIndex = getValidColumnIndex(path, table, "ReplyDB", "mMessageId");
            indicesMap.put("mMessageId", this.mMessageIdIndex);

            this.mParentReplyIdIndex = getValidColumnIndex(path, table, "ReplyDB", "mParentReplyId");
            indicesMap.put("mParentReplyId", this.mParentReplyIdIndex);

            this.mTotalSubReplyCountIndex = getValidColumnIndex(path, table, "ReplyDB", "mTotalSubReplyCount");
            indicesMap.put("mTotalSubReplyCount", this.mTotalSubReplyCountIndex);

            this.mSubRepliesIndex = getValidColumnIndex(path, table, "ReplyDB", "mSubReplies");
            indicesMap.put("mSubReplies", this.mSubRepliesIndex);

            this.mModeratedIndex = getValidColumnIndex(path, table, "ReplyDB", "mModerated");
            indicesMap.put("mModerated", this.mModeratedIndex);

            this.mAttachmentsSetDBIndex = getValidColumnIndex(path, table, "ReplyDB", "mAttachmentsSetDB");
            indicesMap.put("mAttachmentsSetDB", this.mAttachmentsSetDBIndex);

            this.mTimelineItemDBIndex = getValidColumnIndex(path, table, "ReplyDB", "mTimelineItemDB");
            indicesMap.put("mTimelineItemDB", this.mTimelineItemDBIndex);

            // This registers the name-to-index map with the ColumnInfo base class after all eleven
            // lookups have succeeded.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * This is cast from the generic ColumnInfo in the constructor, so the schema must have
     * produced a ReplyDBColumnInfo for this class.
     */
    private final ReplyDBColumnInfo columnInfo;
    /**
     * This holds the Realm and row that back this instance. All accessors, equals and hashCode
     * read through it.
     */
    private final ProxyState proxyState;
    /**
     * This is built lazily on the first realmGet$mSubReplies call and returned on later calls, so
     * every caller of that getter shares one live list object.
     */
    private RealmList<ReplyDB> mSubRepliesRealmList;
    /**
     * The order follows the column order that initTable creates. getFieldNames hands out this one
     * shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mText");
        fieldNames.add("mCreatorDB");
        fieldNames.add("mCreatedAt");
        fieldNames.add("mMessageId");
        fieldNames.add("mParentReplyId");
        fieldNames.add("mTotalSubReplyCount");
        fieldNames.add("mSubReplies");
        fieldNames.add("mModerated");
        fieldNames.add("mAttachmentsSetDB");
        fieldNames.add("mTimelineItemDB");
        // The list is wrapped as unmodifiable, so code that receives it through getFieldNames
        // cannot add or remove names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * This constructor is package-private. Callers pass realm.schema.getColumnInfo(ReplyDB.class),
     * and a different ColumnInfo subtype would fail at the cast.
     */
    ReplyDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ReplyDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<ReplyDB>(ReplyDB.class, this);
    }

    @SuppressWarnings("cast")
    public long realmGet$mId() {
        // Every accessor begins with the Realm's own validity check before it touches the row.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        // mId is the primary key column, and this setter writes it like any other long. The copy
        // and JSON paths call it with the same value the row was created with.
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mTextIndex);
    }

    public void realmSet$mText(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // mText is created as a nullable column, so a null string is stored as a column null
        // rather than as an empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mTextIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mTextIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public UserDB realmGet$mCreatorDB() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link reads as null here, and no proxy is created for it.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mCreatorDBIndex)) {
            return null;
        }
        // getLink returns the target row index in the UserDB table, and the Realm wraps that row
        // in a managed UserDB proxy.
        return (UserDB) proxyState.getRealm$realm().get(UserDB.class, proxyState.getRow$realm().getLink(columnInfo.mCreatorDBIndex));
    }

    /**
     * Clearing the link with null is always allowed. Any other value must be a valid managed
     * object from this same Realm instance, because only its row index is stored.
     */
    public void realmSet$mCreatorDB(UserDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mCreatorDBIndex);
            return;
        }
        // Unmanaged or deleted objects are rejected here, because they have no row index to link
        // to.
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The check compares Realm instances by identity, so an object from another instance is
        // rejected even if that instance opens the same file.
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mCreatorDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public Date realmGet$mCreatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // mCreatedAt is a nullable date column, and a stored null comes back as a Java null.
        if (proxyState.getRow$realm().isNull(columnInfo.mCreatedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mCreatedAtIndex);
    }

    public void realmSet$mCreatedAt(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCreatedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mCreatedAtIndex, (Date) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$mMessageId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mMessageIdIndex);
    }

    public void realmSet$mMessageId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mMessageIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$mParentReplyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mParentReplyIdIndex);
    }

    public void realmSet$mParentReplyId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mParentReplyIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$mTotalSubReplyCount() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores 64-bit values and the result is narrowed to int. A stored 4294967301
        // (2^32+5) would read back as 5, while values written through the int setter round-trip
        // unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.mTotalSubReplyCountIndex);
    }

    public void realmSet$mTotalSubReplyCount(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mTotalSubReplyCountIndex, (long) value);
    }

    /**
     * Sub-replies are links into this same table. The returned RealmList is a live view of the
     * row's link list, not a snapshot.
     */
    public RealmList<ReplyDB> realmGet$mSubReplies() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mSubRepliesRealmList != null) {
            return mSubRepliesRealmList;
        } else {
            // The LinkView wraps the list column of this row, and the RealmList built over it
            // reads and writes links through that view.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mSubRepliesIndex);
            mSubRepliesRealmList = new RealmList<ReplyDB>(ReplyDB.class, linkView, proxyState.getRealm$realm());
            return mSubRepliesRealmList;
        }
    }

    /**
     * The existing links are cleared before the null check, so passing null empties the list. The
     * elements of a non-null list are then linked in iteration order.
     */
    public void realmSet$mSubReplies(RealmList<ReplyDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mSubRepliesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Elements are checked one at a time. If a later element fails, the earlier ones are
            // already in the cleared list, so the list stays partly filled when the exception
            // escapes.
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index is stored. The element itself is not copied.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mModerated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mModeratedIndex);
    }

    /**
     * mModerated is a non-nullable boolean column, so the setter writes the primitive value
     * directly.
     */
    public void realmSet$mModerated(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mModeratedIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public AttachmentsSetDB realmGet$mAttachmentsSetDB() {
        proxyState.getRealm$realm().checkIfValid();
        // These are the same null-link handling and proxy lookup as mCreatorDB, with
        // AttachmentsSetDB as the target class.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mAttachmentsSetDBIndex)) {
            return null;
        }
        return (AttachmentsSetDB) proxyState.getRealm$realm().get(AttachmentsSetDB.class, proxyState.getRow$realm().getLink(columnInfo.mAttachmentsSetDBIndex));
    }

    /**
     * The rules are the same as for the mCreatorDB setter: null clears the link, and anything else
     * must be a valid managed object from this Realm instance.
     */
    public void realmSet$mAttachmentsSetDB(AttachmentsSetDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mAttachmentsSetDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mAttachmentsSetDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public TimelineItemDB realmGet$mTimelineItemDB() {
        // These are the same null-link handling and proxy lookup as mCreatorDB, with
        // TimelineItemDB as the target class.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mTimelineItemDBIndex)) {
            return null;
        }
        return (TimelineItemDB) proxyState.getRealm$realm().get(TimelineItemDB.class, proxyState.getRow$realm().getLink(columnInfo.mTimelineItemDBIndex));
    }

    /**
     * The rules are the same as for the other single-link setters: null clears the link, and
     * anything else must be a valid managed object from this Realm instance.
     */
    public void realmSet$mTimelineItemDB(TimelineItemDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mTimelineItemDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mTimelineItemDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The table is built only when it is absent, and an existing table is returned untouched. The
     * order of the addColumn calls sets the column positions that validateTable later reads back
     * by name.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ReplyDB")) {
            Table table = transaction.getTable("class_ReplyDB");
            // The final argument marks nullability. Primitive fields get non-nullable columns,
            // while String and Date fields get nullable ones.
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            table.addColumn(RealmFieldType.STRING, "mText", true);
            // A link column needs its target table to exist first, so the linked class's own
            // initTable runs before the link is added.
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mCreatorDB", transaction.getTable("class_UserDB"));
            table.addColumn(RealmFieldType.DATE, "mCreatedAt", true);
            table.addColumn(RealmFieldType.INTEGER, "mMessageId", false);
            table.addColumn(RealmFieldType.INTEGER, "mParentReplyId", false);
            table.addColumn(RealmFieldType.INTEGER, "mTotalSubReplyCount", false);
            // mSubReplies links back to "class_ReplyDB" itself. The target is the table being
            // built in this same call.
            if (!transaction.hasTable("class_ReplyDB")) {
                ReplyDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mSubReplies", transaction.getTable("class_ReplyDB"));
            table.addColumn(RealmFieldType.BOOLEAN, "mModerated", false);
            if (!transaction.hasTable("class_AttachmentsSetDB")) {
                AttachmentsSetDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mAttachmentsSetDB", transaction.getTable("class_AttachmentsSetDB"));
            if (!transaction.hasTable("class_TimelineItemDB")) {
                TimelineItemDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mTimelineItemDB", transaction.getTable("class_TimelineItemDB"));
            // The primary key on mId is what later lookups through table.getPrimaryKey() and
            // findFirstLong depend on, in copyOrUpdate and the JSON import.
            table.addSearchIndex(table.getColumnIndex("mId"));
            table.setPrimaryKey("mId");
            return table;
        }
        // An existing table is returned without any schema check here. validateTable is the step
        // that compares it against the model.
        return transaction.getTable("class_ReplyDB");
    }

    @SuppressWarnings("cast")
    public static ReplyDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ReplyDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'ReplyDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ReplyDB");
        // The column count must match exactly, so a file with an extra column fails here just like
        // one with a missing column.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // This collects each column's name and type into a map, so the later checks can look
        // fields up by name regardless of their position.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved before the per-field checks, because the nullability and
        // link checks below address columns by index.
        final ReplyDBColumnInfo columnInfo = new ReplyDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // A nullable mId column is tolerated only if no row holds null. If any row does, the
        // result is an IllegalStateException rather than a migration exception.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // mId must be both the primary key and indexed. Either one missing means the file needs
        // migration.
        if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mText' in existing Realm file.");
        }
        // The Java field is a String that may be null, so the column must accept nulls. A required
        // (non-nullable) mText column is rejected.
        if (!table.isColumnNullable(columnInfo.mTextIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mText' is required. Either set @Required to field 'mText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mCreatorDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mCreatorDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mCreatorDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'UserDB' for field 'mCreatorDB'");
        }
        if (!transaction.hasTable("class_UserDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_UserDB' for field 'mCreatorDB'");
        }
        Table table_1 = transaction.getTable("class_UserDB");
        // The link column must point at a table whose schema matches "class_UserDB", not merely at
        // any table.
        if (!table.getLinkTarget(columnInfo.mCreatorDBIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mCreatorDB': '" + table.getLinkTarget(columnInfo.mCreatorDBIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("mCreatedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mCreatedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mCreatedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mCreatedAt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mCreatedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mCreatedAt' is required. Either set @Required to field 'mCreatedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mMessageId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mMessageId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mMessageId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mMessageId' in existing Realm file.");
        }
        // Primitive long fields cannot hold null, so a nullable column for mMessageId counts as a
        // mismatch.
        if (table.isColumnNullable(columnInfo.mMessageIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mMessageId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mMessageId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mParentReplyId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mParentReplyId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mParentReplyId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mParentReplyId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mParentReplyIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mParentReplyId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mParentReplyId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mTotalSubReplyCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTotalSubReplyCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTotalSubReplyCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mTotalSubReplyCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mTotalSubReplyCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTotalSubReplyCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'mTotalSubReplyCount' or migrate using RealmObjectSchema.setNullable().");
        }
        // mSubReplies must be a LIST column whose target has the same schema as "class_ReplyDB",
        // which is this same table.
        if (!columnTypes.containsKey("mSubReplies")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSubReplies'");
        }
        if (columnTypes.get("mSubReplies") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ReplyDB' for field 'mSubReplies'");
        }
        if (!transaction.hasTable("class_ReplyDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ReplyDB' for field 'mSubReplies'");
        }
        Table table_2 = transaction.getTable("class_ReplyDB");
        if (!table.getLinkTarget(columnInfo.mSubRepliesIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mSubReplies': '" + table.getLinkTarget(columnInfo.mSubRepliesIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("mModerated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mModerated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mModerated") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mModerated' in existing Realm file.");
        }
        // A nullable column for the primitive mModerated field is rejected, as with the other
        // primitive fields.
        if (table.isColumnNullable(columnInfo.mModeratedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mModerated' does support null values in the existing Realm file. Use corresponding boxed type for field 'mModerated' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mAttachmentsSetDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAttachmentsSetDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mAttachmentsSetDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'AttachmentsSetDB' for field 'mAttachmentsSetDB'");
        }
        if (!transaction.hasTable("class_AttachmentsSetDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_AttachmentsSetDB' for field 'mAttachmentsSetDB'");
        }
        Table table_3 = transaction.getTable("class_AttachmentsSetDB");
        // The AttachmentsSetDB link target is compared by schema against the table of that name.
        if (!table.getLinkTarget(columnInfo.mAttachmentsSetDBIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mAttachmentsSetDB': '" + table.getLinkTarget(columnInfo.mAttachmentsSetDBIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("mTimelineItemDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTimelineItemDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTimelineItemDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TimelineItemDB' for field 'mTimelineItemDB'");
        }
        if (!transaction.hasTable("class_TimelineItemDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TimelineItemDB' for field 'mTimelineItemDB'");
        }
        Table table_4 = transaction.getTable("class_TimelineItemDB");
        // The TimelineItemDB link target is compared in the same way. This is the last check
        // before the column info is returned.
        if (!table.getLinkTarget(columnInfo.mTimelineItemDBIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mTimelineItemDB': '" + table.getLinkTarget(columnInfo.mTimelineItemDBIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * This is the same name that initTable and validateTable use for the table.
     */
    public static String getTableName() {
        return "class_ReplyDB";
    }

    /**
     * This returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static ReplyDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        ReplyDB obj = null;
        if (update) {
            Table table = realm.getTable(ReplyDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is true both for a JSON null and for a missing key, so in both
            // cases rowIndex stays -1 and no existing row is reused.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            if (rowIndex != -1L) {
                // The existing row is wrapped in a fresh proxy. Its Realm and row are set on the
                // proxy state before any setter runs on it.
                obj = new ReplyDBRealmProxy(realm.schema.getColumnInfo(ReplyDB.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            // The create path picks between a null primary key, the JSON value, and no key at all.
            // For an object with a null mId, the object is created first and the check at the next
            // step then throws.
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (ReplyDBRealmProxy) realm.createObject(ReplyDB.class, null);
                } else {
                    obj = (ReplyDBRealmProxy) realm.createObject(ReplyDB.class, json.getLong("mId"));
                }
            } else {
                obj = (ReplyDBRealmProxy) realm.createObject(ReplyDB.class);
            }
        }
        // mId is written again even when the row was just created or found with that same value. A
        // JSON null here is always an error.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        if (json.has("mText")) {
            if (json.isNull("mText")) {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mText(null);
            } else {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mText((String) json.getString("mText"));
            }
        }
        if (json.has("mCreatorDB")) {
            if (json.isNull("mCreatorDB")) {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
            } else {
                // Nested objects go through the linked class's own JSON import with the same
                // update flag, and the link is then set to whatever that call returns.
                UserDB mCreatorDBObj = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mCreatorDB"), update);
                ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
            }
        }
        if (json.has("mCreatedAt")) {
            if (json.isNull("mCreatedAt")) {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatedAt(null);
            } else {
                // A string timestamp is parsed by JsonUtils.stringToDate, and any other value is
                // read as a millisecond count. For example, 0 gives the epoch.
                Object timestamp = json.get("mCreatedAt");
                if (timestamp instanceof String) {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatedAt(new Date(json.getLong("mCreatedAt")));
                }
            }
        }
        // The long and int fields reject JSON null, because their columns are non-nullable.
        if (json.has("mMessageId")) {
            if (json.isNull("mMessageId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mMessageId' to null.");
            } else {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mMessageId((long) json.getLong("mMessageId"));
            }
        }
        if (json.has("mParentReplyId")) {
            if (json.isNull("mParentReplyId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mParentReplyId' to null.");
            } else {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mParentReplyId((long) json.getLong("mParentReplyId"));
            }
        }
        if (json.has("mTotalSubReplyCount")) {
            if (json.isNull("mTotalSubReplyCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalSubReplyCount' to null.");
            } else {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mTotalSubReplyCount((int) json.getInt("mTotalSubReplyCount"));
            }
        }
        // A JSON null empties the list. An array first clears the list and then appends one
        // imported ReplyDB per element, in array order, each using the same update flag.
        if (json.has("mSubReplies")) {
            if (json.isNull("mSubReplies")) {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mSubReplies(null);
            } else {
                ((ReplyDBRealmProxyInterface) obj).realmGet$mSubReplies().clear();
                JSONArray array = json.getJSONArray("mSubReplies");
                for (int i = 0; i < array.length(); i++) {
                    // This recursion works on the nested JSON only, so an element is created or
                    // updated according to its own "mId" and the update flag.
                    ReplyDB item = ReplyDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ReplyDBRealmProxyInterface) obj).realmGet$mSubReplies().add(item);
                }
            }
        }
        if (json.has("mModerated")) {
            if (json.isNull("mModerated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mModerated' to null.");
            } else {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mModerated((boolean) json.getBoolean("mModerated"));
            }
        }
        // A JSON null clears the attachment link. Otherwise the nested object is imported with the
        // same update flag and linked.
        if (json.has("mAttachmentsSetDB")) {
            if (json.isNull("mAttachmentsSetDB")) {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(null);
            } else {
                AttachmentsSetDB mAttachmentsSetDBObj = AttachmentsSetDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mAttachmentsSetDB"), update);
                ((ReplyDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(mAttachmentsSetDBObj);
            }
        }
        // This follows the same pattern for the timeline link: null clears it, and an object is
        // imported recursively and linked.
        if (json.has("mTimelineItemDB")) {
            if (json.isNull("mTimelineItemDB")) {
                ((ReplyDBRealmProxyInterface) obj).realmSet$mTimelineItemDB(null);
            } else {
                TimelineItemDB mTimelineItemDBObj = TimelineItemDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mTimelineItemDB"), update);
                ((ReplyDBRealmProxyInterface) obj).realmSet$mTimelineItemDB(mTimelineItemDBObj);
            }
        }
        // The returned object is the managed proxy, either the newly created one or the wrapper
        // around the row that was found.
        return obj;
    }

    @SuppressWarnings("cast")
    public static ReplyDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ReplyDB obj = realm.createObject(ReplyDB.class);
        // The reader must be positioned at the start of a JSON object. Nested calls continue on
        // the same reader, so each one consumes exactly one object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // The null token is consumed before the exception is thrown, so the reader is not
                // left positioned on it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mText(null);
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mText((String) reader.nextString());
                }
            } else if (name.equals("mCreatorDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
                } else {
                    UserDB mCreatorDBObj = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
                }
            } else if (name.equals("mCreatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Only timestamps of zero or more are stored. A number such as -5 is consumed
                    // but leaves mCreatedAt unchanged.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatedAt(new Date(timestamp));
                    }
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mCreatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mMessageId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mMessageId' to null.");
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mMessageId((long) reader.nextLong());
                }
            } else if (name.equals("mParentReplyId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mParentReplyId' to null.");
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mParentReplyId((long) reader.nextLong());
                }
            } else if (name.equals("mTotalSubReplyCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalSubReplyCount' to null.");
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mTotalSubReplyCount((int) reader.nextInt());
                }
            } else if (name.equals("mSubReplies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mSubReplies(null);
                } else {
                    // Each array element is read as a full ReplyDB object by recursion and
                    // appended to this object's live sub-reply list.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ReplyDB item = ReplyDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((ReplyDBRealmProxyInterface) obj).realmGet$mSubReplies().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mModerated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mModerated' to null.");
                } else {
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mModerated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mAttachmentsSetDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(null);
                } else {
                    AttachmentsSetDB mAttachmentsSetDBObj = AttachmentsSetDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(mAttachmentsSetDBObj);
                }
            } else if (name.equals("mTimelineItemDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mTimelineItemDB(null);
                } else {
                    TimelineItemDB mTimelineItemDBObj = TimelineItemDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((ReplyDBRealmProxyInterface) obj).realmSet$mTimelineItemDB(mTimelineItemDBObj);
                }
            } else {
                // Unknown keys, including nested structures, are skipped whole, so the loop stays
                // aligned on the next field name.
                reader.skipValue();
            }
        }
        // This closes the object opened at the start of the method, leaving the reader after it
        // for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * This is the entry point for putting a possibly unmanaged ReplyDB into this Realm. Objects
     * from another thread are rejected, and objects already managed at the same path come back
     * unchanged. Otherwise the cache is consulted, and the method either updates the row with the
     * same mId or makes a new copy.
     */
    public static ReplyDB copyOrUpdate(Realm realm, ReplyDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This check compares thread ids of the two Realm instances. Only managed objects can fail
        // it, because an unmanaged object has no Realm.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching is by file path, so a managed object from another instance of the same file on
        // this thread is returned as is, without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        ReplyDB realmObject = null;
        // The cache maps source objects to the managed objects already produced for them in this
        // call tree, which stops repeated or cyclic references from being copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            realmObject = (ReplyDB) cachedRealmObject;
        } else {
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(ReplyDB.class);
                long pkColumnIndex = table.getPrimaryKey();
                // This looks for a row whose primary key equals the object's mId, so that the row
                // can be overwritten in place instead of being duplicated.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
                if (rowIndex != -1L) {
                    realmObject = new ReplyDBRealmProxy(realm.schema.getColumnInfo(ReplyDB.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // The source is cached before update runs, so nested references back to this
                    // object resolve to the same managed row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // If no row has this key, the method falls back to copy, which creates a new
                    // row.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
        return realmObject;
    }

    /**
     * This creates a new row keyed by mId and copies every field. Links are resolved through the
     * cache or through the linked class's copyOrUpdate, using the caller's update flag.
     */
    public static ReplyDB copy(Realm realm, ReplyDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ReplyDB) cachedRealmObject;
        } else {
            // The row is created with its primary key already set, because the table keys on mId.
            ReplyDB realmObject = realm.createObject(ReplyDB.class, ((ReplyDBRealmProxyInterface) newObject).realmGet$mId());
            // The cache entry is made before any link is followed. A sub-reply that refers back to
            // this reply then finds the new object instead of recursing forever.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mId(((ReplyDBRealmProxyInterface) newObject).realmGet$mId());
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mText(((ReplyDBRealmProxyInterface) newObject).realmGet$mText());

            // A cached managed copy is reused when one exists. Otherwise the linked user goes
            // through its own copyOrUpdate, and a null source link clears the link.
            UserDB mCreatorDBObj = ((ReplyDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
            if (mCreatorDBObj != null) {
                UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
                if (cachemCreatorDB != null) {
                    ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
                } else {
                    ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, update, cache));
                }
            } else {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
            }

            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatedAt(((ReplyDBRealmProxyInterface) newObject).realmGet$mCreatedAt());
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mMessageId(((ReplyDBRealmProxyInterface) newObject).realmGet$mMessageId());
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mParentReplyId(((ReplyDBRealmProxyInterface) newObject).realmGet$mParentReplyId());
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTotalSubReplyCount(((ReplyDBRealmProxyInterface) newObject).realmGet$mTotalSubReplyCount());

            // The target list is the new object's live link list. Each source element is appended
            // in order, taken from the cache if present and copied or updated otherwise.
            RealmList<ReplyDB> mSubRepliesList = ((ReplyDBRealmProxyInterface) newObject).realmGet$mSubReplies();
            if (mSubRepliesList != null) {
                RealmList<ReplyDB> mSubRepliesRealmList = ((ReplyDBRealmProxyInterface) realmObject).realmGet$mSubReplies();
                for (int i = 0; i < mSubRepliesList.size(); i++) {
                    ReplyDB mSubRepliesItem = mSubRepliesList.get(i);
                    ReplyDB cachemSubReplies = (ReplyDB) cache.get(mSubRepliesItem);
                    if (cachemSubReplies != null) {
                        mSubRepliesRealmList.add(cachemSubReplies);
                    } else {
                        mSubRepliesRealmList.add(ReplyDBRealmProxy.copyOrUpdate(realm, mSubRepliesList.get(i), update, cache));
                    }
                }
            }

            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mModerated(((ReplyDBRealmProxyInterface) newObject).realmGet$mModerated());

            // This is the same cache-then-copy handling as mCreatorDB, for the attachments link.
            AttachmentsSetDB mAttachmentsSetDBObj = ((ReplyDBRealmProxyInterface) newObject).realmGet$mAttachmentsSetDB();
            if (mAttachmentsSetDBObj != null) {
                AttachmentsSetDB cachemAttachmentsSetDB = (AttachmentsSetDB) cache.get(mAttachmentsSetDBObj);
                if (cachemAttachmentsSetDB != null) {
                    ((ReplyDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(cachemAttachmentsSetDB);
                } else {
                    ((ReplyDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.copyOrUpdate(realm, mAttachmentsSetDBObj, update, cache));
                }
            } else {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(null);
            }

            // This is the same cache-then-copy handling, for the timeline link.
            TimelineItemDB mTimelineItemDBObj = ((ReplyDBRealmProxyInterface) newObject).realmGet$mTimelineItemDB();
            if (mTimelineItemDBObj != null) {
                TimelineItemDB cachemTimelineItemDB = (TimelineItemDB) cache.get(mTimelineItemDBObj);
                if (cachemTimelineItemDB != null) {
                    ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTimelineItemDB(cachemTimelineItemDB);
                } else {
                    ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTimelineItemDB(TimelineItemDBRealmProxy.copyOrUpdate(realm, mTimelineItemDBObj, update, cache));
                }
            } else {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTimelineItemDB(null);
            }

            // The returned object is the new managed proxy, which is already recorded in the cache
            // for this source object.
            return realmObject;
        }
    }

    /**
     * This writes an unmanaged object straight into the native table and returns its row index. It
     * does not go through managed proxies. Only non-null optional values are written, and an
     * existing row with the same mId makes it throw.
     */
    public static long insert(Realm realm, ReplyDB object, Map<RealmModel, Long> cache) {
        // An object already managed at this path is not copied again. Its existing row index is
        // returned instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ReplyDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        ReplyDBColumnInfo columnInfo = (ReplyDBColumnInfo) realm.schema.getColumnInfo(ReplyDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        // The row is found by primary key first, and a match is treated as a conflict rather than
        // reused.
        Long primaryKeyValue = ((ReplyDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
        }
        if (rowIndex == -1L) {
            // A new empty row is added, and its primary key is set before any other column is
            // filled.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            // Reaching this branch means a row with this mId already exists, so insertion stops
            // with a duplicate-key exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are followed, so a sub-reply that points back here
        // links to this row instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$mText = ((ReplyDBRealmProxyInterface) object).realmGet$mText();
        if (realmGet$mText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
        }

        UserDB mCreatorDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            // A linked object already written in this call is linked by its cached row index.
            // Otherwise it is inserted first and its new row index is linked.
            Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
            if (cacheItemIndexmCreatorDB == null) {
                cacheItemIndexmCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
        }

        Date realmGet$mCreatedAt = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatedAt();
        if (realmGet$mCreatedAt != null) {
            // Dates are stored as milliseconds from getTime through the timestamp setter.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
        }
        // The three primitive columns are always written, because they have no null state.
        Table.nativeSetLong(tableNativePtr, columnInfo.mMessageIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mMessageId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mParentReplyIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mParentReplyId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalSubReplyCountIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mTotalSubReplyCount());

        RealmList<ReplyDB> mSubRepliesList = ((ReplyDBRealmProxyInterface) object).realmGet$mSubReplies();
        if (mSubRepliesList != null) {
            // The native link-list handle for this row's mSubReplies is opened, filled with row
            // indices in list order, and then closed.
            long mSubRepliesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubRepliesIndex, rowIndex);
            for (ReplyDB mSubRepliesItem : mSubRepliesList) {
                Long cacheItemIndexmSubReplies = cache.get(mSubRepliesItem);
                if (cacheItemIndexmSubReplies == null) {
                    cacheItemIndexmSubReplies = ReplyDBRealmProxy.insert(realm, mSubRepliesItem, cache);
                }
                LinkView.nativeAdd(mSubRepliesNativeLinkViewPtr, cacheItemIndexmSubReplies);
            }
            // The handle is closed only after every element has been added.
            LinkView.nativeClose(mSubRepliesNativeLinkViewPtr);
        }
        // The boolean column is always written, like the other primitives.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mModeratedIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mModerated());

        // This is the same cache-or-insert handling as mCreatorDB, for the attachments link.
        AttachmentsSetDB mAttachmentsSetDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
            if (cacheItemIndexmAttachmentsSetDB == null) {
                cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insert(realm, mAttachmentsSetDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
        }

        // This is the same cache-or-insert handling, for the timeline link.
        TimelineItemDB mTimelineItemDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mTimelineItemDB();
        if (mTimelineItemDBObj != null) {
            Long cacheItemIndexmTimelineItemDB = cache.get(mTimelineItemDBObj);
            if (cacheItemIndexmTimelineItemDB == null) {
                cacheItemIndexmTimelineItemDB = TimelineItemDBRealmProxy.insert(realm, mTimelineItemDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mTimelineItemDBIndex, rowIndex, cacheItemIndexmTimelineItemDB);
        }
        // The return value is the row index, which is also what parent objects store as their link
        // value.
        return rowIndex;
    }

    /**
     * This is the batch form of insert. The table pointer, column info and primary-key column are
     * looked up once for the whole iterator, and each element follows the single-object steps.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ReplyDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        ReplyDBColumnInfo columnInfo = (ReplyDBColumnInfo) realm.schema.getColumnInfo(ReplyDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            ReplyDB object = (ReplyDB) objects.next();
            // An object already recorded in the cache was written earlier in this batch or reached
            // through a link, so it is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already managed at this path is recorded with its existing row index and
            // skipped.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = -1L;
            Long primaryKeyValue = ((ReplyDBRealmProxyInterface) object).realmGet$mId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
            }
            if (rowIndex == -1L) {
                rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                if (primaryKeyValue != null) {
                    Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
                }
            } else {
                // As in the single insert, an existing row with the same mId aborts the batch with
                // a duplicate-key exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // The row is cached before links are followed, for the same cycle reason as the single
            // insert.
            cache.put(object, rowIndex);
            String realmGet$mText = ((ReplyDBRealmProxyInterface) object).realmGet$mText();
            if (realmGet$mText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
            }

            UserDB mCreatorDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatorDB();
            if (mCreatorDBObj != null) {
                Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
                if (cacheItemIndexmCreatorDB == null) {
                    cacheItemIndexmCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
                }
                // Links in the batch path are set through the Table instance method rather than
                // the static native call. Both take the column, the row and the target row index.
                table.setLink(columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
            }

            Date realmGet$mCreatedAt = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatedAt();
            if (realmGet$mCreatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mMessageIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mMessageId());
            Table.nativeSetLong(tableNativePtr, columnInfo.mParentReplyIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mParentReplyId());
            Table.nativeSetLong(tableNativePtr, columnInfo.mTotalSubReplyCountIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mTotalSubReplyCount());

            RealmList<ReplyDB> mSubRepliesList = ((ReplyDBRealmProxyInterface) object).realmGet$mSubReplies();
            if (mSubRepliesList != null) {
                // The sub-reply link list is opened, filled and closed once for each object in the
                // batch.
                long mSubRepliesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubRepliesIndex, rowIndex);
                for (ReplyDB mSubRepliesItem : mSubRepliesList) {
                    Long cacheItemIndexmSubReplies = cache.get(mSubRepliesItem);
                    if (cacheItemIndexmSubReplies == null) {
                        cacheItemIndexmSubReplies = ReplyDBRealmProxy.insert(realm, mSubRepliesItem, cache);
                    }
                    LinkView.nativeAdd(mSubRepliesNativeLinkViewPtr, cacheItemIndexmSubReplies);
                }
                LinkView.nativeClose(mSubRepliesNativeLinkViewPtr);
            }
            // The boolean column is always written for every object in the batch.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mModeratedIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mModerated());

            AttachmentsSetDB mAttachmentsSetDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
            if (mAttachmentsSetDBObj != null) {
                Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
                if (cacheItemIndexmAttachmentsSetDB == null) {
                    cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insert(realm, mAttachmentsSetDBObj, cache);
                }
                // The attachments link is set through the Table method, as with mCreatorDB above.
                table.setLink(columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
            }

            TimelineItemDB mTimelineItemDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mTimelineItemDB();
            if (mTimelineItemDBObj != null) {
                Long cacheItemIndexmTimelineItemDB = cache.get(mTimelineItemDBObj);
                if (cacheItemIndexmTimelineItemDB == null) {
                    cacheItemIndexmTimelineItemDB = TimelineItemDBRealmProxy.insert(realm, mTimelineItemDBObj, cache);
                }
                // The timeline link is set the same way, completing this object before the next
                // one in the batch.
                table.setLink(columnInfo.mTimelineItemDBIndex, rowIndex, cacheItemIndexmTimelineItemDB);
            }
        }
    }

    /**
     * This is like insert, except that a row with a matching mId is reused and overwritten. Every
     * column is written, with explicit nulls and cleared links for absent values, so nothing from
     * the old row remains. For example, an existing mText of "a" becomes null when the source
     * mText is null.
     */
    public static long insertOrUpdate(Realm realm, ReplyDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ReplyDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        ReplyDBColumnInfo columnInfo = (ReplyDBColumnInfo) realm.schema.getColumnInfo(ReplyDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = ((ReplyDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
        }
        // A new row is made only when no row has this key. When one is found, this method carries
        // on with that row instead of throwing.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        // The row is cached before nested writes, so self-references and repeated objects resolve
        // to this row.
        cache.put(object, rowIndex);
        String realmGet$mText = ((ReplyDBRealmProxyInterface) object).realmGet$mText();
        if (realmGet$mText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
        } else {
            // The column is nulled explicitly because the row may be an existing one with an older
            // value.
            Table.nativeSetNull(tableNativePtr, columnInfo.mTextIndex, rowIndex);
        }

        UserDB mCreatorDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
            if (cacheItemIndexmCreatorDB == null) {
                cacheItemIndexmCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
        } else {
            // A missing link is cleared on the row, so a link left over from an earlier version is
            // removed.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
        }

        Date realmGet$mCreatedAt = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatedAt();
        if (realmGet$mCreatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
        } else {
            // A null date also overwrites any timestamp the existing row held.
            Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mMessageIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mMessageId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mParentReplyIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mParentReplyId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalSubReplyCountIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mTotalSubReplyCount());

        // The link list is cleared before refilling, so the result holds exactly the source list's
        // elements, or none when the source list is null.
        long mSubRepliesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubRepliesIndex, rowIndex);
        LinkView.nativeClear(mSubRepliesNativeLinkViewPtr);
        RealmList<ReplyDB> mSubRepliesList = ((ReplyDBRealmProxyInterface) object).realmGet$mSubReplies();
        if (mSubRepliesList != null) {
            for (ReplyDB mSubRepliesItem : mSubRepliesList) {
                Long cacheItemIndexmSubReplies = cache.get(mSubRepliesItem);
                if (cacheItemIndexmSubReplies == null) {
                    // Sub-replies use insertOrUpdate recursively, so they also update rows that
                    // have matching keys.
                    cacheItemIndexmSubReplies = ReplyDBRealmProxy.insertOrUpdate(realm, mSubRepliesItem, cache);
                }
                LinkView.nativeAdd(mSubRepliesNativeLinkViewPtr, cacheItemIndexmSubReplies);
            }
        }
        // The handle is closed whether or not a source list was present, because it is always
        // opened to clear the list.
        LinkView.nativeClose(mSubRepliesNativeLinkViewPtr);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mModeratedIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mModerated());

        AttachmentsSetDB mAttachmentsSetDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
            if (cacheItemIndexmAttachmentsSetDB == null) {
                // The linked attachments object is also upserted, so its own row is reused when
                // its key matches.
                cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insertOrUpdate(realm, mAttachmentsSetDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
        } else {
            // A null attachments link clears any link left on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex);
        }

        TimelineItemDB mTimelineItemDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mTimelineItemDB();
        if (mTimelineItemDBObj != null) {
            Long cacheItemIndexmTimelineItemDB = cache.get(mTimelineItemDBObj);
            if (cacheItemIndexmTimelineItemDB == null) {
                cacheItemIndexmTimelineItemDB = TimelineItemDBRealmProxy.insertOrUpdate(realm, mTimelineItemDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mTimelineItemDBIndex, rowIndex, cacheItemIndexmTimelineItemDB);
        } else {
            // A null timeline link clears any link left on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mTimelineItemDBIndex, rowIndex);
        }
        // The row index is returned whether this was a new row or an updated one.
        return rowIndex;
    }

    /**
     * This is the batch form of insertOrUpdate. The shared lookups are done once, objects already
     * cached or already managed at this path are skipped, and every other object has all of its
     * columns overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ReplyDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        ReplyDBColumnInfo columnInfo = (ReplyDBColumnInfo) realm.schema.getColumnInfo(ReplyDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            ReplyDB object = (ReplyDB) objects.next();
            // Objects handled earlier in this batch or through links are not written a second
            // time.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = -1L;
            Long primaryKeyValue = ((ReplyDBRealmProxyInterface) object).realmGet$mId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
            }
            // When no keyed row exists, a new one is added and its key set. When one exists, it is
            // reused without error.
            if (rowIndex == -1L) {
                rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                if (primaryKeyValue != null) {
                    Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mId());
                }
            }
            cache.put(object, rowIndex);
            String realmGet$mText = ((ReplyDBRealmProxyInterface) object).realmGet$mText();
            if (realmGet$mText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
            } else {
                // The explicit null clears any text on a reused row.
                Table.nativeSetNull(tableNativePtr, columnInfo.mTextIndex, rowIndex);
            }

            UserDB mCreatorDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatorDB();
            if (mCreatorDBObj != null) {
                Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
                if (cacheItemIndexmCreatorDB == null) {
                    cacheItemIndexmCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
            } else {
                // A missing creator link is cleared on a reused row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
            }

            Date realmGet$mCreatedAt = ((ReplyDBRealmProxyInterface) object).realmGet$mCreatedAt();
            if (realmGet$mCreatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
            } else {
                // A null date overwrites any stored timestamp.
                Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mMessageIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mMessageId());
            Table.nativeSetLong(tableNativePtr, columnInfo.mParentReplyIdIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mParentReplyId());
            Table.nativeSetLong(tableNativePtr, columnInfo.mTotalSubReplyCountIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mTotalSubReplyCount());

            // The link list is cleared and rebuilt, so it ends up matching the source list
            // exactly.
            long mSubRepliesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mSubRepliesIndex, rowIndex);
            LinkView.nativeClear(mSubRepliesNativeLinkViewPtr);
            RealmList<ReplyDB> mSubRepliesList = ((ReplyDBRealmProxyInterface) object).realmGet$mSubReplies();
            if (mSubRepliesList != null) {
                for (ReplyDB mSubRepliesItem : mSubRepliesList) {
                    Long cacheItemIndexmSubReplies = cache.get(mSubRepliesItem);
                    if (cacheItemIndexmSubReplies == null) {
                        cacheItemIndexmSubReplies = ReplyDBRealmProxy.insertOrUpdate(realm, mSubRepliesItem, cache);
                    }
                    LinkView.nativeAdd(mSubRepliesNativeLinkViewPtr, cacheItemIndexmSubReplies);
                }
            }
            // The handle is closed after the clear and the optional refill.
            LinkView.nativeClose(mSubRepliesNativeLinkViewPtr);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.mModeratedIndex, rowIndex, ((ReplyDBRealmProxyInterface) object).realmGet$mModerated());

            AttachmentsSetDB mAttachmentsSetDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
            if (mAttachmentsSetDBObj != null) {
                Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
                if (cacheItemIndexmAttachmentsSetDB == null) {
                    cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insertOrUpdate(realm, mAttachmentsSetDBObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
            } else {
                // A null attachments link clears the stored link.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex);
            }

            TimelineItemDB mTimelineItemDBObj = ((ReplyDBRealmProxyInterface) object).realmGet$mTimelineItemDB();
            if (mTimelineItemDBObj != null) {
                Long cacheItemIndexmTimelineItemDB = cache.get(mTimelineItemDBObj);
                if (cacheItemIndexmTimelineItemDB == null) {
                    cacheItemIndexmTimelineItemDB = TimelineItemDBRealmProxy.insertOrUpdate(realm, mTimelineItemDBObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.mTimelineItemDBIndex, rowIndex, cacheItemIndexmTimelineItemDB);
            } else {
                // A null timeline link clears the stored link, completing this object before the
                // next one in the batch.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.mTimelineItemDBIndex, rowIndex);
            }
        }
    }

    /**
     * This builds an unmanaged ReplyDB from a managed one, following links down to maxDepth. Past
     * that depth it returns null. With maxDepth 1, the root (depth 0) copies its scalars and links
     * in children at depth 1, and those children's own links come back null.
     */
    public static ReplyDB createDetachedCopy(ReplyDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth beyond the limit yields null, which is how links past maxDepth
        // end up empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        ReplyDB unmanagedObject = null;
        // The cache remembers, for each managed object, the unmanaged copy and the shallowest
        // depth at which it was filled.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy already filled at this depth or a shallower one reaches at least as far, so
            // it is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (ReplyDB) cachedObject.object;
            }
            // A copy made at a deeper level is reused but filled again from this shallower depth.
            // The fields are overwritten so that its links reach further.
            unmanagedObject = (ReplyDB) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new ReplyDB();
            // A new copy is cached before its links are followed, so a cycle returns this object
            // instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mId(((ReplyDBRealmProxyInterface) realmObject).realmGet$mId());
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mText(((ReplyDBRealmProxyInterface) realmObject).realmGet$mText());

        // Deep copy of mCreatorDB
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mCreatorDB(UserDBRealmProxy.createDetachedCopy(((ReplyDBRealmProxyInterface) realmObject).realmGet$mCreatorDB(), currentDepth + 1, maxDepth, cache));

        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mCreatedAt(((ReplyDBRealmProxyInterface) realmObject).realmGet$mCreatedAt());
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mMessageId(((ReplyDBRealmProxyInterface) realmObject).realmGet$mMessageId());
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mParentReplyId(((ReplyDBRealmProxyInterface) realmObject).realmGet$mParentReplyId());
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mTotalSubReplyCount(((ReplyDBRealmProxyInterface) realmObject).realmGet$mTotalSubReplyCount());

        // Deep copy of mSubReplies
        if (currentDepth == maxDepth) {
            ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mSubReplies(null);
        } else {
            // Below maxDepth, a fresh unmanaged list replaces the field. Each managed sub-reply is
            // copied at the next depth and appended in order, and at maxDepth itself the list is
            // set to null instead.
            RealmList<ReplyDB> managedmSubRepliesList = ((ReplyDBRealmProxyInterface) realmObject).realmGet$mSubReplies();
            RealmList<ReplyDB> unmanagedmSubRepliesList = new RealmList<ReplyDB>();
            ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mSubReplies(unmanagedmSubRepliesList);
            int nextDepth = currentDepth + 1;
            int size = managedmSubRepliesList.size();
            for (int i = 0; i < size; i++) {
                // Items beyond maxDepth come back null and are still appended, so the list keeps
                // its size.
                ReplyDB item = ReplyDBRealmProxy.createDetachedCopy(managedmSubRepliesList.get(i), nextDepth, maxDepth, cache);
                unmanagedmSubRepliesList.add(item);
            }
        }

        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mModerated(((ReplyDBRealmProxyInterface) realmObject).realmGet$mModerated());

        // Deep copy of mAttachmentsSetDB
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.createDetachedCopy(((ReplyDBRealmProxyInterface) realmObject).realmGet$mAttachmentsSetDB(), currentDepth + 1, maxDepth, cache));

        // Deep copy of mTimelineItemDB
        ((ReplyDBRealmProxyInterface) unmanagedObject).realmSet$mTimelineItemDB(TimelineItemDBRealmProxy.createDetachedCopy(((ReplyDBRealmProxyInterface) realmObject).realmGet$mTimelineItemDB(), currentDepth + 1, maxDepth, cache));

        // The returned copy holds no Realm or row and can be used after the Realm closes.
        return unmanagedObject;
    }

    /**
     * This overwrites every field except mId on an already managed row with the values of
     * newObject. Nested objects are resolved through the cache or copied with update set to true,
     * so linked rows with matching keys are also updated.
     */
    static ReplyDB update(Realm realm, ReplyDB realmObject, ReplyDB newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ReplyDBRealmProxyInterface) realmObject).realmSet$mText(((ReplyDBRealmProxyInterface) newObject).realmGet$mText());
        // A cached managed user is reused. Otherwise the user is upserted, and a null source
        // clears the link.
        UserDB mCreatorDBObj = ((ReplyDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
            if (cachemCreatorDB != null) {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
            } else {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, true, cache));
            }
        } else {
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
        }
        ((ReplyDBRealmProxyInterface) realmObject).realmSet$mCreatedAt(((ReplyDBRealmProxyInterface) newObject).realmGet$mCreatedAt());
        ((ReplyDBRealmProxyInterface) realmObject).realmSet$mMessageId(((ReplyDBRealmProxyInterface) newObject).realmGet$mMessageId());
        ((ReplyDBRealmProxyInterface) realmObject).realmSet$mParentReplyId(((ReplyDBRealmProxyInterface) newObject).realmGet$mParentReplyId());
        ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTotalSubReplyCount(((ReplyDBRealmProxyInterface) newObject).realmGet$mTotalSubReplyCount());
        // The managed list is cleared before the null check, so a null source list leaves the row
        // with no sub-replies.
        RealmList<ReplyDB> mSubRepliesList = ((ReplyDBRealmProxyInterface) newObject).realmGet$mSubReplies();
        RealmList<ReplyDB> mSubRepliesRealmList = ((ReplyDBRealmProxyInterface) realmObject).realmGet$mSubReplies();
        mSubRepliesRealmList.clear();
        if (mSubRepliesList != null) {
            for (int i = 0; i < mSubRepliesList.size(); i++) {
                ReplyDB mSubRepliesItem = mSubRepliesList.get(i);
                ReplyDB cachemSubReplies = (ReplyDB) cache.get(mSubRepliesItem);
                if (cachemSubReplies != null) {
                    mSubRepliesRealmList.add(cachemSubReplies);
                } else {
                    // Each uncached sub-reply is upserted by its own mId and appended in source
                    // order.
                    mSubRepliesRealmList.add(ReplyDBRealmProxy.copyOrUpdate(realm, mSubRepliesList.get(i), true, cache));
                }
            }
        }
        ((ReplyDBRealmProxyInterface) realmObject).realmSet$mModerated(((ReplyDBRealmProxyInterface) newObject).realmGet$mModerated());
        // This is the same cache-or-upsert handling for the attachments link, where null clears
        // it.
        AttachmentsSetDB mAttachmentsSetDBObj = ((ReplyDBRealmProxyInterface) newObject).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            AttachmentsSetDB cachemAttachmentsSetDB = (AttachmentsSetDB) cache.get(mAttachmentsSetDBObj);
            if (cachemAttachmentsSetDB != null) {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(cachemAttachmentsSetDB);
            } else {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.copyOrUpdate(realm, mAttachmentsSetDBObj, true, cache));
            }
        } else {
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(null);
        }
        // This is the same cache-or-upsert handling for the timeline link, where null clears it.
        TimelineItemDB mTimelineItemDBObj = ((ReplyDBRealmProxyInterface) newObject).realmGet$mTimelineItemDB();
        if (mTimelineItemDBObj != null) {
            TimelineItemDB cachemTimelineItemDB = (TimelineItemDB) cache.get(mTimelineItemDBObj);
            if (cachemTimelineItemDB != null) {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTimelineItemDB(cachemTimelineItemDB);
            } else {
                ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTimelineItemDB(TimelineItemDBRealmProxy.copyOrUpdate(realm, mTimelineItemDBObj, true, cache));
            }
        } else {
            ((ReplyDBRealmProxyInterface) realmObject).realmSet$mTimelineItemDB(null);
        }
        // The managed object passed in is returned, now holding the new values.
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or closed-over object prints as "Invalid object" instead of reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Scalars are printed by value. Links print only their class name or "null", and the
        // sub-reply list prints only its size, so the output never follows links into other rows.
        StringBuilder stringBuilder = new StringBuilder("ReplyDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mText:");
        stringBuilder.append(realmGet$mText() != null ? realmGet$mText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatorDB:");
        stringBuilder.append(realmGet$mCreatorDB() != null ? "UserDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatedAt:");
        stringBuilder.append(realmGet$mCreatedAt() != null ? realmGet$mCreatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mMessageId:");
        stringBuilder.append(realmGet$mMessageId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mParentReplyId:");
        stringBuilder.append(realmGet$mParentReplyId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTotalSubReplyCount:");
        stringBuilder.append(realmGet$mTotalSubReplyCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSubReplies:");
        // Only the size of the sub-reply list is read, and its elements are not printed.
        stringBuilder.append("RealmList<ReplyDB>[").append(realmGet$mSubReplies().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mModerated:");
        stringBuilder.append(realmGet$mModerated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAttachmentsSetDB:");
        stringBuilder.append(realmGet$mAttachmentsSetDB() != null ? "AttachmentsSetDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTimelineItemDB:");
        stringBuilder.append(realmGet$mTimelineItemDB() != null ? "TimelineItemDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // This returns the state that holds the Realm and row. Other proxies read it to check
        // Realm identity and to get row indices when linking.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, the table name and the row index, the same three
        // things equals compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XORing its high and low halves. Row 5, for
        // example, contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Objects of any other class, including unmanaged ReplyDB instances, are never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        ReplyDBRealmProxy aReplyDB = (ReplyDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aReplyDB.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely. A null path equals only another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aReplyDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides the result last, once the path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aReplyDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
