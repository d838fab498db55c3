/*
 * Builds GroupMetadata from one object by running two parsers over it: levels from "levels" and
 * subjects from "subject_areas".
 */
package com.edmodo.network.parsers;

import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMetadataParser extends JSONObjectParser<GroupMetadata> {

    @Override
    public GroupMetadata parse(JSONObject json) throws JSONException {
        // Both arrays are required, so a reply missing either fails the whole metadata.
        final List<GroupLevel> groupLevels = new GroupLevelsParser().parse(json);
        final List<GroupSubject> groupSubjects = new GroupSubjectsParser().parse(json);

        return new GroupMetadata(groupLevels, groupSubjects);
    }
}
