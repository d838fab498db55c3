/*
 * Post that, when built from a database cursor, also gathers its links; the payload constructor
 * only defers to Post.
 */
package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.database.Cursor;

public class LinkPost extends Post {

    public LinkPost(Cursor c, Context context) {
        super(c, context);
        gatherLinks(c);
    }

    public LinkPost(String responsePayload) {
        super(responsePayload);
    }
}
