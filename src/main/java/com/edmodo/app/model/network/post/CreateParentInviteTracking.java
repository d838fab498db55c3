/*
 * Holds only three public string constants; nothing here builds or sends a request.
 */
package com.edmodo.app.model.network.post;

public class CreateParentInviteTracking {

    public static final String TRIGGER_NEW_USER = "new_user_flow";
    public static final String TRIGGER_EXISTING_USER = "existing_user_timer";
    public static final String TRIGGER_ORGANIC = "organic";
}
