/*
 * Turns a JSON string into a list of NotificationSubType values taken from the
 * notification_sub_type array inside notification_sub_types. The constructor does all the parsing.
 * It feeds each array element to one reused NotificationSubtypeParser and collects what that
 * parser yields, and getNotificationsSubTypes later copies the list out.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.NotificationSubType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsSubtypesParser
    extends JsonParser
{
    private static final String TYPE = "notification_sub_type";
    private static final String TYPES = "notification_sub_types";
    
    private List<NotificationSubType> mNotificationsType;
    
    public NotificationsSubtypesParser( String json, Context context)
        throws JSONException
    {
        super(context);
        JSONObject jsonObj  = new JSONObject( json);
        JSONObject types = jsonObj.getJSONObject( TYPES);
        JSONArray array = types.getJSONArray( TYPE);
        mNotificationsType = new ArrayList<NotificationSubType>(
                array.length());
        // One parser serves every element. Its init replaces the field with a newly constructed
        // object each time, so every list entry is a distinct instance.
        NotificationSubtypeParser parser = new NotificationSubtypeParser( context);
        for( int i=0; i< array.length(); i++)
        {
            parser.init( array.getJSONObject( i));
            mNotificationsType.add( parser.getNotificationSubType());
        }
    }
    
    /**
     * Appends to the caller's list without clearing it, so existing entries in ret stay and a
     * second call adds the same items again.
     */
    public void  getNotificationsSubTypes( List<NotificationSubType> ret)
    {
        for( NotificationSubType subType : mNotificationsType)
        {
            ret.add ( subType);
        }
    }
    
    /**
     * This is an inner, non-static class, so it can only be created through an instance of the
     * outer parser, as the constructor does.
     */
    class NotificationSubtypeParser
        extends JsonParser
    {
        private static final String NOTATION = "notation";
        private static final String LABEL = "label";
        
        private NotificationSubType mNotificationSubType;
        
        public NotificationSubtypeParser( Context context)
        {
            super( context);
        }
        
        public void init( JSONObject jsonObj)
            throws JSONException
        {
            String notion = jsonObj.getString(NOTATION);
            String label = jsonObj.getString(LABEL);
            mNotificationSubType = new NotificationSubType( notion, label);
        }
        
        public NotificationSubType getNotificationSubType()
        {
            return mNotificationSubType;
        }
    }
}
