package com.edmodo.network.parsers.snapshot.maker;

import com.edmodo.datastructures.snapshot.maker.GradeLevel;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads Snapshot's grade levels of a subject: a JSON object from each level's code to its name,
 * into levels in the order the object lists them.
 */
public class SnapshotGradeLevelsParser extends JSONObjectParser<List<GradeLevel>> {

    @Override
    public List<GradeLevel> parse(JSONObject json) throws JSONException {
        List<GradeLevel> levels = new ArrayList<>(json.length());

        Iterator<String> codes = json.keys();
        while (codes.hasNext()) {
            String code = codes.next();
            levels.add(new GradeLevel(code, json.getString(code)));
        }

        return levels;
    }
}
