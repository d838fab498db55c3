/*
 * Parses the career_categories.career_category array into CareerCategory objects. The first
 * element builds a CareerCategoryParser, and each later element re-initialises that same parser. A
 * new CareerCategory is taken from it at every index, so reuse does not share results between
 * entries. A missing wrapper object or array throws JSONException.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.CareerCategory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareerCategoriesParser extends JsonParser {

    private static final String CATEGORIES = "career_categories";
    private static final String CATEGORY   = "career_category";

    private CareerCategory[] mCategories = null;

    public CareerCategoriesParser(String data, Context context)
            throws JSONException {
        super(context);

        JSONObject response = new JSONObject(data);

        JSONArray categories = response.getJSONObject(CATEGORIES)
                .getJSONArray(CATEGORY);

        CareerCategoryParser parser = null;

        mCategories = new CareerCategory[categories.length()];

        // For an empty array the loop never runs, leaving a zero-length mCategories and no parser.
        for (int i = 0; i < categories.length(); i++) {
            if (parser == null) {
                parser = new CareerCategoryParser(
                        categories.getJSONObject(i), context);
            }
            else {
                parser.init(categories.getJSONObject(i));
            }

            mCategories[i] = parser.getCareerCategory();
        }
    }

    /**
     * Adds every parsed category to the end of the caller's list; existing entries are kept, so
     * repeated calls duplicate them.
     */
    public void getCategories(List<CareerCategory> data) {
        for (CareerCategory category : mCategories) {
            data.add(category);
        }
    }
}
