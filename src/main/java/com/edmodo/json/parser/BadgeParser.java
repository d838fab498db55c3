/*
 * Parses one awarded-badge record. The outer object supplies the awarder through
 * BadgeAwarderParser, and a nested "badge" object supplies the id, title, description, image
 * paths, creator and flags. init can be called repeatedly on one instance, and each call
 * overwrites every field. getBadge builds a new Badge from the current values, which lets
 * BadgesParser reuse one parser across an array. The Context-only constructor leaves all fields
 * unset until init is called.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Badge;
import com.edmodo.datastructures.BadgeAwarder;
import com.edmodo.util.lang.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeParser extends JsonParser {

    private static final String OBJECT     = "badge";
    private static final String ID         = "badge_id";
    private static final String TITLE      = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE_PATH = "image";
    private static final String IMAGE_LARGE_PATH = "image_large";
    private static final String CREATOR_ID = "creator_id";
    private static final String SHARED     = "shared";
    private static final String UNEARNED   = "unearned";
    private static final String SPECIAL    = "special";

    private int                 mId;
    private String              mTitle;
    private String              mDescription;
    private String              mImagePath;
    private String              mImageLargePath;
    private int                 mCreatorId;
    private boolean             mShared;
    private boolean             mUnearned;
    private boolean             mSpecial;
    private BadgeAwarder        mBadgeAwarder;

    public BadgeParser(Context context) {
        super(context);
    }

    public BadgeParser(JSONObject response, Context context)
            throws JSONException {
        super(context);

        init(response);
    }

    public void init(JSONObject response) throws JSONException {
        // Parse important data fields.
        BadgeAwarderParser    parser = new BadgeAwarderParser(response,
                getContext());
        mBadgeAwarder = parser.getBadgeAwarder();

        JSONObject badge = response.getJSONObject(OBJECT);
        mId = badge.getInt(ID);
        mTitle = badge.getString(TITLE);
        mDescription = badge.getString(DESCRIPTION);
        mImagePath = badge.getString(IMAGE_PATH);
        mImageLargePath = badge.getString(IMAGE_LARGE_PATH);
        mCreatorId = badge.getInt(CREATOR_ID);

        // Parse flag fields.
        int shared = badge.getInt(SHARED);
        // shared arrives as an integer and is turned into a flag through TypeUtil.toBoolean.
        mShared = TypeUtil.toBoolean(shared);

        // optBoolean gives false when the key is absent, so unearned and special are optional,
        // unlike the required fields above.
        mUnearned = badge.optBoolean(UNEARNED);
        mSpecial = badge.optBoolean(SPECIAL);
    }



    public Badge getBadge() {
        return new Badge(mBadgeAwarder, mId, mTitle, mDescription,
                mImagePath, mImageLargePath, mCreatorId, mShared, mUnearned, mSpecial);
    }
}
