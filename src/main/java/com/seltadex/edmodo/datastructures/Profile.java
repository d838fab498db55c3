/*
 * Represents a user profile: location, subjects, about text, the connection state relative to the
 * current user, and a nested list of connected profiles. A profile is built from constructor
 * arguments, filled with connections from ProfileParser results, or rebuilt from a Parcel. The
 * Parcel form writes a subject count ahead of the optional subject array and writes nested
 * profiles recursively through CREATOR. Subclasses set the protected fields directly.
 */
package com.seltadex.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.json.parser.ProfileParser;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;

public class Profile implements Parcelable {
    /**
     * Integer codes stored in mConnectionState; toConnectionType maps the matching names to these
     * values.
     */
    public static class ConnectionState {
        // the connection state in relation to the current user
        public final static int MINE = 0;
        public final static int REQUESTER = 1;
        public final static int REQUESTEE = 2;
        public final static int CONNECTED = 3;
        public final static int UNCONNECTED = 4;
    }

    /**
     * One-letter accept and reject codes; nothing in this class reads them.
     */
    public final static class VERDICT {
        public static final String ACCEPT = "a";
        public static final String REJECT = "r";
    }

    protected int mUserId; // the id of the user
    private String mAvatarPath; // the path to the avatar picture
    private int mConnectionState; // the connection state in relation to the current user
    protected String mSchoolName; // the name of the user's school
    private String mCity; // the city
    private String mState; // the state
    private String mCountry; // the country
    private int mConnectionsCount; // the number of connections of this user
    private int mSubjectsCount; // the number of subjects
    private String[] mSubjects; // the subjects
    private String mAbout; // the description of the user
    /**
     * Never null: every constructor path reaches Profile(), including a subclass's implicit
     * super() call, and no setter replaces the list.
     */
    private ArrayList<Profile> mConnections;
    protected String mFullName;
    protected String mTitle;
    protected String mImagePath;
    protected boolean mBlockConnections;

    public Profile() {
        mConnections = new ArrayList<>();
    }

    /**
     * this() must run first so that mConnections exists before readFromParcel appends to it.
     */
    public Profile(Parcel p) {
        this();
        readFromParcel(p);
    }

    public Profile(int UserId, String AvatarPath, int ConnectionState, String SchoolName, String City, String State, String Country, int ConnectionsCount, String[] Subjects, String About, String formalName, String title, String photoPath, boolean blockConnections) {
        this();
        mUserId = UserId;
        mAvatarPath = AvatarPath;
        mConnectionState = ConnectionState;
        mSchoolName = SchoolName;
        mCity = City;
        mState = State;
        mCountry = Country;
        mConnectionsCount = ConnectionsCount;
        mSubjects = Subjects;
        // Null subjects leave mSubjectsCount at 0; for example, {"Math","Art"} sets it to 2.
        if (mSubjects != null) {
            mSubjectsCount = mSubjects.length;
        }
        mAbout = About;
        mFullName = formalName;
        mTitle = title;
        mImagePath = photoPath;
        mBlockConnections = blockConnections;
    }

    public String getAvatarPath() {
        return mAvatarPath;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public String getCity() {
        return mCity;
    }

    public String getState() {
        return mState;
    }

    public String getCountry() {
        return mCountry;
    }

    public int getConnectionsCount() {
        return mConnectionsCount;
    }

    public String[] getSubjects() {
        return mSubjects;
    }

    public String getAbout() {
        return mAbout;
    }

    /**
     * Returns the internal list itself, so the caller's changes show up in this profile.
     */
    public ArrayList<Profile> getConnections() {
        return mConnections;
    }

    public String getFullName() {
        return mFullName;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean getBlockConnections() {
        return mBlockConnections;
    }

    /**
     * Matching ignores case, so "connected" gives 3; any other name throws
     * IllegalArgumentException, and a null argument throws NullPointerException.
     */
    public static int toConnectionType(String connectionType) {
        if (connectionType.equalsIgnoreCase("MINE")) {
            return ConnectionState.MINE;
        } else if (connectionType.equalsIgnoreCase("REQUESTER")) {
            return ConnectionState.REQUESTER;
        } else if (connectionType.equalsIgnoreCase("REQUESTEE")) {
            return ConnectionState.REQUESTEE;
        } else if (connectionType.equalsIgnoreCase("CONNECTED")) {
            return ConnectionState.CONNECTED;
        } else if (connectionType.equalsIgnoreCase("UNCONNECTED")) {
            return ConnectionState.UNCONNECTED;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Appends copies to the existing list without clearing it; a null array leaves it unchanged.
     * The copies start with empty connection lists of their own.
     */
    public void setConnections(ProfileParser[] profiles) {
        if (profiles != null) {
            for (int i = 0; i < profiles.length; i++) {
                mConnections.add(new Profile(profiles[i].getUserId(), profiles[i].getAvatarPath(), profiles[i].getConnectionState(),
                                                profiles[i].getSchoolName(), profiles[i].getCity(), profiles[i].getState(), profiles[i].getCountry(),
                                                profiles[i].getConnectionCount(), profiles[i].getSubjects(), profiles[i].getAbout(),
                                                profiles[i].getFullName(), profiles[i].getTitle(), profiles[i].getImagePath(),
                                                profiles[i].getBlockConnections()));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mUserId);
        out.writeString(mAvatarPath);
        out.writeInt(mConnectionState);
        out.writeString(mSchoolName);
        out.writeString(mCity);
        out.writeString(mState);
        out.writeString(mCountry);
        out.writeInt(mConnectionsCount);
        // The count is always written, but the array only when it is non-empty, so readFromParcel
        // uses the count to decide whether an array follows; a count of 0 means none.
        out.writeInt(mSubjectsCount);
        if (mSubjects != null && mSubjects.length > 0) {
            out.writeStringArray(mSubjects);
        }
        out.writeString(mAbout);
        // Each nested profile is written with this same method, so whole connection trees are
        // flattened into the parcel.
        out.writeTypedList(mConnections);
        // mTitle is written after the connections and read back in the same place.
        out.writeString(mTitle);
        out.writeString(mFullName);
        out.writeString(mImagePath);
        // The boolean is stored as an int through TypeUtil and converted back the same way when
        // read.
        out.writeInt(TypeUtil.convertToSqlBoolean(mBlockConnections));
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Must read every value in writeToParcel's exact order, including the conditional subject
     * array.
     */
    private void readFromParcel(Parcel in) {
        mUserId = in.readInt();
        mAvatarPath = in.readString();
        mConnectionState = in.readInt();
        mSchoolName = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mCountry = in.readString();
        mConnectionsCount = in.readInt();

        mSubjectsCount = in.readInt();
        if (mSubjectsCount > 0) {
            // The array is sized from the count just read, so readStringArray fills it in place;
            // with a count of 0, mSubjects keeps its current value.
            mSubjects = new String[mSubjectsCount];
            in.readStringArray(mSubjects);
        }

        mAbout = in.readString();
        // Appends rebuilt nested profiles into the list that this() created.
        in.readTypedList(mConnections, Profile.CREATOR);
        mTitle = in.readString();
        mFullName = in.readString();
        mImagePath = in.readString();
        mBlockConnections = TypeUtil.convertFromSqlBoolean(in.readInt());
    }
}
