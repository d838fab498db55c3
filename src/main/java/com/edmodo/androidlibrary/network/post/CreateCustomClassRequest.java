/*
 * Builds a POST to custom_classes that creates a class from a name and a color, both strings put
 * into the body unchanged.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.planner.CustomClass;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateCustomClassRequest extends OneAPIRequest<CustomClass> {

    private static final String API_NAME = "custom_classes";

    public CreateCustomClassRequest(String className, String color,
            NetworkCallback<CustomClass> callback) {
        super(Method.POST, API_NAME, constructBodyParams(className, color), callback);
    }

    private static Map<String, Object> constructBodyParams(String className, String color) {
        Map<String, Object> bodyParams = new HashMap<>(); 
        // Neither value is checked, so null or empty strings go into the map as given.
        bodyParams.put("class_name", className);
        bodyParams.put("color", color);

        return bodyParams;
    }
}
