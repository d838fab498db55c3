/*
 * Parses an authentication response from its "response" object. For a SIGNED_IN status (in any
 * letter case) it keeps the token, the push channel and the active user. Otherwise it builds a
 * SubdomainResponse from stratus_status when present, else from subdomain_status, else leaves it
 * null. parseToDatabase later writes the push channel, the token and the user into Session, in
 * that order. The nested parsers turn a stratus schools_list array into SubdomainSchool objects.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.Session;
import com.edmodo.datastructures.ActiveUser;
import com.edmodo.datastructures.StratusAuthenticationResponse;
import com.edmodo.datastructures.SubdomainAuthenticationResponse;
import com.edmodo.datastructures.SubdomainResponse;
import com.edmodo.datastructures.SubdomainSchool;
import com.edmodo.datastructures.User;
import com.edmodo.network.parsers.ActiveUserParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticateParser extends DatabaseParser {
    
    private static final String PUSH_CHANNELS = "push_channels";
    private static final String USER_TYPE_STUDENT = "STUDENT";

    /**
     * Reusable parser for one school entry. Each init overwrites both fields, and
     * getSubdomainSchool builds a new object from the current values, so it must be read after
     * each init.
     */
    public static class SubdomainSchoolParser extends JsonParser {
        private String mSchoolName;
        private int mSchoolId;

        public SubdomainSchoolParser(Context context) {
            super(context);
        }

        public void init(JSONObject response) throws JSONException {
            mSchoolName = response.getString("school_name");
            mSchoolId = response.getInt("school_id");
        }

        public SubdomainSchool getSubdomainSchool() {
            return new SubdomainSchool(mSchoolId, mSchoolName);
        }
    }

    public static class SubdomainsSchoolsParser extends JsonParser {
        List<SubdomainSchool> mSchools;

        /**
         * One SubdomainSchoolParser is reused across the array, and each iteration copies its
         * values into a new SubdomainSchool before the next init overwrites them. An empty
         * schools_list yields an empty list, while a missing one throws JSONException.
         */
        public SubdomainsSchoolsParser(Context context, JSONObject response) throws JSONException {
            super(context);
            SubdomainSchoolParser schoolParser = new SubdomainSchoolParser(context);
            JSONArray schoolsArray = response.getJSONArray("schools_list");
            mSchools = new ArrayList<SubdomainSchool>(schoolsArray.length());
            for (int i = 0; i < schoolsArray.length(); i++) {
                schoolParser.init(schoolsArray.getJSONObject(i));
                mSchools.add(schoolParser.getSubdomainSchool());
            }
        }

        /**
         * Clears the caller's list and then fills it with the parsed schools, so the list must be
         * mutable and any earlier contents are lost.
         */
        public void getSchoold(List<SubdomainSchool> schools) {
            schools.clear();
            for (SubdomainSchool school : mSchools) {
                schools.add(school);
            }
        }
    }

    private static final String STATUS_FAILED = "FAILED";
    private static final String STATUS_PENDING = "PENDING";
    private static final String STATUS_SIGNED_IN = "SIGNED_IN";

    private JSONObject mResponse;
    private String mStatus;
    private String mToken;
    private String mPushChannel;
    private ActiveUser mUser;

    SubdomainResponse mSubdomainResponse;
    public SubdomainResponse getSubdomainResponse() {
        return mSubdomainResponse;
    }

    public AuthenticateParser(Context context, String data) throws JSONException {
        super(context);

        JSONObject response = new JSONObject(data);

        mResponse = response.getJSONObject("response");

        mStatus = mResponse.getString("status");

        // Sign-in is detected case-insensitively here, while isPending and isFailed compare the
        // raw status exactly.
        if (mStatus.equalsIgnoreCase(STATUS_SIGNED_IN)) {
            mToken = mResponse.getString("token");
            mPushChannel = mResponse.getString(PUSH_CHANNELS);
            mStatus = mResponse.getString("status");
            mUser = new ActiveUserParser().parse(mResponse);
        } else {
            // When both stratus_status and subdomain_status are present, stratus_status takes
            // priority.
            if (mResponse.has("stratus_status")) {
                initStratusSubdomain();
            } else if (mResponse.has("subdomain_status")) {
                initSubdomain();
            }
        }
    }

    private void initSubdomain() throws JSONException {
        String subdomainStatusValue = mResponse.getString("subdomain_status");
        // Enum valueOf throws IllegalArgumentException for a status string with no matching
        // constant. That is not a JSONException, so it passes through the constructor unchanged.
        SubdomainAuthenticationResponse.SubdomainStatus subdomainStatus = SubdomainAuthenticationResponse.SubdomainStatus.valueOf(subdomainStatusValue);
        mSubdomainResponse = new SubdomainAuthenticationResponse(subdomainStatus);
    }

    private void initStratusSubdomain() throws JSONException {
        JSONObject stratusDataObject = null;
        String stratusStatusValue = mResponse.getString("stratus_status");
        StratusAuthenticationResponse.StratusStatus stratusStatus = StratusAuthenticationResponse.StratusStatus.valueOf(stratusStatusValue);
        stratusDataObject = mResponse.getJSONObject("stratus_data");

        // optString does not throw when credentials_prompt is missing, unlike the getString calls
        // around it.
        String credPrompt = stratusDataObject.optString("credentials_prompt");

        // The user type defaults to TEACHER. Only a user_type equal to STUDENT, ignoring case,
        // switches it, and any other value, null or missing key keeps TEACHER.
        User.Type user_type = User.Type.TEACHER;
        if (!stratusDataObject.isNull("user_type")){
            String otherPersonaString= stratusDataObject.getString("user_type");
            if (otherPersonaString.equalsIgnoreCase(USER_TYPE_STUDENT))
                user_type = User.Type.STUDENT;
            /*
             * NOTE: If other persona require handling, do it here
             */
        }
		// Exactly one of these ids is filled, and the other keeps -1. With district_id present,
		// schoolId stays -1 and the school list is filled from schools_list. Otherwise districtId
		// stays -1, schools stays empty and school_id is required.
		int districtId = -1;
		int schoolId = -1;
		
		List<SubdomainSchool> schools = new ArrayList<SubdomainSchool>();
		// isNull is true both for a missing key and for an explicit JSON null, so either one takes
		// the school_id path.
		if (!stratusDataObject.isNull("district_id")) {
			districtId = stratusDataObject.getInt("district_id");
			SubdomainsSchoolsParser parser = new SubdomainsSchoolsParser(getContext(), stratusDataObject);
			parser.getSchoold(schools);
		} else {
			schoolId = stratusDataObject.getInt("school_id");
		}
        StratusAuthenticationResponse.StratusError error = StratusAuthenticationResponse.StratusError.NO_ERROR;
        // Only the first entry of stratus_errors is used. When the key is missing or null the
        // error stays NO_ERROR, and an empty array makes getString(0) throw.
        if( !mResponse.isNull("stratus_errors")) {
        	JSONArray  errorArr = mResponse.getJSONArray("stratus_errors");
        	String errorStr = errorArr.getString(0);

        	error = StratusAuthenticationResponse.StratusError.valueOf(errorStr);
        }
		
        mSubdomainResponse = new StratusAuthenticationResponse(schoolId, districtId, user_type, stratusStatus, schools, credPrompt, error);
    }

    public String getToken() {
        return mToken;
    }

    public String getStatus() {
        return mStatus;
    }

    public User getUser() {
        return mUser;
    }

    public boolean isPending() {
        return mStatus.equals(STATUS_PENDING);
    }

    public boolean isFailed() {
        return mStatus.equals(STATUS_FAILED);
    }

    @Override
    public void parseToDatabase() {
        // The no-argument form subscribes to push by default.
        parseToDatabase(true);
    }

    /**
     * Copies the values kept by the constructor into Session. For a response that was not
     * SIGNED_IN, the token, push channel and user were never set, so their null defaults are what
     * get written.
     */
    public void parseToDatabase(boolean subscribePush) {
        Session.setPushChannel(mPushChannel);
        Session.setToken(mToken, subscribePush);
        Session.setCurrentUser(mUser);
    }
}
