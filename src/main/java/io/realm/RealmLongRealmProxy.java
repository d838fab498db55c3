/*
 * Keeps one nullable long per row of the "class_RealmLong" table and moves it between RealmLong
 * objects, JSON and that table. initTable creates the table, and validateTable checks an existing
 * one and returns the column info that the constructor needs. Each proxy instance reads and writes
 * its own row through ProxyState, checking the Realm first. The static copy, insert and
 * detached-copy methods share a caller-supplied cache map, so an object met twice in one operation
 * maps to a single row or a single copy. equals and hashCode use the Realm path, table name and
 * row index, never the stored value.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.RealmLong;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealmLongRealmProxy extends RealmLong
    implements RealmObjectProxy, RealmLongRealmProxyInterface {

    /**
     * Holds the native column index of mValue, resolved once for a table so the accessors never
     * look the column up by name.
     */
    static final class RealmLongColumnInfo extends ColumnInfo {

        public final long mValueIndex;

        RealmLongColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            // The index is looked up by field name in the given table and also recorded under
            // "mValue" in a name-to-index map handed to the base class.
            this.mValueIndex = getValidColumnIndex(path, table, "RealmLong", "mValue");
            indicesMap.put("mValue", mValueIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the constructor argument, so passing a ColumnInfo of another class fails with
     * ClassCastException as soon as the proxy is built.
     */
    private final RealmLongColumnInfo columnInfo;
    private final ProxyState proxyState;
    /**
     * Wrapped as unmodifiable so getFieldNames can hand out the shared list without callers being
     * able to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mValue");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RealmLongRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmLongColumnInfo) columnInfo;
        // Binds this proxy to its Realm and row; every accessor below goes through this state.
        this.proxyState = new ProxyState<RealmLong>(RealmLong.class, this);
    }

    @SuppressWarnings("cast")
    public Long realmGet$mValue() {
        // The Realm is checked before the row is read, and isNull is tested first so a stored null
        // comes back as null rather than as a number.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().isNull(columnInfo.mValueIndex) ? ((Long) null) : ((Long) proxyState.getRow$realm().getLong(columnInfo.mValueIndex));
    }

    public void realmSet$mValue(Long value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null argument clears the column with setNull; any other value is unboxed and stored as
        // a long.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mValueIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.mValueIndex, (java.lang.Long) value);
    }

    public static io.realm.internal.Table initTable(io.realm.internal.ImplicitTransaction transaction) {
        // Builds the table with its single nullable INTEGER column only when it does not exist
        // yet; an existing table is returned as it is.
        if(!transaction.hasTable("class_RealmLong")) {
            Table table = transaction.getTable("class_RealmLong");
            // The true argument makes the column nullable, which matches the Long field and the
            // nullability check in validateTable.
            table.addColumn(RealmFieldType.INTEGER, "mValue", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RealmLong");
    }

    /**
     * Checks run in this order: the table exists, it has exactly one column, that column is named
     * mValue, its type is INTEGER, and it accepts null. The first mismatch throws
     * RealmMigrationNeededException carrying the Realm path.
     */
    public static RealmLongColumnInfo validateTable(io.realm.internal.ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_RealmLong")) {
            throw new RealmMigrationNeededException(transaction.getPath(),  "The 'RealmLong' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmLong");
        // For example, a table with two columns fails here with "expected 1 but was 2" before any
        // column name is looked at.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(),  "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type, so the checks below find mValue by name whatever its
        // position.
        for (long i = 0; i < 1; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the remaining checks because the nullability test needs mValueIndex.
        final RealmLongColumnInfo columnInfo = new RealmLongColumnInfo(transaction.getPath(), table);


        if (!columnTypes.containsKey("mValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(),  "Missing field 'mValue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A column with the right name but another type, such as STRING, fails here.
        if (columnTypes.get("mValue") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(),  "Invalid type 'Long' for field 'mValue' in existing Realm file.");
        }
        // The column must accept null because the field is a Long and realmSet$mValue stores null
        // for a null argument.
        if (!table.isColumnNullable(columnInfo.mValueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),  "Field 'mValue' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'mValue' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RealmLong";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.RealmLong createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.edmodo.androidlibrary.datastructure.realm.RealmLong obj = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        if (json.has("mValue")) {
            if (json.isNull("mValue")) {
                ((RealmLongRealmProxyInterface) obj).realmSet$mValue(null);
            } else {
                ((RealmLongRealmProxyInterface) obj).realmSet$mValue((long) json.getLong("mValue"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.RealmLong createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Creates the object before parsing, then consumes exactly one JSON object from the
        // reader, from beginObject to endObject.
        com.edmodo.androidlibrary.datastructure.realm.RealmLong obj = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mValue")) {
                // A NULL token must be consumed with skipValue before the loop continues;
                // otherwise the next nextName call would find a value still pending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmLongRealmProxyInterface) obj).realmSet$mValue(null);
                } else {
                    ((RealmLongRealmProxyInterface) obj).realmSet$mValue((long) reader.nextLong());
                }
            } else {
                // Unknown keys are skipped together with their values, so extra fields in the JSON
                // are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Rejects a managed object whose Realm runs on another thread, judged by threadId. It returns
     * an object already managed by a Realm with the same path unchanged. Otherwise it returns the
     * copy made earlier in this operation, if the cache has one, or makes a new one.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.RealmLong copyOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.RealmLong object, boolean update, java.util.Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
            RealmObjectProxy cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                return (com.edmodo.androidlibrary.datastructure.realm.RealmLong) cachedRealmObject;
            } else {
                return copy(realm, object, update, cache);
            }
    }

    /**
     * Registers the new managed object in the cache before copying the value, so a later encounter
     * of the same source object in this operation reuses it.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.RealmLong copy(Realm realm, com.edmodo.androidlibrary.datastructure.realm.RealmLong newObject, boolean update, java.util.Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.edmodo.androidlibrary.datastructure.realm.RealmLong) cachedRealmObject;
        } else {
            com.edmodo.androidlibrary.datastructure.realm.RealmLong realmObject = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmLongRealmProxyInterface) realmObject).realmSet$mValue(((RealmLongRealmProxyInterface) newObject).realmGet$mValue());
            return realmObject;
        }
    }

    /**
     * Writes straight into the native table without building a proxy and returns the row index. An
     * object already managed by this Realm's path returns its existing row index and adds nothing.
     */
    public static long insert(Realm realm, com.edmodo.androidlibrary.datastructure.realm.RealmLong object, java.util.Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        // Adds one empty row and records its index in the cache under the source object.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        java.lang.Number number = ((RealmLongRealmProxyInterface) object).realmGet$mValue();
        // A null mValue is not written here, so the column keeps whatever the new empty row holds.
        if (number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mValueIndex, rowIndex, ((java.lang.Number) number).longValue());
        }
        return rowIndex;
    }

    /**
     * Fetches the table pointer and column info once for the whole iterator. Objects already in
     * the cache are skipped, so an object listed twice yields one row.
     */
    public static void insert(Realm realm, java.util.Iterator<? extends RealmModel> objects, java.util.Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        com.edmodo.androidlibrary.datastructure.realm.RealmLong object = null;
        while (objects.hasNext()) {
            object = (com.edmodo.androidlibrary.datastructure.realm.RealmLong) objects.next();
            if(!cache.containsKey(object)) {
                // An object already in this Realm is recorded with its existing row index instead
                // of being inserted again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                java.lang.Number number = ((RealmLongRealmProxyInterface) object).realmGet$mValue();
                if (number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mValueIndex, rowIndex, ((java.lang.Number) number).longValue());
                }
            }
        }
    }

    /**
     * Works like the single-object insert, including adding a new row for an object not in this
     * Realm, but a null mValue is written explicitly with nativeSetNull.
     */
    public static long insertOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.RealmLong object, java.util.Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        java.lang.Number number = ((RealmLongRealmProxyInterface) object).realmGet$mValue();
        if (number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.mValueIndex, rowIndex, ((java.lang.Number) number).longValue());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mValueIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate: it shares the table lookup and cache skipping of the batch
     * insert and writes null explicitly for a missing value.
     */
    public static void insertOrUpdate(Realm realm, java.util.Iterator<? extends RealmModel> objects, java.util.Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        long tableNativePtr = table.getNativeTablePointer();
        RealmLongColumnInfo columnInfo = (RealmLongColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.RealmLong.class);
        com.edmodo.androidlibrary.datastructure.realm.RealmLong object = null;
        while (objects.hasNext()) {
            object = (com.edmodo.androidlibrary.datastructure.realm.RealmLong) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                java.lang.Number number = ((RealmLongRealmProxyInterface) object).realmGet$mValue();
                if (number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.mValueIndex, rowIndex, ((java.lang.Number) number).longValue());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mValueIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Returns an unmanaged RealmLong holding the same value, or null when realmObject is null or
     * currentDepth exceeds maxDepth. The cache maps each managed object to its copy and the
     * smallest depth at which it was reached.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.RealmLong createDetachedCopy(com.edmodo.androidlibrary.datastructure.realm.RealmLong realmObject, int currentDepth, int maxDepth, java.util.Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.edmodo.androidlibrary.datastructure.realm.RealmLong unmanagedObject;
        if (cachedObject != null) {
            // A copy cached at the same or a shallower depth is reused as it is. For example, with
            // minDepth 2 and currentDepth 1, the code lowers minDepth to 1 and fills the same
            // object's field again.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.edmodo.androidlibrary.datastructure.realm.RealmLong)cachedObject.object;
            }
            unmanagedObject = (com.edmodo.androidlibrary.datastructure.realm.RealmLong)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.edmodo.androidlibrary.datastructure.realm.RealmLong();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((RealmLongRealmProxyInterface) unmanagedObject).realmSet$mValue(((RealmLongRealmProxyInterface) realmObject).realmGet$mValue());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as a deleted one, gets fixed text instead of a read of its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as "RealmLong = [{mValue:42}]", or "{mValue:null}" inside the
        // brackets when no value is stored.
        StringBuilder stringBuilder = new StringBuilder("RealmLong = [");
        stringBuilder.append("{mValue:");
        stringBuilder.append(realmGet$mValue() != null ? realmGet$mValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index with the usual 17 and 31 scheme; the long
     * row index is folded to an int by XOR-ing its high 32 bits into its low 32 bits. It uses the
     * same three parts as equals, so equal proxies hash alike.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmLongRealmProxy aRealmLong = (RealmLongRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmLong.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmLong.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aRealmLong.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
