/*
 * Turns a JSON array of goal objects into CareerGoal values in array order, reserializing each
 * element for one reused CareerGoalParser.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.CareerGoal;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CareerGoalsParser implements Parser<List<CareerGoal>> {

    public CareerGoalsParser() {

    }

    @Override
    public List<CareerGoal> parse(String input) throws JSONException {
        // The input must be a top-level array; an object here throws JSONException.
        JSONArray jsonArray = new JSONArray(input);
        List<CareerGoal> careers = new ArrayList<CareerGoal>();
        CareerGoalParser parser = new CareerGoalParser();

        for (int i = 0; i < jsonArray.length(); i++) {
            CareerGoal career = parser.parse(jsonArray.getJSONObject(i).toString());
            careers.add(career);
        }
        return careers;
    }
}
