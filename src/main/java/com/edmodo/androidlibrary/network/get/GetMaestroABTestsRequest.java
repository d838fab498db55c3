/*
 * Builds a GET to ab_tests for a single Maestro test, with the key as a path segment and
 * service_name=maestro. emit runs the request, saves the status the result map holds for that key,
 * then passes the full response to complete.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Retrieves Maestro-configured A/B test state for the specified A/B test and saves it locally.
 */
public class GetMaestroABTestsRequest extends OneAPIRequest<Map<String, String>> {

    private static final String API_NAME = "ab_tests";
    private static final String SERVICE_NAME_MAESTRO = "maestro";

    private final String mKey;

    public GetMaestroABTestsRequest(String key, NetworkCallback<Map<String, String>> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(key);
        addUrlParam("service_name", SERVICE_NAME_MAESTRO);

        // Kept so emit can find this test's entry in the returned map and save it under the same
        // key.
        mKey = key;
    }

    @Override
    protected void emit(
        Function1<? super EdmodoRequestResult<Map<String, String>>, Unit> complete)
        throws Exception {
        EdmodoRequestResult<Map<String, String>> response = request();
        Map<String, String> result = response.getResult();
        // Saving is skipped when the map is missing or has no value for the key, so any earlier
        // saved state is left as it was. complete is still invoked in both cases.
        if (result != null && result.get(mKey) != null) {
            String status = result.get(mKey);
            ABTestUtils.saveAbTestState(mKey, status);
        }
        complete.invoke(response);
    }
}
