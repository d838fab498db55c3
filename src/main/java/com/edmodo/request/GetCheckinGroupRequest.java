/*
 * Asks the check-in endpoint whether a group code exists, replacing the parent's URL building so
 * the query holds only the app key and group code. The answer comes from the parser that the
 * parent builds in handleResponse.
 */
package com.edmodo.request;

import android.content.Context;

import com.edmodo.service.RequestTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetCheckinGroupRequest extends GetSignupCheckinRequest {

    private String mGroupCode;

    public GetCheckinGroupRequest(String groupCode, Context context, RequestTracker tracker, UUID requestID, RequestCallbackHandler delegate) {
        // The nulls become empty strings in the parent, and getUrl below never calls initParams
        // anyway.
        super(null, null, context, delegate);
        mGroupCode = groupCode;
    }

    @Override
    protected String getUrl() {
        String path = super.setPath(NetworkRequest.VERSION, GetSignupCheckinRequest.OBJECT);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_key", NetworkRequest.APP_KEY));
        params.add(new BasicNameValuePair("group-code", mGroupCode));

        return setParams(path, params);
    }

    /**
     * Valid only after handleResponse has built mParser, which is null before that.
     */
    public boolean isGroupCodeExists() {
        return mParser.isGroupCodeExists();
    }
}
