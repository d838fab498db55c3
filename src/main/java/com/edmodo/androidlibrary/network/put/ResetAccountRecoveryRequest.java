/*
 * Sends a PUT to the account_recoveries resource to advance one recovery, wrapping its fields in a
 * JSON object under the account_recovery key. The three public constructors differ only in what
 * they add beside the step: nothing, a chosen phone number, or a chosen contact id. Each builds
 * its body with the matching static overload and delegates to the private constructor. That
 * constructor adds the recovery id as a path segment and turns off the access-token requirement.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.auth.AccountRecovery;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetAccountRecoveryRequest extends OneAPIRequest<AccountRecovery> {
    private static final String API_NAME = "account_recoveries";

    public ResetAccountRecoveryRequest(String step, String recoveryId,
            NetworkCallback<AccountRecovery> callback) {
        this(recoveryId, constructBodyParams(step), callback);
    }

    public ResetAccountRecoveryRequest(String step, String recoveryId, String selectedPhoneNumber,
            NetworkCallback<AccountRecovery> callback) {
        this(recoveryId, constructBodyParams(step, selectedPhoneNumber), callback);
    }

    public ResetAccountRecoveryRequest(String step, String recoveryId, long selectedContactId,
            NetworkCallback<AccountRecovery> callback) {
        this(recoveryId, constructBodyParams(step, selectedContactId), callback);
    }

    private ResetAccountRecoveryRequest(String recoveryId, Map<String, Object> params,
            NetworkCallback<AccountRecovery> callback) {
        super(Method.PUT, API_NAME, params, callback);
        addSegment(recoveryId);
        // Every public constructor routes through here, so all three variants are sent without an
        // access token.
        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(String step) {
        Map<String, Object> params = new HashMap<>();

        JSONObject bodyJson = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key rather than storing it, so a null
            // step leaves step out of the nested object. If a JSONException were thrown, the
            // object would be sent with whatever keys were already put.
            bodyJson.put("step", step);
        } catch (JSONException e) {
            // Current value of step will not cause JSONException
        }

        params.put("account_recovery", bodyJson);
        return params;
    }

    private static Map<String, Object> constructBodyParams(String step, String selectedPhoneNumber) {
        Map<String, Object> params = new HashMap<>();

        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("step", step);
            // The phone number is stored as a string, beside step, in the same nested object.
            bodyJson.put("phone_number", selectedPhoneNumber);
        } catch (JSONException e) {
            // Current value of step will not cause JSONException
        }

        params.put("account_recovery", bodyJson);
        return params;
    }

    private static Map<String, Object> constructBodyParams(String step, long selectedContactId) {
        Map<String, Object> params = new HashMap<>();

        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("step", step);
            // The long overload of put is used, so selected_contact_id is stored as a JSON number,
            // not a string.
            bodyJson.put("selected_contact_id", selectedContactId);
        } catch (JSONException e) {
            // Current value of step will not cause JSONException
        }

        params.put("account_recovery", bodyJson);
        return params;
    }
}
