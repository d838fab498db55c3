/*
 * Builds and maintains the SQLite schema for the app's local cache through Android's
 * SQLiteOpenHelper. Each table's CREATE statement is put together from shared fragments: the two
 * bookkeeping columns, the integer primary key and the "CREATE TABLE IF NOT EXISTS " prefix. Some
 * statements are string constants and others come from static builder methods. onCreate and
 * onUpgrade both lead into createTables, which runs every statement and, when the aliases table is
 * empty, seeds three alias rows from string resources read through the stored Context. onUpgrade
 * first drops and rebuilds the tables whose layout depends on the old version, then calls
 * createTables so any table still absent is added.
 */
package com.seltadex.edmodo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltadex.edmodo.R;

/**
 * SQLiteOpenHelper calls onCreate or onUpgrade lazily, the first time getWritableDatabase or
 * getReadableDatabase opens the file, not when this helper is constructed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * File name used by the one-argument constructor; the two-argument constructor puts the same
	 * schema into another file.
	 */
	public static final String DATABASE_NAME = "edmodo.db";

	/**
	 * When this is higher than the version stored in the file, SQLiteOpenHelper calls onUpgrade
	 * with the stored value. onUpgrade only has steps for old versions below 3, 4 and 5, so a move
	 * from 5 to 6 runs nothing but createTables.
	 */
	public static final int DATABASE_VERSION = 6;

	/**
	 * Read only by createAliases, which needs it to resolve string resources.
	 */
	private Context mContextRef;

	/**
	 * Every table built here appends this fragment right after "(", so _last_action and
	 * _action_state are always the first two columns. The trailing ", " lets the next column
	 * follow without a separator.
	 */
	private static final String DEFAULT_COLUMNS = "_last_action INTEGER, _action_state INTEGER, ";// Make sure to have one space at the end

	/**
	 * In SQLite an INTEGER PRIMARY KEY column is the rowid, so an insert that omits _id gets one
	 * assigned. The aliases table is the only one that leaves this fragment out.
	 */
	private static final String DEFAULT_PRIMARY_KEY = "_id INTEGER PRIMARY KEY, ";

	/**
	 * IF NOT EXISTS turns the statement into a no-op for a table that is already there. That lets
	 * onUpgrade rerun createTables on a filled database without errors and without touching its
	 * rows. Several builders below spell out the same prefix with a leading space, which SQLite
	 * ignores.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";// Make sure to have one space at the end

	// -----------Posts Table--------------------------------
	private static final String getCreateTablePosts() {
		// Result example: "CREATE TABLE IF NOT EXISTS posts(_last_action INTEGER, _action_state
		// INTEGER, _id INTEGER PRIMARY KEY, type INTEGER, text TEXT,date INTEGER, ...,
		// reply_rights INTEGER)".
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("posts");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("type").append(" INTEGER, ");
		stringBuilder.append("text").append(" TEXT,");
		stringBuilder.append("date").append(" INTEGER, ");
		stringBuilder.append("user_id").append(" INTEGER, ");
		stringBuilder.append("deletable").append(" INTEGER, ");
		stringBuilder.append("description").append(" TEXT, ");
		stringBuilder.append("due_date").append(" TEXT, ");
		stringBuilder.append("reply_count").append(" INTEGER, ");
		stringBuilder.append("in_reply_to").append(" INTEGER, ");
		// Together with the next line this yields "read_only INTEGER  DEFAULT 0,", so a row
		// inserted without read_only stores 0.
		stringBuilder.append("read_only").append(" INTEGER ");
		stringBuilder.append(" DEFAULT 0,");
		stringBuilder.append("post_ts").append(" INTEGER, ");
		stringBuilder.append("comments_ts").append(" INTEGER, ");
		// The last column takes no trailing comma because ")" closes the list; a column added
		// after it needs a comma appended here first.
		stringBuilder.append("reply_rights").append(" INTEGER");
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	// -------Posts VIew----------------------
	private static final String getCreateTablePostsView() {
		// posts_view repeats the exact column list of posts, as do temp_posts and
		// temp_spotlights_posts below, each written out in its own builder.
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("posts_view");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("type").append(" INTEGER, ");
		stringBuilder.append("text").append(" TEXT,");
		stringBuilder.append("date").append(" INTEGER, ");
		stringBuilder.append("user_id").append(" INTEGER, ");
		stringBuilder.append("deletable").append(" INTEGER, ");
		stringBuilder.append("description").append(" TEXT, ");
		stringBuilder.append("due_date").append(" TEXT, ");
		stringBuilder.append("reply_count").append(" INTEGER, ");
		stringBuilder.append("in_reply_to").append(" INTEGER, ");
		stringBuilder.append("read_only").append(" INTEGER ");
		stringBuilder.append(" DEFAULT 0,");
		stringBuilder.append("post_ts").append(" INTEGER, ");
		stringBuilder.append("comments_ts").append(" INTEGER, ");
		stringBuilder.append("reply_rights").append(" INTEGER");
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	// -----------Users Table---------------------------------
	private static final String getCreateTableUsers() {
		// users keeps a person's names, email, image URL and state, and flags for being a
		// recipient or a connection.
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("users");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("formal_name").append(" TEXT, ");
		stringBuilder.append("screen_name").append(" TEXT, ");
		stringBuilder.append("given_name").append(" TEXT, ");
		stringBuilder.append("surname").append(" TEXT, ");
		stringBuilder.append("title").append(" TEXT, ");
		stringBuilder.append("email").append(" TEXT, ");
		stringBuilder.append("context").append(" INTEGER, ");
		stringBuilder.append("image_url").append(" TEXT, ");
		stringBuilder.append("image_state").append(" INTEGER, ");
		stringBuilder.append("is_recipient").append(" INTEGER, ");
		// SQLite gives INTEGER affinity only to declared types that contain "INT", so "LONG" gets
		// NUMERIC affinity; integer values are still stored as integers.
		stringBuilder.append("counter").append(" LONG, ");
		stringBuilder.append("is_connection").append(" INTEGER, ");
		stringBuilder.append("time_stamp").append(" INTEGER)");
		return stringBuilder.toString();
	}

	// ------------Recipients Table---------------------
	private static final String getCreateTableRecipients() {
		// recipients and event_recipients are built from identical column lists, each row tying a
		// name, type and color to a post_id and user_id.
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("recipients");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("name").append(" TEXT, ");
		stringBuilder.append("type").append(" INTEGER, ");
		stringBuilder.append("alternative_name").append(" TEXT, ");
		stringBuilder.append("color").append(" TEXT, ");
		stringBuilder.append("post_id").append(" INTEGER, ");
		stringBuilder.append("user_id").append(" INTEGER)");
		return stringBuilder.toString();
	}

	// ---------------Event Recipients Table---------------------
	private static final String getCreateTableEventRecipients() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("event_recipients");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("name").append(" TEXT, ");
		stringBuilder.append("type").append(" INTEGER, ");
		stringBuilder.append("alternative_name").append(" TEXT, ");
		stringBuilder.append("color").append(" TEXT, ");
		stringBuilder.append("post_id").append(" INTEGER, ");
		stringBuilder.append("user_id").append(" INTEGER)");
		return stringBuilder.toString();
	}

	// ------------------Posts Files Table-----------------------------------
	private static final String getCreatePostsFilesTable() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("posts_files");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		// The primary key is written out inline instead of through DEFAULT_PRIMARY_KEY, but the
		// resulting text is the same "_id INTEGER PRIMARY KEY, ".
		stringBuilder.append("_id").append(" INTEGER PRIMARY KEY, ");
		stringBuilder.append("post_id").append(" INTEGER, ");
		stringBuilder.append("file_id").append(" INTEGER, ");
		stringBuilder.append("file_name").append(" TEXT, ");
		stringBuilder.append("preview_url").append(" TEXT, ");
		stringBuilder.append("file_url").append(" TEXT)");
		return stringBuilder.toString();
	}

	// -----------------Posts Link Table---------------------------------------
	private static final String getCreateTablePostsLinks() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("posts_links");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append("_id").append(" INTEGER PRIMARY KEY, ");
		stringBuilder.append("post_id").append(" INTEGER, ");
		stringBuilder.append("title").append(" TEXT, ");
		stringBuilder.append("url").append(" TEXT)");
		return stringBuilder.toString();
	}

	/**
	 * Built once when the class loads, from constant parts only; it yields
	 * posts_embeds(_last_action, _action_state, _id, post_id, title, code).
	 */
	private static final String CREATE_TABLE_POSTS_EMBEDS = CREATE_TABLE + "posts_embeds" + "(" + DEFAULT_COLUMNS
			+ "_id" + " INTEGER PRIMARY KEY, " + "post_id" + " INTEGER, " + "title" + " TEXT, " + "code"
			+ " TEXT" + ")";

	// -----------------Polls Answer Table---------------------------------------
	private static final String getCreateTablePollsAsnwers() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("poll_answers");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("post_id").append(" INTEGER, ");
		stringBuilder.append("text").append(" TEXT, ");
		stringBuilder.append("count").append(" INTEGER, ");
		stringBuilder.append("selected").append(" INTEGER)");
		return stringBuilder.toString();
	}

	/**
	 * comments rows record creator_id, the comment_to target, creation_date, a deletable flag and
	 * the content text.
	 */
	private static final String CREATE_TABLE_COMMENTS = CREATE_TABLE + "comments" + "(" + DEFAULT_COLUMNS
			+ DEFAULT_PRIMARY_KEY + "creator_id" + " INTEGER, " + "comment_to" + " INTEGER, " + "creation_date"
			+ " INTEGER, " + "deletable" + " INTEGER, " + "content" + " TEXT" + ")";

	// ---------------------Groups Table----------------------------------------------------
	private static final String getCreateTableGroups() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("groups");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("archived").append(" INTEGER, ");
		stringBuilder.append("code").append(" TEXT, ");
		stringBuilder.append("color").append(" TEXT, ");
		stringBuilder.append("title").append(" TEXT, ");
		stringBuilder.append("read_only").append(" INTEGER, ");
		stringBuilder.append("last_membership_update").append(" INTEGER)");
		return stringBuilder.toString();
	}

	/**
	 * aliases has no _id column, only the two bookkeeping columns plus title and type, so its rows
	 * are keyed by SQLite's implicit rowid. createAliases fills it.
	 */
	private static final String CREATE_TABLE_ALIASES = CREATE_TABLE + "aliases" + "(" + DEFAULT_COLUMNS
			+ "title" + " TEXT, " + "type" + " TEXT" + ")";

	/**
	 * Two column names come from DataProvider constants. Renaming those constants changes this
	 * table only on a fresh database, because IF NOT EXISTS skips an existing drafts_posts.
	 */
	private static final String CREATE_TABLE_DRAFT_POSTS = CREATE_TABLE + "drafts_posts" + "(" + DEFAULT_COLUMNS
			+ DEFAULT_PRIMARY_KEY + "is_ready_to_send" + " INTEGER, " + DataProvider.DraftPosts.TEXT + " TEXT,"
			+ DataProvider.DraftPosts.TYPE + " TEXT" + ")";

	/**
	 * All three column names after _id come from DataProvider.DraftPostsRecipients, so this layout
	 * follows those constants in the same way.
	 */
	private static final String CREATE_TABLE_DRAFT_POSTS_RECIPIENTS = CREATE_TABLE + "draft_posts_recipients"
			+ "(" + DEFAULT_COLUMNS + DEFAULT_PRIMARY_KEY + DataProvider.DraftPostsRecipients.DRAFT_ID + " INTEGER, "
			+ DataProvider.DraftPostsRecipients.ID + " INTEGER, " + DataProvider.DraftPostsRecipients.REST_TYPE + " TEXT" + ")";

	/**
	 * Uses its own literal prefix, which has a leading space, instead of CREATE_TABLE; the
	 * statement SQLite sees is the same.
	 */
	private static final String CRTEAT_TABLE_DRAFT_COMMENTS = " CREATE TABLE IF NOT EXISTS " + "draft_comments" + "("
			+ DEFAULT_COLUMNS + DEFAULT_PRIMARY_KEY + "comment_id" + " INTEGER, "
			+ "is_ready_to_send" + " INTEGER, " + "text" + " TEXT" + ")";

	/**
	 * spotlights links a row to an assignment, an event or a post through three id columns plus an
	 * integer type.
	 */
	private static final String getCreateTableSpotlights() {
		StringBuilder stringBuilder = new StringBuilder(" CREATE TABLE IF NOT EXISTS ");
		stringBuilder.append("spotlights");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("assignment_id").append(" INTEGER, ");
		stringBuilder.append("event_id").append(" INTEGER, ");
		stringBuilder.append("post_id").append(" INTEGER, ");
		stringBuilder.append("type").append(" INTEGER)");
		return stringBuilder.toString();
	}

	// ------------------------Events Table----------------------------
	private static final String getCreateTableEvents() {
		StringBuilder stringBuilder = new StringBuilder(" CREATE TABLE IF NOT EXISTS ");
		stringBuilder.append("event");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("start_date_ts").append(" INTEGER, ");
		stringBuilder.append("start_date").append(" TEXT, ");
		stringBuilder.append("end_date_ts").append(" INTEGER, ");
		stringBuilder.append("end_date").append(" TEXT, ");
		stringBuilder.append("description").append(" TEXT, ");
		stringBuilder.append("user").append(" INTEGER)");
		return stringBuilder.toString();
	}

	// ----------------Turned in assignments Table------------------------
	private static final String getCreateTableTurnedIn() {
		StringBuilder stringBuilder = new StringBuilder(" CREATE TABLE IF NOT EXISTS ");
		stringBuilder.append("turned_in_assignments");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("post_id").append(" INTEGER, ");
		stringBuilder.append("user_id").append(" INTEGER)");
		return stringBuilder.toString();
	}

	// ----------------------Grades Table----------------------------
	private static final String getCreateGrades() {
		StringBuilder stringBuilder = new StringBuilder(" CREATE TABLE IF NOT EXISTS ");
		stringBuilder.append("grades");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("user_assignment_id").append(" INTEGER, ");
		stringBuilder.append("original_post").append(" INTEGER, ");
		stringBuilder.append("score").append(" TEXT, ");
		stringBuilder.append("title").append(" TEXT, ");
		stringBuilder.append("standalone_grade_id").append(" INTEGER, ");
		stringBuilder.append("quiz_id").append(" INTEGER, ");
		stringBuilder.append("grade_id").append(" INTEGER, ");
		stringBuilder.append("total").append(" TEXT)");
		return stringBuilder.toString();
	}

	// --------------------Create table for spotlights replies----------------------------------------
	private static final String getCreateTableSpotlightReplies() {
		// spotlight_reply_view holds only a post_id besides the shared columns and the key.
		StringBuilder stringBuilder = new StringBuilder(" CREATE TABLE IF NOT EXISTS ");
		stringBuilder.append("spotlight_reply_view");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("post_id").append(" INTEGER)");
		return stringBuilder.toString();
	}

	// --------------------Create table for spotlights connections----------------------------------------
	private static final String getCreateTableSpotlightConnections() {
		// The table created is connection_requests, not something named after spotlights; its
		// columns mirror users' name fields plus user_name and school.
		StringBuilder stringBuilder = new StringBuilder(" CREATE TABLE IF NOT EXISTS ");
		stringBuilder.append("connection_requests");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("user_name").append(" TEXT, ");
		stringBuilder.append("title").append(" TEXT, ");
		stringBuilder.append("image_url").append(" TEXT, ");
		stringBuilder.append("formal_name").append(" TEXT, ");
		stringBuilder.append("screen_name").append(" TEXT, ");
		stringBuilder.append("given_name").append(" TEXT, ");
		stringBuilder.append("surname").append(" TEXT, ");
		stringBuilder.append("email").append(" TEXT, ");
		stringBuilder.append("context").append(" INTEGER, ");
		stringBuilder.append("school").append(" TEXT)");
		return stringBuilder.toString();
	}

	private static final String getCreateTableNewConnections() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("new_connections");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("formal_name").append(" TEXT, ");
		stringBuilder.append("screen_name").append(" TEXT, ");
		stringBuilder.append("given_name").append(" TEXT, ");
		stringBuilder.append("surname").append(" TEXT, ");
		stringBuilder.append("title").append(" TEXT, ");
		stringBuilder.append("email").append(" TEXT, ");
		stringBuilder.append("school_name").append(" TEXT, ");
		stringBuilder.append("context").append(" INTEGER, ");
		stringBuilder.append("image_url").append(" TEXT)");
		return stringBuilder.toString();
	}

	// -----------Temp Posts Table--------------------------------
	private static final String getCreateTableTempPosts() {
		// Same column list as posts, placed under a separate table name.
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("temp_posts");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("type").append(" INTEGER, ");
		stringBuilder.append("text").append(" TEXT,");
		stringBuilder.append("date").append(" INTEGER, ");
		stringBuilder.append("user_id").append(" INTEGER, ");
		stringBuilder.append("deletable").append(" INTEGER, ");
		stringBuilder.append("description").append(" TEXT, ");
		stringBuilder.append("due_date").append(" TEXT, ");
		stringBuilder.append("reply_count").append(" INTEGER, ");
		stringBuilder.append("in_reply_to").append(" INTEGER, ");
		stringBuilder.append("read_only").append(" INTEGER ");
		stringBuilder.append(" DEFAULT 0,");
		stringBuilder.append("post_ts").append(" INTEGER, ");
		stringBuilder.append("comments_ts").append(" INTEGER, ");
		stringBuilder.append("reply_rights").append(" INTEGER");
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	// -----------Temp Spotlights Posts Table--------------------------------
	private static final String getCreateTableTempSpotlightsPosts() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("temp_spotlights_posts");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("type").append(" INTEGER, ");
		stringBuilder.append("text").append(" TEXT,");
		stringBuilder.append("date").append(" INTEGER, ");
		stringBuilder.append("user_id").append(" INTEGER, ");
		stringBuilder.append("deletable").append(" INTEGER, ");
		stringBuilder.append("description").append(" TEXT, ");
		stringBuilder.append("due_date").append(" TEXT, ");
		stringBuilder.append("reply_count").append(" INTEGER, ");
		stringBuilder.append("in_reply_to").append(" INTEGER, ");
		stringBuilder.append("read_only").append(" INTEGER ");
		stringBuilder.append(" DEFAULT 0,");
		stringBuilder.append("post_ts").append(" INTEGER, ");
		stringBuilder.append("comments_ts").append(" INTEGER, ");
		stringBuilder.append("reply_rights").append(" INTEGER");
		stringBuilder.append(")");
		return stringBuilder.toString();
	}

	private static final String getCreateDownloadFilesTable() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("download_files");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		// The final column and the closing ")" are appended as one literal here, without the
		// column-then-type split used elsewhere.
		stringBuilder.append("file_path TEXT)");
		return stringBuilder.toString();
	}

	private static final String getCreateAssignmentsTable() {
		StringBuilder stringBuilder = new StringBuilder(CREATE_TABLE);
		stringBuilder.append("assignments");
		stringBuilder.append("(");
		stringBuilder.append(DEFAULT_COLUMNS);
		stringBuilder.append(DEFAULT_PRIMARY_KEY);
		stringBuilder.append("post_id").append(" INTEGER, ");
		// due_date is INTEGER in this table, while the post tables declare due_date as TEXT.
		stringBuilder.append("due_date").append(" INTEGER, ");
		stringBuilder.append("due_date_ts").append(" INTEGER, ");
		stringBuilder.append("description").append(" TEXT, ");
		stringBuilder.append("turned_in").append(" INTEGER, ");
		stringBuilder.append("is_teacher").append(" INTEGER, ");
		stringBuilder.append("turned_in_count").append(" INTEGER, ");
		stringBuilder.append("score").append(" TEXT, ");
		stringBuilder.append("total").append(" TEXT, ");
		stringBuilder.append("graded_date").append(" INTEGER, ");
		stringBuilder.append("time_stamp").append(" INTEGER)");
		return stringBuilder.toString();
	}

	/**
	 * @param context
	 *            used to get the context reference for strings resources
	 */
	public DatabaseHelper(Context context) {
		// A null CursorFactory makes queries return the platform's default cursors. No file is
		// opened or created here.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContextRef = context;
	}

	public DatabaseHelper(Context context, String databaseName) {
		// Same schema and version under a caller-chosen file name; onCreate and onUpgrade behave
		// exactly as for the default file.
		super(context, databaseName, null, DATABASE_VERSION);
		mContextRef = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside a transaction, so if any statement throws, none of
		// the tables are kept.
		createTables(db);
	}

	/**
	 * No table declares foreign keys, so the order of these statements carries no dependency. Each
	 * one is a no-op for a table that already exists, which is what lets onUpgrade call this
	 * method too.
	 */
	private void createTables(SQLiteDatabase db) {
		// ------------Creation of posts
		db.execSQL(getCreateTablePosts());

		db.execSQL(getCreateTablePostsView());

		// ---------Users------------------------------
		db.execSQL(getCreateTableUsers());

		// --------- Recipients---------------------------------------
		db.execSQL(getCreateTableRecipients());

		// --------- Event Recipients---------------------------------------
		db.execSQL(getCreateTableEventRecipients());

		// ------------- Posts Files------------------------------------
		db.execSQL(getCreatePostsFilesTable());

		db.execSQL(getCreateTablePostsLinks());

		// ---------------create the Posts Embedded objects table

		db.execSQL(CREATE_TABLE_POSTS_EMBEDS);

		// create posts polls answers table
		db.execSQL(getCreateTablePollsAsnwers());

		db.execSQL(CREATE_TABLE_COMMENTS);

		db.execSQL(getCreateTableGroups());

		db.execSQL(CREATE_TABLE_ALIASES);

		db.execSQL(CREATE_TABLE_DRAFT_POSTS);
		db.execSQL(CREATE_TABLE_DRAFT_POSTS_RECIPIENTS);
		db.execSQL(CRTEAT_TABLE_DRAFT_COMMENTS);
		db.execSQL(getCreateTableSpotlights());
		db.execSQL(getCreateTableEvents());

		db.execSQL(getCreateTableTurnedIn());

		db.execSQL(getCreateGrades());

		db.execSQL(getCreateTableSpotlightReplies());

		// ---------------------Network Create connection----------------------------------------
		db.execSQL(getCreateTableSpotlightConnections());

		db.execSQL(getCreateTableNewConnections());

		db.execSQL(getCreateTableTempPosts());

		db.execSQL(getCreateTableTempSpotlightsPosts());

		db.execSQL(getCreateDownloadFilesTable());
		db.execSQL(getCreateAssignmentsTable());

		// ---------- Default table rows------------
		if(DatabaseUtils.queryNumEntries(db, "aliases") == 0) {
			// Only reached while aliases has zero rows. That is the case on first creation, and on
			// any later run of createTables whose aliases table has no rows. The check keeps an
			// upgrade from inserting the three rows a second time.
			createAliases(db);
		}
	}

	/**
	 * Inserts three rows, one each for all groups, connections and everyone, by reusing a single
	 * ContentValues. Titles and types are resolved from resources in the locale active when this
	 * runs, and they stay stored as text afterwards.
	 */
	private void createAliases(SQLiteDatabase db) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", mContextRef.getString(R.string.alias_title_all_groups));
		contentValues.put("type", mContextRef.getString(R.string.alias_type_all_groups));
		// Each of these inserts puts both title and type, so the values are never empty and the
		// nullColumnHack argument does not come into play.
		db.insert("aliases", "", contentValues);

		contentValues.clear();
		contentValues.put("title", mContextRef.getString(R.string.alias_title_connections));
		contentValues.put("type", mContextRef.getString(R.string.alias_type_connections));
		db.insert("aliases", "", contentValues);

		contentValues.clear();
		contentValues.put("title", mContextRef.getString(R.string.alias_title_everyone));
		contentValues.put("type", mContextRef.getString(R.string.alias_type_everyone));
		db.insert("aliases", "", contentValues);

		contentValues.clear();

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion < 3) {
			// posts is rebuilt with the current column list. The next four statements are no-ops
			// for any of those tables that already exist.
			db.execSQL("DROP TABLE posts");
			db.execSQL(getCreateTablePosts());
			db.execSQL(getCreateTableTempPosts());
			db.execSQL(getCreateTableTempSpotlightsPosts());
			db.execSQL(getCreateDownloadFilesTable());

		}
		if(oldVersion < 4) {
			// users and groups are replaced by their current layouts.
			db.execSQL("DROP TABLE users");
			db.execSQL(getCreateTableUsers());
			db.execSQL("DROP TABLE groups");
			db.execSQL(getCreateTableGroups());
			db.execSQL(getCreateAssignmentsTable());

		}
		// A database from version 2 passes both this block and the one above, so users is dropped
		// and recreated twice; the second drop removes the empty table made by the first.
		if(oldVersion < 5) {
			db.execSQL(getCreateAssignmentsTable());
			db.execSQL("DROP TABLE users");
			db.execSQL(getCreateTableUsers());
			db.execSQL("DROP TABLE posts_links");
			db.execSQL(getCreateTablePostsLinks());
			db.execSQL("DROP TABLE posts_files");
			db.execSQL(getCreatePostsFilesTable());
			db.execSQL("DROP TABLE grades");
			db.execSQL(getCreateGrades());
			// A null whereClause deletes every row but keeps the table, which empties posts and
			// posts_embeds. posts_files and posts_links were just recreated, so deleting their
			// rows changes nothing.
			db.delete("posts", null, null);
			db.delete("posts_embeds", null, null);
			db.delete("posts_files", null, null);
			db.delete("posts_links", null, null);
		}

		// Runs last so that any table the old file lacks is created with the current layout, and
		// so that aliases is seeded if it is empty. Tables rebuilt above are skipped because they
		// already exist.
		createTables(db);

	}
}
