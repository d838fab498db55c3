/*
 * Builds an AccountRecovery from a JSON text by reading its id, identification, identification
 * type and status, then three arrays: next-step options, teachers and parents. Each next-step
 * option is an object whose "step" string is kept, while each teacher or parent element goes
 * through one shared AccountRecoveryUserParser. Every key is read with a required org.json getter,
 * so a missing key or wrong type throws JSONException and no partial result is returned.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.AccountRecoveryUserParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.datastructures.auth.AccountRecovery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRecoveryParser implements Parser<AccountRecovery> {
    @Override
    public AccountRecovery parse(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        long id = json.getLong("id");
        String identification = json.getString("identification");
        String identificationType = json.getString("identification_type");
        String status = json.getString("status");

        JSONArray nextStepJsonArray = json.getJSONArray("next_step_options");
        List<String> steps = new ArrayList<>();
        // An empty array gives an empty list rather than an error.
        for (int i = 0; i < nextStepJsonArray.length(); ++i) {
            JSONObject stepJson = nextStepJsonArray.getJSONObject(i);
            String step = stepJson.getString("step");
            steps.add(step);
        }

        // One user parser instance serves both the teacher and parent loops, and each list keeps
        // the order of its JSON array.
        AccountRecoveryUserParser userParser = new AccountRecoveryUserParser();
        JSONArray teacherJsonArray = json.getJSONArray("teachers");
        List<User> teachers = new ArrayList<>();
        for (int i = 0; i < teacherJsonArray.length(); ++i) {
            String teacherJsonString = teacherJsonArray.getString(i);
            User teacher = userParser.parse(teacherJsonString);
            teachers.add(teacher);
        }

        JSONArray parentJsonArray = json.getJSONArray("parents");
        List<User> parents = new ArrayList<>();
        for (int i = 0; i < parentJsonArray.length(); ++i) {
            String parentJsonString = parentJsonArray.getString(i);
            User parent = userParser.parse(parentJsonString);
            parents.add(parent);
        }

        return new AccountRecovery(id, identification, identificationType, status, steps, teachers,
                parents);
    }
}
