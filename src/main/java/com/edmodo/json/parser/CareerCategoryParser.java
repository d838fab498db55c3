/*
 * Reads one career category's id, title and image path; all three keys are required, and a missing
 * one throws JSONException. init can be called again to load another entry into the same instance,
 * and getCareerCategory returns a new object built from whatever init last read.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.CareerCategory;

import org.json.JSONException;
import org.json.JSONObject;

public class CareerCategoryParser extends JsonParser {

    private static final String ID         = "career_category_id";
    private static final String TITLE      = "career_category_title";
    private static final String IMAGE_PATH = "career_category_image";

    private int     mId;
    private String  mTitle;
    private String  mImagePath;

    public CareerCategoryParser(JSONObject response, Context context)
            throws JSONException {
        super(context);

        init(response);
    }

    /**
     * Overwrites all three fields, so values never carry over from the previous entry.
     */
    public void init(JSONObject response) throws JSONException {
        mId = response.getInt(ID);
        mTitle = response.getString(TITLE);
        mImagePath = response.getString(IMAGE_PATH);
    }

    public CareerCategory getCareerCategory() {
        return new CareerCategory(mId, mTitle, mImagePath);
    }
}
