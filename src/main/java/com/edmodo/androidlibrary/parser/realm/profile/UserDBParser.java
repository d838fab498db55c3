/*
 * Converts one user JSON object into a UserDB, mapping the role name and school id to numeric
 * codes and delegating nested learning_style and career objects to their own parsers. The id and
 * the avatars object are required and throw JSONException when absent, while most other fields are
 * optional. The nested parsers have required ids of their own, so a learning style without
 * learning_style_id or a career without id or category_id makes the whole user parse fail.
 */
package com.edmodo.androidlibrary.parser.realm.profile;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.profile.CareerGoalDB;
import com.edmodo.androidlibrary.datastructure.profile.LearningStyleDB;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type UserDB parser.
 */
public class UserDBParser implements Parser<UserDB> {

    /**
     * Role names compared case-insensitively against the type field, plus the two string school
     * ids that get special negative codes.
     */
    private static final String USER_PARENT = "parent";
    private static final String USER_STUDENT = "student";
    private static final String USER_TEACHER = "teacher";
    private static final String USER_SCHOOL_ADMIN = "school_admin";
    private static final String USER_DISTRICT_ADMIN = "district_admin";
    private static final String ALTERNATIVE_SCHOOL_HOME = "home";
    private static final String ALTERNATIVE_SCHOOL_HIGHER_ED = "higher_ed";

    /**
     * Parse the user from a json object.
     *
     * @param json the json
     * @return the user
     * @throws org.json.JSONException the json exception
     */
    @Override
    public UserDB parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        long id = obj.getLong("id");
        // Role codes: teacher 1, student 2, parent 3, school_admin 4, district_admin 5; because
        // the constant is the receiver of equalsIgnoreCase, a null or unknown type leaves 0, and
        // "Teacher" still maps to 1.
        int type = 0;
        String typeDesc = JsonUtil.getString(obj, "type");
        if (UserDBParser.USER_TEACHER.equalsIgnoreCase(typeDesc)) {
            type = 1;
        } else if (UserDBParser.USER_STUDENT.equalsIgnoreCase(typeDesc)) {
            type = 2;
        } else if (UserDBParser.USER_SCHOOL_ADMIN.equalsIgnoreCase(typeDesc)) {
            type = 4;
        } else if (UserDBParser.USER_DISTRICT_ADMIN.equalsIgnoreCase(typeDesc)) {
            type = 5;
        } else if (UserDBParser.USER_PARENT.equalsIgnoreCase(typeDesc)) {
            type = 3;
        }

        String username = JsonUtil.getString(obj, "username");
        String userTitle = JsonUtil.getString(obj, "user_title");
        String title = JsonUtil.getString(obj, "title");
        String firstName = JsonUtil.getString(obj, "first_name");
        String lastName = JsonUtil.getString(obj, "last_name");

        JSONObject avatars = obj.getJSONObject("avatars");
        String smallAvatar = JsonUtil.getString(avatars, "small");
        String largeAvatar = JsonUtil.getString(avatars, "large");

        String email = JsonUtil.getString(obj, "email");
        boolean emailVerified = obj.optBoolean("email_verified");
        boolean premium = obj.optBoolean("premium");
        boolean syncEnabled = obj.optBoolean("sync_enabled");
        boolean syncMerged = obj.optBoolean("sync_merged");
        String timeZone = JsonUtil.getString(obj, "time_zone");

        String startLevel = JsonUtil.getString(obj, "start_level");
        String endLevel = JsonUtil.getString(obj, "end_level");
        String createdAt = JsonUtil.getString(obj, "created_at");

        // School id stays 0 without a school object; an Integer id is used as is, the string
        // "home" gives -1, "higher_ed" gives -2, and any other string or a non-Integer number
        // leaves 0. A school object without an id makes get throw.
        int schoolId = 0;
        JSONObject schoolJson = obj.optJSONObject("school");
        if (schoolJson != null) {
            Object idValue = schoolJson.get("id");
            if (idValue instanceof Integer) {
                schoolId = (int) idValue;
            } else if (idValue instanceof String) {
                String typeOfSchool = (String) idValue;
                if (typeOfSchool.equalsIgnoreCase(UserDBParser.ALTERNATIVE_SCHOOL_HOME)) {
                    schoolId = -1;
                } else if (typeOfSchool.equalsIgnoreCase(UserDBParser.ALTERNATIVE_SCHOOL_HIGHER_ED)) {
                    schoolId = -2;
                }
            }
        }

        int districtId = 0;
        JSONObject districtJson = obj.optJSONObject("district");
        if (districtJson != null) {
            // A missing district object or a district without an id both yield 0.
            districtId = districtJson.optInt("id", 0);
        }

        boolean coppaVerified = obj.optBoolean("coppa_verified", false);

        RealmList<RealmString> subjectEnums = new RealmList<>();
        JSONArray subjectEnumsArray = obj.optJSONArray("subject_enums");
        if (subjectEnumsArray != null) {
            for (int i = 0; i < subjectEnumsArray.length(); i++) {
                // Each subject entry is wrapped in a RealmString so the strings can be held in a
                // RealmList.
                subjectEnums.add(new RealmString(subjectEnumsArray.getString(i)));
            }
        }
        String parentCode = obj.optString("parent_code");

        LearningStyleDB learningStyle = null;
        JSONObject learningStyleObj = obj.optJSONObject("learning_style");
        if (learningStyleObj != null) {
            // Each nested object is re-serialized and handed to its parser; when the key is absent
            // or not an object, the field stays null.
            learningStyle = new LearningStyleDBParser().parse(learningStyleObj.toString());
        }

        CareerGoalDB career = null;
        JSONObject careerObj = obj.optJSONObject("career");
        if (careerObj != null) {
            career = new CareerGoalDBParser().parse(careerObj.toString());
        }

        return new UserDB(id, type, username, userTitle, title, firstName, lastName, smallAvatar,
                largeAvatar, email, emailVerified, premium, syncEnabled, syncMerged, timeZone, startLevel,
                endLevel, createdAt, schoolId, districtId, coppaVerified, subjectEnums, parentCode, learningStyle, career);
    }
}
