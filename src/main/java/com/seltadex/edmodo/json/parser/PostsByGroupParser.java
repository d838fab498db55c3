/*
 * Parses a posts JSON string through PostsParser, then writes each post through the posts view URI
 * and counts the ones whose row was written. After the loop, one insert with null values is made
 * on the posts update URI.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;
import android.net.Uri;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.LogUtil;

import org.json.JSONException;

public class PostsByGroupParser extends PostsParser {

    public PostsByGroupParser(String postsJsonString, boolean breakOnExisting, Uri contentProviderUri, Context context)
            throws JSONException {
        super(postsJsonString, breakOnExisting, context);
        // The URI passed in goes to the parent, but parseToDatabase below sets the posts view URI
        // on each post itself.
        super.setContentProviderUri(contentProviderUri);
    }

    @Override
    public void parseToDatabase() {
        // Insert the posts from the posts parent class
        if (mPosts != null) {
            for (int i = 0; i < mPosts.length; i++) {
                // Points each post's existence check and update at the posts view URI before it is
                // written.
                mPosts[i].setContentProviderUri(DataProvider.PostsView.CONTENT_URI);
                mPosts[i].parseToDatabase();
                // isParsed is true once PostParser.parseToDatabase has inserted or updated the
                // row.
                if (mPosts[i].isParsed()) {
                    mPostsParsed++;
                    LogUtil.logDebug(this.getClass(), "Parsed post id " + mPosts[i].getId());
                }
            }
        }
        getContentResolver().insert(DataProvider.POSTS_UPDATE_URI, null);
    }
    
}
