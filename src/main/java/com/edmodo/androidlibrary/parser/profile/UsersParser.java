package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of users in order, each with {@link UserParser}; any element that fails
 * aborts the whole list.
 */
public class UsersParser implements Parser<List<User>> {

    @Override
    public List<User> parse(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();

        List<User> users = new ArrayList<User>(length);

        UserParser parser = new UserParser();
        for (int i = 0; i < length; ++i) {
            users.add(parser.parse(jsonArray.getString(i)));
        }

        return users;
    }
}
