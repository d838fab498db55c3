/*
 * Parses one stream entry, an object with a "type" string and an "item" object, into a
 * StreamMessage; the item is always parsed by MessageParser, whatever the type says.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.datastructure.stream.StreamMessage;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamItemParser implements Parser<StreamItem>
{

	@Override
	public StreamItem parse(String json) throws JSONException
	{
		JSONObject streamItemObj = new JSONObject(json);
		// The type string is mapped to an ApiTypes constant and converted back with
		// ApiTypes.toString before it is stored.
		int type = ApiTypes.fromString(streamItemObj.getString("type"));
		String item = streamItemObj.getString("item");

		return new StreamMessage(ApiTypes.toString(type), new MessageParser().parse(item));
	}

}
