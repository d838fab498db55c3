/*
 * Reads a poll vote response from a JSON string, keeps its read-only flag and each answer's id,
 * text and count, and later writes them to the content provider. The constructor does all the
 * parsing and throws JSONException on any missing key. parseToDatabase updates the post row
 * through the no-update posts URI, then updates each answer row, and ends with a single call on
 * the posts update URI.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.data.DataProvider;
import com.edmodo.app.util.TypeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollVoteParser extends DatabaseParser {
    
    private static final String POLL = "poll";

    private static final String READ_ONLY = "poll_read_only";

    private static final String ANSWER = "poll_answer";

    private static final String ANSWERS = "poll_answers";

    /**
     * Used only as the _id match when updating the post row. It is never checked against the JSON.
     */
    private int mPostId = 0;

    private boolean mIsReadOnly = false;

    private PollAnswer[] mPollAnswers;

    public PollVoteParser(String votePost, int postId, Context context) throws JSONException {
        super(context);

        mPostId = postId;

        // The response must hold a "poll" object that wraps "poll_answers", which in turn wraps a
        // "poll_answer" array. An empty array gives a zero-length answer list, so only the post
        // row and the final update call are written.
        JSONObject pollJson = new JSONObject(votePost).getJSONObject(POLL);

        mIsReadOnly = TypeUtil.convertFromSqlBoolean(pollJson.getInt(READ_ONLY));
        
        JSONArray answersArray = pollJson.getJSONObject(ANSWERS).getJSONArray(ANSWER);

        mPollAnswers = new PollAnswer[answersArray.length()];

        for (int i = 0; i < answersArray.length(); i++) {
            int id = answersArray.getJSONObject(i).getInt("id");
            String text = answersArray.getJSONObject(i).getString("text");
            int count = answersArray.getJSONObject(i).getInt("count");
            mPollAnswers[i] = new PollAnswer(id, text, count);
        }
    }

    @Override
    public void parseToDatabase() {
        ContentValues values = new ContentValues();
        
        values.put("read_only", TypeUtil.convertToSqlBoolean(mIsReadOnly));

        // Only the read_only column changes, on the post row whose _id equals the post id given to
        // the constructor.
        getContentResolver().update(DataProvider.POSTS_NO_UPDATE_URI, values, "_id=" + mPostId, null);
        
        for (int i = 0; i < mPollAnswers.length; i++) {
            // One ContentValues is reused for every write, so clearing it keeps read_only from the
            // post update out of each answer row.
            values.clear();
            
            values.put("text", mPollAnswers[i].getText());
            values.put("count", mPollAnswers[i].getCount());

            getContext().getContentResolver().update(DataProvider.PollsAnswers.CONTENT_URI, values,
                    "_id=" + mPollAnswers[i].getId(), null);
        }
        
        //ONLY ONE CALL TO UPDATE
        getContentResolver().update(DataProvider.POSTS_UPDATE_URI, null, null, null);
    }
}
