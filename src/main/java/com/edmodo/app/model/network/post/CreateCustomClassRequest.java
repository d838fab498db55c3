/*
 * Builds a POST to the "custom_classes" endpoint with the given class name and color in the body,
 * and delivers the new CustomClass to the callback. A static helper builds the body map before the
 * superclass constructor runs, so the request keeps no fields of its own.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a custom class with a name and a color
 */
public class CreateCustomClassRequest extends OneAPIRequest<CustomClass> {

    private static final String API_NAME = "custom_classes";

    public CreateCustomClassRequest(String className,
                                    String color,
                                    NetworkCallback<CustomClass> callback) {
        super(Method.POST, API_NAME, constructBodyParams(className, color), callback);
    }

    private static Map<String, Object> constructBodyParams(String className, String color) {
        Map<String, Object> params = new HashMap<>();
        params.put("class_name", className);
        params.put("color", color);

        return params;
    }
}
