/*
 * Sends a PUT to custom_classes that sets both class_name and color of one custom class,
 * identified by classId as a path segment. Both keys are always put, so a null argument goes into
 * the body map as null rather than being omitted.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateCustomClassRequest extends OneAPIRequest<CustomClass> {

    private static final String API_NAME = "custom_classes";

    public UpdateCustomClassRequest(long classId, String className, String color,
            NetworkCallback<CustomClass> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(className, color), callback);
        addSegment(classId);
    }

    private static Map<String, Object> constructBodyParams(String className, String color) {
        Map<String, Object> params = new HashMap<>();
        params.put("class_name", className);
        params.put("color", color);
        return params;
    }

}
