package com.edmodo.network.parsers.oneapi;

import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.parsers.JSONArrayParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads a page of a publisher's groups (a JSON array of groups), each as a membership of that
 * group through {@link PublisherGroupParser}; any element that fails aborts the whole list.
 */
public class PublisherGroupsParser extends JSONArrayParser<List<GroupMembership>> {

    @Override
    public List<GroupMembership> parse(JSONArray jsonArray) throws JSONException {
        List<GroupMembership> memberships = new ArrayList<>(jsonArray.length());
        PublisherGroupParser parser = new PublisherGroupParser();
        for (int i = 0; i < jsonArray.length(); i++) {
            memberships.add(parser.parse(jsonArray.getJSONObject(i)));
        }
        return memberships;
    }
}
