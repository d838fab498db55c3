/*
 * Parcelable payload for a new comment on a post, holding the post id and the text. CREATOR
 * rebuilds it through the private Parcel constructor, which reads the id and then the text in the
 * order writeToParcel writes them.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Structure of new comment
 */

public class NewCommentContent implements Parcelable {

    private final int mPostId;

    private final String mContent;

    /**
     * This reads the int before the string, mirroring writeToParcel, and a change to one side
     * alone would misread both fields.
     */
    private NewCommentContent(Parcel in) {
        mPostId = in.readInt();
        mContent = in.readString();
    }

    public NewCommentContent(final int postId, final String text) {
        // super() here is the no-argument Object constructor and has no effect.
        super();
        mPostId = postId;
        mContent = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPostId);
        dest.writeString(mContent);
    }

    /**
     * Android finds this public static field by its name CREATOR when unparcelling.
     */
    public static final Creator<NewCommentContent> CREATOR = new Creator<NewCommentContent>() {
        @Override
        public NewCommentContent createFromParcel(Parcel in) {
            return new NewCommentContent(in);
        }

        @Override
        public NewCommentContent[] newArray(int size) {
            return new NewCommentContent[size];
        }
    };

    public int getPostId() {
        return mPostId;
    }

    public String getContent() {
        return mContent;
    }
}
