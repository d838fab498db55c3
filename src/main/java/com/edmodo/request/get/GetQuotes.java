/*
 * Shares quote handling among the quote requests. handleResponse parses the body into a new list
 * each time, and getQuotes copies that list into the caller's. The object name, parameters and
 * segments are left to subclasses such as GetQuoteSuggestion and GetSearchQuote.
 */
package com.edmodo.request.get;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileQuote;
import com.edmodo.json.parser.QuotesParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * GetQuotes gets quotes. 
 */
abstract public class GetQuotes extends GetRequest {
    
    protected static final String OBJECT = "quotes";
    
    /**
     * Null until the first handled response, so getQuotes needs handleResponse to have run.
     */
    private List<StudentProfileQuote> mQuotes;

    public GetQuotes(Context ctx, RequestCallback cb) {
        super(ctx, cb);
    }
    
    @Override
    protected void handleResponse() throws JSONException {
        QuotesParser parser = new QuotesParser( new String( mResponseData ), mContext );
        // A new list for each response, so results from an earlier response never mix with the
        // current ones.
        mQuotes = new ArrayList<StudentProfileQuote>(); 
        parser.getQuotes( mQuotes );
    }
    
    public void getQuotes( List<StudentProfileQuote> quotes ) {
        for ( StudentProfileQuote q: mQuotes ) {
            quotes.add( q );
        }
    }
}
