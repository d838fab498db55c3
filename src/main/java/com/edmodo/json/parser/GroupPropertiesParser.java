/*
 * Turns a JSON string listing group levels and subjects into one GroupProperties object, entirely
 * in the constructor. Levels come from the "levels" array and subjects from the "subjects" array.
 * Each element goes through a reused static nested parser whose init builds a fresh object, which
 * is then added in JSON order. Each subject in turn runs its "sub_subjects" array through
 * GroupSubSubjectParser. Numeric ids are stored as strings.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.datastructures.GroupProperties;
import com.edmodo.app.model.datastructure.GroupSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPropertiesParser extends JsonParser {

    private static final String LEVELS = "levels";
    private static final String SUBJECTS = "subjects";

    private GroupProperties mGroupProperties;

    public GroupPropertiesParser(String jsonString, Context context) throws JSONException {
        super(context);

        mGroupProperties = new GroupProperties();
        JSONObject groupPropertiesObject = new JSONObject(jsonString);

        //Parse Group Levels.
        GroupLevelParser levelParser = new GroupLevelParser();
        // "levels" and "subjects" are both required arrays: a missing key or a non-array value
        // throws JSONException, while an empty array simply adds nothing.
        JSONArray levelsArray = groupPropertiesObject.getJSONArray(LEVELS);
        for (int index = 0; index < levelsArray.length(); index++) {
            JSONObject levelObject = levelsArray.getJSONObject(index);
            // Reusing one parser works because init creates a new GroupLevel on each call, so
            // levels already added are not changed.
            levelParser.init(levelObject);
            mGroupProperties.addLevel(levelParser.getGroupLevel());
        }

        //Parse Subjects.
        GroupSubjectParser subjectParser = new GroupSubjectParser();
        JSONArray subjectsArray = groupPropertiesObject.getJSONArray(SUBJECTS);
        for (int index = 0; index < subjectsArray.length(); index++) {
            JSONObject subjectObject = subjectsArray.getJSONObject(index);
            subjectParser.init(subjectObject);
            mGroupProperties.addSubject(subjectParser.getGroupSubject());
        }
    }

    public GroupProperties getGroupProperties() {
        return mGroupProperties;
    }

    /**
     * Unlike the outer class, the nested parsers need no Context and can be used on their own.
     * getGroupLevel returns null until init has run.
     */
    public static class GroupLevelParser {
        private static final String ID = "id";
        private static final String NAME = "name";

        private GroupLevel mGroupLevel;

        public void init(JSONObject levelObject) throws JSONException {
            int id = levelObject.getInt(ID);
            String name = levelObject.getString(NAME);
            // The int id becomes text, so 12 becomes "12".
            mGroupLevel = new GroupLevel(String.valueOf(id), name);
        }

        public GroupLevel getGroupLevel() {
            return mGroupLevel;
        }
    }

    public static class GroupSubjectParser {
        private static final String ID = "id";
        private static final String NAME = "name";
        private static final String SUB_SUJECTS = "sub_subjects";

        private GroupSubject mGroupSubSubject;

        public void init(JSONObject levelObject) throws JSONException {
            int id = levelObject.getInt(ID);
            String name = levelObject.getString(NAME);
            // A new list is created for each subject, so the sub-subjects of one subject never
            // carry over into the next.
            List<GroupSubject.SubSubject> subSubjects = new ArrayList<GroupSubject.SubSubject>();
            // Every subject must have a "sub_subjects" array, though that array may be empty.
            JSONArray subSubjectsArray = levelObject.getJSONArray(SUB_SUJECTS);
            GroupSubSubjectParser subSubjectParser = new GroupSubSubjectParser();
            for (int index = 0; index < subSubjectsArray.length(); index++) {
                JSONObject subSubjectObject = subSubjectsArray.getJSONObject(index);
                subSubjectParser.init(subSubjectObject);
                subSubjects.add(subSubjectParser.getGroupSubSubject());
            }
            mGroupSubSubject = new GroupSubject(String.valueOf(id), name, subSubjects);
        }

        public GroupSubject getGroupSubject() {
            return mGroupSubSubject;
        }
    }

    public static class GroupSubSubjectParser {

        /**
         * Sub-subjects use the key "sub_subject_id" instead of "id".
         */
        private static final String ID = "sub_subject_id";
        private static final String NAME = "name";

        private GroupSubject.SubSubject mGroupSubSubject;

        public void init(JSONObject subSubjectObject) throws JSONException {
            int id = subSubjectObject.getInt(ID);
            String name = subSubjectObject.getString(NAME);
            mGroupSubSubject = new GroupSubject.SubSubject(String.valueOf(id), name);
        }

        public GroupSubject.SubSubject getGroupSubSubject() {
            return mGroupSubSubject;
        }
    }

}
