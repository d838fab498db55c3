/*
 * Holds a teacher's public profile on top of Profile. It adds the connection state relative to the
 * current user, counts such as students and library items, grade range, subjects, bio text, title,
 * connected teachers and a badge count. Instances are built with the long constructor or rebuilt
 * from a Parcel, where readFromParcel must read fields in exactly the order writeToParcel writes
 * them, after the superclass's own fields. getUserTypeWithGradeRange turns the grade range into a
 * localized label, and toConnectionType maps state names onto the ConnectionState integers.
 */
package com.edmodo.datastructures;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.StringUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

public class TeacherProfile extends Profile implements Parcelable
{
    public static final class VERDICT
    {
        public static final String ACCEPT = "a";
        public static final String REJECT = "r";
    }

    /**
     * Integer codes stored in mConnectionState; toConnectionType produces them from their names.
     */
    public static class ConnectionState
    {
        public static final int MINE = 0;
        public static final int REQUESTER = 1;
        public static final int REQUESTEE = 2;
        public static final int CONNECTED = 3;
        public static final int UNCONNECTED = 4;
    }

    public static final Parcelable.Creator<TeacherProfile> CREATOR = new Parcelable.Creator<TeacherProfile>()
    {
        public TeacherProfile createFromParcel(Parcel source)
        {
            return new TeacherProfile(source);
        }

        public TeacherProfile[] newArray(int size)
        {
            return new TeacherProfile[size];
        }
    };
    
    /**
     * Length of mSubjects, set only when a non-null subjects array reaches the full constructor or
     * a parcel is read. writeToParcel writes it ahead of the array, so readFromParcel knows
     * whether an array follows and how large to allocate it.
     */
    private int mSubjectsCount;
    
    private int mConnectionState;
    private int mStudentCount;
    /**
     * Stored separately from mConnections; nothing in this class keeps this number and the list
     * size in step.
     */
    private int mConnectionsCount;
    private int mLibraryItemCount;
    private int mSharingScore;
    private int mBadgeCount;
    private String mAbout;
    private String mGradeRangeString;
    private String[] mSubjects;
    private String mState;
    /**
     * Non-null from construction, so readFromParcel can hand it straight to readTypedList.
     */
    private ArrayList<TeacherProfile> mConnections = new ArrayList<TeacherProfile>();
    protected String mTitle;

    public TeacherProfile()
    {

    }

    /**
     * The last parameter has the same name as the field, so the assignment below needs this. to
     * reach the field. Badges go to the superclass, while the badge count is kept here.
     */
    public TeacherProfile(int id, String formalName, String givenName, String lastName, String screenName,
            String avatarImageUrl, String schoolName, int connectionState, String city, String state, String country,
            int studentCount, int connectionsCount, int libraryItemsCount, int sharingScore, String gradeRangeString,
            String[] subjects, String about, String title, String profileImageUrl, ArrayList<Badge> badges, int mBadgeCount)
    {
        super(id, User.Type.TEACHER, formalName, givenName, lastName, screenName, avatarImageUrl, profileImageUrl,
                schoolName, city, country, badges);

        this.mConnectionState = connectionState;
        this.mState = state;
        this.mStudentCount = studentCount;
        this.mConnectionsCount = connectionsCount;
        this.mLibraryItemCount = libraryItemsCount;
        this.mSharingScore = sharingScore;
        this.mGradeRangeString = gradeRangeString;
        this.mSubjects = subjects;
        
        // A null array leaves mSubjectsCount at 0, which also makes the parcel skip the array
        // entirely.
        if (mSubjects != null)
        {
            mSubjectsCount = mSubjects.length;
        }
        
        this.mAbout = about;
        this.mTitle = title;
        this.mBadgeCount = mBadgeCount;
    }

    public TeacherProfile(Parcel in)
    {
        this();
        // Field initializers have run by this point, so mConnections is already a list that
        // readTypedList can fill.
        readFromParcel(in);
    }

    /**
     * Picks the label by how the grade range ends. Null or empty gives the plain teacher string. A
     * range ending in Kindergarten, Prekindergarten, Higher Ed or Higher Education is formatted
     * with level_teacher. Anything else, such as "6-8", is formatted with level_grade_teacher.
     */
    public String getUserTypeWithGradeRange()
    {
        String result = "";

        // Resources come from the application instance, so callers do not pass a Context.
        Context applicationContext = Edmodo.getInstance();

        if (StringUtil.isEmpty(mGradeRangeString))
        {
            result = applicationContext.getString(R.string.teacher);
        }
        else if (mGradeRangeString.endsWith("Prekindergarten") || mGradeRangeString.endsWith("Kindergarten") ||
                mGradeRangeString.endsWith("Higher Ed") || mGradeRangeString.endsWith("Higher Education"))
        {
            result = applicationContext.getString(R.string.level_teacher, mGradeRangeString);
        }
        else
        {
            result = applicationContext.getString(R.string.level_grade_teacher, mGradeRangeString);

        }

        return result;
    }

    /**
     * Sets the connection state from the current user to this teacher.
     * 
     * @param connectionState
     *            The connection state of the current user relative to this
     *            profile.
     */
    public void setConnectionState(int connectionState)
    {
        mConnectionState = connectionState;
    }

    /**
     * Gets the connection state from the current user to this teacher.
     * 
     * @return The connection state of the current user relative to this
     *         profile.
     */
    public int getConnectionState()
    {
        return mConnectionState;
    }
    
    public String getState()
    {
        return mState;
    }

    public int getStudentCount()
    {
        return mStudentCount;
    }

    public int getConnectionsCount()
    {
        return mConnectionsCount;
    }

    public int getLibraryItemCount()
    {
        return mLibraryItemCount;
    }

    public int getSharingScore()
    {
        return mSharingScore;
    }

    public String[] getSubjects()
    {
        return mSubjects;
    }

    public String getAbout()
    {
        return mAbout;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public ArrayList<TeacherProfile> getConnections()
    {
        return mConnections;
    }

    public String getGradeRangeString()
    {
        return mGradeRangeString;
    }

    /**
     * Matches the five ConnectionState names case-insensitively; for example, "connected" returns
     * 3. Any other string throws IllegalArgumentException, and a null argument throws
     * NullPointerException at the first comparison.
     */
    public static int toConnectionType(String strType)
    {
        int connectionType;
        if (strType.equalsIgnoreCase("MINE"))
        {
            connectionType = ConnectionState.MINE;
        }
        else if (strType.equalsIgnoreCase("REQUESTER"))
        {
            connectionType = ConnectionState.REQUESTER;
        }
        else if (strType.equalsIgnoreCase("REQUESTEE"))
        {
            connectionType = ConnectionState.REQUESTEE;
        }
        else if (strType.equalsIgnoreCase("CONNECTED"))
        {
            connectionType = ConnectionState.CONNECTED;
        }
        else if (strType.equalsIgnoreCase("UNCONNECTED"))
        {
            connectionType = ConnectionState.UNCONNECTED;
        }
        else
        {
            throw new IllegalArgumentException();
        }
        return connectionType;
    }
    
    public int getBadgeCount()
    {
        return mBadgeCount;
    }

    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Superclass fields come first; readFromParcel depends on the same prefix.
        super.writeToParcel(dest, flags);
        
        dest.writeInt(mConnectionState);
        dest.writeString(mState);
        dest.writeInt(mStudentCount);
        dest.writeInt(mConnectionsCount);
        dest.writeInt(mLibraryItemCount);
        dest.writeInt(mSharingScore);
        dest.writeString(mGradeRangeString);
        // The count is always written, but the array only when it is non-empty. With a count of 0,
        // the reader skips straight to mAbout, so both sides stay aligned.
        dest.writeInt(mSubjectsCount);
        
        if (mSubjects != null && mSubjects.length > 0)
        {
            dest.writeStringArray(mSubjects);
        }
        
        dest.writeString(mAbout);
        dest.writeString(mTitle);
        // Each connection is itself a TeacherProfile, so it is written with this same method; the
        // inherited mBadges list follows it.
        dest.writeTypedList(mConnections);
        dest.writeTypedList(mBadges);
        dest.writeInt(mBadgeCount);
    }

    @Override
    protected void readFromParcel(Parcel in)
    {
        // Reads the superclass fields first, matching the order in writeToParcel.
        super.readFromParcel(in);
        
        mConnectionState = in.readInt();
        mState = in.readString();
        mStudentCount = in.readInt();
        mConnectionsCount = in.readInt();
        mLibraryItemCount = in.readInt();
        mSharingScore = in.readInt();
        mGradeRangeString = in.readString();
        mSubjectsCount = in.readInt();
        
        if (mSubjectsCount > 0)
        {
            // Allocated at the written count, because readStringArray fills a caller-supplied
            // array of that size.
            mSubjects = new String[mSubjectsCount];
            in.readStringArray(mSubjects);
        }
        
        mAbout = in.readString();
        mTitle = in.readString();
        // Nested connections are rebuilt through this class's own CREATOR, each one recursively
        // via readFromParcel.
        in.readTypedList(mConnections, CREATOR);
        in.readTypedList(mBadges, Badge.CREATOR);
        mBadgeCount = in.readInt();
    }
}
