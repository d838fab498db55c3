package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for parsers whose response body is a top-level JSON object.
 */
public abstract class JSONObjectParser<T> implements Parser<T> {

    @Override
    public T parse(String response) throws JSONException {
        // Text that is not an object throws JSONException before the subclass runs.
        final JSONObject body = new JSONObject(response);
        return parse(body);
    }

    /**
     * Parse the content of a JSONObject into the specified datatype.
     * 
     * @param jsonObject
     *        The JSONObject to be parsed
     * 
     * @return The response as a T, as parsed by the implementing class.
     * 
     * @throws JSONException
     *         Thrown if an error occured during JSON parsing.
     */
    public abstract T parse(JSONObject jsonObject) throws JSONException;
}
