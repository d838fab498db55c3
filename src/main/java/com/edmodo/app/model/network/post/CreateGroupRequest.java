/*
 * Builds the POST body for the "groups" endpoint in one of two ways: from a whole Group object, or
 * from loose fields that also name a parent group and a numeric user type. Each constructor passes
 * its own static builder's map to the superclass. Both builders use the shared key constants, so
 * their field names agree. The Group path adds membership and posting options that the field path
 * never sends.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a group
 *
 */
public class CreateGroupRequest extends OneAPIRequest<Group> {

    private static final String END_LEVEL = "end_level";
    private static final String START_LEVEL = "start_level";
    private static final String SUBJECT = "subject";
    private static final String TITLE = "title";
    private static final String GROUP_VERSION = "group_version";
    private static final String MEMBERSHIP_READ_WRITE = "read_write_member";
    private static final String MEMBERSHIP_READ_ONLY = "read_only_member";

    private static final String API_NAME = "groups";

    public CreateGroupRequest(Group group, NetworkCallbackWithHeaders<Group> callback) {
        super(Method.POST, API_NAME, constructBodyParams(group), callback);
    }

    public CreateGroupRequest(String title,
                              String startLevel,
                              String endLevel,
                              String subject,
                              int userType,
                              long parentGroupId,
                              NetworkCallbackWithHeaders<Group> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(title, startLevel, endLevel, subject, userType,
                        parentGroupId), callback);
    }

    /**
     * String fields from the Group pass through Check.orEmpty before going in, while the boolean
     * options are copied as they are.
     */
    private static Map<String, Object> constructBodyParams(Group group) {
        Map<String, Object> params = new HashMap<>();
        params.put(TITLE, Check.orEmpty(group.getName()));
        params.put("description", Check.orEmpty(group.getDescription()));
        params.put(START_LEVEL, Check.orEmpty(group.getStartLevel()));
        params.put(END_LEVEL, Check.orEmpty(group.getEndLevel()));
        params.put(SUBJECT, Check.orEmpty(group.getSubject()));
        // The "group_version" key is sent only when the version is exactly 2; any other version
        // leaves it out.
        if (group.getGroupVersion() == 2) {
            params.put(GROUP_VERSION, group.getGroupVersion());
        }
        // Membership type 1 maps to read-only; 0 and every other value fall back to read-write, so
        // for example 5 sends "read_write_member".
        if (group.getDefaultMembershipTypeInt() == 1) {
            params.put("default_membership_type", MEMBERSHIP_READ_ONLY);
        } else if (group.getDefaultMembershipTypeInt() == 0) {
            params.put("default_membership_type", MEMBERSHIP_READ_WRITE);
        } else {
            params.put("default_membership_type", MEMBERSHIP_READ_WRITE);
        }
        params.put("moderate_posts_and_replies", group.isModeratePostsAndReplies());
        params.put("enable_gif_attachment", group.isEnableGifAttachment());
        params.put("parent_cannot_view_posts", group.isParentCannotViewPosts());
        params.put("group_user_type", Check.orEmpty(group.getGroupUserType()));

        return params;
    }

    /**
     * Unlike the Group builder, this one puts title, levels and subject in untouched, and it
     * always sends "parent_group_id", even when it is 0.
     */
    private static Map<String, Object> constructBodyParams(String title,
                                                           String startLevel,
                                                           String endLevel,
                                                           String subject,
                                                           int userType,
                                                           long parentGroupId) {
        Map<String, Object> params = new HashMap<>();
        params.put(TITLE, title);
        params.put(START_LEVEL, startLevel);
        params.put(END_LEVEL, endLevel);
        params.put(SUBJECT, subject);
        // Group.getGroupUserTypeString turns the numeric user type into its string, which then
        // passes through Check.orEmpty.
        params.put("group_user_type", Check.orEmpty(Group.getGroupUserTypeString(userType)));
        params.put("parent_group_id", parentGroupId);
        return params;
    }
}
