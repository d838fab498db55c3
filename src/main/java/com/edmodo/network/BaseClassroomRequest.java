package com.edmodo.network;

import com.crashlytics.android.Crashlytics;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.util.AppUtil;

import java.util.Map;

/**
 * Base for this app's requests: every subclass sends the classroom user agent and reports
 * exceptions to Crashlytics instead of the library's defaults.
 */
public abstract class BaseClassroomRequest<D> extends EdmodoRequest<D> {

    public BaseClassroomRequest(int method, Map<String, Object> bodyParams, Parser<D> parser, BaseNetworkCallback<D> callback) {
        super(method, bodyParams, parser, callback);
    }

    @Override
    protected String constructUserAgent() {
        return AppUtil.getClassroomUserAgentString();
    }

    @Override
    protected void logException(Exception pException) {
        // Only reports the exception; it is not rethrown here.
        Crashlytics.logException(pException);
    }
}
