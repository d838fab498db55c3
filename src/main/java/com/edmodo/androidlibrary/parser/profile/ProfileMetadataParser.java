/*
 * Assembles ProfileMetadata from one response: learning styles, career categories, and each
 * category's goals. The same input is handed to both list parsers. The careers object is then
 * walked once per category to build a map from category id to that category's goals.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.CareerCategory;
import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.app.model.datastructure.profile.LearningStyle;
import com.edmodo.app.model.datastructure.profile.ProfileMetadata;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileMetadataParser implements Parser<ProfileMetadata> {

    public ProfileMetadataParser() {

    }

    @Override
    public ProfileMetadata parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        // Reserialized so that each list parser reads the whole response, not a fragment of it.
        List<LearningStyle> learningStyles = new LearningStylesParser().parse(json.toString());
        List<CareerCategory> careerCategories = new CareerCategoriesParser().parse(json.toString());
        // The goals of each category, from the careers map keyed by the category id as a string.
        JSONObject careersObj = json.getJSONObject("careers");
        // LinkedHashMap keeps the map's order the same as the category order.
        Map<Long, List<CareerGoal>> careers = new LinkedHashMap<>();
        for (CareerCategory category : careerCategories) {
            careers.put(category.getId(), new CareerGoalsParser().parse(
                    careersObj.getJSONArray(String.valueOf(category.getId())).toString()));
        }
        return new ProfileMetadata(learningStyles, careerCategories, careers);
    }
}
