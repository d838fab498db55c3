/*
 * Builds a paged GET on the timeline API that lists assignments and quizzes, oldest first. The
 * results can be limited to some groups and to a time window. Every parameter is added in the
 * constructor, so the request is complete once it is built.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.List;

public class GetWhatsDueWeeklyRequest extends OneAPIRequest<List<TimelineItem>> {

    private static final String API_NAME = "timeline";

    public GetWhatsDueWeeklyRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callback,
                                    int pageNumber,
                                    List<Long> groupIdList,
                                    Date minTime,
                                    Date maxTime) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("types", "assignment,quiz");
        addUrlParam("sort_direction", "ascending");

        // A null or empty list leaves out group_ids entirely. Otherwise the ids are joined with
        // commas, for example [5, 9, 12] becomes "5,9,12".
        if (!Check.isNullOrEmpty(groupIdList)) {
            StringBuilder sb = new StringBuilder();
            // The first id is appended before the loop so the joined string never starts with a
            // comma.
            sb.append(groupIdList.get(0));
            for (int i = 1; i < groupIdList.size(); i++) {
                sb.append(",").append(groupIdList.get(i));
            }
            addUrlParam("group_ids", sb.toString());
        }

        addUrlParam("active_groups_only", true);
        addUrlParam("exclude_reviewed", true);
        // Both bounds are formatted as UTC strings that include the zone, through DateUtil.
        addUrlParam("min_time", DateUtil.getUTCFormattedStringWithZone(minTime));
        addUrlParam("max_time", DateUtil.getUTCFormattedStringWithZone(maxTime));
        addUrlParam("page", pageNumber);
        // Each page holds 10 items, and the caller picks which page through pageNumber.
        addUrlParam("per_page", 10);
        addUrlParam("include_stats", true);
    }
}
