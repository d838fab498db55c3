// Stand-in for com.bumptech.bumpapi.BumpDisconnectReason (the Bump SDK, which no registry
// serves): why a BumpConnection ended.
package com.bumptech.bumpapi;

public enum BumpDisconnectReason {
    END_USER_QUIT,
    END_OTHER_USER_QUIT,
    END_LOST_NET
}
