/*
 * Sends a POST request to join a group by its public id, carried as the public_id field of a JSON
 * body. When the task gets a 200 response with a body, handleResponse turns the bytes into a
 * parser, and getJoinGroupResponse reads that parser's result, so the getter needs handleResponse
 * to have run first.
 */
package com.edmodo.request;

import android.content.Context;

import com.edmodo.datastructures.JoinGroupResponse;
import com.edmodo.json.parser.JoinGroupStatusParser;
import com.edmodo.request.post.PostRequest;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class PostJoinGroupPublicId extends PostRequest {

    private static final String OBJECT = "groupjoinrequests";
    
    private static final String KEY_PUBLIC_ID = "public_id";
    
    private JoinGroupStatusParser mParser;
    private String mGroupId;

    /**
     * Request for joining a group with a group public id.
     * @param groupId the public id of the group to join
     * @param context
     * @param delegate
     */
    public PostJoinGroupPublicId(String groupId, 
            Context context, NetworkRequest.RequestCallback delegate) {
        super(context, delegate);

        mGroupId = groupId;
    }
    
    @Override
    public String getObject()  {
        return OBJECT;
    }
    
    @Override
    protected void initParams() {
    }
    
    @Override
    protected String[] getSegments() {
        return null;
    }
    
    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(KEY_PUBLIC_ID, mGroupId);
        return object;        
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        // The built request is kept in the inherited mRequest field as well as returned.
        mRequest = super.getRequest(getUrl());
        
        return mRequest;
    }

    @Override
    protected void handleResponse() throws JSONException {
    	// The payload is decoded with the platform default charset before parsing.
    	String response = new String(mResponseData);
    	mParser = new JoinGroupStatusParser(response, mContext);
    }
    
    public JoinGroupResponse getJoinGroupResponse() {
    	// Throws NullPointerException if handleResponse has not run, since mParser is only set
    	// there.
    	return mParser.getResponse();
    }
}
