package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.ParentAssociation;
import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.Date;
import java.util.List;

public class GetTodoListRequest extends OneAPIRequest<List<TimelineItem>> {

    /**
     * Page size for the second-section factories, which take no perPage argument.
     */
    public static final int PAGE_SIZE = 20;

    private static final String API_NAME = "todos";

    /**
     * Comma-separated filters sent as the type parameter; the group and student class lists ask
     * for assignments and quizzes only, and every other factory asks for all four types.
     */
    private static final String ASSIGNMENT_QUIZ_TYPE = "assignment,quiz";
    private static final String ALL_TYPE = "assignment,quiz,event,task";

    private static final String STATUS_COMPLETE = "complete";

    /**
     * The window runs from 14 days before the start of today to 2 days after it. With today
     * starting on day D, that covers D-14 up to D+2. Undated tasks are included.
     */
    public static GetTodoListRequest getLateAndUpcomingFirstSectionRequest(ParentStreamSource streamSource, int page, int perPage,
                                                                           NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date endBeginOfTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -14);
        Date endOftime = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);

        return new GetTodoListRequest(streamSource, null, endBeginOfTime, endOftime, null, null, true, page, perPage, ALL_TYPE, callback);
    }

    /**
     * Starts exactly where the first section ends, at the start of today plus 2 days, with no
     * upper bound. Undated tasks are not included here.
     */
    public static GetTodoListRequest getUpcomingSecondSectionRequest(ParentStreamSource streamSource, int page,
                                                                    NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date startOftime = DateUtil.addDays(DateUtil.getBeginOfDay(), 2);
        return new GetTodoListRequest(streamSource, null, startOftime, null, null, null, false, page, PAGE_SIZE, ALL_TYPE, callback);
    }

    /**
     * Returns items completed since the start of yesterday, newest completion first. Because the
     * status is complete, the date is sent as min_completion_time rather than min_time.
     */
    public static GetTodoListRequest getCompletedFirstSectionRequest(ParentStreamSource streamSource, int page, int perPage,
                                                                     NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date beginOfTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
        return new GetTodoListRequest(streamSource, STATUS_COMPLETE, beginOfTime, null, "completed_date", "descending", true, page, perPage, ALL_TYPE, callback);
    }

    /**
     * Covers completions from 730 days back up to the start of yesterday, so it ends where the
     * first completed section begins.
     */
    public static GetTodoListRequest getCompletedSecondSectionRequest(ParentStreamSource streamSource, int page,
                                                                     NetworkCallbackWithHeaders<List<TimelineItem>> callback) {

        Date beginOfTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -730);
        Date endOfTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -1);
        return new GetTodoListRequest(streamSource, STATUS_COMPLETE, beginOfTime, endOfTime, "completed_date", "descending", true, page, PAGE_SIZE, ALL_TYPE, callback);
    }

    /**
     * Uses the same lower bound as the late-and-upcoming section but ends at the current instant.
     * Page 1 with one item per page keeps the list to one entry, and the callback also receives
     * the response headers.
     */
    public static GetTodoListRequest getLateTimelineCountRequest(ParentStreamSource streamSource,
                                                                 NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date endBeginOfTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -14);
        Date endOftime = new Date();

        return new GetTodoListRequest(streamSource, null, endBeginOfTime, endOftime, null, null, true, 1, 1, ALL_TYPE, callback);
    }

    /**
     * Starts at the current instant rather than at the start of a day, and has no upper bound.
     */
    public static GetTodoListRequest getUpcomingTimelineCountRequest(ParentStreamSource streamSource,
                                                                 NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        return new GetTodoListRequest(streamSource, null, new Date(), null, null, null, true, 1, 1, ALL_TYPE, callback);
    }

    /**
     * Builds the group source directly from the id. The window runs from 7 days before the start
     * of today to 2 days after, covers assignments and quizzes only, and leaves out undated tasks.
     */
    public static GetTodoListRequest getGroupUpcomingTimelineList(long groupId, int page, int perPage,
                                                                  NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        Date beginOfTime = DateUtil.getBeginOfDay();
        Date endBeginOfTime = DateUtil.addDays(beginOfTime, -7);
        Date endOftime = DateUtil.addDays(beginOfTime, 2);
        return new GetTodoListRequest(new ParentAssociation(-1, "group", groupId, null), null,
                endBeginOfTime, endOftime, null, null, false,
                page, perPage,
                ASSIGNMENT_QUIZ_TYPE,
                callback);
    }

    /**
     * A groupId of zero or below passes a null source, so no group_ids is sent. No date bounds are
     * set, and results are sorted by due date ascending.
     */
    public static GetTodoListRequest getStudentClassToDoTimelineList(long groupId, int page, int perPage,
                                                                     NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        return new GetTodoListRequest(groupId > 0 ? new ParentAssociation(-1, "group", groupId, null) : null,
                null,
                null, null, "due_date", "ascending", false,
                page, perPage,
                ASSIGNMENT_QUIZ_TYPE,
                callback);
    }

    /**
     * Unlike the to-do list, this always builds a group source, even for a groupId of zero or
     * below.
     */
    public static GetTodoListRequest getStudentClassFinishedTimelineList(long groupId, int page, int perPage,
                                                                         NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        return new GetTodoListRequest(new ParentAssociation(-1, "group", groupId, null),
                STATUS_COMPLETE,
                null, null, "completed_date", "descending", false,
                page, perPage,
                ASSIGNMENT_QUIZ_TYPE,
                callback);
    }

    /**
     * A null or empty status, sort or direction leaves its parameter out. sort and sort_direction
     * are only sent as a pair, so a sort without a direction sends neither.
     */
    private GetTodoListRequest(ParentStreamSource stream,
                              String status, Date beginOfTime, Date endOfTime, String sort,
                              String sortDirection, boolean includeUndatedTasks,
                              int page, int perPage,
                              String type, NetworkCallbackWithHeaders<List<TimelineItem>> callback) {
        super(Method.GET, API_NAME, callback);

        if (!Check.isNullOrEmpty(status)) {
            addUrlParam("status", status);
        }

        if (!Check.isNullOrEmpty(sort)
                && !Check.isNullOrEmpty(sortDirection)) {
            addUrlParam("sort", sort);
            addUrlParam("sort_direction", sortDirection);
        }

        // The complete status switches the window to the completion-time keys. Any other status,
        // or none at all, filters on min_time and max_time.
        if (!Check.isNullOrEmpty(status)
                && status.equals(STATUS_COMPLETE)) {
            if (beginOfTime != null) {
                addUrlParam("min_completion_time", DateUtil.getUTCFormattedStringWithZone(beginOfTime));
            }

            if (endOfTime != null) {
                addUrlParam("max_completion_time", DateUtil.getUTCFormattedStringWithZone(endOfTime));
            }
        } else {
            if (beginOfTime != null) {
                addUrlParam("min_time", DateUtil.getUTCFormattedStringWithZone(beginOfTime));
            }

            if (endOfTime != null) {
                addUrlParam("max_time", DateUtil.getUTCFormattedStringWithZone(endOfTime));
            }
        }

        // This parameter is only ever sent as true; false is expressed by leaving it out.
        if (includeUndatedTasks) {
            addUrlParam("include_undated_tasks", true);
        }

        // Paging and type are sent for every factory.
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
        addUrlParam("type", type);

        if (stream != null) {
            addStreamSourceParam(stream);
        }
    }

    /**
     * Maps the source type to a URL parameter carrying the source id: group becomes group_ids and
     * relationship becomes user_id. Check.orEmpty guards the switch, which would throw on a null
     * string. Any other type adds nothing and logs an IllegalArgumentException instead of
     * throwing, so the request still goes out without a source filter.
     */
    private void addStreamSourceParam(ParentStreamSource stream) {
        String streamSourceType = stream.getStreamSourceType();
        long streamSourceId = stream.getStreamSourceId();

        switch (Check.orEmpty(streamSourceType)) {
            case "group":
                addUrlParam("group_ids", streamSourceId);
                break;
            case "relationship":
                addUrlParam("user_id", streamSourceId);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Can only retrieve Timeline for groups and users. Found: " + streamSourceType));
                break;
        }
    }
}
