/*
 * Converts a JSON array of contact emails to and from a list, delegating each element to
 * ContactEmailParser; null or empty input maps to null rather than an empty list.
 */
package com.edmodo.network.parsers;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.ContactEmail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactEmailsParser {

    public List<ContactEmail> parse(final String response) throws JSONException {
        List<ContactEmail> contactEmails;

        // Both null and "" give null, so callers can tell no data apart from an empty array "[]",
        // which gives an empty list.
        if (TextUtils.isEmpty(response)) {
            contactEmails = null;
        } else {
            contactEmails = new ArrayList<ContactEmail>();

            final ContactEmailParser contactEmailParser = new ContactEmailParser();
            final JSONArray contactEmailsJson = new JSONArray(response);
            for (int i = 0; i < contactEmailsJson.length(); ++i) {
                // getString turns each element, here a JSON object, back into text so
                // ContactEmailParser can parse it again.
                final ContactEmail contactEmail = contactEmailParser.parse(
                        contactEmailsJson.getString(i));

                contactEmails.add(contactEmail);
            }
        }

        return contactEmails;
    }

    public static JSONArray encode(final List<ContactEmail> contactEmails) {
        JSONArray contactEmailsJson;

        // A null list encodes to null, mirroring how empty input parses to null.
        if (contactEmails == null) {
            contactEmailsJson = null;
        } else {
            contactEmailsJson = new JSONArray();
            for (ContactEmail contactEmail : contactEmails) {
                final JSONObject contactEmailJson = ContactEmailParser.encode(
                        contactEmail);
                contactEmailsJson.put(contactEmailJson);
            }
        }

        return contactEmailsJson;
    }
}
