/*
 * Post that, when built from a database cursor, also gathers its files; the payload constructor
 * only defers to Post.
 */
package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.database.Cursor;

public class FilePost extends Post {

    public FilePost(Cursor c, Context context) {
        super(c, context);
        gatherFiles(c);
    }

    public FilePost(String responsePayload) {
        super(responsePayload);
    }
}
