/*
 * Builds a GET to group_memberships for one page of archived memberships, sorted by
 * favorites_ranking in ascending order.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetArchivedGroupMembershipsRequest extends OneAPIRequest<List<GroupMembership>> {
	private static final String API_NAME = "group_memberships";
	
	public GetArchivedGroupMembershipsRequest(int groupUserType, int page, NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
		super(Method.GET, API_NAME, callback);
		
		addUrlParam("status", "archived");
		// Group.getGroupUserTypeString turns the integer user type into its string form before it
		// is sent.
		addUrlParam("group_user_type", Group.getGroupUserTypeString(groupUserType));
		addUrlParam("sort", "favorites_ranking");
		addUrlParam("sort_direction", "ascending");
		addUrlParam("page", page);
	}
}
