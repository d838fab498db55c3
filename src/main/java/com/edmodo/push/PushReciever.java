/*
 * Handles incoming push broadcasts: reads the channel and the JSON data string from the intent
 * extras, goes into its "text" then "spotlights" object and decides whether the push is silent,
 * which is then logged. Missing or malformed JSON fields land in the JSONException handler, which
 * only logs the message.
 */
package com.edmodo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.edmodo.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReciever extends BroadcastReceiver {

	private static final Class CLASS = PushReciever.class;

	private static final String OPERATION_REMOVE = "REMOVE";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		try{
			String action = intent.getAction();
			String channel = intent.getExtras().getString("com.parse.Channel");
		    String data = intent.getExtras().getString("com.parse.Data");
		    JSONObject json = new JSONObject(data);
			LogUtil.d(CLASS, "received action "+ action + " on channel " + channel + " with extras:");
			
			JSONObject toret = json.getJSONObject("text").getJSONObject("spotlights");
			// Any positive "silent" value counts as silent; zero or a negative value falls through
			// to the operation check below.
			boolean silent = toret.getInt("silent") > 0;
			
			// A remove operation is also treated as silent
			if (!silent)
				silent = OPERATION_REMOVE.equalsIgnoreCase(toret.getString("operation"));
			
			LogUtil.d(CLASS, "silent push is = " + silent);
			
		}catch (JSONException e) {
			LogUtil.d(CLASS, "JSONException: " + e.getMessage());
		}
	}

}
