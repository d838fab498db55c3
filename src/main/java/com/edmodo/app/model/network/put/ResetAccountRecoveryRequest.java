/*
 * Advances an account recovery by one step with a PUT on account_recoveries, with the value
 * argument added as a segment. The three public constructors differ only in what they place next
 * to step: nothing, a phone number, or a selected contact id. Each builds its body with the
 * matching static constructBodyParams overload and delegates to the private constructor. That
 * constructor makes the superclass call and turns off the access-token requirement.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.auth.AccountRecovery;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates account recovery request as the user makes selections
 */
public class ResetAccountRecoveryRequest
        extends OneAPIRequest<AccountRecovery> {

    private static final String API_NAME = "account_recoveries";

    public ResetAccountRecoveryRequest(String fieldToChange, String value,
            NetworkCallback<AccountRecovery> callback) {
        this(value, constructBodyParams(fieldToChange), callback);
    }

    public ResetAccountRecoveryRequest(String fieldToChange, String value,
            String phoneNumber, NetworkCallback<AccountRecovery> callback) {
        this(value, constructBodyParams(fieldToChange, phoneNumber), callback);
    }

    public ResetAccountRecoveryRequest(String fieldToChange, String value,
            long selectedContactId, NetworkCallback<AccountRecovery> callback) {
        this(value, constructBodyParams(fieldToChange, selectedContactId),
                callback);
    }

    /**
     * Takes a finished body map so each public constructor can choose its overload. The value
     * argument becomes the segment, not a body field.
     */
    private ResetAccountRecoveryRequest(String value,
            Map<String, Object> bodyParams,
            NetworkCallback<AccountRecovery> callback) {
        super(Method.PUT, API_NAME, bodyParams, callback);

        addSegment(value);
        setRequiresAccessToken(false);
    }

    /**
     * Nests a JSONObject under account_recovery; for example, field "email" gives
     * {account_recovery: {step: "email"}}. A JSONException from put is swallowed, which leaves the
     * nested object without step.
     */
    private static Map<String, Object> constructBodyParams(String field) {

        Map<String, Object> bodyParams =  new HashMap<>();

        JSONObject params = new JSONObject();
        try {
            params.put("step", field);
        } catch (JSONException ignored) {
        }

        bodyParams.put("account_recovery", params);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(String field,
            String phoneNumber) {

        Map<String, Object> bodyParams =  new HashMap<>();

        JSONObject params = new JSONObject();
        try {
            // Both keys go into the same nested object, giving {account_recovery: {step,
            // phone_number}}.
            params.put("step", field);
            params.put("phone_number", phoneNumber);
        } catch (JSONException ignored) {
        }

        bodyParams.put("account_recovery", params);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(String field,
            long selectedContactId) {

        Map<String, Object> bodyParams =  new HashMap<>();

        JSONObject params = new JSONObject();
        try {
            params.put("step", field);
            // The contact id goes through the long overload of put, so it is stored as a JSON
            // number and not as a string.
            params.put("selected_contact_id", selectedContactId);
        } catch (JSONException ignored) {
        }

        bodyParams.put("account_recovery", params);

        return bodyParams;
    }
}
