package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.ParentAssociation;
import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.Date;
import java.util.List;

public class GetTodoListRequest extends OneAPIRequest<List<TimelineItem>> {

    private static final String API_NAME = "todos";
    private static final String STATUS_COMPLETE = "complete";
    private static final String ASSIGNMENT_QUIZ_TYPE = "assignment,quiz";
    private static final String ALL_TYPE = "assignment,quiz,event,task";

    /**
     * Default page size for the second-section factories, which take no per-page argument.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The window runs from 14 days before the start of today to 2 days after it, and undated tasks
     * are included. For example, if today begins at D 00:00, min is D-14 00:00 and max is D+2
     * 00:00. The upcoming second section starts at that same D+2 bound, so the two sections meet
     * without a gap.
     */
    public static GetTodoListRequest getLateAndUpcomingFirstSectionRequest(ParentStreamSource parentStreamSource, int page, int perPageCount,
                                                                           NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date minDate = DateUtil.addDays(DateUtil.getBeginOfDay(), -14);
        Date maxDate = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);
        return new GetTodoListRequest(parentStreamSource, null, minDate, maxDate, null, null, true, page, perPageCount, ALL_TYPE, callback);
    }

    /**
     * Has only a lower bound, at the start of today plus 2 days, with no upper limit. Undated
     * tasks are left out, so they appear only in the first section.
     */
    public static GetTodoListRequest getUpcomingSecondSectionRequest(ParentStreamSource parentStreamSource, int page,
                                                                     NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date minDate = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);
        return new GetTodoListRequest(parentStreamSource, null, minDate, null, null, null, false, page, PAGE_SIZE, ALL_TYPE, callback);
    }

    /**
     * Asks only for completed items whose completion time is at or after the start of yesterday,
     * newest completion first.
     */
    public static GetTodoListRequest getCompletedFirstSectionRequest(ParentStreamSource parentStreamSource, int page, int perPageCount,
                                                                     NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date minDate = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
        return new GetTodoListRequest(parentStreamSource, STATUS_COMPLETE, minDate, null, "completed_date", "descending", true,
                page, perPageCount, ALL_TYPE, callback);
    }

    /**
     * Covers completions from 730 days before the start of today up to the start of yesterday.
     * That upper bound is the same instant the completed first section starts from.
     */
    public static GetTodoListRequest getCompletedSecondSectionRequest(ParentStreamSource parentStreamSource, int page,
                                                                      NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date minDate = DateUtil.addDays(DateUtil.getBeginOfDay(), -730);
        Date maxDate = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
        return new GetTodoListRequest(parentStreamSource, STATUS_COMPLETE, minDate, maxDate, "completed_date", "descending", true,
                page, PAGE_SIZE, ALL_TYPE, callback);
    }

    /**
     * Fetches page 1 with one item per page, so the callback receives at most one item. This late
     * window ends at the current instant rather than at a day boundary.
     */
    public static GetTodoListRequest getLateTimelineCountRequest(ParentStreamSource parentStreamSource,
                                                                 NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date minDate = DateUtil.addDays(DateUtil.getBeginOfDay(), -14);
        Date maxDate = new Date();
        return new GetTodoListRequest(parentStreamSource, null, minDate, maxDate, null, null, true, 1, 1, ALL_TYPE, callback);
    }

    public static GetTodoListRequest getUpcomingTimelineCountRequest(ParentStreamSource parentStreamSource,
                                                                     NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        // The upcoming count starts at the current instant and has no upper bound.
        Date minDate = new Date();
        return new GetTodoListRequest(parentStreamSource, null, minDate, null, null, null, true, 1, 1, ALL_TYPE, callback);
    }

    /**
     * Wraps the group id in a group-type ParentAssociation, which addStreamSourceParam turns into
     * group_ids. The window runs from 7 days before the start of today to 2 days after it. Only
     * assignments and quizzes are requested, and undated tasks are excluded.
     */
    public static GetTodoListRequest getGroupUpcomingTimelineList(long groupId, int page, int perPageCount, NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        ParentStreamSource source = new ParentAssociation(-1L, "group", groupId, null);
        Date openingDay = DateUtil.getBeginOfDay();
        Date minDate = DateUtil.addDays(openingDay, -7);
        Date maxDate = DateUtil.addDays(openingDay, 2);
        return new GetTodoListRequest(source, null, minDate, maxDate, null, null, false, page, perPageCount, ASSIGNMENT_QUIZ_TYPE, callback);
    }

    public static GetTodoListRequest getStudentClassToDoTimelineList(long groupId, int page, int perPageCount, NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        return getStudentClassTimelineList(groupId, false, page, perPageCount, callback);
    }

    public static GetTodoListRequest getStudentClassFinishedTimelineList(long groupId, int page, int perPageCount, NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        return getStudentClassTimelineList(groupId, true, page, perPageCount, callback);
    }

    /**
     * No date bounds are sent, so the whole class history is paged. A to-do list takes every
     * status, sorted by due_date ascending. A finished list filters to complete, sorted by
     * completed_date descending.
     */
    private static GetTodoListRequest getStudentClassTimelineList(long groupId, boolean completeList, int page, int perPageCount, NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        ParentStreamSource source = new ParentAssociation(-1L, "group", groupId, null);
        String status = null;
        String sortField = "due_date";
        String sortDirection = "ascending";
        if (completeList) {
            status = STATUS_COMPLETE;
            sortField = "completed_date";
            sortDirection = "descending";
        }
        return new GetTodoListRequest(source, status, null, null, sortField, sortDirection, false, page,
                perPageCount, ASSIGNMENT_QUIZ_TYPE, callback);
    }

    /**
     * A null or empty status skips the status filter. Sort parameters are sent only when both the
     * field and the direction are non-empty.
     */
    private GetTodoListRequest(ParentStreamSource streamSource, String status, Date minDate, Date maxDate, String sortField,
                               String sortDirection, boolean shouldIncludeUndatedTasks, int page, int perPage, String type,
                               NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        super(Method.GET, API_NAME, callback);

        // Add status
        if (!Check.isNullOrEmpty(status)) {
            addUrlParam("status", status);
        }

        // Add sort params
        if (!Check.isNullOrEmpty(sortField) && !Check.isNullOrEmpty(sortDirection)) {
            addUrlParam("sort", sortField);
            addUrlParam("sort_direction", sortDirection);
        }

        // Add min times and max times
        if (!Check.isNullOrEmpty(status) && status.equals(STATUS_COMPLETE)) {
            if (minDate != null) {
                addUrlParam("min_completion_time", DateUtil.getUTCFormattedStringWithZone(minDate));
            }
            if (maxDate != null) {
                addUrlParam("max_completion_time", DateUtil.getUTCFormattedStringWithZone(maxDate));
            }
        } else {
            if (minDate != null) {
                addUrlParam("min_time", DateUtil.getUTCFormattedStringWithZone(minDate));
            }
            if (maxDate != null) {
                addUrlParam("max_time", DateUtil.getUTCFormattedStringWithZone(maxDate));
            }
        }

        if (shouldIncludeUndatedTasks) {
            addUrlParam("include_undated_tasks", true);
        }

        // Add page and per page
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);

        // Add types
        addUrlParam("type", type);

        // Add stream source
        if (streamSource != null) {
            addStreamSourceParam(streamSource);
        }
    }

    /**
     * A "group" source adds group_ids and a "relationship" source adds user_id. A null type is
     * switched on as an empty string through Check.orEmpty. Any other type is logged as an
     * IllegalArgumentException without being thrown, and the request then goes out with no source
     * filter.
     */
    private void addStreamSourceParam(ParentStreamSource streamSource) {
        String streamSourceType = streamSource.getStreamSourceType();
        long streamSourceId = streamSource.getStreamSourceId();

        switch (Check.orEmpty(streamSourceType)) {
            case "group":
                addUrlParam("group_ids", streamSourceId);
                break;

            case "relationship":
                addUrlParam("user_id", streamSourceId);
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Can only retrieve Timeline for groups and users. Found: " + streamSourceType));
        }

    }
}
