package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * Retrieves {@link com.edmodo.app.model.datastructure.stream.TimelineItem} records from the
 * server for a particular calendar day for one or multiple classes.
 */
public class GetClassCalendarDailyRequest extends OneAPIRequest<List<TimelineItem>> {

    /**
     * Calendar entries come from the timeline endpoint, filtered below to assignments, quizzes and
     * events.
     */
    private static final String API_NAME = "timeline";

    /**
     * Builds a request that retrieves Calendar Events from the server for a particular day for one
     * or multiple classes.
     *
     * @param callbackWithHeaders
     *         A
     *         {@link com.edmodo.app.model.network.NetworkCallbackWithHeaders<List<TimelineItem>>},
     *         to receive a list of {@link TimelineItem} as well as their headers.
     * @param page
     *         The page to request.
     * @param currentSelectedGroupIds
     *         A list of class IDs to filter by, or null to get all classes.
     * @param startOfDay
     *         The start of the day.
     * @param endOfDay
     *         The absolute last minute of the day.
     */
    public GetClassCalendarDailyRequest(NetworkCallbackWithHeaders<List<TimelineItem>> callbackWithHeaders,
            int page, List<Long> currentSelectedGroupIds, Date startOfDay, Date endOfDay) {
        super(Method.GET, API_NAME, callbackWithHeaders);
        addUrlParam("types", "assignment,quiz,event");
        addUrlParam("sort_direction", "ascending");

        // A null or empty list sends no group_ids, so all classes are included.
        if (!Check.isNullOrEmpty(currentSelectedGroupIds)) {
            // Builds a comma-separated list; for example [12, 34] becomes "12,34", with no
            // trailing comma.
            StringBuilder groupIds = new StringBuilder();
            groupIds.append(currentSelectedGroupIds.get(0));
            for (int i = 1; i < currentSelectedGroupIds.size(); i++) {
                groupIds.append(",").append(currentSelectedGroupIds.get(i));
            }
            addUrlParam("group_ids", groupIds.toString());
        }

        addUrlParam("active_groups_only", Boolean.TRUE);
        addUrlParam("exclude_reviewed", Boolean.TRUE);
        // Both bounds are sent as UTC strings with a zone, so the server sees the same day
        // whatever the device time zone.
        addUrlParam("min_time", DateUtil.getUTCFormattedStringWithZone
                (startOfDay));
        addUrlParam("max_time", DateUtil.getUTCFormattedStringWithZone(endOfDay));
        addUrlParam("page", page);
        // Requests up to 100 items per page for a single day.
        addUrlParam("per_page", 100);
        addUrlParam("include_stats", Boolean.TRUE);
    }
}
