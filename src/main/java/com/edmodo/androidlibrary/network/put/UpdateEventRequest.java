package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateEventRequest extends OneAPIRequest<TimelineItem> {

    private static final String API_NAME = "todos";

    public UpdateEventRequest(String id, NetworkCallback<TimelineItem> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(), callback);
        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("dismissed", true);
        return params;
    }

}
