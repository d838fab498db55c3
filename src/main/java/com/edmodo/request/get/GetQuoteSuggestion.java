/*
 * Requests a quote suggestion from the "quotes" object. Parsing and copying of the results come
 * from GetQuotes, and this class only sets the suggest flag to 1.
 */
package com.edmodo.request.get;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetQuoteSuggestion extends GetQuotes {
    private static final String SUGGESTION = "suggest";

    public GetQuoteSuggestion(Context ctx, RequestCallback cb) {
        super(ctx, cb);
    }

    @Override
    protected void initParams() {
        addParam( SUGGESTION, 1 );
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
    protected String getUrl() {
        // Starts from the inherited URL and passes it through setParams with the single pair
        // suggest=1. The result is the URL that createRequest in GetRequest wraps.
        String url = super.getUrl();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair( SUGGESTION, "1" ) );
        url = setParams( url, params );

        return url;
    }    

}
