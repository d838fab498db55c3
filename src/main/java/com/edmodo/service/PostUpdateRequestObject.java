/*
 * Immutable holder for a post id and two long values, postTs and commentTs, fixed at construction
 * and exposed only through getters.
 */
package com.edmodo.service;

public class PostUpdateRequestObject {

    private final int mPostId;

    private final long mPostTs;
    private final long mCommentTs;

    public PostUpdateRequestObject(int postId, long postTs, long commentTs) {
        super();
        mPostId = postId;
        mPostTs = postTs;
        mCommentTs = commentTs;
    }

    public int getPostId() {
        return mPostId;
    }

    public long getPostTs() {
        return mPostTs;
    }

    public long getCommentTs() {
        return mCommentTs;
    }

}
