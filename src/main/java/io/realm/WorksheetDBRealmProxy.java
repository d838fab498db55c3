/*
 * Maps the WorksheetDB model onto a Realm table named class_WorksheetDB with eight columns: three
 * non-nullable longs, three nullable strings and two object links into the LinkDB table. Each
 * proxy instance is bound through ProxyState to one row, and its accessors read and write that row
 * using column indexes cached in WorksheetDBColumnInfo. Static helpers create or check the table
 * schema, fill rows from a JSONObject, a JsonReader stream or unmanaged objects, and turn rows
 * back into unmanaged objects. Each helper hands both LinkDB links to the matching
 * LinkDBRealmProxy method and passes along the same cache map, so one source object ends up as one
 * row. The ColumnInfo given to the constructor must be a WorksheetDBColumnInfo, the type
 * validateTable returns, because the constructor casts it and every accessor indexes with it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.LinkDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.WorksheetDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses WorksheetDB so that a managed object's field access goes through the realmGet$ and
 * realmSet$ methods below, which act on a database row instead of Java fields.
 */
@SuppressWarnings("all")
public class WorksheetDBRealmProxy extends WorksheetDB
    implements RealmObjectProxy, WorksheetDBRealmProxyInterface {

    /**
     * Resolves the index of each of the eight columns by name against one table, once. The indexes
     * are kept both as final fields, which the accessors read directly, and in a name-to-index map
     * handed to the ColumnInfo base class.
     */
    static final class WorksheetDBColumnInfo extends ColumnInfo {
        public final long mIdIndex;
        public final long mTitleIndex;
        public final long mResourceTypeIndex;
        public final long mOriginalResourceIdIndex;
        public final long mAssignmentIdIndex;
        public final long mGoogleDocTypeIndex;
        public final long mOriginalResourceIndex;
        public final long mLinkDBIndex;

        WorksheetDBColumnInfo(String path, Table table) {
            // Sized for the eight entries put below, one per persisted field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.mIdIndex = getValidColumnIndex(path, table, "WorksheetDB", "mId");
            indicesMap.put("mId", this.mIdIndex);
            this.mTitleIndex = getValidColumnIndex(path, table, "WorksheetDB", "mTitle");
            indicesMap.put("mTitle", this.mTitleIndex);
            this.mResourceTypeIndex = getValidColumnIndex(path, table, "WorksheetDB", "mResourceType");
            indicesMap.put("mResourceType", this.mResourceTypeIndex);
            this.mOriginalResourceIdIndex = getValidColumnIndex(path, table, "WorksheetDB", "mOriginalResourceId");
            indicesMap.put("mOriginalResourceId", this.mOriginalResourceIdIndex);
            this.mAssignmentIdIndex = getValidColumnIndex(path, table, "WorksheetDB", "mAssignmentId");
            indicesMap.put("mAssignmentId", this.mAssignmentIdIndex);
            this.mGoogleDocTypeIndex = getValidColumnIndex(path, table, "WorksheetDB", "mGoogleDocType");
            indicesMap.put("mGoogleDocType", this.mGoogleDocTypeIndex);
            this.mOriginalResourceIndex = getValidColumnIndex(path, table, "WorksheetDB", "mOriginalResource");
            indicesMap.put("mOriginalResource", this.mOriginalResourceIndex);
            this.mLinkDBIndex = getValidColumnIndex(path, table, "WorksheetDB", "mLinkDB");
            indicesMap.put("mLinkDB", this.mLinkDBIndex);

            // Registers the name-to-index map with the base class, so indexes can also be looked
            // up by field name rather than only through the typed fields.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indexes for this table, shared by every accessor; they stay valid only while the
     * table's column layout matches the one they were read from.
     */
    private final WorksheetDBColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this object is bound to; each accessor first calls checkIfValid
     * on that Realm and then works on the row.
     */
    private final ProxyState proxyState;
    /**
     * The eight persisted field names, in the same order in which initTable adds the columns;
     * wrapping the list as unmodifiable means callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mTitle");
        fieldNames.add("mResourceType");
        fieldNames.add("mOriginalResourceId");
        fieldNames.add("mAssignmentId");
        fieldNames.add("mGoogleDocType");
        fieldNames.add("mOriginalResource");
        fieldNames.add("mLinkDB");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException if it is given column info built for another table's
     * class.
     */
    WorksheetDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WorksheetDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<WorksheetDB>(WorksheetDB.class, this);
    }

    /**
     * Every getter calls checkIfValid first, so a Realm that fails its validity check throws
     * before the row is read.
     */
    @SuppressWarnings("cast")
    public long realmGet$mId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    /**
     * Writes the primitive directly; the column is created non-nullable, so a long setter never
     * needs a null path.
     */
    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mTitleIndex);
    }

    /**
     * A null title becomes a column null through setNull and any other value goes to setString.
     * initTable creates the column as nullable, and validateTable rejects a file where it is not,
     * so both branches are allowed.
     */
    public void realmSet$mTitle(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mTitleIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mTitleIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mResourceType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mResourceTypeIndex);
    }

    /**
     * Same null handling as the title setter, on the resource type column.
     */
    public void realmSet$mResourceType(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mResourceTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mResourceTypeIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$mOriginalResourceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mOriginalResourceIdIndex);
    }

    public void realmSet$mOriginalResourceId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mOriginalResourceIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$mAssignmentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mAssignmentIdIndex);
    }

    public void realmSet$mAssignmentId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mAssignmentIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mGoogleDocType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mGoogleDocTypeIndex);
    }

    /**
     * Same null handling as the title setter, on the last string column.
     */
    public void realmSet$mGoogleDocType(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mGoogleDocTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mGoogleDocTypeIndex, (String) value);
        }
    }

    /**
     * Checks isNullLink first, so an empty link gives null; otherwise getLink yields the target's
     * row index in the LinkDB table, and the Realm builds a LinkDB object for that row.
     */
    @SuppressWarnings("cast")
    public LinkDB realmGet$mOriginalResource() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mOriginalResourceIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(LinkDB.class, proxyState.getRow$realm().getLink(columnInfo.mOriginalResourceIndex));
    }

    /**
     * Clears the link when given null. Any other value must pass RealmObject.isValid and belong to
     * this very Realm instance, compared by reference and not by path. Only then is the target's
     * row index stored in the link column.
     */
    public void realmSet$mOriginalResource(LinkDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mOriginalResourceIndex);
            return;
        }
        // The check runs before the cast to RealmObjectProxy below, so a value that fails isValid
        // is turned away with IllegalArgumentException before its proxy state is read.
        if (!(RealmObject.isValid((LinkDB) value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The row index is only meaningful inside its own Realm, so a LinkDB held by another Realm
        // instance is refused even if the other instance points at the same file.
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link stores only the target's row index taken from the value's own ProxyState, not
        // the object itself.
        proxyState.getRow$realm().setLink(columnInfo.mOriginalResourceIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public LinkDB realmGet$mLinkDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mLinkDBIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(LinkDB.class, proxyState.getRow$realm().getLink(columnInfo.mLinkDBIndex));
    }

    /**
     * Same rules as the other link setter: null clears the link, and any other value must be a
     * valid managed LinkDB of this same Realm instance.
     */
    public void realmSet$mLinkDB(LinkDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mLinkDBIndex);
            return;
        }
        if (!(RealmObject.isValid((LinkDB) value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mLinkDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Creates class_WorksheetDB with its eight columns when the transaction lacks it and returns
     * the table either way. An existing table is returned without inspection; checking its layout
     * is left to validateTable. Columns are added in the order of FIELD_NAMES, the longs as
     * non-nullable and the strings as nullable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WorksheetDB")) {
            Table table = transaction.getTable("class_WorksheetDB");
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            table.addColumn(RealmFieldType.STRING, "mTitle", true);
            table.addColumn(RealmFieldType.STRING, "mResourceType", true);
            table.addColumn(RealmFieldType.INTEGER, "mOriginalResourceId", false);
            table.addColumn(RealmFieldType.INTEGER, "mAssignmentId", false);
            table.addColumn(RealmFieldType.STRING, "mGoogleDocType", true);
            // addColumnLink needs the target Table, so the LinkDB table is created first when it
            // is absent.
            if (!transaction.hasTable("class_LinkDB")) {
                LinkDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mOriginalResource", transaction.getTable("class_LinkDB"));
            if (!transaction.hasTable("class_LinkDB")) {
                LinkDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mLinkDB", transaction.getTable("class_LinkDB"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_WorksheetDB");
    }

    /**
     * Checks an existing file against the expected schema and returns the resolved column indexes.
     * The table must exist and have exactly eight columns. Each long column must be INTEGER and
     * non-nullable, each string column STRING and nullable, and each link column OBJECT, pointing
     * at a table with the same schema as class_LinkDB. The first mismatch throws
     * RealmMigrationNeededException carrying the file path.
     */
    public static WorksheetDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WorksheetDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'WorksheetDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_WorksheetDB");
        // The count must match exactly, so a file with nine columns fails here even if all eight
        // expected ones are present.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records name to type for columns 0 to 7, so the per-field checks below look columns up
        // by name and do not depend on column order.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need these
        // resolved indexes.
        final WorksheetDBColumnInfo columnInfo = new WorksheetDBColumnInfo(transaction.getPath(), table);

        // For each long field: the column must exist, be INTEGER and be non-nullable, since a
        // primitive long has no way to hold a column null.
        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mId' or migrate using RealmObjectSchema.setNullable().");
        }
        // For each String field: the column must exist, be STRING and be nullable, matching the
        // null handling in the string setters.
        if (!columnTypes.containsKey("mTitle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTitle") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mTitle' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mTitleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTitle' is required. Either set @Required to field 'mTitle' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mResourceType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mResourceType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mResourceType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mResourceType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mResourceTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mResourceType' is required. Either set @Required to field 'mResourceType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mOriginalResourceId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mOriginalResourceId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mOriginalResourceId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mOriginalResourceId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mOriginalResourceIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mOriginalResourceId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mOriginalResourceId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mAssignmentId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAssignmentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mAssignmentId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mAssignmentId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mAssignmentIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mAssignmentId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mAssignmentId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mGoogleDocType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mGoogleDocType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mGoogleDocType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mGoogleDocType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mGoogleDocTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mGoogleDocType' is required. Either set @Required to field 'mGoogleDocType' or migrate using RealmObjectSchema.setNullable().");
        }
        // For each link field: the column must be OBJECT, class_LinkDB must exist, and the
        // column's link target must have the same schema as that table.
        if (!columnTypes.containsKey("mOriginalResource")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mOriginalResource' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mOriginalResource") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LinkDB' for field 'mOriginalResource'");
        }
        if (!transaction.hasTable("class_LinkDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LinkDB' for field 'mOriginalResource'");
        }
        Table table_5 = transaction.getTable("class_LinkDB");
        // Compares the table the column actually links to with class_LinkDB by schema; the message
        // prints the link target's name first and then class_LinkDB's name.
        if (!table.getLinkTarget(columnInfo.mOriginalResourceIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mOriginalResource': '" + table.getLinkTarget(columnInfo.mOriginalResourceIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Same three link checks, for the second LinkDB column.
        if (!columnTypes.containsKey("mLinkDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mLinkDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mLinkDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LinkDB' for field 'mLinkDB'");
        }
        if (!transaction.hasTable("class_LinkDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LinkDB' for field 'mLinkDB'");
        }
        Table table_6 = transaction.getTable("class_LinkDB");
        if (!table.getLinkTarget(columnInfo.mLinkDBIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mLinkDB': '" + table.getLinkTarget(columnInfo.mLinkDBIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        // Only reached when all eight fields pass; this info is what the constructor expects.
        return columnInfo;
    }

    /**
     * The table name the initTable and validateTable checks use, with the class_ prefix before the
     * class name.
     */
    public static String getTableName() {
        return "class_WorksheetDB";
    }

    /**
     * Returns the shared unmodifiable list itself, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row first and then sets only the keys present in the JSON; an absent
     * key leaves that column at the new row's default. For example, {"mId":5,"mTitle":null} sets
     * mId to 5, clears the title and leaves every other column untouched. A JSON null on a long
     * field throws IllegalArgumentException after the row has already been created. The update
     * flag is only forwarded to the nested LinkDB calls.
     */
    public static WorksheetDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        WorksheetDB obj = realm.createObject(WorksheetDB.class);
        // has tells an absent key from a present one, and isNull then tells an explicit JSON null
        // from a value, so absent and null are handled differently.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        // For string fields a JSON null is allowed and clears the column.
        if (json.has("mTitle")) {
            if (json.isNull("mTitle")) {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mTitle(null);
            } else {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mTitle((String) json.getString("mTitle"));
            }
        }
        if (json.has("mResourceType")) {
            if (json.isNull("mResourceType")) {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mResourceType(null);
            } else {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mResourceType((String) json.getString("mResourceType"));
            }
        }
        // The two other long fields follow the same rule as mId: a JSON null throws, and any other
        // value goes through getLong.
        if (json.has("mOriginalResourceId")) {
            if (json.isNull("mOriginalResourceId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mOriginalResourceId' to null.");
            } else {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mOriginalResourceId((long) json.getLong("mOriginalResourceId"));
            }
        }
        if (json.has("mAssignmentId")) {
            if (json.isNull("mAssignmentId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mAssignmentId' to null.");
            } else {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mAssignmentId((long) json.getLong("mAssignmentId"));
            }
        }
        if (json.has("mGoogleDocType")) {
            if (json.isNull("mGoogleDocType")) {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mGoogleDocType(null);
            } else {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mGoogleDocType((String) json.getString("mGoogleDocType"));
            }
        }
        // A JSON null clears the link; any other value is built into a new LinkDB row by
        // LinkDBRealmProxy and then linked.
        if (json.has("mOriginalResource")) {
            if (json.isNull("mOriginalResource")) {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mOriginalResource(null);
            } else {
                // getJSONObject throws JSONException when the value is not a JSON object, for
                // example a bare number.
                LinkDB mOriginalResourceObj = LinkDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mOriginalResource"), update);
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mOriginalResource(mOriginalResourceObj);
            }
        }
        // Same handling as the previous link, for mLinkDB.
        if (json.has("mLinkDB")) {
            if (json.isNull("mLinkDB")) {
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mLinkDB(null);
            } else {
                LinkDB mLinkDBObj = LinkDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mLinkDB"), update);
                ((WorksheetDBRealmProxyInterface) obj).realmSet$mLinkDB(mLinkDBObj);
            }
        }
        // Returns the managed object for the row created at the start.
        return obj;
    }

    /**
     * Reads exactly one JSON object from the reader, which must be positioned at its opening
     * brace, and creates a new row before reading any keys. Keys are applied in stream order, so a
     * key repeated in the stream is written twice and the last value wins. Nested objects are read
     * by LinkDBRealmProxy.createUsingJsonStream from the same reader, which leaves it just past
     * the nested object.
     */
    public static WorksheetDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        WorksheetDB obj = realm.createObject(WorksheetDB.class);
        // Consumes the opening brace; the loop then reads name and value pairs until hasNext
        // reports the end of the object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // peek tells a JSON null from a number without consuming it.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown, so the reader is
                    // already past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mTitle")) {
                // For string fields the null token is skipped and the column cleared; otherwise
                // nextString reads the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mTitle(null);
                } else {
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mTitle((String) reader.nextString());
                }
            } else if (name.equals("mResourceType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mResourceType(null);
                } else {
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mResourceType((String) reader.nextString());
                }
            } else if (name.equals("mOriginalResourceId")) {
                // Same non-null rule as mId for the other long fields.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mOriginalResourceId' to null.");
                } else {
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mOriginalResourceId((long) reader.nextLong());
                }
            } else if (name.equals("mAssignmentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mAssignmentId' to null.");
                } else {
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mAssignmentId((long) reader.nextLong());
                }
            } else if (name.equals("mGoogleDocType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mGoogleDocType(null);
                } else {
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mGoogleDocType((String) reader.nextString());
                }
            } else if (name.equals("mOriginalResource")) {
                // On a null token the link is cleared; otherwise the nested object is parsed into
                // a new LinkDB row.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mOriginalResource(null);
                } else {
                    // Passes the shared reader on, so the nested parser consumes the whole nested
                    // object before this loop reads the next name.
                    LinkDB mOriginalResourceObj = LinkDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mOriginalResource(mOriginalResourceObj);
                }
            } else if (name.equals("mLinkDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mLinkDB(null);
                } else {
                    LinkDB mLinkDBObj = LinkDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((WorksheetDBRealmProxyInterface) obj).realmSet$mLinkDB(mLinkDBObj);
                }
            } else {
                // Unknown keys have their value skipped, including whole nested objects or arrays,
                // which keeps the reader in step for the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the caller gets the reader positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. A managed object from another thread is refused, and a
     * managed object from a Realm with the same path is returned as is. An object already in the
     * cache returns its earlier copy; anything else is copied into a new row.
     */
    public static WorksheetDB copyOrUpdate(Realm realm, WorksheetDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Thread ids are compared before the path check, so an object from the same file but
        // another thread still throws.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same path means the object already lives in this Realm's file, so no copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        WorksheetDB realmObject = null;
        // The cache maps source objects to the managed copies made during this operation, so a
        // source reached twice yields one row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (WorksheetDB) cachedRealmObject;
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Creates a new row and copies all eight fields from the source through its accessors. The new
     * object is put in the cache before the links are followed, so any lookup of the same source
     * during the nested LinkDB copies finds this row instead of creating another.
     */
    public static WorksheetDB copy(Realm realm, WorksheetDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        WorksheetDB realmObject;
        // A cache hit returns the earlier copy without writing any fields again.
        if (cachedRealmObject != null) {
            realmObject = (WorksheetDB) cachedRealmObject;
        } else {
            realmObject = realm.createObject(WorksheetDB.class);
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mId(((WorksheetDBRealmProxyInterface) newObject).realmGet$mId());
            ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mTitle(((WorksheetDBRealmProxyInterface) newObject).realmGet$mTitle());
            ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mResourceType(((WorksheetDBRealmProxyInterface) newObject).realmGet$mResourceType());
            ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mOriginalResourceId(((WorksheetDBRealmProxyInterface) newObject).realmGet$mOriginalResourceId());
            ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mAssignmentId(((WorksheetDBRealmProxyInterface) newObject).realmGet$mAssignmentId());
            ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mGoogleDocType(((WorksheetDBRealmProxyInterface) newObject).realmGet$mGoogleDocType());
            // A null source link clears the new link. A LinkDB already copied in this operation is
            // reused from the cache, and any other is copied in through
            // LinkDBRealmProxy.copyOrUpdate with the same cache.
            LinkDB mOriginalResourceObj = ((WorksheetDBRealmProxyInterface) newObject).realmGet$mOriginalResource();
            if (mOriginalResourceObj != null) {
                LinkDB cachemOriginalResource = (LinkDB) cache.get(mOriginalResourceObj);
                if (cachemOriginalResource != null) {
                    ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mOriginalResource(cachemOriginalResource);
                } else {
                    ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mOriginalResource(LinkDBRealmProxy.copyOrUpdate(realm, mOriginalResourceObj, update, cache));
                }
            } else {
                ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mOriginalResource(null);
            }
            // Same link rule for mLinkDB; if both links refer to one source LinkDB, the second
            // finds it in the cache and both point at one row.
            LinkDB mLinkDBObj = ((WorksheetDBRealmProxyInterface) newObject).realmGet$mLinkDB();
            if (mLinkDBObj != null) {
                LinkDB cachemLinkDB = (LinkDB) cache.get(mLinkDBObj);
                if (cachemLinkDB != null) {
                    ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mLinkDB(cachemLinkDB);
                } else {
                    ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mLinkDB(LinkDBRealmProxy.copyOrUpdate(realm, mLinkDBObj, update, cache));
                }
            } else {
                ((WorksheetDBRealmProxyInterface) realmObject).realmSet$mLinkDB(null);
            }
        }
        return realmObject;
    }

    /**
     * Writes one object straight into the table through native calls and returns its row index. A
     * managed object whose Realm has this Realm's path just returns its own row index. Link
     * targets not yet in the cache are inserted first, and their returned row index is what the
     * link stores.
     */
    public static long insert(Realm realm, WorksheetDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The column info comes from the Realm's schema here, because these static methods have no
        // proxy instance to read it from.
        Table table = realm.getTable(WorksheetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        WorksheetDBColumnInfo columnInfo = (WorksheetDBColumnInfo) realm.schema.getColumnInfo(WorksheetDB.class);
        // Appends one empty row and returns its index, which every later native set call in this
        // method targets.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the links are followed, so a nested insert that reaches this same object
        // gets this row index instead of adding a new row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mId());
        String realmGet$mTitle = ((WorksheetDBRealmProxyInterface)object).realmGet$mTitle();
        // A null string is skipped here, so the column keeps whatever value the fresh row was
        // given.
        if (realmGet$mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
        }
        String realmGet$mResourceType = ((WorksheetDBRealmProxyInterface)object).realmGet$mResourceType();
        if (realmGet$mResourceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mResourceTypeIndex, rowIndex, realmGet$mResourceType);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mOriginalResourceIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResourceId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mAssignmentId());
        String realmGet$mGoogleDocType = ((WorksheetDBRealmProxyInterface)object).realmGet$mGoogleDocType();
        if (realmGet$mGoogleDocType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGoogleDocTypeIndex, rowIndex, realmGet$mGoogleDocType);
        }
        LinkDB mOriginalResourceObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResource();
        if (mOriginalResourceObj != null) {
            // The cache holds row indexes, not objects; a cached LinkDB reuses its row, and an
            // uncached one is inserted first and its new index used.
            Long cachemOriginalResource = cache.get(mOriginalResourceObj);
            if (cachemOriginalResource == null) {
                cachemOriginalResource = LinkDBRealmProxy.insert(realm, mOriginalResourceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mOriginalResourceIndex, rowIndex, cachemOriginalResource);
        }
        LinkDB mLinkDBObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mLinkDB();
        if (mLinkDBObj != null) {
            Long cachemLinkDB = cache.get(mLinkDBObj);
            if (cachemLinkDB == null) {
                cachemLinkDB = LinkDBRealmProxy.insert(realm, mLinkDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mLinkDBIndex, rowIndex, cachemLinkDB);
        }
        // The returned index is what the caller's link code stores when this object is a link
        // target.
        return rowIndex;
    }

    /**
     * Inserts a sequence of objects, fetching the table pointer and column info once for the whole
     * batch. Objects already in the cache are skipped, so an object that appears twice in the
     * iterator gets a single row. Managed objects of a Realm with this path are only recorded in
     * the cache under their existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WorksheetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        WorksheetDBColumnInfo columnInfo = (WorksheetDBColumnInfo) realm.schema.getColumnInfo(WorksheetDB.class);
        WorksheetDB object = null;
        while (objects.hasNext()) {
            object = (WorksheetDB) objects.next();
            // The skip also covers objects that were inserted earlier in this batch as link
            // targets of other objects.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each object not skipped gets one new row, filled the same way as in the
                // single-object insert.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mId());
                String realmGet$mTitle = ((WorksheetDBRealmProxyInterface)object).realmGet$mTitle();
                if (realmGet$mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
                }
                String realmGet$mResourceType = ((WorksheetDBRealmProxyInterface)object).realmGet$mResourceType();
                if (realmGet$mResourceType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mResourceTypeIndex, rowIndex, realmGet$mResourceType);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mOriginalResourceIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResourceId());
                Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mAssignmentId());
                String realmGet$mGoogleDocType = ((WorksheetDBRealmProxyInterface)object).realmGet$mGoogleDocType();
                if (realmGet$mGoogleDocType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGoogleDocTypeIndex, rowIndex, realmGet$mGoogleDocType);
                }
                LinkDB mOriginalResourceObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResource();
                if (mOriginalResourceObj != null) {
                    Long cachemOriginalResource = cache.get(mOriginalResourceObj);
                    if (cachemOriginalResource == null) {
                        cachemOriginalResource = LinkDBRealmProxy.insert(realm, mOriginalResourceObj, cache);
                    }
                    // Stores the LinkDB row index, taken from the cache or from a fresh insert, in
                    // this row's link column.
                    table.setLink(columnInfo.mOriginalResourceIndex, rowIndex, cachemOriginalResource);
                }
                LinkDB mLinkDBObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mLinkDB();
                if (mLinkDBObj != null) {
                    Long cachemLinkDB = cache.get(mLinkDBObj);
                    if (cachemLinkDB == null) {
                        cachemLinkDB = LinkDBRealmProxy.insert(realm, mLinkDBObj, cache);
                    }
                    table.setLink(columnInfo.mLinkDBIndex, rowIndex, cachemLinkDB);
                }
            }
        }
    }

    /**
     * Like the single-object insert, but every column is written explicitly: a null string becomes
     * a column null and a null link is cleared rather than left at the row's default. Each call
     * appends a new row; no existing row is searched for. Nested LinkDB objects go through
     * LinkDBRealmProxy.insertOrUpdate with the same cache.
     */
    public static long insertOrUpdate(Realm realm, WorksheetDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(WorksheetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        WorksheetDBColumnInfo columnInfo = (WorksheetDBColumnInfo) realm.schema.getColumnInfo(WorksheetDB.class);
        // The row is added and cached before any field or link is written, as in insert.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mId());
        String realmGet$mTitle = ((WorksheetDBRealmProxyInterface)object).realmGet$mTitle();
        if (realmGet$mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
        } else {
            // Unlike insert, a null string is written as an explicit column null.
            Table.nativeSetNull(tableNativePtr, columnInfo.mTitleIndex, rowIndex);
        }
        String realmGet$mResourceType = ((WorksheetDBRealmProxyInterface)object).realmGet$mResourceType();
        if (realmGet$mResourceType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mResourceTypeIndex, rowIndex, realmGet$mResourceType);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mResourceTypeIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mOriginalResourceIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResourceId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mAssignmentId());
        String realmGet$mGoogleDocType = ((WorksheetDBRealmProxyInterface)object).realmGet$mGoogleDocType();
        if (realmGet$mGoogleDocType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mGoogleDocTypeIndex, rowIndex, realmGet$mGoogleDocType);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mGoogleDocTypeIndex, rowIndex);
        }
        LinkDB mOriginalResourceObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResource();
        if (mOriginalResourceObj != null) {
            Long cachemOriginalResource = cache.get(mOriginalResourceObj);
            if (cachemOriginalResource == null) {
                cachemOriginalResource = LinkDBRealmProxy.insertOrUpdate(realm, mOriginalResourceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mOriginalResourceIndex, rowIndex, cachemOriginalResource);
        } else {
            // A null source link is written as an explicit nullify instead of being left
            // untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mOriginalResourceIndex, rowIndex);
        }
        LinkDB mLinkDBObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mLinkDB();
        if (mLinkDBObj != null) {
            Long cachemLinkDB = cache.get(mLinkDBObj);
            if (cachemLinkDB == null) {
                cachemLinkDB = LinkDBRealmProxy.insertOrUpdate(realm, mLinkDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mLinkDBIndex, rowIndex, cachemLinkDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mLinkDBIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate; it uses the same cache and same-path shortcut as the batch
     * insert, and the same explicit null writes as the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(WorksheetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        WorksheetDBColumnInfo columnInfo = (WorksheetDBColumnInfo) realm.schema.getColumnInfo(WorksheetDB.class);
        WorksheetDB object = null;
        while (objects.hasNext()) {
            object = (WorksheetDB) objects.next();
            // Objects already in the cache, whether from earlier in the iterator or reached as
            // link targets, are not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each object not skipped gets one new row, and its row index is cached before its
                // links are followed.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mId());
                String realmGet$mTitle = ((WorksheetDBRealmProxyInterface)object).realmGet$mTitle();
                if (realmGet$mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTitleIndex, rowIndex);
                }
                String realmGet$mResourceType = ((WorksheetDBRealmProxyInterface)object).realmGet$mResourceType();
                if (realmGet$mResourceType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mResourceTypeIndex, rowIndex, realmGet$mResourceType);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mResourceTypeIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mOriginalResourceIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResourceId());
                Table.nativeSetLong(tableNativePtr, columnInfo.mAssignmentIdIndex, rowIndex, ((WorksheetDBRealmProxyInterface)object).realmGet$mAssignmentId());
                String realmGet$mGoogleDocType = ((WorksheetDBRealmProxyInterface)object).realmGet$mGoogleDocType();
                if (realmGet$mGoogleDocType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mGoogleDocTypeIndex, rowIndex, realmGet$mGoogleDocType);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mGoogleDocTypeIndex, rowIndex);
                }
                LinkDB mOriginalResourceObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mOriginalResource();
                if (mOriginalResourceObj != null) {
                    Long cachemOriginalResource = cache.get(mOriginalResourceObj);
                    if (cachemOriginalResource == null) {
                        cachemOriginalResource = LinkDBRealmProxy.insertOrUpdate(realm, mOriginalResourceObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mOriginalResourceIndex, rowIndex, cachemOriginalResource);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mOriginalResourceIndex, rowIndex);
                }
                LinkDB mLinkDBObj = ((WorksheetDBRealmProxyInterface)object).realmGet$mLinkDB();
                if (mLinkDBObj != null) {
                    Long cachemLinkDB = cache.get(mLinkDBObj);
                    if (cachemLinkDB == null) {
                        cachemLinkDB = LinkDBRealmProxy.insertOrUpdate(realm, mLinkDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mLinkDBIndex, rowIndex, cachemLinkDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mLinkDBIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged WorksheetDB holding this row's values, following the links up to
     * maxDepth levels. The cache maps each managed object to its unmanaged copy and the smallest
     * depth at which it was met. With maxDepth 1, this object at depth 0 gets both LinkDB copies
     * at depth 1, and their own links at depth 2 come back as null.
     */
    public static WorksheetDB createDetachedCopy(WorksheetDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        WorksheetDB unmanagedObject;
        // Past the depth limit, or for a null link, null is returned, which leaves the caller's
        // field empty.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // A copy first made deeper in the graph had fewer levels left for its links, so meeting it
        // again at a smaller depth refills that same instance with more levels left.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met at the same or a greater depth than before, the existing copy already holds
                // at least as much, so it is returned unchanged.
                return (WorksheetDB) cachedObject.object;
            } else {
                // The same instance is refilled rather than replaced, so objects that already
                // refer to it see the fuller copy, and minDepth is lowered to the new depth.
                unmanagedObject = (WorksheetDB) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The copy is cached before its links are followed, so a nested call that reaches this
            // object again finds it.
            unmanagedObject = new WorksheetDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mId(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mId());
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mTitle(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mTitle());
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mResourceType(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mResourceType());
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mOriginalResourceId(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mOriginalResourceId());
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mAssignmentId(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mAssignmentId());
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mGoogleDocType(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mGoogleDocType());

        // Deep copy of mOriginalResource
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mOriginalResource(LinkDBRealmProxy.createDetachedCopy(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mOriginalResource(), currentDepth + 1, maxDepth, cache));

        // Deep copy of mLinkDB
        ((WorksheetDBRealmProxyInterface) unmanagedObject).realmSet$mLinkDB(LinkDBRealmProxy.createDetachedCopy(((WorksheetDBRealmProxyInterface) realmObject).realmGet$mLinkDB(), currentDepth + 1, maxDepth, cache));

        // The result is unmanaged; later writes to it do not reach the row it was copied from.
        return unmanagedObject;
    }

    /**
     * Lists every field in column order, with "null" printed for null strings. A link is shown
     * only as "LinkDB" or "null", not expanded, so printing does not walk into linked rows. For
     * example, mId 5 with a null title begins "WorksheetDB = [{mId:5},{mTitle:null},". An object
     * that fails RealmObject.isValid prints "Invalid object" without reading the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WorksheetDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTitle:");
        stringBuilder.append(realmGet$mTitle() != null ? realmGet$mTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mResourceType:");
        stringBuilder.append(realmGet$mResourceType() != null ? realmGet$mResourceType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mOriginalResourceId:");
        stringBuilder.append(realmGet$mOriginalResourceId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAssignmentId:");
        stringBuilder.append(realmGet$mAssignmentId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mGoogleDocType:");
        stringBuilder.append(realmGet$mGoogleDocType() != null ? realmGet$mGoogleDocType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mOriginalResource:");
        stringBuilder.append(realmGet$mOriginalResource() != null ? "LinkDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLinkDB:");
        stringBuilder.append(realmGet$mLinkDB() != null ? "LinkDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the Realm and row binding that link setters, copyOrUpdate and insert read from other
     * proxies.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (Realm path, table name and row index), not the field values, so
     * two proxies on the same row hash alike, matching equals. The row index is folded into an int
     * with its high half; row 3 contributes 3, and the result is 31 times the running value plus
     * 3.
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
     * Two proxies are equal when they have the same class, the same Realm path, the same table
     * name and the same row index; their field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime class must match, so a proxy never equals a plain WorksheetDB, even
        // one holding the same values.
        if (o == null || getClass() != o.getClass()) return false;
        WorksheetDBRealmProxy aWorksheetDB = (WorksheetDBRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aWorksheetDB.proxyState.getRealm$realm().getPath();
        // Null paths are handled on both sides: two null paths count as equal, and a null against
        // a non-null path does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aWorksheetDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After the path and table agree, the row index decides, so two proxies for rows 3 and 4
        // of one table are unequal.
        if (proxyState.getRow$realm().getIndex() != aWorksheetDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
