/*
 * Sends a groups request for one group, adding groupId as a path segment after API_NAME. The body
 * is just an archived flag holding shouldArchive, so true archives and false unarchives, and
 * GroupParser reads the reply as a Group.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class ArchiveGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";

    public ArchiveGroupRequest(long groupId, boolean shouldArchive,
                               BaseNetworkCallback<Group> callback) {

        super(
                2,
                API_NAME,
                constructBodyParams(shouldArchive),
                new GroupParser(),
                callback);

        // Called only after super(), once the base request exists, so the id is added after the
        // groups name.
        addSegment(groupId);
    }

    private static Map<String, Object> constructBodyParams(boolean shouldArchive) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("archived", shouldArchive);

        return bodyParams;
    }
}
