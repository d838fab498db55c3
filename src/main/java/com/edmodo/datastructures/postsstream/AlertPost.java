/*
 * Represents an alert in the posts stream as a Post whose type is fixed to ALERT and which is
 * always constructed with empty files, links and embeds. Instances are made either by the nested
 * Builder, which forwards the inherited builder fields to the package-private constructor, or by
 * CREATOR when unparcelled. Because AlertPost adds no fields of its own, Post handles both writing
 * and reading the parcel.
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

public class AlertPost extends Post {

    /**
     * Android uses this to rebuild AlertPost objects from a Parcel. The Parcel layout is exactly
     * the one Post writes, because this class stores nothing of its own.
     */
    public static final Parcelable.Creator<AlertPost> CREATOR = new Parcelable.Creator<AlertPost>() {
        @Override
        public AlertPost createFromParcel(Parcel in) {
            return new AlertPost(in);
        }

        @Override
        public AlertPost[] newArray(int size) {
            return new AlertPost[size];
        }
    };

    AlertPost(int id,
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
              Reply[] inLineReplies) {
        // Attachments are always passed as new empty arrays here, so any files, links or embeds
        // set on the builder are dropped.
        super(id, timeSinceCreationDescription, text, PostType.ALERT, user, createdDate, lastUpdatedPostDate, lastUpdatedCommentsDate, recipients,
                hasSubmitRights, hasDeleteRights, hasReplyRights, replyCount, inLineReplies, new EdmodoFile[0], new Link[0], new Embed[0]);
    }

    AlertPost(Parcel in) {
        super(in);
    }

    public static class Builder extends Post.Builder {
        @Override
        public Post build() {
            return new AlertPost(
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
                    inLineReplies);
        }
    }
}
