/*
 * Fetches the notification subtypes with no parameters or path segments. handleResponse wraps the
 * body in a NotificationsSubtypesParser, and getNotificationsSubTypes asks that parser to fill a
 * list the caller supplies.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.NotificationSubType;
import com.edmodo.json.parser.NotificationsSubtypesParser;

import java.util.List;

import org.json.JSONException;

public class GetNotifcationsSubTypeRequest extends GetRequest {
    private static final String OBJECT = "notificationsubtypes";

    private NotificationsSubtypesParser mParser;

    public GetNotifcationsSubTypeRequest(Context ctx, RequestCallback cb) {
        super(ctx, cb);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    protected void handleResponse() throws JSONException {
        // The body bytes are decoded with the platform default charset before parsing.
        mParser = new NotificationsSubtypesParser(
                new String(mResponseData), mContext);
    }

    /**
     * Call only after handleResponse, since mParser is assigned only there.
     */
    public void getNotificationsSubTypes(List<NotificationSubType> types) {
        mParser.getNotificationsSubTypes(types);
    }
}
