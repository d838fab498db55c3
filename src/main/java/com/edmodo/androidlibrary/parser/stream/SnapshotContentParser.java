/*
 * Reads a snapshot description from the "data" object of the given JSON and copies its arrays of
 * completed ids, standards and group ids into Java collections. "quiz_id", "title", "due_date",
 * "completed_ids" and "standards" are required, because their getX calls throw JSONException when
 * absent. "group_ids" may be missing, leaving groupIds null, and "level" and "subject" become
 * empty strings when missing.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.stream.SnapshotDescription;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotContentParser implements Parser<SnapshotDescription>
{

    @Override
    public SnapshotDescription parse(String json) throws JSONException
    {
        JSONObject data = new JSONObject(json).getJSONObject("data");

        String ssId = data.getString("quiz_id");
        String title = data.getString("title");
        // "due_date" is read as a long and converted to a Date through
        // DateUtil.dateFromSecondsSinceEpoch.
        Date dueDate = DateUtil.dateFromSecondsSinceEpoch(data.getLong("due_date"));

        JSONArray completedIdsJson = data.getJSONArray("completed_ids");
        final int completedIdsCount = completedIdsJson.length();
        ArrayList<Long> completedIds = new ArrayList<Long>(completedIdsCount);
        for(int i = 0; i < completedIdsCount; ++ i) {
			// Adding at index i, when i equals the list's current size, appends, so the ids keep
			// their JSON order.
			completedIds.add(i, completedIdsJson.getLong(i));
		}
        // The completion count is taken from the array length rather than a separate field; for
        // example, [5, 9, 12] gives 3.
        int numCompleted = completedIdsCount;

        JSONArray standardsJson = data.getJSONArray("standards");
        final int standardsCount = standardsJson.length();
        String[] standards = new String[standardsCount];
        for(int i = 0; i < standardsCount; ++ i)
        {
            standards[i] = standardsJson.getString(i);
        }

        // optJSONArray returns null when the key is absent or not an array, and then groupIds
        // stays null rather than an empty array.
        JSONArray groupIdsJson = data.optJSONArray("group_ids");
        String[] groupIds = null;
        if(groupIdsJson == null)
		{
			groupIds = null;
		}
		else {
			final int groupIdsCount = groupIdsJson.length();
			groupIds = new String[groupIdsCount];
			for(int i = 0; i < groupIdsCount; ++ i) {
				groupIds[i] = groupIdsJson.getString(i);
			}
		}

        String level = data.optString("level");
        String subject = data.optString("subject");

        // The second and fourth constructor arguments are passed null; every other value comes
        // from "data".
        return new SnapshotDescription(ssId, null, dueDate, null, title, numCompleted, standards, groupIds, completedIds,
                                       level, subject);
    }

}
