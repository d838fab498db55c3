/*
 * Maps a QuizDB object onto one row of the class_QuizDB table in a Realm database, and moves data
 * between that row, plain QuizDB objects and JSON. The accessors read and write the row through
 * ProxyState, using column positions held in QuizDBColumnInfo, and each access first checks that
 * the Realm instance can still be used. initTable creates the table and its link targets.
 * validateTable checks an existing file against the expected thirteen columns and returns the
 * QuizDBColumnInfo that the constructor needs. The copy, insert and JSON paths key rows by the mId
 * primary key and pass one identity cache through recursive calls for the four linked types, so an
 * object reached twice in one call tree maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizSubmissionDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.QuizDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB;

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

public class QuizDBRealmProxy extends QuizDB
        implements RealmObjectProxy, QuizDBRealmProxyInterface {

    /**
     * Caches the column position of each of the thirteen persisted fields, so that accessors do
     * not look columns up by name on every call. One instance is built per opened schema by
     * validateTable and then shared by every proxy of this type.
     */
    static final class QuizDBColumnInfo extends ColumnInfo {

        /**
         * Each index field below holds the column position of the persisted field it is named
         * after. Accessors and the native insert paths pass it straight to the row or table calls,
         * so a wrong value would read or write the wrong column.
         */
        public final long mTaskItemDBIndex;
        public final long mIdIndex;
        public final long mTimeLimitIndex;
        public final long mRandomOrderIndex;
        public final long mAutoGradeIndex;
        public final long mSaveToGradeBookIndex;
        public final long mShowResultsIndex;
        public final long mLockedIndex;
        public final long mTurnedInCountIndex;
        public final long mStatusIndex;
        public final long mQuizContentDBIndex;
        public final long mGradeDBIndex;
        public final long mQuizSubmissionDBIndex;

        /**
         * Resolves each field name to its column in the given table, stores the result in the
         * matching final field, and also records it in a name-to-index map. path is passed on so
         * that a failed lookup can name the Realm file it came from.
         */
        QuizDBColumnInfo(String path, Table table) {
            // The initial capacity of 13 equals the number of persisted fields, so the map is
            // sized for every entry put into it below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.mTaskItemDBIndex = getValidColumnIndex(path, table, "QuizDB", "mTaskItemDB");
            indicesMap.put("mTaskItemDB", this.mTaskItemDBIndex);

            this.mIdIndex = getValidColumnIndex(path, table, "QuizDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mTimeLimitIndex = getValidColumnIndex(path, table, "QuizDB", "mTimeLimit");
            indicesMap.put("mTimeLimit", this.mTimeLimitIndex);

            this.mRandomOrderIndex = getValidColumnIndex(path, table, "QuizDB", "mRandomOrder");
            indicesMap.put("mRandomOrder", this.mRandomOrderIndex);

            this.mAutoGradeIndex = getValidColumnIndex(path, table, "QuizDB", "mAutoGrade");
            indicesMap.put("mAutoGrade", this.mAutoGradeIndex);

            this.mSaveToGradeBookIndex = getValidColumnIndex(path, table, "QuizDB", "mSaveToGradeBook");
            indicesMap.put("mSaveToGradeBook", this.mSaveToGradeBookIndex);

            this.mShowResultsIndex = getValidColumnIndex(path, table, "QuizDB", "mShowResults");
            indicesMap.put("mShowResults", this.mShowResultsIndex);

            this.mLockedIndex = getValidColumnIndex(path, table, "QuizDB", "mLocked");
            indicesMap.put("mLocked", this.mLockedIndex);

            this.mTurnedInCountIndex = getValidColumnIndex(path, table, "QuizDB", "mTurnedInCount");
            indicesMap.put("mTurnedInCount", this.mTurnedInCountIndex);

            this.mStatusIndex = getValidColumnIndex(path, table, "QuizDB", "mStatus");
            indicesMap.put("mStatus", this.mStatusIndex);

            this.mQuizContentDBIndex = getValidColumnIndex(path, table, "QuizDB", "mQuizContentDB");
            indicesMap.put("mQuizContentDB", this.mQuizContentDBIndex);

            this.mGradeDBIndex = getValidColumnIndex(path, table, "QuizDB", "mGradeDB");
            indicesMap.put("mGradeDB", this.mGradeDBIndex);

            this.mQuizSubmissionDBIndex = getValidColumnIndex(path, table, "QuizDB", "mQuizSubmissionDB");
            indicesMap.put("mQuizSubmissionDB", this.mQuizSubmissionDBIndex);

            // Hands the name-to-index map to the ColumnInfo base class, which keeps it for lookups
            // by field name, in addition to the typed fields used by this proxy.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions for this type, shared with every other proxy built from the same schema. It
     * is read on every get and set.
     */
    private final QuizDBColumnInfo columnInfo;
    /**
     * Holds the Realm instance and row this object is bound to. Both are filled in after
     * construction, and all accessors read them through getRealm$realm and getRow$realm.
     */
    private final ProxyState proxyState;
    /**
     * Persisted field names in column order. The order matches the addColumn sequence in
     * initTable, and the count of 13 is what validateTable checks for.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Built once in a static block so that the unmodifiable list can be assigned to the final
        // field in one step.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mTaskItemDB");
        fieldNames.add("mId");
        fieldNames.add("mTimeLimit");
        fieldNames.add("mRandomOrder");
        fieldNames.add("mAutoGrade");
        fieldNames.add("mSaveToGradeBook");
        fieldNames.add("mShowResults");
        fieldNames.add("mLocked");
        fieldNames.add("mTurnedInCount");
        fieldNames.add("mStatus");
        fieldNames.add("mQuizContentDB");
        fieldNames.add("mGradeDB");
        fieldNames.add("mQuizSubmissionDB");
        // Wrapping the list keeps callers of getFieldNames from changing the shared schema
        // description.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires column info built for this type, so passing another type's ColumnInfo
     * fails with ClassCastException. The new ProxyState has no Realm or row yet; callers must set
     * both before using any accessor.
     */
    QuizDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (QuizDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<QuizDB>(QuizDB.class, this);
    }

    /**
     * Returns the linked TaskItemDB as a managed object of the same Realm, or null when no link is
     * stored. The row holds only the target's row index, and realm.get wraps that index in a new
     * proxy on each call.
     */
    @SuppressWarnings("cast")
    public TaskItemDB realmGet$mTaskItemDB() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link column means the field was never set or was cleared. Returning early
        // avoids asking getLink for a row that does not exist.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mTaskItemDBIndex)) {
            return null;
        }
        // getLink gives the row index in the target table, and Realm.get builds the matching
        // TaskItemDB proxy for that row.
        return (TaskItemDB) proxyState.getRealm$realm().get(TaskItemDB.class, proxyState.getRow$realm().getLink(columnInfo.mTaskItemDBIndex));
    }

    /**
     * Stores a link to an existing managed TaskItemDB row. Passing null clears the link. Unmanaged
     * or invalid objects are rejected instead of being copied in.
     */
    public void realmSet$mTaskItemDB(TaskItemDB value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the link column and returns at once, without running the validity checks
        // below.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mTaskItemDBIndex);
            return;
        }
        // Only a live managed object has a row index that can be stored. An unmanaged TaskItemDB
        // has no row, so it cannot be linked.
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The row index is meaningful only inside the same Realm instance. An object from another
        // instance would point at an unrelated row, so it is rejected by reference comparison.
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Writes the target's row index into the link column. The TaskItemDB object itself is not
        // stored; later reads rebuild it from that index.
        proxyState.getRow$realm().setLink(columnInfo.mTaskItemDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the primary key column. The cast to long is a no-op kept in the same form as the
     * narrowing getters below.
     */
    @SuppressWarnings("cast")
    public long realmGet$mId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    /**
     * Writes straight into the primary key column. The copy and JSON paths call this with the key
     * value they have already used to create the row.
     */
    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, (long) value);
    }

    /**
     * Plain 64-bit integer column. The accessor reads it without any range change.
     */
    @SuppressWarnings("cast")
    public long realmGet$mTimeLimit() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mTimeLimitIndex);
    }

    public void realmSet$mTimeLimit(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mTimeLimitIndex, (long) value);
    }

    /**
     * Each boolean field maps to a non-nullable BOOLEAN column, as validateTable requires, so the
     * getter always receives a true or false value.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$mRandomOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mRandomOrderIndex);
    }

    public void realmSet$mRandomOrder(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mRandomOrderIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mAutoGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mAutoGradeIndex);
    }

    public void realmSet$mAutoGrade(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mAutoGradeIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mSaveToGradeBook() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mSaveToGradeBookIndex);
    }

    public void realmSet$mSaveToGradeBook(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mSaveToGradeBookIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mShowResults() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mShowResultsIndex);
    }

    public void realmSet$mShowResults(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mShowResultsIndex, (boolean) value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mLocked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mLockedIndex);
    }

    public void realmSet$mLocked(boolean value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mLockedIndex, (boolean) value);
    }

    /**
     * The INTEGER column stores 64 bits and the cast keeps only the low 32. A value written
     * through the int setter round-trips exactly, but a stored 4294967297 (2^32 + 1) would read
     * back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$mTurnedInCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mTurnedInCountIndex);
    }

    /**
     * Widens the int to long for the 64-bit column. For example, -3 is stored as the long -3, so
     * the sign is kept on read-back.
     */
    public void realmSet$mTurnedInCount(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mTurnedInCountIndex, (long) value);
    }

    /**
     * Same int-over-long storage as mTurnedInCount, with the same narrowing on read.
     */
    @SuppressWarnings("cast")
    public int realmGet$mStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mStatusIndex);
    }

    public void realmSet$mStatus(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mStatusIndex, (long) value);
    }

    /**
     * Follows the same null-link check and Realm.get lookup as the TaskItemDB getter, against the
     * QuizContentDB table.
     */
    @SuppressWarnings("cast")
    public QuizContentDB realmGet$mQuizContentDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mQuizContentDBIndex)) {
            return null;
        }
        return (QuizContentDB) proxyState.getRealm$realm().get(QuizContentDB.class, proxyState.getRow$realm().getLink(columnInfo.mQuizContentDBIndex));
    }

    /**
     * Same rules as the other link setters: null clears the link, and the value must be a valid
     * managed object from this Realm instance.
     */
    public void realmSet$mQuizContentDB(QuizContentDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mQuizContentDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mQuizContentDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Resolves the GradeDB link by row index, or returns null when the column is empty.
     */
    @SuppressWarnings("cast")
    public GradeDB realmGet$mGradeDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mGradeDBIndex)) {
            return null;
        }
        return (GradeDB) proxyState.getRealm$realm().get(GradeDB.class, proxyState.getRow$realm().getLink(columnInfo.mGradeDBIndex));
    }

    /**
     * Links an existing managed GradeDB row. Null clears the link, and objects that are invalid or
     * from another Realm instance throw IllegalArgumentException.
     */
    public void realmSet$mGradeDB(GradeDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mGradeDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mGradeDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Resolves the QuizSubmissionDB link by row index, or returns null when the column is empty.
     */
    @SuppressWarnings("cast")
    public QuizSubmissionDB realmGet$mQuizSubmissionDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mQuizSubmissionDBIndex)) {
            return null;
        }
        return (QuizSubmissionDB) proxyState.getRealm$realm().get(QuizSubmissionDB.class, proxyState.getRow$realm().getLink(columnInfo.mQuizSubmissionDBIndex));
    }

    /**
     * Links an existing managed QuizSubmissionDB row under the same checks as the other three link
     * setters.
     */
    public void realmSet$mQuizSubmissionDB(QuizSubmissionDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mQuizSubmissionDBIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mQuizSubmissionDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Creates the class_QuizDB table with all thirteen columns when it is missing, and otherwise
     * returns the existing table without checking its layout. Checking an existing layout is
     * validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The whole schema build runs only on the first call for a file. Later calls fall through
        // to the plain getTable at the end.
        if (!transaction.hasTable("class_QuizDB")) {
            Table table = transaction.getTable("class_QuizDB");
            // A link column needs its target table to exist when the column is added, so each
            // linked type's table is created first when it is missing.
            if (!transaction.hasTable("class_TaskItemDB")) {
                TaskItemDBRealmProxy.initTable(transaction);
            }
            // Columns are added in the same order as FIELD_NAMES, so a new file gets positions 0
            // to 12 in that sequence.
            table.addColumnLink(RealmFieldType.OBJECT, "mTaskItemDB", transaction.getTable("class_TaskItemDB"));
            // The false argument marks the column as non-nullable, which matches the primitive
            // long field and the nullability checks in validateTable.
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            table.addColumn(RealmFieldType.INTEGER, "mTimeLimit", false);
            table.addColumn(RealmFieldType.BOOLEAN, "mRandomOrder", false);
            table.addColumn(RealmFieldType.BOOLEAN, "mAutoGrade", false);
            table.addColumn(RealmFieldType.BOOLEAN, "mSaveToGradeBook", false);
            table.addColumn(RealmFieldType.BOOLEAN, "mShowResults", false);
            table.addColumn(RealmFieldType.BOOLEAN, "mLocked", false);
            table.addColumn(RealmFieldType.INTEGER, "mTurnedInCount", false);
            table.addColumn(RealmFieldType.INTEGER, "mStatus", false);
            if (!transaction.hasTable("class_QuizContentDB")) {
                QuizContentDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mQuizContentDB", transaction.getTable("class_QuizContentDB"));
            if (!transaction.hasTable("class_GradeDB")) {
                GradeDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mGradeDB", transaction.getTable("class_GradeDB"));
            if (!transaction.hasTable("class_QuizSubmissionDB")) {
                QuizSubmissionDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mQuizSubmissionDB", transaction.getTable("class_QuizSubmissionDB"));
            // The search index on mId is added before it is set as the primary key. validateTable
            // later requires both on an existing file.
            table.addSearchIndex(table.getColumnIndex("mId"));
            // Making mId the primary key is what lets the copy, insert and JSON paths find an
            // existing row by its key.
            table.setPrimaryKey("mId");
            return table;
        }
        // The table already exists, so its current columns are returned as they are.
        return transaction.getTable("class_QuizDB");
    }

    /**
     * Confirms that an existing file has the table, column count, types, nullability, primary key,
     * index and link targets this class expects. It returns the column positions on success and
     * throws on the first mismatch it finds.
     */
    public static QuizDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_QuizDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'QuizDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_QuizDB");
        // An exact count is required: a file with an extra column fails here just as one with a
        // missing column does.
        final long columnCount = table.getColumnCount();
        if (columnCount != 13) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 13 but was " + columnCount);
        }
        // Maps each existing column name to its stored type, so that every field below can be
        // checked for presence and type by name.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column positions are resolved before the per-field checks, because the nullability,
        // primary key and link-target tests below need them.
        final QuizDBColumnInfo columnInfo = new QuizDBColumnInfo(transaction.getPath(), table);

        // Each field is checked in three steps: it must be present, it must have the expected
        // type, and it must have either the right nullability or, for links, the expected target
        // table.
        if (!columnTypes.containsKey("mTaskItemDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTaskItemDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTaskItemDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'TaskItemDB' for field 'mTaskItemDB'");
        }
        if (!transaction.hasTable("class_TaskItemDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_TaskItemDB' for field 'mTaskItemDB'");
        }
        Table table_1 = transaction.getTable("class_TaskItemDB");
        // The link column's recorded target must have the same schema as the current
        // class_TaskItemDB table. Otherwise objects read through the link would have the wrong
        // shape.
        if (!table.getLinkTarget(columnInfo.mTaskItemDBIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mTaskItemDB': '" + table.getLinkTarget(columnInfo.mTaskItemDBIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // A nullable key column is accepted only when it holds no null values. findFirstNull
        // returns -1 when none are found. Otherwise this is an IllegalStateException, not a
        // migration request, because the data itself must change first.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // The file must record mId as its primary key, because every lookup by key in this class
        // depends on it.
        if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on mId is required as well, matching the one that initTable creates.
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mTimeLimit")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTimeLimit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTimeLimit") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mTimeLimit' in existing Realm file.");
        }
        // Primitive fields cannot hold null, so a nullable column on disk is reported as a schema
        // mismatch rather than read with a default value.
        if (table.isColumnNullable(columnInfo.mTimeLimitIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTimeLimit' does support null values in the existing Realm file. Use corresponding boxed type for field 'mTimeLimit' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("mAutoGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAutoGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mAutoGrade") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mAutoGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mAutoGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mAutoGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'mAutoGrade' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mSaveToGradeBook")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSaveToGradeBook' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mSaveToGradeBook") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mSaveToGradeBook' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mSaveToGradeBookIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mSaveToGradeBook' does support null values in the existing Realm file. Use corresponding boxed type for field 'mSaveToGradeBook' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mShowResults")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mShowResults' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mShowResults") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mShowResults' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mShowResultsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mShowResults' does support null values in the existing Realm file. Use corresponding boxed type for field 'mShowResults' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mLocked")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mLocked' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mLocked") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'mLocked' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mLockedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mLocked' does support null values in the existing Realm file. Use corresponding boxed type for field 'mLocked' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mTurnedInCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTurnedInCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTurnedInCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mTurnedInCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mTurnedInCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTurnedInCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'mTurnedInCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mStatusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'mStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mQuizContentDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mQuizContentDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mQuizContentDB") != RealmFieldType.OBJECT) {
            // A link field must be stored as an OBJECT column. The exception message names the
            // Java type the field expects.
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'QuizContentDB' for field 'mQuizContentDB'");
        }
        if (!transaction.hasTable("class_QuizContentDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_QuizContentDB' for field 'mQuizContentDB'");
        }
        Table table_2 = transaction.getTable("class_QuizContentDB");
        // Same target-schema comparison as for mTaskItemDB, applied to the QuizContentDB link.
        if (!table.getLinkTarget(columnInfo.mQuizContentDBIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mQuizContentDB': '" + table.getLinkTarget(columnInfo.mQuizContentDBIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("mGradeDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mGradeDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mGradeDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'GradeDB' for field 'mGradeDB'");
        }
        if (!transaction.hasTable("class_GradeDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_GradeDB' for field 'mGradeDB'");
        }
        Table table_3 = transaction.getTable("class_GradeDB");
        // The GradeDB link must point at a table whose schema matches the current class_GradeDB.
        if (!table.getLinkTarget(columnInfo.mGradeDBIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mGradeDB': '" + table.getLinkTarget(columnInfo.mGradeDBIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("mQuizSubmissionDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mQuizSubmissionDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mQuizSubmissionDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'QuizSubmissionDB' for field 'mQuizSubmissionDB'");
        }
        if (!transaction.hasTable("class_QuizSubmissionDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_QuizSubmissionDB' for field 'mQuizSubmissionDB'");
        }
        Table table_4 = transaction.getTable("class_QuizSubmissionDB");
        // The last link check. Once it passes, every column the accessors use has been verified.
        if (!table.getLinkTarget(columnInfo.mQuizSubmissionDBIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mQuizSubmissionDB': '" + table.getLinkTarget(columnInfo.mQuizSubmissionDBIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // This QuizDBColumnInfo is the one the constructor casts its argument to, so a proxy can
        // be built only after the checks above have passed.
        return columnInfo;
    }

    /**
     * The stored table name. initTable and validateTable use the same literal, and the linked
     * types' tables follow the same class_ prefix.
     */
    public static String getTableName() {
        return "class_QuizDB";
    }

    /**
     * Returns the shared unmodifiable list, so callers see column order without being able to
     * change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or refreshes a managed QuizDB from a JSONObject. With update true, it first looks for
     * an existing row with the same mId. Keys absent from the JSON leave fields untouched, and
     * non-nullable fields reject an explicit JSON null.
     */
    @SuppressWarnings("cast")
    public static QuizDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        QuizDB obj = null;
        // Update mode reuses the row whose primary key equals the JSON mId. If no such row exists,
        // obj stays null and a new row is created below.
        if (update) {
            Table table = realm.getTable(QuizDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is true both for a missing key and for an explicit null, so in
            // either case rowIndex stays -1 and no row is matched.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            // A hit wraps the found row in a fresh proxy. The Realm and row must be set on its
            // ProxyState before any setter below is called.
            if (rowIndex != -1L) {
                obj = new QuizDBRealmProxy(realm.schema.getColumnInfo(QuizDB.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is false or when no row matched. The row is created before any field
        // is set, because each setter writes to that row.
        if (obj == null) {
            // When mId is present, the row is created with that key. When mId is absent,
            // createObject without a key is used.
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (QuizDBRealmProxy) realm.createObject(QuizDB.class, null);
                } else {
                    obj = (QuizDBRealmProxy) realm.createObject(QuizDB.class, json.getLong("mId"));
                }
            } else {
                obj = (QuizDBRealmProxy) realm.createObject(QuizDB.class);
            }
        }
        // Linked objects are built recursively with the same update flag, so a nested TaskItemDB
        // is reused or created under the same rules as this object.
        if (json.has("mTaskItemDB")) {
            if (json.isNull("mTaskItemDB")) {
                ((QuizDBRealmProxyInterface) obj).realmSet$mTaskItemDB(null);
            } else {
                // getJSONObject throws JSONException if the value is not a JSON object, for
                // example a bare number.
                TaskItemDB mTaskItemDBObj = TaskItemDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mTaskItemDB"), update);
                ((QuizDBRealmProxyInterface) obj).realmSet$mTaskItemDB(mTaskItemDBObj);
            }
        }
        // The key is set again after creation. In update mode this writes the same value the row
        // was matched on.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mId((long) json.getLong("mId"));
            }
        }
        // From here each scalar field follows one pattern: absent means no change, explicit null
        // means IllegalArgumentException, and any other value is read with the matching org.json
        // getter.
        if (json.has("mTimeLimit")) {
            if (json.isNull("mTimeLimit")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTimeLimit' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mTimeLimit((long) json.getLong("mTimeLimit"));
            }
        }
        if (json.has("mRandomOrder")) {
            if (json.isNull("mRandomOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mRandomOrder' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mRandomOrder((boolean) json.getBoolean("mRandomOrder"));
            }
        }
        if (json.has("mAutoGrade")) {
            if (json.isNull("mAutoGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mAutoGrade' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mAutoGrade((boolean) json.getBoolean("mAutoGrade"));
            }
        }
        if (json.has("mSaveToGradeBook")) {
            if (json.isNull("mSaveToGradeBook")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mSaveToGradeBook' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mSaveToGradeBook((boolean) json.getBoolean("mSaveToGradeBook"));
            }
        }
        if (json.has("mShowResults")) {
            if (json.isNull("mShowResults")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mShowResults' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mShowResults((boolean) json.getBoolean("mShowResults"));
            }
        }
        if (json.has("mLocked")) {
            if (json.isNull("mLocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mLocked' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mLocked((boolean) json.getBoolean("mLocked"));
            }
        }
        // getInt reads the value as an int, so a JSON value of 7 is stored through the int setter
        // as the long 7.
        if (json.has("mTurnedInCount")) {
            if (json.isNull("mTurnedInCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTurnedInCount' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mTurnedInCount((int) json.getInt("mTurnedInCount"));
            }
        }
        if (json.has("mStatus")) {
            if (json.isNull("mStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mStatus' to null.");
            } else {
                ((QuizDBRealmProxyInterface) obj).realmSet$mStatus((int) json.getInt("mStatus"));
            }
        }
        // The remaining link fields repeat the TaskItemDB pattern: explicit null clears the link,
        // and an object value is built recursively with the same update flag.
        if (json.has("mQuizContentDB")) {
            if (json.isNull("mQuizContentDB")) {
                ((QuizDBRealmProxyInterface) obj).realmSet$mQuizContentDB(null);
            } else {
                QuizContentDB mQuizContentDBObj = QuizContentDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mQuizContentDB"), update);
                ((QuizDBRealmProxyInterface) obj).realmSet$mQuizContentDB(mQuizContentDBObj);
            }
        }
        if (json.has("mGradeDB")) {
            if (json.isNull("mGradeDB")) {
                ((QuizDBRealmProxyInterface) obj).realmSet$mGradeDB(null);
            } else {
                GradeDB mGradeDBObj = GradeDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mGradeDB"), update);
                ((QuizDBRealmProxyInterface) obj).realmSet$mGradeDB(mGradeDBObj);
            }
        }
        if (json.has("mQuizSubmissionDB")) {
            if (json.isNull("mQuizSubmissionDB")) {
                ((QuizDBRealmProxyInterface) obj).realmSet$mQuizSubmissionDB(null);
            } else {
                QuizSubmissionDB mQuizSubmissionDBObj = QuizSubmissionDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mQuizSubmissionDB"), update);
                ((QuizDBRealmProxyInterface) obj).realmSet$mQuizSubmissionDB(mQuizSubmissionDBObj);
            }
        }
        // The result is managed, so the fields set above are already written to its row.
        return obj;
    }

    /**
     * Builds a new managed QuizDB while reading one JSON object from a streaming reader. The row
     * is created before any field is read, and fields are applied in the order the names appear in
     * the stream.
     */
    @SuppressWarnings("cast")
    public static QuizDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created without a primary key argument, because mId may appear at any point
        // in the stream or not at all.
        QuizDB obj = realm.createObject(QuizDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mTaskItemDB")) {
                // peek looks at the next token without consuming it, so the reader still points at
                // the value whichever branch runs.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token has to be consumed so that the reader is positioned at the
                    // next name when the loop continues.
                    reader.skipValue();
                    ((QuizDBRealmProxyInterface) obj).realmSet$mTaskItemDB(null);
                } else {
                    // The nested reader call consumes the whole embedded object, from its opening
                    // brace to its closing brace, before control returns to this loop.
                    TaskItemDB mTaskItemDBObj = TaskItemDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((QuizDBRealmProxyInterface) obj).realmSet$mTaskItemDB(mTaskItemDBObj);
                }
            } else if (name.equals("mId")) {
                // Non-nullable fields consume the null first and then throw. Any fields read
                // before this one have already been written to the new row.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mId((long) reader.nextLong());
                }
            } else if (name.equals("mTimeLimit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTimeLimit' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mTimeLimit((long) reader.nextLong());
                }
            } else if (name.equals("mRandomOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mRandomOrder' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mRandomOrder((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mAutoGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mAutoGrade' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mAutoGrade((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mSaveToGradeBook")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mSaveToGradeBook' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mSaveToGradeBook((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mShowResults")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mShowResults' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mShowResults((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mLocked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mLocked' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mLocked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mTurnedInCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTurnedInCount' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mTurnedInCount((int) reader.nextInt());
                }
            } else if (name.equals("mStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mStatus' to null.");
                } else {
                    ((QuizDBRealmProxyInterface) obj).realmSet$mStatus((int) reader.nextInt());
                }
            } else if (name.equals("mQuizContentDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizDBRealmProxyInterface) obj).realmSet$mQuizContentDB(null);
                } else {
                    QuizContentDB mQuizContentDBObj = QuizContentDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((QuizDBRealmProxyInterface) obj).realmSet$mQuizContentDB(mQuizContentDBObj);
                }
            } else if (name.equals("mGradeDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizDBRealmProxyInterface) obj).realmSet$mGradeDB(null);
                } else {
                    GradeDB mGradeDBObj = GradeDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((QuizDBRealmProxyInterface) obj).realmSet$mGradeDB(mGradeDBObj);
                }
            } else if (name.equals("mQuizSubmissionDB")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizDBRealmProxyInterface) obj).realmSet$mQuizSubmissionDB(null);
                } else {
                    QuizSubmissionDB mQuizSubmissionDBObj = QuizSubmissionDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((QuizDBRealmProxyInterface) obj).realmSet$mQuizSubmissionDB(mQuizSubmissionDBObj);
                }
            } else {
                // Names this class does not know are skipped together with their whole value,
                // nested objects included, so extra JSON keys do no harm.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject. This call requires the loop to have consumed
        // every name and value.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed QuizDB for object. An object already managed by this Realm file is
     * returned as it is. Otherwise the existing row is updated when update is true and a row with
     * the same mId exists, and a new row is copied in when it does not.
     */
    public static QuizDB copyOrUpdate(Realm realm, QuizDB object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The Realm thread id is compared first. A managed object from an instance on another
        // thread is refused before any of its fields are read.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object already lives in this Realm, so no copy is made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to the managed objects already made for them in this call
        // tree, so repeated or circular references reuse one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (QuizDB) cachedRealmObject;
        } else {
            QuizDB realmObject = null;
            // canUpdate starts as the caller's flag and is cleared when no row has the key, which
            // routes that case to copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(QuizDB.class);
                long pkColumnIndex = table.getPrimaryKey();
                // findFirstLong returns -1 when no row holds this mId. For example, mId 42 with no
                // matching row gives -1, so the object is copied into a new row.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
                if (rowIndex != -1L) {
                    realmObject = new QuizDBRealmProxy(realm.schema.getColumnInfo(QuizDB.class));
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                    ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                    // The wrapped existing row is cached before update runs, so links that lead
                    // back to this object reuse the row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row has the key, so the object is inserted by copy even though update
                    // mode was requested.
                    canUpdate = false;
                }
            }
            // update overwrites the fields of the found row, while copy creates a row keyed by
            // mId.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's mId and copies every field into it. Linked objects
     * are resolved through the cache or copied recursively with the same update flag.
     */
    public static QuizDB copy(Realm realm, QuizDB newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (QuizDB) cachedRealmObject;
        } else {
            // The primary key is given at creation, because the row cannot exist without a key
            // value in a table that has one.
            QuizDB realmObject = realm.createObject(QuizDB.class, ((QuizDBRealmProxyInterface) newObject).realmGet$mId());
            // Caching the new row before following links means that a lookup of newObject in the
            // same cache during the recursive copies finds this row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // Each link is resolved in three steps: reuse the cached managed copy, or copy it
            // through the linked type's copyOrUpdate, or clear the link when the source holds
            // null.
            TaskItemDB mTaskItemDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mTaskItemDB();
            if (mTaskItemDBObj != null) {
                // The cache lookup saves a second recursive copy when the same linked object
                // appears more than once.
                TaskItemDB cachemTaskItemDB = (TaskItemDB) cache.get(mTaskItemDBObj);
                if (cachemTaskItemDB != null) {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mTaskItemDB(cachemTaskItemDB);
                } else {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mTaskItemDB(TaskItemDBRealmProxy.copyOrUpdate(realm, mTaskItemDBObj, update, cache));
                }
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mTaskItemDB(null);
            }
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mId(((QuizDBRealmProxyInterface) newObject).realmGet$mId());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mTimeLimit(((QuizDBRealmProxyInterface) newObject).realmGet$mTimeLimit());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mRandomOrder(((QuizDBRealmProxyInterface) newObject).realmGet$mRandomOrder());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mAutoGrade(((QuizDBRealmProxyInterface) newObject).realmGet$mAutoGrade());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mSaveToGradeBook(((QuizDBRealmProxyInterface) newObject).realmGet$mSaveToGradeBook());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mShowResults(((QuizDBRealmProxyInterface) newObject).realmGet$mShowResults());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mLocked(((QuizDBRealmProxyInterface) newObject).realmGet$mLocked());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mTurnedInCount(((QuizDBRealmProxyInterface) newObject).realmGet$mTurnedInCount());
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mStatus(((QuizDBRealmProxyInterface) newObject).realmGet$mStatus());
            // The remaining links follow the same cache-or-copy rule as mTaskItemDB.
            QuizContentDB mQuizContentDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mQuizContentDB();
            if (mQuizContentDBObj != null) {
                QuizContentDB cachemQuizContentDB = (QuizContentDB) cache.get(mQuizContentDBObj);
                if (cachemQuizContentDB != null) {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizContentDB(cachemQuizContentDB);
                } else {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizContentDB(QuizContentDBRealmProxy.copyOrUpdate(realm, mQuizContentDBObj, update, cache));
                }
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizContentDB(null);
            }
            GradeDB mGradeDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mGradeDB();
            if (mGradeDBObj != null) {
                GradeDB cachemGradeDB = (GradeDB) cache.get(mGradeDBObj);
                if (cachemGradeDB != null) {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mGradeDB(cachemGradeDB);
                } else {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mGradeDB(GradeDBRealmProxy.copyOrUpdate(realm, mGradeDBObj, update, cache));
                }
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mGradeDB(null);
            }
            QuizSubmissionDB mQuizSubmissionDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mQuizSubmissionDB();
            if (mQuizSubmissionDBObj != null) {
                QuizSubmissionDB cachemQuizSubmissionDB = (QuizSubmissionDB) cache.get(mQuizSubmissionDBObj);
                if (cachemQuizSubmissionDB != null) {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizSubmissionDB(cachemQuizSubmissionDB);
                } else {
                    ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizSubmissionDB(QuizSubmissionDBRealmProxy.copyOrUpdate(realm, mQuizSubmissionDBObj, update, cache));
                }
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizSubmissionDB(null);
            }
            // All thirteen fields have been written, and the returned object is managed by realm.
            return realmObject;
        }
    }

    /**
     * Writes object into the table through native calls without building managed proxies, and
     * returns its row index. A row that already holds the same mId is reported as a duplicate key,
     * not updated.
     */
    public static long insert(Realm realm, QuizDB object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm file is not inserted again. Its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizDBColumnInfo columnInfo = (QuizDBColumnInfo) realm.schema.getColumnInfo(QuizDB.class);
        // The key column is read from the table, not from columnInfo, and mId is written only
        // through that position.
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        // The key value is held in a Long, so it can be passed to
        // throwDuplicatePrimaryKeyException below.
        Long primaryKeyValue = ((QuizDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
        }
        // A new row is added only when no row holds the key. The key is written first so that the
        // row has its identity before any other column is set.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            // Plain insert does not allow overwriting, so a matching key goes to
            // Table.throwDuplicatePrimaryKeyException with the clashing value.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are followed, so a linked object that refers back
        // to this one resolves to this row.
        cache.put(object, rowIndex);
        // Only a non-null link is written. The row was just added, so a null link is left as it
        // is.
        TaskItemDB mTaskItemDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mTaskItemDB();
        if (mTaskItemDBObj != null) {
            Long cachemTaskItemDB = cache.get(mTaskItemDBObj);
            if (cachemTaskItemDB == null) {
                // An uncached linked object is inserted recursively, and its returned row index
                // becomes the link value.
                cachemTaskItemDB = TaskItemDBRealmProxy.insert(realm, mTaskItemDBObj, cache);
            }
            // The link column stores only the target row index that was obtained above.
            Table.nativeSetLink(tableNativePtr, columnInfo.mTaskItemDBIndex, rowIndex, cachemTaskItemDB);
        }
        // The scalar columns are written in column order, with the index for each one taken from
        // columnInfo.
        Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTimeLimit());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mRandomOrder());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mAutoGradeIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mAutoGrade());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mSaveToGradeBookIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mSaveToGradeBook());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mShowResultsIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mShowResults());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mLockedIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mLocked());
        // The int fields widen to long for the native setter. For example, a count of 5 is written
        // as the long 5.
        Table.nativeSetLong(tableNativePtr, columnInfo.mTurnedInCountIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTurnedInCount());
        Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mStatus());
        QuizContentDB mQuizContentDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizContentDB();
        if (mQuizContentDBObj != null) {
            Long cachemQuizContentDB = cache.get(mQuizContentDBObj);
            if (cachemQuizContentDB == null) {
                cachemQuizContentDB = QuizContentDBRealmProxy.insert(realm, mQuizContentDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mQuizContentDBIndex, rowIndex, cachemQuizContentDB);
        }
        GradeDB mGradeDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mGradeDB();
        if (mGradeDBObj != null) {
            Long cachemGradeDB = cache.get(mGradeDBObj);
            if (cachemGradeDB == null) {
                cachemGradeDB = GradeDBRealmProxy.insert(realm, mGradeDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mGradeDBIndex, rowIndex, cachemGradeDB);
        }
        QuizSubmissionDB mQuizSubmissionDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizSubmissionDB();
        if (mQuizSubmissionDBObj != null) {
            Long cachemQuizSubmissionDB = cache.get(mQuizSubmissionDBObj);
            if (cachemQuizSubmissionDB == null) {
                cachemQuizSubmissionDB = QuizSubmissionDBRealmProxy.insert(realm, mQuizSubmissionDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mQuizSubmissionDBIndex, rowIndex, cachemQuizSubmissionDB);
        }
        // The caller gets the new row's index. It is the same value that was put into the cache
        // for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, column info and key column are looked up once for the whole
     * iterator, then each object follows the same rules as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(QuizDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizDBColumnInfo columnInfo = (QuizDBColumnInfo) realm.schema.getColumnInfo(QuizDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            QuizDB object = (QuizDB) objects.next();
            // Objects already in the cache were written earlier in this run, maybe as a link
            // target, so they are skipped to avoid writing them twice.
            if(!cache.containsKey(object)) {
                // An already managed object of this file is cached with its own row index and
                // skipped, so later links to it still resolve.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((QuizDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
                    }
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // The object is cached before its links are followed, as in the single-object
                // form.
                cache.put(object, rowIndex);
                TaskItemDB mTaskItemDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mTaskItemDB();
                if (mTaskItemDBObj != null) {
                    Long cachemTaskItemDB = cache.get(mTaskItemDBObj);
                    if (cachemTaskItemDB == null) {
                        cachemTaskItemDB = TaskItemDBRealmProxy.insert(realm, mTaskItemDBObj, cache);
                    }
                    // This path sets links through the Table wrapper method and not through
                    // nativeSetLink. The arguments are the same: column, row, target row index.
                    table.setLink(columnInfo.mTaskItemDBIndex, rowIndex, cachemTaskItemDB);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTimeLimit());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mRandomOrder());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mAutoGradeIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mAutoGrade());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mSaveToGradeBookIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mSaveToGradeBook());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mShowResultsIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mShowResults());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mLockedIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mLocked());
                Table.nativeSetLong(tableNativePtr, columnInfo.mTurnedInCountIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTurnedInCount());
                Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mStatus());
                QuizContentDB mQuizContentDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizContentDB();
                if (mQuizContentDBObj != null) {
                    Long cachemQuizContentDB = cache.get(mQuizContentDBObj);
                    if (cachemQuizContentDB == null) {
                        cachemQuizContentDB = QuizContentDBRealmProxy.insert(realm, mQuizContentDBObj, cache);
                    }
                    table.setLink(columnInfo.mQuizContentDBIndex, rowIndex, cachemQuizContentDB);
                }
                GradeDB mGradeDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mGradeDB();
                if (mGradeDBObj != null) {
                    Long cachemGradeDB = cache.get(mGradeDBObj);
                    if (cachemGradeDB == null) {
                        cachemGradeDB = GradeDBRealmProxy.insert(realm, mGradeDBObj, cache);
                    }
                    table.setLink(columnInfo.mGradeDBIndex, rowIndex, cachemGradeDB);
                }
                QuizSubmissionDB mQuizSubmissionDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizSubmissionDB();
                if (mQuizSubmissionDBObj != null) {
                    Long cachemQuizSubmissionDB = cache.get(mQuizSubmissionDBObj);
                    if (cachemQuizSubmissionDB == null) {
                        cachemQuizSubmissionDB = QuizSubmissionDBRealmProxy.insert(realm, mQuizSubmissionDBObj, cache);
                    }
                    table.setLink(columnInfo.mQuizSubmissionDBIndex, rowIndex, cachemQuizSubmissionDB);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same mId is overwritten instead of being treated
     * as a duplicate. Every column, including link columns, is written, so the row ends up
     * matching the object.
     */
    public static long insertOrUpdate(Realm realm, QuizDB object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizDBColumnInfo columnInfo = (QuizDBColumnInfo) realm.schema.getColumnInfo(QuizDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Long primaryKeyValue = ((QuizDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
        }
        // A new row is added only when the key is not found. Otherwise the found row index is
        // reused as it is.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        // Caching before links keeps circular references from recursing again into this object.
        cache.put(object, rowIndex);
        TaskItemDB mTaskItemDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mTaskItemDB();
        if (mTaskItemDBObj != null) {
            Long cachemTaskItemDB = cache.get(mTaskItemDBObj);
            if (cachemTaskItemDB == null) {
                cachemTaskItemDB = TaskItemDBRealmProxy.insertOrUpdate(realm, mTaskItemDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mTaskItemDBIndex, rowIndex, cachemTaskItemDB);
        } else {
            // The row may be an existing one with an old link, so a null field must clear the link
            // explicitly rather than leave the previous value.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mTaskItemDBIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTimeLimit());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mRandomOrder());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mAutoGradeIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mAutoGrade());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mSaveToGradeBookIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mSaveToGradeBook());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mShowResultsIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mShowResults());
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mLockedIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mLocked());
        Table.nativeSetLong(tableNativePtr, columnInfo.mTurnedInCountIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTurnedInCount());
        Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mStatus());
        QuizContentDB mQuizContentDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizContentDB();
        if (mQuizContentDBObj != null) {
            Long cachemQuizContentDB = cache.get(mQuizContentDBObj);
            if (cachemQuizContentDB == null) {
                cachemQuizContentDB = QuizContentDBRealmProxy.insertOrUpdate(realm, mQuizContentDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mQuizContentDBIndex, rowIndex, cachemQuizContentDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mQuizContentDBIndex, rowIndex);
        }
        GradeDB mGradeDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mGradeDB();
        if (mGradeDBObj != null) {
            Long cachemGradeDB = cache.get(mGradeDBObj);
            if (cachemGradeDB == null) {
                cachemGradeDB = GradeDBRealmProxy.insertOrUpdate(realm, mGradeDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mGradeDBIndex, rowIndex, cachemGradeDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mGradeDBIndex, rowIndex);
        }
        QuizSubmissionDB mQuizSubmissionDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizSubmissionDB();
        if (mQuizSubmissionDBObj != null) {
            Long cachemQuizSubmissionDB = cache.get(mQuizSubmissionDBObj);
            if (cachemQuizSubmissionDB == null) {
                cachemQuizSubmissionDB = QuizSubmissionDBRealmProxy.insertOrUpdate(realm, mQuizSubmissionDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mQuizSubmissionDBIndex, rowIndex, cachemQuizSubmissionDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mQuizSubmissionDBIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Each object not yet in the cache is written over any row
     * holding its key, or into a new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(QuizDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizDBColumnInfo columnInfo = (QuizDBColumnInfo) realm.schema.getColumnInfo(QuizDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            QuizDB object = (QuizDB) objects.next();
            // The cache check lets objects that were already written as link targets earlier in
            // the iteration keep their rows without being written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = -1L;
                Long primaryKeyValue = ((QuizDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mId());
                    }
                }
                // The row is cached before its links are resolved, as in every other insert path.
                cache.put(object, rowIndex);
                TaskItemDB mTaskItemDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mTaskItemDB();
                if (mTaskItemDBObj != null) {
                    Long cachemTaskItemDB = cache.get(mTaskItemDBObj);
                    if (cachemTaskItemDB == null) {
                        cachemTaskItemDB = TaskItemDBRealmProxy.insertOrUpdate(realm, mTaskItemDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mTaskItemDBIndex, rowIndex, cachemTaskItemDB);
                } else {
                    // Clearing a null link matters here for the same reason as in the
                    // single-object form: the row may have held an older link.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mTaskItemDBIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.mTimeLimitIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTimeLimit());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mRandomOrderIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mRandomOrder());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mAutoGradeIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mAutoGrade());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mSaveToGradeBookIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mSaveToGradeBook());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mShowResultsIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mShowResults());
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mLockedIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mLocked());
                Table.nativeSetLong(tableNativePtr, columnInfo.mTurnedInCountIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mTurnedInCount());
                Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizDBRealmProxyInterface) object).realmGet$mStatus());
                QuizContentDB mQuizContentDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizContentDB();
                if (mQuizContentDBObj != null) {
                    Long cachemQuizContentDB = cache.get(mQuizContentDBObj);
                    if (cachemQuizContentDB == null) {
                        cachemQuizContentDB = QuizContentDBRealmProxy.insertOrUpdate(realm, mQuizContentDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mQuizContentDBIndex, rowIndex, cachemQuizContentDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mQuizContentDBIndex, rowIndex);
                }
                GradeDB mGradeDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mGradeDB();
                if (mGradeDBObj != null) {
                    Long cachemGradeDB = cache.get(mGradeDBObj);
                    if (cachemGradeDB == null) {
                        cachemGradeDB = GradeDBRealmProxy.insertOrUpdate(realm, mGradeDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mGradeDBIndex, rowIndex, cachemGradeDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mGradeDBIndex, rowIndex);
                }
                QuizSubmissionDB mQuizSubmissionDBObj = ((QuizDBRealmProxyInterface) object).realmGet$mQuizSubmissionDB();
                if (mQuizSubmissionDBObj != null) {
                    Long cachemQuizSubmissionDB = cache.get(mQuizSubmissionDBObj);
                    if (cachemQuizSubmissionDB == null) {
                        cachemQuizSubmissionDB = QuizSubmissionDBRealmProxy.insertOrUpdate(realm, mQuizSubmissionDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mQuizSubmissionDBIndex, rowIndex, cachemQuizSubmissionDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mQuizSubmissionDBIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged QuizDB holding the managed object's values, following links down to
     * maxDepth. Depth counts link steps from the root at currentDepth, and the cache shares copies
     * between repeated references.
     */
    public static QuizDB createDetachedCopy(QuizDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Links beyond the depth limit become null. With maxDepth 0, the root copy gets its
        // scalars while its four links, at depth 1, are set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        QuizDB unmanagedObject;
        // cache maps each managed source to its unmanaged copy and to the smallest depth at which
        // that copy was filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy filled at this depth or shallower already reaches at least as deep as
                // this visit would, so it is returned unchanged.
                return (QuizDB) cachedObject.object;
            }
            // The same copy object is kept and filled again from a shallower depth, so its links
            // reach further. For example, one seen first at depth 2 and now at depth 1 gains one
            // more level of links.
            unmanagedObject = (QuizDB) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // First visit: a plain QuizDB is created and cached at this depth before its fields
            // and links are copied.
            unmanagedObject = new QuizDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mTaskItemDB(TaskItemDBRealmProxy.createDetachedCopy(((QuizDBRealmProxyInterface) realmObject).realmGet$mTaskItemDB(), currentDepth + 1, maxDepth, cache));
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mId(((QuizDBRealmProxyInterface) realmObject).realmGet$mId());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mTimeLimit(((QuizDBRealmProxyInterface) realmObject).realmGet$mTimeLimit());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mRandomOrder(((QuizDBRealmProxyInterface) realmObject).realmGet$mRandomOrder());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mAutoGrade(((QuizDBRealmProxyInterface) realmObject).realmGet$mAutoGrade());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mSaveToGradeBook(((QuizDBRealmProxyInterface) realmObject).realmGet$mSaveToGradeBook());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mShowResults(((QuizDBRealmProxyInterface) realmObject).realmGet$mShowResults());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mLocked(((QuizDBRealmProxyInterface) realmObject).realmGet$mLocked());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mTurnedInCount(((QuizDBRealmProxyInterface) realmObject).realmGet$mTurnedInCount());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mStatus(((QuizDBRealmProxyInterface) realmObject).realmGet$mStatus());
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mQuizContentDB(QuizContentDBRealmProxy.createDetachedCopy(((QuizDBRealmProxyInterface) realmObject).realmGet$mQuizContentDB(), currentDepth + 1, maxDepth, cache));
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mGradeDB(GradeDBRealmProxy.createDetachedCopy(((QuizDBRealmProxyInterface) realmObject).realmGet$mGradeDB(), currentDepth + 1, maxDepth, cache));
        ((QuizDBRealmProxyInterface) unmanagedObject).realmSet$mQuizSubmissionDB(QuizSubmissionDBRealmProxy.createDetachedCopy(((QuizDBRealmProxyInterface) realmObject).realmGet$mQuizSubmissionDB(), currentDepth + 1, maxDepth, cache));
        // Every field has been set, and links beyond maxDepth are null.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of realmObject except mId with newObject's values. The row was found
     * by that key, so the key already matches. Linked objects go through the cache, or through
     * their type's copyOrUpdate with update forced to true.
     */
    static QuizDB update(Realm realm, QuizDB realmObject, QuizDB newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Update mode is passed down so that nested objects with existing keys are updated in
        // place rather than duplicated.
        TaskItemDB mTaskItemDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mTaskItemDB();
        if (mTaskItemDBObj != null) {
            TaskItemDB cachemTaskItemDB = (TaskItemDB) cache.get(mTaskItemDBObj);
            if (cachemTaskItemDB != null) {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mTaskItemDB(cachemTaskItemDB);
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mTaskItemDB(TaskItemDBRealmProxy.copyOrUpdate(realm, mTaskItemDBObj, true, cache));
            }
        } else {
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mTaskItemDB(null);
        }
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mTimeLimit(((QuizDBRealmProxyInterface) newObject).realmGet$mTimeLimit());
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mRandomOrder(((QuizDBRealmProxyInterface) newObject).realmGet$mRandomOrder());
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mAutoGrade(((QuizDBRealmProxyInterface) newObject).realmGet$mAutoGrade());
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mSaveToGradeBook(((QuizDBRealmProxyInterface) newObject).realmGet$mSaveToGradeBook());
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mShowResults(((QuizDBRealmProxyInterface) newObject).realmGet$mShowResults());
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mLocked(((QuizDBRealmProxyInterface) newObject).realmGet$mLocked());
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mTurnedInCount(((QuizDBRealmProxyInterface) newObject).realmGet$mTurnedInCount());
        ((QuizDBRealmProxyInterface) realmObject).realmSet$mStatus(((QuizDBRealmProxyInterface) newObject).realmGet$mStatus());
        // A null link in newObject clears the managed link, so the row ends up matching the
        // source.
        QuizContentDB mQuizContentDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mQuizContentDB();
        if (mQuizContentDBObj != null) {
            QuizContentDB cachemQuizContentDB = (QuizContentDB) cache.get(mQuizContentDBObj);
            if (cachemQuizContentDB != null) {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizContentDB(cachemQuizContentDB);
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizContentDB(QuizContentDBRealmProxy.copyOrUpdate(realm, mQuizContentDBObj, true, cache));
            }
        } else {
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizContentDB(null);
        }
        GradeDB mGradeDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mGradeDB();
        if (mGradeDBObj != null) {
            GradeDB cachemGradeDB = (GradeDB) cache.get(mGradeDBObj);
            if (cachemGradeDB != null) {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mGradeDB(cachemGradeDB);
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mGradeDB(GradeDBRealmProxy.copyOrUpdate(realm, mGradeDBObj, true, cache));
            }
        } else {
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mGradeDB(null);
        }
        QuizSubmissionDB mQuizSubmissionDBObj = ((QuizDBRealmProxyInterface) newObject).realmGet$mQuizSubmissionDB();
        if (mQuizSubmissionDBObj != null) {
            QuizSubmissionDB cachemQuizSubmissionDB = (QuizSubmissionDB) cache.get(mQuizSubmissionDBObj);
            if (cachemQuizSubmissionDB != null) {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizSubmissionDB(cachemQuizSubmissionDB);
            } else {
                ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizSubmissionDB(QuizSubmissionDBRealmProxy.copyOrUpdate(realm, mQuizSubmissionDBObj, true, cache));
            }
        } else {
            ((QuizDBRealmProxyInterface) realmObject).realmSet$mQuizSubmissionDB(null);
        }
        // Returns the managed object it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Builds a one-line summary of the row's values. Links show only their type name or null, so
     * printing never walks into linked objects.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object has no readable row, so the fixed text is returned before any getter
        // could fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("QuizDB = [");
        stringBuilder.append("{mTaskItemDB:");
        // Only presence is shown for a link. For example, a set link prints
        // {mTaskItemDB:TaskItemDB}.
        stringBuilder.append(realmGet$mTaskItemDB() != null ? "TaskItemDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mId:");
        // Scalar values are appended through the getters, so the output shows the row as currently
        // stored.
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTimeLimit:");
        stringBuilder.append(realmGet$mTimeLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRandomOrder:");
        stringBuilder.append(realmGet$mRandomOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAutoGrade:");
        stringBuilder.append(realmGet$mAutoGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSaveToGradeBook:");
        stringBuilder.append(realmGet$mSaveToGradeBook());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mShowResults:");
        stringBuilder.append(realmGet$mShowResults());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLocked:");
        stringBuilder.append(realmGet$mLocked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTurnedInCount:");
        stringBuilder.append(realmGet$mTurnedInCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mStatus:");
        stringBuilder.append(realmGet$mStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mQuizContentDB:");
        stringBuilder.append(realmGet$mQuizContentDB() != null ? "QuizContentDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mGradeDB:");
        stringBuilder.append(realmGet$mGradeDB() != null ? "GradeDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mQuizSubmissionDB:");
        stringBuilder.append(realmGet$mQuizSubmissionDB() != null ? "QuizSubmissionDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState, so that other classes can read this object's Realm and row, as the
     * link setters and copy paths do.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from the Realm path, table name and row index, the same three values equals
     * compares, so equal proxies give equal hashes.
     */
    @Override
    public int hashCode() {
        // This reads the Realm and row from ProxyState, so both must have been set before the
        // object is hashed.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the usual seed and multiplier. Each step is result = 31 * result + the
        // part's hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the index into the low ones. Index 7 contributes 7, and
        // 4294967297 (2^32 + 1) gives 0x100000000, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index in the same table of the same
     * Realm file. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality, not instanceof, so only QuizDBRealmProxy instances can be equal to
        // each other.
        if (o == null || getClass() != o.getClass()) return false;

        QuizDBRealmProxy aQuizDB = (QuizDBRealmProxy)o;

        // Paths are compared null-safely: two null paths count as equal.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aQuizDB.proxyState.getRealm$realm().getPath();
        // Different Realm files never hold the same object, even when table name and row index
        // match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aQuizDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With file and table already equal, the row index alone decides identity.
        if (proxyState.getRow$realm().getIndex() != aQuizDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
