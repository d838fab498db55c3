/*
 * Builds the timeline GET that feeds the assignment center list, turning nullable filters into URL
 * parameters: a null Boolean or an empty list adds nothing. The main constructor handles the
 * filters, paging and sorting. The extended constructor calls it and then adds a time window and
 * an event sort. The static factory uses the extended constructor to build a preset for one
 * group's nearby assignments and quizzes.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * GET timeline
 *
 * :created [boolean]
 *  Sent as given when set.
 * :reviewed / :exclude_reviewed [boolean]
 *  "reviewed" if reviewed is true, "exclude_reviewed" if it is false.
 * :has_submission [boolean]
 *  Sent as given when set.
 * :types [comma separated list]
 *  Return TimelineItems of only the types specified.
 * :group_ids [comma separated list]
 *  Return TimelineItems belonging to any group in the specified list.
 * :page [number]
 * :per_page [number]
 *  Number of results per page.
 * :sort_direction [string]
 *  Sent when not empty.
 * </p>
 */
public class GetAssignmentCenterListRequest extends OneAPIRequest<List<TimelineItem>> {

    /**
     * Endpoint name used for every variant of this request.
     */
    private static final String API_NAME = "timeline";

    public GetAssignmentCenterListRequest(NetworkCallbackWithHeaders<List<TimelineItem>> networkCallback,
                                          Boolean created,
                                          Boolean reviewed,
                                          Boolean hasSubmission,
                                          List<String> types,
                                          List<Long> groupIds,
                                          int page,
                                          int perPage,
                                          String sortDirection) {
        super(Method.GET, API_NAME, networkCallback);

        // Boxed Boolean parameters allow three states: null leaves the filter out, while true and
        // false are sent.
        if (created != null) {
            addUrlParam("created", created);
        }

        // Example: reviewed=false sends exclude_reviewed=true and no reviewed key, so the server
        // receives true in either branch.
        if (reviewed != null) {
            if (reviewed) {
                addUrlParam("reviewed", true);
            } else {
                addUrlParam("exclude_reviewed", true);
            }
        }

        if (hasSubmission != null) {
            addUrlParam("has_submission", hasSubmission);
        }

        // The types are joined by taking the first item and then prefixing each later item with a
        // comma, which avoids a trailing comma: ["assignment", "quiz"] becomes "assignment,quiz".
        if (types != null && !types.isEmpty()) {
            StringBuilder typesStringBuilder = new StringBuilder();
            typesStringBuilder.append(types.get(0));

            for (int i = 1; i < types.size(); i++) {
                typesStringBuilder.append(",")
                                  .append(types.get(i));
            }

            addUrlParam("types", typesStringBuilder.toString());
        } else {
            // Without explicit types, user type 1 is limited to assignments and quizzes
            if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                addUrlParam("types", "assignment,quiz");
            }
        }

        // Same joining as for types; each Long is appended through its string form, so [12, 34]
        // becomes "12,34".
        if (groupIds != null && !groupIds.isEmpty()) {
            StringBuilder groupIdsStringBuilder = new StringBuilder();
            groupIdsStringBuilder.append(groupIds.get(0));

            for (int i = 1; i < groupIds.size(); i++) {
                groupIdsStringBuilder.append(",")
                                     .append(groupIds.get(i));
            }

            addUrlParam("group_ids", groupIdsStringBuilder.toString());
        }

        // active_groups_only=true and the paging values are sent on every request, whatever
        // filters are set.
        addUrlParam("active_groups_only", true);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);

        // Check.isNullOrEmpty lets both null and "" skip sort_direction.
        if (!Check.isNullOrEmpty(sortDirection)) {
            addUrlParam("sort_direction", sortDirection);
        }
    }

    public GetAssignmentCenterListRequest(NetworkCallbackWithHeaders<List<TimelineItem>> networkCallback,
                                          Boolean created,
                                          Boolean reviewed,
                                          Boolean hasSubmission,
                                          List<String> types,
                                          List<Long> groupIds,
                                          int page,
                                          int perPage,
                                          String sortDirection,
                                          Date dateMin,
                                          Date dateMax) {
        // All base parameters are added by the main constructor first, and the optional window and
        // event sort are appended after them.
        this(networkCallback, created, reviewed, hasSubmission, types, groupIds, page, perPage,
                sortDirection);

        // Each bound is formatted as a UTC string with zone by DateUtil, and each is sent only
        // when non-null, so one-sided windows are possible.
        if (dateMin != null) {
            addUrlParam("min_time", DateUtil.getUTCFormattedStringWithZone(dateMin));
        }
        if (dateMax != null) {
            addUrlParam("max_time", DateUtil.getUTCFormattedStringWithZone(dateMax));
        }

        // The comparison is case-sensitive and null-safe: only the exact string "descending" adds
        // event_sort=start_date.
        if ("descending".equals(sortDirection)) {
            addUrlParam("event_sort", "start_date");
        }
    }

    /**
     * Preset for one group: assignments and quizzes, not reviewed (sent as exclude_reviewed), with
     * no created or submission filter and no sort direction, so neither sort_direction nor
     * event_sort is sent.
     */
    public static GetAssignmentCenterListRequest getGroupUpcomingTimelineList(long groupID, int page, int perPage, NetworkCallbackWithHeaders<List<TimelineItem>> networkCallbackWithHeaders) {
        Date currentBeginOfDay = DateUtil.getBeginOfDay();
        // The window runs from the start of today minus 7 days to the start of today plus 2 days,
        // giving nine whole days in total.
        Date minDate = DateUtil.addDays(currentBeginOfDay, - 7);
        Date maxDate = DateUtil.addDays(currentBeginOfDay, 2);
        GetAssignmentCenterListRequest request = new GetAssignmentCenterListRequest(networkCallbackWithHeaders, null,
                false, null, Arrays.asList("assignment", "quiz"), Collections.singletonList(groupID),  page, perPage, null, minDate, maxDate);
        return request;
    }
}
