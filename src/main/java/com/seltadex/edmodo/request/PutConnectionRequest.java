/*
 * Sends a PUT to the connectionrequests endpoint with the requester id and a verdict, addressed by
 * the requestee id in the path. The constructor fixes all three values. getJson supplies the body
 * fields, and createRequest builds the URL and stores the request that the base PutRequest
 * returns.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PutConnectionRequest extends PutRequest
{
   private static final String OBJECT = "connectionrequests";
   private static final String REQUESTER_ID = "requester_id";
   private static final String VERDICT = "verdict";

   private final int mRequesterId;
   private final int mRequsteeId;
   private final String mVerdict;

   public PutConnectionRequest(int requesterId,
                               int requsteeId,
                               String verdict,
                               Context context,
                               RequestCallback delegate)
   {
      super(context, delegate);
      this.mRequesterId = requesterId;
      this.mRequsteeId = requsteeId;
      this.mVerdict = verdict;
   }

   private String getUrl()
   {
      // The requestee id becomes an extra path segment after the object name, so for requestee 7
      // setPath receives "2.2", "connectionrequests" and "7".
      return super.setPath("2.2", OBJECT,
            String.valueOf(this.mRequsteeId));
   }


   @Override
   protected JSONObject getJson() throws JSONException
   {
      JSONObject json = new JSONObject();
      // The requester id is put as a JSON number, not a string.
      json.put(REQUESTER_ID, this.mRequesterId);
      // A null verdict leaves the key out, because org.json's put removes a key when given null.
      json.put(VERDICT, this.mVerdict);

      return json;
   }

   @Override
   protected void handleResponse() throws JSONException
   {
      //Nothing to handle
   }

   @Override
   public HttpUriRequest createRequest() throws Exception
   {
      mRequest = super.getRequest(getUrl());
      return mRequest;
   }
}
