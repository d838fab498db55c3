/*
 * Maps the TaskItemDB model onto a Realm table row with four columns: two nullable dates, a
 * required boolean and a link to a MessageMetaDataDB row. A proxy instance reads and writes its
 * row through ProxyState, using column indices held in a TaskItemDBColumnInfo. The static methods
 * handle the schema and bulk work: initTable creates the table, validateTable checks an existing
 * one, and the JSON, copy, insert and detached-copy helpers move data into and out of Realm. Most
 * of these helpers pass the nested MessageMetaDataDB to the matching MessageMetaDataDBRealmProxy
 * method and share one identity cache, so an object reached twice maps to the same row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB;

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
 * Stands in for a managed TaskItemDB. Every accessor reads or writes the backing row directly
 * rather than a Java field, so values are always those currently stored in the Realm.
 */
public class TaskItemDBRealmProxy extends com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB
    implements RealmObjectProxy, TaskItemDBRealmProxyInterface {

    /**
     * Resolves the physical index of each of the four columns once per table, so the accessors can
     * address cells by number instead of looking up names on every call.
     */
    static final class TaskItemDBColumnInfo extends ColumnInfo {

        /**
         * Column positions within the table, found by name. They need not match the order of
         * FIELD_NAMES.
         */
        public final long mDueAtIndex;
        public final long mSubmittedIndex;
        public final long mSubmittedAtIndex;
        public final long mMessageMetaDataDBIndex;

        TaskItemDBColumnInfo(String path, Table table) {
            // Sized for the four fields. The map is handed to the base class so callers can look
            // up an index by field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.mDueAtIndex = getValidColumnIndex(path, table, "TaskItemDB", "mDueAt");
            indicesMap.put("mDueAt", this.mDueAtIndex);
            this.mSubmittedIndex = getValidColumnIndex(path, table, "TaskItemDB", "mSubmitted");
            indicesMap.put("mSubmitted", this.mSubmittedIndex);
            this.mSubmittedAtIndex = getValidColumnIndex(path, table, "TaskItemDB", "mSubmittedAt");
            indicesMap.put("mSubmittedAt", this.mSubmittedAtIndex);
            this.mMessageMetaDataDBIndex = getValidColumnIndex(path, table, "TaskItemDB", "mMessageMetaDataDB");
            indicesMap.put("mMessageMetaDataDB", this.mMessageMetaDataDBIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Must be the TaskItemDBColumnInfo of the table this row lives in; the constructor casts
     * without checking, so any other ColumnInfo fails with ClassCastException.
     */
    private final TaskItemDBColumnInfo columnInfo;
    /**
     * Holds the owning Realm and the row. Every accessor goes through it, and hashCode and equals
     * use it for identity.
     */
    private final ProxyState proxyState;
    /**
     * The persisted field names in declaration order, built once when the class loads.
     */
    private static final java.util.List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mDueAt");
        fieldNames.add("mSubmitted");
        fieldNames.add("mSubmittedAt");
        fieldNames.add("mMessageMetaDataDB");
        // Wrapped read-only because getFieldNames hands out this same instance to every caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The row and Realm are not known yet; ProxyState is created empty here and is filled in
     * before the accessors can work.
     */
    TaskItemDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (TaskItemDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB>(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class, this);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$mDueAt() {
        // Throws if the Realm is closed or used from the wrong thread, before any native row
        // access is attempted.
        proxyState.getRealm$realm().checkIfValid();
        // A nullable date column stores null as a distinct state, so it is tested first; getDate
        // is only reached for a non-null cell.
        return proxyState.getRow$realm().isNull(columnInfo.mDueAtIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mDueAtIndex);
    }

    public void realmSet$mDueAt(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null Date cannot go through setDate, so it becomes an explicit null cell, which the
        // nullable column from initTable permits.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDueAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mDueAtIndex, value);
    }

    public boolean realmGet$mSubmitted() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is created non-nullable, so a row always has a boolean here and no null check
        // is needed.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mSubmittedIndex);
    }

    public void realmSet$mSubmitted(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mSubmittedIndex, value);
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$mSubmittedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-first read as mDueAt, against the mSubmittedAt column.
        return proxyState.getRow$realm().isNull(columnInfo.mSubmittedAtIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mSubmittedAtIndex);
    }

    public void realmSet$mSubmittedAt(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the cell; any other Date is stored as is.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mSubmittedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mSubmittedAtIndex, value);
    }

    /**
     * Resolves the link column to a managed MessageMetaDataDB proxy, or null when no target row is
     * set.
     */
    public com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB realmGet$mMessageMetaDataDB() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link has no target row index, so it must be detected before getLink is called.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mMessageMetaDataDBIndex)) {
            return null;
        }
        // The link holds only a row index; Realm.get wraps that row of the MessageMetaDataDB table
        // in a new proxy each time, so two calls return distinct objects for the same row.
        return (com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB) proxyState.getRealm$realm().get(com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB.class, proxyState.getRow$realm().getLink(columnInfo.mMessageMetaDataDBIndex));
    }

    /**
     * Only a managed object from this same Realm can be linked, because the link stores a row
     * index that means nothing outside this Realm.
     */
    public void realmSet$mMessageMetaDataDB(com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null removes the link but leaves the target MessageMetaDataDB row in place.
            proxyState.getRow$realm().nullifyLink(columnInfo.mMessageMetaDataDBIndex);
            return;
        }
        // An unmanaged or deleted object has no row to point at, so it is rejected before its
        // ProxyState is read.
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Instances are compared by identity, so two open instances of the same file still count
        // as different Realms here.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The stored value is the target's row index within its own table.
        proxyState.getRow$realm().setLink(columnInfo.mMessageMetaDataDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Creates the class_TaskItemDB table with its four columns when it is missing, and returns the
     * table whether it was new or already present.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TaskItemDB")) {
            Table table = transaction.getTable("class_TaskItemDB");
            // The last argument marks the column nullable: true for both Date columns, false for
            // the primitive boolean.
            table.addColumn(RealmFieldType.DATE, "mDueAt", true);
            table.addColumn(RealmFieldType.BOOLEAN, "mSubmitted", false);
            table.addColumn(RealmFieldType.DATE, "mSubmittedAt", true);
            // The link column needs its target table to exist, so the MessageMetaDataDB table is
            // created first when absent.
            if (!transaction.hasTable("class_MessageMetaDataDB")) {
                MessageMetaDataDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mMessageMetaDataDB", transaction.getTable("class_MessageMetaDataDB"));
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned unchanged; its columns are not compared against the model
        // here, which is the job of validateTable.
        return transaction.getTable("class_TaskItemDB");
    }

    /**
     * Checks an existing table against this model and returns the resolved column indices. Any
     * mismatch throws RealmMigrationNeededException carrying the Realm path, so the file can be
     * migrated before it is used.
     */
    public static TaskItemDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TaskItemDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'TaskItemDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TaskItemDB");
        final long columnCount = table.getColumnCount();
        // Exactly four columns are required; an extra column fails here even when the four
        // expected ones are present.
        if (columnCount != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map so each field below can be checked by name, independent of
        // column position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The resolved indices are needed below for the nullability and link-target checks, which
        // work by column index.
        final TaskItemDBColumnInfo columnInfo = new TaskItemDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mDueAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mDueAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mDueAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mDueAt' in existing Realm file.");
        }
        // The Date fields are boxed types, so their columns must allow null; a non-nullable column
        // here requires migration.
        if (!table.isColumnNullable(columnInfo.mDueAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mDueAt' is required. Either set @Required to field 'mDueAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mSubmitted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSubmitted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mSubmitted") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mSubmitted' in existing Realm file.");
        }
        // The reverse of the Date rule: a primitive boolean cannot hold null, so a nullable column
        // is rejected.
        if (table.isColumnNullable(columnInfo.mSubmittedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mSubmitted' does support null values in the existing Realm file. Use corresponding boxed type for field 'mSubmitted' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mSubmittedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSubmittedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mSubmittedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mSubmittedAt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mSubmittedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mSubmittedAt' is required. Either set @Required to field 'mSubmittedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mMessageMetaDataDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mMessageMetaDataDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mMessageMetaDataDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MessageMetaDataDB' for field 'mMessageMetaDataDB'");
        }
        // Besides the column type, the linked class must exist, and the link column must point at
        // a table with the same schema as class_MessageMetaDataDB.
        if (!transaction.hasTable("class_MessageMetaDataDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MessageMetaDataDB' for field 'mMessageMetaDataDB'");
        }
        Table messageMetaDataTable = transaction.getTable("class_MessageMetaDataDB");
        if (!table.getLinkTarget(columnInfo.mMessageMetaDataDBIndex).hasSameSchema(messageMetaDataTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mMessageMetaDataDB': '" + table.getLinkTarget(columnInfo.mMessageMetaDataDBIndex).getName() + "' expected - was '" + messageMetaDataTable.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * The internal table name is the model name with a class_ prefix; initTable and validateTable
     * use the same literal.
     */
    public static String getTableName() {
        return "class_TaskItemDB";
    }

    public static java.util.List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a new managed TaskItemDB from a JSONObject; it must run inside a write transaction,
     * since it creates rows. Keys that are absent leave the new row's defaults alone, while an
     * explicit JSON null clears a nullable field.
     */
    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A new row is created on every call. The update flag is only passed on to the nested
        // MessageMetaDataDB.
        com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB obj = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        if (json.has("mDueAt")) {
            if (json.isNull("mDueAt")) {
                ((TaskItemDBRealmProxyInterface) obj).realmSet$mDueAt(null);
            } else {
                Object timestamp = json.get("mDueAt");
                // Dates are accepted in two forms: a string, which JsonUtils.stringToDate parses,
                // or a number taken as milliseconds since the epoch, for example 0 becomes
                // 1970-01-01T00:00:00Z.
                if (timestamp instanceof String) {
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mDueAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mDueAt(new Date(json.getLong("mDueAt")));
                }
            }
        }
        if (json.has("mSubmitted")) {
            if (json.isNull("mSubmitted")) {
                // mSubmitted is a primitive, so an explicit null is an error. It is thrown after
                // the row is already created and any mDueAt value has been set.
                throw new IllegalArgumentException("Trying to set non-nullable field 'mSubmitted' to null.");
            } else {
                ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmitted((boolean) json.getBoolean("mSubmitted"));
            }
        }
        if (json.has("mSubmittedAt")) {
            if (json.isNull("mSubmittedAt")) {
                ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmittedAt(null);
            } else {
                Object timestamp = json.get("mSubmittedAt");
                if (timestamp instanceof String) {
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmittedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmittedAt(new Date(json.getLong("mSubmittedAt")));
                }
            }
        }
        if (json.has("mMessageMetaDataDB")) {
            if (json.isNull("mMessageMetaDataDB")) {
                ((TaskItemDBRealmProxyInterface) obj).realmSet$mMessageMetaDataDB(null);
            } else {
                // The nested object is built or updated through its own proxy, then linked; a JSON
                // null instead clears the link.
                com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB mMessageMetaDataDBObj = MessageMetaDataDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mMessageMetaDataDB"), update);
                ((TaskItemDBRealmProxyInterface) obj).realmSet$mMessageMetaDataDB(mMessageMetaDataDBObj);
            }
        }
        return obj;
    }

    /**
     * Streaming counterpart of createOrUpdateUsingJsonObject. It reads one JSON object token by
     * token, in whatever key order the input uses, into a newly created managed TaskItemDB.
     */
    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB obj = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        // The reader must be positioned at the start of an object; after endObject it sits just
        // past that object's closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mDueAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token still has to be consumed, or the next nextName call would
                    // fail on it.
                    reader.skipValue();
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mDueAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored. For example 1000 sets the date to one
                    // second after the epoch, while -1 is consumed and leaves the field untouched.
                    if (timestamp > -1) {
                        ((TaskItemDBRealmProxyInterface) obj).realmSet$mDueAt(new Date(timestamp));
                    }
                } else {
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mDueAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mSubmitted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, so the reader stays consistent for a
                    // caller that catches the exception.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mSubmitted' to null.");
                } else {
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmitted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mSubmittedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmittedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmittedAt(new Date(timestamp));
                    }
                } else {
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mSubmittedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mMessageMetaDataDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mMessageMetaDataDB(null);
                } else {
                    // The nested proxy consumes the whole sub-object from the same reader, so
                    // reading resumes at the next key of this object.
                    com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB mMessageMetaDataDBObj = MessageMetaDataDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((TaskItemDBRealmProxyInterface) obj).realmSet$mMessageMetaDataDB(mMessageMetaDataDBObj);
                }
            } else {
                // Unknown keys are skipped together with their full value, nested objects
                // included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace once every key has been handled.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed TaskItemDB in this Realm for the given object. An object already managed
     * by a Realm with the same path is returned unchanged, one seen earlier in this operation
     * comes from the cache, and anything else is copied.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB copyOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object from another thread's Realm cannot be read on this thread, so the copy
        // is refused outright.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching paths mean the object already lives in this Realm file; it is returned as is,
        // so no duplicate row is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the managed copies made so far, so a shared or cyclic
        // reference resolves to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies every field from newObject. The nested
     * MessageMetaDataDB is resolved through the cache or copyOrUpdate.
     */
    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB copy(Realm realm, com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB) cachedRealmObject;
        } else {
            com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB realmObject = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
            // The new row is cached before any field is copied, so a reference cycle that leads
            // back to newObject returns this row instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((TaskItemDBRealmProxyInterface) realmObject).realmSet$mDueAt(((TaskItemDBRealmProxyInterface) newObject).realmGet$mDueAt());
            ((TaskItemDBRealmProxyInterface) realmObject).realmSet$mSubmitted(((TaskItemDBRealmProxyInterface) newObject).realmGet$mSubmitted());
            ((TaskItemDBRealmProxyInterface) realmObject).realmSet$mSubmittedAt(((TaskItemDBRealmProxyInterface) newObject).realmGet$mSubmittedAt());

            // The nested object is copied only on a cache miss; a hit reuses the managed copy made
            // earlier in the same operation.
            com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB mMessageMetaDataDBObj = ((TaskItemDBRealmProxyInterface) newObject).realmGet$mMessageMetaDataDB();
            if (mMessageMetaDataDBObj != null) {
                com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB cachemMessageMetaDataDB = (com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB) cache.get(mMessageMetaDataDBObj);
                if (cachemMessageMetaDataDB != null) {
                    ((TaskItemDBRealmProxyInterface) realmObject).realmSet$mMessageMetaDataDB(cachemMessageMetaDataDB);
                } else {
                    ((TaskItemDBRealmProxyInterface) realmObject).realmSet$mMessageMetaDataDB(MessageMetaDataDBRealmProxy.copyOrUpdate(realm, mMessageMetaDataDBObj, update, cache));
                }
            } else {
                ((TaskItemDBRealmProxyInterface) realmObject).realmSet$mMessageMetaDataDB(null);
            }
            return realmObject;
        }
    }

    /**
     * Writes one object straight into a new table row through native calls, skipping proxy
     * creation, and returns the row index. Nested MessageMetaDataDB objects are inserted first and
     * then linked by index.
     */
    public static long insert(Realm realm, com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB object, Map<RealmModel, Long> cache) {
        // An object already in this Realm file adds no row; its existing row index is returned
        // instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        TaskItemDBColumnInfo columnInfo = (TaskItemDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        // Appends one empty row; every column write below targets this index.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recording the index before the fields are written lets a cycle back to this object reuse
        // the row.
        cache.put(object, rowIndex);
        java.util.Date realmGet$mDueAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mDueAt();
        // A null date is skipped, so the new row's column keeps the value an empty row starts
        // with.
        if (realmGet$mDueAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDueAtIndex, rowIndex, realmGet$mDueAt.getTime());
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mSubmittedIndex, rowIndex, ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmitted());
        java.util.Date realmGet$mSubmittedAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmittedAt();
        if (realmGet$mSubmittedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
        }

        com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB mMessageMetaDataDBObj = ((TaskItemDBRealmProxyInterface) object).realmGet$mMessageMetaDataDB();
        if (mMessageMetaDataDBObj != null) {
            // The cache holds row indices here, not proxies; a miss inserts the nested object and
            // yields its new row index.
            Long cachemMessageMetaDataDB = cache.get(mMessageMetaDataDBObj);
            if (cachemMessageMetaDataDB == null) {
                cachemMessageMetaDataDB = MessageMetaDataDBRealmProxy.insert(realm, mMessageMetaDataDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mMessageMetaDataDBIndex, rowIndex, cachemMessageMetaDataDB);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column indices are looked up once, then
     * each object is written in turn, all sharing one cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        TaskItemDBColumnInfo columnInfo = (TaskItemDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB object = null;
        while (objects.hasNext()) {
            object = (com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB) objects.next();
            // Objects already in the cache, whether as nested objects or as repeats in the
            // iterator, are skipped so that no second row is added.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object already in this Realm file is recorded under its existing row
                    // index and gets no new row.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                java.util.Date realmGet$mDueAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mDueAt();
                if (realmGet$mDueAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDueAtIndex, rowIndex, realmGet$mDueAt.getTime());
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mSubmittedIndex, rowIndex, ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmitted());
                java.util.Date realmGet$mSubmittedAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmittedAt();
                if (realmGet$mSubmittedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
                }

                com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB mMessageMetaDataDBObj = ((TaskItemDBRealmProxyInterface) object).realmGet$mMessageMetaDataDB();
                if (mMessageMetaDataDBObj != null) {
                    Long cachemMessageMetaDataDB = cache.get(mMessageMetaDataDBObj);
                    if (cachemMessageMetaDataDB == null) {
                        cachemMessageMetaDataDB = MessageMetaDataDBRealmProxy.insert(realm, mMessageMetaDataDBObj, cache);
                    }
                    table.setLink(columnInfo.mMessageMetaDataDBIndex, rowIndex, cachemMessageMetaDataDB);
                }
            }
        }
    }

    /**
     * Same as insert except that null dates and a null link are written explicitly as null. The
     * nested object goes through insertOrUpdate, and this object always gets a newly appended row.
     */
    public static long insertOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        TaskItemDBColumnInfo columnInfo = (TaskItemDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        java.util.Date realmGet$mDueAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mDueAt();
        if (realmGet$mDueAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDueAtIndex, rowIndex, realmGet$mDueAt.getTime());
        } else {
            // Writes the null explicitly instead of leaving the column as it was.
            Table.nativeSetNull(tableNativePtr, columnInfo.mDueAtIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mSubmittedIndex, rowIndex, ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmitted());
        java.util.Date realmGet$mSubmittedAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmittedAt();
        if (realmGet$mSubmittedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex);
        }

        com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB mMessageMetaDataDBObj = ((TaskItemDBRealmProxyInterface) object).realmGet$mMessageMetaDataDB();
        if (mMessageMetaDataDBObj != null) {
            Long cachemMessageMetaDataDB = cache.get(mMessageMetaDataDBObj);
            if (cachemMessageMetaDataDB == null) {
                cachemMessageMetaDataDB = MessageMetaDataDBRealmProxy.insertOrUpdate(realm, mMessageMetaDataDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mMessageMetaDataDBIndex, rowIndex, cachemMessageMetaDataDB);
        } else {
            // No nested object clears the link column rather than leaving it unset.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mMessageMetaDataDBIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping as the batch insert and explicit
     * nulls for null dates and an absent link.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        TaskItemDBColumnInfo columnInfo = (TaskItemDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB.class);
        com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB object = null;
        while (objects.hasNext()) {
            object = (com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB) objects.next();
            // A repeated object is written once; later occurrences are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                java.util.Date realmGet$mDueAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mDueAt();
                if (realmGet$mDueAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mDueAtIndex, rowIndex, realmGet$mDueAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDueAtIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mSubmittedIndex, rowIndex, ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmitted());
                java.util.Date realmGet$mSubmittedAt = ((TaskItemDBRealmProxyInterface) object).realmGet$mSubmittedAt();
                if (realmGet$mSubmittedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, realmGet$mSubmittedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex);
                }

                com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB mMessageMetaDataDBObj = ((TaskItemDBRealmProxyInterface) object).realmGet$mMessageMetaDataDB();
                if (mMessageMetaDataDBObj != null) {
                    Long cachemMessageMetaDataDB = cache.get(mMessageMetaDataDBObj);
                    if (cachemMessageMetaDataDB == null) {
                        cachemMessageMetaDataDB = MessageMetaDataDBRealmProxy.insertOrUpdate(realm, mMessageMetaDataDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mMessageMetaDataDBIndex, rowIndex, cachemMessageMetaDataDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mMessageMetaDataDBIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain unmanaged TaskItemDB, following the link to at most
     * maxDepth levels. For example, with currentDepth 0 and maxDepth 0 the dates and boolean are
     * copied, but the nested call runs at depth 1 > 0 and returns null, so the link comes back
     * null.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB createDetachedCopy(com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null input, or one past the depth limit, gives null; this is how the recursion stops.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache keeps one copy per managed object, together with the smallest depth it has
        // been reached at.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB unmanagedObject;
        if (cachedObject != null) {
            // A copy made at this depth or shallower already goes at least as deep, so it is
            // reused. Reached at a shallower depth, it is filled again from here so nested objects
            // can go further.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB) cachedObject.object;
            } else {
                unmanagedObject = (com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB) cachedObject.object;
                // Records the shallower depth so later visits to this object compare against it.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB();
            // The copy is cached before its fields are filled, so a cycle back to this object
            // returns the copy under construction.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        ((TaskItemDBRealmProxyInterface) unmanagedObject).realmSet$mDueAt(((TaskItemDBRealmProxyInterface) realmObject).realmGet$mDueAt());
        ((TaskItemDBRealmProxyInterface) unmanagedObject).realmSet$mSubmitted(((TaskItemDBRealmProxyInterface) realmObject).realmGet$mSubmitted());
        ((TaskItemDBRealmProxyInterface) unmanagedObject).realmSet$mSubmittedAt(((TaskItemDBRealmProxyInterface) realmObject).realmGet$mSubmittedAt());
        ((TaskItemDBRealmProxyInterface) unmanagedObject).realmSet$mMessageMetaDataDB(MessageMetaDataDBRealmProxy.createDetachedCopy(((TaskItemDBRealmProxyInterface) realmObject).realmGet$mMessageMetaDataDB(), currentDepth + 1, maxDepth, cache));
        // The nested copy runs at currentDepth + 1 and shares this cache.
        return unmanagedObject;
    }

    /**
     * Renders the four fields for debugging. A deleted row or closed Realm yields a fixed marker
     * instead of an exception.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TaskItemDB = [");
        stringBuilder.append("{mDueAt:");
        // Null dates print as the text null; others use Date.toString.
        stringBuilder.append(realmGet$mDueAt() != null ? realmGet$mDueAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSubmitted:");
        stringBuilder.append(realmGet$mSubmitted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSubmittedAt:");
        stringBuilder.append(realmGet$mSubmittedAt() != null ? realmGet$mSubmittedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mMessageMetaDataDB:");
        // Only the linked object's type name is printed, not its contents, which keeps the output
        // to this one row.
        stringBuilder.append(realmGet$mMessageMetaDataDB() != null ? "MessageMetaDataDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from Realm path, table name and row index, the same values equals compares, so equal
     * proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 the
        // high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they address the same row of the same table in Realm files with
     * the same path, whatever the field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so an unmanaged TaskItemDB never equals a proxy even
        // when its fields match.
        if (o == null || getClass() != o.getClass()) return false;

        TaskItemDBRealmProxy aTaskItemDB = (TaskItemDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTaskItemDB.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTaskItemDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aTaskItemDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
