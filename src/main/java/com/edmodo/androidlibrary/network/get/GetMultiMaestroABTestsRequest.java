/*
 * Builds one GET to ab_tests for several Maestro tests. It sends the names comma-joined, with
 * service_name=maestro and the current user id. emit saves the returned state for every requested
 * name, then hands the response to complete.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Retrieves Maestro-configured A/B test state for specified A/B tests and saves it locally.
 */
public class GetMultiMaestroABTestsRequest extends OneAPIRequest<Map<String, String>> {

    private static final String API_NAME = "ab_tests";
    private static final String SERVICE_NAME_MAESTRO = "maestro";

    private final List<String> mKeys = new ArrayList<>();

    public GetMultiMaestroABTestsRequest(List<String> names,
        NetworkCallback<Map<String, String>> callback) {
        super(Method.GET, API_NAME, callback);
        // The names are copied, so later changes to the caller's list do not change which keys
        // emit saves.
        mKeys.addAll(names);
        addUrlParam("names", TextUtils.join(",", names));
        addUrlParam("service_name", SERVICE_NAME_MAESTRO);
        // The user id is read from Session when the request is constructed, not when it is sent.
        addUrlParam("user_id", Session.getCurrentUserId());
    }

    @Override
    protected void emit(
        Function1<? super EdmodoRequestResult<Map<String, String>>, Unit> complete)
        throws Exception {
        EdmodoRequestResult<Map<String, String>> response = request();
        if (response.getResult() != null) {
            Map<String, String> result = response.getResult();
            for (String key : mKeys) {
                // Each requested key is saved even when the result map has no entry for it. In
                // that case result.get returns null and null is passed as the state. The
                // single-test request skips missing keys instead.
                ABTestUtils.saveAbTestState(key, result.get(key));
            }
        }
        complete.invoke(response);

    }

}
