/*
 * Queues user profile image downloads and runs them in batches of at most BATCH_SIZE requests.
 * Each download* entry point queries the content provider for users whose image_state is 0 or 1
 * and appends their (id, image_url) pairs to mRequestObjects. It then calls iterateImageDownload,
 * which sends the next slice and sets mDownloadCounter to the slice size. Each
 * ImageDownloadCallback decrements that counter and saves the image, marking the user row with
 * image_state 3. The callback that brings the counter to zero starts the next slice, and the
 * optional OnProfileImageDownloaderComplete is told when no entries remain. downloadImage fetches
 * a single user outside this queue.
 */
package com.seltadex.edmodo.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Comment;
import com.seltadex.edmodo.request.ImageRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.FileUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class ProfileImageDownloader {

    /**
     * Upper bound on requests in flight at once; 45 queued entries go out as slices of 20, 20 and
     * 5.
     */
    private static final int BATCH_SIZE = 20;

    // ------------------------------------------- //
    //                Members
    // ------------------------------------------- //   
    private final WeakReference<Context> mContextRef;
    /**
     * Requests of the current slice still awaiting completion; while it is above zero,
     * iterateImageDownload returns without sending anything. Being volatile, each write is visible
     * to any thread that later reads it.
     */
    private volatile int mDownloadCounter = 0;
    /**
     * May be null, in which case completion of the queue is not reported.
     */
    private OnProfileImageDownloaderComplete mCallback;
    /**
     * Entries are never removed once sent, so everything before mArrayIndex has already been
     * requested.
     */
    ArrayList<ImageRequestObject> mRequestObjects = new ArrayList<ProfileImageDownloader.ImageRequestObject>();
    /**
     * Position of the next entry to send; it equals mRequestObjects.size() once every queued entry
     * has been sent.
     */
    private int mArrayIndex = 0;

    // ------------------------------------------- //
    //                 Constructor
    // ------------------------------------------- //  
    public ProfileImageDownloader(Context context, OnProfileImageDownloaderComplete callback) {
        // Held weakly so a pending download does not keep the context alive. The download
        // callback checks that the context still exists; the other get() calls assume it does.
        mContextRef = new WeakReference<Context>(context);
        // Null is allowed here; setCallbacl can supply a listener later.
        mCallback = callback;
    }
    
    /**
     * Same as the two-argument constructor but with no completion listener.
     */
    public ProfileImageDownloader(Context context) {
        this(context, null);
    }

    // ------------------------------------------- //
    //                Methods
    // ------------------------------------------- //  
    public void downloadForAllConnections() {
        // Rebuilds the queue from every connection whose image is in state 0 or 1. It is the only
        // entry point that clears mRequestObjects first, so entries queued earlier and not yet
        // sent are dropped.
        Cursor c = null;
        mRequestObjects.clear();

        try {
            // The state filter sits in the SQL selection, so unlike the other entry points the row
            // loop needs no check of its own.
            c = mContextRef.get().getContentResolver()
                    .query(DataProvider.Users.CONTENT_URI, DatabaseUtil.Projections.USER_IMAGE_PROJECTION,
                            "is_connection = " + TypeUtil.convertToSqlBoolean(true)
                                    + " AND (image_state = 0 OR image_state = 1)",
                            null, null);
            // The count check below guards the do-while, whose body would otherwise read from an
            // empty cursor.
            c.moveToFirst();

            if (c.getCount() > 0) {
                do {
                    int userId = c.getInt(c.getColumnIndex("_id"));
                    String imagePath = c.getString(c.getColumnIndex("image_url"));
                    mRequestObjects.add(new ImageRequestObject(userId, imagePath));
                } while (c.moveToNext());
            }
            
            // Batching starts only when something qualified; the index goes back to 0 because the
            // list was just rebuilt.
            if(mRequestObjects.size() > 0) {
                mArrayIndex = 0;
                iterateImageDownload(true);
            }
        } finally {
            c.close();
        }
    }

    /**
     * Collects the distinct author ids referenced by posts, temporary spotlight posts, the posts
     * view and spotlight events. The HashSet drops duplicates, and a single IN query on users then
     * finds those still needing an image.
     */
    public void downloadForAllMessages() {
        HashSet<Integer> users = new HashSet<Integer>();

        Cursor messages = mContextRef
                .get()
                .getContentResolver()
                .query(DataProvider.Posts.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, null, null,
                        null);
        messages.moveToFirst();
        if (messages.getCount() > 0) {
            do {
                users.add(messages.getInt(messages.getColumnIndex("user_id")));
            } while (messages.moveToNext());
        }
        messages.close();

        messages = mContextRef.get().getContentResolver()
                .query(DataProvider.TempPostsSpotlights.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION,
                        null, null, null);
        messages.moveToFirst();
        if (messages.getCount() > 0) {
            do {
                users.add(messages.getInt(messages.getColumnIndex("user_id")));
            } while (messages.moveToNext());
        }
        messages.close();

        messages = mContextRef.get().getContentResolver()
                .query(DataProvider.PostsView.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, null, null,
                        null);
        messages.moveToFirst();
        if (messages.getCount() > 0) {
            do {
                users.add(messages.getInt(messages.getColumnIndex("user_id")));
            } while (messages.moveToNext());
        }
        messages.close();

        messages = mContextRef.get().getContentResolver()
                .query(DataProvider.SpotlightEvents.CONTENT_URI, DatabaseUtil.Projections.EVENT_PROJECTION, null,
                        null, null);
        messages.moveToFirst();
        if (messages.getCount() > 0) {
            do {
                // Spotlight events keep the author in a column named "user" rather than "user_id".
                users.add(messages.getInt(messages.getColumnIndex("user")));
            } while (messages.moveToNext());
        }
        messages.close();

        // With no ids collected the users query is skipped entirely, so no empty IN list is ever
        // sent.
        if (users.size() != 0) {
            messages.close();
            // create the query

            StringBuffer usersParam = new StringBuffer("(");

            // Every id except the last is followed by a comma, and the last is closed with ")";
            // for the set {4, 9} this yields "(4,9)". HashSet iteration order does not matter for
            // an IN list.
            int index = 0;
            for (Integer id : users) {
                usersParam.append(id);
                index++;
                if (index < users.size()) {
                    usersParam.append(',');
                } else {
                    usersParam.append(")");
                }
            }

            Cursor c = null;
            try {
                c = mContextRef
                        .get()
                        .getContentResolver()
                        .query(DataProvider.Users.CONTENT_URI,
                                DatabaseUtil.Projections.USER_IMAGE_PROJECTION,
                                "_id IN " + usersParam.toString(), null, null);

                c.moveToFirst();
                if (c.getCount() > 0) {
                    do {
                        int state = c.getInt(c.getColumnIndex("image_state"));

                        // Here the users query filters only by id, so the image_state check is
                        // done per row.
                        if (state == 0 || state == 1) {
                            int userId = c.getInt(c.getColumnIndex("_id"));
                            String stateQuery = c.getString(c.getColumnIndex("image_url"));

                            mRequestObjects.add(new ImageRequestObject(userId, stateQuery));
                        }
                    } while (c.moveToNext());
                }
                
                // Batching starts only when at least one user qualified.
                if(mRequestObjects.size() > 0) {
                    mArrayIndex = 0;
                    iterateImageDownload(true);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

    }

    /**
     * Download profile image for users in comments to a post
     * 
     * @param postId Id of the post whose comment creators' images are downloaded
     */
    public void downloadForComments(int postId) {
        // Gathers the distinct creator_id values of comments whose comment_to equals postId.
        HashSet<Integer> users = new HashSet<Integer>();

        Cursor commentUsers = mContextRef.get().getContentResolver()
                .query(DataProvider.Comments.CONTENT_URI, Comment.COMMENT_PROJECTION,
                        "comment_to=" + postId, null, null);

        commentUsers.moveToFirst();
        if (commentUsers.getCount() > 0) {
            do {
                users.add(commentUsers.getInt(commentUsers.getColumnIndex("creator_id")));
            } while (commentUsers.moveToNext());
        }

        commentUsers.close();

        // This builder produces " IN (a,b)", which is later prefixed with "_id". The closing
        // parenthesis is appended after the loop rather than inside it.
        StringBuffer usersParam = new StringBuffer();

        usersParam.append(" IN (");

        int index = 0;
        for (Integer id : users) {
            usersParam.append(id);
            index++;
            if (index < users.size()) {
                usersParam.append(',');
            }
        }

        usersParam.append(")");

        // An empty set would leave " IN ()", so the users query runs only when at least one
        // comment creator was found.
        if (users.size() != 0) {
            Cursor c = null;
            try {
                c = mContextRef
                        .get()
                        .getContentResolver()
                        .query(DataProvider.Users.CONTENT_URI,
                                DatabaseUtil.Projections.USER_IMAGE_PROJECTION,
                                "_id" + usersParam.toString(), null, null);

                c.moveToFirst();
                if (c.getCount() > 0) {
                    do {
                        int state = c.getInt(c.getColumnIndex("image_state"));

                        if (state == 0 || state == 1) {
                            int userId = c.getInt(c.getColumnIndex("_id"));

                            String stateQuery = c.getString(c.getColumnIndex("image_url"));
                            mRequestObjects.add(new ImageRequestObject(userId, stateQuery));
                        }
                    } while (c.moveToNext());
                }

                if(mRequestObjects.size() > 0) {
                    mArrayIndex = 0;
                    iterateImageDownload(true);
                }
            } finally {
                if (c != null)
                    c.close();
            }
        }
    }
    
    /**
     * The only column needed to collect the ids of users who turned in assignments.
     */
    private static final String[] TURNED_IN_USER_PROJECTION = new String[] {
        "user_id" };

    /**
     * Unlike the other entry points, this one looks each distinct user up with its own "_id="
     * query instead of a single IN list.
     */
    public void downloadForTurnedInAssignments() {
        HashSet<Integer> users = new HashSet<Integer>();
        
        Cursor cursor = mContextRef.get().getContentResolver()
                .query(DataProvider.TurnedInAssignments.CONTENT_URI, 
                        TURNED_IN_USER_PROJECTION, null, null, null);
        
        cursor.moveToFirst();
        if(cursor.getCount() > 0) {
            do{
                int id = cursor.getInt(cursor.getColumnIndex("user_id"));
                users.add(id);
            }while (cursor.moveToNext());
        }
        
        // One users query runs per distinct id, and each cursor is closed before the next is
        // opened.
        for(Integer num: users) {
            int userId = num;
            
            Cursor userCursor = mContextRef.get().getContentResolver().query(DataProvider.Users.CONTENT_URI, 
                    DatabaseUtil.Projections.USER_IMAGE_PROJECTION, "_id=" +userId, null, null);
            
            // Ids with no matching users row are skipped.
            if(userCursor.getCount() > 0) {
                userCursor.moveToFirst();
                
                int state = userCursor.getInt(userCursor.getColumnIndex("image_state"));
                if (state == 0 || state == 1) {
                    String stateQuery = 
                            userCursor.getString(userCursor.getColumnIndex("image_url"));
                    
                    mRequestObjects.add(new ImageRequestObject(userId, stateQuery));
                }
            }
            
            userCursor.close();
        }
        
        cursor.close();
        // Called even when nothing was added, and mArrayIndex is not reset, so only entries after
        // those already sent go out. If the queue is idle and fully sent, the zero-sized slice
        // goes straight to the completion check.
        iterateImageDownload(true);
    }

    /**
     * Appends users from the given ids whose image is in state 0 or 1, using one "_id IN (...)"
     * selection.
     */
    public void downloadForUsers(int[] users) {
        StringBuilder usersParam = new StringBuilder("_id");
        usersParam.append(" IN (");

        // A comma goes between elements only; the array {5, 7} produces "_id IN (5,7)".
        for (int i = 0; i < users.length; i++) {
            usersParam.append(users[i]);

            if (i + 1 < users.length) {
                usersParam.append(",");
            }
        }

        usersParam.append(")");

        Cursor cursor = mContextRef.get().getContentResolver().query(DataProvider.Users.CONTENT_URI, 
                DatabaseUtil.Projections.USER_IMAGE_PROJECTION, usersParam.toString(), null, null);

        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            do {
                int state = cursor.getInt(cursor.getColumnIndex("image_state"));

                if (state == 0 || state == 1) {
                    String imagePath = cursor.getString(cursor.getColumnIndex("image_url"));
                    int userId = cursor.getInt(cursor.getColumnIndex("_id"));
                    mRequestObjects.add(new ImageRequestObject(userId, imagePath));
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        // As in downloadForTurnedInAssignments, the index is kept, so sending resumes after the
        // entries already requested.
        iterateImageDownload(true);
    }
    
    /**
     * Sends the next slice of queued requests, sized from what remains after mArrayIndex.
     */
    private void iterateImageDownload(final boolean refreshUi) {
        // A batch still in flight picks up newly queued requests when it drains.
        if(mDownloadCounter > 0) {
            return;
        }
        // set the number of files that are downloaded in the current batch
        if(mRequestObjects.size() - mArrayIndex > BATCH_SIZE) {
            mDownloadCounter = BATCH_SIZE;
        }
        else {
            mDownloadCounter = mRequestObjects.size() - mArrayIndex;
        }
        
        // The loop bound is captured once, so a completion that lowers mDownloadCounter before the
        // loop ends does not shorten it.
        for(int i = 0, size = mDownloadCounter; i < size; i++) {
            LogUtil.logDebug(getClass(), "mArrayIndex is " + mArrayIndex );
            // The same entry supplies the URL and is handed to the callback, which needs its user
            // id to name the saved file and update the row.
            ImageRequest imageRequest = new ImageRequest(
                    mContextRef.get(), 
                    mRequestObjects.get(mArrayIndex).getPath(), 
                    new ImageDownloadCallback(mRequestObjects.get(mArrayIndex),
                            refreshUi));
            imageRequest.send();
            // Advancing after send means each entry is requested exactly once per pass through the
            // list.
            mArrayIndex++;
        }
        
        // This runs once per slice, after its requests are sent. It issues an update with no
        // values on USERS_UPDATE_URI, and every caller in this class passes true.
        if(refreshUi) {
            mContextRef.get().getContentResolver()
                .update(DataProvider.USERS_UPDATE_URI, null, null, null);
        }
        
        // Fires once every queued request has been sent and its downloads have finished.
        if(mArrayIndex == mRequestObjects.size() && mDownloadCounter == 0 && mCallback != null) {
            mCallback.onDownloadComplete();
        }
    }
    
    /**
     * Handles one request's completion. It remembers which queue entry it belongs to and the
     * refresh flag to pass on to the next slice.
     */
    private class ImageDownloadCallback implements NetworkRequest.RequestCallback {
        private boolean mRefreshUi;
        private ImageRequestObject mRequestObject;

        public ImageDownloadCallback(ImageRequestObject requestObjects,  boolean refreshUi) {
            mRequestObject = requestObjects;
            mRefreshUi = refreshUi;
        }

        @Override
        public void onRequestComplete(NetworkRequest request) {

            // The decrement happens before the success check, so a failed download still counts
            // toward draining the slice. That user keeps its old state and qualifies again on a
            // later call.
            mDownloadCounter-- ;
            // ----------------------------- //
            // image has been downloaded
            // ----------------------------- //
            final Context context = mContextRef.get();
            // If the context has been collected, nothing is saved and, through the check below, no
            // further slice is started.
            if (request.isCallSuccess() && context != null) {
                byte[] image = ((ImageRequest) request).image();

                FileUtil.saveUserImage(image, mRequestObject.getId(), context);

                // ----------------------------- //
                // image saved to file, now change in DB 
                // ----------------------------- //
                ContentValues cv = new ContentValues();
                // State 3 is outside the 0-or-1 filter every download query uses, so a saved user
                // is not queued again.
                cv.put("image_state", Integer.valueOf(3));
                cv.put("_action_state", Integer.valueOf(0));
                cv.put("_last_action", Integer.valueOf(0));

                // The write goes through USER_NO_UPDATE_URI and also resets _last_action, unlike
                // the single-user path in downloadImage.
                context.getContentResolver()
                        .update(DataProvider.USER_NO_UPDATE_URI, cv,
                                "_id=?", new String[] {
                                        String.valueOf(mRequestObject.getId())
                                });
            }
            
            // if all the threads have finished downloading we iterate to the next batch
            if(mDownloadCounter == 0 && context != null) {
                iterateImageDownload(mRefreshUi);
            }

        }
    }

    /**
     * Fetches one user's image directly, bypassing the queue, the counter and the completion
     * listener. It expects a users row with this id to exist.
     */
    public void downloadImage(final int userId) {

        // create and send the image request
        Cursor c = null;
        try {
            c = mContextRef.get().getContentResolver()
                    .query(DataProvider.Users.CONTENT_URI, new String[] {
                            "_id", "image_url", "image_state"
                    }, "_id=" + userId, null, null);

            c.moveToFirst();
            
            int state = c.getInt(c.getColumnIndex("image_state"));
            
            // Uses the same state filter as the batch path, so an image already in state 3 is not
            // fetched again.
            if(state == 0 || state == 1) {
                String stateQuery = c.getString(c.getColumnIndex("image_url"));

                ImageRequest request = new ImageRequest(mContextRef.get(), stateQuery,
                        new NetworkRequest.RequestCallback() {
    
                            @Override
                            public void onRequestComplete(NetworkRequest request) {
                                // On success the image is written and the row updated through
                                // Users.CONTENT_URI, setting image_state and _action_state but
                                // leaving _last_action untouched.
                                if (request.isCallSuccess()) {
                                    byte[] image = ((ImageRequest) request).image();
    
                                    FileUtil.saveUserImage(image, userId, mContextRef.get());
    
                                    ContentValues values = new ContentValues();
                                    values.put("image_state", Integer.valueOf(3));
                                    values.put("_action_state", Integer.valueOf(0));
    
                                    mContextRef
                                            .get()
                                            .getContentResolver()
                                            .update(DataProvider.Users.CONTENT_URI, values, "_id=?",
                                                    new String[] {
                                                            String.valueOf(userId)
                                                    });
    
                                }
                            }
                        });
    
                request.send();
            }
        } finally {
            if (c != null)
                c.close();
        }        
    }
    
    /**
     * Replaces the completion listener; the new one is consulted at the next completion check in
     * iterateImageDownload.
     */
    public void setCallbacl(OnProfileImageDownloaderComplete callback) {
        mCallback = callback;
    }
    
    /**
     * An immutable pair of a user id and the URL of that user's image.
     */
    private class ImageRequestObject {

        final int mId;
        final String mPath;

        public ImageRequestObject(int id, String path) {
            mId = id;
            mPath = path;
        }

        public int getId() {
            return mId;
        }

        public String getPath() {
            return mPath;
        }

    }
}
