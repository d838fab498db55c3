/*
 * Adds the id of the owning post to a FileBase and makes the file Parcelable. Post's Parcel
 * constructor reads lists of these files through CREATOR.
 */
package com.seltadex.edmodo.datastructures.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.datastructures.FileBase;

/**
 * PostFile is a Parcelable file that also knows the id of the post it
 * belongs to
 */
public class PostFile extends FileBase implements Parcelable {

    private final int mPostId;

    private PostFile(Parcel in) {
        // Java evaluates the arguments of super left to right, so the name, id and preview URL are
        // read in the order writeToParcel wrote them, and the post id is read last.
        super(in.readString(), in.readInt(), in.readString());
        mPostId = in.readInt();
    }

    public PostFile(String name, int id, String previewUrl, int postId) {
        super(name, id, previewUrl);
        mPostId = postId;
    }

    public int getPostId() {
        return mPostId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the private constructor: name, id, preview URL, then
        // post id.
        dest.writeString(mName);
        dest.writeInt(mId);
        dest.writeString(mPreviewUrl);
        dest.writeInt(mPostId);
    }

    public static final Parcelable.Creator<PostFile> CREATOR
            = new Parcelable.Creator<PostFile>() {
        public PostFile createFromParcel(Parcel in) {
            return new PostFile(in);
        }

        public PostFile[] newArray(int size) {
            return new PostFile[size];
        }
    };
}
