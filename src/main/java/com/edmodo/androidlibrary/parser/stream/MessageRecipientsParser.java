/*
 * Converts a recipients JSON object into a RecipientList by filling eleven lists, one per optional
 * array key, and handing them all to AppRecipientLists.toAppRecipientList. Users, groups, parent
 * groups and topics use their own parsers. The seven community keys share CommunityParser, with
 * each instance fixed to one Community type constant so that parsed entries carry their category.
 * Every block follows the same pattern: a missing, non-array or empty key leaves its list empty,
 * and elements for which JsonUtil.getString yields null are skipped. All lists are local to one
 * call, so nothing is shared between calls.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.AppRecipientLists;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.Topic;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.TopicParser;
import com.edmodo.androidlibrary.parser.communities.CommunityParser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecipientsParser implements Parser<RecipientList> {

    /**
     * All eleven lists start empty and non-null, so the converter always receives every list even
     * when the JSON names no recipients; an input of {} produces a RecipientList built from eleven
     * empty lists.
     */
    @Override
    public RecipientList parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        List<User> users = new ArrayList<User>();
        List<Group> groups = new ArrayList<Group>();
        List<Group> parentGroups = new ArrayList<Group>();
        List<Community> schools = new ArrayList<Community>();
        List<Community> publicSchools = new ArrayList<Community>();
        List<Community> parentSchools = new ArrayList<Community>();
        List<Community> districts = new ArrayList<Community>();
        List<Community> publicDistricts = new ArrayList<Community>();
        List<Community> subjectCommunities = new ArrayList<Community>();
        List<Community> websiteCommunities = new ArrayList<Community>();
        List<Topic> topics = new ArrayList<>();

        // optJSONArray gives null when "users" is absent or is not an array, and either case skips
        // the block instead of throwing.
        JSONArray usersJsonArray = jsonObject.optJSONArray("users");

        // The length check only avoids creating a parser for an empty array; the loop would do
        // nothing anyway.
        if ((usersJsonArray != null) && ((usersJsonArray.length()) > 0)) {
            String userJson;
            User user;
            UserParser userParser = new UserParser();

            for (int i = 0; i < usersJsonArray.length(); i++) {
                // Each element is read as a string and re-parsed by UserParser, and null results
                // are skipped, so the users list can be shorter than the JSON array. For example,
                // a three-element array whose second element reads as null yields two users in
                // their original order.
                userJson = JsonUtil.getString(usersJsonArray, i);
                if (userJson != null) {
                    // An exception from any element parser here or in the blocks below aborts the
                    // whole call, so no partial RecipientList is returned.
                    user = userParser.parse(userJson);
                    users.add(user);
                }
            }
        }

        JSONArray groupsJsonArray = jsonObject.optJSONArray("groups");

        if ((groupsJsonArray != null) && (groupsJsonArray.length() > 0)) {
            String groupJson;
            Group group;
            // Groups and parent groups use separate GroupParser instances and land in separate
            // lists; the JSON key, not the parsed content, decides which list a group joins.
            GroupParser groupParser = new GroupParser();

            for (int i = 0; i < groupsJsonArray.length(); i++) {
                groupJson = JsonUtil.getString(groupsJsonArray, i);
                if (groupJson != null) {
                    group = groupParser.parse(groupJson);
                    groups.add(group);
                }
            }
        }

        JSONArray parentGroupsJsonArray = jsonObject.optJSONArray("parent_groups");

        if ((parentGroupsJsonArray != null) && (parentGroupsJsonArray.length() > 0)) {
            String parentGroupJson;
            Group parentGroup;
            GroupParser groupParser = new GroupParser();

            for (int i = 0; i < parentGroupsJsonArray.length(); i++) {
                parentGroupJson = JsonUtil.getString(parentGroupsJsonArray, i);
                if (parentGroupJson != null) {
                    parentGroup = groupParser.parse(parentGroupJson);
                    parentGroups.add(parentGroup);
                }
            }
        }

        JSONArray schoolsJsonArray = jsonObject.optJSONArray("schools");
        if ((schoolsJsonArray != null) && (schoolsJsonArray.length() > 0)) {
            String schoolsJson;
            Community school;
            // Each community block builds its own CommunityParser with a fixed type, so a school
            // entry is tagged TYPE_SCHOOL whatever its JSON says; a copied block for a new key
            // needs both the key and the type constant changed.
            CommunityParser communityParser = new CommunityParser(Community.TYPE_SCHOOL);

            for (int i = 0; i < schoolsJsonArray.length(); i++) {
                schoolsJson = JsonUtil.getString(schoolsJsonArray, i);
                if (schoolsJson != null) {
                    school = communityParser.parse(schoolsJson);
                    schools.add(school);
                }
            }
        }

        JSONArray publicSchoolsJsonArray = jsonObject.optJSONArray("public_schools");
        if ((publicSchoolsJsonArray != null) && (publicSchoolsJsonArray.length() > 0)) {
            String publicSchoolsJson;
            Community publicSchool;
            // Public schools are tagged TYPE_PUBLIC_SCHOOL and kept in their own list, apart from
            // plain schools.
            CommunityParser communityParser = new CommunityParser(Community.TYPE_PUBLIC_SCHOOL);

            for (int i = 0; i < publicSchoolsJsonArray.length(); i++) {
                publicSchoolsJson = JsonUtil.getString(publicSchoolsJsonArray, i);
                if (publicSchoolsJson != null) {
                    publicSchool = communityParser.parse(publicSchoolsJson);
                    publicSchools.add(publicSchool);
                }
            }
        }

        // The "parent_schools" array fills parentSchools, which is passed last to
        // toAppRecipientList rather than next to schools.
        JSONArray parenSchoolsJsonArray = jsonObject.optJSONArray("parent_schools");
        if ((parenSchoolsJsonArray != null) && (parenSchoolsJsonArray.length() > 0)) {
            String parentSchoolsJson;
            Community parentSchool;
            CommunityParser communityParser = new CommunityParser(Community.TYPE_PARENT_SCHOOL);

            for (int i = 0; i < parenSchoolsJsonArray.length(); i++) {
                parentSchoolsJson = JsonUtil.getString(parenSchoolsJsonArray, i);
                if (parentSchoolsJson != null) {
                    parentSchool = communityParser.parse(parentSchoolsJson);
                    parentSchools.add(parentSchool);
                }
            }
        }

        JSONArray districtsJsonArray = jsonObject.optJSONArray("districts");
        if ((districtsJsonArray != null) && (districtsJsonArray.length() > 0)) {
            String districtsJson;
            Community district;
            // Districts are tagged TYPE_DISTRICT; public districts below use TYPE_PUBLIC_DISTRICT
            // and a separate list.
            CommunityParser communityParser = new CommunityParser(Community.TYPE_DISTRICT);

            for (int i = 0; i < districtsJsonArray.length(); i++) {
                districtsJson = JsonUtil.getString(districtsJsonArray, i);
                if (districtsJson != null) {
                    district = communityParser.parse(districtsJson);
                    districts.add(district);
                }
            }
        }

        JSONArray publicDistrictsJsonArray = jsonObject.optJSONArray("public_districts");
        if ((publicDistrictsJsonArray != null) && (publicDistrictsJsonArray.length() > 0)) {
            String publicDistrictsJson;
            Community publicDistrict;
            CommunityParser communityParser =
                    new CommunityParser(Community.TYPE_PUBLIC_DISTRICT);

            for (int i = 0; i < publicDistrictsJsonArray.length(); i++) {
                publicDistrictsJson = JsonUtil.getString(publicDistrictsJsonArray, i);
                if (publicDistrictsJson != null) {
                    publicDistrict = communityParser.parse(publicDistrictsJson);
                    publicDistricts.add(publicDistrict);
                }
            }
        }

        JSONArray subjectCommunitiesJsonArray = jsonObject.optJSONArray("subject_communities");
        if ((subjectCommunitiesJsonArray != null) && (subjectCommunitiesJsonArray.length() > 0)) {
            String subjectCommunitiesJson;
            Community subjectCommunity;
            // Subject communities come from "subject_communities" and are tagged
            // TYPE_SUBJECT_COMMUNITY.
            CommunityParser communityParser =
                    new CommunityParser(Community.TYPE_SUBJECT_COMMUNITY);

            for (int i = 0; i < subjectCommunitiesJsonArray.length(); i++) {
                subjectCommunitiesJson = JsonUtil.getString(subjectCommunitiesJsonArray, i);
                if (subjectCommunitiesJson != null) {
                    subjectCommunity = communityParser.parse(subjectCommunitiesJson);
                    subjectCommunities.add(subjectCommunity);
                }
            }
        }

        // The "publisher_communities" key fills the list named websiteCommunities, and its entries
        // are tagged TYPE_PUBLISHER_COMMUNITY, so the JSON key and the list name differ.
        JSONArray websiteCommunitiesJsonArray = jsonObject.optJSONArray("publisher_communities");
        if ((websiteCommunitiesJsonArray != null) && (websiteCommunitiesJsonArray.length() > 0)) {
            String websiteCommunitiesJson;
            Community websiteCommunity;
            CommunityParser communityParser =
                    new CommunityParser(Community.TYPE_PUBLISHER_COMMUNITY);

            for (int i = 0; i < websiteCommunitiesJsonArray.length(); i++) {
                websiteCommunitiesJson = JsonUtil.getString(websiteCommunitiesJsonArray, i);
                if (websiteCommunitiesJson != null) {
                    websiteCommunity = communityParser.parse(websiteCommunitiesJson);
                    websiteCommunities.add(websiteCommunity);
                }
            }
        }

        JSONArray topicsJsonArray = jsonObject.optJSONArray("topics");

        if (topicsJsonArray != null && topicsJsonArray.length() > 0) {
            String topicJson;
            Topic topic;
            // Topics use TopicParser and, like every other block, skip null elements.
            TopicParser topicParser = new TopicParser();

            for (int i = 0; i < topicsJsonArray.length(); i++) {
                topicJson = JsonUtil.getString(topicsJsonArray, i);
                if (topicJson != null) {
                    topic = topicParser.parse(topicJson);
                    topics.add(topic);
                }
            }
        }

        // The arguments must follow the converter's parameter order, in which parentSchools comes
        // last, after topics. Swapping two Community lists of the same type would still compile
        // but would file the recipients under the wrong category.
        return AppRecipientLists.toAppRecipientList(users, groups, parentGroups, schools,
                publicSchools, districts, publicDistricts, subjectCommunities, websiteCommunities,
                topics, parentSchools);
    }
}
