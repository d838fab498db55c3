/*
 * Asks the server to archive one group by sending a DELETE to the group's own path with a
 * should_archive flag added. The JSON reply is handed to the callback.
 */
package com.edmodo.network.delete;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONObject;

/**
 * Archive a group
 */
public class ArchiveGroupRequest extends ZendmodoRequest<JSONObject> {
    /**
     * Format pattern filled with the group id, so groupId 42 gives the path groups/42.
     */
    private static final String API_NAME = "groups/%d";
    private static final String SHOULD_ARCHIVE = "should_archive";

    public ArchiveGroupRequest(final int groupId, NetworkCallback<JSONObject> callback) {
        super(Method.DELETE, String.format(API_NAME, groupId), callback);
        // The flag is always 1, which marks this DELETE as an archive rather than a plain delete
        // of the group.
        addUrlParam(SHOULD_ARCHIVE, 1);
    }
}
