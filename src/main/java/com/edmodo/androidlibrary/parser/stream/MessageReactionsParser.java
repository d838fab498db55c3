/*
 * Parses a JSON array of reactions into a list in array order, feeding each element as a string to
 * one shared LikeReactionParser, so every element is treated as a like.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageReactionsParser implements Parser<List<Reaction>> {

    @Override
    public List<Reaction> parse(String toBeParsed) throws JSONException {
        JSONArray jsonArray = new JSONArray(toBeParsed);
        int length = jsonArray.length();
        // The list is presized to the array length. An empty array gives an empty list, and one
        // malformed element aborts the whole parse.
        List<Reaction> reactions = new ArrayList<Reaction>(length);
        LikeReactionParser reactionParser = new LikeReactionParser();

        for (int i = 0; i < length; i++) {
            String reactionJson = jsonArray.getString(i);
            Reaction reaction = reactionParser.parse(reactionJson);
            reactions.add(reaction);
        }

        return reactions;
    }
}
