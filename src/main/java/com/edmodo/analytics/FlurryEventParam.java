package com.edmodo.analytics;

/**
 * If we implement automatic Flurry prefixing,
 * param names should have prefixing.
 */
public enum FlurryEventParam {

    /**
     * These names are meant to carry the Flurry prefix, unlike the event names.
     */
    USER_TYPE,
    NUX_CONNECTIONS_ADDED_COUNT,
    NUX_COMMUNITIES_FOLLOWED_COUNT,

    // Exception
    STACK_TRACE
}
