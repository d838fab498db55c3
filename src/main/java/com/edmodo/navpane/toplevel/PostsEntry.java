/*
 * Top-level entry for posts: it passes its label and its normal and selected icons up, and returns
 * MainStreamActivity as its activity class and Type.POSTS as its type.
 */
package com.edmodo.navpane.toplevel;

import com.edmodo.stream.MainStreamActivity;
import com.seltadex.edmodo.R;

public class PostsEntry extends TopLevelEntry {

    public PostsEntry() {
        super(R.string.txt_homescreen_posts, R.drawable.navpane_posts_normal, R.drawable.navpane_posts_selected);
    }

    @Override
    public Class<?> getActivityClass() {
        return MainStreamActivity.class;
    }
    
    @Override
    public Type getTopLevelEntryType() {
    	return Type.POSTS;
    }

}
