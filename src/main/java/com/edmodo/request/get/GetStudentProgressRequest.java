/*
 * Fetches the "studentprogress" object for one user and sends only user_id. A
 * StudentProgressParser made in the constructor turns each response body into a list of
 * GroupProgress, which getStudentProgress returns.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.GroupProgress;
import com.edmodo.json.parser.StudentProgressParser;

import java.util.ArrayList;

import org.json.JSONException;

public class GetStudentProgressRequest extends GetRequest {

    private static final String USER_ID = "user_id";

    private static final String API_NAME = "studentprogress";

    private ArrayList<GroupProgress> mGroupProgressList;

    private int mUserId;
    
    private StudentProgressParser mParser;

    public GetStudentProgressRequest( int type, 
            int userId,
            boolean parse, 
            RequestCallback cb,
            Context ctx) {
        // The type argument is passed on as the request id of GetRequest.
        super( type, ctx, cb );

        mUserId = userId;       
        // Built once per request from the context, unlike the parsers that other requests create
        // inside handleResponse.
        mParser = new StudentProgressParser( ctx );
    }

    @Override
    protected void handleResponse() throws JSONException {     
        mGroupProgressList = mParser.parse( new String( mResponseData ) );
    }

    @Override
    protected void initParams() {
        addParam( USER_ID, mUserId );
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return API_NAME;
    }

    /**
     * Gives back the stored list itself, or null if no response has been handled yet.
     */
    public ArrayList<GroupProgress> getStudentProgress() {
        return mGroupProgressList;
    }
}
