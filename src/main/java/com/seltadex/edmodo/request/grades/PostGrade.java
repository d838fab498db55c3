/*
 * Posts a score and a total for one user on one assignment to the grades endpoint. The constructor
 * turns both ids into strings and keeps the score and total as given. getJson puts all four values
 * into one JSON object. createRequest passes the URL to PostRequest's getRequest and stores the
 * result in mRequest. Nothing is read back from the reply.
 */
package com.seltadex.edmodo.request.grades;

import android.content.Context;

import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.PostRequest;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This request will post a grade for a user on an assignment.
 */
public class PostGrade extends PostRequest
{
  //-------------------------------------------------------------------------//

  //Constants
  private static final String OBJECT = "grades";
  private static final String ASSIGNMENT_ID = "assignment_id";
  private static final String USER_ID = "user_id";
  private static final String SCORE = "score";
  private static final String TOTAL = "total";

  //Members
  private final String mAssignmentId;
  private final String mUserId;
  private final String mScore;
  private final String mTotal;

  //-------------------------------------------------------------------------//

  public PostGrade(int assignmentId,
                   int userId,
                   String score,
                   String total,
                   Context context,
                   NetworkRequest.RequestCallback delegate)
  {
    super(context, delegate);
    this.mAssignmentId = String.valueOf(assignmentId);
    this.mUserId = String.valueOf(userId);
    // Score and total are kept exactly as passed, e.g. "8" and "10", and are not parsed here.
    this.mScore = score;
    this.mTotal = total;
  }

  //-------------------------------------------------------------------------//

  @Override
  protected JSONObject getJson() throws JSONException
  {
    JSONObject json = new JSONObject();
    // The ids go in as JSON strings, so assignment 3 is sent as "3", not 3.
    json.put(ASSIGNMENT_ID, mAssignmentId);
    json.put(USER_ID, mUserId);
    json.put(SCORE, mScore);
    json.put(TOTAL, mTotal);

    return json;
  }

  private String getUrl()
  {
    // Unlike PutConnectionRequest, no id is added to the path; the ids travel only in the JSON
    // fields.
    return super.setPath("2.2", OBJECT);
  }

  @Override
  protected void handleResponse() throws JSONException
  {
    //Nothing to handle
  }

  @Override
  public HttpUriRequest createRequest() throws Exception
  {
    // Each call builds a new request and replaces mRequest.
    mRequest = super.getRequest(getUrl());
    return mRequest;
  }
  //-------------------------------------------------------------------------//
}
