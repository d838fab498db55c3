/*
 * A spotlight entry for a turned-in post. The constructor loads the post's date and decrypted
 * text, looking first in the Posts table and then in the temporary spotlight posts. It then loads
 * the posting user into mUser. All queries run synchronously inside the constructor, and the
 * finally block closes whichever cursors were opened.
 */
package com.seltadex.edmodo.datastructures;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Spotlight.SpotlightItemBase;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;

import java.util.Date;

public class TurnedInItem extends SpotlightItemBase {
    private int mUserId;
    private int mPostId;

    public TurnedInItem(int userId, int postId, Context context) {
        // 2 is the turned-in spotlight type
        super(context, 2);
        mUserId = userId;
        mPostId = postId;

        Cursor c = null;
        Cursor u = null;
        try {
            // The selection is built by concatenating the int id; when no row matches, the lookup
            // falls back to TempPostsSpotlights.
            c = context.getContentResolver().query(DataProvider.Posts.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + postId, null, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
            } else {
                // The first cursor is closed before c is reassigned, because finally can only
                // close the cursor c last referred to.
                c.close();
                c = context.getContentResolver().query(DataProvider.TempPostsSpotlights.CONTENT_URI, DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + postId, null, null);
                c.moveToFirst();
            }

            // The date column holds epoch milliseconds, which become the item's due date.
            mDueDate = new Date(c.getLong(c.getColumnIndex("date")));
            String text = c.getString(c.getColumnIndex("text"));
            mText = CryptoUtil.decryptString(text);

            u = context.getContentResolver().query(DataProvider.Users.CONTENT_URI, DatabaseUtil.Projections.USER_PROJECTION, "_id=" + userId, null, null);
            u.moveToFirst();
            // When no user row exists, mUser is left unset.
            if (u.getCount() > 0) {
                mUser = new User(u, context);
            }
        } finally {
            if ((u != null)) {
                u.close();
            }

            if ((c != null)) {
                c.close();
            }
        }
    }

    public int getUserId() {
        return mUserId;
    }

    public int getPostId() {
        return mPostId;
    }
}
