/*
 * Builds paged GET requests to "group_memberships". The constructors taking single ids or a stream
 * source all chain through this(...) into the last constructor. That constructor sends a filter
 * only when it is set: ids above zero and non-empty strings. It always sends group_type, page and
 * per_page, and group_type falls back to "all". The first constructor instead joins a list of
 * group ids, and a ParentStreamSource, when present, adds a group or user filter from its type.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.params.Sort;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

public class GetGroupMembershipsRequest extends OneAPIRequest<List<GroupMembership>> {

    private static final String API_NAME = "group_memberships";
    public static final String GROUP_USER_TYPE_TEACHER = "teacher";
    public static final String GROUP_USER_TYPE_STUDENT = "student";

    public static final String SORT_BY_NAME = "name";

    public static final String FILTER_TYPE_ADMINS_ONLY = "owner,co_teacher";
    public static final String FILTER_TYPE_READ_WRITE_ONLY = "read_write_member,owner,co_teacher";
    public static final String FILTER_TYPE_MEMBERS_ONLY = "read_write_member,read_only_member";

    /**
     * groupIds are joined with commas, so [3, 7] is sent as "3,7". Here type is skipped only for
     * null, so an empty string is still sent.
     */
    public GetGroupMembershipsRequest(String groupUserType, long userId, List<Long> groupIds,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        super(Method.GET, API_NAME, listener);
        String groupIdsString = TextUtils.join(",", groupIds);
        addUrlParam("user_id", userId);
        addUrlParam("group_ids", groupIdsString);
        if (groupUserType != null) {
            addUrlParam("type", groupUserType);
        }
    }

    /**
     * Active members of one group, 1000 per page, with no group type or sort direction.
     */
    public GetGroupMembershipsRequest(long groupId, long parentGroupId, long timelineId,
            String filterType, String sortBy, int page,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        this(groupId, parentGroupId, timelineId, filterType, null, null, "active", sortBy, null, page,
                1000, listener);
    }

    /**
     * Passes 0L for every id, which the final constructor treats as absent. It asks for active
     * memberships, sorted by Sort.NAME's key, first page, 1000 per page.
     */
    public GetGroupMembershipsRequest(String timelineUserType, String groupType, String filterType,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        this(0L, 0L, 0L, filterType, timelineUserType, groupType, "active", Sort.NAME.getKey(), null, 1,
                1000, listener);
    }

    /**
     * Adds a null group type, which the final constructor turns into "all".
     */
    public GetGroupMembershipsRequest(long groupId, long parentGroupId, String filterType,
            String timelineUserType, String sortBy, String sortDirection, int page,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        this(groupId, parentGroupId, filterType, timelineUserType, null, sortBy, sortDirection, page, listener);
    }

    /**
     * Uses 20 per page, no status and a timelineId of 0, so no user_id is sent from it.
     */
    public GetGroupMembershipsRequest(long groupId, long parentGroupId, String filterType,
            String timelineUserType, String groupType, String sortBy, String sortDirection, int page,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        this(groupId, parentGroupId, 0L, filterType, timelineUserType, groupType, null, sortBy, sortDirection,
                page, 20, listener);
    }

    /**
     * All ids are zero here, so group and user filters come only from the stream source. Status is
     * active and 1000 memberships are requested per page.
     */
    public GetGroupMembershipsRequest(ParentStreamSource streamSource, int page,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        this(streamSource, 0L, 0L, 0L, null, null, null, "active", null, null, page, 1000, listener);
    }

    /**
     * Passes a null stream source, so addStreamSourceParam is skipped.
     */
    public GetGroupMembershipsRequest(long groupId, long parentGroupId, long timelineId,
            String filterType, String timelineUserType, String groupType,
            String status, String sortBy, String sortDirection, int page, int perPage,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        this(null, groupId, parentGroupId, timelineId, filterType, timelineUserType, groupType,
                status, sortBy, sortDirection, page, perPage, listener);
    }

    public GetGroupMembershipsRequest(ParentStreamSource streamSource, long groupId, long parentGroupId, long timelineId,
            String filterType, String timelineUserType, String groupType,
            String status, String sortBy, String sortDirection, int page, int perPage,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        super(Method.GET, API_NAME, listener);
        // Zero or negative ids mean "not set" and are left out of the query.
        if (groupId > 0) {
            addUrlParam("group_id", groupId);
        }
        if (parentGroupId > 0) {
            addUrlParam("parent_group_id", parentGroupId);
        }

        if (timelineId > 0) {
            addUrlParam("user_id", timelineId);
        }

        // Only the three FILTER_TYPE constants add a type, sent as the same string, e.g.
        // "owner,co_teacher". Any other value is dropped without error.
        if (!Check.isNullOrEmpty(filterType)) {
            switch (filterType) {
                case FILTER_TYPE_ADMINS_ONLY:
                    addUrlParam("type", FILTER_TYPE_ADMINS_ONLY);
                    break;
                case FILTER_TYPE_READ_WRITE_ONLY:
                    addUrlParam("type", FILTER_TYPE_READ_WRITE_ONLY);
                    break;
                case FILTER_TYPE_MEMBERS_ONLY:
                    addUrlParam("type", FILTER_TYPE_MEMBERS_ONLY);
                    break;
            }
        }

        if (!Check.isNullOrEmpty(timelineUserType)) {
            addUrlParam("group_user_type", timelineUserType);
        }
        // group_type is always present, e.g. "all" when groupType is null or empty.
        addUrlParam("group_type", Check.isNullOrEmpty(groupType) ? GroupType.ALL : groupType);

        if (!Check.isNullOrEmpty(status)) {
            addUrlParam("status", status);
        }
        if (!Check.isNullOrEmpty(sortBy)) {
            addUrlParam("sort", sortBy);
        }
        if (!Check.isNullOrEmpty(sortDirection)) {
            addUrlParam("sort_direction", sortDirection);
        }
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);

        // Added last, after all other parameters. A "relationship" source adds user_id after any
        // user_id set from timelineId; through the stream-source constructors timelineId is 0.
        if (streamSource != null) {
            addStreamSourceParam(streamSource);
        }
    }

    private void addStreamSourceParam(ParentStreamSource streamSource) {
        String sourceType = streamSource.getStreamSourceType();
        long sourceId = streamSource.getStreamSourceId();

        // Check.orEmpty keeps a null type out of the string switch, which would otherwise throw. A
        // null or unknown type is only logged as an IllegalArgumentException, and the request goes
        // on without a source filter.
        switch (Check.orEmpty(sourceType)) {
            case "group":
                addUrlParam("group_ids", sourceId);
                break;
            case "relationship":
                addUrlParam("user_id", sourceId);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "Can only retrieve Timeline for groups and users. Found: " + sourceType));
        }
    }

    /**
     * Values for the group_type parameter. ALL is what the full constructor sends when no type is
     * given.
     */
    public static class GroupType {

        public static final String ALL = "all";
        public static final String MAIN = "main";
        public static final String SMALL = "small";
    }
}
