/*
 * Parses a JSON string into one NotificationsSettings, read from its notification_settings object.
 * The type string is mapped through NotificationsSettings.getNotificationType. The nested carrier
 * object goes to PhoneCarriersParser.PhoneCarrierParser, and the integer mobile_push flag becomes
 * a boolean before the settings object is built. Subscription names are then added to it one at a
 * time. All of this happens in the constructor, so the getter only returns what was built.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.NotificationsSettings;
import com.edmodo.datastructures.PhoneCarrier;
import com.edmodo.util.lang.TypeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsSettingsParser
    extends JsonParser
{
    private static final String OBJECT = "notification_settings";
    private static final String PUSH = "mobile_push";
    private static final String TYPE = "type";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String CARRIER =  "phone_carrier";
    
    private static final String SUBSCRIPTIONS = "notification_subscriptions";
    
    private NotificationsSettings mSettings;

    /**
     * Every key is read with a get method, so a missing or wrongly typed field makes the
     * constructor throw JSONException.
     */
    public NotificationsSettingsParser(String json, Context context) throws JSONException
    {
        super(context);
        JSONObject jsonObj = new JSONObject(json);
        JSONObject settings = jsonObj.getJSONObject(OBJECT);
        
        int type = NotificationsSettings.getNotificationType(settings.getString(TYPE));
        PhoneCarriersParser.PhoneCarrierParser parser = 
            new PhoneCarriersParser.PhoneCarrierParser(context);
        parser.init(settings.getJSONObject(CARRIER));
        PhoneCarrier carrier = parser.getPhoneCarrier();
        String phoneNumber = settings.getString(PHONE_NUMBER);
        boolean enablePush = TypeUtil.toBoolean(settings.getInt(PUSH));
        
        mSettings = new NotificationsSettings( type, carrier, phoneNumber, enablePush); 
        
        // Subscriptions are added after construction, in array order; an empty array adds none.
        JSONArray subscriptions = settings.getJSONArray(SUBSCRIPTIONS);
        for( int i = 0; i < subscriptions.length(); i++)
        {
            String subscriptionType = subscriptions.getString(i);
            mSettings.addSubscription( subscriptionType);
        }
    }

    public NotificationsSettings getNotificationsSettings()
    {
        return mSettings;
    }
}
