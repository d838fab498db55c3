package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.androidlibrary.datastructure.profile.CareerCategory;
import com.edmodo.androidlibrary.datastructure.profile.LearningStyle;
import com.edmodo.androidlibrary.datastructure.profile.ProfileMetadata;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both sub-parsers read the same top-level object, so the input must hold the learning-style and
 * career keys together.
 */
public class ProfileMetadataParser implements Parser<ProfileMetadata> {

    public ProfileMetadataParser() {

    }

    @Override
    public ProfileMetadata parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        List<LearningStyle> learningStyles = new LearningStylesParser().parse(json.toString());
        List<CareerCategory> careerCategories = new CareerCategoriesParser().parse(json.toString());
        return new ProfileMetadata(learningStyles, careerCategories);
    }
}
