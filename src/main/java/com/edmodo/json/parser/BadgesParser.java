/*
 * Parses the badges.badge array into an array of Badge objects. A single BadgeParser is created
 * from the first element and re-initialised for each later one, and a new Badge is taken at every
 * step. A missing badges object or badge array throws JSONException.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Badge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BadgesParser extends JsonParser {

    private static final String BADGES = "badges";
    private static final String BADGE  = "badge";

    private Badge[] mBadges;

    public BadgesParser(String data, Context context) throws JSONException {
        super(context);

        JSONObject response = new JSONObject(data);

        JSONArray badges = response.getJSONObject(BADGES).getJSONArray(BADGE);
        mBadges = new Badge[badges.length()];

        BadgeParser parser = null;
        // An empty array leaves mBadges with length zero and no parser is ever created.
        for (int i = 0; i < badges.length(); i++) {
            if (parser == null) {
                parser = new BadgeParser(badges.getJSONObject(i),
                        getContext());
            }
            else {
                parser.init(badges.getJSONObject(i));
            }

            mBadges[i] = parser.getBadge();
        }
    }

    /**
     * Appends to the caller's list without clearing it, so calling this twice adds every badge
     * twice.
     */
    public void getBadges(List<Badge> data) {
        for (Badge badge : mBadges) {
            data.add(badge);
        }
    }
}
