/*
 * Builds a GET to ab_test that fetches the ABTest entry whose name is passed as the name URL
 * parameter.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.ABTest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetABTestRequest extends OneAPIRequest<ABTest> {
	private static final String API_NAME = "ab_test";
	
	public GetABTestRequest(String name, NetworkCallback<ABTest> callback) {
		super(Method.GET, API_NAME, callback);
		
		addUrlParam("name", name);
	}
}
