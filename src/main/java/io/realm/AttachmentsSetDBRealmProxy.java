/*
 * Stores an attachments set as one Realm table row with five link-list columns, pointing at file,
 * link, embed, quiz-content and assignment rows. Static helpers create or check that table's
 * schema, build managed rows from JSON objects or streams, copy unmanaged objects in, bulk-insert
 * through native table pointers, and make detached unmanaged copies. Each helper hands per-element
 * work to the proxy of the element type. Instances wrap a single row through proxyState and read
 * or write its link lists using column indices that validateTable resolves. Column info therefore
 * has to come from validateTable before any proxy or insert method can use it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.EmbedDB;
import com.edmodo.androidlibrary.datastructure.realm.FileDB;
import com.edmodo.androidlibrary.datastructure.realm.LinkDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;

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
 * Managed form of the attachments set: every accessor goes through the Realm row held in
 * proxyState instead of Java fields, so values read here are always the stored ones. Each of the
 * five lists is wrapped in a RealmList the first time it is read, and that wrapper is kept for the
 * life of the proxy.
 */
public class AttachmentsSetDBRealmProxy extends com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB
    implements RealmObjectProxy, AttachmentsSetDBRealmProxyInterface {

    /**
     * Holds the position of each of the five link-list columns in the table, looked up by column
     * name once per schema so that accessors and inserts can use plain long indices. The same
     * indices are also registered by field name through setIndicesMap for callers that look them
     * up by name.
     */
    static final class AttachmentsSetDBColumnInfo extends ColumnInfo {
        public final long mFileDBsIndex;
        public final long mLinkDBsIndex;
        public final long mEmbedDBsIndex;
        public final long mQuizContentDBsIndex;
        public final long mAssignmentDBsIndex;

        AttachmentsSetDBColumnInfo(String path, Table table) {
            // Sized for exactly the five columns this type owns; a new field needs a new index
            // field, a put here and a matching check in validateTable.
            final Map<String, Long> indicies = new HashMap<String, Long>(5);
            
            this.mFileDBsIndex = getValidColumnIndex(path, table, "AttachmentsSetDB", "mFileDBs");
            indicies.put("mFileDBs", mFileDBsIndex);
            
            this.mLinkDBsIndex = getValidColumnIndex(path, table, "AttachmentsSetDB", "mLinkDBs");
            indicies.put("mLinkDBs", mLinkDBsIndex);
            
            this.mEmbedDBsIndex = getValidColumnIndex(path, table, "AttachmentsSetDB", "mEmbedDBs");
            indicies.put("mEmbedDBs", mEmbedDBsIndex);
            
            this.mQuizContentDBsIndex = getValidColumnIndex(path, table, "AttachmentsSetDB", "mQuizContentDBs");
            indicies.put("mQuizContentDBs", mQuizContentDBsIndex);
            
            this.mAssignmentDBsIndex = getValidColumnIndex(path, table, "AttachmentsSetDB", "mAssignmentDBs");
            indicies.put("mAssignmentDBs", mAssignmentDBsIndex);
            
            // Called only after all five indices are in the map, so the registered map is complete
            // when the constructor returns.
            setIndicesMap(indicies);
        }
    }

    /**
     * Shared by every accessor on this proxy; the constructor's cast means only column info built
     * for this table may be passed in.
     */
    private final AttachmentsSetDBColumnInfo columnInfo;
    /**
     * Supplies the Realm instance and the row this proxy reads; accessors call checkIfValid on
     * that Realm before touching the row.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built wrappers over the row's link lists, one per column; each stays null until its
     * getter is first called and is then reused on later calls.
     */
    private RealmList<FileDB> mFileDBsRealmList;
    private RealmList<LinkDB> mLinkDBsRealmList;
    private RealmList<EmbedDB> mEmbedDBsRealmList;
    private RealmList<QuizContentDB> mQuizContentDBsRealmList;
    private RealmList<AssignmentDB> mAssignmentDBsRealmList;
    /**
     * Field names in the same order as the columns, wrapped as unmodifiable so getFieldNames can
     * return the one shared list without callers altering it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("mFileDBs");
        fieldNames.add("mLinkDBs");
        fieldNames.add("mEmbedDBs");
        fieldNames.add("mQuizContentDBs");
        fieldNames.add("mAssignmentDBs");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Precondition: columnInfo must be an AttachmentsSetDBColumnInfo, otherwise the cast throws
     * ClassCastException here rather than on first field access.
     */
    AttachmentsSetDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AttachmentsSetDBColumnInfo) columnInfo;
        // The state is created with the model class and this proxy, so it can later report the
        // owning Realm and row used by every accessor below.
        this.proxyState = new ProxyState<com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB>(AttachmentsSetDB.class, this);
    }

    /**
     * Checks the Realm first, then returns the cached wrapper if present. On the first call it
     * fetches the row's link list at mFileDBsIndex and wraps it, so the returned RealmList is
     * live: later changes to the row's links show through it without calling this getter again.
     */
    @SuppressWarnings("cast")
    public RealmList<FileDB> realmGet$mFileDBs() {
        proxyState.getRealm$realm().checkIfValid();
        if (mFileDBsRealmList != null) {
            return mFileDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mFileDBsIndex);
            mFileDBsRealmList = new RealmList<FileDB>(FileDB.class, linkView, proxyState.getRealm$realm());
            return mFileDBsRealmList;
        }
    }

    /**
     * Replaces the whole list: the stored links are cleared before anything else, and a null
     * argument ends there, leaving an empty list rather than a null one. Each element is checked
     * as it is added, so an exception partway through leaves only the elements added before the
     * failing one.
     */
    public void realmSet$mFileDBs(RealmList<FileDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mFileDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must pass RealmObject.isValid and must be a proxy, since the loop casts to
        // RealmObjectProxy to reach its row; only its row index is stored, not the Java object.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares Realm instances by identity, so an element held by a different Realm
            // instance is rejected even if both instances point at the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row index in the order the argument list iterates, so link
            // order follows the argument's order.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same lazy, cached pattern as the file list, over the column at mLinkDBsIndex; the wrapper
     * created here is returned on every later call.
     */
    @SuppressWarnings("cast")
    public RealmList<LinkDB> realmGet$mLinkDBs() {
        proxyState.getRealm$realm().checkIfValid();
        if (mLinkDBsRealmList != null) {
            return mLinkDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mLinkDBsIndex);
            mLinkDBsRealmList = new RealmList<LinkDB>(LinkDB.class, linkView, proxyState.getRealm$realm());
            return mLinkDBsRealmList;
        }
    }

    /**
     * Clears the link-DB links, then relinks each element in order; null leaves the list empty,
     * and an invalid or foreign-Realm element throws after earlier elements were already linked.
     */
    public void realmSet$mLinkDBs(RealmList<LinkDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mLinkDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Builds and caches the embed-list wrapper on first read, after the validity check, using the
     * column at mEmbedDBsIndex.
     */
    @SuppressWarnings("cast")
    public RealmList<EmbedDB> realmGet$mEmbedDBs() {
        proxyState.getRealm$realm().checkIfValid();
        if (mEmbedDBsRealmList != null) {
            return mEmbedDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mEmbedDBsIndex);
            mEmbedDBsRealmList = new RealmList<EmbedDB>(EmbedDB.class, linkView, proxyState.getRealm$realm());
            return mEmbedDBsRealmList;
        }
    }

    /**
     * Replaces the embed links by clearing then adding each element's row index, with the same
     * validity and same-Realm checks as the other list setters.
     */
    public void realmSet$mEmbedDBs(RealmList<EmbedDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mEmbedDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns the cached quiz-content wrapper or builds it from the link list at
     * mQuizContentDBsIndex on first read.
     */
    @SuppressWarnings("cast")
    public RealmList<QuizContentDB> realmGet$mQuizContentDBs() {
        proxyState.getRealm$realm().checkIfValid();
        if (mQuizContentDBsRealmList != null) {
            return mQuizContentDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mQuizContentDBsIndex);
            mQuizContentDBsRealmList = new RealmList<QuizContentDB>(QuizContentDB.class, linkView, proxyState.getRealm$realm());
            return mQuizContentDBsRealmList;
        }
    }

    /**
     * Replaces the quiz-content links; a null argument leaves the stored list empty because
     * clearing happens before the null check.
     */
    public void realmSet$mQuizContentDBs(RealmList<QuizContentDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mQuizContentDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Lazily wraps and caches the assignment link list at mAssignmentDBsIndex, checking the Realm
     * before either branch.
     */
    @SuppressWarnings("cast")
    public RealmList<AssignmentDB> realmGet$mAssignmentDBs() {
        proxyState.getRealm$realm().checkIfValid();
        if (mAssignmentDBsRealmList != null) {
            return mAssignmentDBsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mAssignmentDBsIndex);
            mAssignmentDBsRealmList = new RealmList<AssignmentDB>(AssignmentDB.class, linkView, proxyState.getRealm$realm());
            return mAssignmentDBsRealmList;
        }
    }

    /**
     * Replaces the assignment links in argument order after clearing; each element must be a valid
     * managed object from this very Realm instance.
     */
    public void realmSet$mAssignmentDBs(RealmList<AssignmentDB> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mAssignmentDBsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates the table when absent and returns it; if the table already exists it is returned
     * without adding or checking columns. Each target table is created before its link column is
     * added, because addColumnLink needs the target Table object, and creating a target may in
     * turn create that target's own linked tables through its initTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AttachmentsSetDB")) {
            Table table = transaction.getTable("class_AttachmentsSetDB");
            // Only calls the element proxy's initTable when the target is missing, so a target
            // table created earlier in the same transaction is not touched again.
            if (!transaction.hasTable("class_FileDB")) {
                io.realm.FileDBRealmProxy.initTable(transaction);
            }
            // Columns are added in the same order as FIELD_NAMES, giving the file list the first
            // column position.
            table.addColumnLink(RealmFieldType.LIST, "mFileDBs", transaction.getTable("class_FileDB"));
            if (!transaction.hasTable("class_LinkDB")) {
                io.realm.LinkDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mLinkDBs", transaction.getTable("class_LinkDB"));
            if (!transaction.hasTable("class_EmbedDB")) {
                io.realm.EmbedDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mEmbedDBs", transaction.getTable("class_EmbedDB"));
            if (!transaction.hasTable("class_QuizContentDB")) {
                io.realm.QuizContentDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mQuizContentDBs", transaction.getTable("class_QuizContentDB"));
            if (!transaction.hasTable("class_AssignmentDB")) {
                io.realm.AssignmentDBRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mAssignmentDBs", transaction.getTable("class_AssignmentDB"));
            table.setPrimaryKey("");
            return table;
        }
        // Existing table path: no schema work, so a mismatched table is only caught by
        // validateTable.
        return transaction.getTable("class_AttachmentsSetDB");
    }

    /**
     * Checks that the stored table matches this model and returns the column indices on success;
     * the first mismatch found throws RealmMigrationNeededException carrying the Realm file path.
     * Checks run field by field in FIELD_NAMES order, and for each one test presence, LIST type,
     * existence of the target table and schema match of the link target.
     */
    public static AttachmentsSetDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AttachmentsSetDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'AttachmentsSetDB' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_AttachmentsSetDB");
        // The count must be exactly five, so an extra column fails here as surely as a missing
        // one.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records each column's name and type; since the count was just checked, indices 0 to 4
        // cover every column in the table.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the link-target checks below need the resolved
        // column indices.
        final AttachmentsSetDBColumnInfo columnInfo = new AttachmentsSetDBColumnInfo(transaction.getPath(), table);

        // Example: a table whose file column is stored under another name passes the count check
        // but fails here with "Missing field 'mFileDBs'".
        if (!columnTypes.containsKey("mFileDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mFileDBs'");
        }
        // A column with the right name but a non-list type, such as a single link, is rejected
        // here.
        if (columnTypes.get("mFileDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'FileDB' for field 'mFileDBs'");
        }
        // The column's target table must also exist in the transaction before its schema can be
        // compared.
        if (!transaction.hasTable("class_FileDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_FileDB' for field 'mFileDBs'");
        }
        Table table_1 = transaction.getTable("class_FileDB");
        // Compares the schema of the table the column actually links to with the FileDB table, so
        // a list pointing at a table with the right name but different columns still fails.
        if (!table.getLinkTarget(columnInfo.mFileDBsIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mFileDBs': '" + table.getLinkTarget(columnInfo.mFileDBsIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        // Same four-step check for the link-DB list, run only after every file-list check has
        // passed.
        if (!columnTypes.containsKey("mLinkDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mLinkDBs'");
        }
        if (columnTypes.get("mLinkDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'LinkDB' for field 'mLinkDBs'");
        }
        if (!transaction.hasTable("class_LinkDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_LinkDB' for field 'mLinkDBs'");
        }
        Table table_2 = transaction.getTable("class_LinkDB");
        if (!table.getLinkTarget(columnInfo.mLinkDBsIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mLinkDBs': '" + table.getLinkTarget(columnInfo.mLinkDBsIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        // Same checks for the embed list against the EmbedDB table.
        if (!columnTypes.containsKey("mEmbedDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mEmbedDBs'");
        }
        if (columnTypes.get("mEmbedDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'EmbedDB' for field 'mEmbedDBs'");
        }
        if (!transaction.hasTable("class_EmbedDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_EmbedDB' for field 'mEmbedDBs'");
        }
        Table table_3 = transaction.getTable("class_EmbedDB");
        if (!table.getLinkTarget(columnInfo.mEmbedDBsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mEmbedDBs': '" + table.getLinkTarget(columnInfo.mEmbedDBsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // Same checks for the quiz-content list against the QuizContentDB table.
        if (!columnTypes.containsKey("mQuizContentDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mQuizContentDBs'");
        }
        if (columnTypes.get("mQuizContentDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'QuizContentDB' for field 'mQuizContentDBs'");
        }
        if (!transaction.hasTable("class_QuizContentDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_QuizContentDB' for field 'mQuizContentDBs'");
        }
        Table table_4 = transaction.getTable("class_QuizContentDB");
        if (!table.getLinkTarget(columnInfo.mQuizContentDBsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mQuizContentDBs': '" + table.getLinkTarget(columnInfo.mQuizContentDBsIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        // Last field checked; reaching the return below means all five columns passed every check.
        if (!columnTypes.containsKey("mAssignmentDBs")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mAssignmentDBs'");
        }
        if (columnTypes.get("mAssignmentDBs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'AssignmentDB' for field 'mAssignmentDBs'");
        }
        if (!transaction.hasTable("class_AssignmentDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_AssignmentDB' for field 'mAssignmentDBs'");
        }
        Table table_5 = transaction.getTable("class_AssignmentDB");
        if (!table.getLinkTarget(columnInfo.mAssignmentDBsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mAssignmentDBs': '" + table.getLinkTarget(columnInfo.mAssignmentDBsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        return columnInfo;
    }

    /**
     * Stored table name for this class, matching the name used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_AttachmentsSetDB";
    }

    /**
     * Returns the shared unmodifiable list, so callers get the field order without being able to
     * change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a fresh row, then fills only the lists whose keys appear in the JSON. A
     * missing key leaves that list as the new row has it; an explicit null goes through the
     * setter, which leaves it empty; an array clears the list and adds one element per entry, each
     * built by the element proxy's own JSON method with the same update flag. Example:
     * {"mFileDBs":[{...},{...}],"mLinkDBs":null} yields two linked FileDB rows in array order and
     * an empty link list.
     */
    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB obj = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        if (json.has("mFileDBs")) {
            if (json.isNull("mFileDBs")) {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mFileDBs(null);
            } else {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mFileDBs().clear();
                // getJSONArray throws JSONException when the value is not an array, and
                // getJSONObject below does the same for an entry that is not an object; rows
                // already created stay in the Realm.
                JSONArray array = json.getJSONArray("mFileDBs");
                for (int i = 0; i < array.length(); i++) {
                    FileDB item = FileDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mFileDBs().add(item);
                }
            }
        }
        // Handled after the file list, with the same missing, null and array cases.
        if (json.has("mLinkDBs")) {
            if (json.isNull("mLinkDBs")) {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mLinkDBs(null);
            } else {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mLinkDBs().clear();
                JSONArray array = json.getJSONArray("mLinkDBs");
                for (int i = 0; i < array.length(); i++) {
                    LinkDB item = LinkDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mLinkDBs().add(item);
                }
            }
        }
        // Embed entries are created and linked one at a time in array order.
        if (json.has("mEmbedDBs")) {
            if (json.isNull("mEmbedDBs")) {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mEmbedDBs(null);
            } else {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mEmbedDBs().clear();
                JSONArray array = json.getJSONArray("mEmbedDBs");
                for (int i = 0; i < array.length(); i++) {
                    EmbedDB item = EmbedDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mEmbedDBs().add(item);
                }
            }
        }
        // Quiz-content entries are built by the quiz-content proxy and appended to the cleared
        // list.
        if (json.has("mQuizContentDBs")) {
            if (json.isNull("mQuizContentDBs")) {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mQuizContentDBs(null);
            } else {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mQuizContentDBs().clear();
                JSONArray array = json.getJSONArray("mQuizContentDBs");
                for (int i = 0; i < array.length(); i++) {
                    QuizContentDB item = QuizContentDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mQuizContentDBs().add(item);
                }
            }
        }
        // Assignment entries follow the same pattern; the update flag is passed on to the element
        // proxy unchanged.
        if (json.has("mAssignmentDBs")) {
            if (json.isNull("mAssignmentDBs")) {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mAssignmentDBs(null);
            } else {
                ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mAssignmentDBs().clear();
                JSONArray array = json.getJSONArray("mAssignmentDBs");
                for (int i = 0; i < array.length(); i++) {
                    AssignmentDB item = AssignmentDBRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mAssignmentDBs().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream into a fresh row, consuming it from
     * beginObject to endObject so the reader is left just after it. Unknown names are skipped with
     * their whole value. Lists are not cleared before filling, so if a key appears twice its
     * second array is appended after the first; a null for that key empties the list instead.
     */
    @SuppressWarnings("cast")
    public static com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB obj = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("mFileDBs")) {
                // A JSON null must be consumed with skipValue before moving on, otherwise the next
                // nextName call would find the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mFileDBs(null);
                } else {
                    // Each element proxy consumes one whole nested object per call, so the loop
                    // stays aligned with array entries until hasNext reports the array's end.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FileDB item = FileDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mFileDBs().add(item);
                    }
                    // Closing the array is required before reading the next name; an empty array
                    // simply runs the loop zero times.
                    reader.endArray();
                }
            } else if (name.equals("mLinkDBs")) {
                // Link-DB values go through the same null or array handling as the file list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mLinkDBs(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LinkDB item = LinkDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mLinkDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mEmbedDBs")) {
                // Embed values: a null empties the list, an array appends each parsed element in
                // order.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mEmbedDBs(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EmbedDB item = EmbedDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mEmbedDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mQuizContentDBs")) {
                // Quiz-content values are parsed by the quiz-content proxy, one object per array
                // entry.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mQuizContentDBs(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        QuizContentDB item = QuizContentDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mQuizContentDBs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("mAssignmentDBs")) {
                // Assignment values follow the same null or array handling.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((AttachmentsSetDBRealmProxyInterface) obj).realmSet$mAssignmentDBs(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AssignmentDB item = AssignmentDBRealmProxy.createUsingJsonStream(realm, reader);
                        ((AttachmentsSetDBRealmProxyInterface) obj).realmGet$mAssignmentDBs().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Any other name is ignored along with its whole value, however deeply nested.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm at the same path, and a cached
     * copy when this object was copied earlier in the same operation; only otherwise does it make
     * a new row. Objects held by a Realm on another thread are rejected before any of that.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB copyOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares thread ids of the two Realm instances; an unmanaged object has no Realm, so
        // this check and the next one do not apply to it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to rows already made in this operation, so an object
        // reached twice through links is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and fills the five lists from the source object's lists, copying each
     * element through the element proxy's copyOrUpdate. A null source list is skipped, leaving the
     * new row's list empty. The update flag is not used for this row itself and is only passed on
     * to element copies.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB copy(Realm realm, com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB) cachedRealmObject;
        } else {
            com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB realmObject = realm.createObject(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
            // Registered before the lists are copied, so any path that reaches this same source
            // object again during the recursion gets this row instead of making another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            RealmList<FileDB> mFileDBsList = ((AttachmentsSetDBRealmProxyInterface) newObject).realmGet$mFileDBs();
            if (mFileDBsList != null) {
                RealmList<FileDB> mFileDBsRealmList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mFileDBs();
                for (int i = 0; i < mFileDBsList.size(); i++) {
                    final FileDB mFileDBsItem = mFileDBsList.get(i);
                    // Example: if the same FileDB object appears twice in the source list, the
                    // first pass copies it and caches the result, and the second pass links that
                    // same row again instead of copying twice.
                    FileDB cachemFileDBs = (FileDB) cache.get(mFileDBsItem);
                    if (cachemFileDBs != null) {
                        mFileDBsRealmList.add(cachemFileDBs);
                    } else {
                        mFileDBsRealmList.add(FileDBRealmProxy.copyOrUpdate(realm, mFileDBsList.get(i), update, cache));
                    }
                }
            }
            // Link-DB elements are copied or reused in the same way, keeping source order.
            RealmList<LinkDB> mLinkDBsList = ((AttachmentsSetDBRealmProxyInterface) newObject).realmGet$mLinkDBs();
            if (mLinkDBsList != null) {
                RealmList<LinkDB> mLinkDBsRealmList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mLinkDBs();
                for (int i = 0; i < mLinkDBsList.size(); i++) {
                    final LinkDB mLinkDBsItem = mLinkDBsList.get(i);
                    LinkDB cachemLinkDBs = (LinkDB) cache.get(mLinkDBsItem);
                    if (cachemLinkDBs != null) {
                        mLinkDBsRealmList.add(cachemLinkDBs);
                    } else {
                        mLinkDBsRealmList.add(LinkDBRealmProxy.copyOrUpdate(realm, mLinkDBsList.get(i), update, cache));
                    }
                }
            }
            // Embed elements are copied or reused, keeping source order.
            RealmList<EmbedDB> mEmbedDBsList = ((AttachmentsSetDBRealmProxyInterface) newObject).realmGet$mEmbedDBs();
            if (mEmbedDBsList != null) {
                RealmList<EmbedDB> mEmbedDBsRealmList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mEmbedDBs();
                for (int i = 0; i < mEmbedDBsList.size(); i++) {
                    final EmbedDB mEmbedDBsItem = mEmbedDBsList.get(i);
                    EmbedDB cachemEmbedDBs = (EmbedDB) cache.get(mEmbedDBsItem);
                    if (cachemEmbedDBs != null) {
                        mEmbedDBsRealmList.add(cachemEmbedDBs);
                    } else {
                        mEmbedDBsRealmList.add(EmbedDBRealmProxy.copyOrUpdate(realm, mEmbedDBsList.get(i), update, cache));
                    }
                }
            }
            // Quiz-content elements are copied or reused, keeping source order.
            RealmList<QuizContentDB> mQuizContentDBsList = ((AttachmentsSetDBRealmProxyInterface) newObject).realmGet$mQuizContentDBs();
            if (mQuizContentDBsList != null) {
                RealmList<QuizContentDB> mQuizContentDBsRealmList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mQuizContentDBs();
                for (int i = 0; i < mQuizContentDBsList.size(); i++) {
                    final QuizContentDB mQuizContentDBsItem = mQuizContentDBsList.get(i);
                    QuizContentDB cachemQuizContentDBs = (QuizContentDB) cache.get(mQuizContentDBsItem);
                    if (cachemQuizContentDBs != null) {
                        mQuizContentDBsRealmList.add(cachemQuizContentDBs);
                    } else {
                        mQuizContentDBsRealmList.add(QuizContentDBRealmProxy.copyOrUpdate(realm, mQuizContentDBsList.get(i), update, cache));
                    }
                }
            }
            // Assignment elements are copied or reused; after this the row holds all five lists.
            RealmList<AssignmentDB> mAssignmentDBsList = ((AttachmentsSetDBRealmProxyInterface) newObject).realmGet$mAssignmentDBs();
            if (mAssignmentDBsList != null) {
                RealmList<AssignmentDB> mAssignmentDBsRealmList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mAssignmentDBs();
                for (int i = 0; i < mAssignmentDBsList.size(); i++) {
                    final AssignmentDB mAssignmentDBsItem = mAssignmentDBsList.get(i);
                    AssignmentDB cachemAssignmentDBs = (AssignmentDB) cache.get(mAssignmentDBsItem);
                    if (cachemAssignmentDBs != null) {
                        mAssignmentDBsRealmList.add(cachemAssignmentDBs);
                    } else {
                        mAssignmentDBsRealmList.add(AssignmentDBRealmProxy.copyOrUpdate(realm, mAssignmentDBsList.get(i), update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes the object as a new row through native calls without building a proxy, returning its
     * row index. An object already stored in a Realm at the same path is not written again; its
     * existing index is returned. For each non-null list it opens the row's native link view,
     * inserts any element not yet in the cache through its proxy's insert, links the element's row
     * index and closes the view.
     */
    public static long insert(Realm realm, com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AttachmentsSetDBColumnInfo columnInfo = (AttachmentsSetDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        // Appends one empty row and returns its index; every later write in this method targets
        // that index.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before the lists are written, so an element that links back to this object finds
        // this row index instead of inserting it again.
        cache.put(object, rowIndex);
        RealmList<FileDB> mFileDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mFileDBs();
        if (mFileDBsList != null) {
            // The link view is a native handle for this row's column; it is opened only when there
            // is a source list to copy.
            long mFileDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mFileDBsIndex, rowIndex);
            for (FileDB mFileDBsItem : mFileDBsList) {
                // Elements already written in this operation are linked by their cached index
                // rather than inserted again.
                Long cacheItemIndexmFileDBs = cache.get(mFileDBsItem);
                if (cacheItemIndexmFileDBs == null) {
                    cacheItemIndexmFileDBs = FileDBRealmProxy.insert(realm, mFileDBsItem, cache);
                }
                LinkView.nativeAdd(mFileDBsNativeLinkViewPtr, cacheItemIndexmFileDBs);
            }
            // Releases the native link-view handle once all file elements are linked.
            LinkView.nativeClose(mFileDBsNativeLinkViewPtr);
        }
        // Link-DB elements are written and linked the same way, with their own link view.
        RealmList<LinkDB> mLinkDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mLinkDBs();
        if (mLinkDBsList != null) {
            long mLinkDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mLinkDBsIndex, rowIndex);
            for (LinkDB mLinkDBsItem : mLinkDBsList) {
                Long cacheItemIndexmLinkDBs = cache.get(mLinkDBsItem);
                if (cacheItemIndexmLinkDBs == null) {
                    cacheItemIndexmLinkDBs = LinkDBRealmProxy.insert(realm, mLinkDBsItem, cache);
                }
                LinkView.nativeAdd(mLinkDBsNativeLinkViewPtr, cacheItemIndexmLinkDBs);
            }
            LinkView.nativeClose(mLinkDBsNativeLinkViewPtr);
        }
        // Embed elements are written and linked with a separate link view.
        RealmList<EmbedDB> mEmbedDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mEmbedDBs();
        if (mEmbedDBsList != null) {
            long mEmbedDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mEmbedDBsIndex, rowIndex);
            for (EmbedDB mEmbedDBsItem : mEmbedDBsList) {
                Long cacheItemIndexmEmbedDBs = cache.get(mEmbedDBsItem);
                if (cacheItemIndexmEmbedDBs == null) {
                    cacheItemIndexmEmbedDBs = EmbedDBRealmProxy.insert(realm, mEmbedDBsItem, cache);
                }
                LinkView.nativeAdd(mEmbedDBsNativeLinkViewPtr, cacheItemIndexmEmbedDBs);
            }
            LinkView.nativeClose(mEmbedDBsNativeLinkViewPtr);
        }
        // Quiz-content elements are written and linked with a separate link view.
        RealmList<QuizContentDB> mQuizContentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mQuizContentDBs();
        if (mQuizContentDBsList != null) {
            long mQuizContentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuizContentDBsIndex, rowIndex);
            for (QuizContentDB mQuizContentDBsItem : mQuizContentDBsList) {
                Long cacheItemIndexmQuizContentDBs = cache.get(mQuizContentDBsItem);
                if (cacheItemIndexmQuizContentDBs == null) {
                    cacheItemIndexmQuizContentDBs = QuizContentDBRealmProxy.insert(realm, mQuizContentDBsItem, cache);
                }
                LinkView.nativeAdd(mQuizContentDBsNativeLinkViewPtr, cacheItemIndexmQuizContentDBs);
            }
            LinkView.nativeClose(mQuizContentDBsNativeLinkViewPtr);
        }
        // Assignment elements are the last list written for this row.
        RealmList<AssignmentDB> mAssignmentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mAssignmentDBs();
        if (mAssignmentDBsList != null) {
            long mAssignmentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAssignmentDBsIndex, rowIndex);
            for (AssignmentDB mAssignmentDBsItem : mAssignmentDBsList) {
                Long cacheItemIndexmAssignmentDBs = cache.get(mAssignmentDBsItem);
                if (cacheItemIndexmAssignmentDBs == null) {
                    cacheItemIndexmAssignmentDBs = AssignmentDBRealmProxy.insert(realm, mAssignmentDBsItem, cache);
                }
                LinkView.nativeAdd(mAssignmentDBsNativeLinkViewPtr, cacheItemIndexmAssignmentDBs);
            }
            LinkView.nativeClose(mAssignmentDBsNativeLinkViewPtr);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table pointer and column info are fetched once for the whole
     * iterator. An object already in the cache is skipped entirely, so a duplicate in the iterator
     * adds one row; an object already stored in this Realm gets its existing index cached and
     * nothing written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AttachmentsSetDBColumnInfo columnInfo = (AttachmentsSetDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB object = null;
        while (objects.hasNext()) {
            // The cast assumes every object from the iterator is an attachments set; any other
            // type throws ClassCastException.
            object = (com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here on the steps match the single-object insert, writing into the new row.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                // Each list is written only when the source list is non-null.
                RealmList<FileDB> mFileDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mFileDBs();
                if (mFileDBsList != null) {
                    long mFileDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mFileDBsIndex, rowIndex);
                    for (FileDB mFileDBsItem : mFileDBsList) {
                        Long cacheItemIndexmFileDBs = cache.get(mFileDBsItem);
                        if (cacheItemIndexmFileDBs == null) {
                            cacheItemIndexmFileDBs = FileDBRealmProxy.insert(realm, mFileDBsItem, cache);
                        }
                        LinkView.nativeAdd(mFileDBsNativeLinkViewPtr, cacheItemIndexmFileDBs);
                    }
                    LinkView.nativeClose(mFileDBsNativeLinkViewPtr);
                }
                // Link-DB elements use the same cache-or-insert step.
                RealmList<LinkDB> mLinkDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mLinkDBs();
                if (mLinkDBsList != null) {
                    long mLinkDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mLinkDBsIndex, rowIndex);
                    for (LinkDB mLinkDBsItem : mLinkDBsList) {
                        Long cacheItemIndexmLinkDBs = cache.get(mLinkDBsItem);
                        if (cacheItemIndexmLinkDBs == null) {
                            cacheItemIndexmLinkDBs = LinkDBRealmProxy.insert(realm, mLinkDBsItem, cache);
                        }
                        LinkView.nativeAdd(mLinkDBsNativeLinkViewPtr, cacheItemIndexmLinkDBs);
                    }
                    LinkView.nativeClose(mLinkDBsNativeLinkViewPtr);
                }
                // Embed elements use the same cache-or-insert step.
                RealmList<EmbedDB> mEmbedDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mEmbedDBs();
                if (mEmbedDBsList != null) {
                    long mEmbedDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mEmbedDBsIndex, rowIndex);
                    for (EmbedDB mEmbedDBsItem : mEmbedDBsList) {
                        Long cacheItemIndexmEmbedDBs = cache.get(mEmbedDBsItem);
                        if (cacheItemIndexmEmbedDBs == null) {
                            cacheItemIndexmEmbedDBs = EmbedDBRealmProxy.insert(realm, mEmbedDBsItem, cache);
                        }
                        LinkView.nativeAdd(mEmbedDBsNativeLinkViewPtr, cacheItemIndexmEmbedDBs);
                    }
                    LinkView.nativeClose(mEmbedDBsNativeLinkViewPtr);
                }
                // Quiz-content elements use the same cache-or-insert step.
                RealmList<QuizContentDB> mQuizContentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mQuizContentDBs();
                if (mQuizContentDBsList != null) {
                    long mQuizContentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuizContentDBsIndex, rowIndex);
                    for (QuizContentDB mQuizContentDBsItem : mQuizContentDBsList) {
                        Long cacheItemIndexmQuizContentDBs = cache.get(mQuizContentDBsItem);
                        if (cacheItemIndexmQuizContentDBs == null) {
                            cacheItemIndexmQuizContentDBs = QuizContentDBRealmProxy.insert(realm, mQuizContentDBsItem, cache);
                        }
                        LinkView.nativeAdd(mQuizContentDBsNativeLinkViewPtr, cacheItemIndexmQuizContentDBs);
                    }
                    LinkView.nativeClose(mQuizContentDBsNativeLinkViewPtr);
                }
                // Assignment elements use the same cache-or-insert step before moving to the next
                // object.
                RealmList<AssignmentDB> mAssignmentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mAssignmentDBs();
                if (mAssignmentDBsList != null) {
                    long mAssignmentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAssignmentDBsIndex, rowIndex);
                    for (AssignmentDB mAssignmentDBsItem : mAssignmentDBsList) {
                        Long cacheItemIndexmAssignmentDBs = cache.get(mAssignmentDBsItem);
                        if (cacheItemIndexmAssignmentDBs == null) {
                            cacheItemIndexmAssignmentDBs = AssignmentDBRealmProxy.insert(realm, mAssignmentDBsItem, cache);
                        }
                        LinkView.nativeAdd(mAssignmentDBsNativeLinkViewPtr, cacheItemIndexmAssignmentDBs);
                    }
                    LinkView.nativeClose(mAssignmentDBsNativeLinkViewPtr);
                }
            }
        }
    }

    /**
     * Like insert, but elements go through their proxies' insertOrUpdate and every link view is
     * opened and cleared whether or not the source list is null, so a null list is stored as an
     * empty one. A new row is appended for each object not already held by a Realm at the same
     * path.
     */
    public static long insertOrUpdate(Realm realm, com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AttachmentsSetDBColumnInfo columnInfo = (AttachmentsSetDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        // The view is opened unconditionally here, unlike insert, so clearing and closing happen
        // for every column.
        long mFileDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mFileDBsIndex, rowIndex);
        // Clearing empties the row's list before the source elements are linked, so only the
        // source elements end up in it.
        LinkView.nativeClear(mFileDBsNativeLinkViewPtr);
        RealmList<FileDB> mFileDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mFileDBs();
        if (mFileDBsList != null) {
            for (FileDB mFileDBsItem : mFileDBsList) {
                Long cacheItemIndexmFileDBs = cache.get(mFileDBsItem);
                if (cacheItemIndexmFileDBs == null) {
                    // Uncached elements are written through insertOrUpdate, which passes the same
                    // update semantics down to the element rows.
                    cacheItemIndexmFileDBs = FileDBRealmProxy.insertOrUpdate(realm, mFileDBsItem, cache);
                }
                LinkView.nativeAdd(mFileDBsNativeLinkViewPtr, cacheItemIndexmFileDBs);
            }
        }
        // Closed outside the null check because the view was opened before it.
        LinkView.nativeClose(mFileDBsNativeLinkViewPtr);
        // Link-DB list: open, clear, fill from source if present, then close.
        long mLinkDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mLinkDBsIndex, rowIndex);
        LinkView.nativeClear(mLinkDBsNativeLinkViewPtr);
        RealmList<LinkDB> mLinkDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mLinkDBs();
        if (mLinkDBsList != null) {
            for (LinkDB mLinkDBsItem : mLinkDBsList) {
                Long cacheItemIndexmLinkDBs = cache.get(mLinkDBsItem);
                if (cacheItemIndexmLinkDBs == null) {
                    cacheItemIndexmLinkDBs = LinkDBRealmProxy.insertOrUpdate(realm, mLinkDBsItem, cache);
                }
                LinkView.nativeAdd(mLinkDBsNativeLinkViewPtr, cacheItemIndexmLinkDBs);
            }
        }
        LinkView.nativeClose(mLinkDBsNativeLinkViewPtr);
        // Embed list: open, clear, fill from source if present, then close.
        long mEmbedDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mEmbedDBsIndex, rowIndex);
        LinkView.nativeClear(mEmbedDBsNativeLinkViewPtr);
        RealmList<EmbedDB> mEmbedDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mEmbedDBs();
        if (mEmbedDBsList != null) {
            for (EmbedDB mEmbedDBsItem : mEmbedDBsList) {
                Long cacheItemIndexmEmbedDBs = cache.get(mEmbedDBsItem);
                if (cacheItemIndexmEmbedDBs == null) {
                    cacheItemIndexmEmbedDBs = EmbedDBRealmProxy.insertOrUpdate(realm, mEmbedDBsItem, cache);
                }
                LinkView.nativeAdd(mEmbedDBsNativeLinkViewPtr, cacheItemIndexmEmbedDBs);
            }
        }
        LinkView.nativeClose(mEmbedDBsNativeLinkViewPtr);
        // Quiz-content list: open, clear, fill from source if present, then close.
        long mQuizContentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuizContentDBsIndex, rowIndex);
        LinkView.nativeClear(mQuizContentDBsNativeLinkViewPtr);
        RealmList<QuizContentDB> mQuizContentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mQuizContentDBs();
        if (mQuizContentDBsList != null) {
            for (QuizContentDB mQuizContentDBsItem : mQuizContentDBsList) {
                Long cacheItemIndexmQuizContentDBs = cache.get(mQuizContentDBsItem);
                if (cacheItemIndexmQuizContentDBs == null) {
                    cacheItemIndexmQuizContentDBs = QuizContentDBRealmProxy.insertOrUpdate(realm, mQuizContentDBsItem, cache);
                }
                LinkView.nativeAdd(mQuizContentDBsNativeLinkViewPtr, cacheItemIndexmQuizContentDBs);
            }
        }
        LinkView.nativeClose(mQuizContentDBsNativeLinkViewPtr);
        // Assignment list: open, clear, fill from source if present, then close.
        long mAssignmentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAssignmentDBsIndex, rowIndex);
        LinkView.nativeClear(mAssignmentDBsNativeLinkViewPtr);
        RealmList<AssignmentDB> mAssignmentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mAssignmentDBs();
        if (mAssignmentDBsList != null) {
            for (AssignmentDB mAssignmentDBsItem : mAssignmentDBsList) {
                Long cacheItemIndexmAssignmentDBs = cache.get(mAssignmentDBsItem);
                if (cacheItemIndexmAssignmentDBs == null) {
                    cacheItemIndexmAssignmentDBs = AssignmentDBRealmProxy.insertOrUpdate(realm, mAssignmentDBsItem, cache);
                }
                LinkView.nativeAdd(mAssignmentDBsNativeLinkViewPtr, cacheItemIndexmAssignmentDBs);
            }
        }
        LinkView.nativeClose(mAssignmentDBsNativeLinkViewPtr);
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the table and column info fetched once; cached objects are
     * skipped and objects already in this Realm only have their existing index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        long tableNativePtr = table.getNativeTablePointer();
        AttachmentsSetDBColumnInfo columnInfo = (AttachmentsSetDBColumnInfo) realm.schema.getColumnInfo(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB.class);
        com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB object = null;
        while (objects.hasNext()) {
            object = (com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row, cached before its lists are written.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                // All five link views are opened, cleared and closed for every new row, even when
                // the source list is null.
                long mFileDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mFileDBsIndex, rowIndex);
                LinkView.nativeClear(mFileDBsNativeLinkViewPtr);
                RealmList<FileDB> mFileDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mFileDBs();
                if (mFileDBsList != null) {
                    for (FileDB mFileDBsItem : mFileDBsList) {
                        Long cacheItemIndexmFileDBs = cache.get(mFileDBsItem);
                        if (cacheItemIndexmFileDBs == null) {
                            cacheItemIndexmFileDBs = FileDBRealmProxy.insertOrUpdate(realm, mFileDBsItem, cache);
                        }
                        LinkView.nativeAdd(mFileDBsNativeLinkViewPtr, cacheItemIndexmFileDBs);
                    }
                }
                LinkView.nativeClose(mFileDBsNativeLinkViewPtr);
                // Link-DB elements go through the link proxy's insertOrUpdate when not cached.
                long mLinkDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mLinkDBsIndex, rowIndex);
                LinkView.nativeClear(mLinkDBsNativeLinkViewPtr);
                RealmList<LinkDB> mLinkDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mLinkDBs();
                if (mLinkDBsList != null) {
                    for (LinkDB mLinkDBsItem : mLinkDBsList) {
                        Long cacheItemIndexmLinkDBs = cache.get(mLinkDBsItem);
                        if (cacheItemIndexmLinkDBs == null) {
                            cacheItemIndexmLinkDBs = LinkDBRealmProxy.insertOrUpdate(realm, mLinkDBsItem, cache);
                        }
                        LinkView.nativeAdd(mLinkDBsNativeLinkViewPtr, cacheItemIndexmLinkDBs);
                    }
                }
                LinkView.nativeClose(mLinkDBsNativeLinkViewPtr);
                // Embed elements go through the embed proxy's insertOrUpdate when not cached.
                long mEmbedDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mEmbedDBsIndex, rowIndex);
                LinkView.nativeClear(mEmbedDBsNativeLinkViewPtr);
                RealmList<EmbedDB> mEmbedDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mEmbedDBs();
                if (mEmbedDBsList != null) {
                    for (EmbedDB mEmbedDBsItem : mEmbedDBsList) {
                        Long cacheItemIndexmEmbedDBs = cache.get(mEmbedDBsItem);
                        if (cacheItemIndexmEmbedDBs == null) {
                            cacheItemIndexmEmbedDBs = EmbedDBRealmProxy.insertOrUpdate(realm, mEmbedDBsItem, cache);
                        }
                        LinkView.nativeAdd(mEmbedDBsNativeLinkViewPtr, cacheItemIndexmEmbedDBs);
                    }
                }
                LinkView.nativeClose(mEmbedDBsNativeLinkViewPtr);
                // Quiz-content elements go through the quiz-content proxy's insertOrUpdate when
                // not cached.
                long mQuizContentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mQuizContentDBsIndex, rowIndex);
                LinkView.nativeClear(mQuizContentDBsNativeLinkViewPtr);
                RealmList<QuizContentDB> mQuizContentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mQuizContentDBs();
                if (mQuizContentDBsList != null) {
                    for (QuizContentDB mQuizContentDBsItem : mQuizContentDBsList) {
                        Long cacheItemIndexmQuizContentDBs = cache.get(mQuizContentDBsItem);
                        if (cacheItemIndexmQuizContentDBs == null) {
                            cacheItemIndexmQuizContentDBs = QuizContentDBRealmProxy.insertOrUpdate(realm, mQuizContentDBsItem, cache);
                        }
                        LinkView.nativeAdd(mQuizContentDBsNativeLinkViewPtr, cacheItemIndexmQuizContentDBs);
                    }
                }
                LinkView.nativeClose(mQuizContentDBsNativeLinkViewPtr);
                // Assignment elements go through the assignment proxy's insertOrUpdate when not
                // cached.
                long mAssignmentDBsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.mAssignmentDBsIndex, rowIndex);
                LinkView.nativeClear(mAssignmentDBsNativeLinkViewPtr);
                RealmList<AssignmentDB> mAssignmentDBsList = ((AttachmentsSetDBRealmProxyInterface)object).realmGet$mAssignmentDBs();
                if (mAssignmentDBsList != null) {
                    for (AssignmentDB mAssignmentDBsItem : mAssignmentDBsList) {
                        Long cacheItemIndexmAssignmentDBs = cache.get(mAssignmentDBsItem);
                        if (cacheItemIndexmAssignmentDBs == null) {
                            cacheItemIndexmAssignmentDBs = AssignmentDBRealmProxy.insertOrUpdate(realm, mAssignmentDBsItem, cache);
                        }
                        LinkView.nativeAdd(mAssignmentDBsNativeLinkViewPtr, cacheItemIndexmAssignmentDBs);
                    }
                }
                LinkView.nativeClose(mAssignmentDBsNativeLinkViewPtr);
            }
        }
    }

    /**
     * Makes an unmanaged copy whose links are followed down to maxDepth. The cache maps each
     * managed object to its copy and the shallowest depth it was filled at, so shared or cyclic
     * links produce one copy. At currentDepth equal to maxDepth the lists are set to null rather
     * than copied. Example: maxDepth 0 gives an object with all five lists null; maxDepth 1 gives
     * lists of element copies whose own links are cut off.
     */
    public static com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB createDetachedCopy(com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, there is nothing to copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB unmanagedObject;
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // A copy filled at this depth or shallower already reaches at least as far as this
            // call would, so it is returned as is. Example: cached at minDepth 2 and reached now
            // at depth 1, the lists are rebuilt with one more level and minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB) cachedObject.object;
            }
            unmanagedObject = (com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB();
            // Cached before the lists are filled, so a link back to this object during recursion
            // finds this copy instead of looping.
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        }
        if (currentDepth == maxDepth) {
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mFileDBs(null);
        } else {
            RealmList<FileDB> managedmFileDBsList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mFileDBs();
            // A fresh unmanaged list replaces any list left from a deeper earlier fill, then
            // receives one element copy per managed element at the next depth, in the same order.
            RealmList<FileDB> unmanagedmFileDBsList = new RealmList<FileDB>();
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mFileDBs(unmanagedmFileDBsList);
            int nextDepth = currentDepth + 1;
            int size = managedmFileDBsList.size();
            for (int i = 0; i < size; i++) {
                FileDB item = FileDBRealmProxy.createDetachedCopy(managedmFileDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmFileDBsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mLinkDBs(null);
        } else {
            // Link-DB elements are copied at depth plus one into a new unmanaged list.
            RealmList<LinkDB> managedmLinkDBsList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mLinkDBs();
            RealmList<LinkDB> unmanagedmLinkDBsList = new RealmList<LinkDB>();
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mLinkDBs(unmanagedmLinkDBsList);
            int nextDepth = currentDepth + 1;
            int size = managedmLinkDBsList.size();
            for (int i = 0; i < size; i++) {
                LinkDB item = LinkDBRealmProxy.createDetachedCopy(managedmLinkDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmLinkDBsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mEmbedDBs(null);
        } else {
            // Embed elements are copied at depth plus one into a new unmanaged list.
            RealmList<EmbedDB> managedmEmbedDBsList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mEmbedDBs();
            RealmList<EmbedDB> unmanagedmEmbedDBsList = new RealmList<EmbedDB>();
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mEmbedDBs(unmanagedmEmbedDBsList);
            int nextDepth = currentDepth + 1;
            int size = managedmEmbedDBsList.size();
            for (int i = 0; i < size; i++) {
                EmbedDB item = EmbedDBRealmProxy.createDetachedCopy(managedmEmbedDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmEmbedDBsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mQuizContentDBs(null);
        } else {
            // Quiz-content elements are copied at depth plus one into a new unmanaged list.
            RealmList<QuizContentDB> managedmQuizContentDBsList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mQuizContentDBs();
            RealmList<QuizContentDB> unmanagedmQuizContentDBsList = new RealmList<QuizContentDB>();
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mQuizContentDBs(unmanagedmQuizContentDBsList);
            int nextDepth = currentDepth + 1;
            int size = managedmQuizContentDBsList.size();
            for (int i = 0; i < size; i++) {
                QuizContentDB item = QuizContentDBRealmProxy.createDetachedCopy(managedmQuizContentDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmQuizContentDBsList.add(item);
            }
        }
        if (currentDepth == maxDepth) {
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mAssignmentDBs(null);
        } else {
            // Assignment elements are copied at depth plus one into a new unmanaged list.
            RealmList<AssignmentDB> managedmAssignmentDBsList = ((AttachmentsSetDBRealmProxyInterface) realmObject).realmGet$mAssignmentDBs();
            RealmList<AssignmentDB> unmanagedmAssignmentDBsList = new RealmList<AssignmentDB>();
            ((AttachmentsSetDBRealmProxyInterface) unmanagedObject).realmSet$mAssignmentDBs(unmanagedmAssignmentDBsList);
            int nextDepth = currentDepth + 1;
            int size = managedmAssignmentDBsList.size();
            for (int i = 0; i < size; i++) {
                AssignmentDB item = AssignmentDBRealmProxy.createDetachedCopy(managedmAssignmentDBsList.get(i), nextDepth, maxDepth, cache);
                unmanagedmAssignmentDBsList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Shows only the size of each list, not the elements, so printing never walks linked rows.
     * Example with two files and nothing else: "AttachmentsSetDB =
     * [{mFileDBs:RealmList<FileDB>[2]},{mLinkDBs:RealmList<LinkDB>[0]},...]".
     */
    @Override
    public String toString() {
        // Returns early for a deleted row or closed Realm, since the size reads below go through
        // the getters, which check the Realm first.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AttachmentsSetDB = [");
        stringBuilder.append("{mFileDBs:");
        stringBuilder.append("RealmList<FileDB>[").append(realmGet$mFileDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLinkDBs:");
        stringBuilder.append("RealmList<LinkDB>[").append(realmGet$mLinkDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mEmbedDBs:");
        stringBuilder.append("RealmList<EmbedDB>[").append(realmGet$mEmbedDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mQuizContentDBs:");
        stringBuilder.append("RealmList<QuizContentDB>[").append(realmGet$mQuizContentDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAssignmentDBs:");
        stringBuilder.append("RealmList<AssignmentDB>[").append(realmGet$mAssignmentDBs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values equals compares: Realm path, table name and row index, combined
     * with the usual 17 and 31 multipliers so equal proxies always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high and low halves; for index 5 the
        // high half is zero and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same Realm path, same table name and
     * same row index, even if they are separate Java objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means an unmanaged AttachmentsSetDB is never equal to a proxy,
        // even with the same list contents.
        if (o == null || getClass() != o.getClass()) return false;

        AttachmentsSetDBRealmProxy aAttachmentsSetDB = (AttachmentsSetDBRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAttachmentsSetDB.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAttachmentsSetDB.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aAttachmentsSetDB.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
