/*
 * Maps the MessageMetaDataDB model onto a Realm table with ten columns. Three columns are single
 * links (to UserDB, AttachmentsSetDB and RecipientListDB) and one is a link list of ReplyDB. The
 * rest are two ints, a nullable string, two booleans and a nullable date. The nested column-info
 * class resolves each column index once by name. Each proxy instance then reads and writes its own
 * row through ProxyState using those indices, and caches only the wrapper around the reply list.
 * Static methods create or check the schema, fill new rows from JSON objects or streams, copy
 * unmanaged objects in, bulk-insert rows through native table calls, and copy rows back out as
 * unmanaged objects up to a depth limit. Every recursive path shares an identity map supplied by
 * the caller, so an object reached twice in one pass maps to one row or one copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.recipients.RecipientListDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB;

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
 * Managed view of a single MessageMetaDataDB row. Every realmGet$ and realmSet$ accessor goes to
 * the row through proxyState rather than to Java fields, and checks that the Realm is still valid
 * before each access.
 */
public class MessageMetaDataDBRealmProxy extends MessageMetaDataDB
        implements RealmObjectProxy, MessageMetaDataDBRealmProxyInterface {

    /**
     * Holds the column index of each of the ten fields, looked up by field name in the given table
     * through getValidColumnIndex. Accessors and the native insert paths address columns only by
     * these numbers, so one instance is shared by every proxy of this table.
     */
    static final class MessageMetaDataDBColumnInfo extends ColumnInfo {
        public final long mCreatorDBIndex;
        public final long mAttachmentsSetDBIndex;
        public final long mRecipientListDBIndex;
        public final long mReplyDBsIndex;
        public final long mTotalReplyCountIndex;
        public final long mReactionCountIndex;
        public final long mReactionIdIndex;
        public final long mUserReactedIndex;
        public final long mCreatedAtIndex;
        public final long mIsModeratedIndex;

        MessageMetaDataDBColumnInfo(String path, Table table) {
            // The map is sized for the ten fields. Its keys are the same column names that
            // initTable adds and validateTable checks.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            this.mCreatorDBIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mCreatorDB");
            indicesMap.put("mCreatorDB", this.mCreatorDBIndex);
            this.mAttachmentsSetDBIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mAttachmentsSetDB");
            indicesMap.put("mAttachmentsSetDB", this.mAttachmentsSetDBIndex);
            this.mRecipientListDBIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mRecipientListDB");
            indicesMap.put("mRecipientListDB", this.mRecipientListDBIndex);
            this.mReplyDBsIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mReplyDBs");
            indicesMap.put("mReplyDBs", this.mReplyDBsIndex);
            this.mTotalReplyCountIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mTotalReplyCount");
            indicesMap.put("mTotalReplyCount", this.mTotalReplyCountIndex);
            this.mReactionCountIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mReactionCount");
            indicesMap.put("mReactionCount", this.mReactionCountIndex);
            this.mReactionIdIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mReactionId");
            indicesMap.put("mReactionId", this.mReactionIdIndex);
            this.mUserReactedIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mUserReacted");
            indicesMap.put("mUserReacted", this.mUserReactedIndex);
            this.mCreatedAtIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mCreatedAt");
            indicesMap.put("mCreatedAt", this.mCreatedAtIndex);
            this.mIsModeratedIndex = getValidColumnIndex(path, table, "MessageMetaDataDB", "mIsModerated");
            indicesMap.put("mIsModerated", this.mIsModeratedIndex);

            // The name-to-index map is handed to the base class only after all ten lookups have
            // run, so a lookup that throws leaves no map registered.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * The column indices for this table. The constructor takes a plain ColumnInfo and casts it, so
     * passing any other ColumnInfo subclass fails with ClassCastException at construction.
     */
    private final MessageMetaDataDBColumnInfo columnInfo;
    /**
     * Holds the Realm instance and the row that this proxy reads and writes. Every accessor
     * dereferences both through this object.
     */
    private final ProxyState proxyState;
    /**
     * Created lazily by realmGet$mReplyDBs and then kept, so repeated calls on the same proxy
     * return the same RealmList object instead of wrapping the link list again.
     */
    private RealmList<ReplyDB> mReplyDBsRealmList;
    /**
     * The ten field names, in the order in which initTable adds their columns. getFieldNames
     * returns this list as is.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mCreatorDB");
        fieldNames.add("mAttachmentsSetDB");
        fieldNames.add("mRecipientListDB");
        fieldNames.add("mReplyDBs");
        fieldNames.add("mTotalReplyCount");
        fieldNames.add("mReactionCount");
        fieldNames.add("mReactionId");
        fieldNames.add("mUserReacted");
        fieldNames.add("mCreatedAt");
        fieldNames.add("mIsModerated");
        // Wrapped as unmodifiable so that callers of getFieldNames cannot change the shared static
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. The ProxyState created here is what every accessor later asks for its Realm
     * and row. This constructor itself does not attach any row.
     */
    MessageMetaDataDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MessageMetaDataDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState(MessageMetaDataDB.class, this);
    }

    /**
     * A null link returns null without a lookup. Otherwise the stored row index is turned back
     * into a managed UserDB of this same Realm instance.
     */
    @SuppressWarnings("cast")
    @Override
    public UserDB realmGet$mCreatorDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mCreatorDBIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(UserDB.class, proxyState.getRow$realm().getLink(columnInfo.mCreatorDBIndex));
    }

    /**
     * Null clears the link. A non-null value must be a valid managed object of this very Realm
     * instance, because only its row index is stored. An unmanaged, deleted or foreign object
     * throws IllegalArgumentException before the row changes.
     */
    @Override
    public void realmSet$mCreatorDB(UserDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mCreatorDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realm instances are compared by reference, not by path, so an object from another
        // instance opened on the same file is still rejected here.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is written. The linked object itself is not copied.
        proxyState.getRow$realm().setLink(columnInfo.mCreatorDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same null-link handling as the creator getter, but the stored index resolves to an
     * AttachmentsSetDB row.
     */
    @SuppressWarnings("cast")
    @Override
    public AttachmentsSetDB realmGet$mAttachmentsSetDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mAttachmentsSetDBIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AttachmentsSetDB.class, proxyState.getRow$realm().getLink(columnInfo.mAttachmentsSetDBIndex));
    }

    /**
     * Same rules as the creator setter: null clears the link, and a non-null value must be a valid
     * managed object of this Realm instance.
     */
    @Override
    public void realmSet$mAttachmentsSetDB(AttachmentsSetDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mAttachmentsSetDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mAttachmentsSetDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same null-link handling as the other single links, resolving to a RecipientListDB row.
     */
    @SuppressWarnings("cast")
    @Override
    public RecipientListDB realmGet$mRecipientListDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mRecipientListDBIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RecipientListDB.class, proxyState.getRow$realm().getLink(columnInfo.mRecipientListDBIndex));
    }

    /**
     * Same validation order as the other link setters: null first, then validity, then Realm
     * identity, and only then is the row index stored.
     */
    @Override
    public void realmSet$mRecipientListDB(RecipientListDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mRecipientListDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mRecipientListDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * The first call wraps the row's link list at mReplyDBsIndex in a RealmList bound to this
     * Realm and caches it in mReplyDBsRealmList. Later calls return that cached list. Adding to or
     * removing from the returned list changes the row's links.
     */
    @Override
    public RealmList<ReplyDB> realmGet$mReplyDBs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mReplyDBsRealmList != null) {
            return mReplyDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mReplyDBsIndex);
            mReplyDBsRealmList = new RealmList<ReplyDB>(ReplyDB.class, linkView, proxyState.getRealm$realm());
            return mReplyDBsRealmList;
        }
    }

    /**
     * Replaces the whole link list. The existing links are cleared first, so a null argument
     * leaves the list empty rather than unchanged. Each element is checked as it is reached. An
     * element that is unmanaged or from another Realm instance throws after the elements before it
     * have already been added.
     */
    @Override
    public void realmSet$mReplyDBs(RealmList<ReplyDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mReplyDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only each element's row index goes into the link view. The order of the argument
            // list is kept, and an element that appears twice is linked twice.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * The column stores a 64-bit long, which is narrowed to int here. A stored value outside int
     * range wraps; for example, 2147483648 reads back as -2147483648.
     */
    @Override
    public int realmGet$mTotalReplyCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mTotalReplyCountIndex);
    }

    /**
     * Widening an int to long is exact, so every value written here reads back unchanged through
     * the getter.
     */
    @Override
    public void realmSet$mTotalReplyCount(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mTotalReplyCountIndex, (long) value);
    }

    /**
     * Same long-to-int narrowing as mTotalReplyCount.
     */
    @Override
    public int realmGet$mReactionCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mReactionCountIndex);
    }

    @Override
    public void realmSet$mReactionCount(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mReactionCountIndex, (long) value);
    }

    /**
     * May return null, because initTable creates this column as nullable.
     */
    @Override
    public String realmGet$mReactionId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mReactionIdIndex);
    }

    /**
     * Null is written with setNull rather than passed to setString, which keeps the nullable
     * column in its null state.
     */
    @Override
    public void realmSet$mReactionId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mReactionIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mReactionIdIndex, value);
    }

    /**
     * Backed by a non-nullable BOOLEAN column, so a plain boolean is returned without a null
     * check.
     */
    @Override
    public boolean realmGet$mUserReacted() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.mUserReactedIndex);
    }

    @Override
    public void realmSet$mUserReacted(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mUserReactedIndex, value);
    }

    /**
     * isNull is checked first so that a null column yields null instead of calling getDate.
     */
    @Override
    public Date realmGet$mCreatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mCreatedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mCreatedAtIndex);
    }

    /**
     * Null clears the nullable DATE column through setNull. Any other Date is stored through
     * setDate.
     */
    @Override
    public void realmSet$mCreatedAt(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCreatedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mCreatedAtIndex, value);
    }

    /**
     * Backed, like mUserReacted, by a non-nullable BOOLEAN column.
     */
    @Override
    public boolean realmGet$mIsModerated() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.mIsModeratedIndex);
    }

    @Override
    public void realmSet$mIsModerated(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mIsModeratedIndex, value);
    }

    /**
     * Creates the table only when it does not exist yet. If it already exists, it is returned
     * without any column checks; validateTable does that checking. Before adding each link column,
     * the target class's own initTable is run when that table is absent, because a link column
     * needs its target table to exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MessageMetaDataDB")) {
            Table table = transaction.getTable("class_MessageMetaDataDB");
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            // Columns are added in the same order as FIELD_NAMES. OBJECT makes this a single link
            // that holds at most one UserDB row.
            table.addColumnLink(RealmFieldType.OBJECT, "mCreatorDB", transaction.getTable("class_UserDB"));
            if (!transaction.hasTable("class_AttachmentsSetDB")) {
                AttachmentsSetDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mAttachmentsSetDB", transaction.getTable("class_AttachmentsSetDB"));
            if (!transaction.hasTable("class_RecipientListDB")) {
                RecipientListDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mRecipientListDB", transaction.getTable("class_RecipientListDB"));
            if (!transaction.hasTable("class_ReplyDB")) {
                ReplyDBRealmProxy.initTable(transaction);
            }
            // LIST makes mReplyDBs a many-link column of ReplyDB rows, unlike the three OBJECT
            // columns above.
            table.addColumnLink(RealmFieldType.LIST, "mReplyDBs", transaction.getTable("class_ReplyDB"));
            // The third argument is the nullable flag. It is false for both counts and both
            // booleans, and true for mReactionId and mCreatedAt. validateTable later requires
            // exactly these flags.
            table.addColumn(RealmFieldType.INTEGER, "mTotalReplyCount", false);
            table.addColumn(RealmFieldType.INTEGER, "mReactionCount", false);
            table.addColumn(RealmFieldType.STRING, "mReactionId", true);
            table.addColumn(RealmFieldType.BOOLEAN, "mUserReacted", false);
            table.addColumn(RealmFieldType.DATE, "mCreatedAt", true);
            table.addColumn(RealmFieldType.BOOLEAN, "mIsModerated", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_MessageMetaDataDB");
    }

    /**
     * Checks a table from an existing file against this class and returns the resolved column
     * indices. The first mismatch throws RealmMigrationNeededException, carrying the file path.
     * The order is: the table exists, it has exactly ten columns, then for each field its
     * presence, its type, and either its link-target schema or its nullability.
     */
    public static MessageMetaDataDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MessageMetaDataDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'MessageMetaDataDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MessageMetaDataDB");
        final long columnCount = table.getColumnCount();
        // An exact count is required. A table with eleven columns fails here even if all ten
        // expected fields are present.
        if (columnCount != 10) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 10 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The bound of 10 is reached only after the count check passes. Names are mapped to types
        // for every column, so each field below is looked up by name whatever its position.
        for (long i = 0; i < 10; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Indices are resolved by name here, before the type checks, so that the link-target and
        // nullability checks below can address each column by its index.
        final MessageMetaDataDBColumnInfo columnInfo = new MessageMetaDataDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mCreatorDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mCreatorDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mCreatorDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'UserDB' for field 'mCreatorDB'");
        }
        if (!transaction.hasTable("class_UserDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_UserDB' for field 'mCreatorDB'");
        }
        // A link column is accepted only if the target class table exists and has the same schema
        // as the table the column actually links to, as reported by getLinkTarget.
        Table table_1 = transaction.getTable("class_UserDB");
        if (!table.getLinkTarget(columnInfo.mCreatorDBIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mCreatorDB': '" + table.getLinkTarget(columnInfo.mCreatorDBIndex).getName() + "' expected - was '" + table_1.getName() + "'");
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
        Table table_2 = transaction.getTable("class_AttachmentsSetDB");
        if (!table.getLinkTarget(columnInfo.mAttachmentsSetDBIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mAttachmentsSetDB': '" + table.getLinkTarget(columnInfo.mAttachmentsSetDBIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("mRecipientListDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mRecipientListDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mRecipientListDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RecipientListDB' for field 'mRecipientListDB'");
        }
        if (!transaction.hasTable("class_RecipientListDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RecipientListDB' for field 'mRecipientListDB'");
        }
        Table table_3 = transaction.getTable("class_RecipientListDB");
        if (!table.getLinkTarget(columnInfo.mRecipientListDBIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mRecipientListDB': '" + table.getLinkTarget(columnInfo.mRecipientListDBIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("mReplyDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mReplyDBs'");
        }
        // mReplyDBs must be a LIST column. A column of that name with the OBJECT type fails here.
        if (columnTypes.get("mReplyDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'ReplyDB' for field 'mReplyDBs'");
        }
        if (!transaction.hasTable("class_ReplyDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_ReplyDB' for field 'mReplyDBs'");
        }
        // The same target-schema test as for the single links, applied to the list's ReplyDB
        // table.
        Table table_4 = transaction.getTable("class_ReplyDB");
        if (!table.getLinkTarget(columnInfo.mReplyDBsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mReplyDBs': '" + table.getLinkTarget(columnInfo.mReplyDBsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("mTotalReplyCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTotalReplyCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTotalReplyCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mTotalReplyCount' in existing Realm file.");
        }
        // A primitive int field needs a non-nullable column. A nullable INTEGER column is rejected
        // even though its type matches.
        if (table.isColumnNullable(columnInfo.mTotalReplyCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTotalReplyCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'mTotalReplyCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mReactionCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mReactionCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mReactionCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mReactionCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mReactionCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mReactionCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'mReactionCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mReactionId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mReactionId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mReactionId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mReactionId' in existing Realm file.");
        }
        // The opposite rule applies to the string: mReactionId's column must be nullable, so a
        // non-nullable STRING column fails.
        if (!table.isColumnNullable(columnInfo.mReactionIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mReactionId' is required. Either set @Required to field 'mReactionId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mUserReacted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mUserReacted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mUserReacted") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mUserReacted' in existing Realm file.");
        }
        // Like the int fields, the primitive boolean fields need non-nullable columns.
        if (table.isColumnNullable(columnInfo.mUserReactedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mUserReacted' does support null values in the existing Realm file. Use corresponding boxed type for field 'mUserReacted' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mCreatedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mCreatedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mCreatedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mCreatedAt' in existing Realm file.");
        }
        // The Date field follows the String rule: its column must be nullable.
        if (!table.isColumnNullable(columnInfo.mCreatedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mCreatedAt' is required. Either set @Required to field 'mCreatedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mIsModerated")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mIsModerated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mIsModerated") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mIsModerated' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mIsModeratedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mIsModerated' does support null values in the existing Realm file. Use corresponding boxed type for field 'mIsModerated' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only after all ten fields have passed, so callers can use every index in the
        // returned info without further checks.
        return columnInfo;
    }

    /**
     * This is the same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_MessageMetaDataDB";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row first, then sets only the keys present in the JSON. An absent key
     * keeps the new row's default. The update flag is only passed on to the nested object and list
     * creators. createObject is called on the given Realm, so the caller must already be inside a
     * write transaction.
     */
    @SuppressWarnings("cast")
    public static MessageMetaDataDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        MessageMetaDataDB obj = realm.createObject(MessageMetaDataDB.class);
        // has() separates an absent key, which is left untouched, from an explicit JSON null,
        // which clears the link.
        if (json.has("mCreatorDB")) {
            if (json.isNull("mCreatorDB")) {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
            } else {
                // The nested JSON object is turned into a UserDB row by that class's own JSON
                // creator, and that row is then linked.
                UserDB mCreatorDBObj = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mCreatorDB"), update);
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
            }
        }
        if (json.has("mAttachmentsSetDB")) {
            if (json.isNull("mAttachmentsSetDB")) {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(null);
            } else {
                AttachmentsSetDB mAttachmentsSetDBObj = AttachmentsSetDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mAttachmentsSetDB"), update);
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(mAttachmentsSetDBObj);
            }
        }
        if (json.has("mRecipientListDB")) {
            if (json.isNull("mRecipientListDB")) {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mRecipientListDB(null);
            } else {
                RecipientListDB mRecipientListDBObj = RecipientListDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mRecipientListDB"), update);
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mRecipientListDB(mRecipientListDBObj);
            }
        }
        if (json.has("mReplyDBs")) {
            if (json.isNull("mReplyDBs")) {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReplyDBs(null);
            } else {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmGet$mReplyDBs().clear();
                // The list was cleared just above. Each array element then becomes a ReplyDB
                // through its own JSON creator and is appended in array order. Every
                // realmGet$mReplyDBs call returns the same cached list.
                JSONArray array = json.getJSONArray("mReplyDBs");
                for (int i = 0; i < array.length(); i++) {
                    ReplyDB item = ReplyDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmGet$mReplyDBs().add(item);
                }
            }
        }
        // An explicit null for a non-nullable primitive field throws IllegalArgumentException,
        // while an absent key leaves the default.
        if (json.has("mTotalReplyCount")) {
            if (json.isNull("mTotalReplyCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalReplyCount' to null.");
            } else {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mTotalReplyCount((int) json.getInt("mTotalReplyCount"));
            }
        }
        if (json.has("mReactionCount")) {
            if (json.isNull("mReactionCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mReactionCount' to null.");
            } else {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReactionCount((int) json.getInt("mReactionCount"));
            }
        }
        // The nullable string accepts an explicit null and writes it as null.
        if (json.has("mReactionId")) {
            if (json.isNull("mReactionId")) {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReactionId(null);
            } else {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReactionId((String) json.getString("mReactionId"));
            }
        }
        if (json.has("mUserReacted")) {
            if (json.isNull("mUserReacted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mUserReacted' to null.");
            } else {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mUserReacted((boolean) json.getBoolean("mUserReacted"));
            }
        }
        // A null value clears the nullable date.
        if (json.has("mCreatedAt")) {
            if (json.isNull("mCreatedAt")) {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatedAt(null);
            } else {
                // A string value is parsed by JsonUtils.stringToDate. Any other value is read with
                // getLong as milliseconds since the epoch; for example, 1000 becomes one second
                // after the epoch.
                Object timestamp = json.get("mCreatedAt");
                if (timestamp instanceof String) {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatedAt(new Date(json.getLong("mCreatedAt")));
                }
            }
        }
        if (json.has("mIsModerated")) {
            if (json.isNull("mIsModerated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mIsModerated' to null.");
            } else {
                ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mIsModerated((boolean) json.getBoolean("mIsModerated"));
            }
        }
        return obj;
    }

    /**
     * Streaming counterpart of the JSONObject method. It creates the row before reading anything,
     * then handles keys in whatever order the stream gives them. A key that appears twice is
     * applied twice, and the later value wins for scalars. It takes no update flag, and nested
     * values go to each class's createUsingJsonStream.
     */
    @SuppressWarnings("cast")
    public static MessageMetaDataDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        MessageMetaDataDB obj = realm.createObject(MessageMetaDataDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mCreatorDB")) {
                // peek is checked first so that a JSON null can be consumed with skipValue. This
                // keeps the reader positioned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
                } else {
                    // The nested creator must consume the whole nested object, so that this loop
                    // resumes at the next key.
                    UserDB mCreatorDBObj = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
                }
            } else if (name.equals("mAttachmentsSetDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(null);
                } else {
                    AttachmentsSetDB mAttachmentsSetDBObj = AttachmentsSetDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(mAttachmentsSetDBObj);
                }
            } else if (name.equals("mRecipientListDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mRecipientListDB(null);
                } else {
                    RecipientListDB mRecipientListDBObj = RecipientListDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mRecipientListDB(mRecipientListDBObj);
                }
            } else if (name.equals("mReplyDBs")) {
                // A null token sets the list through realmSet$mReplyDBs(null), which clears its
                // links.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReplyDBs(null);
                } else {
                    // Items are appended in stream order without clearing the list first.
                    // beginArray and endArray must bracket the element reads, or the reader loses
                    // its position.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ReplyDB item = ReplyDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((MessageMetaDataDBRealmProxyInterface) obj).realmGet$mReplyDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mTotalReplyCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed and then IllegalArgumentException is thrown,
                    // because the field cannot hold null.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalReplyCount' to null.");
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mTotalReplyCount((int) reader.nextInt());
                }
            } else if (name.equals("mReactionCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mReactionCount' to null.");
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReactionCount((int) reader.nextInt());
                }
            } else if (name.equals("mReactionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReactionId(null);
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mReactionId((String) reader.nextString());
                }
            } else if (name.equals("mUserReacted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mUserReacted' to null.");
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mUserReacted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mCreatedAt")) {
                // Three cases, chosen by token: null clears the date, a number is taken as epoch
                // milliseconds, and anything else is read as a string and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are stored. A number such as -5 is consumed
                    // from the stream but leaves mCreatedAt unset.
                    if (timestamp > -1) {
                        ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatedAt(new Date(timestamp));
                    }
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mCreatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mIsModerated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mIsModerated' to null.");
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) obj).realmSet$mIsModerated((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that do not belong to this class are skipped together with any nested
                // content, so extra JSON fields do not stop the parse.
                reader.skipValue();
            }
        }
        // Closes the object so the caller's reader continues after it. This is what allows this
        // method to be used as a nested creator by other classes.
        reader.endObject();
        return obj;
    }

    /**
     * Entry point for copying an object into this Realm. A managed object from a Realm on another
     * thread is rejected. An object already managed by a Realm with the same path is returned as
     * is. Otherwise a copy already made in this pass is reused, or copy runs.
     */
    public static MessageMetaDataDB copyOrUpdate(Realm realm, MessageMetaDataDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Thread ids are compared before paths, so an object from another thread is rejected even
        // when both Realms use the same file.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the managed copies made in the current pass. A hit
        // means this object was already copied and is returned without a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        return cachedRealmObject != null ? (MessageMetaDataDB) cachedRealmObject : copy(realm, object, update, cache);
    }

    /**
     * Creates one new row and fills it from newObject. Linked objects are taken from cache or
     * copied through their own class's copyOrUpdate, which receives the same cache and update
     * flag.
     */
    public static MessageMetaDataDB copy(Realm realm, MessageMetaDataDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MessageMetaDataDB) cachedRealmObject;
        } else {
            MessageMetaDataDB realmObject = realm.createObject(MessageMetaDataDB.class);
            // The new row is registered before any link is followed. A cycle that leads back to
            // newObject therefore finds this row in the cache instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            {
                // Each single link resolves the same way: a null source clears it, a cached copy
                // is reused, and otherwise the linked object is copied into this Realm first.
                UserDB mCreatorDBObj = ((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
                    if (cachemCreatorDB != null) {
                        ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
                    } else {
                        ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, update, cache));
                    }
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
                }
            }
            {
                AttachmentsSetDB mAttachmentsSetDBObj = ((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mAttachmentsSetDB();
                if (mAttachmentsSetDBObj != null) {
                    AttachmentsSetDB cachemAttachmentsSetDB = (AttachmentsSetDB) cache.get(mAttachmentsSetDBObj);
                    if (cachemAttachmentsSetDB != null) {
                        ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(cachemAttachmentsSetDB);
                    } else {
                        ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.copyOrUpdate(realm, mAttachmentsSetDBObj, update, cache));
                    }
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(null);
                }
            }
            {
                RecipientListDB mRecipientListDBObj = ((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mRecipientListDB();
                if (mRecipientListDBObj != null) {
                    RecipientListDB cachemRecipientListDB = (RecipientListDB) cache.get(mRecipientListDBObj);
                    if (cachemRecipientListDB != null) {
                        ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mRecipientListDB(cachemRecipientListDB);
                    } else {
                        ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mRecipientListDB(RecipientListDBRealmProxy.copyOrUpdate(realm, mRecipientListDBObj, update, cache));
                    }
                } else {
                    ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mRecipientListDB(null);
                }
            }
            {
                // A null source list leaves the new row's list untouched. Otherwise items are
                // appended in source order. A ReplyDB listed twice is linked twice to one copied
                // row, because the second lookup hits the cache.
                RealmList<ReplyDB> mReplyDBsList = ((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mReplyDBs();
                if (mReplyDBsList != null) {
                    RealmList<ReplyDB> mReplyDBsRealmList = ((MessageMetaDataDBRealmProxyInterface) realmObject).realmGet$mReplyDBs();
                    for (int i = 0; i < mReplyDBsList.size(); i++) {
                        ReplyDB mReplyDBsItem = mReplyDBsList.get(i);
                        ReplyDB cachemReplyDBs = (ReplyDB) cache.get(mReplyDBsItem);
                        if (cachemReplyDBs != null) {
                            mReplyDBsRealmList.add(cachemReplyDBs);
                        } else {
                            mReplyDBsRealmList.add(ReplyDBRealmProxy.copyOrUpdate(realm, mReplyDBsList.get(i), update, cache));
                        }
                    }
                }
            }
            ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mTotalReplyCount(((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mTotalReplyCount());
            ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mReactionCount(((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mReactionCount());
            ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mReactionId(((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mReactionId());
            ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mUserReacted(((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mUserReacted());
            ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mCreatedAt(((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mCreatedAt());
            ((MessageMetaDataDBRealmProxyInterface) realmObject).realmSet$mIsModerated(((MessageMetaDataDBRealmProxyInterface) newObject).realmGet$mIsModerated());
            // The scalar fields are copied through the accessors after the links, and the managed
            // proxy is returned.
            return realmObject;
        }
    }

    /**
     * Writes one object as a new row through native table calls and returns its row index. An
     * object already managed by a Realm with the same path is not written again; its existing row
     * index is returned instead. The nullable fields and single links are written only when
     * non-null.
     */
    public static long insert(Realm realm, MessageMetaDataDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MessageMetaDataDB.class);
        // The native table pointer lets every write below address a column and row directly
        // instead of going through a proxy's ProxyState.
        long tableNativePtr = table.getNativeTablePointer();
        MessageMetaDataDBColumnInfo columnInfo = (MessageMetaDataDBColumnInfo) realm.schema.getColumnInfo(MessageMetaDataDB.class);
        // Appends exactly one empty row. Its index is the target of every write below and is also
        // what is returned.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        // The index is cached before any link is followed, so a linked object that points back to
        // this one resolves to this row.
        cache.put(object, rowIndex);
        UserDB mCreatorDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            // The cache maps each object written in this pass to its row index. On a miss, the
            // linked object is first inserted through its own insert to obtain the index to link
            // to.
            Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
            if (cacheItemIndexmCreatorDB == null) {
                cacheItemIndexmCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
        }
        AttachmentsSetDB mAttachmentsSetDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
            if (cacheItemIndexmAttachmentsSetDB == null) {
                cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insert(realm, mAttachmentsSetDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
        }
        RecipientListDB mRecipientListDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mRecipientListDB();
        if (mRecipientListDBObj != null) {
            Long cacheItemIndexmRecipientListDB = cache.get(mRecipientListDBObj);
            if (cacheItemIndexmRecipientListDB == null) {
                cacheItemIndexmRecipientListDB = RecipientListDBRealmProxy.insert(realm, mRecipientListDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mRecipientListDBIndex, rowIndex, cacheItemIndexmRecipientListDB);
        }
        RealmList<ReplyDB> mReplyDBsList = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReplyDBs();
        if (mReplyDBsList != null) {
            // The link view of the new row is opened once, items are appended in list order, and
            // it is closed after the loop.
            long mReplyDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mReplyDBsIndex, rowIndex);
            for (ReplyDB mReplyDBsItem : mReplyDBsList) {
                // A ReplyDB already written in this pass is linked by its cached index instead of
                // being inserted again.
                Long cacheItemIndexmReplyDBs = cache.get(mReplyDBsItem);
                if (cacheItemIndexmReplyDBs == null) {
                    cacheItemIndexmReplyDBs = ReplyDBRealmProxy.insert(realm, mReplyDBsItem, cache);
                }
                LinkView.nativeAdd(mReplyDBsNativeLinkViewPtr, cacheItemIndexmReplyDBs);
            }
            LinkView.nativeClose(mReplyDBsNativeLinkViewPtr);
        }
        // The int getter values are widened to long for the native setter.
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalReplyCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mTotalReplyCount());
        Table.nativeSetLong(tableNativePtr, columnInfo.mReactionCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionCount());
        String realmGet$mReactionId = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionId();
        // A null string is skipped, so nothing is written to that column for this row.
        if (realmGet$mReactionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mReactionIdIndex, rowIndex, realmGet$mReactionId);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mUserReactedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mUserReacted());
        java.util.Date realmGet$mCreatedAt = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatedAt();
        if (realmGet$mCreatedAt != null) {
            // Dates are stored as epoch milliseconds through getTime; for example, new Date(1000)
            // is stored as 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsModeratedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mIsModerated());
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table, pointer and column info once for the whole
     * iterator, and returns nothing, so callers read the row indices from cache. Per object, the
     * steps match the single insert, except that single links are written through table.setLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MessageMetaDataDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        MessageMetaDataDBColumnInfo columnInfo = (MessageMetaDataDBColumnInfo) realm.schema.getColumnInfo(MessageMetaDataDB.class);
        MessageMetaDataDB object = null;
        while (objects.hasNext()) {
            object = (MessageMetaDataDB) objects.next();
            // An object already in the cache is skipped, so an object listed twice in the iterator
            // gets one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A same-path managed object is recorded by its existing row index, so later
                    // links to it point at that row and no new row is added.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                cache.put(object, rowIndex);
                UserDB mCreatorDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
                    if (cacheItemIndexmCreatorDB == null) {
                        cacheItemIndexmCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
                    }
                    table.setLink(columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
                }
                AttachmentsSetDB mAttachmentsSetDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mAttachmentsSetDB();
                if (mAttachmentsSetDBObj != null) {
                    Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
                    if (cacheItemIndexmAttachmentsSetDB == null) {
                        cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insert(realm, mAttachmentsSetDBObj, cache);
                    }
                    table.setLink(columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
                }
                RecipientListDB mRecipientListDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mRecipientListDB();
                if (mRecipientListDBObj != null) {
                    Long cacheItemIndexmRecipientListDB = cache.get(mRecipientListDBObj);
                    if (cacheItemIndexmRecipientListDB == null) {
                        cacheItemIndexmRecipientListDB = RecipientListDBRealmProxy.insert(realm, mRecipientListDBObj, cache);
                    }
                    table.setLink(columnInfo.mRecipientListDBIndex, rowIndex, cacheItemIndexmRecipientListDB);
                }
                RealmList<ReplyDB> mReplyDBsList = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReplyDBs();
                if (mReplyDBsList != null) {
                    // As in the single insert, the link view is opened only for a non-null list
                    // and is closed after its items have been added.
                    long mReplyDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mReplyDBsIndex, rowIndex);
                    for (ReplyDB mReplyDBsItem : mReplyDBsList) {
                        Long cacheItemIndexmReplyDBs = cache.get(mReplyDBsItem);
                        if (cacheItemIndexmReplyDBs == null) {
                            cacheItemIndexmReplyDBs = ReplyDBRealmProxy.insert(realm, mReplyDBsItem, cache);
                        }
                        LinkView.nativeAdd(mReplyDBsNativeLinkViewPtr, cacheItemIndexmReplyDBs);
                    }
                    LinkView.nativeClose(mReplyDBsNativeLinkViewPtr);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mTotalReplyCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mTotalReplyCount());
                Table.nativeSetLong(tableNativePtr, columnInfo.mReactionCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionCount());
                String realmGet$mReactionId = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionId();
                if (realmGet$mReactionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mReactionIdIndex, rowIndex, realmGet$mReactionId);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mUserReactedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mUserReacted());
                java.util.Date realmGet$mCreatedAt = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatedAt();
                if (realmGet$mCreatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsModeratedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mIsModerated());
            }
        }
    }

    /**
     * Same flow as insert, except that every column is written explicitly. Null links are
     * nullified, a null string or date is set to null, and the reply list is cleared before it is
     * filled. Nested objects go through their classes' insertOrUpdate. For an object not already
     * managed in this Realm, the row written is the one appended at the start.
     */
    public static long insertOrUpdate(Realm realm, MessageMetaDataDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(MessageMetaDataDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        MessageMetaDataDBColumnInfo columnInfo = (MessageMetaDataDBColumnInfo) realm.schema.getColumnInfo(MessageMetaDataDB.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
        cache.put(object, rowIndex);
        UserDB mCreatorDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
            if (cacheItemIndexmCreatorDB == null) {
                cacheItemIndexmCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
        } else {
            // The link is nullified explicitly, where insert would simply skip it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
        }
        AttachmentsSetDB mAttachmentsSetDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
            if (cacheItemIndexmAttachmentsSetDB == null) {
                cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insertOrUpdate(realm, mAttachmentsSetDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex);
        }
        RecipientListDB mRecipientListDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mRecipientListDB();
        if (mRecipientListDBObj != null) {
            Long cacheItemIndexmRecipientListDB = cache.get(mRecipientListDBObj);
            if (cacheItemIndexmRecipientListDB == null) {
                cacheItemIndexmRecipientListDB = RecipientListDBRealmProxy.insertOrUpdate(realm, mRecipientListDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mRecipientListDBIndex, rowIndex, cacheItemIndexmRecipientListDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mRecipientListDBIndex, rowIndex);
        }
        // The link view is opened and cleared even when the source list is null, so a null list
        // ends as an empty list.
        long mReplyDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mReplyDBsIndex, rowIndex);
        LinkView.nativeClear(mReplyDBsNativeLinkViewPtr);
        RealmList<ReplyDB> mReplyDBsList = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReplyDBs();
        if (mReplyDBsList != null) {
            for (ReplyDB mReplyDBsItem : mReplyDBsList) {
                Long cacheItemIndexmReplyDBs = cache.get(mReplyDBsItem);
                if (cacheItemIndexmReplyDBs == null) {
                    cacheItemIndexmReplyDBs = ReplyDBRealmProxy.insertOrUpdate(realm, mReplyDBsItem, cache);
                }
                LinkView.nativeAdd(mReplyDBsNativeLinkViewPtr, cacheItemIndexmReplyDBs);
            }
        }
        // Closed outside the null check because it was opened unconditionally above.
        LinkView.nativeClose(mReplyDBsNativeLinkViewPtr);
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalReplyCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mTotalReplyCount());
        Table.nativeSetLong(tableNativePtr, columnInfo.mReactionCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionCount());
        String realmGet$mReactionId = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionId();
        if (realmGet$mReactionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mReactionIdIndex, rowIndex, realmGet$mReactionId);
        } else {
            // Explicit setNull, unlike insert, so the nullable string column is written whatever
            // the source holds.
            Table.nativeSetNull(tableNativePtr, columnInfo.mReactionIdIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mUserReactedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mUserReacted());
        java.util.Date realmGet$mCreatedAt = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatedAt();
        if (realmGet$mCreatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
        } else {
            // The same explicit null write for the nullable date column.
            Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsModeratedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mIsModerated());
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate. It uses the same skip rules as the bulk insert: cached
     * objects are skipped, and same-path managed objects are recorded by their row index. Every
     * column is then written explicitly, as in the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(MessageMetaDataDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        MessageMetaDataDBColumnInfo columnInfo = (MessageMetaDataDBColumnInfo) realm.schema.getColumnInfo(MessageMetaDataDB.class);
        MessageMetaDataDB object = null;
        while (objects.hasNext()) {
            object = (MessageMetaDataDB) objects.next();
            // containsKey is checked first, so an object that already appears in the shared cache,
            // from this iterator or from an earlier nested call, is not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                cache.put(object, rowIndex);
                UserDB mCreatorDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cacheItemIndexmCreatorDB = cache.get(mCreatorDBObj);
                    if (cacheItemIndexmCreatorDB == null) {
                        cacheItemIndexmCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cacheItemIndexmCreatorDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
                }
                AttachmentsSetDB mAttachmentsSetDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mAttachmentsSetDB();
                if (mAttachmentsSetDBObj != null) {
                    Long cacheItemIndexmAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
                    if (cacheItemIndexmAttachmentsSetDB == null) {
                        cacheItemIndexmAttachmentsSetDB = AttachmentsSetDBRealmProxy.insertOrUpdate(realm, mAttachmentsSetDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cacheItemIndexmAttachmentsSetDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex);
                }
                RecipientListDB mRecipientListDBObj = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mRecipientListDB();
                if (mRecipientListDBObj != null) {
                    Long cacheItemIndexmRecipientListDB = cache.get(mRecipientListDBObj);
                    if (cacheItemIndexmRecipientListDB == null) {
                        cacheItemIndexmRecipientListDB = RecipientListDBRealmProxy.insertOrUpdate(realm, mRecipientListDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mRecipientListDBIndex, rowIndex, cacheItemIndexmRecipientListDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mRecipientListDBIndex, rowIndex);
                }
                // Cleared before filling, so the row's list holds exactly the source items, or
                // nothing when the source list is null.
                long mReplyDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mReplyDBsIndex, rowIndex);
                LinkView.nativeClear(mReplyDBsNativeLinkViewPtr);
                RealmList<ReplyDB> mReplyDBsList = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReplyDBs();
                if (mReplyDBsList != null) {
                    for (ReplyDB mReplyDBsItem : mReplyDBsList) {
                        Long cacheItemIndexmReplyDBs = cache.get(mReplyDBsItem);
                        if (cacheItemIndexmReplyDBs == null) {
                            cacheItemIndexmReplyDBs = ReplyDBRealmProxy.insertOrUpdate(realm, mReplyDBsItem, cache);
                        }
                        LinkView.nativeAdd(mReplyDBsNativeLinkViewPtr, cacheItemIndexmReplyDBs);
                    }
                }
                LinkView.nativeClose(mReplyDBsNativeLinkViewPtr);
                Table.nativeSetLong(tableNativePtr, columnInfo.mTotalReplyCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mTotalReplyCount());
                Table.nativeSetLong(tableNativePtr, columnInfo.mReactionCountIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionCount());
                String realmGet$mReactionId = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mReactionId();
                if (realmGet$mReactionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mReactionIdIndex, rowIndex, realmGet$mReactionId);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mReactionIdIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mUserReactedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mUserReacted());
                java.util.Date realmGet$mCreatedAt = ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mCreatedAt();
                if (realmGet$mCreatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsModeratedIndex, rowIndex, ((MessageMetaDataDBRealmProxyInterface)object).realmGet$mIsModerated());
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. The cache
     * maps each source to its copy and to the smallest depth at which it was filled. A copy
     * reached again at that depth or deeper is returned unchanged. A copy reached at a shallower
     * depth is refilled, so that its links reach further.
     */
    public static MessageMetaDataDB createDetachedCopy(MessageMetaDataDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the root at depth 0 copies its links at depth 1, and those
        // copies' own links are requested at depth 2 and come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MessageMetaDataDB unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MessageMetaDataDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: a copy cached at minDepth 2 and now reached at depth 1 fails this test
            // because 1 < 2. The same object is then refilled, and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (MessageMetaDataDB) cachedObject.object;
            }
            unmanagedObject = (MessageMetaDataDB) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mCreatorDB(UserDBRealmProxy.createDetachedCopy(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mCreatorDB(), currentDepth + 1, maxDepth, cache));
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.createDetachedCopy(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mAttachmentsSetDB(), currentDepth + 1, maxDepth, cache));
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mRecipientListDB(RecipientListDBRealmProxy.createDetachedCopy(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mRecipientListDB(), currentDepth + 1, maxDepth, cache));
        // At the depth limit the reply list is set to null rather than left empty, because every
        // item would be requested past maxDepth.
        if (currentDepth == maxDepth) {
            ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mReplyDBs(null);
        } else {
            RealmList<ReplyDB> managedmReplyDBsList = ((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mReplyDBs();
            // A fresh unmanaged RealmList is attached to the copy first and then filled item by
            // item at nextDepth, keeping the source order.
            RealmList<ReplyDB> unmanagedmReplyDBsList = new RealmList<ReplyDB>();
            ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mReplyDBs(unmanagedmReplyDBsList);
            int nextDepth = currentDepth + 1;
            int size = managedmReplyDBsList.size();
            for (int i = 0; i < size; i++) {
                ReplyDB item = ReplyDBRealmProxy.createDetachedCopy(managedmReplyDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmReplyDBsList.add(item);
            }
        }
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mTotalReplyCount(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mTotalReplyCount());
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mReactionCount(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mReactionCount());
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mReactionId(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mReactionId());
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mUserReacted(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mUserReacted());
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mCreatedAt(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mCreatedAt());
        ((MessageMetaDataDBRealmProxyInterface)unmanagedObject).realmSet$mIsModerated(((MessageMetaDataDBRealmProxyInterface)realmObject).realmGet$mIsModerated());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when the row is no longer valid. Linked objects appear only as
     * their class name or null, and the reply list only as its size, so the output never reads
     * fields of linked rows.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For a row with no links and no replies, the output starts with "MessageMetaDataDB =
        // [{mCreatorDB:null}" and later shows "{mReplyDBs:RealmList<ReplyDB>[0]}".
        StringBuilder stringBuilder = new StringBuilder("MessageMetaDataDB = [");
        stringBuilder.append("{mCreatorDB:");
        stringBuilder.append(realmGet$mCreatorDB() != null ? "UserDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAttachmentsSetDB:");
        stringBuilder.append(realmGet$mAttachmentsSetDB() != null ? "AttachmentsSetDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRecipientListDB:");
        stringBuilder.append(realmGet$mRecipientListDB() != null ? "RecipientListDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mReplyDBs:");
        stringBuilder.append("RealmList<ReplyDB>[").append(realmGet$mReplyDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTotalReplyCount:");
        stringBuilder.append(realmGet$mTotalReplyCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mReactionCount:");
        stringBuilder.append(realmGet$mReactionCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mReactionId:");
        stringBuilder.append(realmGet$mReactionId() != null ? realmGet$mReactionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mUserReacted:");
        stringBuilder.append(realmGet$mUserReacted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatedAt:");
        stringBuilder.append(realmGet$mCreatedAt() != null ? realmGet$mCreatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsModerated:");
        stringBuilder.append(realmGet$mIsModerated());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Other proxies call this to reach the Realm and row of an object passed to their setters, as
     * the link setters in this class do.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares: Realm path, table name and row index. Two
     * proxies for the same row therefore hash alike. The row index is folded into an int by XOR of
     * its high and low halves; for example, row 5 contributes 5, and row 4294967296 contributes 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point to the same Realm path, table
     * name and row index. Field values are not compared, so two different rows holding identical
     * data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass excludes plain MessageMetaDataDB instances, so an unmanaged copy
        // never equals the managed row it came from.
        if (o == null || getClass() != o.getClass()) return false;
        MessageMetaDataDBRealmProxy aMessageMetaDataDB = (MessageMetaDataDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMessageMetaDataDB.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMessageMetaDataDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aMessageMetaDataDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
