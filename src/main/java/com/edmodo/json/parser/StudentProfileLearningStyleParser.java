/*
 * Reads one learning style's id, name, description and image path from a JSONObject, all in the
 * constructor. It offers them through getters or packed into a StudentProfileLearningStyle.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.StudentProfileLearningStyle;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentProfileLearningStyleParser
    extends JsonParser
{
    private static final String ID = "learning_style_id";
    private static final String STYLE = "learning_style";
    private static final String DESCRIPTION = "learning_style_description";
    private static final String IMAGE_PATH = "learning_style_image";
    
    private int mId;
    private String mStyle;
    private String mDescription;
    private String mImagePath;
    
    /**
     * Every key is required, so a missing or mistyped field makes construction fail with
     * JSONException and no parser instance is returned.
     */
    public StudentProfileLearningStyleParser( JSONObject obj, Context context)
            throws JSONException {
        super(context);
        mId = obj.getInt( ID);
        mStyle = obj.getString( STYLE);
        mDescription = obj.getString( DESCRIPTION);
        mImagePath = obj.getString( IMAGE_PATH);
    }
    
    public int getId()
    {
        return mId;
    }
    
    public String getStyle()
    {
        return mStyle;
    }
    
    public String getDescription()
    {
        return mDescription;
    }
    
    public String getImagePath()
    {
        return mImagePath;
    }
    
    /**
     * Returns a new object on every call, built from the values read at construction.
     */
    public StudentProfileLearningStyle getStudentProfileLearningStyle()
    {
        return new StudentProfileLearningStyle(mId, mStyle, mDescription, mImagePath);
    }
}
