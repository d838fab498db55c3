/*
 * Maps FileDB objects onto rows of a Realm table named "class_FileDB" that has eight columns and
 * is keyed by the long mId column. The nested column-info class resolves each field's column index
 * once per table. The proxy's getters and setters then read and write one bound row through
 * ProxyState, checking the owning Realm before each access. Static helpers create or check the
 * table schema, build managed objects from a JSON object or stream, copy or upsert plain objects
 * into a Realm, write rows directly through native table calls, and make detached copies back out.
 * The copy and insert helpers share a caller-supplied cache map, so an object already handled in
 * the same pass is reused or skipped rather than written again.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.FileDB;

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
 * A managed FileDB whose instances are bound, through proxyState, to one table row. Every
 * overridden accessor goes to that row instead of to the superclass fields, so the row and its
 * Realm must be set on proxyState before any accessor is called.
 */
public class FileDBRealmProxy extends FileDB implements RealmObjectProxy, FileDBRealmProxyInterface {

    /**
     * Holds the column index of each of the eight FileDB fields for one opened table, so accessors
     * index the row directly instead of looking up a column name on every call.
     */
    static final class FileDBColumnInfo extends ColumnInfo {

        /**
         * Each index is the position of the named column in the table passed to the constructor;
         * all are final and stay fixed for the life of this info object.
         */
        public final long mIdIndex;
        public final long mFileNameIndex;
        public final long mS3FileNameIndex;
        public final long mSizeIndex;
        public final long mDownloadUrlIndex;
        public final long mFileTypeIndex;
        public final long mCrocadocUuidIndex;
        public final long mThumbUrlIndex;

        /**
         * Looks up each field's column by name through getValidColumnIndex, passing the Realm path
         * and class name for its error reporting. It stores each result both in its field and in a
         * name-to-index map, which is sized for the eight entries it will hold.
         */
        FileDBColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.mIdIndex = getValidColumnIndex(path, table, "FileDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mFileNameIndex = getValidColumnIndex(path, table, "FileDB", "mFileName");
            indicesMap.put("mFileName", this.mFileNameIndex);

            this.mS3FileNameIndex = getValidColumnIndex(path, table, "FileDB", "mS3FileName");
            indicesMap.put("mS3FileName", this.mS3FileNameIndex);

            this.mSizeIndex = getValidColumnIndex(path, table, "FileDB", "mSize");
            indicesMap.put("mSize", this.mSizeIndex);

            this.mDownloadUrlIndex = getValidColumnIndex(path, table, "FileDB", "mDownloadUrl");
            indicesMap.put("mDownloadUrl", this.mDownloadUrlIndex);

            this.mFileTypeIndex = getValidColumnIndex(path, table, "FileDB", "mFileType");
            indicesMap.put("mFileType", this.mFileTypeIndex);

            this.mCrocadocUuidIndex = getValidColumnIndex(path, table, "FileDB", "mCrocadocUuid");
            indicesMap.put("mCrocadocUuid", this.mCrocadocUuidIndex);

            this.mThumbUrlIndex = getValidColumnIndex(path, table, "FileDB", "mThumbUrl");
            indicesMap.put("mThumbUrl", this.mThumbUrlIndex);

            // Called only after all eight entries are in the map, so the base class receives a
            // complete name-to-index table.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in the same order that initTable adds the columns; built once in the static
     * block below and shared by every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Column indices shared by every proxy of this class in the same schema; the constructor casts
     * the generic ColumnInfo it is given to this type.
     */
    private final FileDBColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy is bound to; static helpers set both through
     * realmGet$proxyState after construction.
     */
    private final ProxyState proxyState;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mFileName");
        fieldNames.add("mS3FileName");
        fieldNames.add("mSize");
        fieldNames.add("mDownloadUrl");
        fieldNames.add("mFileType");
        fieldNames.add("mCrocadocUuid");
        fieldNames.add("mThumbUrl");
        // Wrapped read-only so callers of getFieldNames cannot add, remove or reorder names.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires column info built for FileDB; info from another class fails here with a
     * ClassCastException. The row and Realm are left unset, so callers such as
     * createOrUpdateUsingJsonObject and copyOrUpdate set both before they use the proxy.
     */
    FileDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FileDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<FileDB>(FileDB.class, this);
    }

    @Override
    public long realmGet$mId() {
        // Each accessor first asks the owning Realm to check that it can still be used, so a
        // closed or otherwise invalid Realm fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    @Override
    public void realmSet$mId(long value) {
        // Writes straight to the primary-key column; nothing in this setter checks whether another
        // row already holds the same value.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, value);
    }

    @Override
    public String realmGet$mFileName() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the string cell at the cached column index; the cast to String changes nothing at
        // run time.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mFileNameIndex);
    }

    @Override
    public void realmSet$mFileName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // The string columns are created nullable in initTable, so a null value is stored with
        // setNull, and setString receives only non-null values.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mFileNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mFileNameIndex, value);
    }

    @Override
    public String realmGet$mS3FileName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mS3FileNameIndex);
    }

    @Override
    public void realmSet$mS3FileName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Same null rule as mFileName: null clears the cell through setNull.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mS3FileNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mS3FileNameIndex, value);
    }

    @Override
    public long realmGet$mSize() {
        proxyState.getRealm$realm().checkIfValid();
        // mSize is a non-nullable integer column, so it is read as a primitive long with no null
        // branch.
        return proxyState.getRow$realm().getLong(columnInfo.mSizeIndex);
    }

    @Override
    public void realmSet$mSize(long value) {
        proxyState.getRealm$realm().checkIfValid();
        // No null path is needed, because the value is a primitive long.
        proxyState.getRow$realm().setLong(columnInfo.mSizeIndex, value);
    }

    @Override
    public String realmGet$mDownloadUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mDownloadUrlIndex);
    }

    @Override
    public void realmSet$mDownloadUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null URL is stored as a null cell rather than being passed to setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDownloadUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mDownloadUrlIndex, value);
    }

    @Override
    public String realmGet$mFileType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mFileTypeIndex);
    }

    @Override
    public void realmSet$mFileType(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null file type clears the cell; any other value, including an empty string, is written
        // as given.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mFileTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mFileTypeIndex, value);
    }

    @Override
    public String realmGet$mCrocadocUuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mCrocadocUuidIndex);
    }

    @Override
    public void realmSet$mCrocadocUuid(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null handling matches the other string setters: setNull first, then return early.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCrocadocUuidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mCrocadocUuidIndex, value);
    }

    @Override
    public String realmGet$mThumbUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mThumbUrlIndex);
    }

    @Override
    public void realmSet$mThumbUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Last of the string setters; the same null-to-setNull rule applies.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mThumbUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mThumbUrlIndex, value);
    }

    /**
     * Creates the FileDB table when it is absent and returns it. When the table already exists, it
     * is returned as it stands with no schema check; validateTable does that checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Guarding on hasTable makes repeated calls add no duplicate columns.
        if (!transaction.hasTable("class_FileDB")) {
            Table table = transaction.getTable("class_FileDB");
            // Columns are added in FIELD_NAMES order. The two integer columns are non-nullable
            // (false) and the six string columns are nullable (true), and the setters and
            // validateTable both depend on those flags.
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            table.addColumn(RealmFieldType.STRING, "mFileName", true);
            table.addColumn(RealmFieldType.STRING, "mS3FileName", true);
            table.addColumn(RealmFieldType.INTEGER, "mSize", false);
            table.addColumn(RealmFieldType.STRING, "mDownloadUrl", true);
            table.addColumn(RealmFieldType.STRING, "mFileType", true);
            table.addColumn(RealmFieldType.STRING, "mCrocadocUuid", true);
            table.addColumn(RealmFieldType.STRING, "mThumbUrl", true);
            // mId gets a search index and becomes the primary key; validateTable later rejects a
            // table that lacks either one.
            table.addSearchIndex(table.getColumnIndex("mId"));
            table.setPrimaryKey("mId");
            return table;
        }
        return transaction.getTable("class_FileDB");
    }

    /**
     * Checks an existing FileDB table against the field layout and returns its column info. It
     * throws on the first mismatch, naming the field and how to migrate it, so a table that passes
     * has exactly these eight columns with the expected types, nullability, index and key.
     */
    public static FileDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FileDB")) {
            // A Realm file with no FileDB table needs a migration before it can be used with this
            // class.
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'FileDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FileDB");
        // The column count is checked first, so extra columns are rejected as well as missing
        // ones; for example, a table with 9 columns fails here with "expected 8 but was 9".
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Indices 0 to 7 are safe to read because the count was just confirmed to be 8; the map
        // lets each field be checked by name whatever its position.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability, index and key checks below
        // use its column indices.
        final FileDBColumnInfo columnInfo = new FileDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // A nullable mId column is tolerated only while no row holds a null key. findFirstNull
        // returns -1 when there is none; any other result raises IllegalStateException instead of
        // a migration exception.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // The table's primary key must be the mId column itself; a key on any other column, or no
        // key, is rejected.
        if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on mId that initTable adds is required here too.
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mFileName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mFileName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mFileName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mFileName' in existing Realm file.");
        }
        // For the string fields the rule is reversed from mId and mSize: the column must be
        // nullable, so a column marked required is rejected.
        if (!table.isColumnNullable(columnInfo.mFileNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mFileName' is required. Either set @Required to field 'mFileName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mS3FileName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mS3FileName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mS3FileName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mS3FileName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mS3FileNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mS3FileName' is required. Either set @Required to field 'mS3FileName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mSize")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mSize") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mSize' in existing Realm file.");
        }
        // mSize maps to a primitive long, so a nullable column is rejected; it would allow null
        // values that this field type cannot hold.
        if (table.isColumnNullable(columnInfo.mSizeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mSize' does support null values in the existing Realm file. Use corresponding boxed type for field 'mSize' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mDownloadUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mDownloadUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mDownloadUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mDownloadUrl' in existing Realm file.");
        }
        // Same three checks as the other strings: the column is present, has type STRING and is
        // nullable.
        if (!table.isColumnNullable(columnInfo.mDownloadUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mDownloadUrl' is required. Either set @Required to field 'mDownloadUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mFileType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mFileType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mFileType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mFileType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mFileTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mFileType' is required. Either set @Required to field 'mFileType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mCrocadocUuid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mCrocadocUuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mCrocadocUuid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mCrocadocUuid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mCrocadocUuidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mCrocadocUuid' is required. Either set @Required to field 'mCrocadocUuid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mThumbUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mThumbUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mThumbUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mThumbUrl' in existing Realm file.");
        }
        // The last field check. Reaching the return below means every field passed.
        if (!table.isColumnNullable(columnInfo.mThumbUrlIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mThumbUrl' is required. Either set @Required to field 'mThumbUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        // The returned info is the one built at the start; the checks only confirm it and do not
        // change it.
        return columnInfo;
    }

    /**
     * Must equal the name that initTable and validateTable use for the table.
     */
    public static String getTableName() {
        return "class_FileDB";
    }

    /**
     * Returns the shared read-only list rather than a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed FileDB from a JSON object. With update true it first looks for a
     * row whose mId equals the JSON "mId" and binds a proxy to it; otherwise it creates a row. It
     * then writes only the keys present. Example: {"mId":5,"mSize":10} with update true and row 5
     * present rewrites mId as 5 and mSize as 10 and leaves the string fields unchanged.
     */
    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.FileDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.edmodo.androidlibrary.datastructure.realm.FileDB obj = null;
        if (update) {
            Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so the
            // lookup runs only when "mId" has a value.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            // A match is bound by setting the Realm first and then the row on the new proxy's
            // state, using the schema's column info for FileDB.
            if (rowIndex != -1L) {
                obj = new io.realm.FileDBRealmProxy(realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.FileDB.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or no row matched the key; a new managed object is created
        // here.
        if (obj == null) {
            if (json.has("mId")) {
                // A present but null mId is passed on as a null key to createObject; the mId check
                // further down then throws for the same JSON.
                if (json.isNull("mId")) {
                    obj = (io.realm.FileDBRealmProxy) realm.createObject(com.edmodo.androidlibrary.datastructure.realm.FileDB.class, null);
                } else {
                    obj = (io.realm.FileDBRealmProxy) realm.createObject(com.edmodo.androidlibrary.datastructure.realm.FileDB.class, json.getLong("mId"));
                }
            } else {
                // With no "mId" key at all, the object is created without an explicit key value.
                obj = (io.realm.FileDBRealmProxy) realm.createObject(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
            }
        }
        // mId is written again even when it was just used to find or create the row; the value is
        // the same one.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                // JSON null cannot be stored in the primitive long field, so it raises
                // IllegalArgumentException instead of being ignored.
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        // For each string field, an explicit JSON null clears the cell, and a missing key leaves
        // whatever the row already holds.
        if (json.has("mFileName")) {
            if (json.isNull("mFileName")) {
                ((FileDBRealmProxyInterface) obj).realmSet$mFileName(null);
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mFileName((String) json.getString("mFileName"));
            }
        }
        if (json.has("mS3FileName")) {
            if (json.isNull("mS3FileName")) {
                ((FileDBRealmProxyInterface) obj).realmSet$mS3FileName(null);
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mS3FileName((String) json.getString("mS3FileName"));
            }
        }
        // mSize follows the mId rule: a JSON null is rejected, and a missing key leaves the
        // current value.
        if (json.has("mSize")) {
            if (json.isNull("mSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mSize' to null.");
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mSize((long) json.getLong("mSize"));
            }
        }
        if (json.has("mDownloadUrl")) {
            if (json.isNull("mDownloadUrl")) {
                ((FileDBRealmProxyInterface) obj).realmSet$mDownloadUrl(null);
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mDownloadUrl((String) json.getString("mDownloadUrl"));
            }
        }
        if (json.has("mFileType")) {
            if (json.isNull("mFileType")) {
                ((FileDBRealmProxyInterface) obj).realmSet$mFileType(null);
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mFileType((String) json.getString("mFileType"));
            }
        }
        if (json.has("mCrocadocUuid")) {
            if (json.isNull("mCrocadocUuid")) {
                ((FileDBRealmProxyInterface) obj).realmSet$mCrocadocUuid(null);
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mCrocadocUuid((String) json.getString("mCrocadocUuid"));
            }
        }
        if (json.has("mThumbUrl")) {
            if (json.isNull("mThumbUrl")) {
                ((FileDBRealmProxyInterface) obj).realmSet$mThumbUrl(null);
            } else {
                ((FileDBRealmProxyInterface) obj).realmSet$mThumbUrl((String) json.getString("mThumbUrl"));
            }
        }
        // The result is managed either way: a proxy bound to the existing row or the object
        // createObject returned.
        return obj;
    }

    /**
     * Creates a new managed FileDB and fills it from a streamed JSON object. Unlike the JSONObject
     * path it never looks up an existing row. Fields are applied in stream order, so if a key
     * appears twice the later value wins.
     */
    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.FileDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created before any field is read, with no key value passed; the mId in the stream, if
        // any, is written later by its setter.
        com.edmodo.androidlibrary.datastructure.realm.FileDB obj = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // The null token is consumed with skipValue before the exception is thrown, so the
                // reader has moved past the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mFileName")) {
                // Consuming the null token keeps the reader in step, so the next nextName call
                // reads the next key instead of failing on a pending value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FileDBRealmProxyInterface) obj).realmSet$mFileName(null);
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mFileName((String) reader.nextString());
                }
            } else if (name.equals("mS3FileName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FileDBRealmProxyInterface) obj).realmSet$mS3FileName(null);
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mS3FileName((String) reader.nextString());
                }
            } else if (name.equals("mSize")) {
                // mSize rejects null just as mId does, after skipping the token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mSize' to null.");
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mSize((long) reader.nextLong());
                }
            } else if (name.equals("mDownloadUrl")) {
                // JSON null is stored as a null cell; any string value is stored as read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FileDBRealmProxyInterface) obj).realmSet$mDownloadUrl(null);
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mDownloadUrl((String) reader.nextString());
                }
            } else if (name.equals("mFileType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FileDBRealmProxyInterface) obj).realmSet$mFileType(null);
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mFileType((String) reader.nextString());
                }
            } else if (name.equals("mCrocadocUuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FileDBRealmProxyInterface) obj).realmSet$mCrocadocUuid(null);
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mCrocadocUuid((String) reader.nextString());
                }
            } else if (name.equals("mThumbUrl")) {
                // Last known key; names that match none of the eight fields fall through to the
                // final branch.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((FileDBRealmProxyInterface) obj).realmSet$mThumbUrl(null);
                } else {
                    ((FileDBRealmProxyInterface) obj).realmSet$mThumbUrl((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped value and all, so extra JSON properties do not stop
                // parsing.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject; the reader is left positioned after it.
        reader.endObject();
        return obj;
    }

    /**
     * Brings a FileDB into this Realm. It rejects objects from another thread's Realm, returns
     * objects already in this Realm unchanged, and reuses cached results. Otherwise it updates the
     * row whose mId matches, when update is true and such a row exists, or copies the object into
     * a new row.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.FileDB copyOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.FileDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Objects managed by a Realm on a different thread are refused by comparing the two
        // Realms' threadId values.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Managed by a Realm with the same path means the object already lives here, so it is
        // returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps a source object to the proxy made for it earlier in the same operation,
        // so a repeated reference resolves to one row.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.edmodo.androidlibrary.datastructure.realm.FileDB) cachedRealmObject;
        } else {
            com.edmodo.androidlibrary.datastructure.realm.FileDB realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The existing row is found by the source object's mId; findFirstLong returns -1
                // when no row holds that key.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
                if (rowIndex != -1L) {
                    realmObject = new io.realm.FileDBRealmProxy(realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.FileDB.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // Cached before the fields are updated, so any later reference to the same
                    // source object within the operation gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // With no matching row there is nothing to update, so control falls through to
                    // copy, which creates a new row.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed row keyed by the source's mId and copies all eight fields onto it
     * through the proxy setters. A source already in the cache returns its earlier copy instead.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.FileDB copy(Realm realm, com.edmodo.androidlibrary.datastructure.realm.FileDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.edmodo.androidlibrary.datastructure.realm.FileDB) cachedRealmObject;
        } else {
            com.edmodo.androidlibrary.datastructure.realm.FileDB realmObject = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.FileDB.class, ((FileDBRealmProxyInterface) newObject).realmGet$mId());
            // Cached immediately after creation and before the fields are copied, matching
            // copyOrUpdate's order.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((FileDBRealmProxyInterface) realmObject).realmSet$mId(((FileDBRealmProxyInterface) newObject).realmGet$mId());
            ((FileDBRealmProxyInterface) realmObject).realmSet$mFileName(((FileDBRealmProxyInterface) newObject).realmGet$mFileName());
            ((FileDBRealmProxyInterface) realmObject).realmSet$mS3FileName(((FileDBRealmProxyInterface) newObject).realmGet$mS3FileName());
            ((FileDBRealmProxyInterface) realmObject).realmSet$mSize(((FileDBRealmProxyInterface) newObject).realmGet$mSize());
            ((FileDBRealmProxyInterface) realmObject).realmSet$mDownloadUrl(((FileDBRealmProxyInterface) newObject).realmGet$mDownloadUrl());
            ((FileDBRealmProxyInterface) realmObject).realmSet$mFileType(((FileDBRealmProxyInterface) newObject).realmGet$mFileType());
            ((FileDBRealmProxyInterface) realmObject).realmSet$mCrocadocUuid(((FileDBRealmProxyInterface) newObject).realmGet$mCrocadocUuid());
            ((FileDBRealmProxyInterface) realmObject).realmSet$mThumbUrl(((FileDBRealmProxyInterface) newObject).realmGet$mThumbUrl());
            // The returned object is the new managed one; the source object is not modified.
            return realmObject;
        }
    }

    /**
     * Writes one FileDB as a new row through native table calls without creating a proxy, and
     * returns its row index. A matching mId already in the table is treated as a duplicate key.
     */
    public static long insert(Realm realm, com.edmodo.androidlibrary.datastructure.realm.FileDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // An object already managed by this Realm is not written again; its current row index
            // is returned.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        // The native pointer and column info are read once and used for every cell write below.
        long tableNativePtr = table.getNativeTablePointer();
        io.realm.FileDBRealmProxy.FileDBColumnInfo columnInfo = (io.realm.FileDBRealmProxy.FileDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = ((FileDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            // nativeFindFirstInt returns -1 when no row holds this mId, which is the only case
            // that proceeds to add a row.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
        }
        if (rowIndex == -1L) {
            // One empty row is added, and its key cell is set right away so the new row carries
            // the object's mId.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            // A row with this mId already exists, so the key is handed to
            // Table.throwDuplicatePrimaryKeyException.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the source object against its row index in the cache the caller passed in.
        cache.put(object, rowIndex);
        String realmGet$mFileName = ((FileDBRealmProxyInterface) object).realmGet$mFileName();
        // Null strings are skipped, so those cells of the new row are never written here, unlike
        // insertOrUpdate, which writes null explicitly.
        if (realmGet$mFileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mFileNameIndex, rowIndex, realmGet$mFileName);
        }
        String realmGet$mS3FileName = ((FileDBRealmProxyInterface) object).realmGet$mS3FileName();
        if (realmGet$mS3FileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mS3FileNameIndex, rowIndex, realmGet$mS3FileName);
        }
        // mSize is always written, because a primitive long has no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.mSizeIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mSize());
        String realmGet$mDownloadUrl = ((FileDBRealmProxyInterface) object).realmGet$mDownloadUrl();
        if (realmGet$mDownloadUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDownloadUrlIndex, rowIndex, realmGet$mDownloadUrl);
        }
        String realmGet$mFileType = ((FileDBRealmProxyInterface) object).realmGet$mFileType();
        if (realmGet$mFileType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mFileTypeIndex, rowIndex, realmGet$mFileType);
        }
        String realmGet$mCrocadocUuid = ((FileDBRealmProxyInterface) object).realmGet$mCrocadocUuid();
        if (realmGet$mCrocadocUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCrocadocUuidIndex, rowIndex, realmGet$mCrocadocUuid);
        }
        String realmGet$mThumbUrl = ((FileDBRealmProxyInterface) object).realmGet$mThumbUrl();
        if (realmGet$mThumbUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mThumbUrlIndex, rowIndex, realmGet$mThumbUrl);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table pointer, column info and key index are fetched once before
     * the loop. Objects already in the cache are skipped, so the same instance appearing twice in
     * the iterator is written only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        io.realm.FileDBRealmProxy.FileDBColumnInfo columnInfo = (io.realm.FileDBRealmProxy.FileDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.edmodo.androidlibrary.datastructure.realm.FileDB object = null;
        while (objects.hasNext()) {
            object = (com.edmodo.androidlibrary.datastructure.realm.FileDB) objects.next();
            if(!cache.containsKey(object)) {
                // An object already managed by this Realm is recorded with its existing row index
                // and not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((FileDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
                    }
                } else {
                    // As in the single insert, an mId already present in the table is reported as
                    // a duplicate key.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached as soon as the row exists; the field values are written after this.
                cache.put(object, rowIndex);
                String realmGet$mFileName = ((FileDBRealmProxyInterface) object).realmGet$mFileName();
                if (realmGet$mFileName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mFileNameIndex, rowIndex, realmGet$mFileName);
                }
                String realmGet$mS3FileName = ((FileDBRealmProxyInterface) object).realmGet$mS3FileName();
                if (realmGet$mS3FileName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mS3FileNameIndex, rowIndex, realmGet$mS3FileName);
                }
                // mSize written unconditionally, as in the single insert.
                Table.nativeSetLong(tableNativePtr, columnInfo.mSizeIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mSize());
                String realmGet$mDownloadUrl = ((FileDBRealmProxyInterface) object).realmGet$mDownloadUrl();
                if (realmGet$mDownloadUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDownloadUrlIndex, rowIndex, realmGet$mDownloadUrl);
                }
                String realmGet$mFileType = ((FileDBRealmProxyInterface) object).realmGet$mFileType();
                if (realmGet$mFileType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mFileTypeIndex, rowIndex, realmGet$mFileType);
                }
                String realmGet$mCrocadocUuid = ((FileDBRealmProxyInterface) object).realmGet$mCrocadocUuid();
                if (realmGet$mCrocadocUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCrocadocUuidIndex, rowIndex, realmGet$mCrocadocUuid);
                }
                String realmGet$mThumbUrl = ((FileDBRealmProxyInterface) object).realmGet$mThumbUrl();
                if (realmGet$mThumbUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mThumbUrlIndex, rowIndex, realmGet$mThumbUrl);
                }
            }
        }
    }

    /**
     * Like insert, but a row whose mId matches is reused and overwritten instead of raising a
     * duplicate-key error. Every string field is written even when null, so old values are
     * cleared. Example: row 7 holds mThumbUrl "a"; an object with mId 7 and a null mThumbUrl
     * leaves that cell null.
     */
    public static long insertOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.FileDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // An object already managed by this Realm returns its current row index without any
            // write.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        io.realm.FileDBRealmProxy.FileDBColumnInfo columnInfo = (io.realm.FileDBRealmProxy.FileDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = ((FileDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
        }
        // A new row is added only when no row matched. Otherwise the matched row index is kept and
        // its cells are overwritten below.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        // The cache records the row whether it was new or reused.
        cache.put(object, rowIndex);
        String realmGet$mFileName = ((FileDBRealmProxyInterface) object).realmGet$mFileName();
        if (realmGet$mFileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mFileNameIndex, rowIndex, realmGet$mFileName);
        } else {
            // An explicit null write clears any value the reused row held before; skipping it as
            // insert does would leave the old value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.mFileNameIndex, rowIndex);
        }
        String realmGet$mS3FileName = ((FileDBRealmProxyInterface) object).realmGet$mS3FileName();
        if (realmGet$mS3FileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mS3FileNameIndex, rowIndex, realmGet$mS3FileName);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mS3FileNameIndex, rowIndex);
        }
        // mSize is overwritten in either case.
        Table.nativeSetLong(tableNativePtr, columnInfo.mSizeIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mSize());
        String realmGet$mDownloadUrl = ((FileDBRealmProxyInterface) object).realmGet$mDownloadUrl();
        if (realmGet$mDownloadUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDownloadUrlIndex, rowIndex, realmGet$mDownloadUrl);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDownloadUrlIndex, rowIndex);
        }
        String realmGet$mFileType = ((FileDBRealmProxyInterface) object).realmGet$mFileType();
        if (realmGet$mFileType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mFileTypeIndex, rowIndex, realmGet$mFileType);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mFileTypeIndex, rowIndex);
        }
        String realmGet$mCrocadocUuid = ((FileDBRealmProxyInterface) object).realmGet$mCrocadocUuid();
        if (realmGet$mCrocadocUuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mCrocadocUuidIndex, rowIndex, realmGet$mCrocadocUuid);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mCrocadocUuidIndex, rowIndex);
        }
        String realmGet$mThumbUrl = ((FileDBRealmProxyInterface) object).realmGet$mThumbUrl();
        if (realmGet$mThumbUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mThumbUrlIndex, rowIndex, realmGet$mThumbUrl);
        } else {
            // The last column write; every column except the key has now been set for this row.
            Table.nativeSetNull(tableNativePtr, columnInfo.mThumbUrlIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Shared lookups are done once before the loop, and cached
     * objects are skipped, so each distinct object is upserted once per call.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        io.realm.FileDBRealmProxy.FileDBColumnInfo columnInfo = (io.realm.FileDBRealmProxy.FileDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.FileDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.edmodo.androidlibrary.datastructure.realm.FileDB object = null;
        while (objects.hasNext()) {
            object = (com.edmodo.androidlibrary.datastructure.realm.FileDB) objects.next();
            // An object is processed only the first time it appears in this pass.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((FileDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
                }
                // Matched rows are reused; only an unmatched key adds a new row.
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mId());
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$mFileName = ((FileDBRealmProxyInterface) object).realmGet$mFileName();
                if (realmGet$mFileName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mFileNameIndex, rowIndex, realmGet$mFileName);
                } else {
                    // As in the single upsert, a null string clears the cell of a reused row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.mFileNameIndex, rowIndex);
                }
                String realmGet$mS3FileName = ((FileDBRealmProxyInterface) object).realmGet$mS3FileName();
                if (realmGet$mS3FileName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mS3FileNameIndex, rowIndex, realmGet$mS3FileName);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mS3FileNameIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mSizeIndex, rowIndex, ((FileDBRealmProxyInterface) object).realmGet$mSize());
                String realmGet$mDownloadUrl = ((FileDBRealmProxyInterface) object).realmGet$mDownloadUrl();
                if (realmGet$mDownloadUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDownloadUrlIndex, rowIndex, realmGet$mDownloadUrl);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDownloadUrlIndex, rowIndex);
                }
                String realmGet$mFileType = ((FileDBRealmProxyInterface) object).realmGet$mFileType();
                if (realmGet$mFileType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mFileTypeIndex, rowIndex, realmGet$mFileType);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mFileTypeIndex, rowIndex);
                }
                String realmGet$mCrocadocUuid = ((FileDBRealmProxyInterface) object).realmGet$mCrocadocUuid();
                if (realmGet$mCrocadocUuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mCrocadocUuidIndex, rowIndex, realmGet$mCrocadocUuid);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mCrocadocUuidIndex, rowIndex);
                }
                String realmGet$mThumbUrl = ((FileDBRealmProxyInterface) object).realmGet$mThumbUrl();
                if (realmGet$mThumbUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mThumbUrlIndex, rowIndex, realmGet$mThumbUrl);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mThumbUrlIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Copies a managed FileDB into a new plain FileDB that no Realm manages. It honours a depth
     * limit and uses a cache that records, for each source, the shallowest depth at which it was
     * copied.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.FileDB createDetachedCopy(com.edmodo.androidlibrary.datastructure.realm.FileDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, no copy is made. Example: with maxDepth 0, a
        // call at depth 0 copies and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        com.edmodo.androidlibrary.datastructure.realm.FileDB unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.edmodo.androidlibrary.datastructure.realm.FileDB)cachedObject.object;
            }
            unmanagedObject = (com.edmodo.androidlibrary.datastructure.realm.FileDB)cachedObject.object;
            // The source was first copied at a deeper level. Lowering minDepth to the current
            // depth and refilling the same object lets later visits at this depth or deeper reuse
            // it. Example: first seen at depth 2, then at depth 1: 1 < 2, so the fields are copied
            // again and minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.edmodo.androidlibrary.datastructure.realm.FileDB();
            // Cached before its fields are filled, so a repeated reference to the same source
            // resolves to this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mId(((FileDBRealmProxyInterface) realmObject).realmGet$mId());
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mFileName(((FileDBRealmProxyInterface) realmObject).realmGet$mFileName());
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mS3FileName(((FileDBRealmProxyInterface) realmObject).realmGet$mS3FileName());
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mSize(((FileDBRealmProxyInterface) realmObject).realmGet$mSize());
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mDownloadUrl(((FileDBRealmProxyInterface) realmObject).realmGet$mDownloadUrl());
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mFileType(((FileDBRealmProxyInterface) realmObject).realmGet$mFileType());
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mCrocadocUuid(((FileDBRealmProxyInterface) realmObject).realmGet$mCrocadocUuid());
        ((FileDBRealmProxyInterface) unmanagedObject).realmSet$mThumbUrl(((FileDBRealmProxyInterface) realmObject).realmGet$mThumbUrl());
        // The copy holds the field values read at this moment; later changes to the row do not
        // reach it.
        return unmanagedObject;
    }

    /**
     * Copies every field except mId from newObject onto an already managed realmObject and returns
     * it. mId is left alone because copyOrUpdate found this row by that same value.
     */
    static com.edmodo.androidlibrary.datastructure.realm.FileDB update(Realm realm, com.edmodo.androidlibrary.datastructure.realm.FileDB realmObject, com.edmodo.androidlibrary.datastructure.realm.FileDB newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((FileDBRealmProxyInterface) realmObject).realmSet$mFileName(((FileDBRealmProxyInterface) newObject).realmGet$mFileName());
        ((FileDBRealmProxyInterface) realmObject).realmSet$mS3FileName(((FileDBRealmProxyInterface) newObject).realmGet$mS3FileName());
        ((FileDBRealmProxyInterface) realmObject).realmSet$mSize(((FileDBRealmProxyInterface) newObject).realmGet$mSize());
        ((FileDBRealmProxyInterface) realmObject).realmSet$mDownloadUrl(((FileDBRealmProxyInterface) newObject).realmGet$mDownloadUrl());
        ((FileDBRealmProxyInterface) realmObject).realmSet$mFileType(((FileDBRealmProxyInterface) newObject).realmGet$mFileType());
        ((FileDBRealmProxyInterface) realmObject).realmSet$mCrocadocUuid(((FileDBRealmProxyInterface) newObject).realmGet$mCrocadocUuid());
        ((FileDBRealmProxyInterface) realmObject).realmSet$mThumbUrl(((FileDBRealmProxyInterface) newObject).realmGet$mThumbUrl());
        // Returns the same managed instance it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Renders the bound row's fields as text, or "Invalid object" when the object is no longer
     * valid. Null strings print as null. Example: FileDB =
     * [{mId:5},{mFileName:null},{mS3FileName:null},{mSize:10},...].
     */
    @Override
    public String toString() {
        // Checked first because every getter below would otherwise fail on an invalid Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FileDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mFileName:");
        // Each nullable getter is called twice here, once for the null test and once for the
        // value, so the row is read twice.
        stringBuilder.append(realmGet$mFileName() != null ? realmGet$mFileName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mS3FileName:");
        stringBuilder.append(realmGet$mS3FileName() != null ? realmGet$mS3FileName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSize:");
        // Printed directly, because a primitive long cannot be null.
        stringBuilder.append(realmGet$mSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDownloadUrl:");
        stringBuilder.append(realmGet$mDownloadUrl() != null ? realmGet$mDownloadUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mFileType:");
        stringBuilder.append(realmGet$mFileType() != null ? realmGet$mFileType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCrocadocUuid:");
        stringBuilder.append(realmGet$mCrocadocUuid() != null ? realmGet$mCrocadocUuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mThumbUrl:");
        stringBuilder.append(realmGet$mThumbUrl() != null ? realmGet$mThumbUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the bound state so the static helpers can set the Realm and row on a proxy they have
     * just constructed.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes row identity: the Realm path, the table name and the row index. Two proxies for the
     * same row therefore hash alike whatever their field values. It reads through proxyState, so
     * the row must be set.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Uses the usual 17 and 31 multiply-and-add mixing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. Example: index 5 gives 5 ^ 0 = 5, and index
        // 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality means the same row, matching hashCode; field values are never compared.
        if (this == o) return true;
        // Comparing getClass means a plain FileDB never equals a proxy, even with identical
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.FileDBRealmProxy aFileDB = (io.realm.FileDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aFileDB.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, and one null path does not
        // equal a non-null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aFileDB.proxyState.getRow$realm().getTable().getName();
        // The table names must match too, so equal row indices in different tables are not treated
        // as the same object.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table equal, the row index decides.
        if (proxyState.getRow$realm().getIndex() != aFileDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
