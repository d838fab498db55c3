/*
 * Exposes the app's SQLite data as a ContentProvider under one authority: every query, insert,
 * update, delete and getType call turns its URI into an integer code through the static
 * UriMatcher, and a switch on that code picks the table and decides whether observers get a change
 * notification. Most path segments are table names, so one constant names both the SQL table and
 * the public URI. Segments ending in no_update are extra routes that write the same tables without
 * notifying. Segments ending in update write nothing and only notify. All calls share one writable
 * database handle opened in onCreate, and every query result carries the caller's URI as its
 * notification URI. The nested column classes hold the URI, MIME type and column names for each
 * resource, and the static RestTableMap instances are the projection maps handed to
 * SQLiteQueryBuilder.
 */
package com.seltadex.edmodo.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.seltadex.edmodo.util.LogUtil;

/**
 * Notifications are sent only by particular cases in each switch, not after every write. A cursor
 * on a table whose write case does not notify will not refresh until something calls notifyChange
 * on its URI, for example through the matching update route.
 */
public class DataProvider extends ContentProvider {

	/**
	 * Registered with the UriMatcher and prefixed to every URI built here. It must equal the
	 * authority the provider is declared with in the manifest, or resolvers will not reach this
	 * class.
	 */
	public static final String AUTHORITY = "com.seltadex.edmodo.data.dataprovider";
	/**
	 * A compile-time constant, so getContentUri can be called from static fields anywhere in the
	 * class, including the nested classes, without depending on initialization order.
	 */
	private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY + "/";

	/**
	 * Table names double as URI path segments: each is passed both to the SQLiteDatabase calls and
	 * to addURI or getContentUri, so renaming one changes the stored table and the public URI
	 * together. Only the posts and recipients names are public.
	 */
	public static final String POSTS_TABLE = "posts";
	static final String USERS_TABLE = "users";
	public static final String RECIPIENTS_TABLE = "recipients";
	static final String POSTS_FILES_TABLE = "posts_files";
	static final String POSTS_LINKS_TABLE = "posts_links";
	static final String POSTS_EMBEDS_TABLE = "posts_embeds";
	static final String POLL_ANSWERS_TABLE = "poll_answers";
	static final String COMMENTS_TABLE = "comments";
	static final String GROUPS_TABLE = "groups";
	static final String ALIASES_TABLE = "aliases";
	static final String DRAFT_POSTS_TABLE = "drafts_posts";
	static final String DRAFT_POSTS_RECIPIENTS_TABLE = "draft_posts_recipients";
	static final String DRAFT_COMMENTS_TABLE = "draft_comments";
	static final String SPOTLIGHTS_TABLE = "spotlights";
	static final String EVENTS_TABLE = "event";
	static final String EVENT_RECIPIENTS_TABLE = "event_recipients";
	static final String TURNED_IN_ASSIGNMENTS_TABLE = "turned_in_assignments";
	static final String GRADES_TABLE = "grades";
	/**
	 * Despite the name, this resource is emptied and refilled with plain delete and insert calls
	 * in setRepliesTable each time its route is queried.
	 */
	static final String SPOTLIGHT_REPLIES_VIEW = "spotlight_reply_view";
	/**
	 * Queried through the posts projection map, although it has its own column class, PostsView.
	 */
	static final String POSTS_VIEW_TABLE = "posts_view";
	static final String CONNECTION_REQUESTS_TABLE = "connection_requests";
	static final String NEW_CONNECTIONS_TABLE = "new_connections";
	/**
	 * Temporary copies with the same column names as posts; their column classes repeat the posts
	 * strings.
	 */
	static final String TEMP_POSTS_TABLE = "temp_posts";
	static final String TEMP_POSTS_SPOTLIGHTS_TABLE = "temp_spotlights_posts";
	static final String DOWNLOAD_FILES_TABLE = "download_files";
	static final String ASSIGNMENTS_TABLE = "assignments";

	/**
	 * These segments name no table. A no_update segment selects a switch case that writes an
	 * existing table silently, and an update segment selects a case that only sends notifications.
	 * They are private, so other code reaches them through the public URI fields below and
	 * Assignments.CONTENT_URI_NO_UPDATE.
	 */
	private static final String USERS_UPDATE = "user_update";
	private static final String POST_UPDATE = "post_update";
	private static final String POST_NO_UPDATE = "post_no_update";
	private static final String SPOTLIGHTS_UPDATE = "spotlight_update";
	private static final String SPOTLIGHTS_NO_UPDATE = "spotlight_no_update";
	private static final String USERS_NO_UPDATE = "user_no_update";
	private static final String GRADES_NO_UPDATE = "grades_no_update";
	private static final String GRADES_UPDATE = "grades_update";
	private static final String POSTS_VIEW_UPDATE = "post_view_update";
	private static final String ASSIGNMENTS_NO_UPDATE = "assignments_no_update";

	/**
	 * Public because callers reach it through Posts.CONTENT_FIRST_TWENTY_URI. Only query has a
	 * case for it and returns at most 20 posts rows; the other operations throw for it.
	 */
	public static final String POST_TABLE_FIRST_TWENTY = "posts_first_twenty";

	public static final Uri POSTS_UPDATE_URI = getContentUri(POST_UPDATE);
	public static final Uri POSTS_NO_UPDATE_URI = getContentUri(POST_NO_UPDATE);
	public static final Uri SPOTLIGTHS_NO_UPDATE_URI = getContentUri(SPOTLIGHTS_NO_UPDATE);
	public static final Uri SPOTLIGHTS_UPDATE_URI = getContentUri(SPOTLIGHTS_UPDATE);
	public static final Uri USER_NO_UPDATE_URI = getContentUri(USERS_NO_UPDATE);
	public static final Uri USERS_UPDATE_URI = getContentUri(USERS_UPDATE);
	public static final Uri GRADES_NO_UPDATE_URI = getContentUri(GRADES_NO_UPDATE);
	public static final Uri GRADES_UPDATE_URI = getContentUri(GRADES_UPDATE);
	public static final Uri POSTS_VIEW_UPDATE_URI = getContentUri(POSTS_VIEW_UPDATE);

	/**
	 * These are the match codes that sUriMatcher returns and that every CRUD switch tests. They
	 * must stay distinct, and match can only return a code if the static block registers its path
	 * with addURI.
	 */
	private static final int POSTS_VAL = 1;
	private static final int USERS_VAL = 2;
	private static final int RECIPIENTS_VAL = 3;
	private static final int POSTS_FILES_VAL = 4;
	private static final int POSTS_LINKS_VAL = 5;
	private static final int POSTS_EMBEDS_VAL = 6;
	private static final int POLL_ANSWERS_VAL = 7;
	private static final int COMMENTS_VAL = 9;
	private static final int GROUPS_VAL = 10;
	private static final int ALIASES_VAL = 11;
	private static final int DRAFT_POSTS_VAL = 12;
	private static final int DRAFT_POSTS_RECIPIENTS_VAL = 13;
	private static final int DRAFT_COMMENTS_VAL = 14;
	private static final int SPOTLIGHTS_VAL = 15;
	private static final int EVENTS_VAL = 16;
	private static final int EVENT_RECIPIENTS_VAL = 17;
	private static final int TURNED_IN_ASSIGNMENTS_VAL = 18;
	private static final int POST_UPDATE_VAL = 19;
	private static final int POSTS_NO_UPDATE_VAL = 20;
	private static final int GRADES_VAL = 21;
	private static final int POST_BEGIN_TRANSACTION_VAL = 22;
	private static final int POST_END_TRANSACTION_VAL = 23;
	private static final int SPOTLIGHTS_BEGIN_TRANSACTION_VAL = 24;
	private static final int SPOTLIGHTS_END_TRANSACTION_VAL = 25;
	private static final int SPOTLIGHTS_NO_UPDATE_VAL = 26;
	private static final int USERS_NO_UPDATE_VAL = 27;
	private static final int USERS_UPDATE_VAL = 28;
	private static final int SPOTLIGHTS_UPDATE_VAL = 29;
	private static final int BEGIN_TRANSACTION_VAL = 30;
	private static final int END_TRANSACTION_VAL = 31;
	private static final int SPOTLIGHT_REPLIES_VIEW_VAL = 32;
	private static final int GRADES_NO_UPDATE_VAL = 33;
	private static final int GRADES_UPDATE_VAL = 34;
	private static final int POSTS_VIEW_VAL = 35;
	private static final int POSTS_VIEW_UPDATE_VAL = 36;
	private static final int CONNECTION_REQUESTS_VAL = 37;
	private static final int NEW_CONNECTIONS_VAL = 38;
	private static final int TEMP_POSTS_VAL = 39;
	private static final int TEMP_POSTS_SPOTLIGHTS_VAL = 40;
	private static final int DOWNLOAD_FILES_VAL = 41;
	private static final int POSTS_FIRST_TWENTY_VAL = 42;
	private static final int ASSIGNMENTS_VAL = 43;
	private static final int ASSIGNMENTS_NO_UPDATE_VAL = 44;

	/**
	 * Equals the -1 that SQLiteDatabase.insert returns when a row cannot be written; insertComment
	 * also returns it for a comment whose _ID is already stored.
	 */
	private static final int INSERT_FAILED = -1;
	/**
	 * Values stored in the _ACTION_STATE column; insert stamps ACTION_STATE_COMPLETE whenever it
	 * receives a values object.
	 */
	public static final int ACTION_STATE_COMPLETE = 0;
	public static final int ACTION_STATE_IN_PROGRESS = 1;
	public static final int ACTION_STATE_FAIL = 2;
	/**
	 * Values stored in the _LAST_ACTION column. Insert stamps ACTION_INSERT, and setRepliesTable
	 * skips spotlights whose last action equals ACTION_DELETE (2).
	 */
	public static final int ACTION_INSERT = 0;
	public static final int ACTION_UPDATE = 1;
	public static final int ACTION_DELETE = 2;

	/**
	 * Values for the users IMAGE_STATE column; insertUser writes IMAGE_STATE_DEFAULT on every new
	 * user, replacing any state the caller put in the values.
	 */
	public static final int IMAGE_STATE_DEFAULT = 0;
	public static final int IMAGE_STATE_OUT_OF_SYNC = 1;
	public static final int IMAGE_STATE_DOWNLOADING = 2;
	public static final int IMAGE_STATE_SYNCED = 3;

	/**
	 * Built with NO_MATCH, so match returns -1 for any URI not registered in the static block, and
	 * every switch then falls to its default and throws IllegalArgumentException.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * These are the columns setRepliesTable requests through the spotlights query, so both must
	 * stay in msSpotlightsMap. Because that query is DISTINCT, rows with the same post id and type
	 * come back only once.
	 */
	private static final String[] REPLIES_INSERT_PROJECTION = new String[]{Spotlights.POST_ID, Spotlights.TYPE};

	/**
	 * Each key is a column a caller may request through query, and its value is the SQL expression
	 * the builder uses for it; every entry added here maps a column to itself. msPostsMap also
	 * serves the posts view and the first-twenty route.
	 */
	private static final RestTableMap msPostsMap = new RestTableMap();
	/**
	 * Blank finals, each assigned exactly once in the static block below. Adding a map therefore
	 * means adding both the field and its assignment there, or the class will not compile.
	 */
	private static final RestTableMap msPostsFilesMap;
	private static final RestTableMap msPostsLinksMap;
	private static final RestTableMap msPostsEmbedMap;
	private static final RestTableMap msUsersMap;
	private static final RestTableMap msRecipientsMap;
	private static final RestTableMap msPollAnswersMap;
	private static final RestTableMap msCommentsMap;
	private static final RestTableMap msGroupsMap;
	private static final RestTableMap msAliasesMap;
	private static final RestTableMap msDraftPostsMap;
	private static final RestTableMap msDraftPostsRecipientsMap;
	private static final RestTableMap msDraftCommentsMap;
	private static final RestTableMap msSpotlightsMap;
	private static final RestTableMap msEventsMap;
	private static final RestTableMap msEventRecipientsMap;
	private static final RestTableMap msTrunedInAssignmentsMap;
	private static final RestTableMap msGradesMap;
	private static final RestTableMap msSpotlightReplies;
	private static final RestTableMap msConnectionRequestsMap;
	private static final RestTableMap msNewConnectionsMap;
	private static final RestTableMap msTempPostsMap;
	private static final RestTableMap msTempPostsSpotlightsMap;
	private static final RestTableMap msDownloadFilesMap;
	private static final RestTableMap msAssignmentsMap;

	static {
		
		// Posts columns available through query; a new Posts column also needs an entry here
		// before callers can request it by name.
		msPostsMap.put(Posts.TYPE, Posts.TYPE);
		msPostsMap.put(Posts.TEXT, Posts.TEXT);
		msPostsMap.put(Posts.DATE, Posts.DATE);
		msPostsMap.put(Posts.USER_ID, Posts.USER_ID);
		msPostsMap.put(Posts.DELETABLE, Posts.DELETABLE);
		msPostsMap.put(Posts.DESCRIPTION, Posts.DESCRIPTION);
		msPostsMap.put(Posts.DUE_DATE, Posts.DUE_DATE);
		msPostsMap.put(Posts.REPLY_COUNT, Posts.REPLY_COUNT);
		msPostsMap.put(Posts.IN_REPLY_TO, Posts.IN_REPLY_TO);
		msPostsMap.put(Posts.IS_READ_ONLY, Posts.IS_READ_ONLY);
		msPostsMap.put(Posts.POST_TS, Posts.POST_TS);
		msPostsMap.put(Posts.COMMENTS_TS, Posts.COMMENTS_TS);
		msPostsMap.put(Posts.REPLY_RIGHTS, Posts.REPLY_RIGHTS);
		
		// Files, links and embeds are all child rows tied to a post by their POST_ID column.
		msPostsFilesMap = new RestTableMap();
		msPostsFilesMap.put(PostsFiles.POST_ID, PostsFiles.POST_ID);
		msPostsFilesMap.put(PostsFiles.FILE_ID, PostsFiles.FILE_ID);
		msPostsFilesMap.put(PostsFiles.FILE_URL, PostsFiles.FILE_URL);
		msPostsFilesMap.put(PostsFiles.FILE_NAME, PostsFiles.FILE_NAME);
		msPostsFilesMap.put(PostsFiles.PREVIEW_URL, PostsFiles.PREVIEW_URL);

		msPostsLinksMap = new RestTableMap();
		msPostsLinksMap.put(PostsLinks.POST_ID, PostsLinks.POST_ID);
		msPostsLinksMap.put(PostsLinks.URL, PostsLinks.URL);
		msPostsLinksMap.put(PostsLinks.TITLE, PostsLinks.TITLE);

		msPostsEmbedMap = new RestTableMap();
		msPostsEmbedMap.put(PostsEmbeds.POST_ID, PostsEmbeds.POST_ID);
		msPostsEmbedMap.put(PostsEmbeds.TITLE, PostsEmbeds.TITLE);
		msPostsEmbedMap.put(PostsEmbeds.CODE, PostsEmbeds.CODE);
		
		// IMAGE_STATE is readable here and is set by insertUser on every new row.
		msUsersMap = new RestTableMap();
		msUsersMap.put(Users.FORMAL_NAME, Users.FORMAL_NAME);
		msUsersMap.put(Users.SCREEN_NAME, Users.SCREEN_NAME);
		msUsersMap.put(Users.GIVEN_NAME, Users.GIVEN_NAME);
		msUsersMap.put(Users.SURNAME, Users.SURNAME);
		msUsersMap.put(Users.TITLE, Users.TITLE);
		msUsersMap.put(Users.EMAIL, Users.EMAIL);
		msUsersMap.put(Users.CONTEXT, Users.CONTEXT);
		msUsersMap.put(Users.PROFILE_IMAGE_URL, Users.PROFILE_IMAGE_URL);
		msUsersMap.put(Users.IMAGE_STATE, Users.IMAGE_STATE);
		msUsersMap.put(Users.IS_RECIPIENT, Users.IS_RECIPIENT);
		msUsersMap.put(Users.IS_CONNECTION, Users.IS_CONNECTION);
		msUsersMap.put(Users.COUNTER, Users.COUNTER);
		msUsersMap.put(Users.TIME_STAMP, Users.TIME_STAMP);
		
		// The recipients and event recipients maps use the same six column strings, because both
		// column classes declare identical names.
		msRecipientsMap = new RestTableMap();
		msRecipientsMap.put(Recipients.NAME, Recipients.NAME);
		msRecipientsMap.put(Recipients.TYPE, Recipients.TYPE);
		msRecipientsMap.put(Recipients.ALTERNATIVE_NAME, Recipients.ALTERNATIVE_NAME);
		msRecipientsMap.put(Recipients.COLOR, Recipients.COLOR);
		msRecipientsMap.put(Recipients.POST_ID, Recipients.POST_ID);
		msRecipientsMap.put(Recipients.USER_ID, Recipients.USER_ID);
		
		msPollAnswersMap = new RestTableMap();
		msPollAnswersMap.put(PollsAnswers.POST_ID, PollsAnswers.POST_ID);
		msPollAnswersMap.put(PollsAnswers.TEXT, PollsAnswers.TEXT);
		msPollAnswersMap.put(PollsAnswers.COUNT, PollsAnswers.COUNT);
		msPollAnswersMap.put(PollsAnswers.SELECTED, PollsAnswers.SELECTED);
		
		msCommentsMap = new RestTableMap();
		msCommentsMap.put(Comments.COMMENT_TO, Comments.COMMENT_TO);
		msCommentsMap.put(Comments.CONTENT, Comments.CONTENT);
		msCommentsMap.put(Comments.CREATION_DATE, Comments.CREATION_DATE);
		msCommentsMap.put(Comments.CREATOR_ID, Comments.CREATOR_ID);
		msCommentsMap.put(Comments.DELETABLE, Comments.DELETABLE);
		
		msGroupsMap = new RestTableMap();
		msGroupsMap.put(Groups.ARCHIVED, Groups.ARCHIVED);
		msGroupsMap.put(Groups.CODE, Groups.CODE);
		msGroupsMap.put(Groups.COLOR, Groups.COLOR);
		msGroupsMap.put(Groups.TITLE, Groups.TITLE);
		msGroupsMap.put(Groups.READ_ONLY, Groups.READ_ONLY);
		msGroupsMap.put(Groups.LAST_MEMBERSHIP_UPDATE, Groups.LAST_MEMBERSHIP_UPDATE);
		
		msAliasesMap = new RestTableMap();
		msAliasesMap.put(Aliases.TITLE, Aliases.TITLE);
		msAliasesMap.put(Aliases.TYPE, Aliases.TYPE);

		msDraftPostsMap = new RestTableMap();
		msDraftPostsMap.put(DraftPosts.IS_READY_TO_SEND, DraftPosts.IS_READY_TO_SEND);
		msDraftPostsMap.put(DraftPosts.TEXT, DraftPosts.TEXT);
		msDraftPostsMap.put(DraftPosts.TYPE, DraftPosts.TYPE);

		msDraftPostsRecipientsMap = new RestTableMap();
		msDraftPostsRecipientsMap.put(DraftPostsRecipients.REST_TYPE, DraftPostsRecipients.REST_TYPE);
		msDraftPostsRecipientsMap.put(DraftPostsRecipients.ID, DraftPostsRecipients.ID);
		msDraftPostsRecipientsMap.put(DraftPostsRecipients.DRAFT_ID, DraftPostsRecipients.DRAFT_ID);

		msDraftCommentsMap = new RestTableMap();
		msDraftCommentsMap.put(DraftComments.TEXT, DraftComments.TEXT);
		msDraftCommentsMap.put(DraftComments.COMMENT_ID, DraftComments.COMMENT_ID);
		msDraftCommentsMap.put(DraftComments.IS_READY_TO_SEND, DraftComments.IS_READY_TO_SEND);

		// The spotlights query is DISTINCT, so requesting only some of these columns collapses
		// rows that agree on them.
		msSpotlightsMap = new RestTableMap();
		msSpotlightsMap.put(Spotlights.TYPE, Spotlights.TYPE);
		msSpotlightsMap.put(Spotlights.POST_ID, Spotlights.POST_ID);
		msSpotlightsMap.put(Spotlights.EVENT_ID, Spotlights.EVENT_ID);
		msSpotlightsMap.put(Spotlights.ASSIGNMENT_ID, Spotlights.ASSIGNMENT_ID);

		// Keys come from SpotlightEvents, where USER_ID is the column user rather than user_id.
		msEventsMap = new RestTableMap();
		msEventsMap.put(SpotlightEvents.DESCRIPTION, SpotlightEvents.DESCRIPTION);
		msEventsMap.put(SpotlightEvents.END_DATE_TS, SpotlightEvents.END_DATE_TS);
		msEventsMap.put(SpotlightEvents.END_DATE, SpotlightEvents.END_DATE);
		msEventsMap.put(SpotlightEvents.START_DATE_TS, SpotlightEvents.START_DATE_TS);
		msEventsMap.put(SpotlightEvents.START_DATE, SpotlightEvents.START_DATE);
		msEventsMap.put(SpotlightEvents.USER_ID, SpotlightEvents.USER_ID);

		msEventRecipientsMap = new RestTableMap();
		msEventRecipientsMap.put(EventRecipients.NAME, EventRecipients.NAME);
		msEventRecipientsMap.put(EventRecipients.TYPE, EventRecipients.TYPE);
		msEventRecipientsMap.put(EventRecipients.ALTERNATIVE_NAME, EventRecipients.ALTERNATIVE_NAME);
		msEventRecipientsMap.put(EventRecipients.COLOR, EventRecipients.COLOR);
		msEventRecipientsMap.put(EventRecipients.POST_ID, EventRecipients.POST_ID);
		msEventRecipientsMap.put(EventRecipients.USER_ID, EventRecipients.USER_ID);

		msTrunedInAssignmentsMap = new RestTableMap();
		msTrunedInAssignmentsMap.put(TurnedInAssignments.POST_ID, TurnedInAssignments.POST_ID);
		msTrunedInAssignmentsMap.put(TurnedInAssignments.USER_ID, TurnedInAssignments.USER_ID);
		
		// Several Grades constants name columns that differ from their field names (ASSIGNMENT_ID
		// is user_assignment_id, POST_ID is original_post, GROUP_ID is grade_id), so SQL written
		// by hand should use the constants.
		msGradesMap = new RestTableMap();
		msGradesMap.put(Grades.ASSIGNMENT_ID, Grades.ASSIGNMENT_ID);
		msGradesMap.put(Grades.POST_ID, Grades.POST_ID);
		msGradesMap.put(Grades.SCORE, Grades.SCORE);
		msGradesMap.put(Grades.TOTAL, Grades.TOTAL);
		msGradesMap.put(Grades.TITLE, Grades.TITLE);
		msGradesMap.put(Grades.STANDALONE_GRADE_ID, Grades.STANDALONE_GRADE_ID);
		msGradesMap.put(Grades.QUIZ_ID, Grades.QUIZ_ID);
		msGradesMap.put(Grades.GROUP_ID, Grades.GROUP_ID);

		// Only POST_ID is mapped; setRepliesTable fills each row with that column and _LAST_ACTION
		// alone.
		msSpotlightReplies = new RestTableMap();
		msSpotlightReplies.put(SpotlightRepliesView.POST_ID, SpotlightRepliesView.POST_ID);

		// ConnectionRequests.FULL_NAME is the column user_name; the other keys are spelled like
		// their field names.
		msConnectionRequestsMap = new RestTableMap();
		msConnectionRequestsMap.put(ConnectionRequests.FULL_NAME, ConnectionRequests.FULL_NAME);
		msConnectionRequestsMap.put(ConnectionRequests.TITLE, ConnectionRequests.TITLE);
		msConnectionRequestsMap.put(ConnectionRequests.SCHOOL, ConnectionRequests.SCHOOL);
		msConnectionRequestsMap.put(ConnectionRequests.IMAGE_URL, ConnectionRequests.IMAGE_URL);
		msConnectionRequestsMap.put(ConnectionRequests.FORMAL_NAME, ConnectionRequests.FORMAL_NAME);
		msConnectionRequestsMap.put(ConnectionRequests.SCREEN_NAME, ConnectionRequests.SCREEN_NAME);
		msConnectionRequestsMap.put(ConnectionRequests.GIVEN_NAME, ConnectionRequests.GIVEN_NAME);
		msConnectionRequestsMap.put(ConnectionRequests.SURNAME, ConnectionRequests.SURNAME);
		msConnectionRequestsMap.put(ConnectionRequests.EMAIL, ConnectionRequests.EMAIL);
		msConnectionRequestsMap.put(ConnectionRequests.CONTEXT, ConnectionRequests.CONTEXT);

		// NewConnections.SCHOOL is the column school_name, unlike the school column of connection
		// requests.
		msNewConnectionsMap = new RestTableMap();
		msNewConnectionsMap.put(NewConnections.FORMAL_NAME, NewConnections.FORMAL_NAME);
		msNewConnectionsMap.put(NewConnections.SCREEN_NAME, NewConnections.SCREEN_NAME);
		msNewConnectionsMap.put(NewConnections.GIVEN_NAME, NewConnections.GIVEN_NAME);
		msNewConnectionsMap.put(NewConnections.SURNAME, NewConnections.SURNAME);
		msNewConnectionsMap.put(NewConnections.TITLE, NewConnections.TITLE);
		msNewConnectionsMap.put(NewConnections.EMAIL, NewConnections.EMAIL);
		msNewConnectionsMap.put(NewConnections.CONTEXT, NewConnections.CONTEXT);
		msNewConnectionsMap.put(NewConnections.PROFILE_IMAGE_URL, NewConnections.PROFILE_IMAGE_URL);
		msNewConnectionsMap.put(NewConnections.SCHOOL, NewConnections.SCHOOL);

		// The same thirteen column names as msPostsMap, spelled through the TempPosts constants
		// here and the TempPostsSpotlights constants in the next map.
		msTempPostsMap = new RestTableMap();
		msTempPostsMap.put(TempPosts.TYPE, TempPosts.TYPE);
		msTempPostsMap.put(TempPosts.TEXT, TempPosts.TEXT);
		msTempPostsMap.put(TempPosts.DATE, TempPosts.DATE);
		msTempPostsMap.put(TempPosts.USER_ID, TempPosts.USER_ID);
		msTempPostsMap.put(TempPosts.DELETABLE, TempPosts.DELETABLE);
		msTempPostsMap.put(TempPosts.DESCRIPTION, TempPosts.DESCRIPTION);
		msTempPostsMap.put(TempPosts.DUE_DATE, TempPosts.DUE_DATE);
		msTempPostsMap.put(TempPosts.REPLY_COUNT, TempPosts.REPLY_COUNT);
		msTempPostsMap.put(TempPosts.IN_REPLY_TO, TempPosts.IN_REPLY_TO);
		msTempPostsMap.put(TempPosts.IS_READ_ONLY, TempPosts.IS_READ_ONLY);
		msTempPostsMap.put(TempPosts.POST_TS, TempPosts.POST_TS);
		msTempPostsMap.put(TempPosts.COMMENTS_TS, TempPosts.COMMENTS_TS);
		msTempPostsMap.put(TempPosts.REPLY_RIGHTS, TempPosts.REPLY_RIGHTS);

		msTempPostsSpotlightsMap = new RestTableMap();
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.TYPE, TempPostsSpotlights.TYPE);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.TEXT, TempPostsSpotlights.TEXT);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.DATE, TempPostsSpotlights.DATE);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.USER_ID, TempPostsSpotlights.USER_ID);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.DELETABLE, TempPostsSpotlights.DELETABLE);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.DESCRIPTION, TempPostsSpotlights.DESCRIPTION);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.DUE_DATE, TempPostsSpotlights.DUE_DATE);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.REPLY_COUNT, TempPostsSpotlights.REPLY_COUNT);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.IN_REPLY_TO, TempPostsSpotlights.IN_REPLY_TO);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.IS_READ_ONLY, TempPostsSpotlights.IS_READ_ONLY);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.POST_TS, TempPostsSpotlights.POST_TS);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.COMMENTS_TS, TempPostsSpotlights.COMMENTS_TS);
		msTempPostsSpotlightsMap.put(TempPostsSpotlights.REPLY_RIGHTS, TempPostsSpotlights.REPLY_RIGHTS);

		msDownloadFilesMap = new RestTableMap();
		msDownloadFilesMap.put(DownloadFiles.FILE_PATH, DownloadFiles.FILE_PATH);

		// Serves both the assignments route and its no_update route, which read the same table.
		msAssignmentsMap = new RestTableMap();
		msAssignmentsMap.put(Assignments.POST_ID, Assignments.POST_ID);
		msAssignmentsMap.put(Assignments.DUE_DATE, Assignments.DUE_DATE);
		msAssignmentsMap.put(Assignments.DUE_DATE_TS, Assignments.DUE_DATE_TS);
		msAssignmentsMap.put(Assignments.DESCRIPTION, Assignments.DESCRIPTION);
		msAssignmentsMap.put(Assignments.TURNED_IN, Assignments.TURNED_IN);
		msAssignmentsMap.put(Assignments.IS_TEACHER, Assignments.IS_TEACHER);
		msAssignmentsMap.put(Assignments.TURNED_IN_COUNT, Assignments.TURNED_IN_COUNT);
		msAssignmentsMap.put(Assignments.SCORE, Assignments.SCORE);
		msAssignmentsMap.put(Assignments.TOTAL, Assignments.TOTAL);
		msAssignmentsMap.put(Assignments.GRADED_DATE, Assignments.GRADED_DATE);
		msAssignmentsMap.put(Assignments.TIME_STAMP, Assignments.TIME_STAMP);

		sUriMatcher.addURI(AUTHORITY, POSTS_TABLE, POSTS_VAL);
		sUriMatcher.addURI(AUTHORITY, POSTS_LINKS_TABLE, POSTS_LINKS_VAL);
		sUriMatcher.addURI(AUTHORITY, POSTS_EMBEDS_TABLE, POSTS_EMBEDS_VAL);
		sUriMatcher.addURI(AUTHORITY, POSTS_FILES_TABLE, POSTS_FILES_VAL);
		sUriMatcher.addURI(AUTHORITY, USERS_TABLE, USERS_VAL);
		sUriMatcher.addURI(AUTHORITY, RECIPIENTS_TABLE, RECIPIENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, COMMENTS_TABLE, COMMENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, GROUPS_TABLE, GROUPS_VAL);
		sUriMatcher.addURI(AUTHORITY, ALIASES_TABLE, ALIASES_VAL);
		sUriMatcher.addURI(AUTHORITY, DRAFT_POSTS_TABLE, DRAFT_POSTS_VAL);
		sUriMatcher.addURI(AUTHORITY, DRAFT_POSTS_RECIPIENTS_TABLE, DRAFT_POSTS_RECIPIENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, DRAFT_COMMENTS_TABLE, DRAFT_COMMENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, SPOTLIGHTS_TABLE, SPOTLIGHTS_VAL);
		sUriMatcher.addURI(AUTHORITY, EVENTS_TABLE, EVENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, EVENT_RECIPIENTS_TABLE, EVENT_RECIPIENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, TURNED_IN_ASSIGNMENTS_TABLE, TURNED_IN_ASSIGNMENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, POST_UPDATE, POST_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, POST_NO_UPDATE, POSTS_NO_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, POLL_ANSWERS_TABLE, POLL_ANSWERS_VAL);
		sUriMatcher.addURI(AUTHORITY, GRADES_TABLE, GRADES_VAL);
		sUriMatcher.addURI(AUTHORITY, SPOTLIGHTS_NO_UPDATE, SPOTLIGHTS_NO_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, SPOTLIGHTS_UPDATE, SPOTLIGHTS_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, USERS_NO_UPDATE, USERS_NO_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, USERS_UPDATE, USERS_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, SPOTLIGHT_REPLIES_VIEW, SPOTLIGHT_REPLIES_VIEW_VAL);
		sUriMatcher.addURI(AUTHORITY, GRADES_NO_UPDATE, GRADES_NO_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, GRADES_UPDATE, GRADES_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, POSTS_VIEW_TABLE, POSTS_VIEW_VAL);
		sUriMatcher.addURI(AUTHORITY, POSTS_VIEW_UPDATE, POSTS_VIEW_UPDATE_VAL);
		sUriMatcher.addURI(AUTHORITY, CONNECTION_REQUESTS_TABLE, CONNECTION_REQUESTS_VAL);
		sUriMatcher.addURI(AUTHORITY, NEW_CONNECTIONS_TABLE, NEW_CONNECTIONS_VAL);
		sUriMatcher.addURI(AUTHORITY, TEMP_POSTS_TABLE, TEMP_POSTS_VAL);
		sUriMatcher.addURI(AUTHORITY, TEMP_POSTS_SPOTLIGHTS_TABLE, TEMP_POSTS_SPOTLIGHTS_VAL);
		sUriMatcher.addURI(AUTHORITY, DOWNLOAD_FILES_TABLE, DOWNLOAD_FILES_VAL);
		sUriMatcher.addURI(AUTHORITY, POST_TABLE_FIRST_TWENTY, POSTS_FIRST_TWENTY_VAL);
		sUriMatcher.addURI(AUTHORITY, ASSIGNMENTS_TABLE, ASSIGNMENTS_VAL);
		sUriMatcher.addURI(AUTHORITY, ASSIGNMENTS_NO_UPDATE, ASSIGNMENTS_NO_UPDATE_VAL);
	}

	/**
	 * The single handle shared by every operation, including setRepliesTable and insertComment; it
	 * is opened in onCreate.
	 */
	private SQLiteDatabase mDb;

    /**
     * Opens the writable database eagerly, before any request arrives. The null check keeps an
     * existing handle if onCreate runs again on the same instance. Returning true reports a
     * successful start, and a database that cannot be opened surfaces as an exception from
     * getWritableDatabase.
     */
    @Override
    public boolean onCreate() {
		DatabaseHelper dbHelper = new DatabaseHelper(getContext());
		if (mDb == null) {
			mDb = dbHelper.getWritableDatabase();
		}
        return true;
    }
 
    /**
     * Removes rows from the table chosen by the match code and returns the count that
     * SQLiteDatabase.delete reports. Selection and arguments pass through unchanged, so a null
     * selection removes every row. Only the posts, draft posts recipients and draft comments data
     * cases notify, and they use the caller's URI. Routes with no case here, such as aliases, the
     * replies table and first-twenty, throw like unknown URIs. Matching goes through sUriMatcher
     * directly, so an override of getUriVal does not affect this method.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Stays 0 for the routes that only send notifications.
        int count = 0;
        switch (sUriMatcher.match(uri)){
            case POSTS_VAL:
				count = mDb.delete(POSTS_TABLE, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				break;
            case USERS_VAL:
				count = mDb.delete(USERS_TABLE, selection, selectionArgs);
				break;
			case RECIPIENTS_VAL:
				count = mDb.delete(RECIPIENTS_TABLE, selection, selectionArgs);

				break;
			case POSTS_FILES_VAL:
				count = mDb.delete(POSTS_FILES_TABLE, selection, selectionArgs);

				break;
			case POSTS_LINKS_VAL:
				count = mDb.delete(POSTS_LINKS_TABLE, selection, selectionArgs);

				break;
			case POSTS_EMBEDS_VAL:
				count = mDb.delete(POSTS_EMBEDS_TABLE, selection, selectionArgs);

				break;
			case POLL_ANSWERS_VAL:
				count = mDb.delete(POLL_ANSWERS_TABLE, selection, selectionArgs);

				break;
            case COMMENTS_VAL:
				count = mDb.delete(COMMENTS_TABLE, selection, selectionArgs);
				break;

            case GROUPS_VAL:
				count = mDb.delete(GROUPS_TABLE, selection, selectionArgs);

                break;
            case DRAFT_POSTS_VAL:
				count = mDb.delete(DRAFT_POSTS_TABLE, selection, selectionArgs);
				break;
            case DRAFT_POSTS_RECIPIENTS_VAL:
				count = mDb.delete(DRAFT_POSTS_RECIPIENTS_TABLE, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);
				break;
            case DRAFT_COMMENTS_VAL:
				count = mDb.delete(DRAFT_COMMENTS_TABLE, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(uri, null);

				break;
			case SPOTLIGHTS_VAL:
				mDb.delete(SPOTLIGHTS_TABLE, selection, selectionArgs);
				break;

			case EVENTS_VAL:
				count = mDb.delete(EVENTS_TABLE, selection, selectionArgs);
				break;

			case EVENT_RECIPIENTS_VAL:
				count = mDb.delete(EVENT_RECIPIENTS_TABLE, selection, selectionArgs);
				break;
			case TURNED_IN_ASSIGNMENTS_VAL:
				count = mDb.delete(TURNED_IN_ASSIGNMENTS_TABLE, selection, selectionArgs);
				break;
			// Deletes nothing and returns 0. It notifies the exact URI passed in, the post_update
			// URI, whereas the insert and update cases for this route notify Posts.CONTENT_URI.
			case POST_UPDATE_VAL:
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			// The same delete as POSTS_VAL, without any notification.
			case POSTS_NO_UPDATE_VAL:
				count = mDb.delete(POSTS_TABLE, selection, selectionArgs);
				break;
			case GRADES_VAL:
				count = mDb.delete(GRADES_TABLE, selection, selectionArgs);
				break;
			case POSTS_VIEW_VAL:
				count = mDb.delete(POSTS_VIEW_TABLE, selection, selectionArgs);
				break;
			// Deletes nothing. It only notifies observers of the posts view.
			case POSTS_VIEW_UPDATE_VAL:
				getContext().getContentResolver().notifyChange(PostsView.CONTENT_URI, null);
				break;
			case CONNECTION_REQUESTS_VAL:
				count = mDb.delete(CONNECTION_REQUESTS_TABLE, selection, selectionArgs);
				break;
			case NEW_CONNECTIONS_VAL:
				count = mDb.delete(NEW_CONNECTIONS_TABLE, selection, selectionArgs);
				break;
			case TEMP_POSTS_VAL:
				count = mDb.delete(TEMP_POSTS_TABLE, selection, selectionArgs);
				break;
			case TEMP_POSTS_SPOTLIGHTS_VAL:
				count = mDb.delete(TEMP_POSTS_SPOTLIGHTS_TABLE, selection, selectionArgs);
				break;
			case DOWNLOAD_FILES_VAL:
				count = mDb.delete(DOWNLOAD_FILES_TABLE, selection, selectionArgs);
				break;
			// Both assignment routes delete from the same table, and neither one notifies.
			case ASSIGNMENTS_VAL:
			case ASSIGNMENTS_NO_UPDATE_VAL:
				count = mDb.delete(ASSIGNMENTS_TABLE, selection, selectionArgs);
				break;
			default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return count;
    }
 
    /**
     * Returns the directory MIME type for the matched resource; every type here is a
     * vnd.android.cursor.dir type. The first-twenty route, and every update or no_update route
     * except the assignments one, has no case and throws IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {
        // Each case either assigns a type or throws, so this empty starting value is never
        // returned.
        String mimeType = "";
        switch (getUriVal(uri)){
            case POSTS_VAL:
                mimeType = Posts.CONTENT_TYPE;
                break;
            case USERS_VAL:
                mimeType = Users.CONTENT_TYPE;
                break;
			case RECIPIENTS_VAL:
				mimeType = Recipients.CONTENT_TYPE;
				break;
			case POSTS_FILES_VAL:
				mimeType = PostsFiles.CONTENT_TYPE;

				break;
			case POSTS_LINKS_VAL:
				mimeType = PostsLinks.CONTENT_TYPE;

				break;
			case POSTS_EMBEDS_VAL:
				mimeType = PostsEmbeds.CONTENT_TYPE;

				break;
			case POLL_ANSWERS_VAL:
				mimeType = PollsAnswers.CONTENT_TYPE;

				break;
            case COMMENTS_VAL:
				mimeType = Comments.CONTENT_TYPE;

				break;
            case GROUPS_VAL:
				mimeType = Groups.CONTENT_TYPE;

                break;
			case ALIASES_VAL:
				mimeType = Aliases.CONTENT_TYPE;

				break;
            case DRAFT_POSTS_VAL:
				mimeType = DraftPosts.CONTENT_TYPE;

				break;
            case DRAFT_POSTS_RECIPIENTS_VAL:
				mimeType = DraftPostsRecipients.CONTENT_TYPE;

				break;
            case DRAFT_COMMENTS_VAL:
				mimeType = DraftComments.CONTENT_TYPE;

				break;
			case SPOTLIGHTS_VAL:
				mimeType = Spotlights.CONTENT_TYPE;
				break;

			case EVENTS_VAL:
				mimeType = SpotlightEvents.CONTENT_TYPE;
				break;

			case EVENT_RECIPIENTS_VAL:
				mimeType = EventRecipients.CONTENT_TYPE;
				break;
			case TURNED_IN_ASSIGNMENTS_VAL:
				mimeType = TurnedInAssignments.CONTENT_TYPE;
				break;
			case GRADES_VAL:
				mimeType = Grades.CONTENT_TYPE;
				break;
			// The replies table reports the spotlights type, which is the same string as
			// SpotlightRepliesView.CONTENT_TYPE.
			case SPOTLIGHT_REPLIES_VIEW_VAL:
				mimeType = Spotlights.CONTENT_TYPE;
				break;
			case POSTS_VIEW_VAL:
				mimeType = PostsView.CONTENT_TYPE;
				break;
			case CONNECTION_REQUESTS_VAL:
				mimeType = ConnectionRequests.CONTENT_TYPE;
				break;
			case NEW_CONNECTIONS_VAL:
				mimeType = NewConnections.CONTENT_TYPE;
				break;
			case TEMP_POSTS_VAL:
				mimeType = TempPosts.CONTENT_TYPE;
				break;
			case TEMP_POSTS_SPOTLIGHTS_VAL:
				mimeType = TempPostsSpotlights.CONTENT_TYPE;
				break;
			case DOWNLOAD_FILES_VAL:
				mimeType = DownloadFiles.CONTENT_TYPE;
				break;
			case ASSIGNMENTS_VAL:
			case ASSIGNMENTS_NO_UPDATE_VAL:
				mimeType = Assignments.CONTENT_TYPE;
				break;
			default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return mimeType;
    }
 
    /**
     * Stamps the values as a completed insert, writes them to the matched table and usually
     * returns a URI ending in the new row id, or in -1 when SQLiteDatabase.insert fails;
     * ContentUris.parseId reads that id back. Some cases return a fixed URI instead, and some
     * notify observers. Notification is skipped on failure only in the cases that compare the
     * result with INSERT_FAILED. The stamp is written into the caller's ContentValues object with
     * put.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
		Uri uriRet = null;
		long insertResult;

		// Overwrites any _LAST_ACTION or _ACTION_STATE the caller supplied. For a null values
		// object the stamp is skipped.
		if (values != null) {
			values.put(RestBaseColumns._LAST_ACTION, ACTION_INSERT);
			values.put(RestBaseColumns._ACTION_STATE, ACTION_STATE_COMPLETE);
		}
        switch (getUriVal(uri)){
            case POSTS_VAL:
				insertResult = mDb.insert(POSTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
				getContext().getContentResolver().notifyChange(Posts.CONTENT_URI, null);
                break;
            case USERS_VAL:
				insertResult = insertUser(mDb, values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
                break;
			case RECIPIENTS_VAL:
				insertResult = mDb.insert(RECIPIENTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
				break;
			case POSTS_FILES_VAL:
				insertResult = mDb.insert(POSTS_FILES_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
				break;
			case POSTS_LINKS_VAL:
				insertResult = mDb.insert(POSTS_LINKS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
				break;
			case POSTS_EMBEDS_VAL:
				insertResult = mDb.insert(POSTS_EMBEDS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
				break;
			case POLL_ANSWERS_VAL:
				insertResult = mDb.insert(POLL_ANSWERS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
				break;
            case COMMENTS_VAL:
            	insertResult = insertComment(mDb, values);
				uriRet = ContentUris.withAppendedId(Comments.CONTENT_URI, insertResult);
				if (insertResult != INSERT_FAILED) {
					getContext().getContentResolver().notifyChange(uriRet, null);
				}
				break;
            case GROUPS_VAL:
				insertResult = mDb.insert(GROUPS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
                break;
			// Nothing is written to the aliases table through the provider. The values are ignored
			// apart from the stamp, a warning is logged, and the table URI is returned without an
			// id.
			case ALIASES_VAL:
				LogUtil.logWarning(getClass(), "Aliases table can't be updated in runtime");
				uriRet = Aliases.CONTENT_URI;
				break;
            case DRAFT_POSTS_VAL:
				insertResult = mDb.insert(DRAFT_POSTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(DraftPosts.CONTENT_URI, insertResult);
				if (insertResult != INSERT_FAILED) {
					getContext().getContentResolver().notifyChange(uriRet, null);
				}
                break;
            case DRAFT_POSTS_RECIPIENTS_VAL:
				insertResult = mDb.insert(DRAFT_POSTS_RECIPIENTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(DraftPostsRecipients.CONTENT_URI, insertResult);
                break;
            case DRAFT_COMMENTS_VAL:
				insertResult = mDb.insert(DRAFT_COMMENTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(DraftComments.CONTENT_URI, insertResult);
				if (insertResult != INSERT_FAILED) {
					getContext().getContentResolver().notifyChange(uriRet, null);
                }
                break;
			// On success this notifies the table URI, not the row URI. SPOTLIGHTS_NO_UPDATE_VAL
			// below performs the same insert with no notification.
			case SPOTLIGHTS_VAL:
				insertResult = mDb.insert(SPOTLIGHTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Spotlights.CONTENT_URI, insertResult);
				if (insertResult != INSERT_FAILED) {
					getContext().getContentResolver().notifyChange(Spotlights.CONTENT_URI, null);
				}
				break;

			case EVENTS_VAL:
				insertResult = mDb.insert(EVENTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(SpotlightEvents.CONTENT_URI, insertResult);

				break;

			case EVENT_RECIPIENTS_VAL:
				insertResult = mDb.insert(EVENT_RECIPIENTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(EventRecipients.CONTENT_URI, insertResult);
				break;
			case TURNED_IN_ASSIGNMENTS_VAL:
				insertResult = mDb.insert(TURNED_IN_ASSIGNMENTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(TurnedInAssignments.CONTENT_URI, insertResult);
				break;
			// Writes nothing and ignores values; it only notifies posts observers and returns the
			// posts URI. A caller can send this once after a series of inserts through the
			// post_no_update route.
			case POST_UPDATE_VAL:
				uriRet = Posts.CONTENT_URI;
				getContext().getContentResolver().notifyChange(Posts.CONTENT_URI, null);
				break;
			// The same insert as POSTS_VAL, without the notification.
			case POSTS_NO_UPDATE_VAL:
				insertResult = mDb.insert(POSTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Posts.CONTENT_URI, insertResult);
				break;
			// Notifies the new row's URI, and only when the insert succeeded.
			case GRADES_VAL:
				insertResult = mDb.insert(GRADES_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Grades.CONTENT_URI, insertResult);
				if (insertResult != INSERT_FAILED) {
					getContext().getContentResolver().notifyChange(uriRet, null);
				}
				break;
			case POST_BEGIN_TRANSACTION_VAL:
				mDb.beginTransaction();
				LogUtil.logDebug(getClass(), "Post starting transaction");
				uriRet = Posts.CONTENT_URI;
				break;
			case POST_END_TRANSACTION_VAL:
				LogUtil.logDebug(getClass(), "Post end transaction");
				mDb.setTransactionSuccessful();
                mDb.endTransaction();
				uriRet = Posts.CONTENT_URI;
				break;
			case SPOTLIGHTS_BEGIN_TRANSACTION_VAL:
				mDb.beginTransaction();
				LogUtil.logDebug(getClass(), "Spotlights starting transaction");
				uriRet = Spotlights.CONTENT_URI;
				break;
			case SPOTLIGHTS_END_TRANSACTION_VAL:
				LogUtil.logDebug(getClass(), "Spotlights end transaction");
				mDb.setTransactionSuccessful();
				mDb.endTransaction();
				uriRet = Posts.CONTENT_URI;
				break;
			case SPOTLIGHTS_NO_UPDATE_VAL:
				insertResult = mDb.insert(SPOTLIGHTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Spotlights.CONTENT_URI, insertResult);
				break;
			// Through insert this route notifies only users observers; through update it also
			// notifies posts, comments and turned-in assignments.
			case USERS_UPDATE_VAL:
				uriRet = Users.CONTENT_URI;
				getContext().getContentResolver().notifyChange(Users.CONTENT_URI, null);
				break;
			// Writes nothing. It pairs with SPOTLIGHTS_NO_UPDATE_VAL to send one spotlights
			// notification after silent inserts.
			case SPOTLIGHTS_UPDATE_VAL:
				uriRet = Spotlights.CONTENT_URI;
				getContext().getContentResolver().notifyChange(Spotlights.CONTENT_URI, null);
				break;
			case BEGIN_TRANSACTION_VAL:
				LogUtil.logDebug(getClass(), "Begin transaction");
				uriRet = uri;
				mDb.beginTransaction();
				break;
			case END_TRANSACTION_VAL:
				LogUtil.logDebug(getClass(), "End transaction");
				uriRet = uri;
				mDb.setTransactionSuccessful();
                mDb.endTransaction();
				break;
			case GRADES_NO_UPDATE_VAL:
				insertResult = mDb.insert(GRADES_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Grades.CONTENT_URI, insertResult);
				break;
			// Writes nothing. It notifies grades observers after inserts made through the grades
			// no_update route.
			case GRADES_UPDATE_VAL:
				uriRet = Grades.CONTENT_URI;
				getContext().getContentResolver().notifyChange(uriRet, null);
				break;
			case POSTS_VIEW_VAL:
				insertResult = mDb.insert(POSTS_VIEW_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(PostsView.CONTENT_URI, insertResult);
				break;
			// Sends the same notification as deleting through this route, and returns the view URI
			// without an id.
			case POSTS_VIEW_UPDATE_VAL:
				uriRet = PostsView.CONTENT_URI;
				getContext().getContentResolver().notifyChange(PostsView.CONTENT_URI, null);
				break;
			case CONNECTION_REQUESTS_VAL:
				insertResult = mDb.insert(CONNECTION_REQUESTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(ConnectionRequests.CONTENT_URI, insertResult);
				break;
			case NEW_CONNECTIONS_VAL:
				insertResult = mDb.insert(NEW_CONNECTIONS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(NewConnections.CONTENT_URI, insertResult);
				break;
			case TEMP_POSTS_VAL:
				insertResult = mDb.insert(TEMP_POSTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(TempPosts.CONTENT_URI, insertResult);
				break;
			case TEMP_POSTS_SPOTLIGHTS_VAL:
				insertResult = mDb.insert(TEMP_POSTS_SPOTLIGHTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(TempPosts.CONTENT_URI, insertResult);
				break;
			case DOWNLOAD_FILES_VAL:
				insertResult = mDb.insert(DOWNLOAD_FILES_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(DownloadFiles.CONTENT_URI, insertResult);
				break;
			// Both assignment routes insert into the same table, and neither one notifies; update
			// through the plain route is the one assignments write that notifies.
			case ASSIGNMENTS_VAL:
			case ASSIGNMENTS_NO_UPDATE_VAL:
				insertResult = mDb.insert(ASSIGNMENTS_TABLE, "", values);
				uriRet = ContentUris.withAppendedId(Assignments.CONTENT_URI, insertResult);
				break;
			default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return uriRet;
    }

	/**
	 * Inserts a user with the default image state.
	 *
	 * @param values  data to insert
	 */
	protected long insertUser(final SQLiteDatabase mDb, final ContentValues values) {
		// The put replaces any IMAGE_STATE the caller supplied, so every new user starts at
		// IMAGE_STATE_DEFAULT (0). The database parameter shadows the field of the same name, and
		// insert passes that field in.
		values.put(Users.IMAGE_STATE, IMAGE_STATE_DEFAULT);
		return mDb.insert(USERS_TABLE, "", values);
	}

	/**
	 * Inserts a comment only if no row with the same _ID is stored yet, and returns the new row id
	 * or INSERT_FAILED. Example: values with _ID 12 while row 12 exists give a count of 1, so ret
	 * stays -1 and nothing is written. The cursor is closed in finally, even when the query or the
	 * insert throws.
	 */
	protected long insertComment(final SQLiteDatabase mDb, final ContentValues values) {
		Cursor cursor = null;
		long ret = INSERT_FAILED;

		try {
			// getAsInteger yields an Integer that is unboxed here, so the values must carry _ID as
			// a number or a numeric string.
			int id = values.getAsInteger(Comments._ID);
			// The WHERE clause is built by concatenation, _id=<id>. Because id is an int, the
			// clause holds only digits and an optional minus sign.
			cursor = mDb.query(
					COMMENTS_TABLE,
					new String[]{Comments._ID},
					Comments._ID + "=" + id,
					null,
					null,
					null,
					null
			);
			// skip comments that are already stored
			if (cursor.getCount() <= 0) {
				// Returns the new row id, or -1 on failure, which is the same value as
				// INSERT_FAILED.
				ret = mDb.insert(COMMENTS_TABLE, "", values);
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Picks the table and projection map for the match code and runs the query through
	 * SQLiteQueryBuilder. The caller's URI is registered as the cursor's notification URI, so the
	 * cursor learns of later notifyChange calls for that URI. Selection, arguments and sort order
	 * pass through unchanged, and group-by and having are always null.
	 */
	@Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (getUriVal(uri)){
            case POSTS_VAL:
				qb.setTables(POSTS_TABLE);
				qb.setProjectionMap(msPostsMap);
                break;
            case USERS_VAL:
				qb.setTables(USERS_TABLE);
				qb.setProjectionMap(msUsersMap);
                break;
			case RECIPIENTS_VAL:
				qb.setTables(RECIPIENTS_TABLE);
				qb.setProjectionMap(msRecipientsMap);
				break;
			case POSTS_FILES_VAL:
				qb.setTables(POSTS_FILES_TABLE);
				qb.setProjectionMap(msPostsFilesMap);
				break;
			case POSTS_LINKS_VAL:
				qb.setTables(POSTS_LINKS_TABLE);
				qb.setProjectionMap(msPostsLinksMap);
				break;
			case POSTS_EMBEDS_VAL:
				qb.setTables(POSTS_EMBEDS_TABLE);
				qb.setProjectionMap(msPostsEmbedMap);
				break;
			case POLL_ANSWERS_VAL:
				qb.setTables(POLL_ANSWERS_TABLE);
				qb.setProjectionMap(msPollAnswersMap);
				break;
            case COMMENTS_VAL:
				qb.setTables(COMMENTS_TABLE);
				qb.setProjectionMap(msCommentsMap);
				break;
            case GROUPS_VAL:
				qb.setTables(GROUPS_TABLE);
				qb.setProjectionMap(msGroupsMap);
                break;
			case ALIASES_VAL:
				qb.setTables(ALIASES_TABLE);
				qb.setProjectionMap(msAliasesMap);
				break;
            case DRAFT_POSTS_VAL:
				qb.setTables(DRAFT_POSTS_TABLE);
				qb.setProjectionMap(msDraftPostsMap);

				break;
            case DRAFT_POSTS_RECIPIENTS_VAL:
				qb.setTables(DRAFT_POSTS_RECIPIENTS_TABLE);
				qb.setProjectionMap(msDraftPostsRecipientsMap);

				break;
            case DRAFT_COMMENTS_VAL:
				qb.setTables(DRAFT_COMMENTS_TABLE);
				qb.setProjectionMap(msDraftCommentsMap);

				break;
			// DISTINCT drops duplicate result rows, which is why setRepliesTable copies each post
			// id only once.
			case SPOTLIGHTS_VAL:
				qb.setTables(SPOTLIGHTS_TABLE);
				qb.setDistinct(true);
				qb.setProjectionMap(msSpotlightsMap);

				break;

			case EVENTS_VAL:
				qb.setTables(EVENTS_TABLE);
				qb.setProjectionMap(msEventsMap);
				break;

			case EVENT_RECIPIENTS_VAL:
				qb.setTables(EVENT_RECIPIENTS_TABLE);
				qb.setProjectionMap(msEventRecipientsMap);

				break;
			case TURNED_IN_ASSIGNMENTS_VAL:
				qb.setTables(TURNED_IN_ASSIGNMENTS_TABLE);
				qb.setProjectionMap(msTrunedInAssignmentsMap);

				break;
			case GRADES_VAL:
				qb.setTables(GRADES_TABLE);
				qb.setProjectionMap(msGradesMap);

				break;
			// The replies table is rebuilt from spotlights before every query of this route. Reads
			// therefore follow the current spotlights rows, at the cost of a delete and a reinsert
			// each time.
			case SPOTLIGHT_REPLIES_VIEW_VAL:
				setRepliesTable();
				qb.setTables(SPOTLIGHT_REPLIES_VIEW);
				qb.setProjectionMap(msSpotlightReplies);

				break;
			// Reads the posts view through the posts projection map, so only the posts column
			// names are mapped for it.
			case POSTS_VIEW_VAL:
				qb.setTables(POSTS_VIEW_TABLE);
				qb.setProjectionMap(msPostsMap);
				break;
			case CONNECTION_REQUESTS_VAL:
				qb.setTables(CONNECTION_REQUESTS_TABLE);
				qb.setProjectionMap(msConnectionRequestsMap);

				break;
			case NEW_CONNECTIONS_VAL:
				qb.setTables(NEW_CONNECTIONS_TABLE);
				qb.setProjectionMap(msNewConnectionsMap);

				break;
			case TEMP_POSTS_VAL:
				qb.setTables(TEMP_POSTS_TABLE);
				qb.setProjectionMap(msTempPostsMap);

				break;
			case TEMP_POSTS_SPOTLIGHTS_VAL:
				qb.setTables(TEMP_POSTS_SPOTLIGHTS_TABLE);
				qb.setProjectionMap(msTempPostsSpotlightsMap);

				break;
			case DOWNLOAD_FILES_VAL:
				qb.setTables(DOWNLOAD_FILES_TABLE);
				qb.setProjectionMap(msDownloadFilesMap);

				break;
			// Returns early with a LIMIT of 20 rows. SQL applies the limit after the caller's sort
			// order, so a sortOrder of date DESC yields the twenty latest rows by date. The shared
			// query call below is not reached.
			case POSTS_FIRST_TWENTY_VAL:
				qb.setTables(POSTS_TABLE);
				qb.setProjectionMap(msPostsMap);

				Cursor postsCursor = qb.query(mDb, projection, selection, selectionArgs, null, null, sortOrder,
						String.valueOf(20));
				// Registers the first-twenty URI itself, not Posts.CONTENT_URI, as the
				// notification URI.
				postsCursor.setNotificationUri(getContext().getContentResolver(), uri);
 				return postsCursor;
			case ASSIGNMENTS_VAL:
			case ASSIGNMENTS_NO_UPDATE_VAL:
				qb.setTables(ASSIGNMENTS_TABLE);
				qb.setProjectionMap(msAssignmentsMap);
				break;
			default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Every other case runs here without a limit.
        Cursor c = qb.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;

    }

	/**
	 * Fills the replies table with the non-deleted comment spotlights
	 */
	private void setRepliesTable() {
		// Clears every row first, so after each rebuild the table holds only the current spotlight
		// replies.
		mDb.delete(SPOTLIGHT_REPLIES_VIEW, null, null);
		// Goes through this provider's own query, so the DISTINCT spotlights route applies. With
		// rows (post 5, type 0) twice and (post 9, type 0) once, the cursor yields posts 5 and 9,
		// and two rows are inserted. Rows of any other type, and rows whose _LAST_ACTION is
		// ACTION_DELETE, are excluded.
		Cursor c = query(Spotlights.CONTENT_URI, REPLIES_INSERT_PROJECTION,
				Spotlights.TYPE + "=0 AND " +  RestBaseColumns._LAST_ACTION + "<>" + ACTION_DELETE, null, null);
		// moveToFirst returns false on an empty cursor; the count check then skips the loop, so
		// nothing is inserted and the table stays empty.
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				ContentValues values = new ContentValues();
				// Reads post_id by name; SpotlightRepliesView.POST_ID and Spotlights.POST_ID are
				// the same string, so the lookup finds the projected column.
				values.put(SpotlightRepliesView.POST_ID, c.getInt(c.getColumnIndex(SpotlightRepliesView.POST_ID)));
				// Marks each copied row as an insert in _LAST_ACTION; no _ACTION_STATE is set on
				// these rows.
				values.put(RestBaseColumns._LAST_ACTION, ACTION_INSERT);
				mDb.insert(SPOTLIGHT_REPLIES_VIEW, "", values);
				} while (c.moveToNext());
		}
		// Closes the internal cursor, which query had registered for spotlights notifications.
		c.close();
	}

	/**
	 * Writes the values to the matched table with the caller's selection and returns the row count
	 * from SQLiteDatabase.update. Before dispatching, it logs values that lack _LAST_ACTION or
	 * _ACTION_STATE but does not reject them. Unlike insert it never stamps those columns, so they
	 * keep whatever the caller sends. Like delete, it matches through sUriMatcher directly.
	 */
	@Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
		int val = sUriMatcher.match(uri);
		// The users_update route, which writes nothing, and the posts view route are exempt from
		// the logging check; null values skip it as well.
		if (val != USERS_UPDATE_VAL && val != POSTS_VIEW_VAL) {
			if (values != null && values.get(RestBaseColumns._LAST_ACTION) == null) {
				LogUtil.logDebug(getClass(), "Update operarion didn't contain action" + uri);
			}
			if (values != null && values.get(RestBaseColumns._ACTION_STATE) == null) {
				LogUtil.logDebug(getClass(), "Update operation didn't contain rest state" + uri);
			}
		}
        // Matches a second time instead of reusing val; both calls return the same code.
        switch (sUriMatcher.match(uri)){
            case POSTS_VAL:
				count = mDb.update(POSTS_TABLE, values, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(Posts.CONTENT_URI, null);
				break;
            case USERS_VAL:
				count = mDb.update(USERS_TABLE, values, selection, selectionArgs);
				// When selectionArgs is present, its first element is parsed as an int user id,
				// and posts and comments observers are notified instead of users observers.
				// Without arguments, only users observers are notified. Example: selection _id=?
				// with args {"15"} notifies posts and comments. A non-numeric first argument
				// throws NumberFormatException after the update has already been written.
				if (selectionArgs != null) {
					notifyPostUserUpdate(Integer.parseInt(selectionArgs[0]));
				}
				else {
					getContext().getContentResolver().notifyChange(Users.CONTENT_URI, null);
				}
                break;
			case RECIPIENTS_VAL:
				count = mDb.update(RECIPIENTS_TABLE, values, selection, selectionArgs);
				break;
			case POSTS_FILES_VAL:
				count = mDb.update(POSTS_FILES_TABLE, values, selection, selectionArgs);
				break;
			case POSTS_LINKS_VAL:
				count = mDb.update(POSTS_LINKS_TABLE, values, selection, selectionArgs);
				break;
			case POSTS_EMBEDS_VAL:
				count = mDb.update(POSTS_EMBEDS_TABLE, values, selection, selectionArgs);

				break;
			case POLL_ANSWERS_VAL:
				count = mDb.update(POLL_ANSWERS_TABLE, values, selection, selectionArgs);

				break;
            case COMMENTS_VAL:
				count = mDb.update(COMMENTS_TABLE, values, selection, selectionArgs);

				getContext().getContentResolver().notifyChange(Comments.CONTENT_URI, null);
				break;
            case GROUPS_VAL:
				count = mDb.update(GROUPS_TABLE, values, selection, selectionArgs);

                break;
            case DRAFT_POSTS_VAL:
				count = mDb.update(DRAFT_POSTS_TABLE, values, selection, selectionArgs);
				break;
            case DRAFT_POSTS_RECIPIENTS_VAL:
				count = mDb.update(DRAFT_POSTS_RECIPIENTS_TABLE, values, selection, selectionArgs);
                break;
            case DRAFT_COMMENTS_VAL:
				count = mDb.update(DRAFT_COMMENTS_TABLE, values, selection, selectionArgs);

				break;
			case SPOTLIGHTS_VAL:
				count = mDb.update(SPOTLIGHTS_TABLE, values, selection, selectionArgs);

				break;

			case EVENTS_VAL:
				count = mDb.update(EVENTS_TABLE, values, selection, selectionArgs);

				break;

			case EVENT_RECIPIENTS_VAL:
				count = mDb.update(EVENT_RECIPIENTS_TABLE, values, selection, selectionArgs);
				break;
			case TURNED_IN_ASSIGNMENTS_VAL:
				count = mDb.update(TURNED_IN_ASSIGNMENTS_TABLE, values, selection, selectionArgs);

				break;
			// Writes nothing and returns 0; it only notifies posts observers.
			case POST_UPDATE_VAL:
				getContext().getContentResolver().notifyChange(Posts.CONTENT_URI, null);
				break;
			// The same update as POSTS_VAL, without the notification.
			case POSTS_NO_UPDATE_VAL:
				count = mDb.update(POSTS_TABLE, values, selection, selectionArgs);
				break;
			case GRADES_VAL:
				count = mDb.update(GRADES_TABLE, values, selection, selectionArgs);
				break;
			case USERS_NO_UPDATE_VAL:
				count = mDb.update(USERS_TABLE, values, selection, selectionArgs);
				break;
			// Writes nothing and returns 0. It notifies posts, comments, users and turned-in
			// assignments observers in one call, pairing with writes made through users_no_update,
			// which notify nobody.
			case USERS_UPDATE_VAL:
				getContext().getContentResolver().notifyChange(Posts.CONTENT_URI, null);
				getContext().getContentResolver().notifyChange(Comments.CONTENT_URI, null);
				getContext().getContentResolver().notifyChange(Users.CONTENT_URI, null);
				getContext().getContentResolver().notifyChange(TurnedInAssignments.CONTENT_URI, null);
				break;
			// Updates the view table and notifies its observers in the same case.
			case POSTS_VIEW_VAL:
				count = mDb.update(POSTS_VIEW_TABLE, values, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(PostsView.CONTENT_URI, null);
				break;
			case CONNECTION_REQUESTS_VAL:
				count = mDb.update(CONNECTION_REQUESTS_TABLE, values, selection, selectionArgs);
			break;
			case NEW_CONNECTIONS_VAL:
				count = mDb.update(NEW_CONNECTIONS_TABLE, values, selection, selectionArgs);
				break;
			case TEMP_POSTS_VAL:
				break;
			case TEMP_POSTS_SPOTLIGHTS_VAL:
				count = mDb.update(TEMP_POSTS_SPOTLIGHTS_TABLE, values, selection, selectionArgs);
				break;
			// The plain assignments route notifies after updating. ASSIGNMENTS_NO_UPDATE_VAL below
			// performs the same update silently.
			case ASSIGNMENTS_VAL:
				count = mDb.update(ASSIGNMENTS_TABLE, values, selection, selectionArgs);
				getContext().getContentResolver().notifyChange(Assignments.CONTENT_URI, null);
				break;
			case ASSIGNMENTS_NO_UPDATE_VAL:
				count = mDb.update(ASSIGNMENTS_TABLE, values, selection, selectionArgs);
				break;
			default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return count;
    }

	/**
	 * Notify changes to post table and comments table
	 */
	private void notifyPostUserUpdate(int userId) {
		// Both notifications use the table URIs, so every cursor registered on posts or comments
		// is told to requery.
		getContext().getContentResolver().notifyChange(Posts.CONTENT_URI, null);
		getContext().getContentResolver().notifyChange(Comments.CONTENT_URI, null);

	}

	public static Uri getContentUri(String resourceName) {
		return Uri.parse(CONTENT_AUTHORITY_SLASH + resourceName);
	}

	/**
	 * Returns the match code, or UriMatcher.NO_MATCH (-1) for an unregistered URI. It is protected
	 * and used by getType, insert and query, so a subclass can reroute those three operations.
	 */
	protected int getUriVal (Uri uri) {
		return sUriMatcher.match(uri);
	}

	/**
	 * Holds the URI, MIME type and column names for the files attached to a post. Like every
	 * nested column class here, it gets shared columns such as _ID, _LAST_ACTION and _ACTION_STATE
	 * through RestBaseColumns.
	 */
	public static class PostsFiles implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(POSTS_FILES_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.posts.files";

		public static final String POST_ID = "post_id";
		public static final String FILE_ID = "file_id";
		public static final String FILE_URL = "file_url";
		public static final String FILE_NAME = "file_name";
		public static final String PREVIEW_URL = "preview_url";

	}

	public static class PostsLinks implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(POSTS_LINKS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.posts.urls";

		public static final String POST_ID = "post_id";
		public static final String URL = "url";
		public static final String TITLE = "title";

	}

	public static class PostsEmbeds implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(POSTS_EMBEDS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.posts.embeds";

		public static final String POST_ID = "post_id";
		public static final String TITLE = "title";
		public static final String CODE = "code";

	}

	/**
	 * The column strings a caller uses with the users URIs. PROFILE_IMAGE_URL is the column
	 * image_url, and IMAGE_STATE holds one of the IMAGE_STATE_ constants.
	 */
	public static class Users implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(USERS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.users";

		public static final String FORMAL_NAME = "formal_name";
		public static final String SCREEN_NAME = "screen_name";
		public static final String GIVEN_NAME = "given_name";
		public static final String SURNAME = "surname";
		public static final String TITLE = "title";
		public static final String EMAIL = "email";
		public static final String CONTEXT = "context";
		public static final String PROFILE_IMAGE_URL = "image_url";
		public static final String IMAGE_STATE = "image_state";
		public static final String IS_RECIPIENT = "is_recipient";
		public static final String IS_CONNECTION = "is_connection";
		public static final String COUNTER = "counter";
		public static final String TIME_STAMP = "time_stamp";
	}

	public static class Recipients implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(RECIPIENTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.recipients";

		public static final String NAME = "name";
		public static final String TYPE = "type";
		public static final String ALTERNATIVE_NAME = "alternative_name";
		public static final String COLOR = "color";
		public static final String POST_ID = "post_id";
		public static final String USER_ID = "user_id";

	}

	/**
	 * CONTENT_URI is the target of most posts notifications. CONTENT_FIRST_TWENTY_URI reads the
	 * same table with a 20-row limit and supports query only.
	 */
	public static class Posts implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(POSTS_TABLE);
		public static final Uri CONTENT_FIRST_TWENTY_URI = getContentUri(POST_TABLE_FIRST_TWENTY);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.posts";

		public static final String TYPE = "type";
		public static final String TEXT = "text";
		public static final String DATE = "date";
		public static final String USER_ID = "user_id";
		public static final String DELETABLE = "deletable";
		public static final String DESCRIPTION = "description";
		public static final String DUE_DATE = "due_date";
		public static final String REPLY_COUNT = "reply_count";
		public static final String IN_REPLY_TO = "in_reply_to";
		public static final String IS_READ_ONLY = "read_only";
		public static final String POST_TS = "post_ts";
		public static final String COMMENTS_TS = "comments_ts";
		public static final String REPLY_RIGHTS = "reply_rights";
	}

	/**
	 * The same column names as Posts, plus IS_STREAM. Its URI supports query, insert, update and
	 * delete, and the posts_view_update route sends notifications for it.
	 */
	public static class PostsView implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(POSTS_VIEW_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.posts_view";

		public static final String TYPE = "type";
		public static final String TEXT = "text";
		public static final String DATE = "date";
		public static final String USER_ID = "user_id";
		public static final String DELETABLE = "deletable";
		public static final String DESCRIPTION = "description";
		public static final String DUE_DATE = "due_date";
		public static final String REPLY_COUNT = "reply_count";
		public static final String IN_REPLY_TO = "in_reply_to";
		public static final String IS_READ_ONLY = "read_only";
		public static final String POST_TS = "post_ts";
		public static final String COMMENTS_TS = "comments_ts";
		public static final String REPLY_RIGHTS = "reply_rights";
		public static final String IS_STREAM = "is_stream";
	}

	/**
	 * Exposes the no_update route directly. CONTENT_URI_NO_UPDATE reaches the same table as
	 * CONTENT_URI, but an update through CONTENT_URI is the only assignments write that notifies.
	 */
	public static class Assignments implements RestBaseColumns {
		public static final Uri CONTENT_URI_NO_UPDATE = getContentUri(ASSIGNMENTS_NO_UPDATE);
		public static final Uri CONTENT_URI = getContentUri(ASSIGNMENTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.assignments";

		public static final String POST_ID = "post_id";
		public static final String DUE_DATE = "due_date";
		public static final String DUE_DATE_TS = "due_date_ts";
		public static final String DESCRIPTION = "description";
		public static final String TURNED_IN = "turned_in";
		public static final String IS_TEACHER = "is_teacher";
		public static final String TURNED_IN_COUNT = "turned_in_count";
		public static final String SCORE = "score";
		public static final String TOTAL = "total";
		public static final String GRADED_DATE = "graded_date";
		public static final String TIME_STAMP = "time_stamp";
	}

	public static class DownloadFiles implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(DOWNLOAD_FILES_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.download";

		public static final String FILE_PATH = "file_path";
	}

	public static class PollsAnswers implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(POLL_ANSWERS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.poll";

		public static final String POST_ID = "post_id";
		public static final String TEXT = "text";
		public static final String COUNT = "count";
		public static final String SELECTED = "selected";
	}

	public static class Groups implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(GROUPS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.groups";

		public static final String ARCHIVED = "archived";
		public static final String CODE = "code";
		public static final String COLOR = "color";
		public static final String TITLE = "title";
		public static final String READ_ONLY = "read_only";
		public static final String LAST_MEMBERSHIP_UPDATE = "last_membership_update";
	}

	/**
	 * The URI supports query; insert only logs a warning, and the other operations have no aliases
	 * case and throw.
	 */
	public static class Aliases implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(ALIASES_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.aliases";

		public static final String TITLE = "title";
		public static final String TYPE = "type";
	}

	/**
	 * Comments inserted through CONTENT_URI are checked for an existing _ID before they are
	 * written.
	 */
	public static class Comments implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(COMMENTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.comments";

		public static final String COMMENT_TO = "comment_to";
		public static final String CONTENT = "content";
		public static final String CREATION_DATE = "creation_date";
		public static final String CREATOR_ID = "creator_id";
		public static final String DELETABLE = "deletable";
	}

	/**
	 * Inserting a draft post notifies the new row's URI when the insert succeeds.
	 */
	public static class DraftPosts implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(DRAFT_POSTS_TABLE);
		public static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.draftposts";

		public static final String IS_READY_TO_SEND = "is_ready_to_send";

		public static String TYPE = "type";
		public static String TEXT = "text";
	}

	public static class DraftPostsRecipients implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(DRAFT_POSTS_RECIPIENTS_TABLE);
		public static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.draftpostsrecipients";

		public static String REST_TYPE = "rest_type";
		public static String ID = "id";
		public static String DRAFT_ID = "draft_id";
	}

	/**
	 * Inserts and deletes through this URI notify observers; updates do not.
	 */
	public static class DraftComments implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(DRAFT_COMMENTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.comments.draft";

		public static final String TEXT = "text";
		public static final String COMMENT_ID = "comment_id";
		public static final String IS_READY_TO_SEND = "is_ready_to_send";
	}

	public static class Spotlights implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(SPOTLIGHTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.comments.spotlights";

		public static final String TYPE = "type";
		public static final String POST_ID = "post_id";
		public static final String EVENT_ID = "event_id";
		public static final String ASSIGNMENT_ID = "assignment_id";
	}

	/**
	 * USER_ID is the column user, not user_id as in the other classes.
	 */
	public static class SpotlightEvents implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(EVENTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.events";

        public static final String DESCRIPTION = "description";
		public static final String END_DATE_TS = "end_date_ts";
		public static final String END_DATE = "end_date";
		public static final String START_DATE_TS = "start_date_ts";
		public static final String START_DATE = "start_date";
        public static final String USER_ID = "user";
	}

	public static class EventRecipients implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(EVENT_RECIPIENTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.recipients";

		public static final String NAME = "name";
		public static final String TYPE = "type";
		public static final String ALTERNATIVE_NAME = "alternative_name";
		public static final String COLOR = "color";
		public static final String POST_ID = "post_id";
		public static final String USER_ID = "user_id";
	}

	public static class TurnedInAssignments implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(TURNED_IN_ASSIGNMENTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.turnedin";

		public static final String POST_ID = "post_id";
		public static final String USER_ID = "user_id";
	}

	/**
	 * These names are the keys of msGradesMap and the columns written through the grades routes;
	 * use the constants, because several differ from their field names.
	 */
	public static class Grades implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(GRADES_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.spotlights.grades";

		public static final String ASSIGNMENT_ID = "user_assignment_id";
		public static final String POST_ID = "original_post";
		public static final String SCORE = "score";
		public static final String TOTAL = "total";
		public static final String TITLE = "title";
		public static final String STANDALONE_GRADE_ID = "standalone_grade_id";
		public static final String QUIZ_ID = "quiz_id";
		public static final String GROUP_ID = "grade_id";
	}

	/**
	 * The rows behind this URI are rebuilt from spotlights of type 0 on every query, so direct
	 * writes to it do not survive the next read.
	 */
	public static class SpotlightRepliesView implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(SPOTLIGHT_REPLIES_VIEW);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.comments.spotlights";

		public static final String POST_ID = "post_id";
	}

	public static class ConnectionRequests implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(CONNECTION_REQUESTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.spotlights.connection";

		public static final String FULL_NAME = "user_name";
		public static final String TITLE = "title";
		public static final String SCHOOL = "school";
		public static final String IMAGE_URL = "image_url";

		public static final String FORMAL_NAME = "formal_name";
		public static final String SCREEN_NAME = "screen_name";
		public static final String GIVEN_NAME = "given_name";
		public static final String SURNAME = "surname";

		public static final String EMAIL = "email";
		public static final String CONTEXT = "context";
	}

	/**
	 * SCHOOL is the column school_name here, while ConnectionRequests uses school.
	 */
	public static class NewConnections implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(NEW_CONNECTIONS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.spotlights.new.connection";

		public static final String FORMAL_NAME = "formal_name";
		public static final String SCREEN_NAME = "screen_name";
		public static final String GIVEN_NAME = "given_name";
		public static final String SURNAME = "surname";

		public static final String TITLE = "title";
		public static final String EMAIL = "email";
		public static final String CONTEXT = "context";
		public static final String PROFILE_IMAGE_URL = "image_url";
		public static final String SCHOOL = "school_name";
	}

	public static class TempPosts implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(TEMP_POSTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.posts.temp";

		public static final String TYPE = "type";
		public static final String TEXT = "text";
		public static final String DATE = "date";
		public static final String USER_ID = "user_id";
		public static final String DELETABLE = "deletable";
		public static final String DESCRIPTION = "description";
		public static final String DUE_DATE = "due_date";
		public static final String REPLY_COUNT = "reply_count";
		public static final String IN_REPLY_TO = "in_reply_to";
		public static final String IS_READ_ONLY = "read_only";
		public static final String POST_TS = "post_ts";
		public static final String COMMENTS_TS = "comments_ts";
		public static final String REPLY_RIGHTS = "reply_rights";

	}

	/**
	 * The same column names as TempPosts, for a separate temporary table with its own URI and MIME
	 * type.
	 */
	public static class TempPostsSpotlights implements RestBaseColumns {
		public static final Uri CONTENT_URI = getContentUri(TEMP_POSTS_SPOTLIGHTS_TABLE);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.edmodo.posts.spotlights.temp";

		public static final String TYPE = "type";
		public static final String TEXT = "text";
		public static final String DATE = "date";
		public static final String USER_ID = "user_id";
		public static final String DELETABLE = "deletable";
		public static final String DESCRIPTION = "description";
		public static final String DUE_DATE = "due_date";
		public static final String REPLY_COUNT = "reply_count";
		public static final String IN_REPLY_TO = "in_reply_to";
		public static final String IS_READ_ONLY = "read_only";
		public static final String POST_TS = "post_ts";
		public static final String COMMENTS_TS = "comments_ts";
		public static final String REPLY_RIGHTS = "reply_rights";

	}

}
