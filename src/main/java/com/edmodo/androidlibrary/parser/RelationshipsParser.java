/*
 * Parses a JSON array of relationship objects into a list in array order, delegating every element
 * to one RelationshipParser.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.app.model.datastructure.Relationship;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RelationshipsParser implements Parser<List<Relationship>> {

    @Override
    public List<Relationship> parse(String json) throws JSONException {
        JSONArray contentsJson = new JSONArray(json);
        int length = contentsJson.length();

        // Sized to the array length up front, since exactly one Relationship is added per element.
        List<Relationship> relationships = new ArrayList<Relationship>(length);

        RelationshipParser relationshipParser = new RelationshipParser();
        for (int i = 0; i < length; ++i) {
            // An element that fails to parse throws, and the whole list is discarded.
            Relationship relationship = relationshipParser.parse(contentsJson.getString(i));
            relationships.add(relationship);
        }

        return relationships;
    }
}
