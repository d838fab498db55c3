/*
 * Post that, when built from a database cursor, also gathers its links; the payload constructor
 * only defers to Post.
 */
package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.database.Cursor;

public class AlertPost extends Post {

    public AlertPost(Cursor c, Context context) {
        super(c, context);
        gatherLinks(c);
    }

    public AlertPost(String responsePayload) {
        super(responsePayload);
    }
}
