/*
 * Keeps the cached posts in the content provider in step with the server. It fetches the stream
 * and group posts, pages in older ones, and deletes posts optimistically. It also sends queued
 * draft posts one at a time and asks for changes in batches of post timestamps. Each public call
 * takes a UUID that is passed to the completion broadcast, so callers can match results. Cursors
 * are handed to request callbacks that advance them and send the next request, so one cursor can
 * drive a chain of requests; the end of the chain closes it. Most handlers write their result
 * flags into the inherited shared mBundle.
 */
package com.seltadex.edmodo.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.datastructures.recipient.Recipient;
import com.seltadex.edmodo.datastructures.recipient.RecipientFactory;
import com.seltadex.edmodo.json.parser.PostParser;
import com.seltadex.edmodo.request.DeletePostRequest;
import com.seltadex.edmodo.request.GetPostRequest;
import com.seltadex.edmodo.request.GetPostsRequest;
import com.seltadex.edmodo.request.GetPostsUpdateRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.PostPostsRequest;
import com.seltadex.edmodo.request.RequestCallbackHandler;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.UUID;

public class PostsManager extends ServiceManagerBase {

    /**
     * Size the incremental stream refresh aims for: once RequestPostsCallback has counted this
     * many downloaded posts, rows past position 99 of the cursor are deleted.
     */
    private static final int CACHE_MIN_SIZE = 100;
    /**
     * While the first-time fill has fewer cached rows than this and the server reports a full
     * page, it keeps asking for older pages.
     */
    private static final int INITAL_CACHE_SIZE = 20;
    /**
     * Most posts packed into one update request; iteratePostsUpdate sizes each batch array from
     * this and the rows left on the cursor.
     */
    private static final int MAX_UPDATE_REQUEST_SIZE = 40;
    /**
     * Only getPostsStream passes this to its GetPostsRequest; the other fetches leave the
     * request's own default.
     */
    private boolean mUpdateObserver = true;

    public PostsManager(Context context, ServiceHandlers handlers) {
        super(context, handlers);
    }

    /**
     * Chooses a first-time fill or an incremental refresh by whether the cached posts cursor is
     * empty. The cursor is not closed here; ownership passes to the callback, which closes it when
     * its chain ends.
     */
    public void getPostsStream(final UUID uuid) {
        LogUtil.logDebug(getClass(), "getPostsStream was called");
        Cursor cursor = DatabaseUtil.getAllPosts(mContext);

        if(cursor.getCount() == 0) {
            getPostsFirstTime(uuid, cursor);
        } else {
            // The cursor is reloaded before reading row 0, whose _id is sent as the newest post
            // and kept in RequestPostsCallback as the break id for later pages.
            cursor.requery();
            cursor.moveToFirst();
            int newestPostId = cursor.getInt(cursor.getColumnIndex("_id"));

            GetPostsRequest request = new GetPostsRequest(mContext, new RequestPostsCallback(0, newestPostId, cursor, uuid));
            request.setUpdateObserver(mUpdateObserver);
            request.setNewestPost(newestPostId);
            request.send();
        }
    }

    /**
     * Fill loop for an empty cache: each successful full page triggers a request for posts older
     * than the last cached row, until the server returns a short page or the cache holds at least
     * INITAL_CACHE_SIZE rows.
     */
    private void getPostsFirstTime(final UUID uuid, final Cursor cursor) {
        GetPostsRequest request = new GetPostsRequest(mContext, new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                if(request.isCallSuccess()) {
                    GetPostsRequest postsRequest = (GetPostsRequest) request;
                    cursor.requery();
                    // Example: a full page leaves 10 rows, 10 < 20, so older posts are requested
                    // from the last row's id; if the next page is short, the else branch ends the
                    // loop.
                    if(postsRequest.isReachdLimit() && cursor.getCount() < INITAL_CACHE_SIZE) {
                        cursor.moveToLast();
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        // Passing this handler again makes every older page re-enter the same
                        // onRequestComplete, so the loop needs no separate state.
                        GetPostsRequest newRequest = new GetPostsRequest(mContext, this);
                        newRequest.setOldestPost(id);
                        newRequest.send();
                    } else {
                        cursor.close();

                        // Both ways the loop can end set the pull-limit flag to true before
                        // broadcasting with an avatar refresh.
                        mBundle.putBoolean("post_pull_limit", true);
                        broadcastCallComplete(request, uuid, true, mBundle);
                    }
                } else {
                    // A failed page stops the loop without closing the cursor and broadcasts with
                    // no avatar refresh.
                    broadcastCallComplete(request, uuid, false, mBundle);
                }

            }
        });
        request.send();

    }

    /**
     * Results are written through the PostsView URI; the broadcast always asks for an avatar
     * refresh, which broadcastCallComplete still skips if the request failed.
     */
    public void getPostsForGroup(int groupId, final UUID uuid) {
        GetPostsRequest request = new GetPostsRequest(mContext, new RequestCallbackHandler() {

            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                GetPostsRequest postsRequest = (GetPostsRequest) request;
                // The pull-limit flag mirrors whether the server filled the page, so the caller
                // can tell whether older posts may still exist.
                mBundle.putBoolean("post_pull_limit", postsRequest.isReachdLimit());

                broadcastCallComplete(request, uuid, true, mBundle);
            }
        });
        request.setGroup(groupId);
        request.setContentProviderUri(DataProvider.PostsView.CONTENT_URI);
        request.send();
    }

    /**
     * Pages backwards for one group from the smallest post id linked to that group in the
     * recipients table.
     */
    public void getOlderPostsByGroup(int groupId, final UUID uuid) {
        LogUtil.logDebug(getClass(), "oldestPostId was called");

        int id = getOldestPostForGroup(groupId);

        LogUtil.logDebug(getClass(), "Older post is " + id);

        GetPostsRequest request = new GetPostsRequest(mContext, new RequestCallbackHandler() {

            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);
                GetPostsRequest postsRequest = (GetPostsRequest) request;
                mBundle.putBoolean("post_pull_limit", postsRequest.isReachdLimit());

                broadcastCallComplete(request, uuid, true, mBundle);
            }
        });
        request.setOldestPost(id);
        request.setGroup(groupId);
        request.setContentProviderUri(DataProvider.PostsView.CONTENT_URI);
        request.send();

    }

    /**
     * Pages backwards in the whole stream from the smallest cached post _id.
     */
    public void getOlderPostsForStream(final UUID uuid) {
        LogUtil.logDebug(getClass(), "getPostsStream was called");
        int id = getStreamOldestPost();

        LogUtil.logDebug(getClass(), "Older post is " + id);

        GetPostsRequest request = new GetPostsRequest(mContext, new RequestCallbackHandler() {

            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);
                GetPostsRequest postsRequest = (GetPostsRequest) request;
                mBundle.putBoolean("post_pull_limit", postsRequest.isReachdLimit());

                broadcastCallComplete(request, uuid, true, mBundle);
            }
        });
        request.setOldestPost(id);
        request.send();

    }

    /**
     * The three-argument broadcast matches no overload in this class, so it resolves to the base
     * class version and triggers no avatar refresh.
     */
    public void getPosts(int[] idList, final UUID uuid) {
        GetPostsRequest request = new GetPostsRequest(mContext, new RequestCallbackHandler() {

            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                broadcastCallComplete(request, uuid, mBundle);
            }
        });
        request.setPostIds(idList);
        request.send();
    }

    /**
     * Marks the row as pending delete before the server call, so updatePosts stops sending it in
     * update batches. On success the row is removed; on failure it stays and its _action_state
     * becomes 2.
     */
    public void deletePost(final int postId, final UUID uuid) {

        LogUtil.logDebug(getClass(), String.format("Delete Post id = %d", postId)); //$NON-NLS-1$

        Uri uri = DataProvider.Posts.CONTENT_URI;

        // Mark the post as being deleted until the server confirms
        ContentValues values = new ContentValues();
        values.put("_last_action", 2);
        values.put("_action_state", 1);

        // The post id is concatenated straight into the selection, with no selection arguments.
        mContext.getContentResolver().update(uri, values, "_id=" + postId, null);//$NON-NLS-1$

        DeletePostRequest deletePostRequest = new DeletePostRequest(postId, mContext, new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                Uri uri = DataProvider.Posts.CONTENT_URI;
                if (request.isCallSuccess()) {
                    mContext.getContentResolver().delete(uri, "_id=" + postId, null);//$NON-NLS-1$
                } else {
                    ContentValues values = new ContentValues();
                    values.put("_action_state", 2);

                    mContext.getContentResolver().update(uri, values, "_id=" + postId, null);//$NON-NLS-1$
                }

                // Both outcomes broadcast without an avatar refresh.
                broadcastCallComplete(request, uuid, false, mBundle);
            }
        });

        deletePostRequest.send();
    }

    /**
     * Collects every draft flagged ready to send and starts the send chain. Nothing is broadcast
     * when there are no drafts, and that cursor is left open.
     */
    public void postQueuedPosts(final UUID uuid) {
        Cursor cursor = mContext.getContentResolver().query(DataProvider.DraftPosts.CONTENT_URI, new String[] {"_id", "is_ready_to_send", DataProvider.DraftPosts.TEXT, DataProvider.DraftPosts.TYPE},
            "is_ready_to_send=" + TypeUtil.convertToSqlBoolean(true), null, null); //$NON-NLS-1$
        // iteratePost reads the current row, so the cursor must already be on the first draft.
        cursor.moveToFirst();

        if(cursor.getCount() > 0) {
            iteratePost(cursor, uuid);
        }

    }

    /**
     * Sends the draft on the cursor's current row. MultiplePostsRequestCallback then moves the
     * cursor on and calls this again, so drafts go out one at a time in cursor order.
     */
    private void iteratePost(Cursor cursor, final UUID uuid) {
        String text = cursor.getString(cursor.getColumnIndex(DataProvider.DraftPosts.TEXT));
        int postType = cursor.getInt(cursor.getColumnIndex(DataProvider.DraftPosts.TYPE));
        ArrayList<Recipient> recipients = new ArrayList<Recipient>();

        final int postId = cursor.getInt(cursor.getColumnIndex("_id"));

        Cursor recipientCursor = mContext.getContentResolver().query(DataProvider.DraftPostsRecipients.CONTENT_URI, new String[] {
            DataProvider.DraftPostsRecipients.DRAFT_ID, DataProvider.DraftPostsRecipients.ID, DataProvider.DraftPostsRecipients.REST_TYPE
         }, DataProvider.DraftPostsRecipients.DRAFT_ID + "=" + postId, null, null); //$NON-NLS-1$
        
        recipientCursor.moveToFirst();
        
        if(recipientCursor.getCount() > 0) {
            do {
                // For each recipient whose REST type maps to 2, the group's user count is raised
                // through DatabaseUtil before sending.
                if(2 == Recipient.getType(recipientCursor.getString(recipientCursor.getColumnIndex(DataProvider.DraftPostsRecipients.REST_TYPE)))) {
                    int groupId = recipientCursor.getInt(recipientCursor.getColumnIndex(DataProvider.DraftPostsRecipients.ID));
                    DatabaseUtil databaseUtil = new DatabaseUtil(mContext);
                    databaseUtil.increaseUserCount(groupId);
                }
                // Every recipient row is added, whatever its type.
                recipients.add(RecipientFactory.getRecipient(5, recipientCursor));
                
            } while(recipientCursor.moveToNext());
        }

        recipientCursor.close();

        // A draft with no recipient rows has its draft rows removed here, before the request is
        // built.
        if(recipients.size() == 0) {
            deleteDraftPost(postId);
        }

        // The callback keeps the shared drafts cursor and this draft's id, so it can delete the
        // draft and go on to the next row.
        PostPostsRequest request = new PostPostsRequest(text, postType, recipients, mContext, new MultiplePostsRequestCallback(postId, cursor, uuid));
        request.send();

    }

    /**
     * Runs the query and the first batch on a new thread. The selection leaves out rows whose
     * _last_action is 2, the value deletePost writes while a delete is pending.
     */
    public void updatePosts(final UUID uuid) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Cursor cursor = mContext.getContentResolver().query(DataProvider.Posts.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION,
                    "_last_action<>2", null, "date DESC"); //$NON-NLS-1$
                cursor.moveToFirst();

                if(cursor.getCount() > 0) {
                    LogUtil.logDebug(getClass(), "Number of posts " + cursor.getCount()); //$NON-NLS-1$
                    iteratePostsUpdate(cursor, uuid);
                } else {
                    LogUtil.logWarning(getClass(), "Can't update no posts in the database"); //$NON-NLS-1$
                    // A null request makes broadcastCallComplete treat the call as successful, but
                    // updateAvatars is false, so no avatar refresh follows.
                    broadcastCallComplete(null, uuid, false);
                    cursor.close();
                }

            }
        }).start();
    }

    /**
     * Builds one batch from the cursor's current position. The callback calls this again until
     * every row has been sent. Example with 95 rows: batches of 40 and 40, then 95 - 80 = 15.
     */
    private void iteratePostsUpdate(Cursor cursor, final UUID uuid) {
        int counter = 0;
        PostUpdateRequestObject posts[];

        if((cursor.getCount() - cursor.getPosition()) > MAX_UPDATE_REQUEST_SIZE) {
            posts = new PostUpdateRequestObject[MAX_UPDATE_REQUEST_SIZE];
        } else {
            posts = new PostUpdateRequestObject[(cursor.getCount() - cursor.getPosition())];
        }

        // moveToNext runs before the counter test, so after a full batch of 40 the cursor already
        // sits on the first row of the next batch. After the last row it sits at getCount(), which
        // the callback reads as no rows left.
        do {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));

            long postTimeStamp;
            // Assignment posts use the newer of the post and assignment time stamps
            if(type == Post.TYPE_ASSIGNMENT) {

                // Read with getInt and widened to long, so it uses the column's int value.
                postTimeStamp = cursor.getInt(cursor.getColumnIndex("post_ts"));
                
                // Sends the newer of the post's timestamp and its linked assignment's time_stamp,
                // so a changed assignment also marks the post as needing an update.
                Cursor assignmentCursor = mContext.getContentResolver().query(DataProvider.Assignments.CONTENT_URI, DatabaseUtil.Projections.ASSIGNMENT_PROJECTION, 
                    "post_id = " + id, null, null); //$NON-NLS-1$
                
                if(assignmentCursor.getCount() > 0) {
                    assignmentCursor.moveToFirst();
                    long assignmentTimeStamp = assignmentCursor.getLong(assignmentCursor.getColumnIndex("time_stamp"));
                    assignmentCursor.close();
                    
                    if(assignmentTimeStamp > postTimeStamp) {
                        postTimeStamp = assignmentTimeStamp;
                    }
                    
                } else {
                    // With no assignment row the post timestamp is used alone; the empty
                    // assignment cursor is not closed here.
                    LogUtil.logWarning(getClass(), "Assignmetn post is missing an assignment"); //$NON-NLS-1$
                }

            } else {
                postTimeStamp = cursor.getInt(cursor.getColumnIndex("post_ts"));
            }
            
            long commentsTimeStamp = cursor.getInt(cursor.getColumnIndex("comments_ts"));

            posts[counter] = new PostUpdateRequestObject(id, postTimeStamp, commentsTimeStamp);
            counter++;
        } while(cursor.moveToNext() && counter < MAX_UPDATE_REQUEST_SIZE);

        // The same cursor goes to the callback, which decides from its position whether another
        // batch is due.
        GetPostsUpdateRequest request = new GetPostsUpdateRequest(posts, mContext, new PostsUpdateRequestCallback(cursor, uuid));
        request.send();
    }

    /**
     * Same as updatePosts, limited to the given ids. Example: {3, 7, 9} becomes the selection "_id
     * IN (3,7,9)". Rows pending delete are not filtered out here.
     */
    public void updatePoats(final int[] postsId, final UUID uuid) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                builder.append("("); //$NON-NLS-1$
                
                for(int i = 0 ; i < postsId.length ; i++) {
                    builder.append(postsId[i]);
                    
                    if((i + 1) < postsId.length) {
                        builder.append(","); //$NON-NLS-1$
                    }
                }
                
                builder.append(")"); //$NON-NLS-1$
                
                Cursor cursor = mContext.getContentResolver().query(DataProvider.Posts.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, 
                    "_id IN " + builder.toString(), null, "date DESC"); //$NON-NLS-1$
                cursor.moveToFirst();

                if(cursor.getCount() > 0) {
                    LogUtil.logDebug(getClass(), "Number of posts " + cursor.getCount()); //$NON-NLS-1$
                    iteratePostsUpdate(cursor, uuid);
                } else {
                    LogUtil.logWarning(getClass(), "Can't update no posts in the database"); //$NON-NLS-1$
                    broadcastCallComplete(null, uuid, false);
                    cursor.close();
                }

            }
        }).start();
    }

    /**
     * Shortcut with no bundle, used when there is no result to return.
     */
    private void broadcastCallComplete(NetworkRequest request, UUID uuid, boolean updateAvatars) {
        broadcastCallComplete(request, uuid, updateAvatars, null);
    }

    /**
     * The base broadcast always runs first. The avatar fetch is queued through ServiceHelper only
     * when the caller asked for it and the request succeeded.
     */
    private void broadcastCallComplete(NetworkRequest request, UUID uuid, boolean updateAvatars, Bundle bundle) {
        super.broadcastCallComplete(request, uuid, bundle);

        // A null request comes from the no-rows paths in the update methods and counts as
        // successful.
        boolean updateAvatarsResponse = request == null ? true : request.isCallSuccess();

        if(updateAvatarsResponse && updateAvatars) {
            ServiceHelper.getInstance().setAction(mContext,  ServiceHelper.ServiceAction.ACTION_GET_AVATARS);
        }
    }

    /**
     * Drives the incremental refresh. Each instance holds the running download count, the newest
     * cached id used as break id, and the shared cursor. Each full page creates a new instance
     * with the updated count for the next older page.
     */
    private class RequestPostsCallback extends RequestCallbackHandler {
        private int mPostsDownloaded;
        private int mNewestCachedPost;
        private Cursor mCursor;
        private UUID mUuid;

        public RequestPostsCallback(int postsDownLoaded, int newestCachedPost, Cursor cursor, UUID uuid) {
            mPostsDownloaded = postsDownLoaded;
            mNewestCachedPost = newestCachedPost;
            mCursor = cursor;
            mUuid = uuid;
        }

        @Override
        public void onRequestComplete(NetworkRequest request) {
            super.onRequestComplete(request);
            if(request.isCallSuccess()) {
                /**
                 * If the request was successful first check if the limit was reached. 
                 * If the limit was not reached then all available posts are cached
                 * and we should finish, otherwise request more posts from the api to reach the cache size.
                 */
                GetPostsRequest postsRequest = (GetPostsRequest) request;
                if(!postsRequest.isReachdLimit()) {
                    mCursor.close();
                    
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("post_pull_limit", true);
                    
                    broadcastCallComplete(request, mUuid, true, bundle);
                    return;
                } else {
                    mCursor.requery();
                    // The count grows by the request's page limit, not by the rows actually
                    // stored. Example with limit 20: 20, 40, 60, 80, 100, and at 100 the pruning
                    // branch runs.
                    mPostsDownloaded += postsRequest.getLimit();

                    if(mPostsDownloaded < CACHE_MIN_SIZE) {                        
                        mCursor.moveToPosition(mPostsDownloaded - 1);
                        
                        PostParser[] parser = postsRequest.getParsers();
                        // The next page starts from the id of the last parsed post in this
                        // response. The break id lets the server stop once it reaches posts
                        // already cached.
                        int lastPostId = parser[parser.length - 1].getId();

                        /**
                         * Request the posts older than the last one received, with the newest cached post as break id
                         */
                        RequestPostsCallback callback = new RequestPostsCallback(mPostsDownloaded, mNewestCachedPost, mCursor, mUuid);
                        GetPostsRequest olderPostsRequest = new GetPostsRequest(mContext, callback);
                        olderPostsRequest.setOldestPost(lastPostId);
                        olderPostsRequest.setBreakId(mNewestCachedPost);
                        olderPostsRequest.send();
                        
                    } else {

                        mCursor.requery();
                        // Reloads and takes the row at position 99, then deletes every post whose
                        // _id is lower than that row's, keeping rows with ids at or above it.
                        mCursor.moveToPosition(CACHE_MIN_SIZE - 1);

                        int id = mCursor.getInt(mCursor.getColumnIndex("_id"));

                        mContext.getContentResolver().delete(DataProvider.Posts.CONTENT_URI, "_id < " + String.valueOf(id), null); //$NON-NLS-1$

                        mCursor.close();
                        mBundle.putBoolean("post_pull_limit", true);
                        
                    }
                }
            }

            // Reached on failure, after a new page is requested, and after pruning. The short-page
            // path has already returned, so it never broadcasts twice.
            broadcastCallComplete(request, mUuid, false, mBundle);
        }

    }

    /**
     * Continues the draft send chain. It deletes the sent draft, then either sends the next row or
     * closes the cursor and does a general posts fetch.
     */
    private class MultiplePostsRequestCallback extends RequestCallbackHandler {
        protected UUID mUuid;
        protected int mPostId;
        protected Cursor mCursor;

        MultiplePostsRequestCallback(int id, Cursor cursor, UUID uuid) {
            mUuid = uuid;
            mPostId = id;
            mCursor = cursor;
        }

        /**
         * Hooks over the outer methods, kept apart so the draft id and cursor stay tied to this
         * handler.
         */
        protected void deleteDraft() {
            deleteDraftPost(mPostId);
        }

        protected void iterate() {
            iteratePost(mCursor, mUuid);
        }

        @Override
        public void onRequestComplete(NetworkRequest request) {
            super.onRequestComplete(request);

            // With no session the chain just logs and stops: no draft is deleted, no further row
            // is sent and nothing is broadcast.
            if(!Session.getInstance().isSessionExists(mContext)) {
                LogUtil.logDebug(getClass(), "No session terminating"); //$NON-NLS-1$
            } else if(request.isCallSuccess()) {
                deleteDraft();

                if(mCursor.moveToNext()) {
                    iterate();
                } else {
                    mCursor.close();
                    // After the last draft, a plain GetPostsRequest is sent; its handler adds
                    // nothing to the base handling. The broadcast below does not wait for it.
                    GetPostsRequest postRequest = new GetPostsRequest(mContext, new RequestCallbackHandler() {

                        @Override
                        public void onRequestComplete(NetworkRequest request) {
                            super.onRequestComplete(request);
                        }
                    });
                    postRequest.send();

                    broadcastCallComplete(request, mUuid, false, mBundle);
                }

            } else {
                // On failure the draft is still deleted and the remaining queued drafts are not
                // sent.
                mCursor.close();
                deleteDraft();

                broadcastCallComplete(request, mUuid, false, mBundle);
            }
        }

    }

    /**
     * Removes the draft row and its recipient rows, matched by the draft id.
     */
    private void deleteDraftPost(final int postId) {
        mContext.getContentResolver().delete(DataProvider.DraftPosts.CONTENT_URI, "_id=" + postId, null);//$NON-NLS-1$
        mContext.getContentResolver().delete(DataProvider.DraftPostsRecipients.CONTENT_URI, DataProvider.DraftPostsRecipients.DRAFT_ID + "=" + postId, null);
    }

    /**
     * Smallest cached post _id across all posts, read from one aggregate row. The cursor is closed
     * in finally, even if reading throws.
     */
    private int getStreamOldestPost() {
        Cursor cursor = null;
        int id = 0;

        try {
            cursor = mContext.getContentResolver().query(DataProvider.Posts.CONTENT_URI, new String[] {"Min(_id) AS minimumId"}, null, null, null); //$NON-NLS-1$
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndex("minimumId")); //$NON-NLS-1$
            
            return id;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Smallest post_id among recipient rows whose user_id equals the group id and whose type is 1.
     */
    private int getOldestPostForGroup(int groupId) {

        Cursor cursor = null;
        int id = 0;

        try {
            cursor = mContext.getContentResolver().query(DataProvider.Recipients.CONTENT_URI, new String[] {"Min(post_id) AS minimumId"}, //$NON-NLS-1$
                "user_id=" + groupId + " AND type=1", null, null); //$NON-NLS-1$

            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndex("minimumId")); //$NON-NLS-1$

            return id;

        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs after each update batch. When the cursor has no rows left it closes it and broadcasts;
     * otherwise it sends the next batch from the current position.
     */
    private class PostsUpdateRequestCallback extends RequestCallbackHandler {
        private Cursor mCursor;
        private UUID mUuid;

        public PostsUpdateRequestCallback(Cursor cursor, UUID uuid) {
            mCursor = cursor;
            mUuid = uuid;
        }

        @Override
        public void onRequestComplete(NetworkRequest request) {
            super.onRequestComplete(request);

            // Works because iteratePostsUpdate leaves the cursor at getCount() after its final
            // row.
            if((mCursor.getCount() - mCursor.getPosition()) == 0) {
                mCursor.close();
                broadcastCallComplete(request, mUuid, false, mBundle);
            } else {
                iteratePostsUpdate(mCursor, mUuid);
            }
        }
    }
    
    /**
     * Fetches one post and returns it as a parcelable under "post". The three-argument call
     * resolves to the base class broadcast, so no avatar refresh is queued.
     */
    public void getPost(int postId, final UUID uuid) {
        GetPostRequest request = new GetPostRequest(postId, mContext, new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);
                
                GetPostRequest postRequest = (GetPostRequest) request;
                mBundle.putParcelable("post", postRequest.getPost());
                
                broadcastCallComplete(postRequest, uuid, mBundle);
            }
        });
        request.send();
    }
    
    public boolean isUpdateObserver() {
        return mUpdateObserver;
    }

    public void setUpdateObserver(boolean updateObserver) {
        mUpdateObserver = updateObserver;
    }

}
