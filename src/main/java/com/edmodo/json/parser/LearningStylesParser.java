package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileLearningStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to parse the learning styles json returned by the server.
 *
 */
public class LearningStylesParser extends JsonParser {

    /**
     * The response nests the array as {"learning_styles": {"learning_style": [...]}}.
     */
    private static final String LEARNING_STYLES = "learning_styles";
    private static final String LEARNING_STYLE = "learning_style";

    private List<StudentProfileLearningStyle> mStyles;

    /**
     * Constructor.
     * @param jsonString the json returned by the server.
     * @param context
     * @throws JSONException
     */
    public LearningStylesParser(String jsonString, Context context) throws JSONException {
        super(context);

        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject learningStylesObject = jsonObject.getJSONObject(LEARNING_STYLES);
        JSONArray learningStylesArray = learningStylesObject.getJSONArray(LEARNING_STYLE);
        // Sized to the array length because exactly one style is added per element.
        mStyles = new ArrayList<StudentProfileLearningStyle>(learningStylesArray.length());

        for (int i = 0; i < learningStylesArray.length(); i++) {
            JSONObject styleObject = learningStylesArray.getJSONObject(i);

            // A new parser per element, constructed with the context from getContext().
            StudentProfileLearningStyleParser styleParser =
                new StudentProfileLearningStyleParser(styleObject, getContext());
            mStyles.add(styleParser.getStudentProfileLearningStyle());
        }
    }

    /**
     * Gets the learning styles parsed from the json.
     * @param styles the list  to add the learning styles to.
     */
    public void getLearningStyles(List<StudentProfileLearningStyle> styles) {
        for (StudentProfileLearningStyle style : mStyles) {
            styles.add(style);
        }
    }

}
