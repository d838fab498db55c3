/*
 * Asks for the work one user turned in for one assignment, reusing the parent grades request for
 * URL building and group handling. createParams keeps the parent's optional group_id and appends
 * user_id and assignment_id. handleResponse logs the reply, parses it into a turned-in assignment,
 * and then lets the parent parse it as group grades too. getAssignment reads mParser directly, so
 * it needs handleResponse to have run first.
 */
package com.seltadex.edmodo.request.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.TurnedInAssignment;
import com.seltadex.edmodo.json.parser.grades.TurnedInAssignmentParser;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.util.LogUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetTurnedinAssignmentForUserRequest extends
                                                    GetGradesForGroupRequest
{
   //-------------------------------------------------------------------------//

   //Constants
   private static final String USER_ID = "user_id";
   private static final String ASSIGNMENT_ID = "assignment_id";

   //Members
   private TurnedInAssignmentParser mParser;
   private String mUserId;
   private String mAssignmentId;

   //-------------------------------------------------------------------------//

   public GetTurnedinAssignmentForUserRequest(int groupId,
                                              int userId,
                                              int assignmentId,
                                              Context context,
                                              NetworkRequest.RequestCallback delegate)
   {
      super(groupId, context, delegate);
      this.mUserId = String.valueOf(userId);
      this.mAssignmentId = String.valueOf(assignmentId);
   }

   //-------------------------------------------------------------------------//

   @Override
   protected void createParams(List<NameValuePair> params)
   {
      super.createParams(params);
      params.add(new BasicNameValuePair(USER_ID, mUserId));
      // For group 0, user 9 and assignment 3, the query holds user_id=9 and assignment_id=3 with
      // no group_id.
      params.add(new BasicNameValuePair(ASSIGNMENT_ID, mAssignmentId));
   }

   @Override
   protected void handleResponse() throws JSONException
   {
      LogUtil.logDebug(this.getClass(), new String(mResponseData));
      mParser = new TurnedInAssignmentParser(new String(mResponseData),
            mContext);
      // The parent parses the same reply as well, so the inherited getGrades also works on it.
      super.handleResponse();
   }

   public TurnedInAssignment getAssignment()
   {
      return this.mParser.getTurnedInAssignment();
   }

}
