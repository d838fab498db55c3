/*
 * Fetches the grades for one graded item with a GET to the grades endpoint. The kind of item
 * decides which query key carries its id. The constructor stores the item id, its type and the
 * group id, and getUrl picks the parameters by type. handleResponse parses the reply into mParser,
 * and getGrades passes a caller's list to that parser once parsing has happened.
 */
package com.seltadex.edmodo.request.grades;

import android.content.Context;

import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.json.parser.grades.GradeListForAssignmentParser;
import com.seltadex.edmodo.request.GetRequest;
import com.seltadex.edmodo.request.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * This request will retrieve a list of grades for a given assignment,
 * standalone grade or quiz run.
 */
public class GetGradesForAssignmentRequest extends GetRequest
{
  //-------------------------------------------------------------------------//

  //Constants
  private static final String OBJECT = "grades";
  private static final String ASSIGNMENT_ID = "assignment_id";
  private static final String STANDALONE_ID = "standalone_grade_id";
  private static final String QUIZ_ID = "quiz_run_id";
  private static final String GROUP_ID = "group_id";

  //Members
  private String mAssignmentId;
  private String mGroupId;
  /**
   * getUrl compares this with Grade's TYPE_ASSIGNMENT, TYPE_STANDALONE and TYPE_QUIZ constants.
   */
  private int mGradeType;
  private GradeListForAssignmentParser mParser;

  //-------------------------------------------------------------------------//

  public GetGradesForAssignmentRequest(int assignmentId,
                                       int gradeType,
                                       int groupId,
                                       Context context,
                                       NetworkRequest.RequestCallback delegate)
  {
    super(context, delegate);
    this.mAssignmentId = String.valueOf(assignmentId);
    this.mGradeType = gradeType;
    // The group id is stored for every type but is sent only for standalone grades.
    this.mGroupId = String.valueOf(groupId);
  }

  //-------------------------------------------------------------------------//

  @Override
  protected String getUrl()
  {
    String url = super.setPath("2.2", OBJECT);
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    // A type that matches none of the cases adds no parameter, so the URL then carries no filter
    // at all.
    switch (mGradeType)
    {
      case Grade.TYPE_ASSIGNMENT: // assignment
        params.add(new BasicNameValuePair(ASSIGNMENT_ID, mAssignmentId));
        break;
      case Grade.TYPE_STANDALONE: // standalone grade
        // The same stored id goes under the standalone key, together with the group: id 3 in group
        // 15 gives standalone_grade_id=3 and group_id=15.
        params.add(new BasicNameValuePair(STANDALONE_ID, mAssignmentId));
        params.add(new BasicNameValuePair(GROUP_ID, mGroupId));
        break;
      case Grade.TYPE_QUIZ: // quiz run
        // For a quiz run only the id is sent, as quiz_run_id.
        params.add(new BasicNameValuePair(QUIZ_ID, mAssignmentId));
        break;
    }

    url = super.setParams(url, params);
    return url;
  }

  @Override
  protected void handleResponse() throws JSONException
  {
    // The reply bytes are decoded with the platform default charset.
    String data = new String(mResponseData);
    mParser = new GradeListForAssignmentParser(data, mContext);
  }

  public void getGrades(List<Grade> list)
  {
    // If getGrades is called before a reply has been parsed, the list is left unchanged.
    if (mParser != null)
    {
      mParser.getGrades(list);
    }
  }
  //-------------------------------------------------------------------------//
}
