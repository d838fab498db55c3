/*
 * Parses the category list from a response that holds both a career_categories array and a careers
 * object. The careers object goes to one CareerCategoryParser, which uses it to look up each
 * category's goals, so both keys must be present. The result keeps array order.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.CareerCategory;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareerCategoriesParser implements Parser<List<CareerCategory>> {

    private static final String CAREER_CATEGORIES = "career_categories";
    private static final String CAREERS = "careers";

    public CareerCategoriesParser() {

    }

    @Override
    public List<CareerCategory> parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        List<CareerCategory> categories = new ArrayList<CareerCategory>();
        JSONArray careerCategoriesArr = json.getJSONArray(CAREER_CATEGORIES);
        JSONObject careersObj = json.getJSONObject(CAREERS);
        CareerCategoryParser parser = new CareerCategoryParser(careersObj);

        for (int i = 0; i < careerCategoriesArr.length(); i++) {
            // Each element is reserialized and reparsed, and a category whose id has no careers
            // entry fails the whole call.
            CareerCategory category = parser.parse(careerCategoriesArr.getJSONObject(i).toString());
            categories.add(category);
        }
        return categories;
    }

}
