/*
 * Builds an EmbedParser for each entry of a wrapped embeds list and copies the resulting Embed
 * values into a caller's list.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Embed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmbedsParser extends JsonParser {

    private static final String EMBEDS = "embeds";
    private static final String EMBED = "embed";

    private EmbedParser[] mParsers;

    public EmbedsParser(JSONObject json, Context context) throws JSONException {
        super(context);

        if (!json.isNull(EMBEDS)) {
            // optJSONArray returns null unless embeds is itself an array. Only in that null case
            // is embeds.embed read and parsers created, so a bare array leaves mParsers null.
            JSONArray jsonEmbeds = json.optJSONArray(EMBEDS);

            if (jsonEmbeds == null) {
                jsonEmbeds = json.getJSONObject(EMBEDS).getJSONArray(EMBED);

                mParsers = new EmbedParser[jsonEmbeds.length()];

                for (int i = 0; i < jsonEmbeds.length(); i++) {
                    mParsers[i] = new EmbedParser(jsonEmbeds.getJSONObject(i), context);
                }
            }
        }
    }

    /**
     * Leaves the list untouched when no parsers were built. Otherwise it clears the list and adds
     * one Embed per parser, in array order.
     */
    public void getEmbeds(List<Embed> embeds) {
        if (mParsers != null) {
            embeds.clear();
            for (EmbedParser parser : mParsers) {
                embeds.add(parser.getEmbed());
            }
        }
    }
}
