/*
 * Parses a group-properties response that holds a "levels" array and a "subjects" array into one
 * GroupProperties, handing each element to a private nested parser. Each subject in turn parses
 * its own "sub_subjects" array. All three arrays are required: a missing key throws JSONException
 * and no partial result is returned. The numeric ids are stored as strings in the model objects.
 */
package com.edmodo.network.parsers;

import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.datastructures.GroupProperties;
import com.edmodo.app.model.datastructure.GroupSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPropertiesParser extends JSONObjectParser<GroupProperties> {
    
    private static final String LEVELS = "levels";
    private static final String SUBJECTS = "subjects";

    @Override
    public GroupProperties parse(final JSONObject jsonObject)
            throws JSONException {
        GroupProperties properties = new GroupProperties();
        // Levels are parsed before subjects, and each is added in array order.
        JSONArray levelsJSONArray = jsonObject.getJSONArray(LEVELS);
        for (int i = 0; i < levelsJSONArray.length(); i++) {
            JSONObject levelJSON = levelsJSONArray.getJSONObject(i);
            // A new GroupLevelParser is created per element; it holds only constants, so reusing
            // one instance would behave the same.
            GroupLevel level = new GroupLevelParser().parse(levelJSON);
            properties.addLevel(level);
        }
        
        JSONArray subjectsJSONArray = jsonObject.getJSONArray(SUBJECTS);
        for (int i = 0; i < subjectsJSONArray.length(); i++) {
            JSONObject subjectJSON = subjectsJSONArray.getJSONObject(i);
            GroupSubject subject = new GroupSubjectParser().parse(subjectJSON);
            properties.addSubject(subject);
        }
        return properties;
    }
    
    private static class GroupLevelParser {
        private static final String ID = "id";
        private static final String NAME = "name";

        public GroupLevel parse(JSONObject jsonObject) throws JSONException {
            int id = jsonObject.getInt(ID);
            String name = jsonObject.getString(NAME);
            // The id goes through getInt before becoming a string, so 7 or "7" both become "7",
            // while a non-numeric id throws.
            return new GroupLevel(String.valueOf(id), name);
        }
    }
    
    private static class GroupSubjectParser {
        private static final String ID = "id";
        private static final String NAME = "name";
        private static final String SUB_SUJECTS = "sub_subjects";

        public GroupSubject parse(JSONObject jsonObject) throws JSONException {
            int id = jsonObject.getInt(ID);
            String name = jsonObject.getString(NAME);
            
            // sub_subjects must be present even when it is empty; one subject without it fails the
            // whole response.
            JSONArray subSubjectsArray = jsonObject.getJSONArray(SUB_SUJECTS);
            List<GroupSubject.SubSubject> subSubjects = new ArrayList<GroupSubject.SubSubject>();
            GroupSubSubjectParser subSubjectsParser =
                    new GroupSubSubjectParser();
            for (int i = 0; i < subSubjectsArray.length(); i++) {
                JSONObject subSubjectJSON = subSubjectsArray.getJSONObject(i);
                GroupSubject.SubSubject subSubject = subSubjectsParser
                        .parse(subSubjectJSON);
                subSubjects.add(subSubject);
            }
            return new GroupSubject(String.valueOf(id), name, subSubjects);
        }
    }
    
    private static class GroupSubSubjectParser {
        /**
         * Sub-subjects carry their id under "sub_subject_id", not "id" as levels and subjects do.
         */
        private static final String ID = "sub_subject_id";
        private static final String NAME = "name";

        public GroupSubject.SubSubject parse(JSONObject jsonObject)
                throws JSONException {
            int id = jsonObject.getInt(ID);
            String name = jsonObject.getString(NAME);
            return new GroupSubject.SubSubject(String.valueOf(id), name);
        }
    }
}
