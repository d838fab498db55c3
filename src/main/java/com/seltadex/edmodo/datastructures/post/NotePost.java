/*
 * Post that, when read from a database cursor, gathers its files, links and embeds; the payload
 * constructor defers to Post.
 */
package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.database.Cursor;

public class NotePost extends Post {

    public NotePost(Cursor c, Context context) {
        super(c, context);
        gatherFiles(c);
        gatherLinks(c);
        gatherEmbeds(c);
    }

    public NotePost(String responsePayload) {
        super(responsePayload);
    }
}
