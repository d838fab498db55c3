/*
 * Builds the POST body for creating a group at the groups endpoint, either from a full Group or
 * from a loose set of fields. Each constructor runs its own static builder before super(), so the
 * body is fixed at construction. The Group path sends the text fields, the version when it is 2, a
 * membership type and three flags. The field path sends the title, levels, subject, a user type
 * name and a parent group id.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

public class CreateGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME= "groups";

    /**
     * These keys are shared by both builders, so the two body shapes agree on title, levels and
     * subject.
     */
    private static final String TITLE = "title";
    private static final String START_LEVEL = "start_level";
    private static final String END_LEVEL = "end_level";
    private static final String SUBJECT = "subject";
    private static final String MEMBERSHIP_READ_WRITE = "read_write_member";
    private static final String MEMBERSHIP_READ_ONLY = "read_only_member";
    private static final String GROUP_VERSION = "group_version";

    public CreateGroupRequest(Group group, NetworkCallbackWithHeaders<Group> callback) {
        super(Method.POST, API_NAME, constructBodyParams(group), callback);
    }

    public CreateGroupRequest(String groupName, String startLevel, String endLevel,
                              String subject, int userType, long parentGroupId,
                              NetworkCallbackWithHeaders<Group> callback) {
        super(Method.POST, API_NAME, constructBodyParams(
            groupName, startLevel, endLevel, subject, userType, parentGroupId), callback);
    }

    private static Map<String, Object> constructBodyParams(Group group) {
        Map<String, Object> putParams = new HashMap<>();

        // Each text field goes through Check.orEmpty before it is put, and group_user_type is
        // treated the same way below.
        String name = Check.orEmpty(group.getName());
        String description = Check.orEmpty(group.getDescription());
        String startLevel = Check.orEmpty(group.getStartLevel());
        String endLevel = Check.orEmpty(group.getEndLevel());
        String subject = Check.orEmpty(group.getSubject());

        putParams.put(TITLE, name);
        putParams.put("description", description);
        putParams.put(START_LEVEL, startLevel);
        putParams.put(END_LEVEL, endLevel);
        putParams.put(SUBJECT, subject);

        // The group version is only sent for version 2 groups.
        if (group.getGroupVersion() == 2) {
            putParams.put(GROUP_VERSION, group.getGroupVersion());
        }

        // 1 is read-only membership, 0 is read-write membership.
        if (group.getDefaultMembershipTypeInt() == Group.MEMBERSHIP_READ_ONLY) {
            putParams.put("default_membership_type", MEMBERSHIP_READ_ONLY);
        } else if (group.getDefaultMembershipTypeInt() == Group.MEMBERSHIP_READ_WRITE) {
            putParams.put("default_membership_type", MEMBERSHIP_READ_WRITE);
        } else {
            // invalid type
            putParams.put("default_membership_type", MEMBERSHIP_READ_WRITE);
        }

        putParams.put("moderate_posts_and_replies", group.isModeratePostsAndReplies());
        putParams.put("enable_gif_attachment", group.isEnableGifAttachment());
        putParams.put("parent_cannot_view_posts", group.isParentCannotViewPosts());
        putParams.put("group_user_type", Check.orEmpty(group.getGroupUserType()));

        return putParams;
    }

    private static Map<String, Object> constructBodyParams(String groupName, String startLevel,
                                                           String endLevel, String subject,
                                                           int userType, long parentGroupId) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put(TITLE, groupName);
        putParams.put(START_LEVEL, startLevel);
        putParams.put(END_LEVEL, endLevel);
        putParams.put(SUBJECT, subject);
        // The int user type is turned into a name by Group.getGroupUserTypeString, then passed
        // through Check.orEmpty before it is put.
        String userTypeName = Group.getGroupUserTypeString(userType);
        putParams.put("group_user_type", Check.orEmpty(userTypeName));
        // parent_group_id is sent even when it is 0 or negative. Unlike the Group path, this path
        // sends no description, version, flags or membership type.
        putParams.put("parent_group_id", parentGroupId);

        return putParams;
    }
}
