/*
 * Reads upload parameters: the target url, the file name, an optional file url, and a free-form
 * upload_payload object flattened into a string map.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.datastructures.S3UploadParams;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class S3UploadParamsParser implements Parser<S3UploadParams>{

    @Override
    public S3UploadParams parse(final String json) throws JSONException {
        final JSONObject s3StoragePayloadJSON = new JSONObject(json);

        // url, filename and upload_payload are required; a missing file_url becomes an empty
        // string.
        final String url = s3StoragePayloadJSON.getString("url");
        final String filename = s3StoragePayloadJSON.getString("filename");
        final String fileUrl = s3StoragePayloadJSON.optString("file_url");
        final JSONObject uploadPayloadJSON = s3StoragePayloadJSON.getJSONObject("upload_payload");

        // The upload payload doesn't need to be strongly typed
        final HashMap<String, String> uploadPayload = new HashMap<String, String>();
        final Iterator<String> payloadKeys = uploadPayloadJSON.keys();
        while (payloadKeys.hasNext()) {
            final String key = payloadKeys.next();
            // getString coerces numbers and booleans to text, so a payload value of 5 is stored as
            // "5".
            final String value = uploadPayloadJSON.getString(key);
            // Keys are unique within a JSON object, so no entry is overwritten; the HashMap keeps
            // no order.
            uploadPayload.put(key, value);
        }

        return new S3UploadParams(url, filename, fileUrl, uploadPayload);
    }

}
