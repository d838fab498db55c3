/*
 * Brings the local recipient flags on users in line with the server's recipient list, then
 * refreshes existing users and their images. getRecipients runs updateRecipients on an AsyncTask,
 * which loads the local recipient ids and requests the server's ids. GetIdsCallback takes every
 * server id out of mCurrentRecipients: ids absent locally go to mNewRecipients, and ids left over
 * are written as non-recipients. New ids are fetched in chunks of at most MAX_DOWNLOAD, each
 * callback chaining the next chunk. Then GetUpdateRecipients asks for changes since the newest
 * local time_stamp, and the outcome is handed to mService. Both collections are instance state
 * shared across these asynchronous steps.
 */
package com.seltadex.edmodo.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.request.GetUpdateRecipients;
import com.seltadex.edmodo.request.GetUserRecipientsById;
import com.seltadex.edmodo.request.GetUserRecipientsIdsRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.RequestCallbackHandler;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

public class RecipientsManager extends ServiceManagerBase {
    
    /**
     * Largest number of new ids fetched per request; 120 new ids are fetched as 50, 50 and 20.
     */
    private static final int MAX_DOWNLOAD = 50;
    
    // ------------------------------------------------------------------ //
    //                           Members                                  //
    // ------------------------------------------------------------------ //
    HashSet<Integer> mCurrentRecipients;
    /**
     * Server ids not found among the local recipients; it is cleared on each id response and read
     * by index while chunks are requested.
     */
    ArrayList<Integer> mNewRecipients = new ArrayList<Integer>();

    // ------------------------------------------------------------------ //
    //                         Constructor                                //
    // ------------------------------------------------------------------ //
    public RecipientsManager(Context context, ServiceHandlers service) {
        super(context, service);
    }

    // ------------------------------------------------------------------ //
    //                           Methods                                  //
    // ------------------------------------------------------------------ //
    public void getRecipients(UUID uuid) {
        // The uuid travels through every callback and identifies this action when the result
        // reaches mService.
        new getRecipientsTask().execute(uuid);
        LogUtil.logDebug(getClass(), "Starting get recipients list");
    }
    
    private class  getRecipientsTask extends AsyncTask<UUID, Void, Void> {

        @Override
        protected Void doInBackground(UUID... params) {
            // Only the first uuid is used.
            updateRecipients(params[0]);            
            return null;
        }
    }
    
    private void updateRecipients(UUID uuid) {
        LogUtil.logDebug(getClass(), "Starting update recipients");
        Cursor cursor = null;
        
        try {
            // populate the current recipients
            cursor = mContext.getContentResolver().query(DataProvider.Users.CONTENT_URI, 
                    DatabaseUtil.Projections.IS_RECIPIENT_PROJECTION, 
                    "is_recipient = " + TypeUtil.convertToSqlBoolean(true), null, null);

            // The row count only sizes the set; entries are added below.
            mCurrentRecipients = new HashSet<Integer>(cursor.getCount());
            
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                
                do{
                    // Column 0 is taken as the user's _id, since setNonRecipients later matches
                    // these values against _id.
                    mCurrentRecipients.add(cursor.getInt(0));
                }while (cursor.moveToNext());
            }
            
            // populate the new recipients
            new GetUserRecipientsIdsRequest(mContext, new GetIdsCallback(uuid)).send();
        } 
        finally {
            // The cursor is closed once the local set has been read; the server request only sends
            // here and completes in its callback.
            if(cursor != null) {
                cursor.close();
            }
            LogUtil.logDebug(getClass(), "Finish populate current recipients");
        }

    }
    
    // ------------------------------------------------------------------ //
    //                   Get recipients' ids request callback              //
    // ------------------------------------------------------------------ //
    private class GetIdsCallback extends RequestCallbackHandler {

        /**
         * The action id passed along to the later steps and to the final completion report.
         */
        private UUID mUuid;

        public GetIdsCallback(UUID uuid) {
            mUuid = uuid;
        }

        @Override
        public void onRequestComplete(NetworkRequest request) {
            // start with the standard error handling 
            super.onRequestComplete(request);
            // Only a successful response changes anything; on failure the outcome is reported
            // straight away.
            if (request.isCallSuccess()) {
                int[] users = ((GetUserRecipientsIdsRequest) request).getUsers();
                if (users != null) {
                    mNewRecipients.clear();
                    for (int i = 0; i < users.length; i++) {
                        // remove returns true only for ids already known locally. With local
                        // {1,2,3} and server [2,3,4], the set ends as {1}, which is marked
                        // non-recipient, and mNewRecipients becomes [4].
                        if (!mCurrentRecipients.remove(users[i])) {
                            mNewRecipients.add(users[i]);
                        }
                    }

                    // update all the left over recipients 
                    setNonRecipients();
                    
                    // This logs the count of ids about to be, or just, unmarked, not the final
                    // recipient count.
                    LogUtil.logDebug(getClass(), "Recipients list is " + mCurrentRecipients.size() + " size");
                    // if there are no new users to add then straight update
                    // the other users
                    if(mNewRecipients.size() > 0) {
                        // Chunked fetching starts from the first new id.
                        itearateRecipients(0, mUuid);
                    } else {
                        // update all the one's that currently exists
                        updateCurrentUserRecipients(mUuid);
                    }
                } else {
                    // A successful response without an id array ends the action here, skipping the
                    // later refresh steps.
                    broadcastCallComplete(request, mUuid, mBundle);
                }
            } else {
                broadcastCallComplete(request, mUuid, mBundle);
            }
        }
    }
    
    /**
     * Writes is_recipient=0 to each leftover id, one update per id.
     */
    private void setNonRecipients() {
        // update all the remaining recipients
        if (mCurrentRecipients.size() > 0) {
            // Each leftover user gets is_recipient 0, _action_state 0 and _last_action 1.
            ContentValues values = new ContentValues();
            values.put("is_recipient", Integer.valueOf(0));
            values.put("_action_state", Integer.valueOf(0));
            values.put("_last_action", Integer.valueOf(1));

            for (Integer id : mCurrentRecipients) {
                mContext.getContentResolver().update(DataProvider.Users.CONTENT_URI, values,
                        "_id = " + id, null);
            }
        }
    }
    
    /**
     * Requests the next chunk, starting at index. Because index never exceeds the list size, the
     * absolute difference is just the count remaining: with 120 new ids and index 100 it is 20,
     * and with index 0 it is capped at 50.
     */
    private void itearateRecipients(int index, UUID uuid) {
        int numberToDownload = Math.abs(index - mNewRecipients.size());
        
        if(numberToDownload >= MAX_DOWNLOAD) {
            numberToDownload = MAX_DOWNLOAD;
        }
        
        int[] tempArray = new int[numberToDownload];
        
        for(int i = 0, size = numberToDownload; i < size; i++) {
            tempArray[i] = mNewRecipients.get(i+index);
        }
        
        // The callback receives the index of the first id not yet requested, here index +
        // numberToDownload.
        new GetUserRecipientsById(tempArray, mContext, new GetNewRecipientsCallback(index + numberToDownload, uuid)).send();
        
    }
    
    /**
     * Continues the chunk chain after each response, or moves on to refreshing existing users once
     * every new id has been requested.
     */
    private class GetNewRecipientsCallback extends RequestCallbackHandler {

        private UUID mUuid;
        private int mIndex;

        public GetNewRecipientsCallback(int index, UUID uuid) {
            mUuid = uuid;
            mIndex = index;
        }

        @Override
        public void onRequestComplete(NetworkRequest request) {
            // start with the standard error handling 
            super.onRequestComplete(request);
            if (request.isCallSuccess()) {
                // Continues with another chunk while ids remain after mIndex.
                if(mIndex < mNewRecipients.size()) {
                    itearateRecipients(mIndex, mUuid);
                } else {
                    updateCurrentUserRecipients(mUuid);
                }
                
            } else {
                // A failed chunk ends the chain, and the ids after it are not requested.
                broadcastCallComplete(request, mUuid, mBundle);
            }
        }
    }
    
    /**
     * Asks the server for user changes since the newest local time_stamp.
     */
    private void updateCurrentUserRecipients(UUID uuid) {
        long timeStamp = getNewestTimestamp();
        
        new GetUpdateRecipients(timeStamp, mContext, new RequestCallbackHandler() {

            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);
                if(request.isCallSuccess()) {
                    // Profile images for connections are fetched only after a successful update,
                    // but the completion report below is sent either way.
                    new ProfileImageDownloader(mContext).downloadForAllConnections();
                }
                
                broadcastCallComplete(request, uuid, mBundle);
            }
        }).send();
        
    }
    
    /**
     * Reads MAX(time_stamp) across users through an aliased column; the value is read as an int
     * and widened to the long return type.
     */
    private long getNewestTimestamp() {
        Cursor cursor = null;
        
        try {
            cursor = mContext.getContentResolver().query(DataProvider.Users.CONTENT_URI, new String[] {
                    "Max(time_stamp) AS newestUser"}, null, null, null);
            
            cursor.moveToFirst();
            
            return cursor.getInt(cursor.getColumnIndex("newestUser"));
            
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void broadcastCallComplete(NetworkRequest request, UUID uuid, Bundle extraValues) {
        // The result goes straight to mService through handleActionComplete, with the request, the
        // action id and the extra bundle.
        mService.handleActionComplete(request, uuid, extraValues);    
    }
}
