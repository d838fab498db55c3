/*
 * Contract for authentication requests: subdomain result, pending and failed status, and caching a
 * user by subdomain.
 */
package com.edmodo.request;

import com.edmodo.datastructures.SubdomainResponse;

public interface AuthenticationRequest {

    public SubdomainResponse getSubdomainResponse();

    public boolean isPending();

    public boolean isFailed();

    public void cacheUser(String userId, String subdomain);

}
