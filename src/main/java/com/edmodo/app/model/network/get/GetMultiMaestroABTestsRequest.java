package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.ABTestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetMultiMaestroABTestsRequest extends OneAPIRequest<Map<String, String>> {

    /**
     * A copy of the keys taken at construction, so later changes to the caller's list do not
     * affect what gets saved.
     */
    private final List<String> mKeys = new ArrayList<>();

    private static final String API_NAME = "ab_tests";
    private static final String SERVICE_NAME_MAESTRO = "maestro";

    public GetMultiMaestroABTestsRequest(List<String> keys, NetworkCallback<Map<String, String>> callback) {
        super(Method.GET, API_NAME, callback);

        mKeys.addAll(keys);
        // The keys are joined into one parameter, for example ["a","b"] becomes "a,b"; the request
        // is always for the current session user.
        String joinedKeys = TextUtils.join(",", keys);

        addUrlParam("names", joinedKeys);
        addUrlParam("service_name", SERVICE_NAME_MAESTRO);
        addUrlParam("user_id", Session.getCurrentUserId());
    }

    // We want to automatically update the ab test in our datastore whenever we hit this endpoint
    // so emit is overridden to perform this behavior.
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<Map<String, String>>, Unit> emitter) throws Exception {
        EdmodoRequestResult<Map<String, String>> response = request();

        // Update the saved values when the network request goes through
        if (response.getResult() != null) {
            Map<String, String> result = response.getResult();
            // Every requested key is saved, and keys the server left out are stored as null.
            for (String k : mKeys) {
                ABTestUtils.saveAbTestState(k, result.get(k));
            }
        }

        // Emitted whether or not the request succeeded; on failure, saved states are left alone.
        emitter.invoke(response);
    }
}
