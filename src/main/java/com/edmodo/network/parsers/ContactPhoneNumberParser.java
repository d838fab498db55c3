/*
 * Converts one phone number between JSON text and ContactPhoneNumber, pairing the required number
 * with an optional primary flag and label.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.datastructure.ContactPhoneNumber;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one phone number from "full_number" and encodes it with the same key.
 */
public class ContactPhoneNumberParser implements Parser<ContactPhoneNumber> {

    /**
     * Tag passed to LogUtil so the encode failure log names this class.
     */
    private static final Class CLASS = ContactPhoneNumberParser.class;

    @Override
    public ContactPhoneNumber parse(String response) throws JSONException {
        final JSONObject contactPhoneNumberJson = new JSONObject(response);

        // Only full_number is required; an absent is_primary reads as false and an absent label as
        // an empty string.
        final boolean isPrimary = contactPhoneNumberJson.optBoolean("is_primary");
        final String phoneNumber = contactPhoneNumberJson.getString("full_number");
        final String label = contactPhoneNumberJson.optString("label");

        return new ContactPhoneNumber(isPrimary, phoneNumber, label);
    }

    public static JSONObject encode(final ContactPhoneNumber contactPhoneNumber) {
        JSONObject contactPhoneNumberJson = new JSONObject();

        try {
            contactPhoneNumberJson.put("is_primary", contactPhoneNumber.isPrimary());
            contactPhoneNumberJson.put("full_number", contactPhoneNumber.getNumber());
            contactPhoneNumberJson.put("label", contactPhoneNumber.getLabel());
        } catch (JSONException e) {
            LogUtil.e(CLASS, "Could not encode phone number : " +
                    contactPhoneNumber.toString());

            // Any JSONException is logged with the number's text and turns the whole result into
            // null, never a partly filled object.
            contactPhoneNumberJson = null;
        }

        return contactPhoneNumberJson;
    }
}
