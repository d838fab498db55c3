/*
 * Maps QuizSubmissionDB objects onto rows of the Realm table "class_QuizSubmissionDB": each field
 * accessor reads or writes the native row directly, using column indices held in
 * QuizSubmissionDBColumnInfo. initTable creates the table, with mId as the indexed primary key and
 * a link column pointing to the UserDB table. validateTable checks an existing file against that
 * layout and returns the column info that the accessors rely on. The other static methods bring
 * data in from a JSONObject or JsonReader, by copying or updating from another object, or by
 * writing straight to the native table; createDetachedCopy goes the other way and builds an
 * unmanaged copy. Nested UserDB values are handed to UserDBRealmProxy, and each call tree shares
 * one cache map so that a source object maps to a single row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizSubmissionDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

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
 * Subclass of QuizSubmissionDB whose accessors send every read and write through proxyState's
 * Realm and row, so the shown overrides never store field values on the Java object itself; two
 * proxies on the same row see the same data.
 */
@SuppressWarnings("all")
public class QuizSubmissionDBRealmProxy extends QuizSubmissionDB implements RealmObjectProxy, QuizSubmissionDBRealmProxyInterface {

    /**
     * Holds the native column position of each of the eleven persisted fields for one table, so
     * accessors index the row directly instead of searching by name on every call; all indices are
     * final and fixed when the instance is built.
     */
    static final class QuizSubmissionDBColumnInfo extends ColumnInfo {

        /**
         * Each index is valid only for the table it was resolved against; a proxy must use the
         * ColumnInfo obtained from its own Realm's schema, as the constructors in this class do.
         */
        public final long mIdIndex;
        public final long mQuizIdIndex;
        public final long mStatusIndex;
        public final long mScoreIndex;
        public final long mTotalPointsIndex;
        public final long mNumOfGradedQuestionsIndex;
        public final long mNumOfCorrectAnswersIndex;
        public final long mSubmittedAtIndex;
        public final long mStartedAtIndex;
        public final long mFinishedAtIndex;
        public final long mCreatorDBIndex;

        /**
         * Resolves every field through getValidColumnIndex, passing the file path and class name
         * so a failed lookup can report where it happened. Each index is also stored in indicesMap
         * under its field name, so the base class can turn a field name into the same position
         * later.
         */
        QuizSubmissionDBColumnInfo(String path, Table table) {
            // Initial capacity matches the eleven entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.mIdIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mId");
            indicesMap.put("mId", this.mIdIndex);

            this.mQuizIdIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mQuizId");
            indicesMap.put("mQuizId", this.mQuizIdIndex);

            this.mStatusIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mStatus");
            indicesMap.put("mStatus", this.mStatusIndex);

            this.mScoreIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mScore");
            indicesMap.put("mScore", this.mScoreIndex);

            this.mTotalPointsIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mTotalPoints");
            indicesMap.put("mTotalPoints", this.mTotalPointsIndex);

            this.mNumOfGradedQuestionsIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mNumOfGradedQuestions");
            indicesMap.put("mNumOfGradedQuestions", this.mNumOfGradedQuestionsIndex);

            this.mNumOfCorrectAnswersIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mNumOfCorrectAnswers");
            indicesMap.put("mNumOfCorrectAnswers", this.mNumOfCorrectAnswersIndex);

            this.mSubmittedAtIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mSubmittedAt");
            indicesMap.put("mSubmittedAt", this.mSubmittedAtIndex);

            this.mStartedAtIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mStartedAt");
            indicesMap.put("mStartedAt", this.mStartedAtIndex);

            this.mFinishedAtIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mFinishedAt");
            indicesMap.put("mFinishedAt", this.mFinishedAtIndex);

            this.mCreatorDBIndex = getValidColumnIndex(path, table, "QuizSubmissionDB", "mCreatorDB");
            indicesMap.put("mCreatorDB", this.mCreatorDBIndex);

            // Called only after all eleven entries are present, so the base class never holds a
            // partial map.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared per class rather than per row; the constructor casts the generic ColumnInfo to this
     * type, so passing info for another class fails with a ClassCastException there.
     */
    private final QuizSubmissionDBColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy reads and writes; both are set after construction, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do through setRealm$realm and setRow$realm.
     */
    private final ProxyState proxyState;
    /**
     * Persisted field names in the same order initTable adds the columns; getFieldNames returns
     * this list directly.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mId");
        fieldNames.add("mQuizId");
        fieldNames.add("mStatus");
        fieldNames.add("mScore");
        fieldNames.add("mTotalPoints");
        fieldNames.add("mNumOfGradedQuestions");
        fieldNames.add("mNumOfCorrectAnswers");
        fieldNames.add("mSubmittedAt");
        fieldNames.add("mStartedAt");
        fieldNames.add("mFinishedAt");
        fieldNames.add("mCreatorDB");
        // Wrapped as unmodifiable so callers of getFieldNames can't change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only wires up column info and a fresh ProxyState; until a Realm and row are set on
     * proxyState, the accessors have no row to work on.
     */
    QuizSubmissionDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (QuizSubmissionDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState(QuizSubmissionDB.class, this);
    }

    /**
     * Every accessor first calls checkIfValid on the owning Realm, so no row access happens unless
     * that check passes; the value is then read straight from the native row.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$mId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mIdIndex);
    }

    /**
     * Writes the primary-key column directly; this setter adds no check against duplicates of the
     * new value.
     */
    @Override
    public void realmSet$mId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$mQuizId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.mQuizIdIndex);
    }

    @Override
    public void realmSet$mQuizId(long value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mQuizIdIndex, value);
    }

    /**
     * Int fields are stored in INTEGER columns read back as long and narrowed with an (int) cast.
     * A stored value that fits in an int comes back unchanged; for example, a stored 4294967297
     * would come back as 1, because only the low 32 bits are kept.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$mStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mStatusIndex);
    }

    /**
     * Widening from int to long loses nothing, so whatever is written here reads back exactly
     * through the getter above.
     */
    @Override
    public void realmSet$mStatus(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mStatusIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$mScore() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mScoreIndex);
    }

    @Override
    public void realmSet$mScore(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mScoreIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$mTotalPoints() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mTotalPointsIndex);
    }

    @Override
    public void realmSet$mTotalPoints(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mTotalPointsIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$mNumOfGradedQuestions() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mNumOfGradedQuestionsIndex);
    }

    @Override
    public void realmSet$mNumOfGradedQuestions(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mNumOfGradedQuestionsIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$mNumOfCorrectAnswers() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mNumOfCorrectAnswersIndex);
    }

    @Override
    public void realmSet$mNumOfCorrectAnswers(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mNumOfCorrectAnswersIndex, value);
    }

    /**
     * The date columns are nullable, so isNull is tested before getDate, and a cleared column
     * reads as a null Date instead of a value.
     */
    @Override
    public java.util.Date realmGet$mSubmittedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mSubmittedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mSubmittedAtIndex);
    }

    /**
     * Null is stored as a column null through setNull; any other Date is written as-is with
     * setDate.
     */
    @Override
    public void realmSet$mSubmittedAt(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mSubmittedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mSubmittedAtIndex, value);
    }

    @Override
    public java.util.Date realmGet$mStartedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mStartedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mStartedAtIndex);
    }

    @Override
    public void realmSet$mStartedAt(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mStartedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mStartedAtIndex, value);
    }

    @Override
    public java.util.Date realmGet$mFinishedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mFinishedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mFinishedAtIndex);
    }

    @Override
    public void realmSet$mFinishedAt(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mFinishedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mFinishedAtIndex, value);
    }

    /**
     * Links are stored as a row index into the UserDB table; when the link is set, realm.get
     * builds a UserDB object for that target row, and when it is not, the result is null.
     */
    @Override
    public UserDB realmGet$mCreatorDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mCreatorDBIndex)) {
            return null;
        }
        return (UserDB) proxyState.getRealm$realm().get(UserDB.class, proxyState.getRow$realm().getLink(columnInfo.mCreatorDBIndex));
    }

    /**
     * A null value clears the link. Otherwise value must pass RealmObject.isValid and belong to
     * this very Realm instance before the target row's index is stored as the link.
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
        // Compares the Realm instances by identity, so an object from another instance fails here
        // even when both instances open the same file.
        if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mCreatorDBIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Idempotent: the table and its columns are created only when "class_QuizSubmissionDB" is
     * absent; otherwise the existing table is returned without any checks, which are left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_QuizSubmissionDB")) {
            Table table = transaction.getTable("class_QuizSubmissionDB");
            // The ten scalar columns are added in FIELD_NAMES order; the int and long fields are
            // created non-nullable, matching primitive Java types, and the three dates nullable.
            table.addColumn(RealmFieldType.INTEGER, "mId", false);
            table.addColumn(RealmFieldType.INTEGER, "mQuizId", false);
            table.addColumn(RealmFieldType.INTEGER, "mStatus", false);
            table.addColumn(RealmFieldType.INTEGER, "mScore", false);
            table.addColumn(RealmFieldType.INTEGER, "mTotalPoints", false);
            table.addColumn(RealmFieldType.INTEGER, "mNumOfGradedQuestions", false);
            table.addColumn(RealmFieldType.INTEGER, "mNumOfCorrectAnswers", false);
            table.addColumn(RealmFieldType.DATE, "mSubmittedAt", true);
            table.addColumn(RealmFieldType.DATE, "mStartedAt", true);
            table.addColumn(RealmFieldType.DATE, "mFinishedAt", true);
            // The link column needs its target table to exist, so the UserDB table is created
            // first when it is missing.
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mCreatorDB", transaction.getTable("class_UserDB"));
            // mId gets a search index and then becomes the primary key; validateTable later
            // requires both, so removing either here would make freshly created files fail
            // validation.
            table.addSearchIndex(table.getColumnIndex("mId"));
            table.setPrimaryKey("mId");
            return table;
        }
        return transaction.getTable("class_QuizSubmissionDB");
    }

    /**
     * Checks an existing file against the expected layout in a fixed order: first that the table
     * exists, then the column count, then the name, type and nullability of each field, then the
     * primary key and index on mId, and last the link target. A mismatch throws
     * RealmMigrationNeededException carrying the file path.
     */
    public static QuizSubmissionDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_QuizSubmissionDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'QuizSubmissionDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_QuizSubmissionDB");
        // The count must be exactly eleven, so extra columns fail too; a file with twelve columns
        // reports "expected 11 but was 12".
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        // Builds a name-to-type map over the eleven columns, which the count check guarantees
        // exist, so the per-field checks below can be done by name regardless of column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link checks below need the
        // resolved column indices.
        final QuizSubmissionDBColumnInfo columnInfo = new QuizSubmissionDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mId' in existing Realm file.");
        }
        // A nullable mId column is allowed only while it holds no nulls; if findFirstNull finds a
        // row, this is reported as an IllegalStateException instead of a migration exception.
        if (table.isColumnNullable(columnInfo.mIdIndex) && table.findFirstNull(columnInfo.mIdIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'mId'. Either maintain the same type for primary key field 'mId', or remove the object with null value before migration.");
        }
        // The table's primary key must be the mId column itself, not just any column.
        if (table.getPrimaryKey() != table.getColumnIndex("mId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'mId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("mId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'mId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("mQuizId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mQuizId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mQuizId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'mQuizId' in existing Realm file.");
        }
        // Primitive int and long fields can't hold null, so a nullable column for any of them is
        // rejected.
        if (table.isColumnNullable(columnInfo.mQuizIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mQuizId' does support null values in the existing Realm file. Use corresponding boxed type for field 'mQuizId' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("mScore")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mScore' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mScore") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mScore' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mScoreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mScore' does support null values in the existing Realm file. Use corresponding boxed type for field 'mScore' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("mNumOfGradedQuestions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mNumOfGradedQuestions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mNumOfGradedQuestions") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mNumOfGradedQuestions' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mNumOfGradedQuestionsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mNumOfGradedQuestions' does support null values in the existing Realm file. Use corresponding boxed type for field 'mNumOfGradedQuestions' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mNumOfCorrectAnswers")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mNumOfCorrectAnswers' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mNumOfCorrectAnswers") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'mNumOfCorrectAnswers' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.mNumOfCorrectAnswersIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mNumOfCorrectAnswers' does support null values in the existing Realm file. Use corresponding boxed type for field 'mNumOfCorrectAnswers' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mSubmittedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSubmittedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mSubmittedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mSubmittedAt' in existing Realm file.");
        }
        // The reverse rule applies to Date fields: their columns must be nullable, since these
        // fields accept null.
        if (!table.isColumnNullable(columnInfo.mSubmittedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mSubmittedAt' is required. Either set @Required to field 'mSubmittedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mStartedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mStartedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mStartedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mStartedAt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mStartedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mStartedAt' is required. Either set @Required to field 'mStartedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mFinishedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mFinishedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mFinishedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mFinishedAt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mFinishedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mFinishedAt' is required. Either set @Required to field 'mFinishedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mCreatorDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mCreatorDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // mCreatorDB must be a single-object link column.
        if (columnTypes.get("mCreatorDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'UserDB' for field 'mCreatorDB'");
        }
        if (!transaction.hasTable("class_UserDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_UserDB' for field 'mCreatorDB'");
        }
        Table table_1 = transaction.getTable("class_UserDB");
        // The link column must point at a table with the same schema as "class_UserDB"; otherwise
        // the message names both tables.
        if (!table.getLinkTarget(columnInfo.mCreatorDBIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mCreatorDB': '" + table.getLinkTarget(columnInfo.mCreatorDBIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        // Reached only when every check passed; the returned info is what proxies of this class
        // are built with.
        return columnInfo;
    }

    /**
     * Uses the same "class_"-prefixed name as initTable and validateTable.
     */
    public static String getTableName() {
        return "class_QuizSubmissionDB";
    }

    /**
     * Returns the shared unmodifiable list rather than a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null mId in the JSON, the row with that primary key is reused if
     * it exists; otherwise a new object is created. Only keys present in the JSON are then
     * written, so absent keys leave existing values untouched. A JSON null for any primitive field
     * throws IllegalArgumentException after the object has already been created or found.
     */
    @SuppressWarnings("cast")
    public static QuizSubmissionDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        QuizSubmissionDB obj = null;
        if (update) {
            Table table = realm.getTable(QuizSubmissionDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is also true for a missing key, so a JSON without mId leaves
            // rowIndex at -1 and falls through to creating a new object.
            if (!json.isNull("mId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("mId"));
            }
            if (rowIndex != -1L) {
                // Wraps the existing row in a fresh proxy, setting the Realm before the row; the
                // proxy is usable only after both are set.
                obj = new QuizSubmissionDBRealmProxy(realm.schema.getColumnInfo(QuizSubmissionDB.class));
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Three creation paths: mId present with a value creates the row under that primary key,
        // mId present as null passes null as the key, and mId absent uses the overload without a
        // key.
        if (obj == null) {
            if (json.has("mId")) {
                if (json.isNull("mId")) {
                    obj = (QuizSubmissionDBRealmProxy) realm.createObject(QuizSubmissionDB.class, null);
                } else {
                    obj = (QuizSubmissionDBRealmProxy) realm.createObject(QuizSubmissionDB.class, json.getLong("mId"));
                }
            } else {
                obj = (QuizSubmissionDBRealmProxy) realm.createObject(QuizSubmissionDB.class);
            }
        }
        // Writes mId again even when the object was just created with that same key, so in the
        // update path the value is unchanged.
        if (json.has("mId")) {
            if (json.isNull("mId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
            } else {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mId((long)json.getLong("mId"));
            }
        }
        // getLong and getInt throw JSONException when the value can't be read as a number; nothing
        // is rolled back here, so earlier fields stay written.
        if (json.has("mQuizId")) {
            if (json.isNull("mQuizId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mQuizId' to null.");
            } else {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mQuizId((long)json.getLong("mQuizId"));
            }
        }
        if (json.has("mStatus")) {
            if (json.isNull("mStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mStatus' to null.");
            } else {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStatus((int)json.getInt("mStatus"));
            }
        }
        if (json.has("mScore")) {
            if (json.isNull("mScore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mScore' to null.");
            } else {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mScore((int)json.getInt("mScore"));
            }
        }
        if (json.has("mTotalPoints")) {
            if (json.isNull("mTotalPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalPoints' to null.");
            } else {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mTotalPoints((int)json.getInt("mTotalPoints"));
            }
        }
        if (json.has("mNumOfGradedQuestions")) {
            if (json.isNull("mNumOfGradedQuestions")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mNumOfGradedQuestions' to null.");
            } else {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mNumOfGradedQuestions((int)json.getInt("mNumOfGradedQuestions"));
            }
        }
        if (json.has("mNumOfCorrectAnswers")) {
            if (json.isNull("mNumOfCorrectAnswers")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mNumOfCorrectAnswers' to null.");
            } else {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mNumOfCorrectAnswers((int)json.getInt("mNumOfCorrectAnswers"));
            }
        }
        // A date arrives either as a string, parsed by JsonUtils.stringToDate, or as a number
        // taken as milliseconds since the epoch; for example, 1500 becomes a Date 1.5 seconds
        // after it.
        if (json.has("mSubmittedAt")) {
            if (json.isNull("mSubmittedAt")) {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(null);
            } else {
                java.lang.Object timestamp = json.get("mSubmittedAt");
                if (timestamp instanceof String) {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(new java.util.Date(json.getLong("mSubmittedAt")));
                }
            }
        }
        if (json.has("mStartedAt")) {
            if (json.isNull("mStartedAt")) {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStartedAt(null);
            } else {
                java.lang.Object timestamp = json.get("mStartedAt");
                if (timestamp instanceof String) {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStartedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStartedAt(new java.util.Date(json.getLong("mStartedAt")));
                }
            }
        }
        if (json.has("mFinishedAt")) {
            if (json.isNull("mFinishedAt")) {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mFinishedAt(null);
            } else {
                java.lang.Object timestamp = json.get("mFinishedAt");
                if (timestamp instanceof String) {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mFinishedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mFinishedAt(new java.util.Date(json.getLong("mFinishedAt")));
                }
            }
        }
        // A nested creator object is built or updated through UserDBRealmProxy with the same
        // update flag and then linked; a JSON null clears the link.
        if (json.has("mCreatorDB")) {
            if (json.isNull("mCreatorDB")) {
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
            } else {
                UserDB mCreatorDBObj = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mCreatorDB"), update);
                ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
            }
        }
        // Returns the proxy for the created or reused row, with all present JSON keys applied.
        return obj;
    }

    /**
     * Always creates a new object without passing a primary key and never looks up an existing
     * row. It then walks the JSON object key by key in whatever order the keys appear, and skips
     * unknown keys with skipValue.
     */
    public static QuizSubmissionDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        QuizSubmissionDB obj = realm.createObject(QuizSubmissionDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mId")) {
                // The null token is consumed before throwing, which leaves the reader positioned
                // after this value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mId' to null.");
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mId((long)reader.nextLong());
                }
            } else if (name.equals("mQuizId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mQuizId' to null.");
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mQuizId((long)reader.nextLong());
                }
            } else if (name.equals("mStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mStatus' to null.");
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStatus((int)reader.nextInt());
                }
            } else if (name.equals("mScore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mScore' to null.");
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mScore((int)reader.nextInt());
                }
            } else if (name.equals("mTotalPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mTotalPoints' to null.");
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mTotalPoints((int)reader.nextInt());
                }
            } else if (name.equals("mNumOfGradedQuestions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mNumOfGradedQuestions' to null.");
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mNumOfGradedQuestions((int)reader.nextInt());
                }
            } else if (name.equals("mNumOfCorrectAnswers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mNumOfCorrectAnswers' to null.");
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mNumOfCorrectAnswers((int)reader.nextInt());
                }
            } else if (name.equals("mSubmittedAt")) {
                // A NUMBER token is read as epoch milliseconds, but only values above -1 are
                // stored, so -1 or any other negative number is consumed and leaves the field as
                // it was. A NULL token clears the field, and any other token is read as a string
                // and parsed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(new java.util.Date(timestamp));
                    }
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mSubmittedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mStartedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStartedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStartedAt(new java.util.Date(timestamp));
                    }
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mStartedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mFinishedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mFinishedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mFinishedAt(new java.util.Date(timestamp));
                    }
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mFinishedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mCreatorDB")) {
                // The reader is passed on while positioned at the nested object, so
                // UserDBRealmProxy consumes all of it and this loop resumes at the next key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(null);
                } else {
                    UserDB mCreatorDBObj = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((QuizSubmissionDBRealmProxyInterface) obj).realmSet$mCreatorDB(mCreatorDBObj);
                }
            } else {
                // Unknown keys have their whole value skipped, nested or not, so extra JSON fields
                // are ignored instead of failing.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject; the reader must then be at its end token, which
        // holds once the loop has used up every key.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. Objects from a Realm on another thread are rejected,
     * objects already in a Realm with this path are returned as-is, and objects already handled in
     * this call tree come back from cache. Then, when update is set and a row with the same mId
     * exists, that row is overwritten through update; in every other case copy creates a new row.
     */
    public static QuizSubmissionDB copyOrUpdate(Realm realm, QuizSubmissionDB object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The null-Realm test lets proxies that have no Realm attached go on to the copy path
        // instead of failing here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Matching on file path returns the object unchanged even when update is true, so no
        // fields are written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Returning the earlier result keeps an object that is reachable twice in one graph from
        // becoming two rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (QuizSubmissionDB) cachedRealmObject;
        }
        QuizSubmissionDB realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(QuizSubmissionDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
            if (rowIndex != -1L) {
                realmObject = new QuizSubmissionDBRealmProxy(realm.schema.getColumnInfo(QuizSubmissionDB.class));
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Cached before update runs, so a reference back to this same source object during
                // the update resolves to this row instead of creating a new one.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this mId, so the update path is dropped and copy creates the row.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's mId and copies every field across. The cache entry is
     * put in right after creation and before the fields are copied, so later lookups of newObject
     * in this call tree get this row.
     */
    public static QuizSubmissionDB copy(Realm realm, QuizSubmissionDB newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        QuizSubmissionDB realmObject = null;
        if (cachedRealmObject != null) {
            return (QuizSubmissionDB) cachedRealmObject;
        } else {
            realmObject = realm.createObject(QuizSubmissionDB.class, ((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mId());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mId(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mId());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mQuizId(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mQuizId());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mStatus(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mStatus());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mScore(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mScore());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mTotalPoints(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mTotalPoints());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mNumOfGradedQuestions(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mNumOfGradedQuestions());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mNumOfCorrectAnswers(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mNumOfCorrectAnswers());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mSubmittedAt(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mSubmittedAt());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mStartedAt(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mStartedAt());
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mFinishedAt(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mFinishedAt());

            // A creator already handled in this call tree is reused from cache; otherwise it goes
            // through UserDBRealmProxy.copyOrUpdate with the same update flag, so a shared creator
            // becomes one row.
            UserDB mCreatorDBObj = ((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
            if (mCreatorDBObj != null) {
                UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
                if (cachemCreatorDB != null) {
                    ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
                } else {
                    ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, update, cache));
                }
            } else {
                ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
            }
            return realmObject;
        }
    }

    /**
     * Writes one object through the native table API, without creating a proxy, and returns its
     * row index. An object already in a Realm with this path just returns its existing row index.
     * A row that already holds the same mId makes throwDuplicatePrimaryKeyException throw, so
     * insert never overwrites.
     */
    public static long insert(Realm realm, QuizSubmissionDB object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizSubmissionDBColumnInfo columnInfo = (QuizSubmissionDBColumnInfo) realm.schema.getColumnInfo(QuizSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Object primaryKeyValue = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            // Searches the primary-key column for mId; -1 means no row has it yet.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
        }
        if (rowIndex == -1L) {
            // Adds exactly one empty row, then writes the primary key into it before any other
            // column.
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
            }
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the fields are written, so a nested insert that reaches
        // this object again finds its row instead of adding another.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mQuizIdIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mQuizId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStatus());
        Table.nativeSetLong(tableNativePtr, columnInfo.mScoreIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mScore());
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mTotalPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfGradedQuestionsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfGradedQuestions());
        Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfCorrectAnswersIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfCorrectAnswers());
        // Dates are stored as epoch milliseconds from getTime. Null dates are simply not written,
        // so a new row keeps the column's default.
        java.util.Date timestampmSubmittedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
        if (timestampmSubmittedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, timestampmSubmittedAt.getTime());
        }
        java.util.Date timestampmStartedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStartedAt();
        if (timestampmStartedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartedAtIndex, rowIndex, timestampmStartedAt.getTime());
        }
        java.util.Date timestampmFinishedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mFinishedAt();
        if (timestampmFinishedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mFinishedAtIndex, rowIndex, timestampmFinishedAt.getTime());
        }

        UserDB mCreatorDBObj = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            // A creator inserted earlier in this call tree is linked by its cached row index;
            // otherwise UserDBRealmProxy.insert adds it and returns its row index.
            Long cachemCreatorDB = cache.get(mCreatorDBObj);
            if (cachemCreatorDB == null) {
                cachemCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer, column info and primary-key index are
     * fetched once and shared across the whole iterator, with the same duplicate-key rule applied
     * to each object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(QuizSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizSubmissionDBColumnInfo columnInfo = (QuizSubmissionDBColumnInfo) realm.schema.getColumnInfo(QuizSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            QuizSubmissionDB object = null;
            // The inner while works as an if. An object already in cache makes the condition
            // false, so it is skipped and the outer loop fetches the next one; otherwise the body
            // runs once and ends at a break. next() is called only when the condition is tested,
            // so each object is taken exactly once.
            while (!cache.containsKey(object = (QuizSubmissionDB) objects.next())) {
                // An object already stored in a Realm with this path is only recorded in cache
                // with its current row index, so later links to it resolve without writing a new
                // row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    break;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
                    }
                } else {
                    // A second object with an existing mId throws here, after earlier objects in
                    // the iterator have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mQuizIdIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mQuizId());
                Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStatus());
                Table.nativeSetLong(tableNativePtr, columnInfo.mScoreIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mScore());
                Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mTotalPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfGradedQuestionsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfGradedQuestions());
                Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfCorrectAnswersIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfCorrectAnswers());
                java.util.Date timestampmSubmittedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
                if (timestampmSubmittedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, timestampmSubmittedAt.getTime());
                }
                java.util.Date timestampmStartedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStartedAt();
                if (timestampmStartedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartedAtIndex, rowIndex, timestampmStartedAt.getTime());
                }
                java.util.Date timestampmFinishedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mFinishedAt();
                if (timestampmFinishedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mFinishedAtIndex, rowIndex, timestampmFinishedAt.getTime());
                }

                UserDB mCreatorDBObj = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cachemCreatorDB = cache.get(mCreatorDBObj);
                    if (cachemCreatorDB == null) {
                        cachemCreatorDB = UserDBRealmProxy.insert(realm, mCreatorDBObj, cache);
                    }
                    // Links through the Table object rather than the native pointer; the row and
                    // column arguments are the same as in the single-object insert.
                    table.setLink(columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
                }
                break;
            }
        }
    }

    /**
     * Same flow as the single-object insert, except that an existing row with the same mId is
     * reused and overwritten instead of rejected. Every column is written, including nulls, so
     * values left from the old row can't survive an update.
     */
    public static long insertOrUpdate(Realm realm, QuizSubmissionDB object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(QuizSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizSubmissionDBColumnInfo columnInfo = (QuizSubmissionDBColumnInfo) realm.schema.getColumnInfo(QuizSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = -1L;
        Object primaryKeyValue = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
        }
        // -1 means no row has this mId, so one is added; otherwise the found row is reused and the
        // primary key is left as it is.
        if (rowIndex == -1L) {
            rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
            if (primaryKeyValue != null) {
                Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
            }
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.mQuizIdIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mQuizId());
        Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStatus());
        Table.nativeSetLong(tableNativePtr, columnInfo.mScoreIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mScore());
        Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mTotalPoints());
        Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfGradedQuestionsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfGradedQuestions());
        Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfCorrectAnswersIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfCorrectAnswers());
        java.util.Date timestampmSubmittedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
        if (timestampmSubmittedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, timestampmSubmittedAt.getTime());
        } else {
            // A null date clears the column explicitly, so an older timestamp on a reused row is
            // not left behind.
            Table.nativeSetNull(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex);
        }
        java.util.Date timestampmStartedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStartedAt();
        if (timestampmStartedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartedAtIndex, rowIndex, timestampmStartedAt.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mStartedAtIndex, rowIndex);
        }
        java.util.Date timestampmFinishedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mFinishedAt();
        if (timestampmFinishedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mFinishedAtIndex, rowIndex, timestampmFinishedAt.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mFinishedAtIndex, rowIndex);
        }

        UserDB mCreatorDBObj = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            Long cachemCreatorDB = cache.get(mCreatorDBObj);
            if (cachemCreatorDB == null) {
                // A creator not yet handled in this call tree is inserted or updated through
                // UserDBRealmProxy, and its row index is then linked.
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
     * Bulk form of insertOrUpdate, sharing the table lookups and using the same
     * one-object-per-inner-loop pattern as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(QuizSubmissionDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        QuizSubmissionDBColumnInfo columnInfo = (QuizSubmissionDBColumnInfo) realm.schema.getColumnInfo(QuizSubmissionDB.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            QuizSubmissionDB object = null;
            // As in the bulk insert, already-cached objects are skipped and each new one is
            // processed once before the break.
            while (!cache.containsKey(object = (QuizSubmissionDB) objects.next())) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    break;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
                }
                if (rowIndex == -1L) {
                    rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1L);
                    if (primaryKeyValue != null) {
                        Table.nativeSetLong(tableNativePtr, pkColumnIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mId());
                    }
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.mQuizIdIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mQuizId());
                Table.nativeSetLong(tableNativePtr, columnInfo.mStatusIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStatus());
                Table.nativeSetLong(tableNativePtr, columnInfo.mScoreIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mScore());
                Table.nativeSetLong(tableNativePtr, columnInfo.mTotalPointsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mTotalPoints());
                Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfGradedQuestionsIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfGradedQuestions());
                Table.nativeSetLong(tableNativePtr, columnInfo.mNumOfCorrectAnswersIndex, rowIndex, ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mNumOfCorrectAnswers());
                java.util.Date timestampmSubmittedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mSubmittedAt();
                if (timestampmSubmittedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex, timestampmSubmittedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mSubmittedAtIndex, rowIndex);
                }
                java.util.Date timestampmStartedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mStartedAt();
                if (timestampmStartedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mStartedAtIndex, rowIndex, timestampmStartedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mStartedAtIndex, rowIndex);
                }
                java.util.Date timestampmFinishedAt = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mFinishedAt();
                if (timestampmFinishedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mFinishedAtIndex, rowIndex, timestampmFinishedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mFinishedAtIndex, rowIndex);
                }

                UserDB mCreatorDBObj = ((QuizSubmissionDBRealmProxyInterface) object).realmGet$mCreatorDB();
                if (mCreatorDBObj != null) {
                    Long cachemCreatorDB = cache.get(mCreatorDBObj);
                    if (cachemCreatorDB == null) {
                        cachemCreatorDB = UserDBRealmProxy.insertOrUpdate(realm, mCreatorDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex, cachemCreatorDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mCreatorDBIndex, rowIndex);
                }
                break;
            }
        }
    }

    /**
     * Builds an unmanaged copy, following links down to maxDepth. An object deeper than maxDepth,
     * or a null object, becomes null. For example, with maxDepth 0 this object is copied at depth
     * 0, and its creator, reached at depth 1, comes back as null.
     */
    public static QuizSubmissionDB createDetachedCopy(QuizSubmissionDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source object to its unmanaged copy and the shallowest depth at
        // which that copy was filled, so shared and cyclic references become one copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        QuizSubmissionDB unmanagedObject;
        if (cachedObject != null) {
            unmanagedObject = (QuizSubmissionDB) cachedObject.object;
            // A copy already filled at this depth or a shallower one is returned as-is. If it was
            // filled at a deeper level, for instance at depth 2 and now reached at depth 1,
            // minDepth is lowered and the fields are recopied so linked objects get the extra
            // level.
            if (currentDepth >= cachedObject.minDepth) {
                return unmanagedObject;
            }
            cachedObject.minDepth = currentDepth;
        } else {
            // A fresh unmanaged object is cached before its fields are copied, so a cycle back to
            // this source object returns the same copy instead of recursing forever.
            unmanagedObject = new QuizSubmissionDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mId(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mId());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mQuizId(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mQuizId());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mStatus(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mStatus());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mScore(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mScore());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mTotalPoints(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mTotalPoints());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mNumOfGradedQuestions(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mNumOfGradedQuestions());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mNumOfCorrectAnswers(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mNumOfCorrectAnswers());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mSubmittedAt(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mSubmittedAt());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mStartedAt(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mStartedAt());
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mFinishedAt(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mFinishedAt());

        // Deep copy of mCreatorDB
        ((QuizSubmissionDBRealmProxyInterface) unmanagedObject).realmSet$mCreatorDB(UserDBRealmProxy.createDetachedCopy(((QuizSubmissionDBRealmProxyInterface) realmObject).realmGet$mCreatorDB(), currentDepth + 1, maxDepth, cache));
        // The same unmanaged instance is returned every time this source object is reached in one
        // call tree.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing row from newObject except mId, which is left alone
     * because the row was found by that key. It is called from copyOrUpdate after the row has been
     * cached.
     */
    static QuizSubmissionDB update(Realm realm, QuizSubmissionDB realmObject, QuizSubmissionDB newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mQuizId(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mQuizId());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mStatus(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mStatus());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mScore(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mScore());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mTotalPoints(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mTotalPoints());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mNumOfGradedQuestions(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mNumOfGradedQuestions());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mNumOfCorrectAnswers(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mNumOfCorrectAnswers());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mSubmittedAt(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mSubmittedAt());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mStartedAt(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mStartedAt());
        ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mFinishedAt(((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mFinishedAt());
        // The creator link is replaced, reusing a cached copy if one exists; otherwise
        // copyOrUpdate runs with update forced to true, so an existing UserDB row with the same
        // key is overwritten as well. A null creator clears the link.
        UserDB mCreatorDBObj = ((QuizSubmissionDBRealmProxyInterface) newObject).realmGet$mCreatorDB();
        if (mCreatorDBObj != null) {
            UserDB cachemCreatorDB = (UserDB) cache.get(mCreatorDBObj);
            if (cachemCreatorDB != null) {
                ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(cachemCreatorDB);
            } else {
                ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(UserDBRealmProxy.copyOrUpdate(realm, mCreatorDBObj, true, cache));
            }
        } else {
            ((QuizSubmissionDBRealmProxyInterface) realmObject).realmSet$mCreatorDB(null);
        }
        return realmObject;
    }

    /**
     * Lists every field in FIELD_NAMES order within brackets; an object that fails
     * RealmObject.isValid prints "Invalid object" instead of reading any column.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("QuizSubmissionDB = [");
        stringBuilder.append("{mId:");
        stringBuilder.append(realmGet$mId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mQuizId:");
        stringBuilder.append(realmGet$mQuizId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mStatus:");
        stringBuilder.append(realmGet$mStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mScore:");
        stringBuilder.append(realmGet$mScore());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTotalPoints:");
        stringBuilder.append(realmGet$mTotalPoints());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNumOfGradedQuestions:");
        stringBuilder.append(realmGet$mNumOfGradedQuestions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNumOfCorrectAnswers:");
        stringBuilder.append(realmGet$mNumOfCorrectAnswers());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mSubmittedAt:");
        // Each nullable date is read twice, once for the null test and once for appending, and a
        // null prints as the text "null".
        stringBuilder.append(realmGet$mSubmittedAt() != null ? realmGet$mSubmittedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mStartedAt:");
        stringBuilder.append(realmGet$mStartedAt() != null ? realmGet$mStartedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mFinishedAt:");
        stringBuilder.append(realmGet$mFinishedAt() != null ? realmGet$mFinishedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCreatorDB:");
        // The creator is printed only as "UserDB" or "null", so printing never walks into the
        // linked object.
        stringBuilder.append(realmGet$mCreatorDB() != null ? "UserDB" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to this proxy's Realm and row.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from the same three values equals compares (file path, table name, row
     * index), so equal proxies always hash alike. Row index 5 adds 5, since the xor of the high
     * and low halves leaves small indices unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // The usual 17 and 31 mixing; a null path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in a file with the
     * same path, whatever their field values; each string comparison also treats two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain unmanaged QuizSubmissionDB never equals a proxy,
        // even when it has the same values.
        if (o == null || getClass() != o.getClass()) return false;

        QuizSubmissionDBRealmProxy aQuizSubmissionDB = (QuizSubmissionDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aQuizSubmissionDB.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aQuizSubmissionDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aQuizSubmissionDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
