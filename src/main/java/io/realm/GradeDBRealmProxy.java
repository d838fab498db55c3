/*
 * Backs the GradeDB model with a row in the Realm table class_GradeDB: three nullable value
 * columns (two strings and a date) and four single-object links to UserDB, MessageContentDB and
 * StandaloneGradeDB rows. The static side creates or checks that table's schema and resolves
 * column positions into a GradeDBColumnInfo, which every instance then reads through. The instance
 * side turns each getter and setter into a read or write on the row held by its ProxyState.
 * Objects enter the Realm from JSON, by copying unmanaged objects, or by direct native row
 * inserts, and each path hands linked objects to the linked class's proxy along with one shared
 * identity map. createDetachedCopy goes the other way, building unmanaged GradeDB graphs down to a
 * chosen depth.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.grades.StandaloneGradeDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageContentDB;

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
 * Each instance stands for exactly one managed row. The accessor overrides replace GradeDB's plain
 * field storage, so reads and writes reach the database instead of Java fields. Every accessor
 * first asks the owning Realm to confirm it is still usable before it touches the row.
 */
public class GradeDBRealmProxy extends GradeDB
    implements RealmObjectProxy, GradeDBRealmProxyInterface {

    /**
     * Holds the column index of each of the seven persisted fields, so accessors never look a
     * column up by name on each call. validateTable builds it from the live table, so the indexes
     * follow the file's real column positions rather than the order in which fields are declared.
     */
    static final class GradeDBColumnInfo extends ColumnInfo {
        public final long mScoreIndex;
        public final long mTotalIndex;
        public final long mGradedAtIndex;
        public final long mGraderDBIndex;
        public final long mSubmitterDBIndex;
        public final long mMessageContentDBIndex;
        public final long mStandaloneGradeDBIndex;

        GradeDBColumnInfo(String path, Table table) {
            // The capacity of 7 matches the seven entries put below, so the map is sized once and
            // never grows.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            // getValidColumnIndex resolves the column by name in the given table. The path and the
            // class name are passed so that any error it raises can name the file and the model.
            this.mScoreIndex = getValidColumnIndex(path, table, "GradeDB", "mScore");
            indicesMap.put("mScore", this.mScoreIndex);
            this.mTotalIndex = getValidColumnIndex(path, table, "GradeDB", "mTotal");
            indicesMap.put("mTotal", this.mTotalIndex);
            this.mGradedAtIndex = getValidColumnIndex(path, table, "GradeDB", "mGradedAt");
            indicesMap.put("mGradedAt", this.mGradedAtIndex);
            this.mGraderDBIndex = getValidColumnIndex(path, table, "GradeDB", "mGraderDB");
            indicesMap.put("mGraderDB", this.mGraderDBIndex);
            this.mSubmitterDBIndex = getValidColumnIndex(path, table, "GradeDB", "mSubmitterDB");
            indicesMap.put("mSubmitterDB", this.mSubmitterDBIndex);
            this.mMessageContentDBIndex = getValidColumnIndex(path, table, "GradeDB", "mMessageContentDB");
            indicesMap.put("mMessageContentDB", this.mMessageContentDBIndex);
            this.mStandaloneGradeDBIndex = getValidColumnIndex(path, table, "GradeDB", "mStandaloneGradeDB");
            indicesMap.put("mStandaloneGradeDB", this.mStandaloneGradeDBIndex);

            // Registers the same name-to-index pairs with the ColumnInfo base, so a lookup by
            // field name agrees with the typed index fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * The cast happens once, in the constructor. A ColumnInfo built for any other class therefore
     * fails here with ClassCastException, not later inside an accessor.
     */
    private final GradeDBColumnInfo columnInfo;
    /**
     * Carries the Realm instance and row that this proxy reads and writes. Every accessor goes
     * through it, and equals and hashCode take object identity from it rather than from field
     * values.
     */
    private final ProxyState proxyState;

    /**
     * Field names in declaration order, handed out by getFieldNames. The list is wrapped as
     * unmodifiable because the one static instance is shared by every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mScore");
        fieldNames.add("mTotal");
        fieldNames.add("mGradedAt");
        fieldNames.add("mGraderDB");
        fieldNames.add("mSubmitterDB");
        fieldNames.add("mMessageContentDB");
        fieldNames.add("mStandaloneGradeDB");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets up only the column info and an empty ProxyState typed to GradeDB. The Realm and the row
     * are not given here, so they must be attached to proxyState before any accessor runs, since
     * every accessor dereferences both.
     */
    GradeDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (GradeDBColumnInfo) columnInfo;
        this.proxyState = new ProxyState<GradeDB>(GradeDB.class, this);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mScore() {
        // This validity check runs before every read and write in the class. An unusable Realm
        // therefore raises an error instead of letting the row be touched.
        proxyState.getRealm$realm().checkIfValid();
        // mScore is created nullable in initTable, and the stored string is returned as is, null
        // included.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mScoreIndex);
    }

    @Override
    public void realmSet$mScore(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a real null in the nullable column, not as an empty string, so a
        // missing score stays distinct from an empty one.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mScoreIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mScoreIndex, (String) value);
    }

    /**
     * Same contract as mScore: a nullable string column that is read back exactly as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$mTotal() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mTotalIndex);
    }

    @Override
    public void realmSet$mTotal(String value) {
        // The setter mirrors mScore: null clears the column, and any other value, the empty string
        // included, is stored verbatim.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mTotalIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mTotalIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$mGradedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // isNull is tested first, so a null date column yields null instead of reaching getDate.
        return proxyState.getRow$realm().isNull(columnInfo.mGradedAtIndex) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.mGradedAtIndex);
    }

    @Override
    public void realmSet$mGradedAt(Date value) {
        // A null argument writes a null marker. Any other Date goes through setDate on the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mGradedAtIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.mGradedAtIndex, (Date) value);
    }

    /**
     * A link column holds the row index of a UserDB row. The getter turns that index back into an
     * object through the Realm.
     */
    @Override
    @SuppressWarnings("cast")
    public UserDB realmGet$mGraderDB() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link returns null right away, so getLink is only reached when the column points
        // at a row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mGraderDBIndex)) {
            return null;
        }
        // getLink gives the target row's index, and realm.get builds a UserDB object bound to that
        // row of the same Realm.
        return (UserDB) proxyState.getRealm$realm().get(UserDB.class, proxyState.getRow$realm().getLink(columnInfo.mGraderDBIndex));
    }

    /**
     * Links can only point at rows in this same Realm, so the setter refuses anything it cannot
     * turn into a local row index.
     */
    @Override
    public void realmSet$mGraderDB(UserDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // nullifyLink clears the pointer only. The UserDB row it pointed at is left in its
            // table.
            proxyState.getRow$realm().nullifyLink(columnInfo.mGraderDBIndex);
            return;
        }
        // A value that RealmObject.isValid reports as invalid is refused with
        // IllegalArgumentException before its row is read.
        if (!RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // This compares Realm instances by reference, so an object from a different Realm instance
        // is refused even when both instances open the same file.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Only the target's row index is stored. Later changes to that UserDB row are seen through
        // the link, because nothing is copied.
        proxyState.getRow$realm().setLink(columnInfo.mGraderDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the second UserDB link the same way as mGraderDB: an unset link gives null, otherwise
     * an object for the target row.
     */
    @Override
    @SuppressWarnings("cast")
    public UserDB realmGet$mSubmitterDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mSubmitterDBIndex)) {
            return null;
        }
        return (UserDB) proxyState.getRealm$realm().get(UserDB.class, proxyState.getRow$realm().getLink(columnInfo.mSubmitterDBIndex));
    }

    /**
     * Same rules as realmSet$mGraderDB: null clears the link, and a value must be valid and owned
     * by this exact Realm instance.
     */
    @Override
    public void realmSet$mSubmitterDB(UserDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mSubmitterDBIndex);
            return;
        }
        if (!RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mSubmitterDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Resolves the MessageContentDB link to an object of that class, or null when the link is
     * unset.
     */
    @Override
    @SuppressWarnings("cast")
    public MessageContentDB realmGet$mMessageContentDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mMessageContentDBIndex)) {
            return null;
        }
        return (MessageContentDB) proxyState.getRealm$realm().get(MessageContentDB.class, proxyState.getRow$realm().getLink(columnInfo.mMessageContentDBIndex));
    }

    /**
     * Null clears the link. A non-null value passes the same validity and same-Realm checks before
     * its row index is stored.
     */
    @Override
    public void realmSet$mMessageContentDB(MessageContentDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mMessageContentDBIndex);
            return;
        }
        if (!RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mMessageContentDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Resolves the StandaloneGradeDB link to an object for the target row, or null when no row is
     * linked.
     */
    @Override
    @SuppressWarnings("cast")
    public StandaloneGradeDB realmGet$mStandaloneGradeDB() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.mStandaloneGradeDBIndex)) {
            return null;
        }
        return (StandaloneGradeDB) proxyState.getRealm$realm().get(StandaloneGradeDB.class, proxyState.getRow$realm().getLink(columnInfo.mStandaloneGradeDBIndex));
    }

    /**
     * Same contract as the other link setters: null clears the link, and an invalid value or one
     * from another Realm instance throws IllegalArgumentException.
     */
    @Override
    public void realmSet$mStandaloneGradeDB(StandaloneGradeDB value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mStandaloneGradeDBIndex);
            return;
        }
        if (!RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mStandaloneGradeDBIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Creates class_GradeDB only when it is absent. Otherwise it returns the existing table
     * without inspecting its columns; validateTable does that check. The three value columns are
     * added first and then the four links, and each link's target table is created through that
     * class's own initTable beforehand.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GradeDB")) {
            Table table = transaction.getTable("class_GradeDB");
            // The third argument true makes the column nullable, which validateTable later demands
            // of every value field.
            table.addColumn(RealmFieldType.STRING, "mScore", true);
            table.addColumn(RealmFieldType.STRING, "mTotal", true);
            table.addColumn(RealmFieldType.DATE, "mGradedAt", true);
            // addColumnLink needs its target table to exist, so class_UserDB is created first when
            // missing. The second identical check before mSubmitterDB then finds it present and
            // does nothing.
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mGraderDB", transaction.getTable("class_UserDB"));
            if (!transaction.hasTable("class_UserDB")) {
                UserDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mSubmitterDB", transaction.getTable("class_UserDB"));
            // The link target is created first if absent, so addColumnLink below can reference
            // class_MessageContentDB.
            if (!transaction.hasTable("class_MessageContentDB")) {
                MessageContentDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mMessageContentDB", transaction.getTable("class_MessageContentDB"));
            // The same ordering applies to class_StandaloneGradeDB: the table must exist before
            // the link column to it is added.
            if (!transaction.hasTable("class_StandaloneGradeDB")) {
                StandaloneGradeDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "mStandaloneGradeDB", transaction.getTable("class_StandaloneGradeDB"));
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned untouched, so a file whose schema differs passes through
        // here and is only caught by validateTable.
        return transaction.getTable("class_GradeDB");
    }

    /**
     * Compares the stored table with the seven fields this class expects and throws
     * RealmMigrationNeededException at the first difference. It checks presence, type and
     * nullability for the value fields, and for each link it checks that the target class exists
     * with a matching schema. On success it returns the column indexes that every instance will
     * use.
     */
    public static GradeDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_GradeDB")) {
            // A file with no GradeDB table at all fails before any column is inspected.
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'GradeDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_GradeDB");
        // The count must be exactly 7, so an extra column fails as surely as a missing one. A file
        // holding eight columns stops here before any field name is looked at.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map by column position. Bounding the loop by 7 is safe because the
        // count was just confirmed to be 7.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // need its column indexes.
        final GradeDBColumnInfo columnInfo = new GradeDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("mScore")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mScore' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The name can be present with the wrong type. For example, an integer column called
        // mScore passes containsKey and fails here.
        if (columnTypes.get("mScore") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mScore' in existing Realm file.");
        }
        // The column must allow nulls to match the nullable String field; a non-null column in the
        // file fails here.
        if (!table.isColumnNullable(columnInfo.mScoreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mScore' is required. Either set @Required to field 'mScore' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mTotal")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mTotal' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mTotal") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'mTotal' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mTotalIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mTotal' is required. Either set @Required to field 'mTotal' or migrate using RealmObjectSchema.setNullable().");
        }
        // The date column goes through the same three checks: it must be present, of type DATE,
        // and nullable.
        if (!columnTypes.containsKey("mGradedAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mGradedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mGradedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'mGradedAt' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mGradedAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'mGradedAt' is required. Either set @Required to field 'mGradedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        // Each link field needs three things: the column must be of type OBJECT, the target class
        // table must exist, and the column's actual link target must have the same schema as that
        // table.
        if (!columnTypes.containsKey("mGraderDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mGraderDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mGraderDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'UserDB' for field 'mGraderDB'");
        }
        if (!transaction.hasTable("class_UserDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_UserDB' for field 'mGraderDB'");
        }
        Table table_2 = transaction.getTable("class_UserDB");
        // hasSameSchema compares the table the column really links to with the current
        // class_UserDB table, so a link aimed at a table of a different shape fails here.
        if (!table.getLinkTarget(columnInfo.mGraderDBIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mGraderDB': '" + table.getLinkTarget(columnInfo.mGraderDBIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        // The second UserDB link repeats the same type, existence and schema checks against
        // class_UserDB.
        if (!columnTypes.containsKey("mSubmitterDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mSubmitterDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mSubmitterDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'UserDB' for field 'mSubmitterDB'");
        }
        if (!transaction.hasTable("class_UserDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_UserDB' for field 'mSubmitterDB'");
        }
        Table table_3 = transaction.getTable("class_UserDB");
        if (!table.getLinkTarget(columnInfo.mSubmitterDBIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mSubmitterDB': '" + table.getLinkTarget(columnInfo.mSubmitterDBIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // The MessageContentDB link must be an OBJECT column whose target matches
        // class_MessageContentDB.
        if (!columnTypes.containsKey("mMessageContentDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mMessageContentDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mMessageContentDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MessageContentDB' for field 'mMessageContentDB'");
        }
        if (!transaction.hasTable("class_MessageContentDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MessageContentDB' for field 'mMessageContentDB'");
        }
        Table table_4 = transaction.getTable("class_MessageContentDB");
        if (!table.getLinkTarget(columnInfo.mMessageContentDBIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mMessageContentDB': '" + table.getLinkTarget(columnInfo.mMessageContentDBIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // The last link follows the same pattern. Passing all the checks means every index in
        // columnInfo refers to a column of the expected type.
        if (!columnTypes.containsKey("mStandaloneGradeDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mStandaloneGradeDB' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mStandaloneGradeDB") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'StandaloneGradeDB' for field 'mStandaloneGradeDB'");
        }
        if (!transaction.hasTable("class_StandaloneGradeDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_StandaloneGradeDB' for field 'mStandaloneGradeDB'");
        }
        Table table_5 = transaction.getTable("class_StandaloneGradeDB");
        if (!table.getLinkTarget(columnInfo.mStandaloneGradeDBIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mStandaloneGradeDB': '" + table.getLinkTarget(columnInfo.mStandaloneGradeDBIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        // Returned only after all seven fields have passed.
        return columnInfo;
    }

    /**
     * The stored table name is the model class name with the class_ prefix that initTable and
     * validateTable also use.
     */
    public static String getTableName() {
        return "class_GradeDB";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot add or remove names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always adds a new row through createObject, which means it must run where the Realm allows
     * writes. A key missing from the JSON leaves that field as created, and an explicit JSON null
     * sets null. The update flag only reaches the nested calls for linked objects; it is not used
     * for the GradeDB row itself.
     */
    @SuppressWarnings("cast")
    public static GradeDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final GradeDB obj = realm.createObject(GradeDB.class);
        // has and isNull are tested separately so that "absent" (left alone) and "null" (cleared)
        // stay distinct.
        if (json.has("mScore")) {
            if (json.isNull("mScore")) {
                ((GradeDBRealmProxyInterface) obj).realmSet$mScore(null);
            } else {
                ((GradeDBRealmProxyInterface) obj).realmSet$mScore((String) json.getString("mScore"));
            }
        }
        if (json.has("mTotal")) {
            if (json.isNull("mTotal")) {
                ((GradeDBRealmProxyInterface) obj).realmSet$mTotal(null);
            } else {
                ((GradeDBRealmProxyInterface) obj).realmSet$mTotal((String) json.getString("mTotal"));
            }
        }
        // The date can arrive as a string or a number, so the raw value is fetched first and its
        // type decides the parse.
        if (json.has("mGradedAt")) {
            if (json.isNull("mGradedAt")) {
                ((GradeDBRealmProxyInterface) obj).realmSet$mGradedAt(null);
            } else {
                Object timestamp = json.get("mGradedAt");
                // A string goes through JsonUtils.stringToDate. Any other value is read with
                // getLong as milliseconds since the epoch, so a negative number is accepted here.
                if (timestamp instanceof String) {
                    ((GradeDBRealmProxyInterface) obj).realmSet$mGradedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((GradeDBRealmProxyInterface) obj).realmSet$mGradedAt(new Date(json.getLong("mGradedAt")));
                }
            }
        }
        // A nested JSON object becomes a new linked row through UserDBRealmProxy, which gets the
        // same Realm and update flag, and the result is then linked.
        if (json.has("mGraderDB")) {
            if (json.isNull("mGraderDB")) {
                ((GradeDBRealmProxyInterface) obj).realmSet$mGraderDB(null);
            } else {
                // getJSONObject throws JSONException if the value is not an object, for example a
                // bare string. That aborts the whole call.
                UserDB mGraderDBObj = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mGraderDB"), update);
                ((GradeDBRealmProxyInterface) obj).realmSet$mGraderDB(mGraderDBObj);
            }
        }
        // Handled like mGraderDB, through a separate nested call, so the same JSON user given
        // under both keys takes two independent calls.
        if (json.has("mSubmitterDB")) {
            if (json.isNull("mSubmitterDB")) {
                ((GradeDBRealmProxyInterface) obj).realmSet$mSubmitterDB(null);
            } else {
                UserDB mSubmitterDBObj = UserDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mSubmitterDB"), update);
                ((GradeDBRealmProxyInterface) obj).realmSet$mSubmitterDB(mSubmitterDBObj);
            }
        }
        // A nested message content object is built through its own proxy and then linked.
        if (json.has("mMessageContentDB")) {
            if (json.isNull("mMessageContentDB")) {
                ((GradeDBRealmProxyInterface) obj).realmSet$mMessageContentDB(null);
            } else {
                MessageContentDB mMessageContentDBObj = MessageContentDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mMessageContentDB"), update);
                ((GradeDBRealmProxyInterface) obj).realmSet$mMessageContentDB(mMessageContentDBObj);
            }
        }
        // The StandaloneGradeDB value is parsed recursively in the same way as the other links.
        if (json.has("mStandaloneGradeDB")) {
            if (json.isNull("mStandaloneGradeDB")) {
                ((GradeDBRealmProxyInterface) obj).realmSet$mStandaloneGradeDB(null);
            } else {
                StandaloneGradeDB mStandaloneGradeDBObj = StandaloneGradeDBRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mStandaloneGradeDB"), update);
                ((GradeDBRealmProxyInterface) obj).realmSet$mStandaloneGradeDB(mStandaloneGradeDBObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new row. Fields are applied in the order they
     * appear, and a later duplicate key overwrites an earlier one. The reader must be positioned
     * at the start of an object, and it is left just past that object's closing brace.
     */
    @SuppressWarnings("cast")
    public static GradeDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final GradeDB obj = realm.createObject(GradeDB.class);
        // beginObject throws if the next token is not an object start, before any field is read,
        // although the row created above already exists.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mScore")) {
                // peek does not consume, so a null still has to be consumed with skipValue to keep
                // the reader aligned with the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GradeDBRealmProxyInterface) obj).realmSet$mScore(null);
                } else {
                    ((GradeDBRealmProxyInterface) obj).realmSet$mScore((String) reader.nextString());
                }
            } else if (name.equals("mTotal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GradeDBRealmProxyInterface) obj).realmSet$mTotal(null);
                } else {
                    ((GradeDBRealmProxyInterface) obj).realmSet$mTotal((String) reader.nextString());
                }
            } else if (name.equals("mGradedAt")) {
                // The date accepts three token kinds: null, a number of milliseconds, or a string
                // that JsonUtils.stringToDate parses.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GradeDBRealmProxyInterface) obj).realmSet$mGradedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // nextLong reads the numeric token as epoch milliseconds.
                    long timestamp = reader.nextLong();
                    // Negative numbers are consumed but not stored. For example, -1 leaves
                    // mGradedAt as the new row had it, while 0 is stored as the epoch.
                    if (timestamp > -1) {
                        ((GradeDBRealmProxyInterface) obj).realmSet$mGradedAt(new Date(timestamp));
                    }
                } else {
                    ((GradeDBRealmProxyInterface) obj).realmSet$mGradedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("mGraderDB")) {
                // A nested object is handed to UserDBRealmProxy, which consumes the whole
                // sub-object from the same reader before this loop reads the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GradeDBRealmProxyInterface) obj).realmSet$mGraderDB(null);
                } else {
                    UserDB mGraderDBObj = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((GradeDBRealmProxyInterface) obj).realmSet$mGraderDB(mGraderDBObj);
                }
            } else if (name.equals("mSubmitterDB")) {
                // Same as mGraderDB: the nested stream parse advances the shared reader past the
                // submitter object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GradeDBRealmProxyInterface) obj).realmSet$mSubmitterDB(null);
                } else {
                    UserDB mSubmitterDBObj = UserDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((GradeDBRealmProxyInterface) obj).realmSet$mSubmitterDB(mSubmitterDBObj);
                }
            } else if (name.equals("mMessageContentDB")) {
                // The message content object is read in place from the shared reader by its proxy.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GradeDBRealmProxyInterface) obj).realmSet$mMessageContentDB(null);
                } else {
                    MessageContentDB mMessageContentDBObj = MessageContentDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((GradeDBRealmProxyInterface) obj).realmSet$mMessageContentDB(mMessageContentDBObj);
                }
            } else if (name.equals("mStandaloneGradeDB")) {
                // The standalone grade object is consumed by its own proxy in the same way.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GradeDBRealmProxyInterface) obj).realmSet$mStandaloneGradeDB(null);
                } else {
                    StandaloneGradeDB mStandaloneGradeDBObj = StandaloneGradeDBRealmProxy.createUsingJsonStream(realm, reader);
                    ((GradeDBRealmProxyInterface) obj).realmSet$mStandaloneGradeDB(mStandaloneGradeDBObj);
                }
            } else {
                // Unknown keys are skipped along with their whole value, nested objects included,
                // so extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned for whatever encloses this
        // object.
        reader.endObject();
        return obj;
    }

    /**
     * Checks run in a fixed order: an object from a Realm on another thread is refused first. One
     * already managed by a Realm with the same path is returned unchanged. A source already in the
     * cache returns its earlier copy, and anything else is copied.
     */
    public static GradeDB copyOrUpdate(Realm realm, GradeDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies with an attached Realm are checked. An unmanaged GradeDB fails the
        // instanceof test and goes straight to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the same file, so the object can be used as it is, without another row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps each source object to its managed copy, so an object reached twice in one
        // graph is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GradeDB) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Makes a new managed row and fills it from the source's getters. Links are copied recursively
     * through the same cache, and the cache entry is made before any link is followed.
     */
    public static GradeDB copy(Realm realm, GradeDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GradeDB) cachedRealmObject;
        } else {
            GradeDB realmObject = realm.createObject(GradeDB.class);
            // Registered before the links are copied, so a cycle that leads back to this object
            // finds the cache entry instead of recursing forever.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((GradeDBRealmProxyInterface) realmObject).realmSet$mScore(((GradeDBRealmProxyInterface) newObject).realmGet$mScore());
            ((GradeDBRealmProxyInterface) realmObject).realmSet$mTotal(((GradeDBRealmProxyInterface) newObject).realmGet$mTotal());
            ((GradeDBRealmProxyInterface) realmObject).realmSet$mGradedAt(((GradeDBRealmProxyInterface) newObject).realmGet$mGradedAt());

            // For each link, a cached copy is reused if there is one. Otherwise the linked object
            // goes through its proxy's copyOrUpdate, which may return it untouched if it already
            // lives in this file. A null source link writes null.
            UserDB mGraderDBObj = ((GradeDBRealmProxyInterface) newObject).realmGet$mGraderDB();
            if (mGraderDBObj != null) {
                UserDB cachemGraderDB = (UserDB) cache.get(mGraderDBObj);
                if (cachemGraderDB != null) {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mGraderDB(cachemGraderDB);
                }
                else {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mGraderDB(UserDBRealmProxy.copyOrUpdate(realm, mGraderDBObj, update, cache));
                }
            }
            else {
                ((GradeDBRealmProxyInterface) realmObject).realmSet$mGraderDB(null);
            }
            // Same resolution for the submitter. If the same UserDB is both grader and submitter,
            // the second lookup finds the first copy in the cache and both links point at one row.
            UserDB mSubmitterDBObj = ((GradeDBRealmProxyInterface) newObject).realmGet$mSubmitterDB();
            if (mSubmitterDBObj != null) {
                UserDB cachemSubmitterDB = (UserDB) cache.get(mSubmitterDBObj);
                if (cachemSubmitterDB != null) {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mSubmitterDB(cachemSubmitterDB);
                }
                else {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mSubmitterDB(UserDBRealmProxy.copyOrUpdate(realm, mSubmitterDBObj, update, cache));
                }
            }
            else {
                ((GradeDBRealmProxyInterface) realmObject).realmSet$mSubmitterDB(null);
            }
            // The message content link is resolved through the cache first and otherwise through
            // MessageContentDBRealmProxy.copyOrUpdate.
            MessageContentDB mMessageContentDBObj = ((GradeDBRealmProxyInterface) newObject).realmGet$mMessageContentDB();
            if (mMessageContentDBObj != null) {
                MessageContentDB cachemMessageContentDB = (MessageContentDB) cache.get(mMessageContentDBObj);
                if (cachemMessageContentDB != null) {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mMessageContentDB(cachemMessageContentDB);
                }
                else {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mMessageContentDB(MessageContentDBRealmProxy.copyOrUpdate(realm, mMessageContentDBObj, update, cache));
                }
            }
            else {
                ((GradeDBRealmProxyInterface) realmObject).realmSet$mMessageContentDB(null);
            }
            // The standalone grade link follows the same cache-then-copy path.
            StandaloneGradeDB mStandaloneGradeDBObj = ((GradeDBRealmProxyInterface) newObject).realmGet$mStandaloneGradeDB();
            if (mStandaloneGradeDBObj != null) {
                StandaloneGradeDB cachemStandaloneGradeDB = (StandaloneGradeDB) cache.get(mStandaloneGradeDBObj);
                if (cachemStandaloneGradeDB != null) {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mStandaloneGradeDB(cachemStandaloneGradeDB);
                }
                else {
                    ((GradeDBRealmProxyInterface) realmObject).realmSet$mStandaloneGradeDB(StandaloneGradeDBRealmProxy.copyOrUpdate(realm, mStandaloneGradeDBObj, update, cache));
                }
            }
            else {
                ((GradeDBRealmProxyInterface) realmObject).realmSet$mStandaloneGradeDB(null);
            }
            // Returns the new managed object, whose getters now read the copied row.
            return realmObject;
        }
    }

    /**
     * Writes the object straight into the table through native calls, without creating a proxy,
     * and returns the row index. An object already managed by a Realm at the same path returns its
     * existing index and writes nothing. Null fields are skipped, so they keep whatever value the
     * new empty row holds.
     */
    public static long insert(Realm realm, GradeDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(GradeDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        // Column indexes come from the schema's cached GradeDBColumnInfo, the same object that
        // validateTable produced.
        GradeDBColumnInfo columnInfo = (GradeDBColumnInfo) realm.schema.getColumnInfo(GradeDB.class);
        // Adds one empty row at the end of the table, and its index becomes the target of every
        // write below.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the links are followed, so a cycle back to this object resolves to this
        // row index rather than inserting again.
        cache.put(object, rowIndex);
        String realmGet$mScore = ((GradeDBRealmProxyInterface)object).realmGet$mScore();
        if (realmGet$mScore != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mScoreIndex, rowIndex, realmGet$mScore);
        }
        String realmGet$mTotal = ((GradeDBRealmProxyInterface)object).realmGet$mTotal();
        if (realmGet$mTotal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTotalIndex, rowIndex, realmGet$mTotal);
        }
        Date realmGet$mGradedAt = ((GradeDBRealmProxyInterface)object).realmGet$mGradedAt();
        if (realmGet$mGradedAt != null) {
            // Dates are written as getTime milliseconds through nativeSetTimestamp.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mGradedAtIndex, rowIndex, realmGet$mGradedAt.getTime());
        }

        UserDB mGraderDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mGraderDB();
        if (mGraderDBObj != null) {
            // A linked object already inserted during this call is found in the cache. Otherwise
            // it is inserted now and its new row index is linked.
            Long cachemGraderDB = cache.get(mGraderDBObj);
            if (cachemGraderDB == null) {
                cachemGraderDB = UserDBRealmProxy.insert(realm, mGraderDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mGraderDBIndex, rowIndex, cachemGraderDB);
        }
        UserDB mSubmitterDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mSubmitterDB();
        if (mSubmitterDBObj != null) {
            Long cachemSubmitterDB = cache.get(mSubmitterDBObj);
            if (cachemSubmitterDB == null) {
                cachemSubmitterDB = UserDBRealmProxy.insert(realm, mSubmitterDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mSubmitterDBIndex, rowIndex, cachemSubmitterDB);
        }
        MessageContentDB mMessageContentDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mMessageContentDB();
        if (mMessageContentDBObj != null) {
            Long cachemMessageContentDB = cache.get(mMessageContentDBObj);
            if (cachemMessageContentDB == null) {
                cachemMessageContentDB = MessageContentDBRealmProxy.insert(realm, mMessageContentDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mMessageContentDBIndex, rowIndex, cachemMessageContentDB);
        }
        StandaloneGradeDB mStandaloneGradeDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mStandaloneGradeDB();
        if (mStandaloneGradeDBObj != null) {
            Long cachemStandaloneGradeDB = cache.get(mStandaloneGradeDBObj);
            if (cachemStandaloneGradeDB == null) {
                cachemStandaloneGradeDB = StandaloneGradeDBRealmProxy.insert(realm, mStandaloneGradeDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mStandaloneGradeDBIndex, rowIndex, cachemStandaloneGradeDB);
        }
        return rowIndex;
    }

    /**
     * Inserts each object from the iterator, looking up the table pointer and column info once for
     * the whole batch. Objects already in the cache, for instance ones inserted earlier as links,
     * are skipped. Managed objects of the same file are only recorded with their existing row
     * index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GradeDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        GradeDBColumnInfo columnInfo = (GradeDBColumnInfo) realm.schema.getColumnInfo(GradeDB.class);
        GradeDB object = null;
        while (objects.hasNext()) {
            object = (GradeDB) objects.next();
            // Prevents a second row when the iterator yields the same object twice or an earlier
            // element already linked to it.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here on the per-object steps match the single-object insert, including
                // skipping null fields.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$mScore = ((GradeDBRealmProxyInterface)object).realmGet$mScore();
                if (realmGet$mScore != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mScoreIndex, rowIndex, realmGet$mScore);
                }
                String realmGet$mTotal = ((GradeDBRealmProxyInterface)object).realmGet$mTotal();
                if (realmGet$mTotal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTotalIndex, rowIndex, realmGet$mTotal);
                }
                Date realmGet$mGradedAt = ((GradeDBRealmProxyInterface)object).realmGet$mGradedAt();
                if (realmGet$mGradedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mGradedAtIndex, rowIndex, realmGet$mGradedAt.getTime());
                }

                UserDB mGraderDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mGraderDB();
                if (mGraderDBObj != null) {
                    Long cachemGraderDB = cache.get(mGraderDBObj);
                    if (cachemGraderDB == null) {
                        cachemGraderDB = UserDBRealmProxy.insert(realm, mGraderDBObj, cache);
                    }
                    // Links in the batch path go through table.setLink rather than the static
                    // native call, with the same column, row and target arguments.
                    table.setLink(columnInfo.mGraderDBIndex, rowIndex, cachemGraderDB);
                }
                UserDB mSubmitterDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mSubmitterDB();
                if (mSubmitterDBObj != null) {
                    Long cachemSubmitterDB = cache.get(mSubmitterDBObj);
                    if (cachemSubmitterDB == null) {
                        cachemSubmitterDB = UserDBRealmProxy.insert(realm, mSubmitterDBObj, cache);
                    }
                    table.setLink(columnInfo.mSubmitterDBIndex, rowIndex, cachemSubmitterDB);
                }
                MessageContentDB mMessageContentDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mMessageContentDB();
                if (mMessageContentDBObj != null) {
                    Long cachemMessageContentDB = cache.get(mMessageContentDBObj);
                    if (cachemMessageContentDB == null) {
                        cachemMessageContentDB = MessageContentDBRealmProxy.insert(realm, mMessageContentDBObj, cache);
                    }
                    table.setLink(columnInfo.mMessageContentDBIndex, rowIndex, cachemMessageContentDB);
                }
                StandaloneGradeDB mStandaloneGradeDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mStandaloneGradeDB();
                if (mStandaloneGradeDBObj != null) {
                    Long cachemStandaloneGradeDB = cache.get(mStandaloneGradeDBObj);
                    if (cachemStandaloneGradeDB == null) {
                        cachemStandaloneGradeDB = StandaloneGradeDBRealmProxy.insert(realm, mStandaloneGradeDBObj, cache);
                    }
                    table.setLink(columnInfo.mStandaloneGradeDBIndex, rowIndex, cachemStandaloneGradeDB);
                }
            }
        }
    }

    /**
     * Like insert, it adds a fresh row each time without looking for an existing one, but it
     * writes every column. Null values become explicit nulls and null links are cleared, so no
     * column keeps the empty row's default.
     */
    public static long insertOrUpdate(Realm realm, GradeDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(GradeDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        GradeDBColumnInfo columnInfo = (GradeDBColumnInfo) realm.schema.getColumnInfo(GradeDB.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$mScore = ((GradeDBRealmProxyInterface)object).realmGet$mScore();
        if (realmGet$mScore != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mScoreIndex, rowIndex, realmGet$mScore);
        } else {
            // Writes null explicitly, where insert would leave the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.mScoreIndex, rowIndex);
        }
        String realmGet$mTotal = ((GradeDBRealmProxyInterface)object).realmGet$mTotal();
        if (realmGet$mTotal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mTotalIndex, rowIndex, realmGet$mTotal);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mTotalIndex, rowIndex);
        }
        Date realmGet$mGradedAt = ((GradeDBRealmProxyInterface)object).realmGet$mGradedAt();
        if (realmGet$mGradedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.mGradedAtIndex, rowIndex, realmGet$mGradedAt.getTime());
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mGradedAtIndex, rowIndex);
        }

        UserDB mGraderDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mGraderDB();
        if (mGraderDBObj != null) {
            Long cachemGraderDB = cache.get(mGraderDBObj);
            if (cachemGraderDB == null) {
                // Linked objects are written through their proxy's insertOrUpdate, so the whole
                // graph follows the write-every-column behaviour.
                cachemGraderDB = UserDBRealmProxy.insertOrUpdate(realm, mGraderDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mGraderDBIndex, rowIndex, cachemGraderDB);
        } else {
            // A null link is cleared explicitly rather than left as the new row had it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mGraderDBIndex, rowIndex);
        }
        UserDB mSubmitterDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mSubmitterDB();
        if (mSubmitterDBObj != null) {
            Long cachemSubmitterDB = cache.get(mSubmitterDBObj);
            if (cachemSubmitterDB == null) {
                cachemSubmitterDB = UserDBRealmProxy.insertOrUpdate(realm, mSubmitterDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mSubmitterDBIndex, rowIndex, cachemSubmitterDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mSubmitterDBIndex, rowIndex);
        }
        MessageContentDB mMessageContentDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mMessageContentDB();
        if (mMessageContentDBObj != null) {
            Long cachemMessageContentDB = cache.get(mMessageContentDBObj);
            if (cachemMessageContentDB == null) {
                cachemMessageContentDB = MessageContentDBRealmProxy.insertOrUpdate(realm, mMessageContentDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mMessageContentDBIndex, rowIndex, cachemMessageContentDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mMessageContentDBIndex, rowIndex);
        }
        StandaloneGradeDB mStandaloneGradeDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mStandaloneGradeDB();
        if (mStandaloneGradeDBObj != null) {
            Long cachemStandaloneGradeDB = cache.get(mStandaloneGradeDBObj);
            if (cachemStandaloneGradeDB == null) {
                cachemStandaloneGradeDB = StandaloneGradeDBRealmProxy.insertOrUpdate(realm, mStandaloneGradeDBObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.mStandaloneGradeDBIndex, rowIndex, cachemStandaloneGradeDB);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.mStandaloneGradeDBIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate. The cache skip and same-file shortcut match the batch
     * insert, and every column is written as in the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GradeDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        GradeDBColumnInfo columnInfo = (GradeDBColumnInfo) realm.schema.getColumnInfo(GradeDB.class);
        GradeDB object = null;
        while (objects.hasNext()) {
            object = (GradeDB) objects.next();
            // An object seen before in this call, directly or as a link, is not written a second
            // time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$mScore = ((GradeDBRealmProxyInterface)object).realmGet$mScore();
                if (realmGet$mScore != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mScoreIndex, rowIndex, realmGet$mScore);
                } else {
                    // The null branches here make the batch write identical, column for column, to
                    // the single-object insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.mScoreIndex, rowIndex);
                }
                String realmGet$mTotal = ((GradeDBRealmProxyInterface)object).realmGet$mTotal();
                if (realmGet$mTotal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mTotalIndex, rowIndex, realmGet$mTotal);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mTotalIndex, rowIndex);
                }
                Date realmGet$mGradedAt = ((GradeDBRealmProxyInterface)object).realmGet$mGradedAt();
                if (realmGet$mGradedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.mGradedAtIndex, rowIndex, realmGet$mGradedAt.getTime());
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mGradedAtIndex, rowIndex);
                }

                UserDB mGraderDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mGraderDB();
                if (mGraderDBObj != null) {
                    Long cachemGraderDB = cache.get(mGraderDBObj);
                    if (cachemGraderDB == null) {
                        cachemGraderDB = UserDBRealmProxy.insertOrUpdate(realm, mGraderDBObj, cache);
                    }
                    // Unlike the batch insert, links here use the static nativeSetLink call.
                    Table.nativeSetLink(tableNativePtr, columnInfo.mGraderDBIndex, rowIndex, cachemGraderDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mGraderDBIndex, rowIndex);
                }
                UserDB mSubmitterDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mSubmitterDB();
                if (mSubmitterDBObj != null) {
                    Long cachemSubmitterDB = cache.get(mSubmitterDBObj);
                    if (cachemSubmitterDB == null) {
                        cachemSubmitterDB = UserDBRealmProxy.insertOrUpdate(realm, mSubmitterDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mSubmitterDBIndex, rowIndex, cachemSubmitterDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mSubmitterDBIndex, rowIndex);
                }
                MessageContentDB mMessageContentDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mMessageContentDB();
                if (mMessageContentDBObj != null) {
                    Long cachemMessageContentDB = cache.get(mMessageContentDBObj);
                    if (cachemMessageContentDB == null) {
                        cachemMessageContentDB = MessageContentDBRealmProxy.insertOrUpdate(realm, mMessageContentDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mMessageContentDBIndex, rowIndex, cachemMessageContentDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mMessageContentDBIndex, rowIndex);
                }
                StandaloneGradeDB mStandaloneGradeDBObj = ((GradeDBRealmProxyInterface)object).realmGet$mStandaloneGradeDB();
                if (mStandaloneGradeDBObj != null) {
                    Long cachemStandaloneGradeDB = cache.get(mStandaloneGradeDBObj);
                    if (cachemStandaloneGradeDB == null) {
                        cachemStandaloneGradeDB = StandaloneGradeDBRealmProxy.insertOrUpdate(realm, mStandaloneGradeDBObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.mStandaloneGradeDBIndex, rowIndex, cachemStandaloneGradeDB);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.mStandaloneGradeDBIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged GradeDB from a managed one, copying links down to maxDepth. Beyond that
     * depth the links are set to null. The cache keeps shared or cyclic references pointing to one
     * unmanaged object.
     */
    public static GradeDB createDetachedCopy(GradeDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // The depth limit: with maxDepth 1, the GradeDB at depth 0 gets its linked objects copied
        // at depth 1, and their own links, at depth 2, come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GradeDB unmanagedObject;
        // Example: with maxDepth 2, an object first reached at depth 2 has its links cut off. If
        // it is reached again at depth 1, minDepth drops to 1 and the same object is refilled, so
        // its links are now copied one level deeper.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GradeDB)cachedObject.object;
            }
            unmanagedObject = (GradeDB)cachedObject.object;
            // Lowering minDepth before refilling means a later visit at depth 1 or deeper returns
            // this object directly.
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new GradeDB();
            // Cached before the links are followed, so a cycle back here returns this object
            // instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        ((GradeDBRealmProxyInterface)unmanagedObject).realmSet$mScore(((GradeDBRealmProxyInterface)realmObject).realmGet$mScore());
        ((GradeDBRealmProxyInterface)unmanagedObject).realmSet$mTotal(((GradeDBRealmProxyInterface)realmObject).realmGet$mTotal());
        ((GradeDBRealmProxyInterface)unmanagedObject).realmSet$mGradedAt(((GradeDBRealmProxyInterface)realmObject).realmGet$mGradedAt());

        // Deep copy of mGraderDB
        ((GradeDBRealmProxyInterface)unmanagedObject).realmSet$mGraderDB(UserDBRealmProxy.createDetachedCopy(((GradeDBRealmProxyInterface)realmObject).realmGet$mGraderDB(), currentDepth + 1, maxDepth, cache));

        // Deep copy of mSubmitterDB
        ((GradeDBRealmProxyInterface)unmanagedObject).realmSet$mSubmitterDB(UserDBRealmProxy.createDetachedCopy(((GradeDBRealmProxyInterface)realmObject).realmGet$mSubmitterDB(), currentDepth + 1, maxDepth, cache));

        // Deep copy of mMessageContentDB
        ((GradeDBRealmProxyInterface)unmanagedObject).realmSet$mMessageContentDB(MessageContentDBRealmProxy.createDetachedCopy(((GradeDBRealmProxyInterface)realmObject).realmGet$mMessageContentDB(), currentDepth + 1, maxDepth, cache));

        // Deep copy of mStandaloneGradeDB
        ((GradeDBRealmProxyInterface)unmanagedObject).realmSet$mStandaloneGradeDB(StandaloneGradeDBRealmProxy.createDetachedCopy(((GradeDBRealmProxyInterface)realmObject).realmGet$mStandaloneGradeDB(), currentDepth + 1, maxDepth, cache));

        // Returns an object detached from the Realm: later changes to either one do not affect the
        // other.
        return unmanagedObject;
    }

    /**
     * Lists all seven fields in declaration order. Links print only their class name or null, so a
     * linked graph, even a cyclic one, is never expanded. Sample output: GradeDB =
     * [{mScore:8},{mTotal:10},{mGradedAt:null},{mGraderDB:UserDB},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
       // Checked first, so an invalid object returns a fixed marker instead of reaching the
       // accessors.
       if (!RealmObject.isValid(this)) {
           return "Invalid object";
       }
       StringBuilder stringBuilder = new StringBuilder("GradeDB = [");
            stringBuilder.append("{mScore:");
            stringBuilder.append(realmGet$mScore() != null ? realmGet$mScore() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mTotal:");
            stringBuilder.append(realmGet$mTotal() != null ? realmGet$mTotal() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mGradedAt:");
            // Dates print through Date.toString.
            stringBuilder.append(realmGet$mGradedAt() != null ? realmGet$mGradedAt() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mGraderDB:");
            stringBuilder.append(realmGet$mGraderDB() != null ? "UserDB" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mSubmitterDB:");
            stringBuilder.append(realmGet$mSubmitterDB() != null ? "UserDB" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mMessageContentDB:");
            stringBuilder.append(realmGet$mMessageContentDB() != null ? "MessageContentDB" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{mStandaloneGradeDB:");
            stringBuilder.append(realmGet$mStandaloneGradeDB() != null ? "StandaloneGradeDB" : "null");
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (Realm path, table name and row index), not its field values, so
     * two proxies for one row hash alike. This matches equals below.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves. Index 5 gives 5,
        // and index 4294967296 (2^32) gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the exact class, Realm path, table name and row index.
     * Field contents are never compared, so distinct proxy objects for the same row are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so only another GradeDBRealmProxy can be equal.
        // An unmanaged GradeDB never is.
        if (o == null || getClass() != o.getClass()) return false;

        GradeDBRealmProxy aGrade = (GradeDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aGrade.proxyState.getRealm$realm().getPath();
        // Null paths are equal only to null. A non-null path must match exactly.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGrade.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same file and table, the row index alone settles the result.
        if (proxyState.getRow$realm().getIndex() != aGrade.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
