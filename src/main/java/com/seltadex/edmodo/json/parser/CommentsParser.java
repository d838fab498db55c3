/*
 * Turns a replies JSON string into comment rows for one post. The constructor reads the post ID
 * from replies.post and builds one inner CommentParser for each entry of replies.reply.
 * parseToDatabase then inserts the comments in array order. Each CommentParser is an inner
 * instance, so every row it writes carries the outer mPostId as comment_to.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.CryptoUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsParser extends DatabaseParser {

    private static final String REPLIES = "replies";
    private static final String REPLY = "reply";
    private static final String POST = "post";
    private static final String ID = "post_id";

    /**
     * Read once in the constructor and shared by every CommentParser through the enclosing
     * instance.
     */
    int mPostId;
    private ArrayList<CommentParser> mComments = new ArrayList<CommentParser>();


    public CommentsParser(String jsonData, Context context) throws JSONException {
        super(context);

        JSONObject json = new JSONObject(jsonData);
        JSONObject replies = json.getJSONObject(REPLIES);

        JSONObject post = replies.getJSONObject(POST);

        mPostId = post.getInt(ID);

        JSONArray comments = replies.getJSONArray(REPLY);

        for (int i = 0; i < comments.length(); i++) {
            // A malformed reply throws JSONException and aborts the whole constructor.
            mComments.add(new CommentParser(comments.getJSONObject(i), getContext()));
        }
    }

    @Override
    public void parseToDatabase() {
        for (int i = 0; i < mComments.size(); i++) {
            mComments.get(i).parseToDatabase();
        }
    }

    public class CommentParser extends DatabaseParser implements UniqueDatabaseObject {

        private static final String CREATED = "created_at";
        private static final String TEXT = "text";
        /**
         * This shadows the outer ID, so inside this class ID means comment_id, not post_id.
         */
        private static final String ID = "comment_id";
        private static final String DELETABLE = "delete_rights";
        private static final String USER = "user";

        private int mId;
        private long mCreatedAt;
        private String mText;
        private int mDeletable;

        private UserParser mUser;
        private int mUserId;

        public CommentParser(JSONObject json, Context context) throws JSONException {
            super(context);

            mId = json.getInt(ID);

            // mObjectExists comes from DatabaseParser and starts false. When it is true, only mId
            // is read and parseToDatabase writes nothing.
            if (!mObjectExists) {
                 // Date.parse turns the timestamp text into milliseconds since the epoch and
                 // throws IllegalArgumentException if the text cannot be parsed.
                 mCreatedAt = Date.parse(json.getString(CREATED));

                mText = json.getString(TEXT);
                mDeletable = json.getInt(DELETABLE);

                // The comment author is written to the database here, during construction and
                // before the comment row itself. Its ID is kept for creator_id.
                mUser = new UserParser(json.getJSONObject(USER), 2, getContext());
                mUser.parseToDatabase();

                mUserId =  mUser.getId();
            }
        }

        @Override
        public void parseToDatabase() {
            if (!mObjectExists) {
                ContentValues values = new ContentValues();

                values.put("_id", mId);
                values.put("comment_to", mPostId);
                // The text goes through CryptoUtil.encryptString before it is stored in content.
                values.put("content", CryptoUtil.encryptString(mText));
                values.put("creation_date", mCreatedAt);

                values.put("creator_id", mUserId);

                values.put("deletable", mDeletable);

                getContentResolver().insert(DataProvider.Comments.CONTENT_URI, values);
            }
        }

        @Override
        public boolean checkExists() {
            Cursor cursor = null;

            try {
                // Counts the rows whose _id equals mId. The finally block closes the cursor on
                // both return paths.
                cursor = getContentResolver().query(DataProvider.Comments.CONTENT_URI,
                        ID_PROJECTION, "_id=" + Integer.toString(mId), null, null);

                if (cursor.getCount() > 0) {
                    return true;
                }

                return false;
            } finally {
                if (cursor != null){
                    cursor.close();
                }
            }
        }
    };
}
