/*
 * Keeps the app's local content-provider data for posts and users in check. It trims the posts
 * table to a cap by deleting the oldest posts and the rows that hang off them, wipes temporary
 * post sets or the whole store, and runs small lookups and counter updates. Instance methods work
 * through the Context given at construction, while the static helpers take a Context on each call.
 * Trimming starts in scaleDatabase, which reads posts newest first and hands that cursor to
 * cleanFromLocation for one pass per dependent table. Lookups by id build their selection by
 * concatenating the int id, and Projections holds the column lists those queries request.
 */
package com.seltadex.edmodo.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.datastructures.post.PostFactory;

public class DatabaseUtil {
    /**
     * Default number of newest posts kept by scaleDatabase(). cleanUsers also uses it as its start
     * row, whatever cap scaleDatabase was given.
     */
    private static final int MAX_POSTS = 200;

    /**
     * Context whose ContentResolver every instance method uses. The static helpers ignore it and
     * take their own Context.
     */
    protected final Context mContext;

    public DatabaseUtil(final Context context) {
        mContext = context;
    }

    /**
     * Only the columns the trimming code reads are fetched. The date DESC order is what lets a
     * cursor position act as a cut-off: rows from index n onward are the oldest posts.
     */
    protected Cursor getPosts() {
        return mContext.getContentResolver().query(DataProvider.Posts.CONTENT_URI,
                new String[]{"_id", "date", "user_id"}, null, null,
                "date DESC");
    }

    /**
     * clears all posts that were used for temporary purpose
     */
    public static void clearTempPosts(final Context context, final Uri uri) {
        Cursor tempCursor = null;
        try {
            // Only _id is needed, because each temporary post is identified by its id alone to
            // clear its dependent rows.
            tempCursor = context.getContentResolver().query(
                    uri, Projections.ID_PROJECTION, null, null, null);
            // The cursor is moved before the count is checked, but it is read only when the count
            // is positive. A result with no rows skips straight to the final delete.
            tempCursor.moveToFirst();
            if (tempCursor.getCount() > 0) {
                do {
                    final int postId = tempCursor.getInt(tempCursor
                            .getColumnIndex("_id"));
                    // Links, embeds, files, poll answers and recipients are removed per post id
                    // before the temporary rows themselves, so none of them is left keyed to a
                    // post that no longer exists at uri.
                    context.getContentResolver().delete(
                            DataProvider.PostsLinks.CONTENT_URI,
                            "post_id = " + postId,
                            null);
                    context.getContentResolver().delete(
                            DataProvider.PostsEmbeds.CONTENT_URI,
                            "post_id= " + postId,
                            null);
                    context.getContentResolver().delete(
                            DataProvider.PostsFiles.CONTENT_URI,
                            "post_id = " + postId,
                            null);
                    context.getContentResolver().delete(
                            DataProvider.PollsAnswers.CONTENT_URI,
                            "post_id = " + postId,
                            null);
                    context.getContentResolver().delete(
                            DataProvider.Recipients.CONTENT_URI,
                            "post_id = " + postId,
                            null);
                } while (tempCursor.moveToNext());
            }
        } finally {
            // The cursor is closed even if a delete throws, and it is closed before the bulk
            // delete below runs.
            if (tempCursor != null) {
                tempCursor.close();
            }
        }

        // A null selection deletes every row at uri. For example, a uri holding posts 5 and 9
        // loses both rows after their links, embeds and other dependent rows were cleared in the
        // loop above.
        context.getContentResolver().delete(
                uri, null, null);
    }

    /**
     * Returns an open cursor, newest first, with the full post columns. The caller owns it and
     * must close it.
     */
    public static Cursor getAllPosts(final Context context) {
        return context.getContentResolver().query(
                DataProvider.Posts.CONTENT_URI, Projections.POSTS_PROJECTION,
                null, null, "date DESC");
    }

    /**
     * With 230 posts this gives 30. With 150 posts it gives -50, which makes the loop in
     * cleanUsers run zero times.
     */
    protected int numOfPostsToDelete(final Cursor posts) {
        return (posts.getCount() - MAX_POSTS);
    }

    /**
     * The do-while reads the current row before any check, so the cursor must already sit on a
     * valid row. cleanFromLocation does that positioning, and the loop runs to the cursor's last
     * row.
     */
    protected void cleanRecipients(final Cursor delete) {
        do {
            final int id = delete.getInt(delete
                    .getColumnIndex("_id"));
            mContext.getContentResolver().delete(
                    DataProvider.Recipients.CONTENT_URI,
                    "post_id=" + id, null);

        } while (delete.moveToNext());
    }

    /**
     * Same pattern as cleanRecipients: one delete per post id from the current row to the end,
     * here against the embeds table.
     */
    protected void cleanEmbeds(final Cursor delete) {
        do {
            final int id = delete.getInt(delete
                    .getColumnIndex("_id"));
            mContext.getContentResolver().delete(
                    DataProvider.PostsEmbeds.CONTENT_URI,
                    "post_id=" + id, null);

        } while (delete.moveToNext());
    }

    /**
     * Same per-row pass over the files table, matched on post_id.
     */
    protected void cleanFiles(final Cursor delete) {
        do {
            final int id = delete.getInt(delete
                    .getColumnIndex("_id"));
            mContext.getContentResolver().delete(
                    DataProvider.PostsFiles.CONTENT_URI,
                    "post_id=" + id, null);

        } while (delete.moveToNext());
    }

    /**
     * Same per-row pass over the links table, matched on post_id.
     */
    protected void cleanLinks(final Cursor delete) {
        do {
            final int id = delete.getInt(delete
                    .getColumnIndex("_id"));
            mContext.getContentResolver()
                    .delete(DataProvider.PostsLinks.CONTENT_URI,
                            "post_id=" + id, null);

        } while (delete.moveToNext());
    }

    /**
     * Comments are matched on their comment_to column, not post_id, so this pass removes every
     * comment whose target is one of the cursor's post ids.
     */
    protected void cleanComments(final Cursor delete) {
        do {
            final int id = delete.getInt(delete
                    .getColumnIndex("_id"));
            mContext.getContentResolver().delete(
                    DataProvider.Comments.CONTENT_URI,
                    "comment_to=" + id, null);

        } while (delete.moveToNext());
    }

    /**
     * Same per-row pass over the assignments table, matched on post_id.
     */
    protected void cleanAssignments(final Cursor delete) {
        do {
            final int id = delete.getInt(delete
                    .getColumnIndex("_id"));
            mContext.getContentResolver().delete(
                    DataProvider.Assignments.CONTENT_URI,
                    "post_id=" + id, null);
        } while (delete.moveToNext());
    }

    /**
     * Each post row is deleted by _id through POSTS_NO_UPDATE_URI. The loop covers the current row
     * through the cursor's last row.
     */
    protected void cleanPosts(final Cursor delete) {
        int i = 0;
        do {
            final int id = delete.getInt(delete
                    .getColumnIndex("_id"));
            mContext.getContentResolver().delete(
                    DataProvider.POSTS_NO_UPDATE_URI,
                    "_id=" + id, null);
            i++;
        } while (delete.moveToNext());
        // After the loop, one more delete with no selection goes to POSTS_UPDATE_URI, so the
        // per-row deletes and this final call use different URIs.
        mContext.getContentResolver().delete(DataProvider.POSTS_UPDATE_URI,
                null, null);

    }

    /**
     * Looks at as many rows as numOfPostsToDelete gives, starting at row MAX_POSTS. If that
     * number is zero or negative, the loop does not run. A user row is deleted, along with its
     * stored image, only when at most one post has that user id.
     */
    protected void cleanUsers(final Cursor delete) {
        Cursor userUsages = null;
        try {
            final int numOfPosts = numOfPostsToDelete(delete);
            int userId;
            // The start row is the fixed MAX_POSTS rather than a cap passed in. This matches
            // scaleDatabase() and the way numOfPostsToDelete counts.
            delete.moveToPosition(MAX_POSTS);
            for (int i = 0; i < numOfPosts; i++) {
                userId = delete.getInt(delete
                        .getColumnIndex("user_id"));
                // Counts every post that still carries this user id. The id list itself is never
                // read, only its row count.
                userUsages = mContext.getContentResolver().query(
                        DataProvider.Posts.CONTENT_URI,
                        new String[]{"_id"},
                        "user_id=" + userId, null, null);
                if (userUsages.getCount() <= 1) {
                    mContext.getContentResolver().delete(
                            DataProvider.Users.CONTENT_URI,
                            "_id=" + userId, null);
                    FileUtil.removeUserImage(userId, mContext);
                }
                // The for loop counts rows, so the cursor has to be advanced here by hand to reach
                // the next older post.
                delete.moveToNext();
            }
        } finally {
            if (userUsages != null) {
                userUsages.close();
            }
        }

    }

    /**
     * Each clean pass leaves the cursor past the last row, so it is moved back to from before
     * every pass. Without that, every pass after the first would see no rows. The ids come from
     * this cursor, so posts can be deleted before assignments and the assignments pass still gets
     * every id.
     */
    private void cleanFromLocation(final int from, final Cursor delete) {
        delete.moveToPosition(from);
        cleanRecipients(delete);
        delete.moveToPosition(from);
        cleanEmbeds(delete);
        delete.moveToPosition(from);
        cleanFiles(delete);
        delete.moveToPosition(from);
        cleanLinks(delete);
        delete.moveToPosition(from);
        cleanComments(delete);
        delete.moveToPosition(from);
        cleanPosts(delete);
        delete.moveToPosition(from);
        cleanAssignments(delete);
    }

    /**
     * Keeps the newest MAX_POSTS posts.
     */
    public void scaleDatabase() {
        scaleDatabase(MAX_POSTS);
    }

    /**
     * Example: with 250 posts and numOfposts 200, rows 200 to 249 of the date DESC cursor are the
     * 50 oldest posts. They and their recipients, embeds, files, links, comments and assignments
     * are deleted.
     */
    public void scaleDatabase(final int numOfposts) {
        Cursor posts;
        posts = getPosts();
        try {
            // The strict check guarantees that row numOfposts exists, which the do-while passes in
            // cleanFromLocation require. At 200 posts or fewer, nothing is deleted.
            if (posts.getCount() > numOfposts) {
                cleanFromLocation(numOfposts, posts);
            }
        } finally {
            if (posts != null) {
                posts.close();
            }
        }
    }

    /**
     * Returns the user_id of the post with this id, or -1 when there is no such row. In that case
     * a warning is logged instead.
     */
    public int getPostSender(final int postId) {
        Cursor posts = null;
        int result = -1;
        try {
            posts = mContext.getContentResolver().query(
                    DataProvider.Posts.CONTENT_URI,
                    Projections.POSTS_PROJECTION,
                    "_id = " + postId, null, null);
            posts.moveToFirst();
            if (posts.getCount() > 0) {
                result = posts.getInt(posts
                        .getColumnIndex("user_id"));
            } else {
                LogUtil.logWarning(getClass(), "No post can't find userId");
            }

        } finally {
            if (posts != null) {
                posts.close();
            }
        }
        return result;
    }

    /**
     * Read-then-write: reads counter from the user row and writes back one more. A counter of 4
     * becomes 5. If the user row is missing, only a warning is logged.
     */
    public void increaseUserCount(final int userId) {
        Cursor user = null;
        try {
            user = mContext.getContentResolver().query(
                    DataProvider.Users.CONTENT_URI,
                    Projections.USER_COUNT_PROJECTION,
                    "_id = " + userId, null, null);
            user.moveToFirst();
            if (user.getCount() > 0) {
                final int currentCount = user
                        .getInt(user
                                .getColumnIndex("counter"));

                final ContentValues values = new ContentValues();
                values.put("counter", currentCount + 1);
                mContext.getContentResolver().update(
                        DataProvider.Users.CONTENT_URI, values,
                        "_id = " + userId, null);
            } else {
                LogUtil.logWarning(getClass(),
                        "Failed to find user aborting increseCounter");
            }
        } finally {
            if (user != null) {
                user.close();
            }
        }
    }

    /**
     * Counts all user rows, including the current user. The count is 0 only if the query returns a
     * cursor with no rows.
     */
    public static int getUsersCount(final Context context) {
        Cursor user = null;
        int numOfusers = 0;
        try {
            user = context.getContentResolver().query(
                    DataProvider.Users.CONTENT_URI, Projections.ID_PROJECTION,
                    null, null, null);
            numOfusers = user.getCount();

        } finally {
            if (user != null) {
                user.close();
            }
        }
        return numOfusers;
    }

    /**
     * Builds a User from the first matching row, or returns null when the id has no row. The User
     * is constructed before the cursor is closed in finally.
     */
    public static User getUser(final int userId, final Context context) {
        User result = null;
        Cursor user = null;
        try {
            user = context.getContentResolver().query(
                    DataProvider.Users.CONTENT_URI,
                    Projections.USER_PROJECTION,
                    "_id = " + userId, null, null);
            if (user.getCount() > 0) {
                user.moveToFirst();
                result = new User(user, context);
            }
        } finally {
            if (user != null) {
                user.close();
            }
        }
        return result;
    }

    /**
     * True when at least one user row has this id. Only _id is fetched, since only the count is
     * used.
     */
    public static boolean userExists(final int userId, final Context context) {
        Cursor user = null;
        try {
            user = context.getContentResolver().query(
                    DataProvider.Users.CONTENT_URI,
                    Projections.ID_PROJECTION,
                    "_id = " + userId, null, null);
            final int userCount = user.getCount();
            if (userCount > 0) {
                return true;
            }
            return false;
        } finally {
            if (user != null) {
                user.close();
            }
        }
    }

    /**
     * Column lists passed as query projections across the data layer. Each name must match a
     * column of the table or view it is queried against.
     */
    public static class Projections {
        public static final String[] PollsAnswersProjections = new String[]{
                "_id", "count",
                "post_id",
                "selected",
                "text"};

        /**
         * Used by getAllPosts, getPostSender and getPostFromAllTables, so the post table, the
         * posts view and the temporary spotlight posts must all have these columns.
         */
        public static final String[] POSTS_PROJECTION = new String[]{
                "_id", "_action_state",
                "date", "deletable",
                "description", "due_date",
                "reply_count", "text",
                "type",
                "user_id", "read_only",
                "comments_ts", "post_ts",
                "reply_rights"};

        public static final String[] POSTS_DISPLAY_PROJECTION = new String[]{
                "_id", "date",
                "deletable", "description",
                "due_date", "reply_count",
                "text", "type",
                "user_id", "read_only",
                "reply_rights",
                "post_ts", "comments_ts"};

        public static final String[] GRADE_PROJECTION = new String[]{
                "_id", "score",
                "original_post",
                "total",
                "user_assignment_id",
                "grade_id",
                "title",
                "standalone_grade_id",
                "quiz_id"};

        /**
         * Used where only row identity or a row count matters, as in clearTempPosts, getUsersCount
         * and userExists.
         */
        public static final String[] ID_PROJECTION = new String[]{
                "_id"};

        public static final String[] IS_RECIPIENT_PROJECTION = new String[]{
                "_id",
                "is_recipient"};

        public static final String[] TURNED_IN_PROJECTION = new String[]{
                "_id", "post_id",
                "user_id"};

        public static final String[] SPOTLIGHT_PROJECTION = new String[]{
                "assignment_id",
                "event_id",
                "post_id",
                "type",
                "_id"};

        public static final String[] USER_RECIPIENT_PROJECTION = new String[]{
                "_id", "screen_name",
                "formal_name",
                "is_recipient"};

        public static final String[] USER_RECIPIENT_STATE_PROJECTION = new String[]{
                "_action_state", "_id"};

        public static final String[] GROUPS_RECIPIENT_PROJECTION = new String[]{
                "_id", "title",
                "read_only"};

        public static final String[] ALIASES_RECIPIENT_PROJECTION = new String[]{
                "title", "type"};

        public static final String[] GROUP_PROJECTION = new String[]{
                "_id",
                "archived",
                "code",
                "color",
                "read_only",
                "title"};

        public static final String[] EMBEDS_PROJECTION = new String[]{
                "code",
                "post_id",
                "title"};

        public static final String[] FILES_PROJECTION = new String[]{
                "post_id",
                "file_url",
                "file_name",
                "file_id",
                "preview_url"};

        public static final String[] LINKS_PROJECTION = new String[]{
                "post_id",
                "url",
                "title"};

        public static final String[] EVENT_PROJECTION = new String[]{
                "description",
                "end_date",
                "end_date_ts",
                "start_date",
                "start_date_ts",
                "user",
                "_id"};

        public static final String[] RECIPIENT_PREVIEW_PROJECITON = new String[]{
                "_id", "name", "type"};

        public static final String[] USER_IMAGE_PROJECTION = new String[]{
                "_id", "image_url",
                "image_state"};

        /**
         * getUser passes a cursor with these columns to the User constructor.
         */
        public static final String[] USER_PROJECTION = new String[]{
                "context",
                "email",
                "formal_name",
                "given_name", "image_url",
                "screen_name", "surname",
                "title", "_id"};

        public static final String[] NEW_CONNECTION_PROJECTION = new String[]{
                "context",
                "formal_name",
                "given_name", "image_url",
                "screen_name", "surname",
                "title", "_id",
                "school_name"};

        /**
         * increaseUserCount reads counter through this projection.
         */
        public static final String[] USER_COUNT_PROJECTION = new String[]{
                "_id", "counter"};

        public static final String[] CONNECTION_REQUEST = new String[]{
                "_id", "user_name",
                "school", "title",
                "image_url"};

        public static final String[] COPY_CONNECIOTN_REQUST = new String[]{
                "_id", "user_name",
                "school", "title",
                "image_url",
                "context",
                "email",
                "formal_name",
                "given_name",
                "surname"};

        public static final String[] FILE_DOWNLOAD_PROJECTION = new String[]{
                "_id",
                "file_path"};

        public static final String[] ASSIGNMENT_PROJECTION = new String[]{
                "_id", "description",
                "due_date", "due_date_ts",
                "graded_date",
                "is_teacher",
                "post_id",
                "score",
                "total",
                "turned_in",
                "turned_in_count",
                "time_stamp"};
    }

    /**
     * looks the post up in the posts table, then the posts view, then the temporary spotlight posts
     */
    public static Post getPostFromAllTables(final int id, final Context context) {
        // Tried in order: posts table, then posts view, then temporary spotlight posts. The first
        // non-empty result is used.
        Cursor posts = null;
        try {
            posts = context.getContentResolver().query(
                    DataProvider.Posts.CONTENT_URI, Projections.POSTS_PROJECTION,
                    "_id = " + id, null, null);

            if (posts.getCount() == 0 ){
                // The empty cursor is closed before the variable is reassigned. Otherwise only the
                // last cursor would be reached by the finally block.
                posts.close();
                posts = context.getContentResolver().query(
                        DataProvider.PostsView.CONTENT_URI, Projections.POSTS_PROJECTION,
                        "_id = " + id, null, null);
            }

            if (posts.getCount() == 0 ){
                posts.close();
                posts = context.getContentResolver().query(
                        DataProvider.TempPostsSpotlights.CONTENT_URI, Projections.POSTS_PROJECTION,
                        "_id = " + id, null, null);
            }
            // This runs even when all three lookups came back empty, so PostFactory.getPost can
            // receive a cursor with no rows.
            posts.moveToFirst();
            // The Post is built while the cursor is still open. finally closes the cursor after
            // the value to return has been computed.
            return PostFactory.getPost(posts, context);
        } finally {
            if (posts != null) {
                posts.close();
            }
        }
    }

    /**
     * Empties the post-related, group, grade, spotlight, event, comment and assignment tables with
     * null selections. The Users table is the one exception and keeps a row.
     */
    public static void clearDatabase(final Context context) {
        final ContentResolver resolver = context.getContentResolver();
        resolver.delete(
                DataProvider.Grades.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.Posts.CONTENT_URI ,
                null,
                null
        );
        resolver.delete(
                DataProvider.Spotlights.CONTENT_URI ,
                null,
                null
        );
        resolver.delete(
                DataProvider.Groups.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.PostsEmbeds.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.PostsFiles.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.PostsLinks.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.Recipients.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.SpotlightEvents.CONTENT_URI,
                null,
                null
        );
        // Keeps only the current user's row. For example, with current user id 7 the selection
        // becomes "_id<>7", so every other user row is removed.
        resolver.delete(
                DataProvider.Users.CONTENT_URI,

                "_id<>" + Session.getInstance().getCurrentUserId(context),
                null
        );
        resolver.delete(
                DataProvider.Comments.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.EventRecipients.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.SpotlightEvents.CONTENT_URI,
                null,
                null
        );
        resolver.delete(
                DataProvider.Assignments.CONTENT_URI,
                null,
                null
        );
    }
}
