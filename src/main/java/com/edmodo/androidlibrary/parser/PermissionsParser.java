package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Permission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of permissions in order, each with {@link PermissionParser}; any element that fails aborts
 * the whole list.
 */
public class PermissionsParser implements Parser<List<Permission>> {

    @Override
    public List<Permission> parse(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();

        List<Permission> result = new ArrayList<Permission>(length);

        PermissionParser parser = new PermissionParser();
        for (int i = 0; i < length; ++i) {
            result.add(parser.parse(jsonArray.getString(i)));
        }

        return result;
    }
}
