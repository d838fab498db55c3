/*
 * Reads a post's replies into Reply objects. parse accepts a plain "replies" array or an object
 * wrapping it under "reply", and returns an empty list when the key is absent. Each element goes
 * to ReplyParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.User;
import com.edmodo.datastructures.postsstream.Reply;
import com.edmodo.util.lang.TypeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepliesParser extends JSONObjectParser<List<Reply>> {

	private static final String REPLIES = "replies";
	private static final String REPLY = "reply";
	
	@Override
	public List<Reply> parse(JSONObject json) throws JSONException {
		ArrayList<Reply> replies = new ArrayList<Reply>();

        // Without a replies key the empty list is returned, so callers get a list rather than
        // null.
        if(json.has(REPLIES)){
            JSONArray repliesJsonArray = json.optJSONArray(REPLIES);

            // Replies may also arrive wrapped in an object holding a "reply" array
            if(repliesJsonArray == null){
                repliesJsonArray = json.getJSONObject(REPLIES).getJSONArray(REPLY);
            }

            ReplyParser replyParser = new ReplyParser();

            int repliesArrayLength = repliesJsonArray.length();
            for (int i = 0; i < repliesArrayLength; i++) {
                replies.add(replyParser.parse(repliesJsonArray.getJSONObject(i)));
            }
        }


		return replies;
	}

    public static class ReplyParser {

        private static final String COMMENT_ID = "comment_id";
        private static final String COMMENT_TO = "comment_to";
        private static final String CREATED_AT = "created_at";
        private static final String DELETE_RIGHTS = "delete_rights";
        private static final String TEXT = "text";

        public Reply parse(JSONObject json) throws JSONException{

            // comment_to holds the id of the post the reply belongs to; all the keys read here are
            // required and throw when absent.
            int postId = json.getInt(COMMENT_TO);

            int commentId = json.getInt(COMMENT_ID);

            String text = json.getString(TEXT);

            User user = new UserParser().parse(json);

            boolean hasDeleteRights = TypeUtil.convertFromSqlBoolean(json.getInt(DELETE_RIGHTS));

            // created_at is a date string parsed with Date.parse, as it is for posts.
            Date createdDate = new Date(Date.parse(json.getString(CREATED_AT)));

            return new Reply(postId, commentId, text, createdDate, user, hasDeleteRights);
        }
    }
}
