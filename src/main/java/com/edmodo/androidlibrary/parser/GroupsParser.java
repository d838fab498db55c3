package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Group;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of groups in order, each with {@link GroupParser}; any element that fails aborts
 * the whole list.
 */
public class GroupsParser implements Parser<List<Group>> {

    @Override
    public List<Group> parse(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();

        List<Group> result = new ArrayList<Group>(length);

        GroupParser parser = new GroupParser();
        for (int i = 0; i < length; ++i) {
            result.add(parser.parse(jsonArray.getString(i)));
        }

        return result;
    }
}
