/*
 * Turns a JSON string into a list of Badge objects, one for each entry of its group_badges array.
 * The parser keeps no state between calls, and parse builds a fresh list each time. Each badge's
 * fields come from the nested badge_info object, and the integer shared flag is converted to a
 * boolean.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Badge;
import com.edmodo.util.lang.TypeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentProgressGroupBadgesParser extends JsonParser {

    private static final String GROUP_BADGES = "group_badges";
    private static final String BADGE_INFO = "badge_info";

    private static final String AWARDED_BY = "awarded_by";

    private static final String BADGE_ID = "badge_id";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE_PATH = "image";
    private static final String IMAGE_LARGE_PATH = "image_large";
    private static final String CREATOR_ID = "creator_id";
    private static final String SHARED = "shared";

    public StudentProgressGroupBadgesParser(Context context) {
        super(context);
    }

    /**
     * The result follows the array order. An empty group_badges array gives an empty list. A
     * missing array, a missing badge_info or any missing field throws JSONException, and the list
     * built so far is discarded.
     */
    public ArrayList<Badge> parse(String jsonString) throws JSONException {
        ArrayList<Badge> result = new ArrayList<Badge>();
        JSONObject jsonObject = new JSONObject(jsonString);
        // Parse badges info
        JSONArray groupBadgesJSONArray = jsonObject.getJSONArray(GROUP_BADGES);
        int numBadges = groupBadgesJSONArray.length();
        for (int i = 0; i < numBadges; i++) {
            JSONObject badgeJSON = groupBadgesJSONArray.getJSONObject(i);
            // Only badge_info is read from each entry; other keys in the entry are ignored.
            JSONObject badgeInfoJSON = badgeJSON.getJSONObject(BADGE_INFO);
            // Read badge info
            String awardedBy = badgeInfoJSON.getString(AWARDED_BY);
            int id = badgeInfoJSON.getInt(BADGE_ID);
            String title = badgeInfoJSON.getString(TITLE);
            String desc = badgeInfoJSON.getString(DESCRIPTION);
            String imagePath = badgeInfoJSON.getString(IMAGE_PATH);
            String imageLargePath = badgeInfoJSON.getString(IMAGE_LARGE_PATH);
            int creatorId = badgeInfoJSON.getInt(CREATOR_ID);
            boolean isShared = TypeUtil.toBoolean(badgeInfoJSON.getInt(SHARED));
            // Create badge object
            Badge badge = new Badge(awardedBy, id, title, desc, imagePath, imageLargePath, creatorId,
                    isShared);
            result.add(badge);
        }
        return result;
    }
}
