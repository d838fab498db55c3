/*
 * Reads awarded badges from a JSON array in which each element holds its badge under a "badge"
 * key. parse unwraps that key and hands the inner object to parseObj, which is public and also
 * accepts a bare badge object.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.app.util.Util;
import com.edmodo.datastructures.oneapi.Badge;
import com.edmodo.network.parsers.JSONArrayParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneAPIAwardedBadgeParser extends JSONArrayParser<List<Badge>> {

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_OWNER_TYPE = "owner_type";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_BADGE = "badge";

    private static final String OWNER_TYPE_DISTRICT = "district";
    private static final String OWNER_TYPE_USER = "user";

    public Badge parseObj(JSONObject json) throws JSONException {
        // Only the id uses a throwing getter; the text fields are left to JsonUtil.getString.
        int id = json.getInt(KEY_ID);
        String title = JsonUtil.getString(json, KEY_TITLE);
        String description = JsonUtil.getString(json, KEY_DESCRIPTION);
        String ownerTypeStr = JsonUtil.getString(json, KEY_OWNER_TYPE);
        // Owner type is matched case-sensitively: "district" gives 1, "user" gives 2, and anything
        // else stays 0.
        int ownerType = 0;
        if (ownerTypeStr.equals(OWNER_TYPE_DISTRICT)) {
            ownerType = 1;
        } else if (ownerTypeStr.equals(OWNER_TYPE_USER)) {
            ownerType = 2;
        }
        String imageUrl = JsonUtil.getString(json, KEY_IMAGE);
        imageUrl = Util.fixUrl(imageUrl);
        return new Badge(id, title, description, imageUrl, ownerType);
    }

    @Override
    public List<Badge> parse(JSONArray jsonArray) throws JSONException {
        List<Badge> badges = new ArrayList<>();
        for (int i=0; i<jsonArray.length(); i++) {
            // An element without a "badge" object throws JSONException and aborts the whole list.
            JSONObject badgeObj = jsonArray.getJSONObject(i).getJSONObject(KEY_BADGE);
            Badge badge = parseObj(badgeObj);
            badges.add(badge);
        }
        return badges;
    }
}
