/*
 * Converts between a JSON array of recipients and a list of BaseRecipient objects, in both
 * directions. parse reads each element's "type" and hands the element, re-serialized, to the user,
 * group or community parser. encode goes the other way: it sorts recipients into per-kind arrays
 * of {id, name} objects stored under plural keys. The two are not exact inverses, because parse
 * never produces topics while encode accepts them.
 */
package com.edmodo.androidlibrary.parser.recipients;

import android.util.Log;

import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.Topic;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipientsParser implements Parser<List<BaseRecipient>> {

    @Override
    public List<BaseRecipient> parse(String response) throws JSONException {
        List<BaseRecipient> recipients = new ArrayList<>();
        // The three sub-parsers are created once and reused for every element; each takes a JSON
        // string, hence the toString calls below.
        UserRecipientParser userRecipientParser = new UserRecipientParser();
        GroupRecipientParser groupRecipientParser = new GroupRecipientParser();
        CommunityRecipientParser communityRecipientParser = new CommunityRecipientParser();

        JSONArray recipientArray = new JSONArray(response);
        for (int i = 0; i < recipientArray.length(); i++) {

            // getJSONObject throws JSONException when an element is not an object, which abandons
            // the whole list instead of skipping that element.
            JSONObject recipientObject = recipientArray.getJSONObject(i);
            String type = JsonUtil.getString(recipientObject, "type");

            switch (type) {
                case "user":
                    User user = userRecipientParser.parse(recipientObject.toString());
                    recipients.add(user);
                    break;
                // Both group kinds go to the same parser, which keeps the raw type so that encode
                // can split them again.
                case "group":
                case "parent_group":
                    Group group = groupRecipientParser.parse(recipientObject.toString());
                    recipients.add(group);
                    break;
                // All four community kinds use the same parser, which derives its own type code
                // from "type"; they are listed separately so that other types reach the default
                // branch.
                case "school":
                    Community school = communityRecipientParser.parse(recipientObject.toString());
                    recipients.add(school);
                    break;
                case "district":
                    Community district = communityRecipientParser.parse(recipientObject.toString());
                    recipients.add(district);
                    break;
                case "subject_community":
                    Community subjectCommunity =
                            communityRecipientParser.parse(recipientObject.toString());
                    recipients.add(subjectCommunity);
                    break;
                case "publisher_community":
                    Community publisherCommunitity =
                            communityRecipientParser.parse(recipientObject.toString());
                    recipients.add(publisherCommunitity);
                    break;
                default :
                    // Unsupported types are logged and skipped, so the list can be shorter than
                    // the array; for example, three elements with one "topic" entry yield two
                    // recipients.
                    Log.e(RecipientsParser.class.getSimpleName(),
                            "Trying to parse unsupported recipient-type: " + recipientObject.toString());

            }
        }
        // An empty array gives an empty list, not null.
        return recipients;
    }

    /**
     * Sorts recipients by kind into separate arrays and returns an object holding only the
     * non-empty ones, so an empty list gives {}. For example, a single user with id 7 named "A"
     * gives {"users":[{"id":7,"name":"A"}]}.
     */
    public static JSONObject encode(List<BaseRecipient> recipients) throws JSONException {
        JSONArray usersArr = new JSONArray();
        JSONArray groupsArr = new JSONArray();
        JSONArray parentGroupsArr = new JSONArray();
        JSONArray schoolsArr = new JSONArray();
        JSONArray districtsArr = new JSONArray();
        JSONArray subjectCommunitiesArr = new JSONArray();
        JSONArray publisherCommunitiesArr = new JSONArray();
        JSONArray topicsArr = new JSONArray();
        for (BaseRecipient recipient : recipients) {
            String recipientTitle = recipient.getName();
            switch (recipient.getRecipientType()) {
                case BaseRecipient.USER: // user
                    usersArr.put(getRecipientObj(((User) recipient).getId(), recipientTitle));
                    break;
                case BaseRecipient.GROUP: // group
                    long groupId = ((Group) recipient).getId();
                    String type = ((Group) recipient).getType();
                    // A group whose type is neither "group" nor "parent_group" is left out of the
                    // output.
                    if (type.equals("group")) {
                        groupsArr.put(getRecipientObj(groupId, recipientTitle));
                    } else if (type.equals("parent_group")) {
                        parentGroupsArr.put(getRecipientObj(groupId, recipientTitle));
                    }
                    break;
                case BaseRecipient.COMMUNITY: // community
                    Community community = ((Community) recipient);
                    long entityId = community.getEntityId();
                    // A community whose type matches none of the four constants falls through, and
                    // nothing is added for it.
                    switch (community.getType()){
                        case Community.TYPE_SCHOOL: // school
                            schoolsArr.put(getRecipientObj(entityId, recipientTitle));
                            break;
                        case Community.TYPE_SUBJECT_COMMUNITY: // subject community
                            subjectCommunitiesArr.put(getRecipientObj(entityId, recipientTitle));
                            break;
                        case Community.TYPE_DISTRICT: // district
                            districtsArr.put(getRecipientObj(entityId, recipientTitle));
                            break;
                        case Community.TYPE_PUBLISHER_COMMUNITY: // publisher community
                            publisherCommunitiesArr.put(getRecipientObj(entityId, recipientTitle));
                            break;
                    }
                    break;
                case BaseRecipient.TOPIC: // topic
                    topicsArr.put(getRecipientObj(((Topic) recipient).getId(), recipientTitle));
                    break;
            }
        }
        JSONObject recipientsJSON = new JSONObject();
        // Empty arrays are skipped so that the result carries only keys that have entries.
        if(usersArr.length() > 0){
            recipientsJSON.put("users", usersArr);
        }
        if(groupsArr.length() > 0){
            recipientsJSON.put("groups", groupsArr);
        }
        if(parentGroupsArr.length() > 0){
            recipientsJSON.put("parent_groups", parentGroupsArr);
        }
        if(schoolsArr.length() > 0){
            recipientsJSON.put("schools", schoolsArr);
        }
        if(districtsArr.length() > 0){
            recipientsJSON.put("districts", districtsArr);
        }
        if(subjectCommunitiesArr.length() > 0){
            recipientsJSON.put("subject_communities", subjectCommunitiesArr);
        }
        if(publisherCommunitiesArr.length() > 0){
            recipientsJSON.put("publisher_communities", publisherCommunitiesArr);
        }
        if(topicsArr.length() > 0){
            recipientsJSON.put("topics", topicsArr);
        }
        return recipientsJSON;
    }

    /**
     * Every entry, whatever its kind, has the same two fields, "id" and "name".
     */
    private static JSONObject getRecipientObj(long recipientId, String recipientTitle) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", recipientId);
        obj.put("name", recipientTitle);
        return obj;
    }
}
