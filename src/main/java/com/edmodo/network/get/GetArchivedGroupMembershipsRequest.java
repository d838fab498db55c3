/*
 * Fetches one page of group memberships filtered to status=archived and parses them into
 * GroupMembership objects. The callback type also carries response headers, and the caller chooses
 * the page number.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.GroupMembershipsParser;

import java.util.List;

/**
 * Request for getting all archived group memberships, mapping at /group_memberships?status=archived
 */
public class GetArchivedGroupMembershipsRequest
        extends OneAPIRequest<List<GroupMembership>> {
    private static final String KEY_PAGE = "page";
    private static final String API_NAME = "group_memberships";
    private static final String STATUS = "status";
    private static final String ARCHIVED = "archived";

    public GetArchivedGroupMembershipsRequest(
            int page, NetworkCallbackWithHeaders<List<GroupMembership>> networkCallback) {
        super(Method.GET, API_NAME, new GroupMembershipsParser(), networkCallback);
        // Both values are query parameters, so page 2 sends status=archived and page=2 to
        // group_memberships.
        addUrlParam(STATUS, ARCHIVED);
        addUrlParam(KEY_PAGE, page);
    }
}
