/*
 * Extends the group grades request to also filter by user and to parse the reply as that user's
 * assignments. createParams keeps the parent's optional group filter and appends user_id, so the
 * parent's getUrl sends both. handleResponse parses the same reply twice, once here into
 * assignment grades and once through the parent into per-user grades. After that both
 * getAssignments and the inherited getGrades return data.
 */
package com.seltadex.edmodo.request.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.grades.AssignmentsForUserParser;
import com.seltadex.edmodo.request.NetworkRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Retrieves the assignments of a user, optionally limited to a group.
 */
public class GetAssignmentsForUserRequest extends GetGradesForGroupRequest
{
   //-------------------------------------------------------------------------//

   //Constants
   private static final String USER_ID = "user_id";

   //Members
   private final String mUserId;
   /**
    * This is separate from the parent's private parser of the same name and holds the assignments
    * view of the reply.
    */
   private AssignmentsForUserParser mParser;

   //-------------------------------------------------------------------------//

   public GetAssignmentsForUserRequest(int groupId,
                                        int userId,
                                        Context context,
                                        NetworkRequest.RequestCallback delegate)
   {
      super(groupId, context, delegate);
      this.mUserId = String.valueOf(userId);
   }

   //-------------------------------------------------------------------------//

   @Override
   protected void createParams(List<NameValuePair> params)
   {
      // The parent runs first, so group 0 with user 9 gives only user_id=9, while group 15 gives
      // group_id=15 then user_id=9.
      super.createParams(params);
      params.add(new BasicNameValuePair(USER_ID, mUserId));
   }
   
   @Override
   protected void handleResponse() throws JSONException
   {
      String data = new String(mResponseData);

      mParser = new AssignmentsForUserParser(data, mContext);
      
      super.handleResponse();
   }
   
   public void getAssignments(List<Grade> assignments)
   {
      if (mParser != null)
      {
         // Before a reply is parsed, the caller's list is left unchanged.
         mParser.getAssignments(assignments);
      }
   }

}
