/*
 * Sends a PUT on custom_classes with the class id added as a segment and a body of class_name and
 * color, and returns the updated CustomClass.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateCustomClassRequest extends OneAPIRequest<CustomClass> {
    private static final String API_NAME = "custom_classes";

    public UpdateCustomClassRequest(long id, String className, String color,
            NetworkCallback<CustomClass> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(className, color),
              callback);
        addSegment(id);
    }

    /**
     * Both class_name and color are always put, so a null argument still appears in the map under
     * its key with a null value.
     */
    private static Map<String, Object> constructBodyParams(String className, String color) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("class_name", className);
        bodyParams.put("color", color);

        return bodyParams;
    }
}
