/*
 * Sends a POST to "action_trackings" describing a user action, passing no parser and no callback.
 */
package com.edmodo.network.post;

import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateActionTrackingRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "action_trackings";

    public CreateActionTrackingRequest(String productGroup,
                                       String visualElement,
                                       String trackingAction) {
        // Builds the body and then delegates to the map constructor. This is the only path that
        // sets "context" to "android".
        this(constructBodyParams(productGroup,
                visualElement,
                trackingAction));
    }

    /**
     * Sends the given map unchanged as the body. Callers of this form supply every key themselves,
     * including any context.
     */
    public CreateActionTrackingRequest(Map<String, Object> bodyParameters) {
        super(Method.POST,
                API_NAME,
                bodyParameters,
                null,
                null);
    }

    private static Map<String, Object> constructBodyParams(String productGroup,
                                                           String visualElement,
                                                           String trackingAction) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("product_group", productGroup);
        bodyParams.put("visual_element", visualElement);
        bodyParams.put("tracking_action", trackingAction);
        bodyParams.put("context", "android");
        return bodyParams;
    }
}
