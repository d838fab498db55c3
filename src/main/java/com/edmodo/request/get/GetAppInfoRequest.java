/*
 * Fetches the "appinfo" object with no parameters or path segments. It parses the response body
 * into an AppInfoParser and exposes the version read from that parser.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.json.parser.AppInfoParser;

import org.json.JSONException;

/**
 * GetAppInfoRequest gets information about the app, such as its version.
 */
public class GetAppInfoRequest extends GetRequest {
    
    private static final String OBJECT = "appinfo";
    
    private AppInfoParser mParser;
    
    public GetAppInfoRequest(Context ctx,
            RequestCallback cb) {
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
        mParser = new AppInfoParser( new String( mResponseData ), mContext );
    }

    /**
     * Valid only after handleResponse has set mParser, because the field stays null until then.
     */
    public int getVersion() {
        return mParser.getVersion();
    }
}
