/*
 * Asks the server to resize a group's image by POSTing the image's storage key to a per-group
 * resize path. The reply is parsed as a TrackableJob, and the callback type also receives headers.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API call to ask the server to resize the group image.
 */
public class CreateResizeGroupImageRequest extends OneAPIRequest<TrackableJob> {

    /**
     * %1$s is filled with the group id, so group 15 gives groups/15/resize_image.
     */
    private static final String API_NAME = "groups/%1$s/resize_image";

    public CreateResizeGroupImageRequest(long groupId,
            String s3Key,
            NetworkCallbackWithHeaders<TrackableJob> networkCallback) {
        super(Method.POST, String.format(API_NAME, groupId), constructParameters(s3Key), networkCallback);
    }

    private static Map<String, Object> constructParameters(String s3Key) {
        Map<String, Object> parameters = new HashMap<>();
        JSONObject groupImageJson = new JSONObject();

        try {
            // The caller passes only the key's tail. The orig_group_images/ prefix is added here,
            // and the result is nested under group.
            groupImageJson.put("s3_key", "orig_group_images/" + s3Key);

            parameters.put("group", groupImageJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parameters;
    }
}
