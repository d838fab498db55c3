/*
 * Converts one contact email between JSON text and ContactEmail, using the keys is_primary,
 * address and label in both directions.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.util.log.LogUtil;
import com.edmodo.androidlibrary.datastructure.ContactEmail;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactEmailParser implements Parser<ContactEmail> {
    private final static Class CLASS = ContactEmailParser.class;

    @Override
    public ContactEmail parse(String response) throws JSONException {
        final JSONObject contactEmailJson = new JSONObject(response);

        // Only address is required; a missing is_primary reads as false and a missing label as an
        // empty string.
        final boolean isPrimary = contactEmailJson.optBoolean("is_primary");
        final String address = contactEmailJson.getString("address");
        final String label = contactEmailJson.optString("label");

        return new ContactEmail(isPrimary, address, label);
    }

    public static JSONObject encode(final ContactEmail contactEmail) {
        JSONObject contactEmailJson = new JSONObject();

        try {
            contactEmailJson.put("is_primary", contactEmail.isPrimary());
            contactEmailJson.put("address", contactEmail.getAddress());
            contactEmailJson.put("label", contactEmail.getLabel());
        } catch (JSONException e) {
            LogUtil.e(CLASS, "Could not encode email : " + contactEmail.toString());

            // On failure the error is logged and null is returned instead of a partial object, so
            // callers must handle a null result.
            contactEmailJson = null;
        }

        return contactEmailJson;
    }
}
