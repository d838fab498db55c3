/*
 * Extends the group grades request so that it also sends the user id, and the call carries both
 * group_id and user_id under the inherited "grades" object. The response is parsed twice: once
 * here for assignments and once by the parent for grades.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.grades.Grade;
import com.edmodo.json.parser.grades.AssignmentsForUserParser;
import com.edmodo.service.RequestTracker;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class GetAssignmentsForUserRequest extends GetGradesForGroupRequest {

    private static final String USER_ID = "user_id";

    private final int mUserId;

    private AssignmentsForUserParser mParser;

    public GetAssignmentsForUserRequest(int groupId, int userId, Context ctx, RequestTracker tracker,
            UUID requestId, RequestCallback cb) {
        super(groupId, ctx, cb);

        mUserId = userId;
    }    

    @Override
    protected void initParams() {
        // Calling super first adds group_id, and user_id is added after it.
        super.initParams();
        addParam(USER_ID, mUserId);
    }

    @Override
    protected void handleResponse() throws JSONException {
        // The assignments parser is set before super runs, so after one response both this parser
        // and the parent's grades parser exist.
        mParser = new AssignmentsForUserParser( new String( mResponseData ), mContext );
        super.handleResponse();
    }
      
    /**
     * Returns quietly and leaves the list unchanged when no response has been parsed yet.
     */
    public void getAssignments(List<Grade> assignments) {
        if (mParser == null) {
            return;
        }
        mParser.getAssignments(assignments);
    }

}
