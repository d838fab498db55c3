/*
 * The stand-in API server's (see ApiServer) file uploads, in place of the S3 bucket: the upload
 * parameters (a key and the form to send), and the multipart form upload itself. Uploads are kept
 * in the Store table "uploads" (key, file_name, size, uploaded, bytes).
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UploadApi {

    private UploadApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/files/s3_upload_params", UploadApi::params);
        s.route("GET", "/library_storage/s3_upload_params", UploadApi::params);
        s.route("POST", "/s3", UploadApi::upload);
    }

    /** The address where an uploaded file is found (the bucket URL and its key). */
    static String url(Call call, String key) {
        return "http://" + call.headers.get("host") + "/s3/" + key;
    }

    static boolean isUploaded(Store store, String key) {
        Map<String, Object> upload = find(store, key);
        return upload != null && Boolean.TRUE.equals(upload.get("uploaded"));
    }

    private static Object params(Call call) throws ApiError {
        String name = call.param("filename") != null ? call.param("filename") : call.param("avatar_format");
        if (name == null || name.isEmpty()) throw new ApiError(400, "A file name is needed");
        String key = UUID.randomUUID() + "-" + name.replaceAll("[^\\w.-]", "_");
        Map<String, Object> upload = new LinkedHashMap<>();
        upload.put("key", key);
        upload.put("file_name", name);
        upload.put("uploaded", false);
        call.store.table("uploads").put(call.store.nextId(), upload);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("url", "http://" + call.headers.get("host") + "/s3");
        json.put("filename", key);
        json.put("file_url", url(call, key));
        json.put("upload_payload", Map.of("key", key));
        return json;
    }

    /** A multipart form with the "key" of an upload and its "file". */
    private static Object upload(Call call) throws ApiError {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(call.headers.getOrDefault("content-type", ""));
        if (!boundary.find()) throw new ApiError(400, "A multipart form is needed");
        String key = null;
        byte[] file = null;
        byte[] body = call.rawBody;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            if (headers.contains("name=\"key\"")) key = new String(content, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) file = content;
            start = next;
        }
        Map<String, Object> upload = key == null ? null : find(call.store, key);
        if (upload == null) throw new ApiError(403, "Unknown upload key");
        if (file == null) throw new ApiError(400, "No file sent");
        upload.put("bytes", file);
        upload.put("size", file.length);
        upload.put("uploaded", true);
        return null;
    }

    private static Map<String, Object> find(Store store, String key) {
        for (Map<String, Object> upload : store.table("uploads").values()) {
            if (key.equals(upload.get("key"))) return upload;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) j++;
            if (j == part.length) return i;
        }
        return -1;
    }
}
