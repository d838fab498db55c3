package com.seltadex.edmodo.json.parser;

import android.content.Context;
import android.net.Uri;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extracts posts from a JSON string
 */
public class PostsParser extends DatabaseParser implements UpdateableObject {


    private static final String POST = "post";

    protected PostParser[] mPosts;
    private static final String POSTS = "posts";

    protected Uri mContentProviderUri;

    protected int mPostsArrived;
    protected int mPostsParsed;

    private boolean mIsUpdate = false;
    private int mBreakId = 0;

    private boolean mUpdateObserver = true;

    /**
     * Only this constructor sets the content provider URI before init, so only here do the child
     * post parsers receive a non-null target URI.
     */
    public PostsParser(final String json, final int breakId, final Uri contentProviderUri, final Context context) throws JSONException {
        super(context);
        mBreakId = breakId;
        mContentProviderUri = contentProviderUri;

        init(json);
    }

    public PostsParser(final String postString, final Context context) throws JSONException {
        super(context);

        init(postString);
    }

    /**
     * mBreakId is assigned after this(...) has already run init, so the child parsers were built
     * with a break id of 0 and took the isUpdate branch.
     */
    public PostsParser(final String postString, final int breakId, final Context context) throws JSONException {
        this(postString, context);

        mBreakId = breakId;
    }

    /**
     * mIsUpdate is assigned before init runs, so the child parsers are built with the given
     * isUpdate value.
     */
    public PostsParser(final String json, final boolean isUpdate, final Context context) throws JSONException {
        super(context);

        mIsUpdate = isUpdate;

        init(json);
    }

    /**
     * Handles the nested form {"posts": {"post": [...]}} as well as "posts" given as a plain array.
     */
    private void init(final String json) throws JSONException {
        if (json != null) {

            // Get the source object
            JSONObject mainObject = new JSONObject(json);

            // Extract out the posts array
            JSONArray postsArray = mainObject.optJSONArray(POSTS);

            if (postsArray == null) {
                JSONObject postsObject = mainObject.getJSONObject(POSTS);
                postsArray = postsObject.getJSONArray(POST);
            }

            mPostsArrived = postsArray.length();
            mPosts = new PostParser[postsArray.length()];

            // Iterate through and extract out the posts
            for (int i = 0; i < postsArray.length(); i++) {
                // A break id of 0 means no break, so each post gets the update flag; otherwise
                // it gets the break id.
                if (mBreakId == 0) {
                    mPosts[i] = new PostParser(postsArray.getJSONObject(i), mIsUpdate, getContext());
                    mPosts[i].setContentProviderUri(mContentProviderUri);
                } else {
                    mPosts[i] = new PostParser(postsArray.getJSONObject(i), mBreakId, getContext());
                    mPosts[i].setContentProviderUri(mContentProviderUri);
                }
            }
        } else {
            LogUtil.logDebug(getClass(), "json is null, probably only called to to instantiate PostParser");
        }
    }

    @Override
    public void parseToDatabase() {
        if (mPosts != null) {
            for (int i = 0; i < mPosts.length; i++) {
                // Stop immediately if the session is no longer active
                if (!Session.getInstance().isSessionExists(getContext())) break;

                // Stop parsing data once the break id is reached
                if (mPosts[i].getId() == mBreakId) {
                    LogUtil.logDebug(getClass(), "Break id terminating parsing");
                    break;
                }

                mPosts[i].parseToDatabase();
                // Only posts that report themselves parsed are counted, so mPostsParsed can be
                // less than mPostsArrived.
                if (mPosts[i].isParsed()) {
                    mPostsParsed++;
                }
            }

            // Send notification that data has changed if inserts were done
            if (mPostsParsed > 0 && mUpdateObserver) {
                getContentResolver().insert(DataProvider.POSTS_UPDATE_URI, null);
            }
        }
    }

    /**
     * Accumulates across calls, because parseToDatabase never resets the counter.
     */
    public int getPostsParsed() {
        return mPostsParsed;
    }

    @Override
    public void setIsUpdate() {
        // Not used by this parser
    }

    public int getPostsArrived() {
        return mPostsArrived;
    }

    public PostParser[] getParsers() {
        return mPosts;
    }

    public Uri getContentProviderUri() {
        return mContentProviderUri;
    }

    public void setContentProviderUri(Uri contentProvidderUri) {
        mContentProviderUri = contentProvidderUri;
    }

    public boolean isUpdateObserver() {
        return mUpdateObserver;
    }

    public void setUpdateObserver(boolean updateObserver) {
        mUpdateObserver = updateObserver;
    }
}
