/*
 * Turns a raw response string into a typed result of type D.
 */
package com.edmodo.network;

import org.json.JSONException;

public interface Parser<D> {
    /**
     * EdmodoRequest catches a thrown exception and reports it through the callback's onError.
     */
    D parse(String data) throws JSONException;
}
