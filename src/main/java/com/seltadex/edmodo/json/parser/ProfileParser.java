/*
 * Turns one user's profile JSON into flat fields plus a nested UserProfileParser, which holds
 * name, title, image and contact data, and assembles them into a Profile through getProfile.
 * Construction does all the parsing, and when parseToDatabase is true it also writes the user
 * through UserProfileParser. The "connections" entries are parsed recursively into child
 * ProfileParsers with the same flag, so a whole tree of users can be written in one constructor
 * call. Optional keys that are missing or null leave their fields at defaults: the location fields
 * default to "" and avatar, subjects and about default to null.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Profile;
import com.edmodo.app.util.TypeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileParser {
    private static final String SCHOOL_NAME = "school_name";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String COUNTRY = "country";
    private static final String CONNECTION_COUNT = "connections_count";
    private static final String SUBJECTS = "subjects";
    private static final String ABOUT = "about";
    private static final String CONNECTIONS = "connections";
    private static final String CONNECTION = "connection";
    private static final String AVATAR_PATH = "avatar";
    private static final String CONNECTION_STATE = "connection_state";
    private static final String BLOCK_CONNECTIONS = "block_connections";
    private static final String USER = "user";

    private String mSchoolName = "";
    private String mCity = "";
    private String mState = "";
    private String mCountry = "";
    private int mUserId;
    private String mAvatarPath;
    private int mConnectionState;
    private int mConnectionCount;
    private String[] mSubjects;
    private String mAbout;
    private ProfileParser[] mConnections;
    private UserProfileParser mUserParser;
    private Context mContext;
    /**
     * This is a boxed Boolean. It is unboxed in init and passed unchanged to every nested
     * connection parser.
     */
    private Boolean mParserToDatabase;
    private boolean mBlockConnections;

    /**
     * This form expects the profile wrapped as {"user": {...}}. The JSONObject overload below
     * takes the profile object directly.
     */
    public ProfileParser(final String profileString, final boolean parseToDatabase, final Context context) throws JSONException {
        mContext = context;
        mParserToDatabase = parseToDatabase;

        JSONObject userObject = new JSONObject(profileString).getJSONObject(USER);
        init(userObject);
    }

    public ProfileParser(final JSONObject profileObject, final boolean parseToDatabase, final Context context) throws JSONException {
        mContext = context;
        mParserToDatabase = parseToDatabase;
        init(profileObject);
    }

    private void init(final JSONObject profileObject) throws JSONException {
        // The user parser runs first because mUserId and the name and image getters all read from
        // it.
        mUserParser = new UserProfileParser(profileObject, mParserToDatabase, mContext);
        if (mParserToDatabase) {
            mUserParser.parseToDatabase();
        }

        mUserId = mUserParser.getId();

        if (!profileObject.isNull(AVATAR_PATH))
            mAvatarPath = profileObject.getString(AVATAR_PATH);

        if (!profileObject.isNull(CONNECTION_STATE))
            mConnectionState = Profile.toConnectionType(profileObject.getString(CONNECTION_STATE));

        if (!profileObject.isNull(SCHOOL_NAME))
            mSchoolName = profileObject.getString(SCHOOL_NAME);

        if (!profileObject.isNull(CITY))
            mCity = profileObject.getString(CITY);

        if (!profileObject.isNull(STATE))
            mState = profileObject.getString(STATE);

        if (!profileObject.isNull(COUNTRY))
            mCountry = profileObject.getString(COUNTRY);

        if (!profileObject.isNull(CONNECTION_COUNT))
            mConnectionCount = profileObject.getInt(CONNECTION_COUNT);

        // The subjects array is copied element by element. A profile without "subjects" leaves
        // mSubjects null rather than empty.
        if (!profileObject.isNull(SUBJECTS)) {
            JSONArray subjectsArray = profileObject.getJSONArray(SUBJECTS);
            mSubjects = new String[subjectsArray.length()];

            for (int i = 0; i < subjectsArray.length(); i++)
                mSubjects[i] = subjectsArray.getString(i);
        }

        if (!profileObject.isNull(ABOUT))
            mAbout = profileObject.getString(ABOUT);


        if (!profileObject.isNull(CONNECTIONS)) {
            // Once "connections" is present, its "connection" array is required, and getJSONArray
            // throws if it is missing.
            JSONArray connectionArray = profileObject.getJSONObject(CONNECTIONS).getJSONArray(CONNECTION);

            mConnections = new ProfileParser[connectionArray.length()];

            for (int i = 0; i < connectionArray.length(); i++) {
                // Each child repeats this whole init, including the database write when the flag
                // is set. Nesting depth therefore follows the depth of the JSON.
                mConnections[i] = new ProfileParser(connectionArray.getJSONObject(i), mParserToDatabase, mContext);
            }
        }

        if (!profileObject.isNull(BLOCK_CONNECTIONS)) {
            // The integer is mapped to a boolean by TypeUtil.convertFromSqlBoolean.
            mBlockConnections = TypeUtil.convertFromSqlBoolean(profileObject.getInt(BLOCK_CONNECTIONS));
        }
    }

    /**
     * The name, title and image path come from the getters below, not from stored fields. A
     * Profile built here reflects the user parser at the time of the call.
     */
    public Profile getProfile() {
        Profile profile = new Profile(mUserId, mAvatarPath, mConnectionState, mSchoolName, mCity, mState, mCountry, mConnectionCount, mSubjects, mAbout,
                getFullName(), getTitle(), getImagePath(), mBlockConnections);

        profile.setConnections(mConnections);

        return profile;
    }

    public Context getContext() {
        return mContext;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getAvatarPath() {
        return mAvatarPath;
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

    public int getConnectionCount() {
        return mConnectionCount;
    }

    public String[] getSubjects() {
        return mSubjects;
    }

    public String getAbout() {
        return mAbout;
    }

    public ProfileParser[] getConnections() {
        return mConnections;
    }

    /**
     * Falls back step by step. With both given name and surname null it returns the screen name.
     * With only one of them present it returns that one. With both present it joins them with a
     * space, so "Mia" and "Park" give "Mia Park".
     */
    public String getFullName() {
        return mUserParser.getGivenName() == null && mUserParser.getSurname() == null ? mUserParser.getScreenName()
                : mUserParser.getSurname() == null ? mUserParser.getGivenName()
                : mUserParser.getGivenName() == null ? mUserParser.getSurname()
                : mUserParser.getGivenName() + " " + mUserParser.getSurname();
    }

    public String getTitle() {
        return mUserParser.getTitle();
    }

    public String getImagePath() {
        return mUserParser.getImageUrl();
    }

    public String getFormalName() {
        return mUserParser.getFormalName();
    }

    public String getSurname() {
        return mUserParser.getSurname();
    }

    public String getEmail() {
        return mUserParser.getEmail();
    }

    public int getUserContext() {
        return mUserParser.getUserContext();
    }

    public String getScreenName() {
        return mUserParser.getScreenName();
    }

    public String getGivenName() {
        return mUserParser.getGivenName();
    }

    public boolean getBlockConnections() {
        return mBlockConnections;
    }
}
