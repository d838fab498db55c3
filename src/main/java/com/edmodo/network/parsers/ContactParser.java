/*
 * Converts one contact between JSON text and Contact. Parsing reads the id, names, provider fields
 * and emails, with emails delegated to ContactEmailsParser; encoding writes the same fields plus
 * phone_numbers through ContactPhoneNumbersParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.datastructure.Contact;
import com.edmodo.androidlibrary.datastructure.ContactEmail;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactParser implements Parser<Contact> {

    @Override
    public Contact parse(String response) throws JSONException {
        final JSONObject contactJson = new JSONObject(response);

        final ContactEmailsParser contactEmailsParser = new ContactEmailsParser();

        // id, first_name, last_name, provider and provider_contact_id are all required; any
        // missing one throws JSONException.
        final long id = contactJson.getLong("id");
        final String firstName = contactJson.getString("first_name");
        final String lastName = contactJson.getString("last_name");
        final String providerName = contactJson.getString("provider");
        final String providerContactId = contactJson.getString("provider_contact_id");
        // An absent or null "emails" is passed as an empty string, which the emails parser turns
        // into null.
        final List<ContactEmail> contactEmails = contactEmailsParser.parse(
                contactJson.isNull("emails") ? "" : contactJson.optString("emails"));

        return new Contact(id, firstName, lastName, providerName, providerContactId,
                contactEmails, null);
    }

    public static JSONObject encode(final Contact contact) throws JSONException {
        JSONObject contactJson = new JSONObject();

        // Only ids of 0 or more are written, so -1 leaves the "id" key out while 0 is still sent.
        if (contact.getId() > -1) {
            contactJson.put("id", contact.getId());
        }

        contactJson.put("first_name", contact.getFirstName());
        contactJson.put("last_name", contact.getLastName());
        contactJson.put("provider", contact.getProvider());
        contactJson.put("provider_contact_id", contact.getProviderContactId());
        // JSONObject.put removes the key for a null value, so a null email or phone list leaves
        // "emails" or "phone_numbers" out entirely.
        contactJson.put("emails", ContactEmailsParser.encode(contact.getEmails()));
        contactJson.put("phone_numbers",
                ContactPhoneNumbersParser.encode(contact.getContactPhoneNumbers()));

        return contactJson;
    }
}
