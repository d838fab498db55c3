/*
 * Looks up one ABTest by name with GET ab_test?name=<name>, and ABTestParser turns the reply into
 * an ABTest for the callback.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.ABTest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.ABTestParser;
import com.edmodo.network.OneAPIRequest;

/**
 * Get ABTest, mapping at get /ab_test
 */
public class GetABTestRequest extends OneAPIRequest<ABTest> {
    private static final String API_NAME = "ab_test";

    public GetABTestRequest(String name, NetworkCallback<ABTest> networkCallback) {
        super(Method.GET, API_NAME, new ABTestParser(), networkCallback);
        addUrlParam("name", name);
    }
}
