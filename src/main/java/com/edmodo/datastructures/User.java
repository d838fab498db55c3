/*
 * Models an account: identity fields from SimpleUser plus title, user type, last-update time, time
 * zone, start and end level ids, image URLs, email and screen name. The nested Type enum converts
 * between numeric ids, short codes, enum names and display strings. Builder collects values
 * through chained setters, and build passes them to the full constructor. writeToParcel and the
 * Parcel constructor must keep the same field order, with the superclass's data first. CREATOR
 * routes unparceling through that constructor.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.Session;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;
import java.util.TimeZone;

/**
 * A user's top-level model.
 */
public class User extends SimpleUser
{
    /**
     * Invalid ID.
     */
    public static final int INVALID_ID = -1;
    
    /**
     * Indicates that a user is a recipient.
     */
    public static final int RECIPIENT = 1;

    /**
     * Indicates that a user is a connection.
     */
    public static final int CONNECTION = 1;

    /**
     * Indicates that a user is not a connection.
     */
    public static final int NOT_CONNECTION = 0;
    
    /**
     * Specifies user types.
     */
    public static enum Type
    {
        /**
         * Each constant carries a numeric id and a string resource id, where 0 means no display
         * string. For UNKNOWN the id (-1) differs from the ordinal (4), and parceling uses the
         * ordinal, not the id.
         */
        STUDENT(0, R.string.student), TEACHER(1, R.string.teacher), PARENT(2, 0), PUBLISHER(3, 0), UNKNOWN(-1, 0);

        private int mId;
        private int mStringResId;

        private Type(int id, int stringResId)
        {
            this.mId = id;
            this.mStringResId = stringResId;
        }

        public int getId()
        {
            return mId;
        }

        public int getStringResId()
        {
            return mStringResId;
        }

        public String getString()
        {
            // Returns null for PARENT, PUBLISHER and UNKNOWN, whose resource id is 0.
            return mStringResId > 0 ? Edmodo.getStringById(mStringResId) : null;
        }

        /**
         * Parses the specified id and returns the corresponding type enum entry.
         * 
         * @param id
         *            The integer ID to parse.
         * @return The user type corresponding to the specified ID.
         */
        public static Type getTypeFromInt(int id)
        {
            Type type;
            // Accepts ids 0 to 3 only. Any other value, including UNKNOWN's -1, throws
            // IllegalArgumentException.
            switch (id)
            {
                case 0:
                    type = STUDENT;
                    break;
                case 1:
                    type = TEACHER;
                    break;
                case 2:
                    type = PARENT;
                    break;
                case 3:
                    type = PUBLISHER;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid user type.");
            }

            return type;
        }

        /**
         * Parses the specified type string and returns the corresponding type
         * enum entry. The specified string must be at "short" format.
         * 
         * @param type
         *            The string to parse.
         * @return The user type corresponding to the specified string. Null if
         *         the specified string is null.
         */
        public static Type getTypeFromShortString(String type)
        {
            Type userType = null;

            // Codes are compared case-sensitively, so "T" throws. A null argument matches no
            // branch and returns null without throwing.
            if ("t".equals(type))
            {
                userType = TEACHER;
            }
            else if ("s".equals(type))
            {
                userType = STUDENT;
            }
            else if ("p".equals(type))
            {
                userType = PARENT;
            }
            else if ("pub".equals(type))
            {
                userType = PUBLISHER;
            }
            else
            {
                if (type != null)
                {
                    throw new IllegalArgumentException("Invalid user type: " + type);
                }
            }

            return userType;
        }
        
        /**
         * Parses the specified type string and returns the corresponding type
         * enum entry. The specified string must be at "long" format.
         * 
         * @param type
         *            The string to parse.
         * @return The user type corresponding to the specified string. Null if
         *         the specified string is null.
         */
        public static Type getTypeFromString(String type)
        {
            Type userType = null;

            if (type != null)
            {
                // Requires the exact constant name: "TEACHER" matches but "teacher" throws.
                // "UNKNOWN" is also accepted here.
                for (Type t : values())
                {
                    if (t.name().equals(type))
                    {
                        userType = t;
                        break;
                    }
                }
    
                if (userType == null)
                {
                    throw new IllegalArgumentException("Invalid user type: " + type);
                }
            }

            return userType;
        }
    }

    private String mTitle;
    private Type mUserType;
    private Date mDateLastUpdated;
    private TimeZone mTimeZone;
    private int mStartLevelId;
    private int mEndLevelId;
    private String mAvatarImageUrl;
    private String mEmail;
    private String mScreenName;

    /**
     * Unparcels through the Parcel constructor below.
     */
    public static final Creator<User> CREATOR = new Creator<User>()
    {
        public User createFromParcel(Parcel source)
        {
            return new User(source);
        }

        public User[] newArray(int size)
        {
            return new User[size];
        }
    };

    public User(int id, String formalName, String givenName, String lastName, String title,
            Type userType, Date dateLastUpdated, TimeZone timeZone, int startLevelId, int endLevelId,
            String profileImageUrl, String avatarImageUrl, String email, String screenName)
    {
        super(id, formalName, givenName, lastName, profileImageUrl);
        this.mTitle = title;
        this.mUserType = userType;
        this.mDateLastUpdated = dateLastUpdated;
        this.mTimeZone = timeZone;
        this.mStartLevelId = startLevelId;
        this.mEndLevelId = endLevelId;
        this.mAvatarImageUrl = avatarImageUrl;
        this.mEmail = email;
        this.mScreenName = screenName;
    }

    public User(Parcel in)
    {
        // The superclass reads its own fields first, mirroring writeToParcel, which calls super
        // before writing this class's fields.
        super(in);

        mTitle = in.readString();
        // The type is stored as its ordinal, so the order of the Type constants must stay fixed
        // for existing parcels to decode to the same type.
        mUserType = Type.values()[in.readInt()];
        // Date and TimeZone are stored as Serializable objects; a null value is written and read
        // back as null.
        mDateLastUpdated = (Date) in.readSerializable();
        mTimeZone = (TimeZone) in.readSerializable();
        mStartLevelId = in.readInt();
        mEndLevelId = in.readInt();
        mAvatarImageUrl = in.readString();
        mEmail = in.readString();
        mScreenName = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Must stay first, and the field writes below must keep the same order as the reads in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(mTitle);
        dest.writeInt(mUserType.ordinal());
        dest.writeSerializable(mDateLastUpdated);
        dest.writeSerializable(mTimeZone);
        dest.writeInt(mStartLevelId);
        dest.writeInt(mEndLevelId);
        dest.writeString(mAvatarImageUrl);
        dest.writeString(mEmail);
        dest.writeString(mScreenName);
    }
    
    public String getScreenName()
    {
        return mScreenName;
    }

    public void setScreenName(String screenName)
    {
        mScreenName = screenName;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }

    public Type getUserType()
    {
        return mUserType;
    }

    public Date getLastUpdated()
    {
        return mDateLastUpdated;
    }

    public TimeZone getTimeZone()
    {
        return mTimeZone;
    }

    public int getStartLevelId()
    {
        return mStartLevelId;
    }

    public int getEndLevelId()
    {
        return mEndLevelId;
    }

    public String getAvatarImageUrl()
    {
        return mAvatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl)
    {
        this.mAvatarImageUrl = avatarImageUrl;
    }
    
    public String getEmail()
    {
        return mEmail;
    }
    
    public boolean isStudent()
    {
        return mUserType == Type.STUDENT;
    }
    
    public boolean isTeacher()
    {
        return mUserType == Type.TEACHER;
    }
    
    public boolean isParent()
    {
        return mUserType == Type.PARENT;
    }
    
    public boolean isPublisher()
    {
        return mUserType == Type.PUBLISHER;
    }

    public boolean isCurrentUser()
    {
        // Compares only the id with the session's current user id; no other field takes part.
        return getId() == Session.getCurrentUserId();
    }

    /**
     * Chained setters fill protected fields that subclass builders can also read. Fields that are
     * never set keep their defaults: 0 for the ints, including mId, and null for references,
     * except mUserType, which starts as UNKNOWN.
     */
    public static class Builder
    {
        protected int mId;
        protected String mFormalName;
        protected String mGivenName;
        protected String mLastName;
        protected String mTitle;
        protected Type mUserType = Type.UNKNOWN;
        protected Date mDateLastUpdated;
        protected TimeZone mTimeZone;
        protected int mStartLevelId;
        protected int mEndLevelId;
        protected String mProfileImageUrl;
        protected String mAvatarImageUrl;
        protected String mEmail;
        protected String mScreenName;

        public Builder setId(int id)
        {
            this.mId = id;
            return this;
        }

        public Builder setFormalName(String formalName)
        {
            this.mFormalName = formalName;
            return this;
        }

        public Builder setGivenName(String givenName)
        {
            this.mGivenName = givenName;
            return this;
        }

        public Builder setLastName(String lastName)
        {
            this.mLastName = lastName;
            return this;
        }

        public Builder setTitle(String title)
        {
            this.mTitle = title;
            return this;
        }

        public Builder setUserType(Type userType)
        {
            this.mUserType = userType;
            return this;
        }

        public Builder setDateLastUpdated(Date dateLastUpdated)
        {
            this.mDateLastUpdated = dateLastUpdated;
            return this;
        }

        public Builder setTimeZone(TimeZone timeZone)
        {
            this.mTimeZone = timeZone;
            return this;
        }

        public Builder setStartLevelId(int startLevelId)
        {
            this.mStartLevelId = startLevelId;
            return this;
        }

        public Builder setEndLevelId(int endLevelId)
        {
            this.mEndLevelId = endLevelId;
            return this;
        }

        public Builder setProfileImageUrl(String profileImageUrl)
        {
            this.mProfileImageUrl = profileImageUrl;
            return this;
        }

        public Builder setAvatarImageUrl(String avatarImageUrl)
        {
            this.mAvatarImageUrl = avatarImageUrl;
            return this;
        }

        public Builder setEmail(String email)
        {
            this.mEmail = email;
            return this;
        }

        public Builder setScreenName(String screenName)
        {
            this.mScreenName = screenName;
            return this;
        }

        /**
         * Each call creates a new User from the builder's current values, so one builder can
         * produce several users, or variants after more setter calls.
         */
        public User build()
        {
            return new User(mId, mFormalName, mGivenName, mLastName, mTitle, mUserType, mDateLastUpdated,
                    mTimeZone, mStartLevelId, mEndLevelId, mProfileImageUrl, mAvatarImageUrl, mEmail,
                    mScreenName);
        }
    }
}
