/*
 * Fetches the assignments posted to one group with a GET to the assignments endpoint, filtered by
 * group_id, and parses the reply into assignment descriptions. getUrl builds the path and gets its
 * query pairs from createParams. handleResponse turns the raw response bytes into a parser kept in
 * mParser. getAssignments then passes a caller's list to that parser, and does nothing until
 * handleResponse has run.
 */
package com.seltadex.edmodo.request.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.AssignmentDescripction;
import com.seltadex.edmodo.json.parser.grades.AssignmentDescriptionListParser;
import com.seltadex.edmodo.request.GetRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * This request will retrieve a list of assignments that were posted to a
 * given group.
 */
public class GetAssignmentsForGroup extends GetRequest
{
   //-------------------------------------------------------------------------//

   //Constants
   private static final String OBJECT = "assignments";
   private static final String GROUP_ID = "group_id";

   //Members
   private final String mGroupId;
   /**
    * Stays null until handleResponse runs, which is why getAssignments checks it first.
    */
   private AssignmentDescriptionListParser mParser;

   //-------------------------------------------------------------------------//

   public GetAssignmentsForGroup(int groupId,
                                 Context context,
                                 NetworkRequest.RequestCallback delegate)
   {
      super(context, delegate);
      // The id is kept as text once, since BasicNameValuePair takes a string value.
      this.mGroupId = String.valueOf(groupId);
   }

   //-------------------------------------------------------------------------//

   protected void createParams(List<NameValuePair> params)
   {
      params.add(new BasicNameValuePair(GROUP_ID, mGroupId));
   }

   @Override
   protected String getUrl()
   {
      String url = super.setPath("2.2", OBJECT);
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      // createParams adds one group_id pair, so group 15 gives a query of group_id=15.
      createParams(params);

      url = super.setParams(url, params);
      return url;
   }

   @Override
   protected void handleResponse() throws JSONException
   {
      // The response bytes are decoded with the platform default charset.
      String data = new String(mResponseData);
      LogUtil.logDebug(this.getClass(), data);

      mParser = new AssignmentDescriptionListParser(data, mContext);
   }
   
   public void getAssignments(List<AssignmentDescripction> assignments)
   {
      if (mParser != null)
      {
         // Hands the caller's list to the parser; with no parsed reply the list is left as it was.
         mParser.getAssignments(assignments);
      }
   }

   //-------------------------------------------------------------------------//
}
