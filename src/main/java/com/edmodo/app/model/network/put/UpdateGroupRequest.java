/*
 * Sends a PUT to groups, with the group id as a segment, carrying the group's editable settings
 * taken from the Group and returning the updated Group to a header-aware callback. The default
 * membership type is included only when present; otherwise an IllegalArgumentException is created
 * and passed to ExceptionLogUtil.log, not thrown, so the request is still built without that
 * field.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateGroupRequest extends OneAPIRequest<Group> {
    private static final String API_NAME = "groups";

    private static final String MEMBERSHIP_READ_ONLY = "read_only_member";
    private static final String MEMBERSHIP_READ_WRITE = "read_write_member";

    public UpdateGroupRequest(Group group,
                              NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(group), callback);

        addSegment(group.getId());
    }

    private static Map<String, Object> constructBodyParams(Group group) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // The group name is sent under the key "title".
        bodyRequestParams.put("title", group.getName());
        bodyRequestParams.put("description", group.getDescription());
        bodyRequestParams.put("subject", group.getSubject());
        bodyRequestParams.put("start_level", group.getStartLevel());
        bodyRequestParams.put("end_level", group.getEndLevel());

        bodyRequestParams.put("moderate_posts_and_replies",
                group.isModeratePostsAndReplies());
        bodyRequestParams.put("parent_cannot_view_posts",
                group.isParentCannotViewPosts());
        bodyRequestParams.put("group_user_type", group.getGroupUserType());
        bodyRequestParams.put("enable_gif_attachment", group.isEnableGifAttachment());

        // A null or empty default membership type leaves the key out of the body; the logged
        // exception records the integer value from getDefaultMembershipTypeInt for diagnosis.
        if(!Check.isNullOrEmpty(group.getDefaultMembershipType())) {
            bodyRequestParams.put("default_membership_type", group.getDefaultMembershipType());
        } else {
            ExceptionLogUtil.log(new IllegalArgumentException(UpdateGroupRequest.class.getName() + "Invalid membership type: " +
                    group.getDefaultMembershipTypeInt()));
        }

        return bodyRequestParams;
    }

}
