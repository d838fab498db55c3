/*
 * Builds the list of grade levels from the string array under the ELA key, one Level per element
 * in array order. It returns null when that key is absent or not an array.
 */
package com.edmodo.network.parsers.snapshot.maker;

import com.edmodo.datastructures.snapshot.maker.Level;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotMakerGradeLevelsParser extends JSONObjectParser<List<Level>> {

    @Override
    public List<Level> parse(JSONObject json) throws JSONException {
        List<Level> levels = null;

        JSONArray jsonArray = json.optJSONArray("ELA");

        if (jsonArray != null) {
            int length = jsonArray.length();
            // Sized to the array length up front, since exactly one Level is added per element.
            levels = new ArrayList<Level>(length);

            for (int i = 0; i < length; i++) {
                Level level = new Level(jsonArray.getString(i));
                levels.add(level);
            }
        }

        return levels;
    }
}
