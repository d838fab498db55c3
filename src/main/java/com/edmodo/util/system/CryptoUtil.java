package com.edmodo.util.system;

/**
 * The signature of the sign-up request: the HMAC-SHA1 of the joined request parameters
 * ("key=value" pairs in key order, joined by '&amp;') under the app's authentication secret, as
 * lowercase hex: the same signature {@link com.edmodo.util.AuthenticationUtil} computes for the
 * body parameters of the newer sign-up requests.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * @param params the joined request parameters to sign
     * @return the lowercase hex HMAC-SHA1 of the parameters, 40 characters
     */
    public static String getAuthenticationCryptString(String params) {
        return com.edmodo.util.AuthenticationUtil.getAuthenticationCryptString(params);
    }
}
