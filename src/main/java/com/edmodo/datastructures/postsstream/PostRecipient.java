/*
 * Base for the users, groups, communities and aliases a post is addressed to, holding an id and a
 * name. It parcels polymorphically: writeToParcel writes the subclass's type ordinal first. The
 * shared CREATOR reads that ordinal to pick which subclass constructor reads the rest.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class PostRecipient implements Parcelable {

    public enum PostRecipientType {
        USER, GROUP, COMMUNITY, ALIAS;

        public static PostRecipientType postRecipientTypeFromString(String type) {
            // Anything other than "user", "group" or "community" in any letter case, including
            // null, becomes ALIAS.
            PostRecipientType parsedType = ALIAS;

            if ("user".equalsIgnoreCase(type)) {
                parsedType = USER;
            }
            else if ("group".equalsIgnoreCase(type)) {
                parsedType = GROUP;
            }
            else if ("community".equalsIgnoreCase(type)) {
                parsedType = COMMUNITY;
            }

            return parsedType;
        }
    }

    /**
     * Post uses this creator to read its recipient list. It consumes the leading type ordinal,
     * then hands the parcel to a subclass constructor, which reads the id and name through
     * PostRecipient(Parcel).
     */
    public static final Parcelable.Creator<PostRecipient> CREATOR =
            new Parcelable.Creator<PostRecipient>() {
        public PostRecipient createFromParcel(Parcel in) {
            // Relies on the constant order matching getType().ordinal() in writeToParcel. The
            // switch covers all four constants, so any valid ordinal yields a non-null recipient.
            PostRecipientType type = PostRecipientType.values()[in.readInt()];
            PostRecipient recipient = null;

            switch (type) {
                case ALIAS:
                    recipient = new AliasPostRecipient(in);
                    break;
                case GROUP:
                    recipient = new GroupPostRecipient(in);
                    break;
                case COMMUNITY:
                    recipient = new CommunityPostRecipient(in);
                    break;
                case USER:
                    recipient = new UserPostRecipient(in);
                    break;
            }

            return recipient;
        }

        public PostRecipient[] newArray(int size) {
            return new PostRecipient[size];
        }
    };

    int mId;
    String mName;

    public PostRecipient(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    PostRecipient(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getType().ordinal());
        dest.writeInt(mId);
        dest.writeString(mName);
    }

    public abstract PostRecipientType getType();

}
