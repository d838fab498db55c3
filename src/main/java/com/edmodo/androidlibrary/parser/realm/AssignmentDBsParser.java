package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.assignments.AssignmentDBParser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of assignments into a RealmList of AssignmentDB, in order, each with
 * {@link AssignmentDBParser}; an empty array gives an empty list. Assignments listed among
 * attachments carry no submission of the user, so none is attached to them.
 */
public class AssignmentDBsParser implements Parser<RealmList<AssignmentDB>> {

    @Override
    public RealmList<AssignmentDB> parse(String input) throws JSONException {
        RealmList<AssignmentDB> assignments = new RealmList<>();
        AssignmentDBParser parser = new AssignmentDBParser(null);
        JSONArray jsonArray = new JSONArray(input);
        for (int i = 0; i < jsonArray.length(); i++) {
            assignments.add(parser.parse(jsonArray.getJSONObject(i).toString()));
        }
        return assignments;
    }
}
