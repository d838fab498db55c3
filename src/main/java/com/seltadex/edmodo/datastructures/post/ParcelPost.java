/*
 * Post that can travel in a Parcel. writeToParcel writes the scalar fields and the two dates as
 * long millisecond values. writeArrays then turns the link, embed and file arrays into lists and
 * writes each with writeTypedList. The protected Parcel constructor hands reading to Post.
 */
package com.seltadex.edmodo.datastructures.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.datastructures.Embed;
import com.edmodo.app.model.datastructure.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable version of {@link com.seltadex.edmodo.datastructures.post.Post}
 */
public class ParcelPost extends Post implements Parcelable {

    public static final Creator<ParcelPost> CREATOR = new Creator<ParcelPost>() {
        @Override
        public ParcelPost createFromParcel(Parcel in) {
            return new ParcelPost(in);
        }

        @Override
        public ParcelPost[] newArray(int size) {
            return new ParcelPost[size];
        }
    };

    public ParcelPost(
            int id, int type, String text, long date, int replyCount, int userId,
            String description, long dueDate, Link[] links, Embed[] embeds, PostFile[] files) {
        super(id, type, text, date, replyCount, userId, description, dueDate, links, embeds, files);
    }

    /**
     * Protected so subclasses such as ParcelAssignmentPost can read the base fields before their
     * own.
     */
    protected ParcelPost(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mType);
        dest.writeString(mText);
        // getTime requires both dates to be non-null when writing.
        dest.writeLong(mCreatedDate.getTime());
        dest.writeInt(mReplyCount);
        dest.writeInt(mUserId);
        dest.writeString(mDescription);
        dest.writeLong(mDueDate.getTime());

        writeArrays(dest);
    }

    /**
     * Called last by writeToParcel. A null or empty array is written as an empty list, e.g. mLinks
     * == null writes a list with count 0, so readers always find three lists in the order links,
     * embeds, files.
     */
    protected void writeArrays(Parcel dest){
        List<Link> links = new ArrayList<>();
        if (mLinks != null && mLinks.length > 0) {
            for (Link tmp : mLinks) {
                links.add(tmp);
            }
        }
        dest.writeTypedList(links);

        List<Embed> embeds = new ArrayList<>();
        if (mEmbeds != null && mEmbeds.length > 0) {
            for (Embed tmp : mEmbeds) {
                embeds.add(tmp);
            }
        }
        dest.writeTypedList(embeds);

        List<PostFile> files = new ArrayList<>();
        if (mFiles != null && mFiles.length > 0) {
            for (PostFile tmp : mFiles) {
                files.add(tmp);
            }
        }
        dest.writeTypedList(files);
    }

    public String getDescription() {
        return mDescription;
    }
}
