/*
 * Builds one CareerCategory from a category object, reading its id, title and large avatar URL. It
 * also parses that category's goal array from the careers object given at construction.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.CareerCategory;
import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareerCategoryParser implements Parser<CareerCategory> {

    /**
     * Maps each category id, written as a string, to that category's goal array; it is supplied
     * once and read on every parse.
     */
    private JSONObject mCareersObj;

    public CareerCategoryParser(JSONObject careersObj) {
        mCareersObj = careersObj;
    }

    @Override
    public CareerCategory parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        int id = json.getInt("id");
        String title = JsonUtil.getString(json, "title");
        JSONObject avatarsObj = json.getJSONObject("avatars");
        String imageUrl = JsonUtil.getString(avatarsObj, "large_avatar_url");
        // Category 7 reads careers key "7"; if that key is missing or not an array, getJSONArray
        // throws JSONException.
        JSONArray careerArr = mCareersObj.getJSONArray(String.valueOf(id));
        List<CareerGoal> careerGoals = new CareerGoalsParser().parse(careerArr.toString());
        // The app's category holds no goals: ProfileMetadataParser maps them by category id.
        return new CareerCategory(id, title, new CareerCategory.CategoryAvatars(null, imageUrl),
                imageUrl);
    }
}
