/*
 * Downloads raw image bytes with a plain GET to a given URL. createRequest builds the HttpGet, and
 * requestComplete keeps the response bytes only when the call was marked successful, for callers
 * to read through getImageData. The parameter, object and segment hooks of the base class stay
 * empty because the URL is used as given.
 */
package com.edmodo.request;

import android.content.Context;

import com.edmodo.util.log.LogUtil;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * Download image using the corresponding url parms
 */
public class ImageRequest extends NetworkRequest {

    /** Tracking information */
    private final static Class CLASS = ImageRequest.class;

    protected String mUrl;

    private byte[] mBitmap;

    public ImageRequest(Context context, RequestCallback callback) {
        super(REQUEST_NORMAL, context, callback);
    }

    public ImageRequest(Context context, String url, RequestCallback callback) {
        // Passing false marks this as a request without a data object, whereas the two-argument
        // constructor passes true through the base class.
        super(false, REQUEST_NORMAL, context, callback);

        // Protocol relative links get an explicit https scheme
        mUrl = (url.startsWith("//")) ? "https:" + url : url;

        LogUtil.d(CLASS, "Image address = " + mUrl);
    }

    public String url() {
        return mUrl;
    }

    public byte[] getImageData() {
        return mBitmap;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        if (mUrl == null) {
            LogUtil.d(CLASS, "URL == NULL");
        }

        return new HttpGet(mUrl);
    }

    @Override
    public void requestComplete(byte[] responseData) throws Exception {

        if (isCallSuccess()) {
            mBitmap = responseData;
        }
    }

    @Override
    protected void handleResponse() throws JSONException {
        // Do nothing
    }

    @Override
    public String getObject() {
        return null;
    }

    @Override
    protected void initParams() {
        // Do nothing
    }

    @Override
    protected String[] getSegments() {
        // do nothin
        return null;
    }
}
