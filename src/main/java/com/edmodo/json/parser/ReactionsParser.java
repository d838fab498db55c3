/*
 * Converts a JSON array of reaction objects into an ArrayList of Reaction and keeps the array
 * order. The outer class plugs into JSONArrayParser, and the nested ReactionParser turns one
 * object into one Reaction. ReactionParser holds no state, so a single instance serves the whole
 * loop.
 */
package com.edmodo.json.parser;

import com.edmodo.datastructures.Reaction;
import com.edmodo.network.parsers.JSONArrayParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactionsParser extends JSONArrayParser<ArrayList<Reaction>> {
    @Override
    public ArrayList<Reaction> parse(JSONArray jsonArray) throws JSONException {
        ArrayList<Reaction> reactions = new ArrayList<>();

        final ReactionParser parser = new ReactionParser();

        final int length = jsonArray.length();
        // An empty array yields an empty list. An element that is not an object makes
        // getJSONObject throw, and no partial list is returned.
        for (int i = 0; i < length; i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            Reaction reaction = parser.parse(json);
            reactions.add(reaction);
        }

        return reactions;
    }

    public static final class ReactionParser {

        private static final String CODE = "code";

        private static final String CLASS = "class";

        private static final String TEXT_KEY = "text_key";

        private static final String WEIGHT = "weight";

        private static final String TEXT = "text";

        private static final String COUNT = "count";

        private static final String IMAGE_URL = "image_url";

        private static final String LARGE_IMAGE_URL = "large_image_url";

        /**
         * All eight keys are required. A missing key, or a value that cannot be read as the
         * expected type, throws JSONException. Values are passed to Reaction in the order they are
         * read.
         */
        public Reaction parse(JSONObject json) throws JSONException {
            int code = json.getInt(CODE);
            String clazz = json.getString(CLASS);
            String textKey = json.getString(TEXT_KEY);
            int weight = json.getInt(WEIGHT);
            String text = json.getString(TEXT);
            int count = json.getInt(COUNT);
            String imageUrl = json.getString(IMAGE_URL);
            String largeImageUrl = json.getString(LARGE_IMAGE_URL);

            return new Reaction(code, clazz, textKey, weight, text, count, imageUrl, largeImageUrl);
        }
        
    }
}
