/*
 * Refreshes the locally stored spotlights through one sequential chain of network requests,
 * guarded by mPulling so only one pull runs at a time. getSpotlights wipes the spotlight tables
 * and steps through per-type summary requests with iterateSpotlights until it reaches
 * Spotlight.TYPE_UPCOMING_EVENT. The chain then continues with events, connection requests, new
 * connections and grades. Each step starts the next from its completion callback and skips any
 * request whose summary count is zero. CompleteSpotlightsThread then looks on a background thread
 * for posts that spotlights reference but that aren't stored locally, and downloads them in
 * batches. Whichever path ends the chain clears mPulling, broadcasts completion and inserts
 * SPOTLIGHTS_UPDATE_URI.
 */
package com.seltadex.edmodo.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.seltadex.edmodo.Spotlight;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.request.GetConnectionRequestsRequest;
import com.seltadex.edmodo.request.GetEventsRequest;
import com.seltadex.edmodo.request.GetGradesRequest;
import com.seltadex.edmodo.request.GetNewConnectionsRequest;
import com.seltadex.edmodo.request.GetPostsRequest;
import com.seltadex.edmodo.request.GetSpotlightSummaryRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.RequestCallbackHandler;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class SpotlightsManager extends ServiceManagerBase
{

    /**
     * Maximum number of post ids sent in one GetPostsRequest when fetching missing posts.
     */
    private static final int MISSING_POSTS_BATCH_SIZE = 20;
    /**
     * searchMissingSpotlightsPosts reads column 1 by index as the spotlight type, so the order of
     * these columns matters.
     */
    private static final String[] SEARCH_PROJECTION = new String[] { "post_id", "type" };

    /**
     * Set by getSpotlights and cleared only where the chain ends. It is volatile because a
     * callback or CompleteSpotlightsThread clears it, not the thread that set it.
     */
    private volatile boolean mPulling;
    /**
     * Per-type counts keyed by Spotlight.toStringType; when null, every step is requested.
     * Bundle.getInt returns 0 for a missing key, so a type absent from the summary is skipped.
     */
    private Bundle mSpotlightsSummary;

    public SpotlightsManager(Context context, ServiceHandlers service)
    {
        super(context, service);
    }

    /**
     * clears the stored spotlights and pulls them again, skipping types the
     * summary reports as empty.
     */
    public void getSpotlights(Bundle spotlightsSummary, final UUID uuid)
    {

        // A call made while a pull is running is dropped, not queued, and its summary is ignored.
        if (!mPulling)
        {
            mPulling = true;
            mSpotlightsSummary = spotlightsSummary;
            // The tables are emptied before any request is sent, so readers see no spotlights
            // until the chain fills them again.
            deleteDatabaseSpotlights();
            DatabaseUtil.clearTempPosts(mContext, DataProvider.TempPostsSpotlights.CONTENT_URI);
            iterateSpotlights(0, uuid);
        }
        else
        {
            LogUtil.logDebug(getClass(), "Pulling spotlights cancelling new pull");
        }
    }

    /**
     * Handles one summary type per call and moves to type + 1, either at once when the count is
     * zero or from the request callback, so types are handled strictly in order. Example: with
     * counts 0 for type 0 and 4 for type 1, type 0 recurses at once and type 1 sends a request
     * whose callback moves on to type 2.
     */
    public void iterateSpotlights(final int type, final UUID uuid)
    {
        // Reaching this type hands control to the fixed chain from events to grades; no further
        // types are iterated here.
        if (type == Spotlight.TYPE_UPCOMING_EVENT)
        {
            getEvents(uuid);
        }
        else
        {
            if (mSpotlightsSummary != null)
            {
                int typeCount = mSpotlightsSummary.getInt(Spotlight.toStringType(type));
                if (typeCount == 0)
                {
                    iterateSpotlights(type + 1, uuid);
                    return;
                }
            }
            GetSpotlightSummaryRequest summaryRequest = new GetSpotlightSummaryRequest(type, mContext, new RequestCallbackHandler()
            {
                @Override
                public void onRequestComplete(NetworkRequest request)
                {
                    super.onRequestComplete(request);
                    // A failed type is only logged, and the chain continues so that one error
                    // doesn't stop the later types.
                    if (!request.isCallSuccess())
                    {
                        LogUtil.logWarning(getClass(), "Spotlight error code " + request.getErrorCode());
                    }

                    iterateSpotlights(type + 1, uuid);
                }
            });
            summaryRequest.send();
        }

    }

    /**
     * Last network step of the chain. Both branches end in CompleteSpotlightsThread, with a null
     * request when no grades call is made.
     */
    private void getGrades(final UUID uuid)
    {
        LogUtil.logDebug(getClass(), "Calling the GetGradesRequest");
        boolean call = true;
        if (mSpotlightsSummary != null)
        {
            // The count is read under the key from Spotlight.toStringType(6); a zero or absent
            // count skips the request.
            String spotlightType = Spotlight.toStringType(6);
            int gradeCount = mSpotlightsSummary.getInt(spotlightType);
            call = gradeCount != 0;
        }

        if (!call)
        {
            new CompleteSpotlightsThread(null, uuid).start();
        }
        else
        {
            GetGradesRequest request = new GetGradesRequest(mContext, new RequestCallbackHandler()
            {
                @Override
                public void onRequestComplete(NetworkRequest request)
                {
                    super.onRequestComplete(request);
                    new CompleteSpotlightsThread(request, uuid).start();
                }
            });
            request.send();
        }
    }

    /**
     * Always moves on to getGrades, either directly or after the request completes, whatever its
     * outcome.
     */
    private void getNewConnection(final UUID uuid)
    {
        LogUtil.logDebug(getClass(), "Calling the getNewConnection");

        boolean call = true;
        if (mSpotlightsSummary != null)
        {
            String spotlightType = Spotlight.toStringType(8);
            int gradeCount = mSpotlightsSummary.getInt(spotlightType);
            call = gradeCount != 0;
        }

        if (!call)
        {
            getGrades(uuid);
        }
        else
        {
            GetNewConnectionsRequest request = new GetNewConnectionsRequest(mContext, new RequestCallbackHandler()
            {
                @Override
                public void onRequestComplete(NetworkRequest request)
                {
                    super.onRequestComplete(request);
                    getGrades(uuid);
                }
            });
            request.send();
        }
    }

    /**
     * Leads to getNewConnection whether the request is skipped, succeeds or fails.
     */
    private void getConnectionRequests(final UUID uuid)
    {
        LogUtil.logDebug(getClass(), "Calling the getConnectionRequests");
        boolean call = true;
        if (mSpotlightsSummary != null)
        {
            String spotlightType = Spotlight.toStringType(7);
            int gradeCount = mSpotlightsSummary.getInt(spotlightType);
            call = gradeCount != 0;
        }

        if (!call)
        {
            getNewConnection(uuid);
        }
        else
        {
            GetConnectionRequestsRequest request = new GetConnectionRequestsRequest(mContext, new RequestCallbackHandler()
            {
                @Override
                public void onRequestComplete(NetworkRequest request)
                {
                    super.onRequestComplete(request);
                    getNewConnection(uuid);

                }
            });
            request.send();
        }
    }

    /**
     * First fixed step after the per-type loop; skipping it or finishing it leads to
     * getConnectionRequests.
     */
    public void getEvents(final UUID uuid)
    {
        LogUtil.logDebug(getClass(), "Calling the GetEventsRequest");
        boolean call = true;
        if (mSpotlightsSummary != null)
        {
            String spotlightType = Spotlight.toStringType(5);
            int eventCount = mSpotlightsSummary.getInt(spotlightType);
            call = eventCount != 0;
        }

        if (!call)
        {
            getConnectionRequests(uuid);
        }
        else
        {
            GetEventsRequest request = new GetEventsRequest(mContext, new RequestCallbackHandler()
            {
                @Override
                public void onRequestComplete(NetworkRequest request)
                {
                    super.onRequestComplete(request);
                    getConnectionRequests(uuid);
                }
            });
            request.send();
        }

    }

    /**
     * Clears the six tables the chain refills. It must run before the requests start so that
     * results from an earlier pull don't remain alongside new ones.
     */
    public void deleteDatabaseSpotlights()
    {
        mContext.getContentResolver().delete(DataProvider.Spotlights.CONTENT_URI, null, null);
        mContext.getContentResolver().delete(DataProvider.TurnedInAssignments.CONTENT_URI, null, null);
        mContext.getContentResolver().delete(DataProvider.SpotlightEvents.CONTENT_URI, null, null);
        mContext.getContentResolver().delete(DataProvider.Grades.CONTENT_URI, null, null);
        mContext.getContentResolver().delete(DataProvider.ConnectionRequests.CONTENT_URI, null, null);
        mContext.getContentResolver().delete(DataProvider.NewConnections.CONTENT_URI, null, null);
    }

    /**
     * Searches for spotlight posts missing from the posts table and starts
     * downloading them.
     * 
     * @return true if a download of missing posts was started
     */
    private boolean searchMissingSpotlightsPosts(UUID uuid)
    {
        Cursor cursor;

        Cursor postCursor = null;
        // A set, so a post referenced by both a spotlight and a turned-in assignment is requested
        // only once.
        HashSet<Integer> missingPosts = new HashSet<Integer>();
        LogUtil.logDebug(getClass(), "Searching for missing spotlight posts");
        // download posts from spotlights
        cursor = mContext.getContentResolver().query(DataProvider.Spotlights.CONTENT_URI, SEARCH_PROJECTION, null, null, null);
        cursor.moveToFirst();
        int postId;
        // moveToFirst on an empty cursor does nothing; this count check keeps the do-while from
        // reading a row that doesn't exist.
        if (cursor.getCount() > 0)
        {
            do
            {
                postId = cursor.getInt(cursor.getColumnIndex("post_id"));
                postCursor = mContext.getContentResolver().query(DataProvider.Posts.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + postId, null, null);
                // A post id of -1 is never requested. Such rows fall to the else branch, where the
                // count check stops any copy.
                if (postCursor.getCount() == 0 && postId != -1)
                {
                    missingPosts.add(new Integer(postId));
                    postCursor.close();
                }
                else
                {
                    // posts of type 3 spotlights are copied to the temporary table
                    if (cursor.getInt(1) == 3 && postCursor.getCount() > 0)
                    {
                        // Only posts already stored are copied here. Missing ones reach the same
                        // temp table through the download, which writes there.
                        postCursor.moveToFirst();
                        copyToTemp(postCursor);

                    }
                    postCursor.close();

                }
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        if (postCursor != null)
            postCursor.close();

        // get missing posts from TurnedInAssignments table
        cursor = mContext.getContentResolver().query(DataProvider.TurnedInAssignments.CONTENT_URI, new String[] { "post_id" }, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
        {
            do
            {
                postId = cursor.getInt(cursor.getColumnIndex("post_id"));
                postCursor = mContext.getContentResolver().query(DataProvider.Posts.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + postId, null, null);
                // Unlike the spotlight loop, turned-in assignment rows are added without the -1
                // check and without copying posts that already exist.
                if (postCursor.getCount() == 0)
                {
                    missingPosts.add(new Integer(postId));
                }
                postCursor.close();
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        if (postCursor != null)
            postCursor.close();

        // Returning true leaves completion to DownloadMissingPostsCallback; returning false lets
        // the caller finish the pull itself.
        if (missingPosts.size() > 0)
        {
            List<Integer> mpl = new ArrayList<Integer>(missingPosts);
            downloadMissingPosts(mpl, uuid);
            return true;
        }

        return false;
    }

    /**
     * Copies the post at the cursor's current row to the temporary spotlight
     * posts table.
     */
    private void copyToTemp(Cursor cursor)
    {
        ContentValues values = new ContentValues();
        values.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
        values.put("date", cursor.getLong(cursor.getColumnIndex("date")));
        values.put("deletable", cursor.getInt(cursor.getColumnIndex("deletable")));
        values.put("description", cursor.getString(cursor.getColumnIndex("description")));
        values.put("due_date", cursor.getLong(cursor.getColumnIndex("due_date")));
        values.put("read_only", cursor.getInt(cursor.getColumnIndex("read_only")));
        values.put("reply_count", cursor.getInt(cursor.getColumnIndex("reply_count")));
        values.put("reply_rights", cursor.getInt(cursor.getColumnIndex("reply_rights")));
        values.put("text", cursor.getString(cursor.getColumnIndex("text")));
        values.put("type", cursor.getInt(cursor.getColumnIndex("type")));
        values.put("user_id", cursor.getInt(cursor.getColumnIndex("user_id")));
        mContext.getContentResolver().insert(DataProvider.TempPostsSpotlights.CONTENT_URI, values);
    }

    /**
     * Downloads posts that were marked as spotlights but required post data was
     * missing.
     */
    private void downloadMissingPosts(List<Integer> postsIds, UUID uuid)
    {
        iterateMissingPosts(0, postsIds, uuid);
    }

    /**
     * Requests the batch that starts at index, and the callback continues from index plus
     * requestSize. Example: 45 ids give batches of 20 at 0, 20 at 20 and 5 at 40, after which 45 >
     * 40 + 5 is false and the pull completes.
     */
    private void iterateMissingPosts(final int index, final List<Integer> postsIds, final UUID uuid)
    {
        int requestSize;
        if ((postsIds.size() - index) > MISSING_POSTS_BATCH_SIZE)
            requestSize = MISSING_POSTS_BATCH_SIZE;
        else
            requestSize = postsIds.size() - index;

        final int[] posts = new int[requestSize];
        for (int i = 0; i < requestSize; i++)
        {
            posts[i] = postsIds.get(index + i);
        }

        GetPostsRequest postsRequest = new GetPostsRequest(mContext, new DownloadMissingPostsCallback(index, requestSize, postsIds, uuid));
        postsRequest.setUpdateObserver(false);
        postsRequest.setPostIds(posts);
        // Downloaded posts are written to the temporary spotlight posts table, where copyToTemp
        // also puts the ones already stored.
        postsRequest.setContentProviderUri(DataProvider.TempPostsSpotlights.CONTENT_URI);
        postsRequest.send();
    }

    /**
     * Requests the summary of spotlights
     */
    public void getSpotlightSummary(final UUID uuid)
    {
        // Requests the summary with no type and reports it through broadcastCallComplete; it
        // doesn't start or touch the spotlight chain.
        GetSpotlightSummaryRequest request = new GetSpotlightSummaryRequest(mContext, new RequestCallbackHandler()
        {
            @Override
            public void onRequestComplete(NetworkRequest request)
            {
                super.onRequestComplete(request);
                LogUtil.logDebug(getClass(), "Spotlight summary completed");
                GetSpotlightSummaryRequest summaryRequest = (GetSpotlightSummaryRequest) request;
                Bundle b = summaryRequest.getValues();
                // A null result still yields a Bundle, so the error entry is always attached, even
                // when its value is null.
                if (b == null)
                    b = new Bundle();
                b.putParcelable(ServiceHelper.EXTRA_ERROR, mBundle.getParcelable(ServiceHelper.EXTRA_ERROR));
                broadcastCallComplete(request, uuid, b);
            }
        });
        request.send();
    }

    /**
     * Carries the batch position so each completion knows where the next batch starts.
     */
    private class DownloadMissingPostsCallback extends RequestCallbackHandler
    {

        private int mIndex;
        private int mRequestSize;
        private List<Integer> mIds;
        private UUID mUuid;

        DownloadMissingPostsCallback(int index, int requestSize, List<Integer> postsIds, UUID uuid)
        {
            mIndex = index;
            mRequestSize = requestSize;
            mIds = postsIds;
            mUuid = uuid;
        }

        @Override
        public void onRequestComplete(NetworkRequest request)
        {
            super.onRequestComplete(request);
            if (request.isCallSuccess())
            {
                // If ids remain beyond this batch, the next batch is requested; otherwise this was
                // the last batch.
                if (mIds.size() > mIndex + mRequestSize)
                {
                    LogUtil.logDebug(getClass(), String.format("Downloaded %d missing spotlight post", mRequestSize));
                    SpotlightsManager.this.iterateMissingPosts(mIndex + mRequestSize, mIds, mUuid);
                }
                else
                {
                    // On the last successful batch the pull ends and avatars are requested.
                    // SPOTLIGHTS_UPDATE_URI is inserted here, as on the failure path.
                    SpotlightsManager.this.broadcastCallComplete(request, mUuid, null);
                    SpotlightsManager.this.mContext.getContentResolver().insert(DataProvider.SPOTLIGHTS_UPDATE_URI, null);
                    SpotlightsManager.this.mPulling = false;
                    ServiceHelper.getInstance().setAction(SpotlightsManager.this.mContext, ServiceHelper.ServiceAction.ACTION_GET_AVATARS);
                }
            }
            else
            {
                // A failed batch ends the whole pull. Later batches are never requested, the
                // callback's mBundle is broadcast and avatars are still requested.
                SpotlightsManager.this.mPulling = false;
                SpotlightsManager.this.broadcastCallComplete(request, mUuid, mBundle);
                SpotlightsManager.this.mContext.getContentResolver().insert(DataProvider.SPOTLIGHTS_UPDATE_URI, null);
                ServiceHelper.getInstance().setAction(SpotlightsManager.this.mContext, ServiceHelper.ServiceAction.ACTION_GET_AVATARS);
            }
        }
    }

    /**
     * Runs the missing-post search off the calling thread, since it issues one content provider
     * query per spotlight and assignment row.
     */
    private class CompleteSpotlightsThread extends Thread
    {

        private final UUID mUuid;
        private final NetworkRequest mRequest;

        public CompleteSpotlightsThread(NetworkRequest request, UUID uuid)
        {
            mUuid = uuid;
            mRequest = request;
        }

        @Override
        public void run()
        {
            // When downloads start, DownloadMissingPostsCallback clears mPulling and broadcasts.
            // Only when nothing is missing does the pull end here, and this path requests no
            // avatars.
            if (!searchMissingSpotlightsPosts(mUuid))
            {

                mPulling = false;
                broadcastCallComplete(mRequest, mUuid, null);
                mContext.getContentResolver().insert(DataProvider.SPOTLIGHTS_UPDATE_URI, null);
            }

        }

    }

}
