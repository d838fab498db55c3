/*
 * Moves an account recovery, identified by id, to another step. The three public constructors
 * differ only in their extra data: none, a selected contact id, or a phone number. Each builds its
 * body with the matching constructBodyParams overload and hands it to the private constructor,
 * which creates the request with an AccountRecoveryParser and appends id as a path segment. Every
 * body has the form account_recovery: {step, plus an optional selected_contact_id or
 * phone_number}.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.auth.AccountRecovery;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.AccountRecoveryParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetAccountRecoveryRequest extends OneAPIRequest<AccountRecovery> {

    private static final String API_NAME = "account_recoveries";

    public ResetAccountRecoveryRequest(
            String method,
            long id,
            NetworkCallback<AccountRecovery> callback) {

        this(id, constructBodyParams(method), callback);

    }

    /**
     * Both id and selectedContactId are long, so swapping them still compiles; the recovery id
     * comes first.
     */
    public ResetAccountRecoveryRequest(
            String method,
            long id,
            long selectedContactId,
            NetworkCallback<AccountRecovery> callback) {

        this(id, constructBodyParams(method, selectedContactId), callback);
    }

    public ResetAccountRecoveryRequest(
            String method,
            long id,
            String phoneNumber,
            NetworkCallback<AccountRecovery> callback) {

        this(id, constructBodyParams(method, phoneNumber), callback);
    }

    /**
     * Receives a body that is already built, so the public constructors only differ in which
     * overload builds it.
     */
    private ResetAccountRecoveryRequest(
            long id,
            Map<String, Object> bodyParams,
            NetworkCallback<AccountRecovery> callback) {

        super(
                2,
                API_NAME,
                bodyParams,
                new AccountRecoveryParser(),
                callback);

        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(String method) {
        Map<String, Object> bodyParams = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("step", method);
        } catch (JSONException e) {
        }

        // The step data is nested as a JSONObject under a single account_recovery key instead of
        // being placed at the top level.
        bodyParams.put("account_recovery", jsonObject);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(String method, String phoneNumber) {
        Map<String, Object> bodyParams = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("step", method);
            // If phoneNumber is null, org.json's put removes the key, so only the step is sent.
            jsonObject.put("phone_number", phoneNumber);
        } catch (JSONException e) {
        }

        bodyParams.put("account_recovery", jsonObject);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(String method, long selectContactId) {
        Map<String, Object> bodyParams = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("step", method);
            // Stored as a JSON number; overload resolution picks this method because the argument
            // is a long, not a String.
            jsonObject.put("selected_contact_id", selectContactId);
        } catch (JSONException e) {
        }

        bodyParams.put("account_recovery", jsonObject);

        return bodyParams;
    }
}
