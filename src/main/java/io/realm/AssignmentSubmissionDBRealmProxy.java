/*
 * Maps the AssignmentSubmissionDB model onto one row of a Realm table. Each getter and setter
 * reads or writes a column of the row held in proxyState, at column indexes resolved once by the
 * nested column-info class. Static methods cover the table's life. initTable builds the six-column
 * schema, with mId as the indexed primary key and object links to the UserDB and AttachmentsSetDB
 * tables, and validateTable checks an existing file against that schema. The JSON, copy and insert
 * methods bring data in and hand linked objects to the matching methods of UserDBRealmProxy and
 * AttachmentsSetDBRealmProxy, sharing one cache map so that an object reached twice ends up on one
 * row. Accessors require the proxy's Realm and row to be set first, as the creation paths here do
 * right after construction.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentSubmissionDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values are read from and written to the row held in proxyState, not kept in Java fields, so a
 * change made to the row through another proxy shows up on the next getter call here.
 */
public class AssignmentSubmissionDBRealmProxy extends AssignmentSubmissionDB
    implements RealmObjectProxy, AssignmentSubmissionDBRealmProxyInterface {

    /**
     * Holds the column index of each of the six persisted fields for one table, so accessors can
     * address cells by index instead of looking columns up by name on every call.
     */
    static final class AssignmentSubmissionDBColumnInfo extends ColumnInfo {

        /**
         * Indexes are looked up by field name in the given table, so they stay correct even when
         * the file's column order differs from the order of FIELD_NAMES.
         */
        public final long mIdIndex;
        public final long mCreatorDBIndex;
        public final long mSubmittedAtIndex;
        public final long mContentIndex;
        public final long mAssignmentIdIndex;
        public final long mAttachmentsSetDBIndex;

        AssignmentSubmissionDBColumnInfo(String path, Table table) {
            // The capacity of 6 matches the six entries put below; setIndicesMap hands the
            // name-to-index map to the base class so that code working by field name can find the
            // same indexes.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.mIdIndex = getValidColumnIndex(path, table, "AssignmentSubmissionDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mCreatorDBIndex = getValidColumnIndex(path, table, "AssignmentSubmissionDB", "mCreatorDB");
            indicesMap.put("mCreatorDB", this.mCreatorDBIndex);

            this.mSubmittedAtIndex = getValidColumnIndex(path, table, "AssignmentSubmissionDB", "mSubmittedAt");
            indicesMap.put("mSubmittedAt", this.mSubmittedAtIndex);

            this.mContentIndex = getValidColumnIndex(path, table, "AssignmentSubmissionDB", "mContent");
            indicesMap.put("mContent", this.mContentIndex);

            this.mAssignmentIdIndex = getValidColumnIndex(path, table, "AssignmentSubmissionDB", "mAssignmentId");
            indicesMap.put("mAssignmentId", this.mAssignmentIdIndex);

            this.mAttachmentsSetDBIndex = getValidColumnIndex(path, table, "AssignmentSubmissionDB", "mAttachmentsSetDB");
            indicesMap.put("mAttachmentsSetDB", this.mAttachmentsSetDBIndex);

            // Called last, after all six indexes are resolved, so the base class only ever
            // receives a complete map.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once in the constructor; passing column info built for another class fails there with a
     * ClassCastException rather than later in an accessor.
     */
    private final AssignmentSubmissionDBColumnInfo columnInfo;
    /**
     * Carries the owning Realm and the row; both are assigned after construction through
     * setRealm$realm and setRow$realm, and every accessor and equals/hashCode read them.
     */
    private final ProxyState proxyState;
    /**
     * Same order as the columns added by initTable; wrapped as unmodifiable so getFieldNames can
     * return this one shared list without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mCreatorDB");
        fieldNames.add("mSubmittedAt");
        fieldNames.add("mContent");
        fieldNames.add("mAssignmentId");
        fieldNames.add("mAttachmentsSetDB");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private; the new proxy has no Realm or row yet, so callers such as
     * createOrUpdateUsingJsonObject and copyOrUpdate set both on proxyState immediately, before
     * any accessor runs.
     */
    AssignmentSubmissionDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AssignmentSubmissionDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState(AssignmentSubmissionDB.class, this);
    }

    @SuppressWarnings("cast")
    public long realmGet$mId() {
        // Each accessor calls checkIfValid on the owning Realm before touching the row, so use of
        // a Realm that can no longer be accessed fails here first.
        proxyState.getRealm$realm().checkIfValid();
        // mId is created as a non-nullable INTEGER column, so the value is read with no null
        // check.
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public UserDB realmGet$mCreatorDB() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link maps to null; only a set link is turned into an object.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mCreatorDBIndex)) {
            return null;
        }
        // Realm.get wraps the stored target row index in a UserDB proxy of this same Realm;
        // compare results with equals, which matches on path, table name and row index.
        return proxyState.getRealm$realm().get(UserDB.class, proxyState.getRow$realm().getLink(columnInfo.mCreatorDBIndex));
    }

    public void realmSet$mCreatorDB(UserDB value) {
        proxyState.getRealm$realm().checkIfValid();
        // Passing null clears only the link; the UserDB row it pointed to stays in its table.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mCreatorDBIndex);
            return;
        }
        // Only a managed, still valid UserDB can be linked; an unmanaged one has to be copied into
        // the Realm first, for example through copyOrUpdate, or this throws
        // IllegalArgumentException.
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Realm instances are compared by identity, not by path, so the target's row index is
        // known to belong to the table this row links into.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored in the link column; no field values of the UserDB
        // are copied.
        proxyState.getRow$realm().setLink(columnInfo.mCreatorDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public Date realmGet$mSubmittedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // mSubmittedAt is a nullable DATE column, so a null cell is returned as null instead of
        // being read as a date.
        if (proxyState.getRow$realm().isNull(columnInfo.mSubmittedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mSubmittedAtIndex);
    }

    public void realmSet$mSubmittedAt(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mSubmittedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mSubmittedAtIndex, (java.util.Date) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mContent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mContentIndex);
    }

    public void realmSet$mContent(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // The column is created nullable and validateTable insists on that, so null goes through
        // setNull instead of setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mContentIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mContentIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$mAssignmentId() {
        proxyState.getRealm$realm().checkIfValid();
        // Like mId this is a non-nullable INTEGER, but it gets neither a search index nor the
        // primary-key mark in initTable, so several rows may hold the same value.
        return (long) proxyState.getRow$realm().getLong(columnInfo.mAssignmentIdIndex);
    }

    public void realmSet$mAssignmentId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mAssignmentIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public AttachmentsSetDB realmGet$mAttachmentsSetDB() {
        proxyState.getRealm$realm().checkIfValid();
        // Same pattern as the mCreatorDB getter: an empty link gives null, otherwise the target
        // row is wrapped through Realm.get.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mAttachmentsSetDBIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AttachmentsSetDB.class, proxyState.getRow$realm().getLink(columnInfo.mAttachmentsSetDBIndex));
    }

    /**
     * Applies the same rules as realmSet$mCreatorDB: null clears the link, an invalid or unmanaged
     * value or one from another Realm instance throws IllegalArgumentException, otherwise only the
     * target row index is stored.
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
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mAttachmentsSetDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Creates the table and its columns only when it is missing; an existing table is returned as
     * it is, and checking its shape is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The column adds below run only inside this branch, so calling initTable twice never adds
        // duplicate columns.
        if (!transaction.hasTable("class_AssignmentSubmissionDB")) {
            Table table = transaction.getTable("class_AssignmentSubmissionDB");
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            // A link column needs its target table to exist, so the UserDB table is created first
            // through its own initTable; the hasTable check keeps an existing one from being
            // initialised again.
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            // The link column stores row indexes of class_UserDB, which the mCreatorDB accessors
            // rely on when they call Realm.get with UserDB.class.
            table.addColumnLink(RealmFieldType.OBJECT, "mCreatorDB", transaction.getTable("class_UserDB"));
            // The third argument marks nullability: mSubmittedAt and mContent are nullable, the
            // two INTEGER columns are not, matching the checks validateTable applies.
            table.addColumn(RealmFieldType.DATE, "mSubmittedAt", true);
            table.addColumn(RealmFieldType.STRING, "mContent", true);
            table.addColumn(RealmFieldType.INTEGER, "mAssignmentId", false);
            // Same ordering rule as for UserDB: the AttachmentsSetDB table must exist before the
            // link to it is added.
            if (!transaction.hasTable("class_AttachmentsSetDB")) {
                AttachmentsSetDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mAttachmentsSetDB", transaction.getTable("class_AttachmentsSetDB"));
            // validateTable rejects a file where mId lacks either the search index or the
            // primary-key mark, so both steps are needed for a table created here to pass it.
            table.addSearchIndex(table.getColumnIndex("mId"));
            table.setPrimaryKey("mId");
            return table;
        }
        // No schema check happens on this path; a table with missing or extra columns is returned
        // unchanged.
        return transaction.getTable("class_AssignmentSubmissionDB");
    }

    /**
     * Runs the checks in a fixed order and throws at the first mismatch, so the message names only
     * one problem; on success it returns the column indexes the accessors use.
     */
    public static AssignmentSubmissionDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AssignmentSubmissionDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'AssignmentSubmissionDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_AssignmentSubmissionDB");
        // The count must be exactly 6, so an extra column fails as well as a missing one; a file
        // with 7 columns throws "expected 6 but was 7".
        final long columnCount = table.getColumnCount();
        if (columnCount != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + columnCount);
        }
        // Indexes column types by name, so the checks below test each field by name regardless of
        // where it sits in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because several of them need resolved column indexes,
        // such as the nullability checks and the link-target comparisons.
        final AssignmentSubmissionDBColumnInfo columnInfo = new AssignmentSubmissionDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // A nullable mId column fails only when it actually holds a null (findFirstNull returns a
        // row other than -1); a nullable column with no nulls passes this check, and the failure
        // is an IllegalStateException rather than a migration exception.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // Compares column positions: the table's primary-key column must be the very column named
        // mId.
        if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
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
        // The link column's target table must have the same schema as the current class_UserDB
        // table; the message reports both table names.
        if (!table.getLinkTarget(columnInfo.mCreatorDBIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mCreatorDB': '" + table.getLinkTarget(columnInfo.mCreatorDBIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("mSubmittedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSubmittedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mSubmittedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mSubmittedAt' in existing Realm file.");
        }
        // Requires the column to be nullable, because a Date field on the model may hold null; a
        // non-nullable mSubmittedAt in the file fails here.
        if (!table.isColumnNullable(columnInfo.mSubmittedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mSubmittedAt' is required. Either set @Required to field 'mSubmittedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mContent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mContent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mContent") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mContent' in existing Realm file.");
        }
        // Same rule as mSubmittedAt: the String field may be null, so the file's column must
        // accept null.
        if (!table.isColumnNullable(columnInfo.mContentIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mContent' is required. Either set @Required to field 'mContent' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mAssignmentId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAssignmentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mAssignmentId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mAssignmentId' in existing Realm file.");
        }
        // The reverse rule for the primitive long field: the column must not be nullable, since a
        // null cell could not be read into a long.
        if (table.isColumnNullable(columnInfo.mAssignmentIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mAssignmentId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mAssignmentId' or migrate using RealmObjectSchema.setNullable().");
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
        Table table_5 = transaction.getTable("class_AttachmentsSetDB");
        // Same target-schema comparison as for mCreatorDB, against the class_AttachmentsSetDB
        // table.
        if (!table.getLinkTarget(columnInfo.mAttachmentsSetDBIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mAttachmentsSetDB': '" + table.getLinkTarget(columnInfo.mAttachmentsSetDBIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Reached only when the column count, every name, type, nullability rule, the primary key
        // and both link targets all match.
        return columnInfo;
    }

    /**
     * The same "class_"-prefixed name is used by initTable and validateTable to find this table.
     */
    public static String getTableName() {
        return "class_AssignmentSubmissionDB";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, first looks for a row whose mId equals the JSON mId and wraps it;
     * otherwise creates a new object. Each field whose key is present in the JSON is then written,
     * so absent keys leave the row's current values untouched.
     */
    @SuppressWarnings("cast")
    public static AssignmentSubmissionDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        AssignmentSubmissionDB obj = null;
        if (update) {
            Table table = realm.getTable(AssignmentSubmissionDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is also true for a missing key, so a JSON object without "mId"
            // skips the lookup and rowIndex stays -1.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            // Example: update true and {"mId":7} with mId 7 stored at row 3 gives a proxy on row
            // 3, and the field writes below overwrite row 3.
            if (rowIndex != -1L) {
                obj = new AssignmentSubmissionDBRealmProxy(realm.schema.getColumnInfo(AssignmentSubmissionDB.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or no row matched; a new row is created, with the JSON mId
        // as primary key when one is given.
        if (obj == null) {
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (AssignmentSubmissionDBRealmProxy)realm.createObject(AssignmentSubmissionDB.class, null);
                } else {
                    obj = (AssignmentSubmissionDBRealmProxy)realm.createObject(AssignmentSubmissionDB.class, json.getLong("mId"));
                }
            } else {
                obj = (AssignmentSubmissionDBRealmProxy)realm.createObject(AssignmentSubmissionDB.class);
            }
        }
        // mId is written again after creation; on the update path this writes back the value the
        // row was found by, and a JSON null for mId throws here.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        if (json.has("mCreatorDB")) {
            if (json.isNull("mCreatorDB")) {
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
            } else {
                // The nested object is built through UserDBRealmProxy with the same update flag,
                // then linked; this object already has a row, so the link can be set at once.
                UserDB mCreatorDBObj = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mCreatorDB"), update);
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
            }
        }
        if (json.has("mSubmittedAt")) {
            if (json.isNull("mSubmittedAt")) {
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(null);
            } else {
                // json.get returns the raw value so its type can choose the parsing: a String is
                // parsed by JsonUtils.stringToDate, anything else is read with getLong as
                // milliseconds, so 1000 becomes one second after the epoch.
                Object timestamp = json.get("mSubmittedAt");
                if (timestamp instanceof String) {
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(new Date(json.getLong("mSubmittedAt")));
                }
            }
        }
        if (json.has("mContent")) {
            if (json.isNull("mContent")) {
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mContent(null);
            } else {
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mContent((String) json.getString("mContent"));
            }
        }
        // A missing key leaves mAssignmentId as it is, but an explicit null throws because the
        // field is a primitive long.
        if (json.has("mAssignmentId")) {
            if (json.isNull("mAssignmentId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mAssignmentId' to null.");
            } else {
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mAssignmentId((long) json.getLong("mAssignmentId"));
            }
        }
        if (json.has("mAttachmentsSetDB")) {
            if (json.isNull("mAttachmentsSetDB")) {
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(null);
            } else {
                // Handled like mCreatorDB: the nested AttachmentsSetDB is created or updated with
                // the same flag, then linked.
                AttachmentsSetDB mAttachmentsSetDBObj = AttachmentsSetDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mAttachmentsSetDB"), update);
                ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(mAttachmentsSetDBObj);
            }
        }
        return obj;
    }

    /**
     * Always creates a new object, with no primary-key lookup, and sets fields in the order the
     * stream presents them; the reader must be positioned at the start of a JSON object.
     */
    public static AssignmentSubmissionDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row exists before any name is read, so each field is written on arrival and mId is
        // set afterwards from the stream.
        AssignmentSubmissionDB obj = realm.createObject(AssignmentSubmissionDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // The null token is consumed before throwing, so the exception reports a null mId
                // rather than an unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mCreatorDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
                } else {
                    // The nested proxy reads the nested object from this same reader; the loop
                    // then resumes at the next name of the outer object.
                    UserDB mCreatorDBObj = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
                }
            } else if (name.equals("mSubmittedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A number is taken as milliseconds since the epoch; any other non-null token
                    // is read as a string and parsed by JsonUtils.stringToDate.
                    long timestamp = reader.nextLong();
                    // Negative numbers are read but ignored, leaving mSubmittedAt unchanged: -1
                    // sets nothing, while 0 sets the epoch.
                    if (timestamp > -1) {
                        ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(new Date(timestamp));
                    }
                } else {
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mContent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mContent(null);
                } else {
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mContent((String) reader.nextString());
                }
            } else if (name.equals("mAssignmentId")) {
                // Same rule as mId: a null for the primitive mAssignmentId is consumed and then
                // rejected with an exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mAssignmentId' to null.");
                } else {
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mAssignmentId((long) reader.nextLong());
                }
            } else if (name.equals("mAttachmentsSetDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(null);
                } else {
                    AttachmentsSetDB mAttachmentsSetDBObj = AttachmentsSetDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((AssignmentSubmissionDBRealmProxyInterface) obj).realmSet$mAttachmentsSetDB(mAttachmentsSetDBObj);
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra JSON keys do not break parsing.
                reader.skipValue();
            }
        }
        // Closes the object begun above; the reader is left after this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * Chooses among four outcomes: reject an object from another thread, return an object already
     * in this Realm, return a cached copy, or update a row with the same mId or else copy into a
     * new row.
     */
    public static AssignmentSubmissionDB copyOrUpdate(Realm realm, AssignmentSubmissionDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Managed objects are tied to the thread of their Realm, so a source whose Realm has a
        // different threadId is refused.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A source already managed by a Realm with the same path is returned unchanged, with
        // nothing copied or updated.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is shared with the nested calls for linked objects, so an object reached more
        // than once, or through a cycle, resolves to the same managed proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AssignmentSubmissionDB) cachedRealmObject;
        } else {
            AssignmentSubmissionDB realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(AssignmentSubmissionDB.class);
                long pkColumnIndex = table.getPrimaryKey();
                // mId is the primary key, so finding a row with the same value means the source
                // describes that existing row.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
                if (rowIndex != -1L) {
                    realmObject = new AssignmentSubmissionDBRealmProxy(realm.schema.getColumnInfo(AssignmentSubmissionDB.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // Cached before update runs, so a link that leads back to this source object
                    // resolves to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row matched, so the request falls back to copy, which creates the row.
                    canUpdate = false;
                }
            }

            // canUpdate stays true only when update was requested and a matching row was found.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a managed row from an unmanaged object and copies every field, handing links to the
     * linked classes' copyOrUpdate with the same cache and update flag.
     */
    public static AssignmentSubmissionDB copy(Realm realm, AssignmentSubmissionDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AssignmentSubmissionDB) cachedRealmObject;
        } else {
            AssignmentSubmissionDB realmObject = realm.createObject(AssignmentSubmissionDB.class, ((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mId());
            // Put into the cache before the links are copied, so a linked object that refers back
            // to newObject finds this proxy and the recursion stops.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mId(((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mId());

            UserDB mCreatorDBObj = ((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
            if (mCreatorDBObj != null) {
                // A linked UserDB already copied in this operation is reused from the cache rather
                // than copied a second time.
                UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
                if (cachemCreatorDB != null) {
                    ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
                } else {
                    ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, update, cache));
                }
            } else {
                ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
            }
            ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mSubmittedAt(((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mSubmittedAt());
            ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mContent(((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mContent());
            ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAssignmentId(((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mAssignmentId());

            // Same cache-then-copyOrUpdate handling for the attachments link; a null link is
            // written as null.
            AttachmentsSetDB mAttachmentsSetDBObj = ((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mAttachmentsSetDB();
            if (mAttachmentsSetDBObj != null) {
                AttachmentsSetDB cachemAttachmentsSetDB = (AttachmentsSetDB) cache.get(mAttachmentsSetDBObj);
                if (cachemAttachmentsSetDB != null) {
                    ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(cachemAttachmentsSetDB);
                } else {
                    ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.copyOrUpdate(realm, mAttachmentsSetDBObj, update, cache));
                }
            } else {
                ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(null);
            }
            return realmObject;
        }
    }

    /**
     * Writes the object straight into the table through native Table calls, without building
     * proxies, and returns its row index; an mId already present raises a duplicate primary key
     * exception.
     */
    public static long insert(Realm realm, AssignmentSubmissionDB object, Map<RealmModel, Long> cache) {
        // An object already in this Realm is not written again; its own row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AssignmentSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AssignmentSubmissionDBColumnInfo columnInfo = (AssignmentSubmissionDBColumnInfo) realm.schema.getColumnInfo(AssignmentSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        // mId is a primitive long, so the boxed value is never null and the primary-key lookup
        // below always runs.
        Long primaryKeyValue = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
        }
        // Example: mId 42 not in the table adds an empty row and stores 42 as its key; if 42 is
        // already present, the duplicate exception is raised and the object is not inserted.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links are written, so a link cycle back to this object finds its row
        // index instead of inserting it again.
        cache.put(object, rowIndex);

        UserDB mCreatorDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            // A linked object already inserted in this operation reuses its row index; otherwise
            // it is inserted now and its new row index is used for the link.
            Long cachemCreatorDB = cache.get(mCreatorDBObj);
            if (cachemCreatorDB == null) {
                cachemCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
        }

        // On a freshly added row a null date or string is left unwritten rather than explicitly
        // set to null.
        Date realmGet$mSubmittedAt = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
        if (realmGet$mSubmittedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
        }

        String realmGet$mContent = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mContent();
        if (realmGet$mContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mContentIndex, rowIndex, realmGet$mContent);
        }

        // Written unconditionally, since the primitive field always has a value.
        Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAssignmentId());

        AttachmentsSetDB mAttachmentsSetDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            Long cachemAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
            if (cachemAttachmentsSetDB == null) {
                cachemAttachmentsSetDB = AttachmentsSetDBRealmProxy.insert(realm, mAttachmentsSetDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cachemAttachmentsSetDB);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer, column info and primary-key column are
     * resolved once, then each object goes through the same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AssignmentSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AssignmentSubmissionDBColumnInfo columnInfo = (AssignmentSubmissionDBColumnInfo) realm.schema.getColumnInfo(AssignmentSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            AssignmentSubmissionDB object = (AssignmentSubmissionDB) objects.next();
            // Objects already in the cache, for example those inserted earlier as a link target,
            // are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already in this Realm is only recorded with its own row index, so
                    // later links to it point at that row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
                    }
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before links, for the same cycle reason as the single-object insert.
                cache.put(object, rowIndex);

                UserDB mCreatorDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cachemCreatorDB = cache.get(mCreatorDBObj);
                    if (cachemCreatorDB == null) {
                        cachemCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
                    }
                    table.setLink(columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
                }

                Date realmGet$mSubmittedAt = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
                if (realmGet$mSubmittedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
                }

                String realmGet$mContent = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mContent();
                if (realmGet$mContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mContentIndex, rowIndex, realmGet$mContent);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAssignmentId());

                AttachmentsSetDB mAttachmentsSetDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
                if (mAttachmentsSetDBObj != null) {
                    Long cachemAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
                    if (cachemAttachmentsSetDB == null) {
                        cachemAttachmentsSetDB = AttachmentsSetDBRealmProxy.insert(realm, mAttachmentsSetDBObj, cache);
                    }
                    table.setLink(columnInfo.mAttachmentsSetDBIndex, rowIndex, cachemAttachmentsSetDB);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same mId is reused instead of causing an error, and every
     * column is written, so nulls in the object clear whatever the row held before.
     */
    public static long insertOrUpdate(Realm realm, AssignmentSubmissionDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AssignmentSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AssignmentSubmissionDBColumnInfo columnInfo = (AssignmentSubmissionDBColumnInfo) realm.schema.getColumnInfo(AssignmentSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
        }
        // Example: mId 42 already at row 5 leaves rowIndex 5, and every column of row 5 is
        // overwritten below; only a miss adds a new row.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        // Cached before links so a cycle back to this object resolves to its row.
        cache.put(object, rowIndex);

        UserDB mCreatorDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            Long cachemCreatorDB = cache.get(mCreatorDBObj);
            if (cachemCreatorDB == null) {
                // Linked objects also use insertOrUpdate, so an existing UserDB row with the same
                // key is updated rather than rejected.
                cachemCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
        }
        else {
            // A reused row may still hold an old link, so a null link in the object must clear it
            // explicitly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
        }

        Date realmGet$mSubmittedAt = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
        if (realmGet$mSubmittedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
        }
        else {
            // Explicit null, unlike insert, so a date the reused row held before does not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex);
        }

        String realmGet$mContent = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mContent();
        if (realmGet$mContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mContentIndex, rowIndex, realmGet$mContent);
        }
        else {
            // Same reason for mContent: the reused row's old string must be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.mContentIndex, rowIndex);
        }

        // Always written, since the primitive field has a value even on a reused row.
        Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAssignmentId());

        AttachmentsSetDB mAttachmentsSetDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            Long cachemAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
            if (cachemAttachmentsSetDB == null) {
                cachemAttachmentsSetDB = AttachmentsSetDBRealmProxy.insertOrUpdate(realm, mAttachmentsSetDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cachemAttachmentsSetDB);
        }
        else {
            // Clears any attachments link the reused row held before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table and column lookups done once before the loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AssignmentSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AssignmentSubmissionDBColumnInfo columnInfo = (AssignmentSubmissionDBColumnInfo) realm.schema.getColumnInfo(AssignmentSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            AssignmentSubmissionDB object = (AssignmentSubmissionDB) objects.next();
            // An object already handled in this call, directly or as a link, is not written a
            // second time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mId());
                    }
                }
                // Cached before the links, keeping each object on one row even when later objects
                // in the batch link to it.
                cache.put(object, rowIndex);

                UserDB mCreatorDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cachemCreatorDB = cache.get(mCreatorDBObj);
                    if (cachemCreatorDB == null) {
                        cachemCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
                }
                else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
                }

                Date realmGet$mSubmittedAt = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
                if (realmGet$mSubmittedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex);
                }

                String realmGet$mContent = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mContent();
                if (realmGet$mContent != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mContentIndex, rowIndex, realmGet$mContent);
                }
                else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mContentIndex, rowIndex);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAssignmentId());

                AttachmentsSetDB mAttachmentsSetDBObj = ((AssignmentSubmissionDBRealmProxyInterface) object).realmGet$mAttachmentsSetDB();
                if (mAttachmentsSetDBObj != null) {
                    Long cachemAttachmentsSetDB = cache.get(mAttachmentsSetDBObj);
                    if (cachemAttachmentsSetDB == null) {
                        cachemAttachmentsSetDB = AttachmentsSetDBRealmProxy.insertOrUpdate(realm, mAttachmentsSetDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex, cachemAttachmentsSetDB);
                }
                else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mAttachmentsSetDBIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links only down to maxDepth; the
     * cache maps each managed object to its copy and the shallowest depth at which it was copied.
     */
    public static AssignmentSubmissionDB createDetachedCopy(AssignmentSubmissionDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, the top object at depth 0 is copied, its linked UserDB at
        // depth 1 is copied, and links found at depth 2 come back as null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AssignmentSubmissionDB unmanagedObject;
        if (cachedObject != null) {
            // A copy made earlier at the same or a shallower depth is already at least as complete
            // and is reused as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (AssignmentSubmissionDB)cachedObject.object;
            } else {
                // Reached at a shallower depth than before, the existing copy is reused but
                // refilled, because links can now be followed further; minDepth records the new
                // depth.
                unmanagedObject = (AssignmentSubmissionDB)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Cached before the fields are filled, so a link cycle back to realmObject returns
            // this copy instead of recursing forever.
            unmanagedObject = new AssignmentSubmissionDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }

        ((AssignmentSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mId(((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmGet$mId());

        ((AssignmentSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mCreatorDB(UserDBRealmProxy.createDetachedCopy(((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmGet$mCreatorDB(), (currentDepth + 1), maxDepth, cache));

        ((AssignmentSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mSubmittedAt(((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmGet$mSubmittedAt());

        ((AssignmentSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mContent(((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmGet$mContent());

        ((AssignmentSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mAssignmentId(((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmGet$mAssignmentId());

        ((AssignmentSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.createDetachedCopy(((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmGet$mAttachmentsSetDB(), (currentDepth + 1), maxDepth, cache));

        // Links deeper than maxDepth are left null in the returned copy.
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of an existing managed object with the values of newObject;
     * mId is not written because the row was found by it. Links go through copyOrUpdate with
     * update forced to true.
     */
    static AssignmentSubmissionDB update(Realm realm, AssignmentSubmissionDB realmObject, AssignmentSubmissionDB newObject, Map<RealmModel, RealmObjectProxy> cache) {

        // A null creator in newObject clears the link on the existing row rather than keeping the
        // old one.
        UserDB mCreatorDBObj = ((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
            if (cachemCreatorDB != null) {
                ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
            } else {
                ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, true, cache));
            }
        } else {
            ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
        }
        ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mSubmittedAt(((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mSubmittedAt());
        ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mContent(((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mContent());
        ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAssignmentId(((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mAssignmentId());

        // Same handling for attachments: reuse a cached copy, otherwise copy or update it, and
        // clear the link when newObject holds null.
        AttachmentsSetDB mAttachmentsSetDBObj = ((AssignmentSubmissionDBRealmProxyInterface) newObject).realmGet$mAttachmentsSetDB();
        if (mAttachmentsSetDBObj != null) {
            AttachmentsSetDB cachemAttachmentsSetDB = (AttachmentsSetDB) cache.get(mAttachmentsSetDBObj);
            if (cachemAttachmentsSetDB != null) {
                ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(cachemAttachmentsSetDB);
            } else {
                ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(AttachmentsSetDBRealmProxy.copyOrUpdate(realm, mAttachmentsSetDBObj, true, cache));
            }
        } else {
            ((AssignmentSubmissionDBRealmProxyInterface) realmObject).realmSet$mAttachmentsSetDB(null);
        }
        // Returns the same managed object that was passed in, now holding the new values.
        return realmObject;
    }

    /**
     * Linked objects are printed only as their class name or null, never expanded, so a link cycle
     * cannot make this recurse.
     */
    @Override
    public String toString() {
        // A deleted or closed object is reported without calling any getter, since the accessors
        // would fail on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AssignmentSubmissionDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatorDB:");
        stringBuilder.append(realmGet$mCreatorDB() != null ? "UserDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSubmittedAt:");
        stringBuilder.append(realmGet$mSubmittedAt() != null ? realmGet$mSubmittedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mContent:");
        stringBuilder.append(realmGet$mContent() != null ? realmGet$mContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAssignmentId:");
        stringBuilder.append(realmGet$mAssignmentId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAttachmentsSetDB:");
        stringBuilder.append(realmGet$mAttachmentsSetDB() != null ? "AttachmentsSetDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives framework code access to this proxy's Realm and row; the static methods above use it
     * to read both from other proxies.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values equals compares (Realm path, table name, row index), so two
     * proxies for the same row get the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int: index 5 gives 5, and index 4294967296 gives
        // 4294967297 after the XOR, which truncates to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point to the same row index of the
     * same table in the same Realm file, even if they are separate Java objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an unmanaged AssignmentSubmissionDB is never equal to a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        AssignmentSubmissionDBRealmProxy aAssignmentSubmissionDB = (AssignmentSubmissionDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAssignmentSubmissionDB.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAssignmentSubmissionDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are matched by index only after path and table name agree, so index 5 in another
        // table or file does not count as equal.
        if (proxyState.getRow$realm().getIndex() != aAssignmentSubmissionDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
