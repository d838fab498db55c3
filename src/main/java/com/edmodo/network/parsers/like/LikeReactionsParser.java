/*
 * Turns a JSON array of reaction objects into an ArrayList of Reaction in array order, reusing one
 * LikeReactionParser for all elements.
 */
package com.edmodo.network.parsers.like;

import com.edmodo.datastructures.oneapi.Reaction;
import com.edmodo.network.parsers.JSONArrayParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeReactionsParser extends JSONArrayParser<List<Reaction>> {

    @Override
    public ArrayList<Reaction> parse(JSONArray jsonArray) throws JSONException {
        ArrayList<Reaction> reactions = new ArrayList<Reaction>();
        
        int arrayLength = jsonArray.length();
        LikeReactionParser reactionParser = new LikeReactionParser();
        
        for (int i = 0; i < arrayLength; i++) {
            // The cast throws ClassCastException, not JSONException, if an element is not an
            // object, and the whole parse stops.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            
            Reaction reaction = reactionParser.parse(jsonObject);
            reactions.add(reaction);
        }
        
        return reactions;
    }
}
