/*
 * Reads one career goal's id, title, description and image URL from a JSONObject and can turn them
 * into a StudentProfileCareerGoals. The constructor runs init once. Because init is public, the
 * same parser can be pointed at another object later, which replaces the fields.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileCareerGoals;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfileCareerGoalsParser
    extends JsonParser
{
    private static final String ID = "career_id";
    private static final String TITLE = "career_title";
    private static final String DESCRIPTION = "career_description";
    private static final String IMAGE_PATH = "career_image_url";
    
    private int mId;
    private String mTitle;
    private String mDescription;
    private String mImagePath;
    
    public StudentProfileCareerGoalsParser( JSONObject obj, Context context)
            throws JSONException
    {
        super(context);
        init( obj);
    }
    
    /**
     * All four keys are required. On a JSONException, the fields read before the failing key are
     * already overwritten.
     */
    public void init( JSONObject obj)
        throws JSONException
    {
        mId = obj.getInt( ID);
        mTitle = obj.getString( TITLE);
        mDescription = obj.getString( DESCRIPTION);
        mImagePath = obj.getString( IMAGE_PATH);
    }
    
    public int getId()
    {
        return  mId;
    }
    
    public String getTitle()
    {
        return mTitle;
    }
    
    public String getDescription()
    {
        return  mDescription;
    }
    
    public String getImagePath()
    {
        return  mImagePath;
    }
    
    /**
     * Creates a fresh object from the current fields on each call.
     */
    public StudentProfileCareerGoals getStudnetProfileCareerGoals()
    {
        return new StudentProfileCareerGoals( mId, mTitle, mDescription, mImagePath);
    }
}
