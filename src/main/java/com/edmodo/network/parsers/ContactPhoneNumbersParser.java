/*
 * Converts a JSON array of phone numbers to and from a list, delegating each element to
 * ContactPhoneNumberParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.datastructure.ContactPhoneNumber;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactPhoneNumbersParser implements Parser<List<ContactPhoneNumber>> {

    @Override
    public List<ContactPhoneNumber> parse(String response) throws JSONException {
        final ContactPhoneNumberParser contactPhoneNumberParser =
                new ContactPhoneNumberParser();

        final List<ContactPhoneNumber> contactPhoneNumbers =
                new ArrayList<ContactPhoneNumber>();

        // Unlike the email list parser there is no empty check: empty text makes the JSONArray
        // constructor throw JSONException, while "[]" gives an empty list.
        final JSONArray contactPhoneNumbersJson = new JSONArray(response);
        for (int i = 0; i < contactPhoneNumbersJson.length(); ++i) {
            // Each element, an object, is turned back into JSON text by getString and reparsed by
            // the single parser reused across the loop.
            final String contactPhoneNumberJson = contactPhoneNumbersJson.getString(i);
            final ContactPhoneNumber contactPhoneNumber = contactPhoneNumberParser.parse(
                    contactPhoneNumberJson);

            contactPhoneNumbers.add(contactPhoneNumber);
        }

        return contactPhoneNumbers;
    }

    public static JSONArray encode(final List<ContactPhoneNumber> contactPhoneNumbers) {
        JSONArray contactPhoneNumbersJson;

        // A null list encodes to null, which the put in ContactParser.encode then drops as a key.
        if (contactPhoneNumbers == null) {
            contactPhoneNumbersJson = null;
        } else {
            contactPhoneNumbersJson = new JSONArray();
            for (ContactPhoneNumber contactPhoneNumber : contactPhoneNumbers) {
                final JSONObject contactPhoneNumberJson = ContactPhoneNumberParser
                        .encode(contactPhoneNumber);
                contactPhoneNumbersJson.put(contactPhoneNumberJson);
            }
        }

        return contactPhoneNumbersJson;
    }
}
