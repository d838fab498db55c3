/*
 * Builds a list of StudentProfileQuote values from the quote array inside the quotes object of a
 * JSON string. Each element gets its own StudentProfileQuoteParser, whose constructor reads the
 * fields, and the resulting quote is stored. getQuotes copies the quotes out later.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileQuote;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotesParser
    extends JsonParser
{
    private final static String QUOTES = "quotes";
    private final static String QUOTE = "quote";
    
    private List<StudentProfileQuote> mQuotes;
    
    public QuotesParser( String jsonStr, Context context)
            throws JSONException {
        super(context);
        
        JSONObject jsonObj = new JSONObject( jsonStr);
        JSONObject objQuotes = jsonObj.getJSONObject( QUOTES);
        JSONArray arrQuotes = objQuotes.getJSONArray( QUOTE);
        mQuotes = new ArrayList<StudentProfileQuote>( arrQuotes.length());

        for( int i = 0; i<arrQuotes.length(); i++) {
            JSONObject objItem = arrQuotes.getJSONObject( i);
            mQuotes.add(
                new StudentProfileQuoteParser( objItem, getContext()).getStuednetProfileQuote());
        }
    }
    
    /**
     * Adds every stored quote to ret in array order without clearing ret first.
     */
    public void getQuotes( List<StudentProfileQuote> ret)
    {
        for( StudentProfileQuote quote : mQuotes)
        {
            ret.add( quote);
        }
    }

}
