/*
 * Maps the QuizContentDB model onto a Realm table named class_QuizContentDB. Each proxy instance
 * stands for one table row: every field getter and setter first checks that the owning Realm is
 * still usable, then reads or writes a column of the row held in proxyState. The static methods
 * build or check the schema (initTable creates the table, validateTable checks an existing one and
 * returns the column indexes the accessors use) and bring data in from JSON objects, JSON streams
 * and plain objects. copyOrUpdate picks between copy and update by looking up mId as the primary
 * key, and insert and insertOrUpdate write rows through native table calls. createDetachedCopy
 * goes the other way and builds unmanaged objects down to a chosen depth; link fields recurse into
 * the QuizQuestionDB and UserDB proxies, sharing one identity cache per operation.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizQuestionDB;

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
 * Managed form of QuizContentDB: it implements the realmGet$/realmSet$ accessors of
 * QuizContentDBRealmProxyInterface against the bound table row instead of Java fields, and
 * implements RealmObjectProxy so Realm code can reach its proxyState.
 */
public class QuizContentDBRealmProxy extends QuizContentDB
        implements RealmObjectProxy, QuizContentDBRealmProxyInterface {

    /**
     * Holds the column number of each of the 14 persisted fields, resolved by name from one table,
     * so that accessors can address columns by number on every read and write.
     */
    static final class QuizContentDBColumnInfo extends ColumnInfo {

        public final long mIdIndex;
        public final long mUrlIndex;
        public final long mTitleIndex;
        public final long mDescriptionIndex;
        public final long mCreatedAtIndex;
        public final long mModifiedAtIndex;
        public final long mTimeLimitIndex;
        public final long mNumOfQuestionsIndex;
        public final long mTotalPointsIndex;
        public final long mBaseQuizIdIndex;
        public final long mRandomOrderIndex;
        public final long mAssignableIndex;
        public final long mQuestionDBsIndex;
        public final long mCreatorDBIndex;

        QuizContentDBColumnInfo(String path, Table table) {
            // Capacity 14 matches the fields registered below; the map serves the base class's
            // name-based lookup, while the final fields give direct access from the accessors.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            // Indexes are looked up by column name in the live table, so they follow whatever
            // column order the file actually has, not the order in which initTable adds columns.
            this.mIdIndex = getValidColumnIndex(path, table, "QuizContentDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mUrlIndex = getValidColumnIndex(path, table, "QuizContentDB", "mUrl");
            indicesMap.put("mUrl", this.mUrlIndex);

            this.mTitleIndex = getValidColumnIndex(path, table, "QuizContentDB", "mTitle");
            indicesMap.put("mTitle", this.mTitleIndex);

            this.mDescriptionIndex = getValidColumnIndex(path, table, "QuizContentDB", "mDescription");
            indicesMap.put("mDescription", this.mDescriptionIndex);

            this.mCreatedAtIndex = getValidColumnIndex(path, table, "QuizContentDB", "mCreatedAt");
            indicesMap.put("mCreatedAt", this.mCreatedAtIndex);

            this.mModifiedAtIndex = getValidColumnIndex(path, table, "QuizContentDB", "mModifiedAt");
            indicesMap.put("mModifiedAt", this.mModifiedAtIndex);

            this.mTimeLimitIndex = getValidColumnIndex(path, table, "QuizContentDB", "mTimeLimit");
            indicesMap.put("mTimeLimit", this.mTimeLimitIndex);

            this.mNumOfQuestionsIndex = getValidColumnIndex(path, table, "QuizContentDB", "mNumOfQuestions");
            indicesMap.put("mNumOfQuestions", this.mNumOfQuestionsIndex);

            this.mTotalPointsIndex = getValidColumnIndex(path, table, "QuizContentDB", "mTotalPoints");
            indicesMap.put("mTotalPoints", this.mTotalPointsIndex);

            this.mBaseQuizIdIndex = getValidColumnIndex(path, table, "QuizContentDB", "mBaseQuizId");
            indicesMap.put("mBaseQuizId", this.mBaseQuizIdIndex);

            this.mRandomOrderIndex = getValidColumnIndex(path, table, "QuizContentDB", "mRandomOrder");
            indicesMap.put("mRandomOrder", this.mRandomOrderIndex);

            this.mAssignableIndex = getValidColumnIndex(path, table, "QuizContentDB", "mAssignable");
            indicesMap.put("mAssignable", this.mAssignableIndex);

            this.mQuestionDBsIndex = getValidColumnIndex(path, table, "QuizContentDB", "mQuestionDBs");
            indicesMap.put("mQuestionDBs", this.mQuestionDBsIndex);

            this.mCreatorDBIndex = getValidColumnIndex(path, table, "QuizContentDB", "mCreatorDB");
            indicesMap.put("mCreatorDB", this.mCreatorDBIndex);

            // The map is handed to the base class only after all 14 entries are in place.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column numbers shared by every accessor of this proxy; each read or write takes its column
     * index from here.
     */
    private final QuizContentDBColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy is bound to; the constructor does not set either, so
     * callers attach both right after construction, as createOrUpdateUsingJsonObject and
     * copyOrUpdate do.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns initTable adds, one per persisted field, handed
     * out by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mUrl");
        fieldNames.add("mTitle");
        fieldNames.add("mDescription");
        fieldNames.add("mCreatedAt");
        fieldNames.add("mModifiedAt");
        fieldNames.add("mTimeLimit");
        fieldNames.add("mNumOfQuestions");
        fieldNames.add("mTotalPoints");
        fieldNames.add("mBaseQuizId");
        fieldNames.add("mRandomOrder");
        fieldNames.add("mAssignable");
        fieldNames.add("mQuestionDBs");
        fieldNames.add("mCreatorDB");
        // Wrapped as unmodifiable, so callers of getFieldNames cannot change the one shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires column info built for this class (such as the value validateTable
     * returns); any other ColumnInfo subclass fails with ClassCastException. The new proxy has no
     * Realm or row yet, and every accessor needs both.
     */
    QuizContentDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (QuizContentDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<QuizContentDB>(QuizContentDB.class, this);
    }

    @SuppressWarnings("cast")
    public long realmGet$mId() {
        // Every accessor begins with this check, so using a proxy whose Realm can no longer be
        // used fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // mId lives in a non-nullable INTEGER column (see initTable), so the raw long is returned
        // with no null check.
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        // Writes straight into the primary key column of the bound row.
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mUrl() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the Date getters, there is no isNull test here; whatever getString gives for the
        // cell is returned, including for a cell cleared through setNull in the setter below.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mUrlIndex);
    }

    public void realmSet$mUrl(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the cell through setNull instead of setString; initTable creates
        // mUrl as a nullable column, and validateTable insists on that, which this branch relies
        // on.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mUrlIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mTitleIndex);
    }

    public void realmSet$mTitle(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling as mUrl: null goes through setNull on a column that is created
        // nullable.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mTitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mTitleIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mDescriptionIndex);
    }

    public void realmSet$mDescription(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Same null handling as mUrl; mDescription is also a nullable STRING column.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mDescriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mDescriptionIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$mCreatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // Date cells are checked for null first, so a cleared cell yields null instead of being
        // read through getDate.
        if (proxyState.getRow$realm().isNull(columnInfo.mCreatedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mCreatedAtIndex);
    }

    public void realmSet$mCreatedAt(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the DATE cell; any other value is written through setDate.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mCreatedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mCreatedAtIndex, (Date) value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$mModifiedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null check as mCreatedAt; mModifiedAt is a nullable DATE column as well.
        if (proxyState.getRow$realm().isNull(columnInfo.mModifiedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mModifiedAtIndex);
    }

    public void realmSet$mModifiedAt(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the cell, matching the nullable column that initTable creates.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mModifiedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mModifiedAtIndex, (Date) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$mTimeLimit() {
        proxyState.getRealm$realm().checkIfValid();
        // mTimeLimit is a primitive long in a non-nullable INTEGER column; validateTable rejects
        // files in which this column is nullable.
        return (long) proxyState.getRow$realm().getLong(columnInfo.mTimeLimitIndex);
    }

    public void realmSet$mTimeLimit(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mTimeLimitIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$mNumOfQuestions() {
        proxyState.getRealm$realm().checkIfValid();
        // The INTEGER column holds a long that is narrowed to int here; a stored value outside the
        // int range wraps, for example 4294967297 reads back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.mNumOfQuestionsIndex);
    }

    public void realmSet$mNumOfQuestions(int value) {
        proxyState.getRealm$realm().checkIfValid();
        // Widened to long for storage; every int fits, so nothing is lost on the write, only on a
        // later read of an out-of-range value.
        proxyState.getRow$realm().setLong(columnInfo.mNumOfQuestionsIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$mTotalPoints() {
        proxyState.getRealm$realm().checkIfValid();
        // Same int narrowing as mNumOfQuestions, over its own INTEGER column.
        return (int) proxyState.getRow$realm().getLong(columnInfo.mTotalPointsIndex);
    }

    public void realmSet$mTotalPoints(int value) {
        proxyState.getRealm$realm().checkIfValid();
        // Widened to long, like every int field written into an INTEGER column.
        proxyState.getRow$realm().setLong(columnInfo.mTotalPointsIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public long realmGet$mBaseQuizId() {
        proxyState.getRealm$realm().checkIfValid();
        // mBaseQuizId is a full long, so unlike the int fields no narrowing takes place.
        return (long) proxyState.getRow$realm().getLong(columnInfo.mBaseQuizIdIndex);
    }

    public void realmSet$mBaseQuizId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mBaseQuizIdIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mRandomOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // Boolean columns are non-nullable, so the stored flag is returned as a primitive with no
        // null case.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mRandomOrderIndex);
    }

    public void realmSet$mRandomOrder(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mRandomOrderIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mAssignable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mAssignableIndex);
    }

    public void realmSet$mAssignable(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mAssignableIndex, value);
    }

    /**
     * On the first call the row's link list is wrapped in a RealmList and kept in
     * mQuestionDBsRealmList; later calls hand back that same list object, and changes made through
     * it go to the row's links.
     */
    public RealmList<QuizQuestionDB> realmGet$mQuestionDBs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mQuestionDBsRealmList != null) {
            return mQuestionDBsRealmList;
        } else {
            // The LinkView is the row's list of links into the class_QuizQuestionDB table, which
            // the new RealmList reads and changes.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mQuestionDBsIndex);
            mQuestionDBsRealmList = new RealmList<QuizQuestionDB>(QuizQuestionDB.class, linkView, proxyState.getRealm$realm());
            return mQuestionDBsRealmList;
        }
    }

    /**
     * Replaces the whole link list. Existing links are cleared first, so null leaves an empty
     * list, not a null one. Each element must be a valid managed object of this very Realm
     * instance, since the check compares Realm references. If an element fails,
     * IllegalArgumentException is thrown and the links already added before it stay in place.
     */
    public void realmSet$mQuestionDBs(RealmList<QuizQuestionDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mQuestionDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index is stored; the list holds links to existing rows, not
            // copies of them.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns null when the link is empty; otherwise asks the Realm for a UserDB object for the
     * linked row index.
     */
    public UserDB realmGet$mCreatorDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mCreatorDBIndex)) {
            return null;
        }
        // Nothing is cached in this proxy for the creator, unlike mQuestionDBs; each call goes
        // back to the Realm for the linked row.
        return proxyState.getRealm$realm().get(UserDB.class, proxyState.getRow$realm().getLink(columnInfo.mCreatorDBIndex));
    }

    /**
     * Null clears the link through nullifyLink. Any other value must be a valid managed UserDB
     * from this same Realm instance, or IllegalArgumentException is thrown before the link
     * changes; only its row index is stored.
     */
    public void realmSet$mCreatorDB(UserDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mCreatorDBIndex);
            return;
        }
        if (!(RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mCreatorDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Cache for realmGet$mQuestionDBs; it stays null until the list is first read.
     */
    private RealmList<QuizQuestionDB> mQuestionDBsRealmList;
    @SuppressWarnings("cast")
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_QuizContentDB")) {
            Table table = transaction.getTable("class_QuizContentDB");
            // Nullability per column: mId and the primitive fields are non-nullable, while the
            // String and Date fields are nullable; validateTable later checks exactly these flags.
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            table.addColumn(RealmFieldType.STRING, "mUrl", true);
            table.addColumn(RealmFieldType.STRING, "mTitle", true);
            table.addColumn(RealmFieldType.STRING, "mDescription", true);
            table.addColumn(RealmFieldType.DATE, "mCreatedAt", true);
            table.addColumn(RealmFieldType.DATE, "mModifiedAt", true);
            table.addColumn(RealmFieldType.INTEGER, "mTimeLimit", false);
            table.addColumn(RealmFieldType.INTEGER, "mNumOfQuestions", false);
            table.addColumn(RealmFieldType.INTEGER, "mTotalPoints", false);
            table.addColumn(RealmFieldType.INTEGER, "mBaseQuizId", false);
            table.addColumn(RealmFieldType.BOOLEAN, "mRandomOrder", false);
            table.addColumn(RealmFieldType.BOOLEAN, "mAssignable", false);
            // A link column needs its target table to exist, so the QuizQuestionDB table is
            // created first when missing; UserDB gets the same treatment below before the
            // mCreatorDB link.
            if (!transaction.hasTable("class_QuizQuestionDB")) {
                QuizQuestionDBRealmProxy.initTable(transaction);
            }
            // LIST makes mQuestionDBs an ordered list of links to class_QuizQuestionDB rows.
            table.addColumnLink(RealmFieldType.LIST, "mQuestionDBs", transaction.getTable("class_QuizQuestionDB"));
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            // OBJECT makes mCreatorDB a single, possibly empty, link to a class_UserDB row.
            table.addColumnLink(RealmFieldType.OBJECT, "mCreatorDB", transaction.getTable("class_UserDB"));
            // mId gets a search index and then becomes the primary key; validateTable requires
            // both on existing files.
            table.addSearchIndex(table.getColumnIndex("mId"));
            table.setPrimaryKey("mId");
            return table;
        }
        return transaction.getTable("class_QuizContentDB");
    }

    /**
     * Checks that an existing class_QuizContentDB table matches this model field by field and
     * returns the column indexes for the accessors. A mismatch throws
     * RealmMigrationNeededException carrying the file path, except a null value in a nullable mId
     * column, which throws IllegalStateException. A missing table throws as well.
     */
    public static QuizContentDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_QuizContentDB")) {
            Table table = transaction.getTable("class_QuizContentDB");
            // Exactly 14 columns are required, so one extra or one missing column fails here
            // before any name is checked; a file with 15 columns fails with expected 14 but was
            // 15.
            if (table.getColumnCount() != 14) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 14 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Builds a name-to-type map over the 14 columns, so each field check below can look up
            // by name whatever the column order.
            for (long i = 0; i < 14; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Column indexes are resolved before the field checks because the nullability and link
            // checks need them.
            final QuizContentDBColumnInfo columnInfo = new QuizContentDBColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("mId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
            }
            // A nullable mId column is refused only when it actually holds a null; findFirstNull
            // gives -1 when none is found, and then the checks go on.
            if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != -1L) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
            }
            // The primary key must be the mId column itself; comparing column indexes means a key
            // on any other column fails as well as a missing key.
            if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
            }
            // mId must also carry a search index, matching what initTable sets up.
            if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            // Each following field gets the same three checks in turn: the column exists, has the
            // expected type, and has the expected nullability.
            if (!columnTypes.containsKey("mUrl")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mUrl") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mUrl' in existing Realm file.");
            }
            // String and Date fields must be nullable columns; a column that forbids null fails,
            // since the model field can hold null.
            if (!table.isColumnNullable(columnInfo.mUrlIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mUrl' is required. Either set @Required to field 'mUrl' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mTitle")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTitle' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mTitle") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mTitle' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.mTitleIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTitle' is required. Either set @Required to field 'mTitle' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mDescription")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mDescription' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mDescription") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mDescription' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.mDescriptionIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mDescription' is required. Either set @Required to field 'mDescription' or migrate using RealmObjectSchema.setNullable().");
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
            if (!columnTypes.containsKey("mModifiedAt")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mModifiedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mModifiedAt") != RealmFieldType.DATE) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mModifiedAt' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.mModifiedAtIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mModifiedAt' is required. Either set @Required to field 'mModifiedAt' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mTimeLimit")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTimeLimit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mTimeLimit") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mTimeLimit' in existing Realm file.");
            }
            // Primitive fields need non-nullable columns, because a null cell could not be read
            // into a long, int or boolean.
            if (table.isColumnNullable(columnInfo.mTimeLimitIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTimeLimit' does support null values in the existing Realm file. Use corresponding boxed type for field 'mTimeLimit' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mNumOfQuestions")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mNumOfQuestions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mNumOfQuestions") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mNumOfQuestions' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.mNumOfQuestionsIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mNumOfQuestions' does support null values in the existing Realm file. Use corresponding boxed type for field 'mNumOfQuestions' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mTotalPoints")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTotalPoints' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mTotalPoints") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mTotalPoints' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.mTotalPointsIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTotalPoints' does support null values in the existing Realm file. Use corresponding boxed type for field 'mTotalPoints' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mBaseQuizId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mBaseQuizId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mBaseQuizId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mBaseQuizId' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.mBaseQuizIdIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mBaseQuizId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mBaseQuizId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mRandomOrder")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mRandomOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mRandomOrder") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mRandomOrder' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.mRandomOrderIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mRandomOrder' does support null values in the existing Realm file. Use corresponding boxed type for field 'mRandomOrder' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("mAssignable")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAssignable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("mAssignable") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mAssignable' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.mAssignableIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mAssignable' does support null values in the existing Realm file. Use corresponding boxed type for field 'mAssignable' or migrate using RealmObjectSchema.setNullable().");
            }
            // Link fields get their own checks: the column type, the presence of the target table,
            // and a link target whose schema matches that table.
            if (!columnTypes.containsKey("mQuestionDBs")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mQuestionDBs'");
            }
            if (columnTypes.get("mQuestionDBs") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'QuizQuestionDB' for field 'mQuestionDBs'");
            }
            if (!transaction.hasTable("class_QuizQuestionDB")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_QuizQuestionDB' for field 'mQuestionDBs'");
            }
            Table table_6 = transaction.getTable("class_QuizQuestionDB");
            // hasSameSchema compares the table this column really links to with
            // class_QuizQuestionDB, so a list column pointing at another table fails.
            if (!table.getLinkTarget(columnInfo.mQuestionDBsIndex).hasSameSchema(table_6)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mQuestionDBs': '" + table.getLinkTarget(columnInfo.mQuestionDBsIndex).getName() + "' expected - was '" + table_6.getName() + "'");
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
            Table table_7 = transaction.getTable("class_UserDB");
            // Same target check for the single creator link against class_UserDB.
            if (!table.getLinkTarget(columnInfo.mCreatorDBIndex).hasSameSchema(table_7)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mCreatorDB': '" + table.getLinkTarget(columnInfo.mCreatorDBIndex).getName() + "' expected - was '" + table_7.getName() + "'");
            }
            // All 14 fields passed; the indexes resolved above are returned for the accessors to
            // use.
            return columnInfo;
        }
        // Reached only when the transaction has no class_QuizContentDB table at all.
        throw new RealmMigrationNeededException(transaction.getPath(), "The 'QuizContentDB' class is missing from the schema for this Realm.");
    }

    /**
     * Table names carry the class_ prefix; initTable and validateTable use the same literal.
     */
    public static String getTableName() {
        return "class_QuizContentDB";
    }

    /**
     * Returns the shared read-only list built in the static block, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates one managed QuizContentDB from a JSONObject. With update set, an existing
     * row whose mId equals the JSON mId is reused; otherwise a new object is created. Only keys
     * present in the JSON are written, so fields absent from it keep their stored or default
     * values.
     */
    @SuppressWarnings("cast")
    public static QuizContentDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        QuizContentDB obj = null;
        if (update) {
            Table table = realm.getTable(QuizContentDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is true both for a JSON null and for an absent key, so either case
            // leaves rowIndex at -1 and falls through to creation.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            if (rowIndex != -1L) {
                // The found row is wrapped in a new proxy; its Realm and row are set on proxyState
                // right away, before any setter below runs.
                obj = new QuizContentDBRealmProxy(realm.schema.getColumnInfo(QuizContentDB.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // How the object is created depends on mId: a JSON null passes a null primary key, a value
        // passes that key, and an absent key creates the object without one.
        if (obj == null) {
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (QuizContentDBRealmProxy) realm.createObject(QuizContentDB.class, null);
                } else {
                    obj = (QuizContentDBRealmProxy) realm.createObject(QuizContentDB.class, json.getLong("mId"));
                }
            } else {
                obj = (QuizContentDBRealmProxy) realm.createObject(QuizContentDB.class);
            }
        }
        // A JSON null for mId throws IllegalArgumentException here; otherwise the value is written
        // again, which for a new object is the key already passed to createObject.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        // String keys: a JSON null stores null, anything else is stored through getString.
        if (json.has("mUrl")) {
            if (json.isNull("mUrl")) {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mUrl(null);
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mUrl((String) json.getString("mUrl"));
            }
        }
        if (json.has("mTitle")) {
            if (json.isNull("mTitle")) {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mTitle(null);
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mTitle((String) json.getString("mTitle"));
            }
        }
        if (json.has("mDescription")) {
            if (json.isNull("mDescription")) {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mDescription(null);
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mDescription((String) json.getString("mDescription"));
            }
        }
        // Dates accept two forms: a string is parsed by JsonUtils.stringToDate, and any other
        // value is read as milliseconds since the epoch, so 60000 means one minute after the
        // epoch.
        if (json.has("mCreatedAt")) {
            if (json.isNull("mCreatedAt")) {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatedAt(null);
            } else {
                Object timestamp = json.get("mCreatedAt");
                if (timestamp instanceof String) {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatedAt(new Date(json.getLong("mCreatedAt")));
                }
            }
        }
        if (json.has("mModifiedAt")) {
            if (json.isNull("mModifiedAt")) {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mModifiedAt(null);
            } else {
                Object timestamp = json.get("mModifiedAt");
                if (timestamp instanceof String) {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mModifiedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mModifiedAt(new Date(json.getLong("mModifiedAt")));
                }
            }
        }
        // Primitive fields reject a JSON null with IllegalArgumentException, since their columns
        // cannot hold null; an absent key leaves the field unchanged.
        if (json.has("mTimeLimit")) {
            if (json.isNull("mTimeLimit")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTimeLimit' to null.");
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mTimeLimit((long) json.getLong("mTimeLimit"));
            }
        }
        if (json.has("mNumOfQuestions")) {
            if (json.isNull("mNumOfQuestions")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mNumOfQuestions' to null.");
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mNumOfQuestions((int) json.getInt("mNumOfQuestions"));
            }
        }
        if (json.has("mTotalPoints")) {
            if (json.isNull("mTotalPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalPoints' to null.");
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mTotalPoints((int) json.getInt("mTotalPoints"));
            }
        }
        if (json.has("mBaseQuizId")) {
            if (json.isNull("mBaseQuizId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mBaseQuizId' to null.");
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mBaseQuizId((long) json.getLong("mBaseQuizId"));
            }
        }
        // Booleans follow the same rule: present and null throws, present and set is written,
        // absent is left alone.
        if (json.has("mRandomOrder")) {
            if (json.isNull("mRandomOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mRandomOrder' to null.");
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mRandomOrder((boolean) json.getBoolean("mRandomOrder"));
            }
        }
        if (json.has("mAssignable")) {
            if (json.isNull("mAssignable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mAssignable' to null.");
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mAssignable((boolean) json.getBoolean("mAssignable"));
            }
        }
        // A JSON null empties the list through the setter. An array replaces the list: it is
        // cleared, then each element is built or updated and appended in array order.
        if (json.has("mQuestionDBs")) {
            if (json.isNull("mQuestionDBs")) {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mQuestionDBs(null);
            } else {
                ((QuizContentDBRealmProxyInterface) obj).realmGet$mQuestionDBs().clear();
                JSONArray array = json.getJSONArray("mQuestionDBs");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element goes to QuizQuestionDBRealmProxy with the same update
                    // flag, and whatever that returns is appended.
                    QuizQuestionDB item = QuizQuestionDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((QuizContentDBRealmProxyInterface) obj).realmGet$mQuestionDBs().add(item);
                }
            }
        }
        // A JSON null clears the creator link; an object is built or updated through
        // UserDBRealmProxy with the same update flag and then linked.
        if (json.has("mCreatorDB")) {
            if (json.isNull("mCreatorDB")) {
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
            } else {
                UserDB mCreatorDBObj = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mCreatorDB"), update);
                ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created QuizContentDB. The object is
     * created before any key is read and without a primary key argument, and fields are written in
     * stream order. There is no update path: every call creates a new object.
     */
    @SuppressWarnings("cast")
    public static QuizContentDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        QuizContentDB obj = realm.createObject(QuizContentDB.class);
        // The reader must sit at the start of an object; beginObject consumes the opening brace
        // and endObject below consumes the closing one.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // For a non-nullable field a null token is consumed before throwing, so the reader
                // is already past the value when IllegalArgumentException is raised.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mUrl")) {
                // For nullable fields the null token is consumed and null stored; otherwise the
                // string value is read and stored.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mUrl(null);
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mUrl((String) reader.nextString());
                }
            } else if (name.equals("mTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mTitle(null);
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mTitle((String) reader.nextString());
                }
            } else if (name.equals("mDescription")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mDescription(null);
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mDescription((String) reader.nextString());
                }
            } else if (name.equals("mCreatedAt")) {
                // Dates accept a null, a number of milliseconds, or a string parsed by JsonUtils.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only numbers above -1 are stored; -1 or any lower value is consumed but
                    // leaves the field as it was, so 0 stores the epoch while -5 is ignored.
                    if (timestamp > -1) {
                        ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatedAt(new Date(timestamp));
                    }
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mModifiedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mModifiedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((QuizContentDBRealmProxyInterface) obj).realmSet$mModifiedAt(new Date(timestamp));
                    }
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mModifiedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mTimeLimit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTimeLimit' to null.");
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mTimeLimit((long) reader.nextLong());
                }
            } else if (name.equals("mNumOfQuestions")) {
                // nextInt reads the number as an int for the int field; a null token throws after
                // being skipped.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mNumOfQuestions' to null.");
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mNumOfQuestions((int) reader.nextInt());
                }
            } else if (name.equals("mTotalPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalPoints' to null.");
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mTotalPoints((int) reader.nextInt());
                }
            } else if (name.equals("mBaseQuizId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mBaseQuizId' to null.");
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mBaseQuizId((long) reader.nextLong());
                }
            } else if (name.equals("mRandomOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mRandomOrder' to null.");
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mRandomOrder((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mAssignable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mAssignable' to null.");
                } else {
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mAssignable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mQuestionDBs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mQuestionDBs(null);
                } else {
                    // Array elements are read one by one and appended; the object is new, so its
                    // list starts empty and is not cleared first.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each nested object is read from the same reader by the QuizQuestionDB
                        // proxy, so the reader moves through the array as items are built.
                        QuizQuestionDB item = QuizQuestionDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((QuizContentDBRealmProxyInterface) obj).realmGet$mQuestionDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mCreatorDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
                } else {
                    // The nested creator object is read from the same stream and linked once
                    // built.
                    UserDB mCreatorDBObj = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((QuizContentDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
                }
            } else {
                // An unknown key is skipped together with its whole value so that the loop stays
                // aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Entry point for copying an object into this Realm. It returns the object itself when it
     * already belongs to a Realm at the same path, a cached result when the same source was
     * handled earlier in this operation, and otherwise either updates the row with the same mId
     * (update set and row found) or creates one through copy.
     */
    public static QuizContentDB copyOrUpdate(Realm realm, QuizContentDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object from a Realm on another thread is refused before any other check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this file, so it is returned as is without
        // copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its managed counterpart for the whole operation,
        // which stops endless recursion on cyclic links and gives a shared child only one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (QuizContentDB) cachedRealmObject;
        }
        QuizContentDB realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(QuizContentDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the source's mId; being a primitive long there is always a key to
            // search for.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
            if (rowIndex != -1L) {
                realmObject = new QuizContentDBRealmProxy(realm.schema.getColumnInfo(QuizContentDB.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The existing row is cached before update runs, so children that link back to
                // this source resolve to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row holds this key, so the object is created through copy instead.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // The caller's update flag is passed on, so inside copy linked children may still be
            // updated.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row keyed by the source's mId and copies every field into it; if the
     * source was already handled in this operation, the cached result is returned instead.
     */
    public static QuizContentDB copy(Realm realm, QuizContentDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (QuizContentDB) cachedRealmObject;
        } else {
            // The row is created with its primary key already set from the source object.
            QuizContentDB realmObject = realm.createObject(QuizContentDB.class, ((QuizContentDBRealmProxyInterface) newObject).realmGet$mId());
            // The new object is cached before fields and links are copied, so a child that links
            // back to this source maps to this row instead of starting another copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mId(((QuizContentDBRealmProxyInterface) newObject).realmGet$mId());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mUrl(((QuizContentDBRealmProxyInterface) newObject).realmGet$mUrl());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mTitle(((QuizContentDBRealmProxyInterface) newObject).realmGet$mTitle());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mDescription(((QuizContentDBRealmProxyInterface) newObject).realmGet$mDescription());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatedAt(((QuizContentDBRealmProxyInterface) newObject).realmGet$mCreatedAt());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mModifiedAt(((QuizContentDBRealmProxyInterface) newObject).realmGet$mModifiedAt());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mTimeLimit(((QuizContentDBRealmProxyInterface) newObject).realmGet$mTimeLimit());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mNumOfQuestions(((QuizContentDBRealmProxyInterface) newObject).realmGet$mNumOfQuestions());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mTotalPoints(((QuizContentDBRealmProxyInterface) newObject).realmGet$mTotalPoints());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mBaseQuizId(((QuizContentDBRealmProxyInterface) newObject).realmGet$mBaseQuizId());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mRandomOrder(((QuizContentDBRealmProxyInterface) newObject).realmGet$mRandomOrder());
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mAssignable(((QuizContentDBRealmProxyInterface) newObject).realmGet$mAssignable());

            // A null source list leaves the new row's list empty; otherwise each element is taken
            // from the cache or copied or updated recursively, keeping source order.
            RealmList<QuizQuestionDB> mQuestionDBsList = ((QuizContentDBRealmProxyInterface) newObject).realmGet$mQuestionDBs();
            if (mQuestionDBsList != null) {
                RealmList<QuizQuestionDB> mQuestionDBsRealmList = ((QuizContentDBRealmProxyInterface) realmObject).realmGet$mQuestionDBs();
                for (int i = 0; i < mQuestionDBsList.size(); i++) {
                    QuizQuestionDB mQuestionDBsItem = mQuestionDBsList.get(i);
                    QuizQuestionDB cachemQuestionDBs = (QuizQuestionDB) cache.get(mQuestionDBsItem);
                    if (cachemQuestionDBs != null) {
                        mQuestionDBsRealmList.add(cachemQuestionDBs);
                    } else {
                        mQuestionDBsRealmList.add(QuizQuestionDBRealmProxy.copyOrUpdate(realm, mQuestionDBsList.get(i), update, cache));
                    }
                }
            }

            // The creator is handled the same way: its cached counterpart if present, otherwise
            // copyOrUpdate on UserDB; a null creator clears the link.
            UserDB mCreatorDBObj = ((QuizContentDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
            if (mCreatorDBObj != null) {
                UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
                if (cachemCreatorDB != null) {
                    ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
                } else {
                    ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, update, cache));
                }
            } else {
                ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
            }
            // The returned object is the managed row, also registered in the cache under the
            // source.
            return realmObject;
        }
    }

    /**
     * Writes one object as a new row through native table calls and returns its row index. An
     * object already managed by a Realm at the same path is not written; its row index is
     * returned. If a row with the same mId exists, throwDuplicatePrimaryKeyException is called
     * instead of writing.
     */
    public static long insert(Realm realm, QuizContentDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizContentDB.class);
        // The native table pointer and column info are fetched once and used for every write
        // below.
        long tableNativePtr = table.getNativeTablePointer();
        QuizContentDBColumnInfo columnInfo = (QuizContentDBColumnInfo) realm.schema.getColumnInfo(QuizContentDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = null;
        // mId is a primitive long boxed into a Long here, so primaryKeyValue is never null and the
        // key lookup always runs.
        primaryKeyValue = (Long) ((QuizContentDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
        }
        if (rowIndex == -1L) {
            // One empty row is added and its mId written before the other fields.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before any link is written, so a linked object pointing back to
        // this one reuses this row.
        cache.put(object, rowIndex);
        String realmGet$mUrl = ((QuizContentDBRealmProxyInterface)object).realmGet$mUrl();
        // A null string or date is not written, leaving the new row's default in place.
        if (realmGet$mUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mUrlIndex, rowIndex, realmGet$mUrl);
        }
        String realmGet$mTitle = ((QuizContentDBRealmProxyInterface)object).realmGet$mTitle();
        if (realmGet$mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
        }
        String realmGet$mDescription = ((QuizContentDBRealmProxyInterface)object).realmGet$mDescription();
        if (realmGet$mDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription);
        }
        Date realmGet$mCreatedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatedAt();
        if (realmGet$mCreatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
        }
        Date realmGet$mModifiedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mModifiedAt();
        if (realmGet$mModifiedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mModifiedAtIndex, rowIndex, realmGet$mModifiedAt.getTime());
        }
        // Primitive fields are always written; int fields are widened to long for their INTEGER
        // columns.
        Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTimeLimit());
        Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfQuestionsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mNumOfQuestions());
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTotalPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.mBaseQuizIdIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mBaseQuizId());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mRandomOrder());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mAssignableIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mAssignable());
        // For a non-null list, each child is looked up in the cache by identity, inserted
        // recursively when absent, and its row index appended to the native link view.
        RealmList<QuizQuestionDB> mQuestionDBsList = ((QuizContentDBRealmProxyInterface)object).realmGet$mQuestionDBs();
        if (mQuestionDBsList != null) {
            long mQuestionDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuestionDBsIndex, rowIndex);
            for (QuizQuestionDB mQuestionDBsItem : mQuestionDBsList) {
                Long cacheItemIndexmQuestionDBs = cache.get(mQuestionDBsItem);
                if (cacheItemIndexmQuestionDBs == null) {
                    cacheItemIndexmQuestionDBs = QuizQuestionDBRealmProxy.insert(realm, mQuestionDBsItem, cache);
                }
                LinkView.nativeAdd(mQuestionDBsNativeLinkViewPtr, cacheItemIndexmQuestionDBs);
            }
            // The native link view handle taken above is closed once all children are linked.
            LinkView.nativeClose(mQuestionDBsNativeLinkViewPtr);
        }

        // The creator gets the same cache-or-insert step, then its row index is written as the
        // link.
        UserDB mCreatorDBObj = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            Long cachemCreatorDB = cache.get(mCreatorDBObj);
            if (cachemCreatorDB == null) {
                cachemCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert for an iterator of QuizContentDB objects, fetching the table pointer and
     * column info once for all. Cached objects are skipped, managed objects of the same Realm path
     * are only recorded in the cache, and every other object is written like the single-object
     * insert, duplicate-key handling included.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QuizContentDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizContentDBColumnInfo columnInfo = (QuizContentDBColumnInfo) realm.schema.getColumnInfo(QuizContentDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        QuizContentDB object = null;
        while (objects.hasNext()) {
            // The cast requires each element to be a QuizContentDB; any other model type fails
            // with ClassCastException.
            object = (QuizContentDB) objects.next();
            // Skipping cached objects means an object that appears twice, or was already inserted
            // as a child of an earlier one, yields one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Already managed in this file: only its row index is recorded, so later links
                    // to it reuse that row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = null;
                primaryKeyValue = (Long) ((QuizContentDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
                    }
                } else {
                    // A row with this mId already exists, so the duplicate key path is taken as in
                    // the single-object insert.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$mUrl = ((QuizContentDBRealmProxyInterface)object).realmGet$mUrl();
                if (realmGet$mUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mUrlIndex, rowIndex, realmGet$mUrl);
                }
                String realmGet$mTitle = ((QuizContentDBRealmProxyInterface)object).realmGet$mTitle();
                if (realmGet$mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
                }
                String realmGet$mDescription = ((QuizContentDBRealmProxyInterface)object).realmGet$mDescription();
                if (realmGet$mDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription);
                }
                Date realmGet$mCreatedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatedAt();
                if (realmGet$mCreatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
                }
                Date realmGet$mModifiedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mModifiedAt();
                if (realmGet$mModifiedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mModifiedAtIndex, rowIndex, realmGet$mModifiedAt.getTime());
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTimeLimit());
                Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfQuestionsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mNumOfQuestions());
                Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTotalPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.mBaseQuizIdIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mBaseQuizId());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mRandomOrder());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mAssignableIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mAssignable());
                RealmList<QuizQuestionDB> mQuestionDBsList = ((QuizContentDBRealmProxyInterface)object).realmGet$mQuestionDBs();
                if (mQuestionDBsList != null) {
                    long mQuestionDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuestionDBsIndex, rowIndex);
                    for (QuizQuestionDB mQuestionDBsItem : mQuestionDBsList) {
                        Long cacheItemIndexmQuestionDBs = cache.get(mQuestionDBsItem);
                        if (cacheItemIndexmQuestionDBs == null) {
                            cacheItemIndexmQuestionDBs = QuizQuestionDBRealmProxy.insert(realm, mQuestionDBsItem, cache);
                        }
                        LinkView.nativeAdd(mQuestionDBsNativeLinkViewPtr, cacheItemIndexmQuestionDBs);
                    }
                    LinkView.nativeClose(mQuestionDBsNativeLinkViewPtr);
                }

                UserDB mCreatorDBObj = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cachemCreatorDB = cache.get(mCreatorDBObj);
                    if (cachemCreatorDB == null) {
                        cachemCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
                    }
                    // The creator's row index is written as the link through the Table object.
                    table.setLink(columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
                }
            }
        }
    }

    /**
     * Works like insert, but a row with the same mId is reused and overwritten instead of being
     * treated as a duplicate, so every field is written, nulls included, and the question links
     * are replaced.
     */
    public static long insertOrUpdate(Realm realm, QuizContentDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizContentDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizContentDBColumnInfo columnInfo = (QuizContentDBColumnInfo) realm.schema.getColumnInfo(QuizContentDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = null;
        primaryKeyValue = (Long) ((QuizContentDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
        }
        // Only a missing key adds a row; a found row keeps its index and has all its fields
        // overwritten below.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        cache.put(object, rowIndex);
        String realmGet$mUrl = ((QuizContentDBRealmProxyInterface)object).realmGet$mUrl();
        if (realmGet$mUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mUrlIndex, rowIndex, realmGet$mUrl);
        } else {
            // The explicit null matters for a reused row, which may still hold an older value in
            // this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.mUrlIndex, rowIndex);
        }
        String realmGet$mTitle = ((QuizContentDBRealmProxyInterface)object).realmGet$mTitle();
        if (realmGet$mTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mTitleIndex, rowIndex);
        }
        String realmGet$mDescription = ((QuizContentDBRealmProxyInterface)object).realmGet$mDescription();
        if (realmGet$mDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex);
        }
        Date realmGet$mCreatedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatedAt();
        if (realmGet$mCreatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex);
        }
        Date realmGet$mModifiedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mModifiedAt();
        if (realmGet$mModifiedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mModifiedAtIndex, rowIndex, realmGet$mModifiedAt.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mModifiedAtIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTimeLimit());
        Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfQuestionsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mNumOfQuestions());
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTotalPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.mBaseQuizIdIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mBaseQuizId());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mRandomOrder());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mAssignableIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mAssignable());
        // The link list is cleared before refilling, so the row mirrors the source list; a null
        // source leaves an empty list. The native view is closed in either case.
        long mQuestionDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuestionDBsIndex, rowIndex);
        LinkView.nativeClear(mQuestionDBsNativeLinkViewPtr);
        RealmList<QuizQuestionDB> mQuestionDBsList = ((QuizContentDBRealmProxyInterface)object).realmGet$mQuestionDBs();
        if (mQuestionDBsList != null) {
            for (QuizQuestionDB mQuestionDBsItem : mQuestionDBsList) {
                Long cacheItemIndexmQuestionDBs = cache.get(mQuestionDBsItem);
                if (cacheItemIndexmQuestionDBs == null) {
                    // Children go through insertOrUpdate too, so existing child rows are
                    // overwritten rather than treated as duplicates.
                    cacheItemIndexmQuestionDBs = QuizQuestionDBRealmProxy.insertOrUpdate(realm, mQuestionDBsItem, cache);
                }
                LinkView.nativeAdd(mQuestionDBsNativeLinkViewPtr, cacheItemIndexmQuestionDBs);
            }
        }
        LinkView.nativeClose(mQuestionDBsNativeLinkViewPtr);

        UserDB mCreatorDBObj = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            Long cachemCreatorDB = cache.get(mCreatorDBObj);
            if (cachemCreatorDB == null) {
                cachemCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
        } else {
            // A null creator clears any link the reused row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate; the table pointer and column info are fetched once for the
     * whole iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(QuizContentDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizContentDBColumnInfo columnInfo = (QuizContentDBColumnInfo) realm.schema.getColumnInfo(QuizContentDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        QuizContentDB object = null;
        while (objects.hasNext()) {
            object = (QuizContentDB) objects.next();
            // Same skip rules as the bulk insert; after them, each object is written like the
            // single-object insertOrUpdate.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = null;
                primaryKeyValue = (Long) ((QuizContentDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizContentDBRealmProxyInterface) object).realmGet$mId());
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$mUrl = ((QuizContentDBRealmProxyInterface)object).realmGet$mUrl();
                if (realmGet$mUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mUrlIndex, rowIndex, realmGet$mUrl);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mUrlIndex, rowIndex);
                }
                String realmGet$mTitle = ((QuizContentDBRealmProxyInterface)object).realmGet$mTitle();
                if (realmGet$mTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTitleIndex, rowIndex, realmGet$mTitle);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTitleIndex, rowIndex);
                }
                String realmGet$mDescription = ((QuizContentDBRealmProxyInterface)object).realmGet$mDescription();
                if (realmGet$mDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex, realmGet$mDescription);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mDescriptionIndex, rowIndex);
                }
                Date realmGet$mCreatedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatedAt();
                if (realmGet$mCreatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex, realmGet$mCreatedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mCreatedAtIndex, rowIndex);
                }
                Date realmGet$mModifiedAt = ((QuizContentDBRealmProxyInterface)object).realmGet$mModifiedAt();
                if (realmGet$mModifiedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mModifiedAtIndex, rowIndex, realmGet$mModifiedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mModifiedAtIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTimeLimit());
                Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfQuestionsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mNumOfQuestions());
                Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mTotalPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.mBaseQuizIdIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mBaseQuizId());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mRandomOrder());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mAssignableIndex, rowIndex, ((QuizContentDBRealmProxyInterface)object).realmGet$mAssignable());
                long mQuestionDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuestionDBsIndex, rowIndex);
                // Cleared before refilling, so links left from an earlier version of the row do
                // not remain.
                LinkView.nativeClear(mQuestionDBsNativeLinkViewPtr);
                RealmList<QuizQuestionDB> mQuestionDBsList = ((QuizContentDBRealmProxyInterface)object).realmGet$mQuestionDBs();
                if (mQuestionDBsList != null) {
                    for (QuizQuestionDB mQuestionDBsItem : mQuestionDBsList) {
                        Long cacheItemIndexmQuestionDBs = cache.get(mQuestionDBsItem);
                        if (cacheItemIndexmQuestionDBs == null) {
                            cacheItemIndexmQuestionDBs = QuizQuestionDBRealmProxy.insertOrUpdate(realm, mQuestionDBsItem, cache);
                        }
                        LinkView.nativeAdd(mQuestionDBsNativeLinkViewPtr, cacheItemIndexmQuestionDBs);
                    }
                }
                LinkView.nativeClose(mQuestionDBsNativeLinkViewPtr);

                UserDB mCreatorDBObj = ((QuizContentDBRealmProxyInterface)object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cachemCreatorDB = cache.get(mCreatorDBObj);
                    if (cachemCreatorDB == null) {
                        cachemCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
                } else {
                    // A null creator removes any creator link the reused row had.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged QuizContentDB from a managed one, following links down to maxDepth. A
     * null object, or a currentDepth above maxDepth, yields null; each link hop adds one to the
     * depth.
     */
    public static QuizContentDB createDetachedCopy(QuizContentDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        QuizContentDB unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (QuizContentDB)cachedObject.object;
            }
            // Reached again at a shallower depth than recorded: the same unmanaged object is
            // refilled and its depth lowered, so links cut off at the deeper visit are copied now.
            // With maxDepth 2, an object first met at depth 2 gets a null question list; met again
            // at depth 1, the list is copied.
            unmanagedObject = (QuizContentDB)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A new object is cached with the depth it was first met at before its fields are
            // copied, so a cycle back to it reuses this copy.
            unmanagedObject = new QuizContentDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mId(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mId());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mUrl(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mUrl());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mTitle(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mTitle());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mDescription(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mDescription());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mCreatedAt(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mCreatedAt());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mModifiedAt(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mModifiedAt());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mTimeLimit(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mTimeLimit());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mNumOfQuestions(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mNumOfQuestions());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mTotalPoints(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mTotalPoints());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mBaseQuizId(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mBaseQuizId());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mRandomOrder(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mRandomOrder());
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mAssignable(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mAssignable());

        // Deep copy of mQuestionDBs
        if (currentDepth == maxDepth) {
            ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mQuestionDBs(null);
        } else {
            // The new unmanaged list is set on the copy before it is filled, and each element is
            // copied one level deeper using the shared cache.
            RealmList<QuizQuestionDB> managedmQuestionDBsList = ((QuizContentDBRealmProxyInterface) realmObject).realmGet$mQuestionDBs();
            RealmList<QuizQuestionDB> unmanagedmQuestionDBsList = new RealmList<QuizQuestionDB>();
            ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mQuestionDBs(unmanagedmQuestionDBsList);
            int nextDepth = currentDepth + 1;
            int size = managedmQuestionDBsList.size();
            for (int i = 0; i < size; i++) {
                QuizQuestionDB item = QuizQuestionDBRealmProxy.createDetachedCopy(managedmQuestionDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmQuestionDBsList.add(item);
            }
        }

        // Deep copy of mCreatorDB
        ((QuizContentDBRealmProxyInterface) unmanagedObject).realmSet$mCreatorDB(UserDBRealmProxy.createDetachedCopy(((QuizContentDBRealmProxyInterface) realmObject).realmGet$mCreatorDB(), currentDepth + 1, maxDepth, cache));

        // The result holds plain values and unmanaged linked copies, with no binding to the Realm.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed row from newObject except mId, which already
     * matches since the row was found by it. The question list is cleared and refilled, and the
     * creator link is replaced or cleared.
     */
    static QuizContentDB update(Realm realm, QuizContentDB realmObject, QuizContentDB newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mUrl(((QuizContentDBRealmProxyInterface) newObject).realmGet$mUrl());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mTitle(((QuizContentDBRealmProxyInterface) newObject).realmGet$mTitle());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mDescription(((QuizContentDBRealmProxyInterface) newObject).realmGet$mDescription());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatedAt(((QuizContentDBRealmProxyInterface) newObject).realmGet$mCreatedAt());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mModifiedAt(((QuizContentDBRealmProxyInterface) newObject).realmGet$mModifiedAt());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mTimeLimit(((QuizContentDBRealmProxyInterface) newObject).realmGet$mTimeLimit());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mNumOfQuestions(((QuizContentDBRealmProxyInterface) newObject).realmGet$mNumOfQuestions());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mTotalPoints(((QuizContentDBRealmProxyInterface) newObject).realmGet$mTotalPoints());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mBaseQuizId(((QuizContentDBRealmProxyInterface) newObject).realmGet$mBaseQuizId());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mRandomOrder(((QuizContentDBRealmProxyInterface) newObject).realmGet$mRandomOrder());
        ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mAssignable(((QuizContentDBRealmProxyInterface) newObject).realmGet$mAssignable());
        RealmList<QuizQuestionDB> mQuestionDBsList = ((QuizContentDBRealmProxyInterface) newObject).realmGet$mQuestionDBs();
        RealmList<QuizQuestionDB> mQuestionDBsRealmList = ((QuizContentDBRealmProxyInterface) realmObject).realmGet$mQuestionDBs();
        // Clearing first means the managed list ends up holding exactly the source's items in
        // order; a null source list leaves it empty.
        mQuestionDBsRealmList.clear();
        if (mQuestionDBsList != null) {
            for (int i = 0; i < mQuestionDBsList.size(); i++) {
                QuizQuestionDB mQuestionDBsItem = mQuestionDBsList.get(i);
                QuizQuestionDB cachemQuestionDBs = (QuizQuestionDB) cache.get(mQuestionDBsItem);
                if (cachemQuestionDBs != null) {
                    mQuestionDBsRealmList.add(cachemQuestionDBs);
                } else {
                    // Children not yet in the cache go through copyOrUpdate with update fixed to
                    // true, whatever flag the outer call started with.
                    mQuestionDBsRealmList.add(QuizQuestionDBRealmProxy.copyOrUpdate(realm, mQuestionDBsList.get(i), true, cache));
                }
            }
        }

        UserDB mCreatorDBObj = ((QuizContentDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
            if (cachemCreatorDB != null) {
                ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
            } else {
                ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, true, cache));
            }
        } else {
            ((QuizContentDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid prints a fixed marker instead of reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Fields print in column order as name:value groups in braces; null strings and dates
        // print as null, the list only as its size and the creator only as UserDB or null, so
        // linked objects are never expanded.
        StringBuilder stringBuilder = new StringBuilder("QuizContentDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mUrl:");
        stringBuilder.append(realmGet$mUrl() != null ? realmGet$mUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTitle:");
        stringBuilder.append(realmGet$mTitle() != null ? realmGet$mTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDescription:");
        stringBuilder.append(realmGet$mDescription() != null ? realmGet$mDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatedAt:");
        stringBuilder.append(realmGet$mCreatedAt() != null ? realmGet$mCreatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mModifiedAt:");
        stringBuilder.append(realmGet$mModifiedAt() != null ? realmGet$mModifiedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTimeLimit:");
        stringBuilder.append(realmGet$mTimeLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNumOfQuestions:");
        stringBuilder.append(realmGet$mNumOfQuestions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTotalPoints:");
        stringBuilder.append(realmGet$mTotalPoints());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mBaseQuizId:");
        stringBuilder.append(realmGet$mBaseQuizId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRandomOrder:");
        stringBuilder.append(realmGet$mRandomOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAssignable:");
        stringBuilder.append(realmGet$mAssignable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mQuestionDBs:");
        stringBuilder.append("RealmList<QuizQuestionDB>[").append(realmGet$mQuestionDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatorDB:");
        stringBuilder.append(realmGet$mCreatorDB() != null ? "UserDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash comes from the row's identity, not its field values: Realm path, table name and
        // row index, combined with the 17 and 31 scheme. The proxy must be bound to a Realm and a
        // row.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits; row 5 gives 5 ^ 0 = 5, and row 4294967296 gives
        // 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means only another QuizContentDBRealmProxy can be equal, never an
        // unmanaged QuizContentDB.
        if (o == null || getClass() != o.getClass()) return false;

        // Equality means the same row: same Realm path, same table name and same row index; field
        // contents are not compared, which matches the three values hashCode uses.
        QuizContentDBRealmProxy aQuizContentDB = (QuizContentDBRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aQuizContentDB.proxyState.getRealm$realm().getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aQuizContentDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, once path and table already match.
        if (proxyState.getRow$realm().getIndex() != aQuizContentDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
