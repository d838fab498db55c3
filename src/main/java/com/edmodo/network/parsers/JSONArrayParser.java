package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base class for parsers whose response body is a top-level JSON array.
 */
public abstract class JSONArrayParser<T> implements Parser<T> {

    @Override
    public T parse(String response) throws JSONException {
        // Text that is not an array throws JSONException before the subclass runs.
        final JSONArray body = new JSONArray(response);
        return parse(body);
    }

    /**
     * Parse the content of a JSONArray into the specified datatype.
     * 
     * @param jsonArray
     *        The JSONArray to be parsed
     * 
     * @return The response as a T, as parsed by the implementing class.
     * 
     * @throws JSONException
     *         Thrown if an error occured during JSON parsing.
     */
    public abstract T parse(JSONArray jsonArray) throws JSONException;
}
