/*
 * Converts the nested {"embeds":{"embed":[...]}} shape into a list of Embed using one EmbedParser.
 * It accepts a null argument or a missing level and returns null in those cases rather than an
 * empty list.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Embed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmbedsParser extends JSONObjectParser<List<Embed>> {

    private static final String EMBEDS = "embeds";

    private static final String EMBED = "embed";

    @Override
    public List<Embed> parse(JSONObject jsonObject)
            throws JSONException {
        List<Embed> result = null;

        if (jsonObject != null) {
            JSONObject embedsJSONObject = jsonObject.optJSONObject(EMBEDS);
            if (embedsJSONObject != null) {
                JSONArray embedsJSONArray = embedsJSONObject.optJSONArray(EMBED);
                if (embedsJSONArray != null) {
                    // The list is created only once the array is found. A null result therefore
                    // means no array, and an empty list means an empty array. A malformed element
                    // still throws from EmbedParser.
                    result = new ArrayList<Embed>();

                    EmbedParser embedController = new EmbedParser();
                    int numFiles = embedsJSONArray.length();
                    for (int i = 0; i < numFiles; i++) {
                        JSONObject embedJSONObject = embedsJSONArray.getJSONObject(i);
                        Embed embed = embedController.parse(embedJSONObject);
                        result.add(embed);
                    }
                }
            }
        }

        return result;
    }
}
