package com.edmodo.app.model.network.get;

import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.ABTestUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetMaestroABTestsRequest extends OneAPIRequest<Map<String, String>> {

    /**
     * Kept so the emit step knows which entry of the result map to store.
     */
    private final String mKey;

    private static final String API_NAME = "ab_tests";
    private static final String SERVICE_NAME_MAESTRO = "maestro";

    public GetMaestroABTestsRequest(String key, NetworkCallback<Map<String, String>> callback) {
        // The test key becomes a path segment, for example ab_tests/<key>?service_name=maestro.
        super(Method.GET, API_NAME, callback);
        addSegment(key);
        addUrlParam("service_name", SERVICE_NAME_MAESTRO);
        mKey = key;
    }

    // We want to automatically update the ab test in our datastore whenever we hit this endpoint
    // so emit is overridden to perform this behavior.
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<Map<String, String>>, Unit> emitter) throws Exception {
        // Runs the request on the emit caller's thread and saves the result before listeners see
        // it.
        EdmodoRequestResult<Map<String, String>> response = request();
        // Update the saved value when the network request goes through
        if (response.getResult() != null) {
            String state = response.getResult().get(mKey);
            // A key missing from the result is saved as null.
            ABTestUtils.saveAbTestState(mKey, state);
        }
        // The response is emitted even when it failed or had no result, in which case nothing is
        // saved.
        emitter.invoke(response);
    }
}
