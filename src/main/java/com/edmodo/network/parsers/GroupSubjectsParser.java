/*
 * Turns the required "subject_areas" array into a list of GroupSubject objects in array order,
 * reading each entry with GroupSubjectParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.app.model.datastructure.GroupSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSubjectsParser extends JSONObjectParser<List<GroupSubject>> {

    private static final String SUBJECT_AREAS = "subject_areas";

    @Override
    public List<GroupSubject> parse(JSONObject json) throws JSONException {
        List<GroupSubject> groupSubjects = new ArrayList<GroupSubject>();

        // A missing array throws JSONException; an empty array gives an empty list.
        final JSONArray subjectAreasArr = json.getJSONArray(SUBJECT_AREAS);
        final GroupSubjectParser parser = new GroupSubjectParser();

        for (int i = 0; i < subjectAreasArr.length(); ++i) {
            // Any entry that fails to parse, for example one lacking sub_subjects, aborts the
            // whole list.
            final GroupSubject subject = parser.parse(subjectAreasArr.getJSONObject(i));

            groupSubjects.add(subject);
        }

        return groupSubjects;
    }
}
