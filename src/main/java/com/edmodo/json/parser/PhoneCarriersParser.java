/*
 * Parses the phone_carrier array under phone_carriers into a list of PhoneCarrier values, all in
 * the constructor. Each element is read by the nested PhoneCarrierParser. That parser is public
 * and static, so NotificationsSettingsParser reuses it for a single carrier object.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.PhoneCarrier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCarriersParser
    extends JsonParser
{
    private static final String PHONE_CARRIERS = "phone_carriers";
    private static final String PHONE_CARRIER =  "phone_carrier";
    
    private List<PhoneCarrier> mCarriers;

    public PhoneCarriersParser(  String json, Context context)
          throws JSONException
    {
        super(context);
        PhoneCarrierParser parser = new PhoneCarrierParser( context);
        JSONObject jsonObj = new JSONObject( json);
        JSONObject carriers =  jsonObj.getJSONObject( PHONE_CARRIERS);
        JSONArray array = carriers.getJSONArray( PHONE_CARRIER);
        mCarriers = new ArrayList<PhoneCarrier>( array.length());
        for( int i =0 ; i < array.length(); i++)
        {
            parser.init( array.getJSONObject( i));
            mCarriers.add( parser.getPhoneCarrier());
        }
    }
    
    /**
     * Appends the parsed carriers to ret in array order; ret is not cleared first.
     */
    public void getCarriers( List<PhoneCarrier> ret)
    {
        for( PhoneCarrier carrier : mCarriers)
        {
            ret.add( carrier);
        }
    }
    
    public static class PhoneCarrierParser
        extends JsonParser
    {
        private static final String ID = "phone_carrier_id";
        private static final String NAME = "phone_carrier_name";
        
        private int mId;
        private String mName;
        
        public PhoneCarrierParser( Context context)
        {
            super( context);
        }
        
        /**
         * Both keys are required. If phone_carrier_name fails after phone_carrier_id was read, mId
         * is already overwritten while mName keeps its old value.
         */
        public void init( JSONObject json)
            throws JSONException
        {
            mId = json.getInt( ID);
            mName = json.getString( NAME);
        }
        
        /**
         * Builds a new PhoneCarrier from the current fields on every call, so reusing one parser
         * across many elements still yields separate objects.
         */
        public PhoneCarrier getPhoneCarrier()
        {
            return new PhoneCarrier( mId, mName);
        }
    }
}
