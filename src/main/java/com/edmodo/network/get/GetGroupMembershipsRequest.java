/*
 * Builds GET requests for group memberships, each constructor sending a different set of filters,
 * and all parsing into a list of GroupMembership objects. Two families of int codes drive the
 * switches. The TYPE_ codes decide whether an ID means a group or a parent group. The FILTER_TYPE_
 * codes decide which membership roles are requested. Role filters go out as comma-separated lists
 * built from the private role names, and several constructors set per_page to 1000.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.GroupMembershipsParser;

import java.util.List;

public class GetGroupMembershipsRequest extends OneAPIRequest<List<GroupMembership>> {

    private static final String API_NAME = "group_memberships";

    /**
     * Codes for the type argument of the paged group-or-subgroup constructor. Any other value
     * makes that constructor throw.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_SMALL_GROUP = 1;

    /**
     * Role names sent in the type parameter. The admin filter and the owner-list constructor join
     * the first two, and the member filter joins the last two.
     */
    private static final String TYPE_OWNER = "owner";
    private static final String TYPE_CO_TEACHER = "co_teacher";
    private static final String TYPE_READ_WRITE_MEMBER = "read_write_member";
    private static final String TYPE_READ_ONLY_MEMBER = "read_only_member";

    /**
     * Codes for filterType. A value outside 0 to 2 matches no case and adds no type filter, the
     * same result as FILTER_TYPE_ALL_MEMBERS.
     */
    public static final int FILTER_TYPE_ADMINS_ONLY = 0;
    public static final int FILTER_TYPE_MEMBERS_ONLY = 1;
    public static final int FILTER_TYPE_ALL_MEMBERS = 2;

    /**
     *
     * @param entityId - group ID, or 0 to not filter by group
     * @param filterType - can be one of FILTER_TYPE_ADMINS_ONLY, FILTER_TYPE_MEMBERS_ONLY, or FILTER_TYPE_ALL_MEMBERS.
     * @param currentPage
     * @param callback
     */
    public GetGroupMembershipsRequest(long entityId, int filterType, int currentPage, BaseNetworkCallback<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, new GroupMembershipsParser(), callback);

        addUrlParam("page", currentPage);

        // An entityId of 0 means no group filter, so group_id is left out.
        if (entityId != 0) {
            addUrlParam("group_id", entityId);
        }

        switch (filterType) {
            case FILTER_TYPE_ADMINS_ONLY:
                // Sends type=owner,co_teacher.
                addUrlParam("type", TYPE_OWNER + "," + TYPE_CO_TEACHER);
                break;

            case FILTER_TYPE_MEMBERS_ONLY:
                // Sends type=read_write_member,read_only_member.
                addUrlParam("type", TYPE_READ_WRITE_MEMBER + "," + TYPE_READ_ONLY_MEMBER);
                break;

            case FILTER_TYPE_ALL_MEMBERS:
                // Don't need to do anything
                break;
        }

    }

    /**
     * @param type one of TYPE_GROUP and TYPE_SMALL_GROUP.
     * @param id ID of the group or parent group.
     * @param currentPage
     * @param callback
     */
    public GetGroupMembershipsRequest(int type, long id, int currentPage, NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, new GroupMembershipsParser(), callback);

        // TYPE_GROUP sends the ID as group_id. TYPE_SMALL_GROUP sends it as parent_group_id, for
        // memberships of that group's subgroups.
        switch (type) {
            case TYPE_GROUP:
                addUrlParam("group_id", id);
                break;
            case TYPE_SMALL_GROUP:
                addUrlParam("parent_group_id", id);
                break;
            default:
                // An unknown type code throws before page is added.
                throw new IllegalArgumentException("Invalid type.");
        }

        addUrlParam("page", currentPage);
    }

    /**
     * Tries to get all the subgroup memberships under the given parent group
     *
     * @param parentGroupId ID of the parent group
     */
    public GetGroupMembershipsRequest(long parentGroupId, NetworkCallback<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, new GroupMembershipsParser(), callback);
        addUrlParam("parent_group_id", parentGroupId);
        // No page parameter is sent here, only a page size of 1000.
        addUrlParam("per_page", 1000);
    }

    /**
     * Asks for active memberships with no group or role filter and a page size of 1000.
     */
    public GetGroupMembershipsRequest(BaseNetworkCallback<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, new GroupMembershipsParser(), callback);

        addUrlParam("status", "active");

        addUrlParam("per_page", 1000);
    }

    /**
     * Asks for owner and co-teacher memberships with no group filter, one page at a time with a
     * page size of 1000, reporting through a headers-aware callback.
     */
    public GetGroupMembershipsRequest(int currentPage, NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, new GroupMembershipsParser(), callback);

        addUrlParam("type", TYPE_OWNER + "," + TYPE_CO_TEACHER);

        addUrlParam("page", currentPage);

        addUrlParam("per_page", 1000);
    }
}
