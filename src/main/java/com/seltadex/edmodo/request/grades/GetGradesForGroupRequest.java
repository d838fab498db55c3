/*
 * Fetches grades with a GET to the grades endpoint, filtered by group unless the group id is 0,
 * and parses the reply into per-user grade entries. createParams is the hook that subclasses
 * extend to add their own query pairs. getUrl builds the path, asks createParams for pairs and
 * appends them. handleResponse logs the raw reply and builds the parser that getGrades reads from.
 */
package com.seltadex.edmodo.request.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.json.parser.grades.GradeListByGroupParser;
import com.seltadex.edmodo.request.GetRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * This request will retrieve list of grades for users with their
 * assignment info. Retrieves grades for a group; a group id of 0 sends no
 * group filter.
 */
public class GetGradesForGroupRequest extends GetRequest
{
   //-------------------------------------------------------------------------//

   //Constants
   private static final String OBJECT = "grades";
   /**
    * Equals String.valueOf(0), which marks "no group".
    */
   private static final String DEFAULT_GROUP_ID = "0";
   private static final String GROUP_ID = "group_id";

   //Members
   private String mGroupId = null;
   private GradeListByGroupParser mParser;

   //-------------------------------------------------------------------------//

   public GetGradesForGroupRequest(int groupId,
                                   Context context,
                                   NetworkRequest.RequestCallback delegate)
   {
      super(context, delegate);
      this.mGroupId = String.valueOf(groupId);
   }

   //-------------------------------------------------------------------------//

   protected void createParams(List<NameValuePair> params)
   {
      // Group 0 becomes "0" and adds nothing, so the URL has no query; group 42 adds group_id=42,
      // and other ids such as -1 are sent as they are.
      if (!this.mGroupId.equalsIgnoreCase(DEFAULT_GROUP_ID))
      {
         params.add(new BasicNameValuePair(GROUP_ID, mGroupId));
      }
   }

   @Override
   protected String getUrl()
   {
      String url = super.setPath("2.2", OBJECT);

      List<NameValuePair> params = new ArrayList<NameValuePair>();
      // The call is dispatched dynamically, so pairs added by a subclass override land in the URL
      // here too.
      createParams(params);
      url = super.setParams(url, params);

      return url;
   }

   @Override
   protected void handleResponse() throws JSONException
   {
      String data = new String(mResponseData);
      // The full reply is written to the debug log before parsing.
      LogUtil.logDebug(this.getClass(), data);

      mParser = new GradeListByGroupParser(data, mContext);
   }

   public void getGrades(List<GradeForUser> grades)
   {
      // With no parsed reply, the list is left unchanged.
      if (mParser != null)
      {
         mParser.getGrades(grades);
      }
   }

   //-------------------------------------------------------------------------//
}
