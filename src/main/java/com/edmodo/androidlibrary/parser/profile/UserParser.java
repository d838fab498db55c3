/*
 * Builds a User from a user JSON object, mapping the type text to a numeric user type and the
 * school id to a number that also encodes alternative schools. At the top level, only id is read
 * with a throwing org.json getter; other fields use JsonUtil.getString or opt getters. The school,
 * district, subject list, learning style and career blocks are read only when present. The nested
 * learning style and career reuse LearningStyleParser and CareerGoalParser, so the keys those
 * parsers require apply here too.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.app.model.datastructure.profile.LearningStyle;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser implements Parser<User> {

    private static final String USER_SCHOOL_ADMIN = "school_admin";
    private static final String USER_DISTRICT_ADMIN = "district_admin";
    private static final String USER_PARENT = "parent";
    private static final String USER_TEACHER = "teacher";
    private static final String USER_STUDENT = "student";
    private static final String ALTERNATIVE_SCHOOL_HOME = "home";
    private static final String ALTERNATIVE_SCHOOL_HIGHER_ED = "higher_ed";

    @Override
    public User parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        long id = json.getLong("id");
        String typeString = JsonUtil.getString(json, "type");
        int userType = 0; // Needs to be initialized
        // Matching ignores case, so TEACHER maps to 1; teacher is 1, student 2, parent 3, school
        // admin 4 and district admin 5, and any other or missing type stays 0.
        if (USER_TEACHER.equalsIgnoreCase(typeString)) {
            userType = 1;
        } else if (USER_STUDENT.equalsIgnoreCase(typeString)) {
            userType = 2;
        } else if (USER_SCHOOL_ADMIN.equalsIgnoreCase(typeString)) {
            userType = 4;
        } else if (USER_DISTRICT_ADMIN.equalsIgnoreCase(typeString)) {
            userType = 5;
        } else if (USER_PARENT.equalsIgnoreCase(typeString)) {
            userType = 3;
        }

        String username = JsonUtil.getString(json, "username");
        String userTitle = JsonUtil.getString(json, "user_title");
        String title = JsonUtil.getString(json, "title");
        String firstName = JsonUtil.getString(json, "first_name");
        String lastName = JsonUtil.getString(json, "last_name");

        JSONObject avatarJson = json.optJSONObject("avatars");
        String smallAvatar = JsonUtil.getString(avatarJson, "small");
        String largeAvatar = JsonUtil.getString(avatarJson, "large");

        String email = JsonUtil.getString(json, "email");
        // optBoolean yields false when the key is absent.
        boolean isEmailVerified = json.optBoolean("email_verified");
        boolean isPremium = json.optBoolean("premium");
        boolean isSyncEnabled = json.optBoolean("sync_enabled");
        boolean isSyncMerged = json.optBoolean("sync_merged");
        String timeZone = JsonUtil.getString(json, "time_zone");
        String startLevel = JsonUtil.getString(json, "start_level");
        String endLevel = JsonUtil.getString(json, "end_level");
        String createdAt = JsonUtil.getString(json, "created_at");
        JSONObject schoolObj = json.optJSONObject("school");
        int schoolId = 0;

        if (schoolObj != null) {
            // Once a school object exists, its id key is required: get throws JSONException if it
            // is missing.
            Object idObj = schoolObj.get("id");

            // Only an Integer id is copied, so an id too large for int or a numeric string such as
            // "123" leaves schoolId at 0, while home gives -1 and higher_ed gives -2.
            if (idObj instanceof Integer) {
                schoolId = (Integer) idObj;
            } else if (idObj instanceof String) {
                String typeOfSchool = (String) idObj;

                // Non-numeric ids mark alternative schools
                if (typeOfSchool.equalsIgnoreCase(ALTERNATIVE_SCHOOL_HOME)) {
                    schoolId = -1;
                } else if (typeOfSchool.equalsIgnoreCase(ALTERNATIVE_SCHOOL_HIGHER_ED)) {
                    schoolId = -2;
                }
            }
        }

        JSONObject districtObj = json.optJSONObject("district");
        int districtId = 0;

        if (districtObj != null) {
            // A district without a usable id leaves districtId at 0, the same as having no
            // district.
            districtId = districtObj.optInt("id", 0);
        }

        boolean isCoppaVerified = json.optBoolean("coppa_verified", false);
        JSONArray subjectEnumsArr = json.optJSONArray("subject_enums");
        // Stays null when subject_enums is absent but becomes an empty list when it is an empty
        // array, so callers can tell the two cases apart.
        List<String> subjectEnums = null;
        if (subjectEnumsArr != null) {
            subjectEnums = new ArrayList<>();
            for (int i = 0; i < subjectEnumsArr.length(); i++) {
                subjectEnums.add(subjectEnumsArr.getString(i));
            }
        }
        // optString gives an empty string, not null, when parent_code is missing.
        String parentCode = json.optString("parent_code");

        LearningStyle learningStyle = null;
        JSONObject learningStyleObj = json.optJSONObject("learning_style");
        if (learningStyleObj != null) {
            // The nested object must contain learning_style_id, or this throws JSONException.
            learningStyle = new LearningStyleParser().parse(learningStyleObj.toString());
        }

        CareerGoal careerGoal = null;
        JSONObject careerObj = json.optJSONObject("career");

        if (careerObj != null) {
            // The nested career needs id and category_id, because CareerGoalParser reads them with
            // getInt.
            careerGoal = new CareerGoalParser().parse(careerObj.toString());
        }

        return new User(id, userType, username, userTitle, title, firstName, lastName, smallAvatar,
                largeAvatar, email, isEmailVerified, isPremium, isSyncEnabled, isSyncMerged,
                timeZone, startLevel, endLevel, createdAt, schoolId, districtId, isCoppaVerified,
                subjectEnums, parentCode, learningStyle, careerGoal);
    }

}
