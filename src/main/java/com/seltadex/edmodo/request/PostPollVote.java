package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.PollVoteParser;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a vote on a poll by posting JSON with poll_id and answer_id to <server>/v2.2/pollvotes.
 * On a 200 response, PollVoteParser stores the result against the same post id.
 */
public class PostPollVote extends PostRequest {
	
	private static final String ANSWER_ID = "answer_id";
	private static final String POLL_ID = "poll_id";
	private static final String OBJECT = "pollvotes";
	private final int mAnswerId;
	private final int mPostId;

	public PostPollVote(int postId, int answerID, Context context, RequestCallback delegate) {
		super(context, delegate);
		mPostId = postId;
		mAnswerId = answerID;
	}

	@Override
	protected JSONObject getJson() throws JSONException {
		JSONObject json = new JSONObject();
        // The stored post id is sent as the poll_id.
        json.put(POLL_ID, mPostId);
        json.put(ANSWER_ID, mAnswerId);
		return json;
	}

    private String getUrl() {
        return super.setPath(VERSION, OBJECT);
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = super.getRequest(getUrl());
        return mRequest;
    }

	@Override
	protected void handleResponse() throws JSONException {
		// The post id is passed along so that the parser can tie the response to that poll.
		PollVoteParser parser = new PollVoteParser(new String(mResponseData), mPostId, mContext);
		parser.parseToDatabase();
	}
}
