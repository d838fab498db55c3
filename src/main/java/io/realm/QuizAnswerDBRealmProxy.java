/*
 * Backs the QuizAnswerDB model with a row in a Realm table named "class_QuizAnswerDB" and converts
 * values between that row, plain Java objects and JSON. Instance getters and setters read and
 * write the current row through the shared ProxyState, which holds the Realm and the row. Before
 * any of them runs, the caller must set that Realm and row. The static methods handle the rest of
 * the work. They create or check the table schema, build managed objects from JSON, copy plain
 * objects into the Realm, write rows directly through native table calls, and build plain detached
 * copies. The mChoiceDBs list links to RealmString rows, and every method that touches it hands
 * each element to the matching RealmStringRealmProxy method while sharing the same identity cache.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizAnswerDB;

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
 * Subclasses the model so that each field access goes to the Realm row instead of to Java fields.
 * Through the interface, the static helpers can reach the accessors on both managed proxies and
 * plain model objects.
 */
public class QuizAnswerDBRealmProxy extends QuizAnswerDB
        implements RealmObjectProxy, QuizAnswerDBRealmProxyInterface {

    /**
     * Holds the column index of each of the seven QuizAnswerDB fields in one table. Every accessor
     * and every native write uses these indices, so none of them has to look up a column by name.
     * The indices are fixed once they are built from a table.
     */
    static final class QuizAnswerDBColumnInfo extends ColumnInfo {

        /**
         * Each index is looked up by field name in the constructor below and then stored in the
         * name map as well.
         */
        public final long mIdIndex;
        public final long mTextIndex;
        public final long mChoiceDBsIndex;
        public final long mIsCorrectIndex;
        public final long mPointsIndex;
        public final long mPointsTotalIndex;
        public final long mLibraryItemIdIndex;

        /**
         * Resolves the columns in the same order as FIELD_NAMES and initTable. The path and the
         * class name are passed so that a lookup for a missing field can report which file and
         * class it concerns.
         */
        QuizAnswerDBColumnInfo(String path, Table table) {
            // The capacity of 7 matches the seven fields put into the map below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.mIdIndex = getValidColumnIndex(path, table, "QuizAnswerDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mTextIndex = getValidColumnIndex(path, table, "QuizAnswerDB", "mText");
            indicesMap.put("mText", this.mTextIndex);

            this.mChoiceDBsIndex = getValidColumnIndex(path, table, "QuizAnswerDB", "mChoiceDBs");
            indicesMap.put("mChoiceDBs", this.mChoiceDBsIndex);

            this.mIsCorrectIndex = getValidColumnIndex(path, table, "QuizAnswerDB", "mIsCorrect");
            indicesMap.put("mIsCorrect", this.mIsCorrectIndex);

            this.mPointsIndex = getValidColumnIndex(path, table, "QuizAnswerDB", "mPoints");
            indicesMap.put("mPoints", this.mPointsIndex);

            this.mPointsTotalIndex = getValidColumnIndex(path, table, "QuizAnswerDB", "mPointsTotal");
            indicesMap.put("mPointsTotal", this.mPointsTotalIndex);

            this.mLibraryItemIdIndex = getValidColumnIndex(path, table, "QuizAnswerDB", "mLibraryItemId");
            indicesMap.put("mLibraryItemId", this.mLibraryItemIdIndex);

            // Registers the name-to-index map with the base ColumnInfo so that columns can also be
            // found by field name.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor. It is cast to the QuizAnswerDB-specific type once, in the
     * constructor.
     */
    private final QuizAnswerDBColumnInfo columnInfo;
    /**
     * Starts out with no Realm and no row. The creators in this class attach both through
     * setRealm$realm and setRow$realm before the proxy is returned.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built wrapper around the row's link list. It is kept so that repeated getter calls
     * return the same RealmList instance.
     */
    private RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsRealmList;

    /**
     * The field names in column order. The list is unmodifiable, so getFieldNames can hand out the
     * shared instance and no caller can change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mText");
        fieldNames.add("mChoiceDBs");
        fieldNames.add("mIsCorrect");
        fieldNames.add("mPoints");
        fieldNames.add("mPointsTotal");
        fieldNames.add("mLibraryItemId");
        // Wrapping the list makes any add or remove by a caller throw instead of changing the
        // schema list for everyone.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes the generic ColumnInfo from the schema and casts it. Passing column info built for any
     * other class would throw ClassCastException here.
     */
    QuizAnswerDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (QuizAnswerDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<QuizAnswerDB>(QuizAnswerDB.class, this);
    }

    /**
     * Each accessor first calls checkIfValid on the Realm, which fails fast when the Realm can no
     * longer be used, and only then touches the row.
     */
    @SuppressWarnings("cast")
    public long realmGet$mId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    /**
     * Writes the primary-key column directly. This setter does not check whether another row
     * already holds the same value.
     */
    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, value);
    }

    /**
     * The mText column is nullable (see initTable), so this getter can return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$mText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mTextIndex);
    }

    /**
     * A null text must be stored with setNull, because the column is nullable and the string
     * setter is not used for null.
     */
    public void realmSet$mText(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mTextIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mTextIndex, value);
    }

    /**
     * Returns a live list backed by the row's link list, not a snapshot. After the first call, the
     * cached wrapper is returned without reading the row again.
     */
    @SuppressWarnings("cast")
    public RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> realmGet$mChoiceDBs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mChoiceDBsRealmList != null) {
            return mChoiceDBsRealmList;
        } else {
            // The LinkView is the native link list of this row's mChoiceDBs column. Changes to the
            // RealmList go straight to the row.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mChoiceDBsIndex);
            mChoiceDBsRealmList = new RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString>(com.edmodo.androidlibrary.datastructure.realm.RealmString.class, linkView, proxyState.getRealm$realm());
            return mChoiceDBsRealmList;
        }
    }

    /**
     * Replaces the whole link list. A null value leaves the list empty rather than unchanged,
     * because the clear happens before the null check.
     */
    public void realmSet$mChoiceDBs(RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mChoiceDBsIndex);
        // The list is cleared before the loop, so an exception part-way through leaves linked only
        // the elements added before the failing one.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be a managed RealmString. Only its row index is stored, so an
        // unmanaged object has no row to link to.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // The check compares Realm instances by reference. A row from another Realm instance,
            // even one for the same file, is rejected.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Adds a link to the element's row index in the RealmString table. A row index that
            // appears several times produces duplicate links.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Booleans are stored in a non-nullable BOOLEAN column, so a row always yields a value.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$mIsCorrect() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mIsCorrectIndex);
    }

    public void realmSet$mIsCorrect(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mIsCorrectIndex, value);
    }

    /**
     * mPoints is stored as an INTEGER column, which holds a long.
     */
    @SuppressWarnings("cast")
    public int realmGet$mPoints() {
        proxyState.getRealm$realm().checkIfValid();
        // The cast narrows the stored long to int. The setters here write only int values, so they
        // round-trip exactly, while a stored 4294967301 (2^32 + 5) would come back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.mPointsIndex);
    }

    /**
     * The int widens to long with no loss, for example -3 is stored as -3L.
     */
    public void realmSet$mPoints(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mPointsIndex, value);
    }

    /**
     * Same storage and narrowing as mPoints.
     */
    @SuppressWarnings("cast")
    public int realmGet$mPointsTotal() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mPointsTotalIndex);
    }

    public void realmSet$mPointsTotal(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mPointsTotalIndex, value);
    }

    /**
     * A plain long read from a non-nullable INTEGER column, so no narrowing takes place.
     */
    @SuppressWarnings("cast")
    public long realmGet$mLibraryItemId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mLibraryItemIdIndex);
    }

    /**
     * Writes the long value unchanged.
     */
    public void realmSet$mLibraryItemId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mLibraryItemIdIndex, value);
    }

    /**
     * Creates the QuizAnswerDB table with all seven columns when it is absent; otherwise it
     * returns the existing table without checking it. The column order here decides the indices
     * that QuizAnswerDBColumnInfo later reads.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_QuizAnswerDB")) {
            Table table = transaction.getTable("class_QuizAnswerDB");
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            // The final argument marks mText as nullable. Every other scalar column is created
            // non-nullable.
            table.addColumn(RealmFieldType.STRING, "mText", true);
            // The list column links to the RealmString table, so that table is created first when
            // it is missing. A link column cannot be added without its target table.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            // The LIST link column stores ordered references to rows of class_RealmString.
            table.addColumnLink(RealmFieldType.LIST, "mChoiceDBs", transaction.getTable("class_RealmString"));
            table.addColumn(RealmFieldType.BOOLEAN, "mIsCorrect", false);
            table.addColumn(RealmFieldType.INTEGER, "mPoints", false);
            table.addColumn(RealmFieldType.INTEGER, "mPointsTotal", false);
            table.addColumn(RealmFieldType.INTEGER, "mLibraryItemId", false);
            // mId gets a search index and becomes the primary key, which the findFirstLong lookups
            // in the update paths rely on.
            table.addSearchIndex(table.getColumnIndex("mId"));
            table.setPrimaryKey("mId");
            return table;
        }
        return transaction.getTable("class_QuizAnswerDB");
    }

    /**
     * Checks that an existing table matches this schema exactly and returns the column indices for
     * it. Every mismatch is reported as a RealmMigrationNeededException that names the file path,
     * except one case: a nullable mId column that holds a null raises IllegalStateException.
     */
    public static QuizAnswerDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_QuizAnswerDB")) {
            // Returns early so that none of the later checks runs against a table that does not
            // exist.
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'QuizAnswerDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_QuizAnswerDB");
        // The count must be exactly 7, which lets the loop below read column indices 0 to 6
        // without going out of range. A table with an extra column fails here even if all seven
        // expected fields are present.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map so that each field can be checked by name, whatever its
        // position in the table.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved before the per-field checks, because the nullability and
        // link checks below use them.
        final QuizAnswerDBColumnInfo columnInfo = new QuizAnswerDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // Runs only when the mId column is nullable. It scans for an existing null, because such a
        // row could not keep a non-null primary key.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != io.realm.internal.Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // The primary key must be exactly the mId column. Any other primary-key column, or none at
        // all, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on mId must also exist, matching what initTable creates.
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mText' in existing Realm file.");
        }
        // mText must be nullable. A table with a non-nullable text column is rejected, because the
        // setter stores null through setNull.
        if (!table.isColumnNullable(columnInfo.mTextIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mText' is required. Either set @Required to field 'mText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mChoiceDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mChoiceDBs'");
        }
        if (columnTypes.get("mChoiceDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'mChoiceDBs'");
        }
        // The link target table must exist before its schema can be compared below.
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'mChoiceDBs'");
        }
        Table table_2 = transaction.getTable("class_RealmString");
        // Compares the schema of the table that the list column actually links to with the current
        // RealmString table. A list that points at a table with a different schema fails.
        if (!table.getLinkTarget(columnInfo.mChoiceDBsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mChoiceDBs': '" + table.getLinkTarget(columnInfo.mChoiceDBsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("mIsCorrect")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mIsCorrect' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mIsCorrect") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mIsCorrect' in existing Realm file.");
        }
        // Each primitive field (boolean, int, long) must be non-nullable, because a null stored
        // there could not be read into a primitive.
        if (table.isColumnNullable(columnInfo.mIsCorrectIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mIsCorrect' does support null values in the existing Realm file. Use corresponding boxed type for field 'mIsCorrect' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mPoints")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mPoints' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mPoints") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mPoints' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mPointsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mPoints' does support null values in the existing Realm file. Use corresponding boxed type for field 'mPoints' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mPointsTotal")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mPointsTotal' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mPointsTotal") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mPointsTotal' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mPointsTotalIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mPointsTotal' does support null values in the existing Realm file. Use corresponding boxed type for field 'mPointsTotal' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mLibraryItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mLibraryItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mLibraryItemId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mLibraryItemId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mLibraryItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mLibraryItemId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mLibraryItemId' or migrate using RealmObjectSchema.setNullable().");
        }
        // The column info is returned only after every check has passed.
        return columnInfo;
    }

    /**
     * The table name used throughout this class is always "class_" followed by the model name.
     */
    public static String getTableName() {
        return "class_QuizAnswerDB";
    }

    /**
     * The shared list is returned without copying. It is unmodifiable, so callers cannot change
     * it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed QuizAnswerDB from a JSONObject. Only keys present in the JSON
     * are written, so absent keys keep the row's current values (or the defaults on a new row).
     */
    @SuppressWarnings("cast")
    public static QuizAnswerDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        QuizAnswerDB obj = null;
        // In update mode, an existing row with the same mId is reused. A null or missing mId
        // leaves rowIndex at NO_MATCH, and a new object is created.
        if (update) {
            Table table = realm.getTable(QuizAnswerDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = io.realm.internal.Table.NO_MATCH;
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            // The existing row is wrapped in a fresh proxy, and its Realm and row are attached
            // before any setter runs.
            if (rowIndex != io.realm.internal.Table.NO_MATCH) {
                obj = new io.realm.QuizAnswerDBRealmProxy(realm.schema.getColumnInfo(QuizAnswerDB.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // A new object is created when there is no update or no matching row. If the JSON has a
        // non-null mId, that value becomes the primary key; if mId is absent, the object is
        // created without one.
        if (obj == null) {
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (io.realm.QuizAnswerDBRealmProxy) realm.createObject(QuizAnswerDB.class, null);
                } else {
                    obj = (io.realm.QuizAnswerDBRealmProxy) realm.createObject(QuizAnswerDB.class, json.getLong("mId"));
                }
            } else {
                obj = (io.realm.QuizAnswerDBRealmProxy) realm.createObject(QuizAnswerDB.class);
            }
        }
        // mId is written again even on an existing row, with the same value that was looked up. A
        // JSON null here throws, because the field is a primitive long.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        // For text, a JSON null clears the column, while a missing key leaves it as it was.
        if (json.has("mText")) {
            if (json.isNull("mText")) {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mText(null);
            } else {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mText((String) json.getString("mText"));
            }
        }
        if (json.has("mChoiceDBs")) {
            if (json.isNull("mChoiceDBs")) {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mChoiceDBs(null);
            } else {
                ((QuizAnswerDBRealmProxyInterface) obj).realmGet$mChoiceDBs().clear();
                // The existing list is emptied first, so the JSON array replaces the list. An
                // empty array therefore leaves the list empty.
                JSONArray array = json.getJSONArray("mChoiceDBs");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object. It is created, or updated when
                    // update is true, as a RealmString and then appended in array order.
                    com.edmodo.androidlibrary.datastructure.realm.RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((QuizAnswerDBRealmProxyInterface) obj).realmGet$mChoiceDBs().add(item);
                }
            }
        }
        // For each primitive field, an explicit JSON null throws IllegalArgumentException, and a
        // missing key leaves the value unchanged.
        if (json.has("mIsCorrect")) {
            if (json.isNull("mIsCorrect")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mIsCorrect' to null.");
            } else {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mIsCorrect((boolean) json.getBoolean("mIsCorrect"));
            }
        }
        if (json.has("mPoints")) {
            if (json.isNull("mPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mPoints' to null.");
            } else {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mPoints((int) json.getInt("mPoints"));
            }
        }
        if (json.has("mPointsTotal")) {
            if (json.isNull("mPointsTotal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mPointsTotal' to null.");
            } else {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mPointsTotal((int) json.getInt("mPointsTotal"));
            }
        }
        if (json.has("mLibraryItemId")) {
            if (json.isNull("mLibraryItemId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mLibraryItemId' to null.");
            } else {
                ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mLibraryItemId((long) json.getLong("mLibraryItemId"));
            }
        }
        // The returned object is managed, whether it was newly created or wraps an existing row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created managed QuizAnswerDB. Unlike the
     * JSONObject variant, it never looks up an existing row.
     */
    @SuppressWarnings("cast")
    public static QuizAnswerDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created without a primary-key value, and the mId read from the stream is
        // set afterwards through the setter.
        QuizAnswerDB obj = realm.createObject(QuizAnswerDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // The null token is consumed before the throw, so the reader is not left on the
                // null value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mText")) {
                // A null text consumes the token and stores null in the nullable column.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mText(null);
                } else {
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mText((String) reader.nextString());
                }
            } else if (name.equals("mChoiceDBs")) {
                // A null list consumes the token and empties the link list through the setter.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mChoiceDBs(null);
                } else {
                    // Each nested element is read by the RealmString stream reader, which consumes
                    // exactly one value and leaves the reader on the next element or on the array
                    // end.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Elements are appended in stream order. A list that already holds items
                        // is not cleared first.
                        com.edmodo.androidlibrary.datastructure.realm.RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((QuizAnswerDBRealmProxyInterface) obj).realmGet$mChoiceDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mIsCorrect")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mIsCorrect' to null.");
                } else {
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mIsCorrect((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mPoints' to null.");
                } else {
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mPoints((int) reader.nextInt());
                }
            } else if (name.equals("mPointsTotal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mPointsTotal' to null.");
                } else {
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mPointsTotal((int) reader.nextInt());
                }
            } else if (name.equals("mLibraryItemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mLibraryItemId' to null.");
                } else {
                    ((QuizAnswerDBRealmProxyInterface) obj).realmSet$mLibraryItemId((long) reader.nextLong());
                }
            } else {
                // Unknown field names are skipped together with their value, so extra JSON keys do
                // not cause an error.
                reader.skipValue();
            }
        }
        // Closes the object that beginObject opened. This must match, or the reader stays inside
        // the object.
        reader.endObject();
        return obj;
    }

    /**
     * Makes a given object managed in this Realm. It returns the object unchanged when it already
     * belongs to a Realm with the same path, updates an existing row by mId when update is true
     * and a match exists, and otherwise copies the object into a new row.
     */
    public static QuizAnswerDB copyOrUpdate(Realm realm, QuizAnswerDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed by a Realm on another thread is rejected before any of its fields are
        // read.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The Realms are compared by file path, not by instance, so a proxy from another instance
        // of the same file on this thread is returned as it is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to their managed results, so an object reached twice in
        // one graph is written only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (QuizAnswerDB) cachedRealmObject;
        } else {
            QuizAnswerDB realmObject = null;
            boolean canUpdate = update;
            // Update mode looks up the row by the object's mId. The proxy for a found row goes
            // into the cache before update runs, so a loop back to this object reuses it.
            if (canUpdate) {
                Table table = realm.getTable(QuizAnswerDB.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = table.findFirstLong(pkColumnIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
                if (rowIndex != io.realm.internal.Table.NO_MATCH) {
                    realmObject = new io.realm.QuizAnswerDBRealmProxy(realm.schema.getColumnInfo(QuizAnswerDB.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // When no row matches, the method falls back to copying, which creates a new
                    // row with this mId.
                    canUpdate = false;
                }
            }
            // At this point, canUpdate is true only if a matching row was found.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed row from a plain object and copies every field into it. The update
     * flag is passed on to the RealmString children.
     */
    public static QuizAnswerDB copy(Realm realm, QuizAnswerDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (QuizAnswerDB) cachedRealmObject;
        } else {
            // The row is created with the primary key at once. If a row with this mId already
            // exists, creating it is expected to fail.
            QuizAnswerDB realmObject = realm.createObject(QuizAnswerDB.class, ((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mId());
            // The result is cached before the children are copied, so a reference back to this
            // object returns the new row instead of recursing again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mId(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mId());
            ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mText(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mText());

            // A null source list leaves the new row's list empty. Otherwise, elements are appended
            // in their source order.
            RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsList = ((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mChoiceDBs();
            if (mChoiceDBsList != null) {
                RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsRealmList = ((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mChoiceDBs();
                for (int i = 0; i < mChoiceDBsList.size(); i++) {
                    com.edmodo.androidlibrary.datastructure.realm.RealmString mChoiceDBsItem = mChoiceDBsList.get(i);
                    // An element already copied during this call is reused from the cache instead
                    // of being copied again.
                    com.edmodo.androidlibrary.datastructure.realm.RealmString cachemChoiceDBs = (com.edmodo.androidlibrary.datastructure.realm.RealmString) cache.get(mChoiceDBsItem);
                    if (cachemChoiceDBs != null) {
                        mChoiceDBsRealmList.add(cachemChoiceDBs);
                    } else {
                        // An element not yet cached is copied or updated through
                        // RealmStringRealmProxy, which also records it in the shared cache.
                        mChoiceDBsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, mChoiceDBsList.get(i), update, cache));
                    }
                }
            }

            ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mIsCorrect(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mIsCorrect());
            ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mPoints(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mPoints());
            ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mPointsTotal(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mPointsTotal());
            ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mLibraryItemId(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mLibraryItemId());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native calls, without creating a managed
     * proxy, and returns its row index. An object already managed by a Realm with the same path
     * only reports its existing row.
     */
    public static long insert(Realm realm, QuizAnswerDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizAnswerDB.class);
        // The native table pointer is fetched once and reused by every native call below.
        long tableNativePtr = table.getNativeTablePointer();
        QuizAnswerDBColumnInfo columnInfo = (QuizAnswerDBColumnInfo) realm.schema.getColumnInfo(QuizAnswerDB.class);
        long rowIndex = io.realm.internal.Table.NO_MATCH;
        long pkColumnIndex = table.getPrimaryKey();
        Long primaryKeyValue = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId();
        // mId is a primitive long, so boxing it always gives a non-null key, and the lookup by key
        // always runs.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
        }
        // A new row is added only when no row holds this mId.
        if (rowIndex == io.realm.internal.Table.NO_MATCH) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            // An existing row with the same mId makes the insert throw instead of overwriting that
            // row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the list is written, so a RealmString graph that leads
        // back here links to this row.
        cache.put(object, rowIndex);
        // A null text is skipped, so the new row keeps the column's initial content.
        String realmGet$mText = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mText();
        if (realmGet$mText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
        }

        // Each list element is linked by row index. Elements already in the cache reuse their row,
        // and the rest are inserted through RealmStringRealmProxy.insert.
        RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsList = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mChoiceDBs();
        if (mChoiceDBsList != null) {
            // A native handle to this row's link list. It is released only after all elements have
            // been added.
            long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
            for (com.edmodo.androidlibrary.datastructure.realm.RealmString mChoiceDBsItem : mChoiceDBsList) {
                Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                if (cacheItemIndexmChoiceDBs == null) {
                    cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insert(realm, mChoiceDBsItem, cache);
                }
                LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
            }
            // Releases the native link-view handle obtained above. It is closed only when it was
            // opened, that is, when the list was non-null.
            LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
        }

        // Primitive fields are written last, and unconditionally, since they cannot be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsCorrectIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mIsCorrect());
        Table.nativeSetLong(tableNativePtr, columnInfo.mPointsIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.mPointsTotalIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPointsTotal());
        Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mLibraryItemId());
        return rowIndex;
    }

    /**
     * Batch form of insert for an iterator of QuizAnswerDB objects. It fetches the table, pointer
     * and column info once for all objects, and it returns nothing, because row indices are left
     * in the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        long rowIndex;
        Table table = realm.getTable(QuizAnswerDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizAnswerDBColumnInfo columnInfo = (QuizAnswerDBColumnInfo) realm.schema.getColumnInfo(QuizAnswerDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        QuizAnswerDB object = null;
        while (objects.hasNext()) {
            object = (QuizAnswerDB) objects.next();
            // Objects already in the cache, from this batch or from an earlier linked insert, are
            // skipped. Each object is therefore written at most once per cache.
            if(!cache.containsKey(object)) {
                // A managed object from a Realm with the same path only records its existing row,
                // and the loop moves on.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                rowIndex = io.realm.internal.Table.NO_MATCH;
                Long primaryKeyValue = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
                }
                // As in the single insert, a new row is added for an unseen mId, and an existing
                // mId throws.
                if (rowIndex == io.realm.internal.Table.NO_MATCH) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
                    }
                } else {
                    // The throw ends the whole batch. Objects written earlier in this loop stay in
                    // the table.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$mText = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mText();
                if (realmGet$mText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
                }

                RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsList = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mChoiceDBs();
                if (mChoiceDBsList != null) {
                    long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
                    for (com.edmodo.androidlibrary.datastructure.realm.RealmString mChoiceDBsItem : mChoiceDBsList) {
                        Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                        if (cacheItemIndexmChoiceDBs == null) {
                            cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insert(realm, mChoiceDBsItem, cache);
                        }
                        LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
                    }
                    LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsCorrectIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mIsCorrect());
                Table.nativeSetLong(tableNativePtr, columnInfo.mPointsIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.mPointsTotalIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPointsTotal());
                Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mLibraryItemId());
            }
        }
    }

    /**
     * Like insert, but an existing row with the same mId is overwritten instead of causing an
     * error, and every column is rewritten, including null text and an empty list.
     */
    public static long insertOrUpdate(Realm realm, QuizAnswerDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizAnswerDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizAnswerDBColumnInfo columnInfo = (QuizAnswerDBColumnInfo) realm.schema.getColumnInfo(QuizAnswerDB.class);
        long rowIndex = io.realm.internal.Table.NO_MATCH;
        long pkColumnIndex = table.getPrimaryKey();
        Long primaryKeyValue = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
        }
        // No else branch here, because a found rowIndex is reused and overwritten.
        if (rowIndex == io.realm.internal.Table.NO_MATCH) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        // Caching happens before the children are written, for the same loop reason as in insert.
        cache.put(object, rowIndex);
        String realmGet$mText = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mText();
        if (realmGet$mText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
        } else {
            // Null text is written explicitly so that an existing row does not keep its old text.
            Table.nativeSetNull(tableNativePtr, columnInfo.mTextIndex, rowIndex);
        }

        // The link-list handle is opened whether or not the source list is null, because the list
        // has to be cleared in either case.
        long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
        // Clearing first makes the source list replace the stored links instead of appending to
        // them. A null source list leaves the stored list empty.
        LinkView.nativeClear(mChoiceDBsNativeLinkViewPtr);
        RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsList = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mChoiceDBs();
        if (mChoiceDBsList != null) {
            for (com.edmodo.androidlibrary.datastructure.realm.RealmString mChoiceDBsItem : mChoiceDBsList) {
                Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                if (cacheItemIndexmChoiceDBs == null) {
                    // Child strings are inserted or updated rather than only inserted, so an
                    // existing RealmString row is not treated as a duplicate.
                    cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insertOrUpdate(realm, mChoiceDBsItem, cache);
                }
                LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
            }
        }
        // Always closed here, matching the unconditional open above.
        LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsCorrectIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mIsCorrect());
        Table.nativeSetLong(tableNativePtr, columnInfo.mPointsIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.mPointsTotalIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPointsTotal());
        Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mLibraryItemId());
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Each object not already cached gets a new or overwritten row,
     * and the row indices are left in the cache instead of being returned.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        long rowIndex;
        Table table = realm.getTable(QuizAnswerDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizAnswerDBColumnInfo columnInfo = (QuizAnswerDBColumnInfo) realm.schema.getColumnInfo(QuizAnswerDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        QuizAnswerDB object = null;
        while (objects.hasNext()) {
            object = (QuizAnswerDB) objects.next();
            // The cache check runs first, so an object linked earlier, or appearing twice in the
            // iterator, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                rowIndex = io.realm.internal.Table.NO_MATCH;
                Long primaryKeyValue = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == io.realm.internal.Table.NO_MATCH) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mId());
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$mText = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mText();
                if (realmGet$mText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTextIndex, rowIndex);
                }

                // As in the single form, the stored list is cleared and then rebuilt from the
                // source list for each object.
                long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
                LinkView.nativeClear(mChoiceDBsNativeLinkViewPtr);
                RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsList = ((QuizAnswerDBRealmProxyInterface) object).realmGet$mChoiceDBs();
                if (mChoiceDBsList != null) {
                    for (com.edmodo.androidlibrary.datastructure.realm.RealmString mChoiceDBsItem : mChoiceDBsList) {
                        Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                        if (cacheItemIndexmChoiceDBs == null) {
                            cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insertOrUpdate(realm, mChoiceDBsItem, cache);
                        }
                        LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
                    }
                }
                LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mIsCorrectIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mIsCorrect());
                Table.nativeSetLong(tableNativePtr, columnInfo.mPointsIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.mPointsTotalIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mPointsTotal());
                Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizAnswerDBRealmProxyInterface) object).realmGet$mLibraryItemId());
            }
        }
    }

    /**
     * Builds a plain, unmanaged copy of a managed object, following links only up to maxDepth. The
     * cache maps each managed object to its copy and to the smallest depth at which it was
     * reached.
     */
    public static QuizAnswerDB createDetachedCopy(QuizAnswerDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null object, the result is null. This is how over-deep
        // list elements end up as null entries.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        QuizAnswerDB unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // A copy already made at the same depth or a shallower one is reused as it is.
            // Reaching it now at a shallower depth means it can hold more levels, so it is
            // refilled below, and its depth is lowered. For example, a copy first reached at depth
            // 2 and then at depth 1 is refilled from depth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (QuizAnswerDB)cachedObject.object;
            }
            // The cached instance is reused and overwritten, so references already handed out see
            // the deeper copy.
            unmanagedObject = (QuizAnswerDB)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new QuizAnswerDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mId(((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mId());
        ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mText(((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mText());
        // At the last allowed depth, the list is set to null instead of being followed. For
        // example, with maxDepth 0, only mId, mText and the primitive fields are copied.
        if (currentDepth == maxDepth) {
            ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mChoiceDBs(null);
        } else {
            RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> managedmChoiceDBsList = ((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mChoiceDBs();
            RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> unmanagedmChoiceDBsList = new RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString>();
            ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mChoiceDBs(unmanagedmChoiceDBsList);
            // Elements are copied at one level deeper. With maxDepth 1, the RealmString items are
            // copied at depth 1, and their own links are cut off there.
            int nextDepth = currentDepth + 1;
            int size = managedmChoiceDBsList.size();
            for (int i = 0; i < size; i++) {
                // Each element is detached through the same shared cache, so a string reached
                // twice becomes the same plain instance.
                com.edmodo.androidlibrary.datastructure.realm.RealmString item = RealmStringRealmProxy.createDetachedCopy(managedmChoiceDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmChoiceDBsList.add(item);
            }
        }
        ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mIsCorrect(((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mIsCorrect());
        ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mPoints(((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mPoints());
        ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mPointsTotal(((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mPointsTotal());
        ((QuizAnswerDBRealmProxyInterface) unmanagedObject).realmSet$mLibraryItemId(((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mLibraryItemId());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed row from newObject except mId, which already
     * matched during the lookup in copyOrUpdate.
     */
    static QuizAnswerDB update(Realm realm, QuizAnswerDB realmObject, QuizAnswerDB newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mText(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mText());
        RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsList = ((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mChoiceDBs();
        RealmList<com.edmodo.androidlibrary.datastructure.realm.RealmString> mChoiceDBsRealmList = ((QuizAnswerDBRealmProxyInterface) realmObject).realmGet$mChoiceDBs();
        // The stored list is cleared first, so it ends up equal to the new list. A null new list
        // leaves it empty.
        mChoiceDBsRealmList.clear();
        if (mChoiceDBsList != null) {
            for (int i = 0; i < mChoiceDBsList.size(); i++) {
                com.edmodo.androidlibrary.datastructure.realm.RealmString mChoiceDBsItem = mChoiceDBsList.get(i);
                com.edmodo.androidlibrary.datastructure.realm.RealmString cachemChoiceDBs = (com.edmodo.androidlibrary.datastructure.realm.RealmString) cache.get(mChoiceDBsItem);
                if (cachemChoiceDBs != null) {
                    mChoiceDBsRealmList.add(cachemChoiceDBs);
                } else {
                    // Child strings are always passed update=true here, whatever flag the outer
                    // call used.
                    mChoiceDBsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, mChoiceDBsList.get(i), true, cache));
                }
            }
        }
        ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mIsCorrect(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mIsCorrect());
        ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mPoints(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mPoints());
        ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mPointsTotal(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mPointsTotal());
        ((QuizAnswerDBRealmProxyInterface) realmObject).realmSet$mLibraryItemId(((QuizAnswerDBRealmProxyInterface) newObject).realmGet$mLibraryItemId());
        return realmObject;
    }

    /**
     * A proxy whose Realm or row is no longer valid prints "Invalid object" instead of reading
     * from its row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("QuizAnswerDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mText:");
        stringBuilder.append(realmGet$mText() != null ? realmGet$mText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mChoiceDBs:");
        // The list is printed only by element count, for example "RealmList<RealmString>[3]" for
        // three linked strings, and no element is read.
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$mChoiceDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsCorrect:");
        stringBuilder.append(realmGet$mIsCorrect());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPoints:");
        stringBuilder.append(realmGet$mPoints());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mPointsTotal:");
        stringBuilder.append(realmGet$mPointsTotal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLibraryItemId:");
        stringBuilder.append(realmGet$mLibraryItemId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash depends on where the row lives (Realm path, table name and row index) and not on
     * field values. It is consistent with equals below.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. For index 5 the term is 5; for index 2^32 + 3, the
        // XOR with its upper half gives 2^32 + 2, which narrows to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index in the same table of the same
     * Realm file. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared instead of instanceof, so a plain QuizAnswerDB is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        QuizAnswerDBRealmProxy aQuizAnswerDB = (QuizAnswerDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aQuizAnswerDB.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aQuizAnswerDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compares the row positions last, after the cheaper path and table checks have matched.
        if (proxyState.getRow$realm().getIndex() != aQuizAnswerDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
