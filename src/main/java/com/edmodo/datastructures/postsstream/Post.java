/*
 * Holds the fields shared by every kind of stream post and carries them through an Android Parcel.
 * A concrete subclass is made through a subclass of the nested Builder, whose build() passes the
 * collected values to the package-private constructor. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order, and subclasses add their own fields after
 * calling super. PostType maps short type codes to enum values and back, and the parcel stores its
 * ordinal. Replies, files, links, embeds and recipients travel as typed arrays or a typed list,
 * each rebuilt with its class's CREATOR.
 */
package com.edmodo.datastructures.postsstream;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.IDable;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.User;
import com.edmodo.util.lang.TypeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Abstract, so it declares no CREATOR; a concrete subclass declares one that calls Post(Parcel)
 * before reading its own fields.
 */
@SuppressLint("ParcelCreator")
public abstract class Post implements Parcelable, IDable {

    public static final int IN_LINE_REPLIES_COUNT = 2;

    public enum PostType {
        NOTE, ALERT, ASSIGNMENT, POLL, QUIZ, SNAPSHOT, UNKNOWN;

        /**
         * Matching ignores case, and null gives UNKNOWN because equalsIgnoreCase(null) is false.
         * For example, "Q" yields QUIZ. Snapshot posts use the whole word "snapshot" rather than a
         * letter, and any other input yields UNKNOWN.
         */
        public static PostType getPostTypeFromShortString(String type) {
            PostType parsedType = UNKNOWN;

            if ("m".equalsIgnoreCase(type)) {
                parsedType = NOTE;
            }
            else if ("a".equalsIgnoreCase(type)) {
                parsedType = ALERT;
            }
            else if ("s".equalsIgnoreCase(type)) {
                parsedType = ASSIGNMENT;
            }
            else if ("p".equalsIgnoreCase(type)) {
                parsedType = POLL;
            }
            else if ("q".equalsIgnoreCase(type)) {
                parsedType = QUIZ;
            }
            else if ("snapshot".equalsIgnoreCase(type)) {
                parsedType = SNAPSHOT;
            }

            return parsedType;
        }

        /**
         * Inverse of getPostTypeFromShortString for the five single-letter types only. SNAPSHOT
         * and UNKNOWN fall to default and return null, so "snapshot" parses but SNAPSHOT does not
         * map back to a string here.
         */
        public static String getShortStringFromPostType(PostType type) {
            String shortString = null;

            switch(type) {
            case NOTE:
                shortString = "m";
                break;
            case ALERT:
                shortString = "a";
                break;
            case ASSIGNMENT:
                shortString = "s";
                break;
            case POLL:
                shortString = "p";
                break;
            case QUIZ:
                shortString = "q";
                break;
            default:
                break;
            }

            return shortString;
        }

        @Override
        public String toString() {
            // Lower-cases the constant name using the device's default locale; for example,
            // ASSIGNMENT gives "assignment".
            return name().toLowerCase(Locale.getDefault());
        }
    }

    int mId;
    String mTimeSinceCreationDescription;
    String mText;
    PostType mType;
    User mUser;
    Date mCreatedDate;
    Date mLastUpdatedPostDate;
    Date mLastUpdatedCommentsDate;
    List<PostRecipient> mRecipients;
    boolean mHasSubmitRights;
    boolean mHasDeleteRights;
    boolean mHasReplyRights;
    /**
     * The total reply count is kept apart from mInLineReplies, and the two are set independently
     * through their own setters.
     */
    int mReplyCount;
    Reply[] mInLineReplies;
    EdmodoFile[] mFiles;
    Link[] mLinks;
    Embed[] mEmbeds;

    /**
     * Stores each argument reference as given without copying, so later changes a caller makes to
     * the passed arrays or list show through this post.
     */
    Post(int id, String timeSinceCreationDescription, String text, PostType type, User user,
            Date createdDate, Date lastUpdatedPostDate, Date lastUpdatedCommentsDate,
            List<PostRecipient> recipients, boolean hasSubmitRights, boolean hasDeleteRights,
            boolean hasReplyRights, int replyCount, Reply[] inLineReplies, EdmodoFile[] files,
            Link[] links, Embed[] embeds) {
        mId = id;
        mTimeSinceCreationDescription = timeSinceCreationDescription;
        mText = text;
        mType = type;
        mUser = user;
        mCreatedDate = createdDate;
        mLastUpdatedPostDate = lastUpdatedPostDate;
        mLastUpdatedCommentsDate = lastUpdatedCommentsDate;
        mRecipients = recipients;
        mHasSubmitRights = hasSubmitRights;
        mHasDeleteRights = hasDeleteRights;
        mHasReplyRights = hasReplyRights;
        mReplyCount = replyCount;
        mInLineReplies = inLineReplies;
        mFiles = files;
        mLinks = links;
        mEmbeds = embeds;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A subclass must call this first
     * and only then read the fields it appended.
     */
    Post(Parcel in) {
        mId = in.readInt();
        mTimeSinceCreationDescription = in.readString();
        mText = in.readString();
        // The type comes back as an index into values(), so the order of the PostType constants is
        // part of the parcel format; reordering them changes how a parcel is read.
        mType = PostType.values()[in.readInt()];
        mUser = in.readParcelable(User.class.getClassLoader());
        mCreatedDate = (Date)in.readSerializable();
        mLastUpdatedPostDate = (Date)in.readSerializable();
        mLastUpdatedCommentsDate = (Date)in.readSerializable();
        // The rights flags were written as ints by TypeUtil.convertToSqlBoolean and are turned
        // back into booleans here by the matching converter.
        mHasSubmitRights = TypeUtil.convertFromSqlBoolean(in.readInt());
        mHasDeleteRights = TypeUtil.convertFromSqlBoolean(in.readInt());
        mHasReplyRights = TypeUtil.convertFromSqlBoolean(in.readInt());
        mReplyCount = in.readInt();
        mInLineReplies = in.createTypedArray(Reply.CREATOR);
        mFiles = in.createTypedArray(EdmodoFile.CREATOR);
        mLinks = in.createTypedArray(Link.CREATOR);
        mEmbeds = in.createTypedArray(Embed.CREATOR);
        // readTypedList fills an existing list rather than returning one, so the list has to be
        // created first.
        mRecipients = new ArrayList<>();
        in.readTypedList(mRecipients, PostRecipient.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror Post(Parcel): scalars and dates, then the three flags, then the
        // reply count, then the four typed arrays, and the recipients last.
        dest.writeInt(mId);
        dest.writeString(mTimeSinceCreationDescription);
        dest.writeString(mText);
        dest.writeInt(mType.ordinal());
        dest.writeParcelable(mUser, flags);
        dest.writeSerializable(mCreatedDate);
        dest.writeSerializable(mLastUpdatedPostDate);
        dest.writeSerializable(mLastUpdatedCommentsDate);
        dest.writeInt(TypeUtil.convertToSqlBoolean(mHasSubmitRights));
        dest.writeInt(TypeUtil.convertToSqlBoolean(mHasDeleteRights));
        dest.writeInt(TypeUtil.convertToSqlBoolean(mHasReplyRights));
        dest.writeInt(mReplyCount);
        dest.writeTypedArray(mInLineReplies, flags);
        dest.writeTypedArray(mFiles, flags);
        dest.writeTypedArray(mLinks, flags);
        dest.writeTypedArray(mEmbeds, flags);
        dest.writeTypedList(mRecipients);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the id alone, so two posts of any subclasses with the same id are
        // equal even if every other field differs.
        return obj != null &&
                obj instanceof Post &&
                mId == ((Post)obj).getId();
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getTimeSinceCreationDescription() {
        return mTimeSinceCreationDescription;
    }

    public String getText() {
        return mText;
    }

    public PostType getType() {
        return mType;
    }

    public User getUser() {
        return mUser;
    }

    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public Date getLastUpdatedPostDate() {
        return mLastUpdatedPostDate;
    }

    public Date getLastUpdatedCommentsDate() {
        return mLastUpdatedCommentsDate;
    }

    public List<PostRecipient> getRecipients() {
        return mRecipients;
    }

    public boolean hasSubmitRights() {
        return mHasSubmitRights;
    }

    public boolean hasDeleteRights() {
        return mHasDeleteRights;
    }

    public boolean hasReplyRights() {
        return mHasReplyRights;
    }

    public int getReplyCount() {
        return mReplyCount;
    }

    public Reply[] getInLineReplies() {
        return mInLineReplies;
    }

    public EdmodoFile[] getFiles() {
        return mFiles;
    }

    public Link[] getLinks() {
        return mLinks;
    }

    public Embed[] getEmbeds() {
        return mEmbeds;
    }

    /**
     * Replaces only the array reference; mReplyCount is left as it was.
     */
    public void setInLineReplies(Reply[] newInLineReplies) { mInLineReplies = newInLineReplies; }

    public  void setReplyCount(int replyCount) { mReplyCount = replyCount; }

    /**
     * Collects the shared Post fields for a concrete builder's build(). Fields never set keep Java
     * defaults of 0, false or null. There is no type setter, because the subclass supplies the
     * type, as SnapshotPost does with SNAPSHOT. These setters return Post.Builder, so a chain must
     * call subclass-specific setters before them or cast.
     */
    public static abstract class Builder {

        int id;
        String timeSinceCreationDescription;
        String text;
        User user;
        Date createdDate;
        Date lastUpdatedPostDate;
        Date lastUpdatedCommentsDate;
        List<PostRecipient> recipients;
        boolean hasSubmitRights;
        boolean hasDeleteRights;
        boolean hasReplyRights;
        int replyCount;
        Reply[] inLineReplies;
        EdmodoFile[] files;
        Link[] links;
        Embed[] embeds;

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTimeSinceCreationDescription(String timeSinceCreationDescription) {
            this.timeSinceCreationDescription = timeSinceCreationDescription;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setCreatedDate(Date createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Builder setLastUpdatedPostDate(Date lastUpdatedPostDate) {
            this.lastUpdatedPostDate = lastUpdatedPostDate;
            return this;
        }

        public Builder setLastUpdatedCommentsDate(Date lastUpdatedCommentsDate) {
            this.lastUpdatedCommentsDate = lastUpdatedCommentsDate;
            return this;
        }

        public Builder setRecipients(List<PostRecipient> recipients) {
            this.recipients = recipients;
            return this;
        }

        public Builder setHasSubmitRights(boolean hasSubmitRights) {
            this.hasSubmitRights = hasSubmitRights;
            return this;
        }

        public Builder setHasDeleteRights(boolean hasDeleteRights) {
            this.hasDeleteRights = hasDeleteRights;
            return this;
        }

        public Builder setHasReplyRights(boolean hasReplyRights) {
            this.hasReplyRights = hasReplyRights;
            return this;
        }

        public Builder setReplyCount(int replyCount) {
            this.replyCount = replyCount;
            return this;
        }

        public Builder setInLineReplies(Reply[] inLineReplies) {
            this.inLineReplies = inLineReplies;
            return this;
        }

        public Builder setFiles(EdmodoFile[] files) {
            this.files = files;
            return this;
        }

        public Builder setLinks(Link[] links) {
            this.links = links;
            return this;
        }

        public Builder setEmbeds(Embed[] embeds) {
            this.embeds = embeds;
            return this;
        }

        /**
         * Each concrete builder implements this by passing the collected fields to its own post
         * constructor.
         */
        public abstract Post build();
    }

}
