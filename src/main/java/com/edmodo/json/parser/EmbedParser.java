/*
 * Reads one embed JSON object into fields in its constructor and builds an Embed from those fields
 * on request. "title" and "code" are required keys. The title is passed through
 * StringUtil.cleanTextForDisplay, while the code is kept as given. The YouTube id and the
 * originating link are optional.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Embed;
import com.edmodo.util.lang.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbedParser extends JsonParser {

    private static final String TITLE = "title";
    private static final String CODE = "code";
    private static final String YOUTUBE_ID = "youtube_video_id";
    private static final String ORIGINATED_LINK = "originating_link";

    private final String mCode;
    private String mTitle;
    private String mYoutubeId;
    private String mOriginatedLink;

    public EmbedParser(JSONObject embedObject, Context context) throws JSONException {
        super(context);

        mTitle = StringUtil.cleanTextForDisplay(embedObject.getString(TITLE));
        mCode = embedObject.getString(CODE);

        // A missing or JSON-null key leaves the field null instead of throwing; the link check
        // below works the same way.
        if(!embedObject.isNull(YOUTUBE_ID)){
            mYoutubeId = embedObject.getString(YOUTUBE_ID);
        }

        if (!embedObject.isNull(ORIGINATED_LINK)) {
            mOriginatedLink = embedObject.getString(ORIGINATED_LINK);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCode() {
        return mCode;
    }

    public String originatedLink() {
        return mOriginatedLink;
    }

    public Embed getEmbed() {
        // The last Embed argument is always null here.
        return new Embed(mTitle, mCode, mOriginatedLink, mYoutubeId, null);
    }
}
