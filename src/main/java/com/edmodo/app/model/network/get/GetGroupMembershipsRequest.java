/*
 * Lists group memberships through a GET to group_memberships. Apart from the first constructor,
 * every constructor fills in defaults and delegates to the thirteen-argument composite
 * constructor. That constructor drops IDs that are not above zero and empty strings, always sends
 * group_type, page and per_page, and adds a stream-source filter last. The first constructor
 * instead queries one user across a comma-joined list of group IDs.
 */
package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.Sort;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

public class GetGroupMembershipsRequest extends OneAPIRequest<List<GroupMembership>> {

    private static final String API_NAME = "group_memberships";

    /**
     * Group membership types you'd like to receive.
     */
    public static final String FILTER_TYPE_ADMINS_ONLY = "owner,co_teacher";

    public static final String FILTER_TYPE_MEMBERS_ONLY = "read_write_member,read_only_member";

    public static final String FILTER_TYPE_READ_WRITE_ONLY = "read_write_member,owner,co_teacher";

    /**
     * Sorting option on the returned group memberships.
     */
    public static final String SORT_BY_NAME = "name";

    /**
     * Used in filtering between teachers and students.
     */
    public static final String GROUP_USER_TYPE_TEACHER = "teacher";
    public static final String GROUP_USER_TYPE_STUDENT = "student";

    /**
     * Values for the group_type parameter; the composite constructor sends "all" when no group
     * type is given.
     */
    public static class GroupType {
        public static final String MAIN = "main";
        public static final String SMALL = "small";
        public static final String ALL = "all";
    }

    /**
     * This method can only be used to query
     * /group_memberships?user_id=*user_id*&group_ids=*group_id1,group_id2,...,group_idN*
     *
     * @param userId   The ID of the user whose group memberships an app would like to see
     * @param groupIds A list of group IDs in which the user of interest has had a group membership
     */
    public GetGroupMembershipsRequest(String status, long userId, List<Long> groupIds, NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, callback);

        // Joins the IDs with commas, e.g. [5, 9] becomes "5,9".
        String commaDelimitedGroupIds = TextUtils.join(",", groupIds);

        addUrlParam("user_id", userId);
        addUrlParam("group_ids", commaDelimitedGroupIds);

        // The membership status is sent under the key "type", and is left out only when null, so
        // an empty string is still sent.
        if (status != null) {
            addUrlParam("type", status);
        }
    }

    public GetGroupMembershipsRequest(long groupId, long parentGroupId, long userId,
                                      String type,
                                      String sort,
                                      int page,
                                      NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        // Defaults to status "active" and 1000 per page; userType and groupType are null, so
        // group_type falls back to "all".
        this(groupId, parentGroupId, userId, type, null, null, "active", sort, null, page, 1000, callback);
    }


    /**
     * Constructor for recipient page API call
     */
    public GetGroupMembershipsRequest(String userType, String groupType, String type, NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        // All three IDs are zero, so no group, parent or user filter is sent; results are active
        // memberships sorted by the Sort.NAME key, first page only, 1000 per page.
        this(0L, 0L,
                0L, type,
                userType,
                groupType,
                "active",
                Sort.NAME.getKey(),
                null,
                1,
                1000,
                callback);
    }

    public GetGroupMembershipsRequest(long groupId,
                                      long parentGroupId,
                                      String type,
                                      String userType,
                                      String sort,
                                      String sortDirection,
                                      int page,
                                      NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        // Passes a null group type, so this overload also sends group_type "all" and pages 20 per
        // page.
        this(groupId, parentGroupId, type, userType, null, sort, sortDirection, page, callback);
    }

    /**
     * Lists memberships of the group defined by {@code groupId}, 20 per page.
     *
     * @param parentGroupId The ID of the parent group, sent only when greater than zero.
     */
    public GetGroupMembershipsRequest(long groupId,
                                      long parentGroupId,
                                      String type,
                                      String userType,
                                      String groupType,
                                      String sort,
                                      String sortDirection,
                                      int page,
                                      NetworkCallbackWithHeaders<List<GroupMembership>> callback){
        // userId is zero and status null, so neither user_id nor status is sent; per_page is fixed
        // at 20.
        this(groupId, parentGroupId, 0L, type, userType, groupType, null, sort, sortDirection, page, 20, callback);
    }

    public GetGroupMembershipsRequest(ParentStreamSource parentStreamSource,
                                      int page,
                                      NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        // Every ID is zero, so any group or user filter comes only from the stream source; status
        // is "active" and 1000 per page.
        this(parentStreamSource, 0L, 0L, 0L, null, null, null, "active", null, null, page, 1000, callback);
    }

    public GetGroupMembershipsRequest(long groupId,
                                      long parentGroupId,
                                      long userId,
                                      String type,
                                      String userType,
                                      String groupType,
                                      String status,
                                      String sort,
                                      String sortDirection,
                                      int page,
                                      int perPage,
                                      NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        // Same as the composite constructor but with no stream source, so no group_ids filter is
        // added.
        this(null, groupId, parentGroupId, userId, type, userType, groupType, status, sort, sortDirection, page, perPage, callback);
    }

    /**
     * This is a composite method for listing group memberships.
     * Ids that are not greater than zero and empty strings are not sent; a missing group type
     * defaults to "all".
     *
     * @param parentStreamSource Optional stream source that adds a group or user filter.
     */
    public GetGroupMembershipsRequest(ParentStreamSource parentStreamSource,
                                      long groupId,
                                      long parentGroupId,
                                      long userId,
                                      String type,
                                      String userType,
                                      String groupType,
                                      String status,
                                      String sort,
                                      String sortDirection,
                                      int page,
                                      int perPage,
                                      NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, callback);

        if (groupId > 0) {
            addUrlParam("group_id", groupId);
        }

        if (parentGroupId > 0) {
            addUrlParam("parent_group_id", parentGroupId);
        }

        if(userId > 0){
            addUrlParam("user_id", userId);
        }

        // A type that matches none of the three filter constants is dropped without error; for
        // example, "owner" alone sends no type parameter.
        if (!Check.isNullOrEmpty(type)) {
            switch (type) {
                case FILTER_TYPE_ADMINS_ONLY:
                    addUrlParam("type", FILTER_TYPE_ADMINS_ONLY);
                    break;
                case FILTER_TYPE_MEMBERS_ONLY:
                    addUrlParam("type", FILTER_TYPE_MEMBERS_ONLY);
                    break;
                case FILTER_TYPE_READ_WRITE_ONLY:
                    addUrlParam("type", FILTER_TYPE_READ_WRITE_ONLY);
                    break;
            }
        }

        if (!Check.isNullOrEmpty(userType)) {
            addUrlParam("group_user_type", userType);
        }

        // group_type is the only filter that is always sent; null or empty becomes "all".
        addUrlParam("group_type",
                Check.isNullOrEmpty(groupType) ? "all" : groupType);

        if (!Check.isNullOrEmpty(status)){
            addUrlParam("status", status);
        }

        if (!Check.isNullOrEmpty(sort)) {
            addUrlParam("sort", sort);
        }

        if (!Check.isNullOrEmpty(sortDirection)){
            addUrlParam("sort_direction",sortDirection);
        }

        addUrlParam("page", page);
        addUrlParam("per_page", perPage);

        // The stream source is applied after all other parameters. A "relationship" source adds
        // user_id even when userId already added one.
        if(null != parentStreamSource){
            addStreamSourceParam(parentStreamSource);
        }
    }

    private void addStreamSourceParam(ParentStreamSource parentStreamSource){
        String sourceType = parentStreamSource.getStreamSourceType();
        long streamSourceId = parentStreamSource.getStreamSourceId();

        // Switching on a null String would throw NullPointerException, so the type goes through
        // Check.orEmpty first. "group" sends the source ID as group_ids, and "relationship" sends
        // it as user_id.
        switch(Check.orEmpty(sourceType)){
            case "group":
                addUrlParam("group_ids", streamSourceId);
                break;
            case "relationship":
                addUrlParam("user_id", streamSourceId);
                break;
            default:
                // An unknown type is only logged; the request is still built without a stream
                // filter.
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "Can only retrieve Timeline for groups and users. Found: " + sourceType));
        }


    }
}
