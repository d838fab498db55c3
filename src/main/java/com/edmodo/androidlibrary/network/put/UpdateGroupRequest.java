/*
 * Sends a PUT to the groups resource that writes a group's editable settings back, taking every
 * value from the given Group and adding its id as a path segment. The body is a flat map of title,
 * description, subject, level range and several boolean flags. It also carries the default
 * membership type when one is present.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateGroupRequest extends OneAPIRequest<Group> {
    private static final String API_NAME = "groups";

    private static final String MEMBERSHIP_READ_ONLY = "read_only_member";
    private static final String MEMBERSHIP_READ_WRITE = "read_write_member";

    public UpdateGroupRequest(Group group, NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(group), callback);
        addSegment(group.getId());
    }

    private static Map<String, Object> constructBodyParams(Group group) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("title", group.getName());
        params.put("description", group.getDescription());
        params.put("subject", group.getSubject());
        params.put("start_level", group.getStartLevel());
        params.put("end_level", group.getEndLevel());
        params.put("moderate_posts_and_replies", group.isModeratePostsAndReplies());
        params.put("parent_cannot_view_posts", group.isParentCannotViewPosts());
        params.put("group_user_type", group.getGroupUserType());
        params.put("enable_gif_attachment", group.isEnableGifAttachment());

        // When the default membership type string is null or empty, the key is left out. An
        // IllegalArgumentException is logged rather than thrown, so the update still goes out with
        // all the other fields.
        if (!Check.isNullOrEmpty(group.getDefaultMembershipType())) {
            params.put("default_membership_type", group.getDefaultMembershipType());
        } else {
            ExceptionLogUtil.log(new IllegalArgumentException(UpdateGroupRequest.class.getName()
                    + "Invalid membership type: " + group.getDefaultMembershipTypeInt()));
        }

        return params;
    }
}
