/*
 * Computes request signatures: createSignature turns the body parameters into one canonical
 * string, and getAuthenticationCryptString signs it with HMAC-SHA1 under a fixed key and returns
 * lowercase hex.
 */
package com.edmodo.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthenticationUtil {
    private static final String AUTHENTICATION_SIGNATURE = "YOUR_AUTHENTICATION_SECRET";

    private static final String HASH_ALGORITHM = "HmacSHA1";

    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    public static String createSignature(Map<String, Object> bodyParams) {
        List<String> sortedKeys = new ArrayList<String>();

        for (String key : bodyParams.keySet()) {
            sortedKeys.add(key);
        }

        // Sorting makes the signature independent of map iteration order, e.g. {b=2, a=1} always
        // becomes "a=1&b=2".
        Collections.sort(sortedKeys);

        StringBuilder sb = new StringBuilder();
        Iterator<String> sortedIter = sortedKeys.iterator();
        while (sortedIter.hasNext()) {
            String key = sortedIter.next();
            // Values are appended in their string form, so a null value becomes the text "null".
            sb.append(key).append("=").append(bodyParams.get(key));

            // Add an ampersand (&) for every key-value pair except the last one (because that would
            // result in a trailing '&' at the end of the string, which would break the signature).
            if (sortedIter.hasNext()) {
                sb.append("&");
            }
        }

        return getAuthenticationCryptString(sb.toString());
    }

    public static String getAuthenticationCryptString(String text) {
        String result = null;
        try {
            Mac mac = Mac.getInstance(HASH_ALGORITHM);
            // Both the key and the text are encoded with the platform default charset through
            // getBytes().
            SecretKeySpec secret = new SecretKeySpec(AUTHENTICATION_SIGNATURE.getBytes(),
                    HASH_ALGORITHM);

            mac.init(secret);

            byte[] digest = mac.doFinal(text.getBytes());

            result = toHexString(digest);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return result;
    }

    private static String toHexString(byte[] buf) {
        char[] chars = new char[2 * buf.length];
        for (int i = 0; i < buf.length; ++i) {
            // Masking stops a negative byte from sign-extending, e.g. 0xAF gives 'a' then 'f'; a
            // 20-byte SHA-1 digest yields 40 characters.
            chars[2 * i] = HEX_CHARS[(buf[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[buf[i] & 0x0F];
        }
        return new String(chars);
    }
}
