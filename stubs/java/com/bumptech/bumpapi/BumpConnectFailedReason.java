// Stand-in for com.bumptech.bumpapi.BumpConnectFailedReason (the Bump SDK, which no registry
// serves): why BumpAPI returned without a connection.
package com.bumptech.bumpapi;

public enum BumpConnectFailedReason {
    FAIL_USER_CANCELED,
    FAIL_NETWORK_UNAVAILABLE,
    FAIL_NOT_AVAILABLE
}
