/*
 * Parses a reply response of the form {"replies": {"post": {...}}} and writes its post to the
 * database inside the constructor. The post's id decides the target: the temporary spotlight posts
 * table if a row with that id exists there, otherwise the posts view if it exists there, and
 * otherwise the PostParser's own default URI.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.DatabaseUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyParser extends JsonParser {
    private static final String REPLIES = "replies";
    private static final String POST = "post";

    public ReplyParser(String json, Context context) throws JSONException {
        super(context);
        JSONObject replyObject = new JSONObject(json).getJSONObject(REPLIES);
        JSONObject postObject = replyObject.getJSONObject(POST);

        // The post is built as an update, which uses the boolean argument of PostParser's
        // JSONObject constructor.
        PostParser parser = new PostParser(postObject, true, context);

        // If post exists in tempposts render there
        Cursor cursor = context.getContentResolver().query(DataProvider.TempPostsSpotlights.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + parser.getId(), null, null);

        // Each branch closes its cursor before writing, so no query stays open during the insert
        // or update.
        if (cursor.getCount() > 0) {
            cursor.close();
            parser.setContentProviderUri(DataProvider.TempPostsSpotlights.CONTENT_URI);

            parser.parseToDatabase();
        } else {
            cursor.close();

            // If post exists in Posts render there
            cursor = getContentResolver().query(DataProvider.PostsView.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + parser.getId(), null, null);

            if (cursor.getCount() > 0) {
                cursor.close();
                parser.setContentProviderUri(DataProvider.PostsView.CONTENT_URI);

                parser.parseToDatabase();
            } else {
                cursor.close();
                // Otherwise parse to the parser's default target
                parser.parseToDatabase();
            }
        }
    }
}
