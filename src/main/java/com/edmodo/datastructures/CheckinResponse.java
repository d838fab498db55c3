/*
 * Immutable result of a sign-in check that holds five independent validity flags: username, email,
 * group code, subdomain and school code. The constructor fixes each flag, and each has a matching
 * getter.
 */
package com.edmodo.datastructures;

/**
 * Validity flags checked in the sign in flow, e.g. whether the username, email or group code
 * is valid
 */

public final class CheckinResponse {

    private final boolean mIsValidUsername;
    private final boolean mIsValidEmail;
    private final boolean mIsValidGroupCode;
    private final boolean mIsValidSubdomain;
    private final boolean mIsValidSchoolCode;

    /**
     * The arguments are five positional booleans, so callers must pass them in exactly the
     * declared order, because two swapped flags still compile.
     */
    public CheckinResponse(boolean isValidUsername, boolean isValidEmail, boolean isValidGroupCode,
            boolean isValidSubdomain, boolean isValidSchoolCode) {
        mIsValidUsername = isValidUsername;
        mIsValidEmail = isValidEmail;
        mIsValidGroupCode = isValidGroupCode;
        mIsValidSubdomain = isValidSubdomain;
        mIsValidSchoolCode = isValidSchoolCode;
    }

    public boolean isValidUsername() {
        return mIsValidUsername;
    }

    public boolean isValidEmail() {
        return mIsValidEmail;
    }

    public boolean isValidGroupCode() {
        return mIsValidGroupCode;
    }

    public boolean isValidSubdomain() {
        return mIsValidSubdomain;
    }

    public boolean isValidSchoolCode() {
        return mIsValidSchoolCode;
    }
}
