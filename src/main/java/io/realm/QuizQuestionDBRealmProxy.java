/*
 * Maps the QuizQuestionDB model onto the Realm table "class_QuizQuestionDB", which has seven
 * columns: an integer primary key mId, an int question type, two nullable strings, two link lists
 * (to RealmString and QuizAnswerDB rows) and a long library item id. A proxy instance reads and
 * writes one bound row through its ProxyState and finds column positions in a
 * QuizQuestionDBColumnInfo, which validateTable builds once per schema. Static methods create the
 * table (initTable), check an existing file against the expected layout (validateTable), and bring
 * data in from JSON objects, JSON streams, unmanaged objects (copyOrUpdate, copy, update) or
 * direct native row writes (insert, insertOrUpdate). createDetachedCopy works in the other
 * direction and builds unmanaged copies down to a depth limit. Linked elements are handed to
 * RealmStringRealmProxy and QuizAnswerDBRealmProxy, and the same cache map is passed along so that
 * a source object reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizAnswerDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizQuestionDB;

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
 * Subclass of the model whose accessors read the bound row instead of plain Java fields. A proxy
 * built with the constructor is not usable until its ProxyState has been given a Realm and a row,
 * which createOrUpdateUsingJsonObject and copyOrUpdate do right after construction.
 */
@SuppressWarnings("all")
public class QuizQuestionDBRealmProxy extends QuizQuestionDB
    implements RealmObjectProxy, QuizQuestionDBRealmProxyInterface {

    /**
     * Holds the column index of each of the seven fields for one table. Each index is looked up by
     * field name, so the accessors still address the right columns if the file's physical column
     * order differs from the order initTable adds them in.
     */
    static final class QuizQuestionDBColumnInfo extends io.realm.internal.ColumnInfo {

        public final long mIdIndex;
        public final long mQuestionTypeIndex;
        public final long mTextIndex;
        public final long mInstructionsIndex;
        public final long mChoiceDBsIndex;
        public final long mAnswerDBsIndex;
        public final long mLibraryItemIdIndex;

        QuizQuestionDBColumnInfo(String path, Table table) {
            // The capacity of seven matches the field count. The name-to-index map passed to
            // setIndicesMap lets code that works with field names reach the same columns as the
            // typed index fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.mIdIndex = getValidColumnIndex(path, table, "QuizQuestionDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mQuestionTypeIndex = getValidColumnIndex(path, table, "QuizQuestionDB", "mQuestionType");
            indicesMap.put("mQuestionType", this.mQuestionTypeIndex);

            this.mTextIndex = getValidColumnIndex(path, table, "QuizQuestionDB", "mText");
            indicesMap.put("mText", this.mTextIndex);

            this.mInstructionsIndex = getValidColumnIndex(path, table, "QuizQuestionDB", "mInstructions");
            indicesMap.put("mInstructions", this.mInstructionsIndex);

            this.mChoiceDBsIndex = getValidColumnIndex(path, table, "QuizQuestionDB", "mChoiceDBs");
            indicesMap.put("mChoiceDBs", this.mChoiceDBsIndex);

            this.mAnswerDBsIndex = getValidColumnIndex(path, table, "QuizQuestionDB", "mAnswerDBs");
            indicesMap.put("mAnswerDBs", this.mAnswerDBsIndex);

            this.mLibraryItemIdIndex = getValidColumnIndex(path, table, "QuizQuestionDB", "mLibraryItemId");
            indicesMap.put("mLibraryItemId", this.mLibraryItemIdIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast once in the constructor and shared by every accessor call on this proxy. It must
     * describe the table the bound row belongs to, or the indices point at the wrong columns.
     */
    private final QuizQuestionDBColumnInfo columnInfo;
    private final ProxyState proxyState;
    /**
     * Lazily built wrappers around the row's link lists. After the first get, later gets return
     * the same RealmList instance instead of wrapping the LinkView again.
     */
    private RealmList<RealmString> mChoiceDBsRealmList;
    private RealmList<QuizAnswerDB> mAnswerDBsRealmList;
    /**
     * Listed in the same order that initTable adds the columns. The list is wrapped unmodifiable
     * because getFieldNames returns this shared instance to callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mQuestionType");
        fieldNames.add("mText");
        fieldNames.add("mInstructions");
        fieldNames.add("mChoiceDBs");
        fieldNames.add("mAnswerDBs");
        fieldNames.add("mLibraryItemId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Throws ClassCastException unless the argument is a QuizQuestionDBColumnInfo. The ProxyState
     * starts with no Realm and no row, so the caller must bind both before calling any accessor.
     */
    QuizQuestionDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (QuizQuestionDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState(QuizQuestionDB.class, this);
    }

    @Override
    public long realmGet$mId() {
        // Every accessor first checks that the owning Realm is still usable and only then touches
        // the row, so a closed Realm fails at this point rather than inside the row call.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    @Override
    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, value);
    }

    @Override
    public int realmGet$mQuestionType() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is an INTEGER, which is stored as a long, so the value is narrowed to int.
        // Values written through the setter come from an int and therefore read back exactly.
        return (int) proxyState.getRow$realm().getLong(columnInfo.mQuestionTypeIndex);
    }

    @Override
    public void realmSet$mQuestionType(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mQuestionTypeIndex, (long) value);
    }

    @Override
    public String realmGet$mText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mTextIndex);
    }

    @Override
    public void realmSet$mText(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Both string columns are created nullable in initTable, so a null argument clears the
        // cell rather than storing a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mTextIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mTextIndex, value);
    }

    @Override
    public String realmGet$mInstructions() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mInstructionsIndex);
    }

    @Override
    public void realmSet$mInstructions(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mInstructionsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mInstructionsIndex, value);
    }

    @Override
    public RealmList<RealmString> realmGet$mChoiceDBs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mChoiceDBsRealmList != null) {
            return mChoiceDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mChoiceDBsIndex);
            mChoiceDBsRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return mChoiceDBsRealmList;
        }
    }

    @Override
    public void realmSet$mChoiceDBs(RealmList<RealmString> value) {
        proxyState.getRealm$realm().checkIfValid();
        // The existing links are cleared before anything is checked, so a null argument leaves the
        // list empty. If an element fails a check partway through, the elements added before it
        // stay in the list.
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mChoiceDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // Only managed, valid objects can be linked, because each link is stored as the
            // element's row index in its own table.
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // This compares Realm instances by identity, not by file path. An element managed by
            // another Realm instance is therefore rejected even if it uses the same file.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row index to the link view. The order of the argument is kept,
            // and a repeated element adds a repeated link.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public RealmList<QuizAnswerDB> realmGet$mAnswerDBs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mAnswerDBsRealmList != null) {
            return mAnswerDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mAnswerDBsIndex);
            mAnswerDBsRealmList = new RealmList<QuizAnswerDB>(QuizAnswerDB.class, linkView, proxyState.getRealm$realm());
            return mAnswerDBsRealmList;
        }
    }

    @Override
    public void realmSet$mAnswerDBs(RealmList<QuizAnswerDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        // Same clear-then-validate-then-append sequence as the choices setter, here applied to the
        // answers link column.
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mAnswerDBsIndex);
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
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public long realmGet$mLibraryItemId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.mLibraryItemIdIndex);
    }

    @Override
    public void realmSet$mLibraryItemId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mLibraryItemIdIndex, value);
    }

    /**
     * Creates the table only when it is missing. It adds the columns in FIELD_NAMES order, creates
     * each link target table first because addColumnLink needs the target table to exist, then
     * indexes mId and makes it the primary key. An existing table is returned unchanged and
     * unchecked; validateTable does the checking.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_QuizQuestionDB")) {
            Table table = transaction.getTable("class_QuizQuestionDB");
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            table.addColumn(RealmFieldType.INTEGER, "mQuestionType", false);
            table.addColumn(RealmFieldType.STRING, "mText", true);
            table.addColumn(RealmFieldType.STRING, "mInstructions", true);
            // Recursion into the linked class's initTable ensures that class_RealmString exists
            // before the link column that points to it is added.
            if (!transaction.hasTable("class_RealmString")) {
                RealmStringRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mChoiceDBs", transaction.getTable("class_RealmString"));
            if (!transaction.hasTable("class_QuizAnswerDB")) {
                QuizAnswerDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mAnswerDBs", transaction.getTable("class_QuizAnswerDB"));
            table.addColumn(RealmFieldType.INTEGER, "mLibraryItemId", false);
            // The search index on mId is added before mId is set as the primary key, and
            // validateTable later requires both.
            table.addSearchIndex(table.getColumnIndex("mId"));
            table.setPrimaryKey("mId");
            return table;
        }
        return transaction.getTable("class_QuizQuestionDB");
    }

    /**
     * Checks an existing file against the layout this proxy expects and stops at the first
     * mismatch. The table must exist and have exactly seven columns. Then, for each field, the
     * column must exist with the right type and nullability, and each link column must point to a
     * table with the same schema. On success it returns the column info that the proxies use.
     */
    public static QuizQuestionDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_QuizQuestionDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'QuizQuestionDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_QuizQuestionDB");
        // The count must be exactly seven, so a table with extra columns is rejected here just as
        // one with missing columns is.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from columns 0 to 6. The loop bound is safe because the check
        // above has already confirmed there are exactly seven columns.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks need
        // each field's index.
        final QuizQuestionDBColumnInfo columnInfo = new QuizQuestionDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // This throws IllegalStateException instead of a migration exception. It happens only when
        // the mId column allows nulls and at least one row actually holds a null; findFirstNull
        // returns -1 when no such row exists.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // The primary key must be the mId column itself, compared by column index, and not merely
        // some primary key.
        if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mQuestionType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mQuestionType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mQuestionType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mQuestionType' in existing Realm file.");
        }
        // mQuestionType holds a primitive int, so its column must not allow nulls; mLibraryItemId
        // has the same rule further down.
        if (table.isColumnNullable(columnInfo.mQuestionTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mQuestionType' does support null values in the existing Realm file. Use corresponding boxed type for field 'mQuestionType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mText")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mText' in existing Realm file.");
        }
        // The opposite rule applies to the String fields: their columns must be nullable, matching
        // what initTable creates and what the setters rely on when they store null.
        if (!table.isColumnNullable(columnInfo.mTextIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mText' is required. Either set @Required to field 'mText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mInstructions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mInstructions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mInstructions") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mInstructions' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mInstructionsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mInstructions' is required. Either set @Required to field 'mInstructions' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mChoiceDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mChoiceDBs'");
        }
        if (columnTypes.get("mChoiceDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmString' for field 'mChoiceDBs'");
        }
        // The link target table must exist before its schema can be compared with the table the
        // mChoiceDBs column links to.
        if (!transaction.hasTable("class_RealmString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmString' for field 'mChoiceDBs'");
        }
        Table table_1 = transaction.getTable("class_RealmString");
        // Compares the schema of the table the mChoiceDBs column actually links to with
        // class_RealmString, so a link column pointing at a table with a different layout is
        // rejected.
        if (!table.getLinkTarget(columnInfo.mChoiceDBsIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mChoiceDBs': '" + table.getLinkTarget(columnInfo.mChoiceDBsIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("mAnswerDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAnswerDBs'");
        }
        if (columnTypes.get("mAnswerDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'QuizAnswerDB' for field 'mAnswerDBs'");
        }
        // The same existence and schema checks are repeated for the answers link column and
        // class_QuizAnswerDB.
        if (!transaction.hasTable("class_QuizAnswerDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_QuizAnswerDB' for field 'mAnswerDBs'");
        }
        Table table_2 = transaction.getTable("class_QuizAnswerDB");
        if (!table.getLinkTarget(columnInfo.mAnswerDBsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mAnswerDBs': '" + table.getLinkTarget(columnInfo.mAnswerDBsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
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
        // The returned info is only reached when all seven fields have passed, so its indices are
        // known to match the expected types.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_QuizQuestionDB";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed object from a JSONObject. With update set, it looks for an
     * existing row whose mId equals the JSON mId and binds a new proxy to that row; otherwise it
     * creates a row. It then writes only the keys present in the JSON, so absent keys keep their
     * stored values. For example, with update true, {"mId":5,"mText":null} and an existing row 5,
     * only mId and mText are written.
     */
    @SuppressWarnings("cast")
    public static QuizQuestionDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        QuizQuestionDB obj = null;
        if (update) {
            Table table = realm.getTable(QuizQuestionDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is also true when the key is missing, so JSON without mId never
            // matches an existing row.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            // Binding a fresh proxy to the found row is enough to make obj managed; no row is
            // created on this path.
            if (rowIndex != -1L) {
                obj = new QuizQuestionDBRealmProxy(realm.schema.getColumnInfo(QuizQuestionDB.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        if (obj == null) {
            // Chooses the createObject form by whether mId is in the JSON; when it is, the JSON
            // value becomes the new row's primary key.
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (QuizQuestionDBRealmProxy) realm.createObject(QuizQuestionDB.class, null);
                } else {
                    obj = (QuizQuestionDBRealmProxy) realm.createObject(QuizQuestionDB.class, json.getLong("mId"));
                }
            } else {
                obj = (QuizQuestionDBRealmProxy) realm.createObject(QuizQuestionDB.class);
            }
        }
        // mId is written again even after lookup or creation, where it already holds the same
        // value, so this does not move the object to another key.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        // Primitive fields reject an explicit JSON null with IllegalArgumentException, while a
        // missing key just leaves the field as it is.
        if (json.has("mQuestionType")) {
            if (json.isNull("mQuestionType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mQuestionType' to null.");
            } else {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mQuestionType((int) json.getInt("mQuestionType"));
            }
        }
        if (json.has("mText")) {
            if (json.isNull("mText")) {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mText(null);
            } else {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mText((String) json.getString("mText"));
            }
        }
        if (json.has("mInstructions")) {
            if (json.isNull("mInstructions")) {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mInstructions(null);
            } else {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mInstructions((String) json.getString("mInstructions"));
            }
        }
        // An explicit null or an array replaces the list rather than merging into it: the list is
        // cleared, then each array element is converted by the linked class's own method using the
        // same update flag.
        if (json.has("mChoiceDBs")) {
            if (json.isNull("mChoiceDBs")) {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mChoiceDBs(null);
            } else {
                ((QuizQuestionDBRealmProxyInterface) obj).realmGet$mChoiceDBs().clear();
                // getJSONArray and getJSONObject throw JSONException if the value is not an array
                // or an element is not an object, so a mistyped list aborts the whole call.
                JSONArray array = json.getJSONArray("mChoiceDBs");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((QuizQuestionDBRealmProxyInterface) obj).realmGet$mChoiceDBs().add(item);
                }
            }
        }
        if (json.has("mAnswerDBs")) {
            if (json.isNull("mAnswerDBs")) {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mAnswerDBs(null);
            } else {
                ((QuizQuestionDBRealmProxyInterface) obj).realmGet$mAnswerDBs().clear();
                JSONArray array = json.getJSONArray("mAnswerDBs");
                for (int i = 0; i < array.length(); i++) {
                    QuizAnswerDB item = QuizAnswerDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((QuizQuestionDBRealmProxyInterface) obj).realmGet$mAnswerDBs().add(item);
                }
            }
        }
        if (json.has("mLibraryItemId")) {
            if (json.isNull("mLibraryItemId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mLibraryItemId' to null.");
            } else {
                ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mLibraryItemId((long) json.getLong("mLibraryItemId"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object without a primary key argument and never looks up an existing
     * row. It then reads the names in whatever order the stream gives them and sets each known
     * field. Unknown names are skipped, and a null for mId, mQuestionType or mLibraryItemId
     * throws.
     */
    public static QuizQuestionDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        QuizQuestionDB obj = realm.createObject(QuizQuestionDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // The null token is consumed before the exception is thrown, so the reader has
                // moved past the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mQuestionType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mQuestionType' to null.");
                } else {
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mQuestionType((int) reader.nextInt());
                }
            } else if (name.equals("mText")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mText(null);
                } else {
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mText((String) reader.nextString());
                }
            } else if (name.equals("mInstructions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mInstructions(null);
                } else {
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mInstructions((String) reader.nextString());
                }
            } else if (name.equals("mChoiceDBs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mChoiceDBs(null);
                } else {
                    // The object was just created, so the list is filled by appending. Each nested
                    // call consumes exactly one JSON object from the array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((QuizQuestionDBRealmProxyInterface) obj).realmGet$mChoiceDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mAnswerDBs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mAnswerDBs(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        QuizAnswerDB item = QuizAnswerDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((QuizQuestionDBRealmProxyInterface) obj).realmGet$mAnswerDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mLibraryItemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mLibraryItemId' to null.");
                } else {
                    ((QuizQuestionDBRealmProxyInterface) obj).realmSet$mLibraryItemId((long) reader.nextLong());
                }
            } else {
                // Skipping the unknown value keeps the reader aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so a caller reading an enclosing array can continue with the
        // next element.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed object for the given one. It rejects objects owned by a Realm on another
     * thread and returns an object already managed by a Realm with the same path as it is. It
     * reuses a cached result, and with update set it looks up mId and overwrites the row it finds.
     * Otherwise it copies into a new row. For example, with update true and no row for mId 7,
     * canUpdate becomes false and copy runs.
     */
    public static QuizQuestionDB copyOrUpdate(Realm realm, QuizQuestionDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The match is on file path, so an object managed by a different Realm instance on the
        // same thread and the same file is returned without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Keyed by the source object, so an object reached several times in one object graph maps
        // to a single managed row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (QuizQuestionDB) cachedRealmObject;
        } else {
            QuizQuestionDB realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(QuizQuestionDB.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The source's mId is read through the interface, so the lookup works for both
                // unmanaged objects and proxies from other files.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId());
                if (rowIndex != -1L) {
                    realmObject = new QuizQuestionDBRealmProxy(realm.schema.getColumnInfo(QuizQuestionDB.class));
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // Cached before update runs, so any link back to this object found during the
                    // list updates resolves to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row has this key, so the update path cannot run and the object is copied
                    // into a new row instead.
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
     * Creates a row keyed by the source's mId and caches it before copying any links, so a
     * reference cycle back to this object ends at the new row. Scalar fields are copied directly.
     * Each list element is reused from the cache or passed to the linked class's copyOrUpdate with
     * the caller's update flag.
     */
    public static QuizQuestionDB copy(Realm realm, QuizQuestionDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (QuizQuestionDB) cachedRealmObject;
        } else {
            // createObject is given the primary key, so the row has its key from the moment it is
            // created; the setter that follows writes the same value.
            QuizQuestionDB realmObject = realm.createObject(QuizQuestionDB.class, ((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mId());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mId(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mId());
            ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mQuestionType(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mQuestionType());
            ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mText(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mText());
            ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mInstructions(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mInstructions());
            RealmList<RealmString> mChoiceDBsList = ((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mChoiceDBs();
            // A null source list leaves the new row's link list empty; otherwise the elements are
            // appended in source order.
            if (mChoiceDBsList != null) {
                RealmList<RealmString> mChoiceDBsRealmList = ((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mChoiceDBs();
                for (int i = 0; i < mChoiceDBsList.size(); i++) {
                    RealmString mChoiceDBsItem = mChoiceDBsList.get(i);
                    RealmString cachemChoiceDBs = (RealmString) cache.get(mChoiceDBsItem);
                    if (cachemChoiceDBs != null) {
                        mChoiceDBsRealmList.add(cachemChoiceDBs);
                    } else {
                        mChoiceDBsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, mChoiceDBsList.get(i), update, cache));
                    }
                }
            }
            RealmList<QuizAnswerDB> mAnswerDBsList = ((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mAnswerDBs();
            if (mAnswerDBsList != null) {
                RealmList<QuizAnswerDB> mAnswerDBsRealmList = ((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mAnswerDBs();
                for (int i = 0; i < mAnswerDBsList.size(); i++) {
                    QuizAnswerDB mAnswerDBsItem = mAnswerDBsList.get(i);
                    QuizAnswerDB cachemAnswerDBs = (QuizAnswerDB) cache.get(mAnswerDBsItem);
                    if (cachemAnswerDBs != null) {
                        mAnswerDBsRealmList.add(cachemAnswerDBs);
                    } else {
                        mAnswerDBsRealmList.add(QuizAnswerDBRealmProxy.copyOrUpdate(realm, mAnswerDBsList.get(i), update, cache));
                    }
                }
            }
            ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mLibraryItemId(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mLibraryItemId());
            return realmObject;
        }
    }

    /**
     * Writes one object with direct native table calls instead of proxies and returns its row
     * index. An object already managed by a Realm with the same path is not written; its current
     * row index is returned. If a row with the same mId already exists, the call throws through
     * throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, QuizQuestionDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizQuestionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizQuestionDBColumnInfo columnInfo = (QuizQuestionDBColumnInfo) realm.schema.getColumnInfo(QuizQuestionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        // The primitive mId is boxed into a Long here, so this value also serves as the argument
        // for the duplicate-key exception.
        Long primaryKeyValue = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mId());
        }
        if (rowIndex == -1L) {
            // Adds one empty row and then writes the primary key into it before any other column.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            // A matching key means a duplicate, and insert refuses it; insertOrUpdate reuses the
            // row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the lists are written, so a child that links back to this
        // object gets this row instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mQuestionTypeIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mQuestionType());
        String realmGet$mText = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mText();
        // A null string is not written, so the new row keeps whatever value the empty row was
        // created with in that column.
        if (realmGet$mText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
        }
        String realmGet$mInstructions = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mInstructions();
        if (realmGet$mInstructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mInstructionsIndex, rowIndex, realmGet$mInstructions);
        }
        RealmList<RealmString> mChoiceDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mChoiceDBs();
        if (mChoiceDBsList != null) {
            // Opens a native link view for this row's column. Each element's row index comes from
            // the cache or from a recursive insert of the element, and the view handle is closed
            // once all links have been added.
            long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
            for (RealmString mChoiceDBsItem : mChoiceDBsList) {
                Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                if (cacheItemIndexmChoiceDBs == null) {
                    cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insert(realm, mChoiceDBsItem, cache);
                }
                LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
            }
            LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
        }
        RealmList<QuizAnswerDB> mAnswerDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mAnswerDBs();
        if (mAnswerDBsList != null) {
            long mAnswerDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAnswerDBsIndex, rowIndex);
            for (QuizAnswerDB mAnswerDBsItem : mAnswerDBsList) {
                Long cacheItemIndexmAnswerDBs = cache.get(mAnswerDBsItem);
                if (cacheItemIndexmAnswerDBs == null) {
                    cacheItemIndexmAnswerDBs = QuizAnswerDBRealmProxy.insert(realm, mAnswerDBsItem, cache);
                }
                LinkView.nativeAdd(mAnswerDBsNativeLinkViewPtr, cacheItemIndexmAnswerDBs);
            }
            LinkView.nativeClose(mAnswerDBsNativeLinkViewPtr);
        }
        // mLibraryItemId is written last, after both link lists, and completes the row.
        Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mLibraryItemId());
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table pointer, column info and primary key column are looked up
     * once for the whole batch. Objects already in the cache are skipped, so an object repeated in
     * the iterator is written once. An object already managed in this Realm is recorded with its
     * existing row index and is not written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QuizQuestionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizQuestionDBColumnInfo columnInfo = (QuizQuestionDBColumnInfo) realm.schema.getColumnInfo(QuizQuestionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        QuizQuestionDB object = null;
        while (objects.hasNext()) {
            object = (QuizQuestionDB) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing index lets later objects in the batch link to this
                    // row without writing it again.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId());
                    }
                } else {
                    // A duplicate key throws here, and rows written earlier in the same batch are
                    // not undone by this method.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mQuestionTypeIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mQuestionType());
                String realmGet$mText = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mText();
                if (realmGet$mText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
                }
                String realmGet$mInstructions = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mInstructions();
                if (realmGet$mInstructions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mInstructionsIndex, rowIndex, realmGet$mInstructions);
                }
                RealmList<RealmString> mChoiceDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mChoiceDBs();
                if (mChoiceDBsList != null) {
                    long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
                    for (RealmString mChoiceDBsItem : mChoiceDBsList) {
                        Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                        if (cacheItemIndexmChoiceDBs == null) {
                            cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insert(realm, mChoiceDBsItem, cache);
                        }
                        LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
                    }
                    LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
                }
                RealmList<QuizAnswerDB> mAnswerDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mAnswerDBs();
                if (mAnswerDBsList != null) {
                    long mAnswerDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAnswerDBsIndex, rowIndex);
                    for (QuizAnswerDB mAnswerDBsItem : mAnswerDBsList) {
                        Long cacheItemIndexmAnswerDBs = cache.get(mAnswerDBsItem);
                        if (cacheItemIndexmAnswerDBs == null) {
                            cacheItemIndexmAnswerDBs = QuizAnswerDBRealmProxy.insert(realm, mAnswerDBsItem, cache);
                        }
                        LinkView.nativeAdd(mAnswerDBsNativeLinkViewPtr, cacheItemIndexmAnswerDBs);
                    }
                    LinkView.nativeClose(mAnswerDBsNativeLinkViewPtr);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mLibraryItemId());
            }
        }
    }

    /**
     * Same as insert, except that an existing row with the same mId is overwritten instead of
     * rejected. Null strings are written as explicit nulls, so old values are cleared, and both
     * link lists are cleared before they are refilled, so the row ends with exactly the source's
     * fields and links. Linked elements go through the linked classes' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, QuizQuestionDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizQuestionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizQuestionDBColumnInfo columnInfo = (QuizQuestionDBColumnInfo) realm.schema.getColumnInfo(QuizQuestionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mId());
        }
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mQuestionTypeIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mQuestionType());
        String realmGet$mText = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mText();
        if (realmGet$mText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
        } else {
            // Unlike insert, a null is written explicitly because the row may be an existing one
            // that still holds an old string.
            Table.nativeSetNull(tableNativePtr, columnInfo.mTextIndex, rowIndex);
        }
        String realmGet$mInstructions = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mInstructions();
        if (realmGet$mInstructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mInstructionsIndex, rowIndex, realmGet$mInstructions);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mInstructionsIndex, rowIndex);
        }
        // The link view is opened and cleared even when the source list is null, so a null list
        // leaves the stored list empty.
        long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
        LinkView.nativeClear(mChoiceDBsNativeLinkViewPtr);
        RealmList<RealmString> mChoiceDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mChoiceDBs();
        if (mChoiceDBsList != null) {
            for (RealmString mChoiceDBsItem : mChoiceDBsList) {
                Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                if (cacheItemIndexmChoiceDBs == null) {
                    cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insertOrUpdate(realm, mChoiceDBsItem, cache);
                }
                LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
            }
        }
        // The native handle is closed whether or not any links were added.
        LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
        long mAnswerDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAnswerDBsIndex, rowIndex);
        LinkView.nativeClear(mAnswerDBsNativeLinkViewPtr);
        RealmList<QuizAnswerDB> mAnswerDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mAnswerDBs();
        if (mAnswerDBsList != null) {
            for (QuizAnswerDB mAnswerDBsItem : mAnswerDBsList) {
                Long cacheItemIndexmAnswerDBs = cache.get(mAnswerDBsItem);
                if (cacheItemIndexmAnswerDBs == null) {
                    cacheItemIndexmAnswerDBs = QuizAnswerDBRealmProxy.insertOrUpdate(realm, mAnswerDBsItem, cache);
                }
                LinkView.nativeAdd(mAnswerDBsNativeLinkViewPtr, cacheItemIndexmAnswerDBs);
            }
        }
        LinkView.nativeClose(mAnswerDBsNativeLinkViewPtr);
        Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mLibraryItemId());
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skipping and same-Realm shortcut as the
     * bulk insert. Existing rows are overwritten rather than causing an exception.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QuizQuestionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizQuestionDBColumnInfo columnInfo = (QuizQuestionDBColumnInfo) realm.schema.getColumnInfo(QuizQuestionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        QuizQuestionDB object = null;
        while (objects.hasNext()) {
            object = (QuizQuestionDB) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface) object).realmGet$mId());
                    }
                }
                // Cached before the lists are rebuilt, so a child element that links back to this
                // object resolves to this row.
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mQuestionTypeIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mQuestionType());
                String realmGet$mText = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mText();
                if (realmGet$mText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTextIndex, rowIndex, realmGet$mText);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTextIndex, rowIndex);
                }
                String realmGet$mInstructions = ((QuizQuestionDBRealmProxyInterface)object).realmGet$mInstructions();
                if (realmGet$mInstructions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mInstructionsIndex, rowIndex, realmGet$mInstructions);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mInstructionsIndex, rowIndex);
                }
                long mChoiceDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mChoiceDBsIndex, rowIndex);
                LinkView.nativeClear(mChoiceDBsNativeLinkViewPtr);
                RealmList<RealmString> mChoiceDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mChoiceDBs();
                if (mChoiceDBsList != null) {
                    for (RealmString mChoiceDBsItem : mChoiceDBsList) {
                        Long cacheItemIndexmChoiceDBs = cache.get(mChoiceDBsItem);
                        if (cacheItemIndexmChoiceDBs == null) {
                            cacheItemIndexmChoiceDBs = RealmStringRealmProxy.insertOrUpdate(realm, mChoiceDBsItem, cache);
                        }
                        LinkView.nativeAdd(mChoiceDBsNativeLinkViewPtr, cacheItemIndexmChoiceDBs);
                    }
                }
                LinkView.nativeClose(mChoiceDBsNativeLinkViewPtr);
                long mAnswerDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAnswerDBsIndex, rowIndex);
                LinkView.nativeClear(mAnswerDBsNativeLinkViewPtr);
                RealmList<QuizAnswerDB> mAnswerDBsList = ((QuizQuestionDBRealmProxyInterface) object).realmGet$mAnswerDBs();
                if (mAnswerDBsList != null) {
                    for (QuizAnswerDB mAnswerDBsItem : mAnswerDBsList) {
                        Long cacheItemIndexmAnswerDBs = cache.get(mAnswerDBsItem);
                        if (cacheItemIndexmAnswerDBs == null) {
                            cacheItemIndexmAnswerDBs = QuizAnswerDBRealmProxy.insertOrUpdate(realm, mAnswerDBsItem, cache);
                        }
                        LinkView.nativeAdd(mAnswerDBsNativeLinkViewPtr, cacheItemIndexmAnswerDBs);
                    }
                }
                LinkView.nativeClose(mAnswerDBsNativeLinkViewPtr);
                Table.nativeSetLong(tableNativePtr, columnInfo.mLibraryItemIdIndex, rowIndex, ((QuizQuestionDBRealmProxyInterface)object).realmGet$mLibraryItemId());
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object and follows links only as far as maxDepth. It
     * returns null past maxDepth or for a null input. The cache maps each managed object to its
     * copy and the shallowest depth it has been copied at, so shared or cyclic links reuse one
     * copy. For example, with maxDepth 0 the scalar fields are copied and both lists become null.
     */
    public static QuizQuestionDB createDetachedCopy(QuizQuestionDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        QuizQuestionDB unmanagedObject;
        // An object reached again at the same or a greater depth is reused as it is; one reached
        // at a smaller depth is filled again so that more of its links fit under maxDepth.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (QuizQuestionDB)cachedObject.object;
            } else {
                unmanagedObject = (QuizQuestionDB)cachedObject.object;
                // The recorded depth is lowered before the fields are rewritten, so later
                // encounters at depths between the old and new values are reused without another
                // refill.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new QuizQuestionDB();
            // The new copy is cached before its lists are followed, so a cycle back to this object
            // returns this copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mId(((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mId());
        ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mQuestionType(((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mQuestionType());
        ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mText(((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mText());
        ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mInstructions(((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mInstructions());

        // Deep copy of mChoiceDBs
        if (currentDepth == maxDepth) {
            ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mChoiceDBs(null);
        } else {
            RealmList<RealmString> managedmChoiceDBsList = ((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mChoiceDBs();
            RealmList<RealmString> unmanagedmChoiceDBsList = new RealmList<RealmString>();
            ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mChoiceDBs(unmanagedmChoiceDBsList);
            // Each element is copied one level deeper, and elements past maxDepth come back as
            // null from the element's own method.
            int nextDepth = currentDepth + 1;
            int size = managedmChoiceDBsList.size();
            for (int i = 0; i < size; i++) {
                RealmString item = RealmStringRealmProxy.createDetachedCopy(managedmChoiceDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmChoiceDBsList.add(item);
            }
        }

        // Deep copy of mAnswerDBs
        if (currentDepth == maxDepth) {
            ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mAnswerDBs(null);
        } else {
            RealmList<QuizAnswerDB> managedmAnswerDBsList = ((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mAnswerDBs();
            RealmList<QuizAnswerDB> unmanagedmAnswerDBsList = new RealmList<QuizAnswerDB>();
            ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mAnswerDBs(unmanagedmAnswerDBsList);
            // The answers list is deep-copied the same way, with each element one level below this
            // object.
            int nextDepth = currentDepth + 1;
            int size = managedmAnswerDBsList.size();
            for (int i = 0; i < size; i++) {
                QuizAnswerDB item = QuizAnswerDBRealmProxy.createDetachedCopy(managedmAnswerDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmAnswerDBsList.add(item);
            }
        }
        ((QuizQuestionDBRealmProxyInterface) unmanagedObject).realmSet$mLibraryItemId(((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mLibraryItemId());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an already bound row from the source, except mId, which already
     * matches because the row was found by it. Both link lists are cleared and rebuilt in source
     * order from cached rows or from the linked classes' copyOrUpdate, so the stored lists end up
     * matching the source exactly.
     */
    static QuizQuestionDB update(Realm realm, QuizQuestionDB realmObject, QuizQuestionDB newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mQuestionType(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mQuestionType());
        ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mText(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mText());
        ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mInstructions(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mInstructions());
        RealmList<RealmString> mChoiceDBsList = ((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mChoiceDBs();
        RealmList<RealmString> mChoiceDBsRealmList = ((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mChoiceDBs();
        // Clearing first makes the rebuilt list replace the old one, and a null source list leaves
        // it empty.
        mChoiceDBsRealmList.clear();
        if (mChoiceDBsList != null) {
            for (int i = 0; i < mChoiceDBsList.size(); i++) {
                RealmString mChoiceDBsItem = mChoiceDBsList.get(i);
                RealmString cachemChoiceDBs = (RealmString) cache.get(mChoiceDBsItem);
                if (cachemChoiceDBs != null) {
                    mChoiceDBsRealmList.add(cachemChoiceDBs);
                } else {
                    // update is passed as true because this method is reached only from
                    // copyOrUpdate's update path.
                    mChoiceDBsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, mChoiceDBsList.get(i), true, cache));
                }
            }
        }
        RealmList<QuizAnswerDB> mAnswerDBsList = ((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mAnswerDBs();
        RealmList<QuizAnswerDB> mAnswerDBsRealmList = ((QuizQuestionDBRealmProxyInterface) realmObject).realmGet$mAnswerDBs();
        mAnswerDBsRealmList.clear();
        if (mAnswerDBsList != null) {
            for (int i = 0; i < mAnswerDBsList.size(); i++) {
                QuizAnswerDB mAnswerDBsItem = mAnswerDBsList.get(i);
                QuizAnswerDB cachemAnswerDBs = (QuizAnswerDB) cache.get(mAnswerDBsItem);
                if (cachemAnswerDBs != null) {
                    mAnswerDBsRealmList.add(cachemAnswerDBs);
                } else {
                    mAnswerDBsRealmList.add(QuizAnswerDBRealmProxy.copyOrUpdate(realm, mAnswerDBsList.get(i), true, cache));
                }
            }
        }
        ((QuizQuestionDBRealmProxyInterface) realmObject).realmSet$mLibraryItemId(((QuizQuestionDBRealmProxyInterface) newObject).realmGet$mLibraryItemId());
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy whose object is not valid; otherwise it lists each
     * field. Lists are shown only by their size, for example
     * {mChoiceDBs:RealmList<RealmString>[3]}, so the elements are never loaded for printing.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("QuizQuestionDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mQuestionType:");
        stringBuilder.append(realmGet$mQuestionType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mText:");
        // A null string is shown as the literal text null.
        stringBuilder.append(realmGet$mText() != null ? realmGet$mText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mInstructions:");
        stringBuilder.append(realmGet$mInstructions() != null ? realmGet$mInstructions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mChoiceDBs:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$mChoiceDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAnswerDBs:");
        stringBuilder.append("RealmList<QuizAnswerDB>[").append(realmGet$mAnswerDBs().size()).append("]");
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
     * Hashes the Realm path, the table name and the row index, so two proxies for the same row get
     * the same hash, which matches equals. The last step folds the high 32 bits of the index into
     * the low ones; for example, index 5 contributes 5.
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
     * name and the same row index. Proxies from different Realm instances on the same file and row
     * therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an unmanaged QuizQuestionDB is never equal to a proxy, even
        // when its field values match.
        if (o == null || getClass() != o.getClass()) return false;

        QuizQuestionDBRealmProxy aQuizQuestionDB = (QuizQuestionDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aQuizQuestionDB.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aQuizQuestionDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name, because the same index in
        // another file or table refers to a different object.
        if (proxyState.getRow$realm().getIndex() != aQuizQuestionDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
