/*
 * Reads three boolean flags, keyed username, email and group-code, from a JSON string in the
 * constructor and exposes them through getters.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupCheckinParser extends JsonParser
{
    private boolean mUsernameExists;
    private boolean mEmailExists;
    private boolean mGroupCodeExists;
    
    public SignupCheckinParser(
        Context context, String json) throws JSONException
    {
        super(context);
        JSONObject jsonObject = new JSONObject(json);
        // Each key is optional and defaults to false when absent. A key that is present must hold
        // a value getBoolean can read, or JSONException is thrown. For example, {"email":true}
        // sets only the email flag.
        if (jsonObject.has("username"))
        {
            mUsernameExists = jsonObject.getBoolean("username");
        }
        else
        {
            mUsernameExists = false;
        }
        if (jsonObject.has("email"))
        {
            mEmailExists = jsonObject.getBoolean("email");
        }
        else
        {
            mEmailExists = false;
        }
        if (jsonObject.has("group-code"))
        {
            mGroupCodeExists = jsonObject.getBoolean("group-code");
        }
        else
        {
            mGroupCodeExists = false;
        }
    }

    public boolean isExistsUsername()
    {
        return mUsernameExists;
    }

    public boolean isExistsEmail()
    {
        return mEmailExists;
    }

    public boolean isGroupCodeExists() 
    {
        return mGroupCodeExists;
    }
}
