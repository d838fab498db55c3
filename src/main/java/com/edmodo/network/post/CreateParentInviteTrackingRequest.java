package com.edmodo.network.post;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One API endpoint for tracking an action on the "Invite your parent(s)" dialog prompt
 */
public class CreateParentInviteTrackingRequest extends CreateActionTrackingRequest {
    // Constants for the invitation prompt triggers
    /**
     * Use this value when tracking the seen/accepted/dismiss actions for an invitation prompt.
     */
    public static final String TRIGGER_NEW_USER = "new_user_flow";
    /**
     * Use this value when tracking the seen/accepted/dismiss actions for an invitation prompt.
     */
    public static final String TRIGGER_EXISTING_USER = "existing_user_timer";

    // Keys and values for the tracking information relating to the parent invitation
    private static final String PLATFORM = "android_classroom";
    private static final String PRODUCT_GROUP = "parents";
    private static final String VISUAL_ELEMENT = "student_invites_parent_prompt";
    private static final String KEY_INVITATION_ID = "parent_invitation_id";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_TRIGGER = "trigger";

    /**
     * The trigger is expected to be one of the TRIGGER constants above; the action is passed
     * through unchecked.
     */
    public CreateParentInviteTrackingRequest(String triggerName, String action, long invitationId) {
        super(constructBodyParams(triggerName, action, invitationId));
    }

    private static Map<String, Object> constructBodyParams(String triggerName,
                                                           String action,
                                                           long invitationId) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("product_group", PRODUCT_GROUP);
        bodyParams.put("visual_element", VISUAL_ELEMENT);
        bodyParams.put("tracking_action", action);
        // This top-level context differs from the platform value inside properties; the two are
        // separate fields.
        bodyParams.put("context", "android");

        Map<String, Object> propertiesBodyParam = new HashMap<>();
        propertiesBodyParam.put(KEY_PLATFORM, PLATFORM);
        propertiesBodyParam.put(KEY_INVITATION_ID, invitationId);
        propertiesBodyParam.put(KEY_TRIGGER, triggerName);

        // The nested properties are wrapped in a JSONObject so they serialize as one object under
        // a single key rather than as a map.
        bodyParams.put("properties", new JSONObject(propertiesBodyParam));

        return bodyParams;
    }
}
