/*
 * Builds one EmbedParser for each element of the "embed" array inside "embeds" and later turns
 * them into Embed objects in a list the caller supplies. All parsing happens in the constructor;
 * getEmbeds only reads the stored parsers.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Embed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmbedsParser extends JsonParser {

    private static final String EMBEDS = "embeds";
    private static final String EMBED = "embed";

    private EmbedParser[] mParsers;

    public EmbedsParser(JSONObject jsonObject, Context context) throws JSONException {
        super(context);

        if (!jsonObject.isNull(EMBEDS)) {
            JSONArray embedsArray = jsonObject.optJSONArray(EMBEDS);
            // The flag is true only when "embeds" is not an array. Only then is "embeds" read as
            // an object wrapping an "embed" array. When "embeds" is itself an array, mParsers
            // stays null.
            boolean multipleEmbeds = embedsArray == null;
            if (multipleEmbeds) {
                JSONObject embedsObject = jsonObject.getJSONObject(EMBEDS);
                embedsArray = embedsObject.getJSONArray(EMBED);

                mParsers = new EmbedParser[embedsArray.length()];
                for (int i = 0; i < embedsArray.length(); i++) {
                    JSONObject embedObject = embedsArray.getJSONObject(i);
                    mParsers[i] = new EmbedParser(embedObject, context);
                }
            }
        }
    }

    public void getEmbeds(List<Embed> embeds) {
        if (mParsers != null) {
            // The caller's list is cleared and refilled only when something was parsed; when
            // mParsers is null, the list is left as it was.
            embeds.clear();

            for (EmbedParser parser : mParsers) {
                embeds.add(parser.getEmbed());
            }
        }
    }
}
