/*
 * Parses the learning_styles array of a response object into LearningStyle values in array order,
 * passing each reserialized element to one reused LearningStyleParser. A missing learning_styles
 * key or a bad element throws JSONException, and an empty array gives an empty list.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.LearningStyle;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningStylesParser implements Parser<List<LearningStyle>> {

    private static final String LEARNING_STYLES = "learning_styles";

    public LearningStylesParser() {

    }

    @Override
    public List<LearningStyle> parse(String input) throws JSONException {
        List<LearningStyle> styles = new ArrayList<LearningStyle>();
        JSONObject json = new JSONObject(input);
        JSONArray learningStylesArr = json.getJSONArray(LEARNING_STYLES);
        LearningStyleParser parser = new LearningStyleParser();

        for (int i = 0; i < learningStylesArr.length(); i++) {
            LearningStyle style = parser.parse(learningStylesArr.getJSONObject(i).toString());
            styles.add(style);
        }
        return styles;
    }
}
