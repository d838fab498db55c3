/*
 * Maps one comment entry to a Comment of its id and content; both keys are required, and a missing
 * one throws JSONException.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.Comment;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser extends JSONObjectParser<Comment> {

    private static final String COMMENT_ID = "comment_id";
    private static final String CONTENT = "content";


    @Override
    public Comment parse(JSONObject json) throws JSONException {
        int id = json.getInt(COMMENT_ID);
        String content = json.getString(CONTENT);

        return new Comment(id, content);
    }

}
