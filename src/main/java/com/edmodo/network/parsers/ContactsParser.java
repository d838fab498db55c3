/*
 * Converts between a JSON array of contacts and Contact objects, reading into a List but encoding
 * from a Set, with each element handled by ContactParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.datastructure.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsParser implements Parser<List<Contact>> {

    @Override
    public List<Contact> parse(String response) throws JSONException {
        final JSONArray contactsJson = new JSONArray(response);

        final List<Contact> contacts = new ArrayList<Contact>();
        final ContactParser contactParser = new ContactParser();

        for (int i = 0; i < contactsJson.length(); ++i) {
            // Each element is turned back into text and reparsed, and any contact that fails
            // throws, aborting the whole list.
            final String contactJson = contactsJson.getString(i);

            final Contact contact = contactParser.parse(contactJson);

            contacts.add(contact);
        }

        return contacts;
    }

    public static JSONArray encode(final Set<Contact> contacts) throws JSONException {
        final JSONArray contactsJson = new JSONArray();

        // Output order follows the Set's iteration order; a null set throws NullPointerException
        // here.
        for (Contact contact : contacts) {
            final JSONObject contactJson = ContactParser.encode(contact);
            contactsJson.put(contactJson);
        }

        return contactsJson;
    }
}
