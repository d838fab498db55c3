/*
 * Publishes a post to <server>/v2.2/posts. getJson builds a body with a recipients object holding
 * a recipient array of type/id entries, plus the text and the post type name. Unlike its sibling
 * requests, createRequest builds the HttpPost itself, with a UTF-8 JSON entity and JSON Accept and
 * Content-type headers.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.datastructures.recipient.Recipient;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostPostsRequest extends PostRequest {

	private static final String TEXT = "text";
	private static final String POST_TYPE = "post_type";

	private static final String RECIPIENTS = "recipients";
	private static final String RECIPIENT = "recipient";

	private static final String OBJECT = "posts";
	
	private static final String TYPE = "type";
	private static final String ID = "id";
	
	private int mPostType;
	/**
	 * Must not be null: getJson reads its size, and the resulting NullPointerException would fail
	 * the call through the generic catch in doInBackground.
	 */
	private ArrayList<Recipient> mRecipients;
	private String mText;

	public PostPostsRequest(String text, int postType, ArrayList<Recipient> recipients, Context context, RequestCallback delegate) {
		super(context, delegate);
		this.mText = text;
		mPostType = postType;
		mRecipients = recipients;
	}

	@Override
	protected JSONObject getJson() throws JSONException {
		JSONObject json = new JSONObject();
		
		//Add recipients
		JSONObject recipientsJson = new JSONObject();
		JSONArray recipientsArray = new JSONArray();
		// An empty list gives {"recipient":[]} under "recipients". Each entry becomes, for
		// example, {"type":<rest type>,"id":7}.
		for(int i = 0; i < mRecipients.size(); i++) {
			JSONObject recipient = new JSONObject();
			recipient.put(TYPE, mRecipients.get(i).getRestType());
			recipient.put(ID, mRecipients.get(i).getId());
			recipientsArray.put(recipient);
		}
		recipientsJson.put(RECIPIENT, recipientsArray);
		json.put(RECIPIENTS, recipientsJson);
		
		json.put(TEXT, this.mText);
		
		// The int post type is sent as the string that Post.stringFromTypeInt returns.
		json.put(POST_TYPE, Post.stringFromTypeInt(mPostType));
		
		return json;
	}

    private String getUrl() {
		return super.setPath(VERSION, OBJECT);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		// The JSON text is encoded as UTF-8, so non-ASCII post text is sent as it is.
		StringEntity se = new StringEntity(getJson().toString().trim(), "UTF-8");
	    mRequest = new HttpPost(getUrl());
	    mRequest.setEntity(se);
	    mRequest.setHeader("Accept", "application/json");
	    mRequest.setHeader("Content-type", "application/json");
	    return mRequest;
	}

	/**
	 * The created post returned by the server is not parsed or stored here.
	 */
	@Override
	protected void handleResponse() throws JSONException {
		
	}
}
