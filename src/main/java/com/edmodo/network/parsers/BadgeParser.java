/*
 * Builds a Badge from a user-badge object whose awarder fields sit at the top level and whose
 * badge details sit under the nested "badge" object. The awarder is parsed first with
 * BadgeAwarderParser, then the nested fields are read, and both go into the Badge constructor.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Badge;
import com.edmodo.datastructures.BadgeAwarder;
import com.edmodo.util.lang.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSONObject into a {@link Badge}.
 */
public class BadgeParser extends JSONObjectParser<Badge> {

    private static final String ID = "badge_id";

    private static final String OBJECT = "badge";

    private static final String TITLE = "title";

    private static final String DESCRIPTION = "description";

    private static final String IMAGE_PATH = "image";

    private static final String IMAGE_LARGE_PATH = "image_large";

    private static final String CREATOR_ID = "creator_id";

    private static final String SHARED = "shared";

    private static final String UNEARNED = "unearned";

    private static final String SPECIAL = "special";

    @Override
    public Badge parse(JSONObject jsonObject)
        throws JSONException {
        // Because the awarder is parsed first, a missing users_badges_id or awarded_by fails
        // before any badge data is read.
        BadgeAwarder badgeAwarder = new BadgeAwarderParser().parse(jsonObject);

        JSONObject dataJsonObject = jsonObject.getJSONObject(OBJECT);
        int id = dataJsonObject.getInt(ID);
        String title = dataJsonObject.getString(TITLE);
        String description = dataJsonObject.getString(DESCRIPTION);
        String imagePath = dataJsonObject.getString(IMAGE_PATH);
        String imageLargePath = dataJsonObject.getString(IMAGE_LARGE_PATH);
        int creatorId = dataJsonObject.getInt(CREATOR_ID);
        int sharedInt = dataJsonObject.getInt(SHARED);
        // shared arrives as an integer and is converted with TypeUtil.toBoolean; getInt throws if
        // it is missing.
        boolean shared = TypeUtil.toBoolean(sharedInt);
        // unearned and special are optional and read as false when absent.
        boolean unearned = dataJsonObject.optBoolean(UNEARNED);
        boolean special = dataJsonObject.optBoolean(SPECIAL);
        Badge badge = new Badge(badgeAwarder, id, title, description, imagePath, imageLargePath,
                creatorId, shared, unearned, special);

        return badge;
    }
}
