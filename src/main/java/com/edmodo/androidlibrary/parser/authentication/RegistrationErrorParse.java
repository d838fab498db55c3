/*
 * Turns a registration error reply into RegistrationErrors. The errors object holds optional
 * per-field arrays of messages; each array becomes a list of strings, and the lists are packed
 * into RegistrationErrors.Errors.
 */
package com.edmodo.androidlibrary.parser.authentication;

import com.edmodo.androidlibrary.datastructure.authentication.RegistrationErrors;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationErrorParse implements Parser<RegistrationErrors> {

    @Override
    public RegistrationErrors parse(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject errorsJson = jsonObject.getJSONObject("errors");
        if (errorsJson == null) {
            throw new JSONException("Could not parse registration errors, key 'errors' doesn't exist");
        }
        // Every field is optional: optJSONArray yields null for an absent key, and getStrings
        // turns that null into an empty list.
        JSONArray emailList = errorsJson.optJSONArray("email");
        JSONArray userNameList = errorsJson.optJSONArray("username");
        JSONArray firstNameList = errorsJson.optJSONArray("first_name");
        JSONArray lastNameList = errorsJson.optJSONArray("last_name");
        JSONArray passwordList = errorsJson.optJSONArray("password");
        JSONArray groupCodeList = errorsJson.optJSONArray("group_code");

        List<String> email = getStrings(emailList);
        List<String> username = getStrings(userNameList);
        List<String> firstName = getStrings(firstNameList);
        List<String> lastName = getStrings(lastNameList);
        List<String> password = getStrings(passwordList);
        List<String> groupCode = getStrings(groupCodeList);

        // Argument order matters: email, first name, last name, password, group code, a null slot,
        // and username last.
        return new RegistrationErrors(new RegistrationErrors.Errors(email, firstName, lastName,
                password, groupCode, null, username));
    }

    /**
     * Copies the array's elements in order into a new list; for example ["taken", "too short"]
     * gives two entries. A null input gives an empty list, never null.
     */
    private List<String> getStrings(JSONArray jsonArray) throws JSONException {
        ArrayList<String> strings = new ArrayList<>();
        if (jsonArray != null) {
            for (int i=0; i < jsonArray.length(); i++)
                strings.add(jsonArray.getString(i));
        }

        return strings;
    }
}
