/*
 * Fetches the "grades" object for one group and sends the group id as group_id. handleResponse
 * logs the raw body at debug level and keeps a GradeListByGroupParser over it, and getGrades fills
 * a caller's list from that parser. GetAssignmentsForUserRequest builds on this class by calling
 * both initParams and handleResponse through super.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.grades.GradeForUser;
import com.edmodo.json.parser.grades.GradeListByGroupParser;
import com.edmodo.util.log.LogUtil;

import java.util.List;

import org.json.JSONException;

public class GetGradesForGroupRequest extends GetRequest {

    private static final String GROUP_ID = "group_id";

    private static final String OBJECT = "grades";
    
    /**
     * Tag passed to LogUtil.d to label the logged response.
     */
    private static final Class CLASS = GetGradesForGroupRequest.class;

    private int mGroupId;

    private GradeListByGroupParser mParser;

    public GetGradesForGroupRequest(int groupId, Context ctx, 
            RequestCallback cb) {
        super(ctx, cb);
        mGroupId = groupId;
    }

    @Override
    protected void initParams() {
        addParam(GROUP_ID, mGroupId);
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    protected void handleResponse() throws JSONException {
        String response = new String( mResponseData );
        LogUtil.d(CLASS, response );
        
        mParser = new GradeListByGroupParser(response, mContext );
    }

    /**
     * Leaves the list untouched when no response has been parsed, because mParser is still null at
     * that point.
     */
    public void getGrades(List<GradeForUser> grades) {
        if (mParser == null) {
            return;
        }
        mParser.getGrades( grades );
    }
}
