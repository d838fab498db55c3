/*
 * Sends a PUT to open_groups, with the group id as a segment, carrying a Group's title,
 * description, moderation and GIF settings plus optional institution details and default
 * membership type; the callback receives an EnterpriseGroup. A missing default membership type is
 * logged through ExceptionLogUtil rather than thrown, and the request is still built.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateOpenGroupRequest extends OneAPIRequest<EnterpriseGroup> {
    private static final String API_NAME = "open_groups";

    public UpdateOpenGroupRequest(Group group,
                                  String institutionType,
                                  long institutionId,
                                  NetworkCallbackWithHeaders<EnterpriseGroup> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(group, institutionType,
                institutionId), callback);

        addSegment(group.getId());
    }

    private static Map<String, Object> constructBodyParams(Group group, String institutionType,
                                                           long institutionId) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // The group name is sent under the key "title".
        bodyRequestParams.put("title", group.getName());
        bodyRequestParams.put("description", group.getDescription());

        bodyRequestParams.put("moderate_posts_and_replies",
                group.isModeratePostsAndReplies());
        bodyRequestParams.put("enable_gif_attachment", group.isEnableGifAttachment());

        // Institution type and id go together: a null type drops both keys, even when
        // institutionId is non-zero.
        if (institutionType != null) {
            bodyRequestParams.put("institution_type", institutionType);
            bodyRequestParams.put("institution_id", institutionId);
        }

        // A null or empty default membership type omits the key; the logged exception carries the
        // integer value from getDefaultMembershipTypeInt.
        if (!Check.isNullOrEmpty(group.getDefaultMembershipType())) {
            bodyRequestParams.put("default_membership_type", group.getDefaultMembershipType());
        } else {
            ExceptionLogUtil.log(new IllegalArgumentException(UpdateOpenGroupRequest.class.getName() + "Invalid membership type: " +
                    group.getDefaultMembershipTypeInt()));
        }

        return bodyRequestParams;
    }
}
