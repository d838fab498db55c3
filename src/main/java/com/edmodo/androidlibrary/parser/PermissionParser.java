/*
 * Builds a Permission from a JSON object whose action, resource_type and granted keys are all
 * required; if any key is missing, the get calls throw JSONException.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Permission;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionParser implements Parser<Permission> {

    @Override
    public Permission parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);

        String action = obj.getString("action");
        String resourceType = obj.getString("resource_type");
        boolean isGranted = obj.getBoolean("granted");

        return new Permission(action, resourceType, isGranted);
    }
}
