/*
 * Holds one reply to a post: the owning post's id, the reply's own id, its text, creation date,
 * author and delete permission. Its fields travel through a Parcel in a fixed order shared by the
 * constructor and writeToParcel.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;
import com.edmodo.datastructures.User;
import com.edmodo.util.lang.TypeUtil;

import java.util.Date;

public class Reply implements Parcelable, IDable {

    public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };

    /**
     * Id of the post this reply belongs to. getId returns mReplyId instead, so IDable lookups
     * identify the reply, not its post.
     */
    private int mPostId;
    private int mReplyId;
    private String mText;
    private Date mDateCreated;
    private User mUser;
    private boolean mHasDeleteRights;

    public Reply(int postId, int replyId, String text, Date dateCreated, User user, boolean hasDeleteRights) {
        mPostId = postId;
        mReplyId = replyId;
        mText = text;
        mDateCreated = dateCreated;
        mUser = user;
        mHasDeleteRights = hasDeleteRights;
    }

    public int getPostId() {
        return mPostId;
    }

    public int getId() {
        return mReplyId;
    }

    public String getText() {
        return mText;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public User getUser() {
        return mUser;
    }

    public boolean hasDeleteRights() {
        return mHasDeleteRights;
    }

    /**
     * Reads in the same order writeToParcel writes: post id, reply id, text, date, user, and then
     * the delete flag, stored as an int and converted back through TypeUtil.
     */
    Reply(Parcel in) {
        mPostId = in.readInt();
        mReplyId = in.readInt();
        mText = in.readString();
        mDateCreated = (Date)in.readSerializable();
        mUser = in.readParcelable(User.class.getClassLoader());
        mHasDeleteRights = TypeUtil.convertFromSqlBoolean(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPostId);
        dest.writeInt(mReplyId);
        dest.writeString(mText);
        dest.writeSerializable(mDateCreated);
        dest.writeParcelable(mUser, flags);
        dest.writeInt(TypeUtil.convertToSqlBoolean(mHasDeleteRights));
    }

}
