/*
 * Reads one embed's title and code from a JSON object and hands them out one at a time or together
 * as an Embed.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Embed;
import com.seltadex.edmodo.util.EdUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbedParser extends JsonParser {

    private static final String TITLE = "title";
    private static final String CODE = "code";

    private String mTitle;
    private final String mCode;

    public EmbedParser(JSONObject json, Context context) throws JSONException {
        super(context);

        // Only the title goes through EdUtils.cleanTextForDisplay. The code is kept exactly as
        // received.
        mTitle = EdUtils.cleanTextForDisplay(json.getString(TITLE));
        mCode = json.getString(CODE);
    }

    public String getTitle() { return mTitle; }

    public String getCode() {
        return mCode;
    }

    /**
     * Builds a new Embed on each call.
     */
    public Embed getEmbed() { return new Embed(mTitle, mCode); }
}
