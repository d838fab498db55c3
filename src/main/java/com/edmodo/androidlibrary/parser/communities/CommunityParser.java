package com.edmodo.androidlibrary.parser.communities;

import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Community JSONs
 */
public class CommunityParser implements Parser<Community> {

    /**
     * Stays 0 unless set by the constructor or a "type" field, and keeps the last parsed value
     * when the parser is reused.
     */
    private int mType;

    /**
     * Default Constructor tries to parse type from JSON, type is not guaranteed to be set
     */
    public CommunityParser() {

    }

    /**
     * Constructor that sets type from which the Parser will be parsing
     *
     * @param type the type of community JSON that will be parsed
     */
    public CommunityParser(int type) {
        mType = type;
    }

    @Override
    public Community parse(String json) throws JSONException {

        JSONObject obj = new JSONObject(json);

        // If "type" is absent, the type already stored is kept, which may be a value left from an
        // earlier parse.
        final String type = JsonUtil.getString(obj, "type");

        // Try to parse Community Type from JSON; if absent, the type given to the constructor is kept
        if (type != null) {
            switch (type) {
                case "subject_community":
                    mType = Community.TYPE_SUBJECT_COMMUNITY;
                    break;
                case "district_community":
                    mType = Community.TYPE_DISTRICT;
                    break;
                case "school_community":
                    mType = Community.TYPE_SCHOOL;
                    break;
                case "publisher_community":
                    mType = Community.TYPE_PUBLISHER_COMMUNITY;
                    break;
                default:
                    // Unrecognised type strings map to -1 and do not fail parsing.
                    mType = Community.TYPE_UNKNOWN;
                    break;
            }
        }

        // Try to parse Id of Community from JSON, handling edge case where we have it as Integer or String
        String mEdmodoId = null;
        int mEntityId = 0;

        // obj.get throws JSONException when "id" is missing, so an id is mandatory.
        final Object id = obj.get("id");

        // A string id is kept as the Edmodo id and the numeric id comes from "entity_id",
        // defaulting to 0.
        if (id instanceof String) {
            mEdmodoId = (String) id;
            mEntityId = obj.optInt("entity_id");
        } else if (id instanceof Integer) {
            mEntityId = (Integer) id;
        } else {
            // Longs, doubles or null ids are rejected, even though JSON numbers outside int range
            // parse as Long.
            throw new IllegalArgumentException("Invalid id type.");
        }

        // Try to parse other constructor parameters from JSON
        final String mName = obj.getString("name");
        final boolean mIsPremium = obj.optBoolean("is_premium");
        // "avatars" is required; only its "small" and "large" entries are optional.
        final JSONObject avatars = obj.getJSONObject("avatars");
        final String smallAvatarUrl = JsonUtil.getString(avatars, "small");
        final String largeAvatarUrl = JsonUtil.getString(avatars, "large");

        // Create a new Community object with parsed parameters and return it
        return new Community(mType, mEdmodoId, mEntityId, mName, smallAvatarUrl, largeAvatarUrl, mIsPremium);
    }
}
