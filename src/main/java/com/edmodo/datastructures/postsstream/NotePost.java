/*
 * Models a plain note in the posts stream: a Post fixed to the NOTE type that, unlike alert and
 * poll posts, keeps whatever files, links and embeds it is given. The nested Builder passes every
 * inherited builder field, attachments included, straight to the package-private constructor.
 * CREATOR rebuilds instances from a Parcel by deferring wholly to Post, since NotePost defines no
 * state of its own.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.User;

import java.util.Date;
import java.util.List;

public class NotePost extends Post {

    /**
     * Android uses this creator to unparcel NotePost objects. Because nothing is added to Post,
     * the Parcel layout is exactly the one Post writes.
     */
    public static final Parcelable.Creator<NotePost> CREATOR = new Parcelable.Creator<NotePost>() {
        @Override
        public NotePost createFromParcel(Parcel in) {
            return new NotePost(in);
        }

        @Override
        public NotePost[] newArray(int size) {
            return new NotePost[size];
        }
    };

    NotePost(int id,
              String timeSinceCreationDescription,
              String text,
              User user,
              Date createdDate,
              Date lastUpdatedPostDate,
              Date lastUpdatedCommentsDate,
              List<PostRecipient> recipients,
              boolean hasSubmitRights,
              boolean hasDeleteRights,
              boolean hasReplyRights,
              int replyCount,
              Reply[] inLineReplies,
              EdmodoFile[] files,
              Link[] links,
              Embed[] embeds) {
        // Only the post type is supplied here; every other argument, including the three
        // attachment arrays, is passed through to Post unchanged.
        super(
                id,
                timeSinceCreationDescription,
                text,
                PostType.NOTE,
                user,
                createdDate,
                lastUpdatedPostDate,
                lastUpdatedCommentsDate,
                recipients,
                hasSubmitRights,
                hasDeleteRights,
                hasReplyRights,
                replyCount,
                inLineReplies,
                files,
                links,
                embeds);
    }

    NotePost(Parcel in) {
        super(in);
    }

    public static class Builder extends Post.Builder {
        @Override
        public Post build() {
            return new NotePost(
                    id,
                    timeSinceCreationDescription,
                    text,
                    user,
                    createdDate,
                    lastUpdatedPostDate,
                    lastUpdatedCommentsDate,
                    recipients,
                    hasSubmitRights,
                    hasDeleteRights,
                    hasReplyRights,
                    replyCount,
                    inLineReplies,
                    files,
                    links,
                    embeds);
        }
    }
}
