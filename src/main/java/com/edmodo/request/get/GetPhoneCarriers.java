/*
 * Fetches the list of phone carriers with no parameters or path segments. handleResponse builds a
 * PhoneCarriersParser over the body, and getCarriers passes the filling of the caller's list on to
 * it.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.PhoneCarrier;
import com.edmodo.json.parser.PhoneCarriersParser;

import java.util.List;

import org.json.JSONException;

public class GetPhoneCarriers extends GetRequest {
    private static final String OBJECT = "phonecarriers";

    private PhoneCarriersParser mParser;

    public GetPhoneCarriers(Context ctx, RequestCallback cb) {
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
        mParser = new PhoneCarriersParser(new String(mResponseData), mContext);
    }

    /**
     * Depends on handleResponse having run first, because mParser is null until then.
     */
    public void getCarriers(List<PhoneCarrier> carriers) {
        mParser.getCarriers(carriers);
    }
}
