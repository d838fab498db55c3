package com.edmodo.network.put;

import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.AuthenticationParser;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.lang.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for linking a user account with StratusLink
*/
public class StratusLinkRequest extends ZendmodoRequest<AuthenticationResponse> {

	private static final String API_NAME = "auth/stratuslink";
	
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	
	// Provide school id OR district id
	private static final String SCHOOL_ID = "school_id";
	private static final String DISTRICT_ID = "district_id";
	
	// Provide group code OR selected school id
	private static final String GROUP_CODE = "group_code";
	private static final String SELECTED_SCHOOL_ID = "selected_school_id";
	
	private static final String CREATE_NEW_ACCOUNT = "create_new_account";
	
	private static final String MERGE_EDMODO_USERNAME = "merge_edmodo_username";
	private static final String MERGE_EDMODO_PASSWORD = "merge_edmodo_password";
	
	/* App key sent with the link request */
	private static final String APP_KEY = "YOUR_APP_KEY";
	
	/**
	 * Marks an id as not given; it selects which alternative keys go into the body.
	 */
	public static final int INVALID_ID = -1;
	
	/**
	 * 
	 * @param username Username
	 * @param password Password
	 * @param schoolId The school id. If INVALID_ID, provide district id.
	 * @param districtId The district id. Used when schoolId is INVALID_ID.
	 * @param groupCode The group code.
	 * @param callback NetworkCallback
	 * @return StratusLinkRequest to join user to group
	 */
	public static StratusLinkRequest joinGroupFromSchool(String username, String password, int schoolId, int districtId,
			String groupCode, NetworkCallback<AuthenticationResponse> callback) {
		return new StratusLinkRequest(username, password, schoolId, districtId, null, null, groupCode,
				INVALID_ID, callback);
	}
	
	/**
	 * Associate a user to a school from the district.
	 * 
	 * @param username Username
	 * @param password Password
	 * @param districtId The district id. Provide district id to the api.
	 * @param selectedSchoolId The school id.
	 * @param callback NetworkCallback
	 * @return StratusLinkRequest to associate user to school
	 * 
	 */
	public static StratusLinkRequest associateUserToSchool(String username, String password, int districtId,
			int selectedSchoolId, NetworkCallback<AuthenticationResponse> callback) {
		return new StratusLinkRequest(username, password, INVALID_ID, districtId, null, null, null,
				selectedSchoolId, callback);
	}
	
	/**
	 * 
	 * @param username Username
	 * @param password Password
	 * @param schoolId School ID
	 * @param callback NetworkCallback
	 * @return StratusLinkRequest to create new account
	 */
	public static StratusLinkRequest createNewAccount(String username, String password, int schoolId,
			NetworkCallback<AuthenticationResponse> callback) {
		return new StratusLinkRequest(username, password, schoolId, INVALID_ID, null, null, 
				null, INVALID_ID, callback);
	}
	
	/**
	 * Associate a user with a SL district
	 * 
	 * @param username Stratus Link username
	 * @param password Stratus Link password
	 * @param schoolId The school id. If INVALID_ID, provide district id.
	 * @param districtId The district id. Used when schoolId is INVALID_ID.
	 * @param mergeEdmodoUsername Edmodo username to merge
	 * @param mergeEdmodoPassword Edmodo password to merge
	 * @param callback NetworkCallback
	 * @return StratusLinkRequest to merge account
	 */
	public static StratusLinkRequest mergeEdmodoAccount(String username, String password, int schoolId, int districtId,
			String mergeEdmodoUsername, String mergeEdmodoPassword, 
			NetworkCallback<AuthenticationResponse> callback) {
		return new StratusLinkRequest(username, password, schoolId, districtId, mergeEdmodoUsername, 
				mergeEdmodoPassword, null, INVALID_ID, callback);
	}
	
	
	/**
	 * The public factories fill the unused alternatives with null or INVALID_ID.
	 */
	private StratusLinkRequest(String username, String password, int schoolId, int districtId,
			String mergeEdmodoUsername, String mergeEdmodoPassword, String groupCode, int selectedSchoolId,
			NetworkCallback<AuthenticationResponse> callback) {
		super(Method.PUT, API_NAME, constructJsonBody(username, password, schoolId, districtId,
				mergeEdmodoUsername, mergeEdmodoPassword, groupCode, selectedSchoolId),
				new AuthenticationParser(), callback);
	}
	
	private static JSONObject constructJsonBody(String username, String password, int schoolId,
			int districtId, String mergeEdmodoUsername, String mergeEdmodoPassword, String groupCode,
			int selectedSchoolId) {
		
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("app_key", APP_KEY);
			jsonBody.put(USERNAME, username);
			jsonBody.put(PASSWORD, password);
			
			// API provides either school id or district id
			if (schoolId != INVALID_ID) {
				jsonBody.put(SCHOOL_ID, schoolId);
			} else {
				jsonBody.put(DISTRICT_ID, districtId);
			}
			
			// API provides either group code or selected school id		
			if (selectedSchoolId != INVALID_ID) {
				jsonBody.put(SELECTED_SCHOOL_ID, selectedSchoolId);
			} else if (!StringUtil.isEmpty(groupCode)) {
				jsonBody.put(GROUP_CODE, groupCode);
			}
			
			// Any non-empty merge username turns this into a merge; otherwise the request asks to
			// create a new account.
			if (!StringUtil.isEmpty(mergeEdmodoUsername)) {
				jsonBody.put(MERGE_EDMODO_USERNAME, mergeEdmodoUsername);
				jsonBody.put(MERGE_EDMODO_PASSWORD, mergeEdmodoPassword);
				
				// In the merge branch the group code and selected school id may already be set
				// above; putting them again overwrites the same keys.
				if (!StringUtil.isEmpty(groupCode)) {
					jsonBody.put(GROUP_CODE, groupCode);
				} else if (selectedSchoolId != INVALID_ID) {
					jsonBody.put(SELECTED_SCHOOL_ID, selectedSchoolId);
				}
			} else {
				// The flag is sent as whatever SQL-style value TypeUtil gives for true.
				jsonBody.put(CREATE_NEW_ACCOUNT, TypeUtil.convertToSqlBoolean(true));
			}

		} catch (JSONException e) {
			// On failure the body is null rather than an exception, so the request is built
			// without a body.
			e.printStackTrace();
			return null;
		}
		return jsonBody;
	}
}
