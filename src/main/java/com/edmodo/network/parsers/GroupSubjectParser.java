/*
 * Reads one subject area into a GroupSubject: its key and name plus a list of sub-subjects, each
 * read by the nested parser from the same key and name fields.
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.app.model.datastructure.GroupSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSubjectParser extends JSONObjectParser<GroupSubject> {

    private static final String KEY = "key";
    private static final String NAME = "name";
    private static final String SUB_SUBJECTS = "sub_subjects";

    @Override
    public GroupSubject parse(JSONObject json) throws JSONException {
        final String key = JsonUtil.getString(json, KEY);
        final String name = JsonUtil.getString(json, NAME);

        List<GroupSubject.SubSubject> groupSubSubjects = new ArrayList<GroupSubject.SubSubject>();

        // One nested parser instance serves every entry; it holds no state.
        final GroupSubSubjectParser subSubjectsParser = new GroupSubSubjectParser();

        // sub_subjects must be present as an array even when empty; otherwise JSONException is
        // thrown and no subject is returned.
        final JSONArray subSubjectsArray = json.getJSONArray(SUB_SUBJECTS);
        for (int i = 0; i < subSubjectsArray.length(); ++i) {
            final JSONObject subSubjectJSON = subSubjectsArray.getJSONObject(i);
            final GroupSubject.SubSubject subSubject = subSubjectsParser.parse(subSubjectJSON);

            groupSubSubjects.add(subSubject);
        }

        return new GroupSubject(key, name, groupSubSubjects);
    }

    /**
     * A plain helper rather than a JSONObjectParser, so it takes only a JSONObject; it is used
     * only by GroupSubjectParser.
     */
    private static class GroupSubSubjectParser {

        private static final String KEY = "key";
        private static final String NAME = "name";

        public GroupSubject.SubSubject parse(JSONObject json) throws JSONException {
            final String key = JsonUtil.getString(json, KEY);
            final String name = JsonUtil.getString(json, NAME);

            return new GroupSubject.SubSubject(key, name);
        }
    }
}
