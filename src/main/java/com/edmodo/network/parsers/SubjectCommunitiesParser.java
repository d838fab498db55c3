/*
 * Reads the "members" array of a response into a list of SubjectCommunity objects, one per element
 * and in array order. The public parse creates one nested SubjectCommunityParser and passes it
 * each element. That helper reads the required id, name, avatar and user_status fields and turns
 * the numeric status into a SubjectCommunity.UserStatus. A missing or wrongly typed field in any
 * element throws JSONException, and no partial list is returned.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.communities.SubjectCommunity;
import com.edmodo.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectCommunitiesParser extends JSONObjectParser<List<SubjectCommunity>> {
    
    private final static String MEMBERS = "members";

    @Override
    public List<SubjectCommunity> parse(JSONObject json) throws JSONException {
        List<SubjectCommunity> subjectCommunities = new ArrayList<SubjectCommunity>();
        SubjectCommunityParser subjectCommunityParser = new SubjectCommunityParser();
        // An empty members array gives an empty list. A missing one makes getJSONArray throw.
        JSONArray jsonArray = json.getJSONArray(MEMBERS);
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            SubjectCommunity subjectCommunity = subjectCommunityParser.parse(jsonArray.getJSONObject(i));
            subjectCommunities.add(subjectCommunity);
        }
        return subjectCommunities;
    }
    
    private static class SubjectCommunityParser {
        private final static String SUBJECT_COMMUNITY_ID = "subject_community_id";
        private final static String SUBJECT_COMMUNITY_NAME = "subject_community_name";
        private final static String AVATAR = "avatar";
        private final static String USER_STATUS = "user_status";
        /**
         * This field is static, so one value is shared by every helper instance and every call.
         * Each branch of the switch assigns it before it is read, so the returned status depends
         * only on the current element.
         */
        private static SubjectCommunity.UserStatus status = SubjectCommunity.UserStatus.CANNOT_JOIN;
        
        public SubjectCommunity parse(final JSONObject json) throws JSONException {
            int id = json.getInt(SUBJECT_COMMUNITY_ID);
            String name = json.getString(SUBJECT_COMMUNITY_NAME);
            String avatarURL = json.getString(AVATAR);
            int userJoinStatus = json.getInt(USER_STATUS);
            
            // Codes 0 to 5 each map to a status; for example, user_status 4 becomes
            // FOLLOWING_CAN_POST. Any other code, such as 7 or -1, becomes CANNOT_JOIN and logs a
            // warning instead of failing the parse.
            switch (userJoinStatus) {
                case 0: 
                    status = SubjectCommunity.UserStatus.ADMIN;
                    break;
                case 1:
                    status = SubjectCommunity.UserStatus.CANNOT_JOIN;
                    break;
                case 2:
                    status = SubjectCommunity.UserStatus.CAN_JOIN;
                    break;
                case 3:
                    status = SubjectCommunity.UserStatus.NOT_FOLLOWING_CAN_POST;
                    break;
                case 4:
                    status = SubjectCommunity.UserStatus.FOLLOWING_CAN_POST;
                    break;
                case 5:
                    status = SubjectCommunity.UserStatus.FOLLOWING_CANNOT_POST;
                    break;
                default: 
                    status = SubjectCommunity.UserStatus.CANNOT_JOIN;
                    LogUtil.w(SubjectCommunitiesParser.class, "Variable user_status does not match expected values");
                    break;
            }
            // Both the raw code and the mapped status are passed on, so the original number is
            // kept even when the default branch chose CANNOT_JOIN.
            return new SubjectCommunity(id, name, avatarURL, userJoinStatus, status);
        }
    }

}
