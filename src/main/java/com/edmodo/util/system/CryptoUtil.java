package com.edmodo.util.system;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signature of the sign-up request: the HMAC-SHA1 of the joined request parameters
 * ("key=value" pairs in key order, joined by '&amp;') under the app's authentication secret, as
 * lowercase hex. It is the same signature {@link com.edmodo.util.AuthenticationUtil} computes for
 * the body parameters of the newer sign-up requests.
 */
public final class CryptoUtil {

    private static final String AUTHENTICATION_SECRET = "YOUR_AUTHENTICATION_SECRET";
    private static final String HASH_ALGORITHM = "HmacSHA1";
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    private CryptoUtil() {
    }

    /**
     * @param params the joined request parameters to sign
     * @return the lowercase hex HMAC-SHA1 of the parameters' UTF-8 bytes, 40 characters
     */
    public static String getAuthenticationCryptString(String params) {
        try {
            Mac mac = Mac.getInstance(HASH_ALGORITHM);
            mac.init(new SecretKeySpec(AUTHENTICATION_SECRET.getBytes(StandardCharsets.UTF_8),
                    HASH_ALGORITHM));
            byte[] digest = mac.doFinal((params == null ? "" : params)
                    .getBytes(StandardCharsets.UTF_8));
            char[] chars = new char[2 * digest.length];
            for (int i = 0; i < digest.length; ++i) {
                chars[2 * i] = HEX_CHARS[(digest[i] & 0xF0) >>> 4];
                chars[2 * i + 1] = HEX_CHARS[digest[i] & 0x0F];
            }
            return new String(chars);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HMAC-SHA1 is not available", e);
        }
    }
}
