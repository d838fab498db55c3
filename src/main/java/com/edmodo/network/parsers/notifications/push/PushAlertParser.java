/*
 * Reads the message id from a push alert payload; optInt gives 0 when the key is missing or not
 * numeric.
 */
package com.edmodo.network.parsers.notifications.push;

import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAlertParser extends JSONObjectParser<Integer> {

	@Override
	public Integer parse(JSONObject object) throws JSONException {
		return object.optInt("message_id");
	}
	
}
