/*
 * Reads one quote's id, author and content from a JSONObject in its constructor and can package
 * them as a StudentProfileQuote, as QuotesParser does for each array element.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileQuote;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfileQuoteParser
    extends JsonParser
{
    private final static String ID = "quote_id";
    private final static String AUTHOR = "quote_author";
    private final static String CONTENT= "quote_content";
    
    private int mId;
    private String mAuthor;
    private String mContent;
    
    /**
     * quote_id must be readable as an integer and both text keys must be present, or JSONException
     * is thrown.
     */
    public StudentProfileQuoteParser( JSONObject obj, Context context)
           throws JSONException {
        super( context);
        mId = obj.getInt( ID);
        mAuthor = obj.getString( AUTHOR);
        mContent = obj.getString( CONTENT);
    }

    public int getId()
    {
        return mId;
    }
    
    public String getAuthor()
    {
        return mAuthor;
    }
    
    public String getContent()
    {
        return mContent;
    }
    
    /**
     * Each call builds a new StudentProfileQuote from the stored fields.
     */
    public StudentProfileQuote getStuednetProfileQuote()
    {
        return new StudentProfileQuote( mId, mAuthor, mContent);
    }
}
