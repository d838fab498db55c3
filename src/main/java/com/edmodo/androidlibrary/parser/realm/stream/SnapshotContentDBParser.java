/*
 * Builds a SnapshotDescriptionDB from a response whose fields sit under a data object, tagged with
 * the application id given at construction. parse reads the quiz id, title and due date. It copies
 * the completed_ids, standards and optional group_ids arrays into Realm lists and passes fixed
 * nulls for two constructor slots.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.realm.RealmLong;
import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.realm.stream.SnapshotDescriptionDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;

import io.realm.RealmList;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotContentDBParser implements Parser<SnapshotDescriptionDB> {
    private final int mApplicationId;

    public SnapshotContentDBParser(final int applicationId) {
        mApplicationId = applicationId;
    }

    @Override
    public SnapshotDescriptionDB parse(String response) throws JSONException {
        JSONObject fullResponseObject = new JSONObject(response);
        // The data wrapper is required, because getJSONObject throws JSONException when it is
        // missing.
        JSONObject responseObject = fullResponseObject.getJSONObject("data");

        String quizId = responseObject.getString("quiz_id");
        final String name = responseObject.getString("title");
        // due_date is read as a long and converted by DateUtil.dateFromSecondsSinceEpoch.
        Date mDueDate = DateUtil.dateFromSecondsSinceEpoch(responseObject.getLong("due_date"));

        JSONArray completedIdsArray = responseObject.getJSONArray("completed_ids");
        // The assigned user count is the length of completed_ids, and the same ids fill
        // assignedUserIds. For example, [5, 9] gives a count of 2 and the ids 5 then 9.
        int assignedUsersCount = completedIdsArray.length();
        RealmList<RealmLong> assignedUserIds = new RealmList<>();
        for (int i = 0; i < assignedUsersCount; ++i) {
            // Inserting at index i is the same as appending, because the list holds exactly i
            // items at that point.
            assignedUserIds.add(
                    i,
                    new RealmLong(completedIdsArray.getLong(i))
            );
        }

        JSONArray standardsArray = responseObject.getJSONArray("standards");
        int standardsCount = standardsArray.length();
        RealmList<RealmString> standards = new RealmList<>();
        for (int i = 0; i < standardsCount; ++i) {
            standards.add(new RealmString(standardsArray.getString(i)));
        }

        JSONArray groupIdsArray = responseObject.optJSONArray("group_ids");
        RealmList<RealmString> groups;
        // A missing group_ids leaves groups null, unlike standards, which is required. A present
        // but empty array gives an empty list, so null and empty mean different things here.
        if (groupIdsArray == null) {
            groups = null;
        } else {
            int groupsCount = groupIdsArray.length();
            groups = new RealmList<>();
            for (int i = 0; i < groupsCount; ++i) {
                groups.add(new RealmString(groupIdsArray.getString(i)));
            }
        }

        // optString returns an empty string, not null, when level or subject is missing.
        String gradeLevel = responseObject.optString("level");
        String subject = responseObject.optString("subject");

        return new SnapshotDescriptionDB(
                mApplicationId,
                quizId,
                null,
                mDueDate,
                null,
                name,
                assignedUsersCount,
                standards,
                groups,
                assignedUserIds,
                gradeLevel,
                subject
        );
    }

}
