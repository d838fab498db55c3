/*
 * Fetches the "studentprogress" object for one user in one group by sending user_id and group_id.
 * The parser is built once in the constructor. handleResponse stores the list the parser returns
 * for the body, and getGroupBadges hands that list back.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.Badge;
import com.edmodo.json.parser.StudentProgressGroupBadgesParser;

import java.util.ArrayList;

import org.json.JSONException;

public class GetStudentProgressGroupBadgesRequest extends
        GetRequest {

    private static final String USER_ID = "user_id";
    private static final String GROUP_ID = "group_id";

    private static final String API_NAME = "studentprogress";

    private ArrayList<Badge> mGroupBadges;

    private int mUserId;
    private int mGroupId;
    
    private StudentProgressGroupBadgesParser mParser;

    /**
     * The type argument goes to the GetRequest constructor that takes a request id.
     */
    public GetStudentProgressGroupBadgesRequest( int type, 
            int userId,
            int groupId,
            boolean parse, 
            RequestCallback cb,
            Context ctx) {
        super( type, ctx, cb );

        mUserId = userId;
        mGroupId = groupId;
        
        mParser = new StudentProgressGroupBadgesParser( ctx );
    }

    @Override
    protected void handleResponse() throws JSONException {     
        mGroupBadges = mParser.parse( new String( mResponseData ) );
    }

    @Override
    protected void initParams() {
        addParam( USER_ID, mUserId );
        addParam( GROUP_ID, mGroupId );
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
     * Returns the stored list itself rather than a copy, and null before any response is handled.
     */
    public ArrayList<Badge> getGroupBadges() {
        return mGroupBadges;
    }
}
