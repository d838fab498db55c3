/*
 * Builds a POST to events with a description, start and end times, and recipients. Both times
 * become UTC strings with zone through DateUtil, and recipients are encoded by BaseRecipient's
 * companion before they go into the body.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateEventRequest extends OneAPIRequest<Event> {

    private static final String API_NAME = "events";

    public CreateEventRequest(Date startsAt,
            Date endsAt,
            List<BaseRecipient> recipients,
            String description,
            NetworkCallback<Event> callback) {
        super(Method.POST, API_NAME, constructBodyParams(startsAt, endsAt, recipients, description),
                callback);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> constructBodyParams(Date startsAt,
            Date endsAt,
            List<BaseRecipient> recipients,
            String description) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The description is put in unchecked, so a null or empty value goes into the map as
        // given.
        bodyParams.put("description", description);
        // Both dates are formatted without null checks, and nothing here checks that endsAt comes
        // after startsAt.
        bodyParams.put("starts_at", DateUtil.getUTCFormattedStringWithZone(startsAt));
        bodyParams.put("ends_at", DateUtil.getUTCFormattedStringWithZone(endsAt));
        // Recipients are encoded and added on every call, with no emptiness check.
        bodyParams.put("recipients", BaseRecipient.Companion.encode(recipients));

        return bodyParams;
    }

}
