/*
 * Turns one community JSON object into a CommunityDB, mapping the textual type to a Community type
 * constant and splitting the id between a string id and an integer entity id. The type lives in
 * the mType field, which the constructor seeds and each parse may overwrite, so one instance
 * carries the last seen type into later calls.
 */
package com.edmodo.androidlibrary.parser.realm.communities;

import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.CommunityDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityDBParser implements Parser<CommunityDB> {

    /**
     * Fallback type used when the JSON has no type field; it is 0 with the no-argument
     * constructor, and after a parse that saw a type it holds that mapped value.
     */
    private int mType;

    /**
     * Instantiates a new Community parser.
     */
    public CommunityDBParser() {
    }

    /**
     * Instantiates a new Community parser.
     *
     * @param type the community type
     */
    public CommunityDBParser(int type) {
        this.mType = type;
    }

    @Override
    public CommunityDB parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        String typeDesc = JsonUtil.getString(obj, "type");
        if (typeDesc != null) {
            switch (typeDesc) {
                case "publisher_community":
                    mType = Community.TYPE_PUBLISHER_COMMUNITY;
                    break;
                case "subject_community":
                    mType = Community.TYPE_SUBJECT_COMMUNITY;
                    break;
                case "district_community":
                    mType = Community.TYPE_DISTRICT;
                    break;
                case "school_community":
                    mType = Community.TYPE_SCHOOL;
                    break;
                // Any unrecognized type string, for example "club_community", becomes TYPE_UNKNOWN
                // rather than keeping the previous value.
                default:
                    mType = Community.TYPE_UNKNOWN;
                    break;
            }
        }

        // A String id comes with a separate entity_id; an Integer id is kept as the entity id only.
        String id;
        int entityId;
        Object idValue = obj.get("id");
        if (idValue instanceof String) {
            id = (String) idValue;
            entityId = obj.optInt("entity_id");
        } else if (idValue instanceof Integer) {
            id = null;
            entityId = (int) idValue;
        } else {
            // A numeric id that org.json does not hold as an Integer, such as a value too large
            // for int, ends up here and fails with IllegalArgumentException rather than
            // JSONException.
            throw new IllegalArgumentException("Invalid id type.");
        }

        String name = obj.getString("name");
        boolean isPremium = obj.optBoolean("is_premium");

        JSONObject avatars = obj.getJSONObject("avatars");
        String smallAvatar = JsonUtil.getString(avatars, "small");

        String largeAvatar = JsonUtil.getString(avatars, "large");

        return new CommunityDB(mType, id, entityId, name, smallAvatar, largeAvatar, isPremium);
    }
}
