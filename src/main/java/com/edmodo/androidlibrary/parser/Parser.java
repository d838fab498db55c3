/*
 * Shared contract: turn one string of JSON text into a value of type O.
 */
package com.edmodo.androidlibrary.parser;

import org.json.JSONException;

public interface Parser<O> {
    O parse(String content) throws JSONException;
}
