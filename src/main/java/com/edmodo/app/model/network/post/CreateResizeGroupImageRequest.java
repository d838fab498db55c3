/*
 * Asks the server to resize a group's uploaded image. The group id is formatted into the path and
 * the body names the image's S3 key; the reply is read as a TrackableJob and handed to a callback
 * that also receives headers.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.TrackableJob;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateResizeGroupImageRequest extends OneAPIRequest<TrackableJob>
{
    /**
     * %1$s takes the group id, so for groupId 42 the path becomes "groups/42/resize_image".
     */
    private static final String API_NAME
            = "groups/%1$s/resize_image";

    public CreateResizeGroupImageRequest(long groupId,
                                         String imageName,
                                         NetworkCallbackWithHeaders<TrackableJob> callback)
    {
        super(Method.POST,
              String.format(API_NAME, groupId),
              constructParameters(imageName),
              callback);
    }

    private static Map<String, Object> constructParameters(String imageName)
    {
        Map<String, Object> params = new HashMap<>();

        JSONObject group = new JSONObject();

        // S3 key of the uploaded original group image
        try
        {
            // The name is always prefixed, so "photo.jpg" becomes "orig_group_images/photo.jpg";
            // if a JSONException is thrown, "group" is never added and an empty map is returned.
            group.put("s3_key", "orig_group_images/" + imageName);

            params.put("group", group);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }

        return params;
    }
}
