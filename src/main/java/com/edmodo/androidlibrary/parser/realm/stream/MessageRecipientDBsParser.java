/*
 * Turns a recipient-list JSON object into one RecipientListDB that holds eleven RealmLists. parse
 * reads eleven optional arrays (users, groups, parent groups, several school, district and
 * community kinds, and topics). For each array it hands every element's JSON text to the matching
 * item parser: UserDBParser, GroupDBParser, a CommunityDBParser built with a Community type
 * constant, or TopicDBParser. The blocks share no state, so their order does not matter. Only the
 * constructor call at the end decides which list fills which slot.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.CommunityDB;
import com.edmodo.androidlibrary.datastructure.GroupDB;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.TopicDB;
import com.edmodo.androidlibrary.datastructure.realm.recipients.RecipientListDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.TopicDBParser;
import com.edmodo.androidlibrary.parser.realm.communities.CommunityDBParser;
import com.edmodo.androidlibrary.parser.realm.groups.GroupDBParser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecipientDBsParser implements Parser <RecipientListDB> {

    @Override
    public RecipientListDB parse(String response) throws JSONException {
        // new JSONObject throws JSONException when the text is not a JSON object. That exception
        // leaves parse, and so does any exception thrown by an item parser.
        JSONObject recipientsJSON = new JSONObject(response);
        // All eleven lists start empty and are always passed to the constructor. A recipient kind
        // missing from the response therefore yields an empty list, never null.
        RealmList <UserDB> userDBs = new RealmList <>();
        RealmList <GroupDB> groupDBs = new RealmList <>();
        RealmList <GroupDB> parentGroupDBs = new RealmList <>();
        RealmList <CommunityDB> schoolDBs = new RealmList <>();
        RealmList <CommunityDB> publicSchoolDBs = new RealmList <>();
        RealmList <CommunityDB> parentSchoolDBs = new RealmList <>();
        RealmList <CommunityDB> districtDBs = new RealmList <>();
        RealmList <CommunityDB> publicDistrictDBs = new RealmList <>();
        RealmList <CommunityDB> subjectCommunityDBs = new RealmList <>();
        RealmList <CommunityDB> publisherCommunityDBs = new RealmList <>();
        RealmList <TopicDB> topicDBs = new RealmList <>();

        // optJSONArray returns null both when the key is missing and when its value is not an
        // array, and the null check skips the block in either case. The length check avoids
        // building a parser for an empty array.
        JSONArray usersJSONArray = recipientsJSON.optJSONArray("users");
        if (usersJSONArray != null && usersJSONArray.length() > 0) {
            String userJSON;
            // One parser instance is reused for every element of this array.
            UserDBParser parser = new UserDBParser();
            for (int i = 0; i < usersJSONArray.length(); i++) {
                // Each element is fetched as JSON text and reparsed by the item parser. An element
                // for which JsonUtil.getString returns null is skipped, so the list can be shorter
                // than the array: three entries with one null give two UserDBs.
                userJSON = JsonUtil.getString(usersJSONArray, i);
                if (userJSON != null) {
                    userDBs.add(parser.parse(userJSON));
                }
            }
        }

        // Groups and parent groups both use GroupDBParser. Only the source key and the target list
        // differ.
        JSONArray groupsJSONArray = recipientsJSON.optJSONArray("groups");
        if (groupsJSONArray != null && groupsJSONArray.length() > 0) {
            String groupJSON;
            GroupDBParser parser = new GroupDBParser();
            for (int i = 0; i < groupsJSONArray.length(); i++) {
                groupJSON = JsonUtil.getString(groupsJSONArray, i);
                if (groupJSON != null) {
                    groupDBs.add(parser.parse(groupJSON));
                }
            }
        }

        JSONArray parentGroupsJSONArray = recipientsJSON.optJSONArray("parent_groups");
        if (parentGroupsJSONArray != null && parentGroupsJSONArray.length() > 0) {
            String groupJSON;
            GroupDBParser parser = new GroupDBParser();
            for (int i = 0; i < parentGroupsJSONArray.length(); i++) {
                groupJSON = JsonUtil.getString(parentGroupsJSONArray, i);
                if (groupJSON != null) {
                    parentGroupDBs.add(parser.parse(groupJSON));
                }
            }
        }


        // The school, district and community blocks all use CommunityDBParser, and the type
        // constant passed to its constructor is what sets them apart. A copied block that keeps
        // the old constant would tag its items with the wrong community type.
        JSONArray schoolsJSONArray = recipientsJSON.optJSONArray("schools");
        if (schoolsJSONArray != null && schoolsJSONArray.length() > 0) {
            String schoolJSON;
            CommunityDBParser parser = new CommunityDBParser(Community.TYPE_SCHOOL);
            for (int i = 0; i < schoolsJSONArray.length(); i++) {
                schoolJSON = JsonUtil.getString(schoolsJSONArray, i);
                if (schoolJSON != null) {
                    schoolDBs.add(parser.parse(schoolJSON));
                }
            }
        }

        JSONArray publicSchoolsJSONArray = recipientsJSON.optJSONArray("public_schools");
        if (publicSchoolsJSONArray != null && publicSchoolsJSONArray.length() > 0) {
            String schoolJSON;
            CommunityDBParser parser = new CommunityDBParser(Community.TYPE_PUBLIC_SCHOOL);
            for (int i = 0; i < publicSchoolsJSONArray.length(); i++) {
                schoolJSON = JsonUtil.getString(publicSchoolsJSONArray, i);
                if (schoolJSON != null) {
                    publicSchoolDBs.add(parser.parse(schoolJSON));
                }
            }
        }

        // Parent schools are parsed with TYPE_PARENT_SCHOOL into parentSchoolDBs, which the
        // constructor receives last rather than next to the other school lists.
        JSONArray parentSchoolsJSONArray = recipientsJSON.optJSONArray("parent_schools");
        if (parentSchoolsJSONArray != null && parentSchoolsJSONArray.length() > 0) {
            String schoolJSON;
            CommunityDBParser parser = new CommunityDBParser(Community.TYPE_PARENT_SCHOOL);
            for (int i = 0; i < parentSchoolsJSONArray.length(); i++) {
                schoolJSON = JsonUtil.getString(parentSchoolsJSONArray, i);
                if (schoolJSON != null) {
                    parentSchoolDBs.add(parser.parse(schoolJSON));
                }
            }
        }


        JSONArray districtsJSONArray = recipientsJSON.optJSONArray("districts");
        if (districtsJSONArray != null && districtsJSONArray.length() > 0) {
            String districtJSON;
            CommunityDBParser parser = new CommunityDBParser(Community.TYPE_DISTRICT);
            for (int i = 0; i < districtsJSONArray.length(); i++) {
                districtJSON = JsonUtil.getString(districtsJSONArray, i);
                if (districtJSON != null) {
                    districtDBs.add(parser.parse(districtJSON));
                }
            }
        }

        JSONArray publicDistrictsJSONArray = recipientsJSON.optJSONArray("public_districts");
        if (publicDistrictsJSONArray != null && publicDistrictsJSONArray.length() > 0) {
            String districtJSON;
            CommunityDBParser parser = new CommunityDBParser(Community.TYPE_PUBLIC_DISTRICT);
            for (int i = 0; i < publicDistrictsJSONArray.length(); i++) {
                districtJSON = JsonUtil.getString(publicDistrictsJSONArray, i);
                if (districtJSON != null) {
                    publicDistrictDBs.add(parser.parse(districtJSON));
                }
            }
        }

        JSONArray subjectCommunitiesJSONArray = recipientsJSON.optJSONArray("subject_communities");
        if (subjectCommunitiesJSONArray != null && subjectCommunitiesJSONArray.length() > 0) {
            String communityJSON;
            CommunityDBParser parser = new CommunityDBParser(Community.TYPE_SUBJECT_COMMUNITY);
            for (int i = 0; i < subjectCommunitiesJSONArray.length(); i++) {
                communityJSON = JsonUtil.getString(subjectCommunitiesJSONArray, i);
                if (communityJSON != null) {
                    subjectCommunityDBs.add(parser.parse(communityJSON));
                }
            }
        }

        JSONArray publisherCommunitiesJSONArray = recipientsJSON.optJSONArray("publisher_communities");
        if (publisherCommunitiesJSONArray != null && publisherCommunitiesJSONArray.length() > 0) {
            String communityJSON;
            CommunityDBParser parser = new CommunityDBParser(Community.TYPE_PUBLISHER_COMMUNITY);
            for (int i = 0; i < publisherCommunitiesJSONArray.length(); i++) {
                communityJSON = JsonUtil.getString(publisherCommunitiesJSONArray, i);
                if (communityJSON != null) {
                    publisherCommunityDBs.add(parser.parse(communityJSON));
                }
            }
        }

        // Topics go through TopicDBParser and follow the same rule of skipping null elements.
        JSONArray topicsJSONArray = recipientsJSON.optJSONArray("topics");
        if (topicsJSONArray != null && topicsJSONArray.length() > 0) {
            String topicJSON;
            TopicDBParser parser = new TopicDBParser();
            for (int i = 0; i < topicsJSONArray.length(); i++) {
                topicJSON = JsonUtil.getString(topicsJSONArray, i);
                if (topicJSON != null) {
                    topicDBs.add(parser.parse(topicJSON));
                }
            }
        }

        // The arguments follow the constructor's parameter order, not the order in which the lists
        // were declared, so parentSchoolDBs comes after topicDBs. Seven of these lists share the
        // type RealmList<CommunityDB>, so swapping two of them would still compile and would
        // silently put recipients in the wrong slot.
        RecipientListDB listDB = new RecipientListDB(userDBs, groupDBs, parentGroupDBs, schoolDBs,
                publicSchoolDBs, districtDBs, publicDistrictDBs, subjectCommunityDBs,
                publisherCommunityDBs, topicDBs, parentSchoolDBs);

        return listDB;
    }
}
