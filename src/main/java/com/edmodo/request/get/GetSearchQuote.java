/*
 * Searches quotes by text. initParams sends the trimmed query, URL-encoded as UTF-8, and the
 * offset as a string. Parsing and result copying come from GetQuotes.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.service.RequestTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

public class GetSearchQuote extends GetQuotes {
    
    private static final String OFFSET = "offset";
    private static final String QUERY = "query";
    
    private String mSearchString;
    private int mOffset;

    @Override
    protected void initParams() {
        try {
            // Trimming drops leading and trailing spaces, so "  cats " is sent as "cats". If UTF-8
            // is unsupported, the stack trace is printed and the query is left out, but the offset
            // is still added.
            addParam( QUERY, URLEncoder.encode( mSearchString.trim(), "UTF-8" ) );
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        
        addParam( OFFSET, String.valueOf( mOffset ) );
    }

    @Override
    protected String[] getSegments() {
        return null;
    }

    @Override
    public String getObject() {
        return OBJECT;
    }
    
    public GetSearchQuote( String query,
                           int offset,
                           RequestTracker tracker, 
                           UUID requestId,
                           Context ctx,
                           RequestCallback cb ) {
        super( ctx, cb );
        mSearchString = query;
        mOffset = offset;
    }

}
