/*
 * Builds a signature for a JSON object: its top-level keys are sorted, joined as key=value pairs
 * separated by "&", and the resulting string is handed to CryptoUtil.
 */
package com.edmodo.util.edmodo;

import com.edmodo.util.system.CryptoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationUtil
{
    public static String createSignature(JSONObject jsonObject)
    {
        List<String> keys = new ArrayList<String>();

        Iterator<String> iter = jsonObject.keys();
        while(iter.hasNext())
        {
            String key = iter.next();
            keys.add(key);
        }

        // Sorting makes the string independent of the object's key order, e.g. {b:2, a:1} gives
        // "a=1&b=2".
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();

        try
        {
            Iterator<String> sortedIter = keys.iterator();

            while(sortedIter.hasNext())
            {
                String key = sortedIter.next();


                sb.append(key).append("=").append(jsonObject.get(key));

                // Adds "&" only between pairs, so nothing trails the last one.
                if(sortedIter.hasNext())
                {
                    sb.append("&");
                }
            }
        }
        catch (JSONException e)
        {
            // If a lookup throws, the pairs built so far are still passed on below.
            e.printStackTrace();
        }

        return CryptoUtil.getAuthenticationCryptString(sb.toString());
    }
}
