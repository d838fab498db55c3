package com.seltadex.edmodo.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the values that the app keeps on the device (the login name, password and token in the
 * preferences; names, texts and e-mails in the local database) and decodes them where they are
 * read back, and computes the signature sent with the login request.
 *
 * Values are encrypted with AES/CBC/PKCS5Padding under a key derived from {@link #KEY_LABEL}, a
 * fresh random IV in front of each value, and stored as Base64 text.
 */
public final class CryptoUtil {

    private static final String KEY_LABEL = "com.seltadex.edmodo.local-store";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SecretKeySpec sKey;

    private CryptoUtil() {
    }

    /**
     * @return the encoded form of the value (Base64 of IV + AES ciphertext of its UTF-8 bytes), or
     * null for null.
     */
    public static String encryptString(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Can't encrypt the value", e);
        }
    }

    /**
     * The counterpart of {@link #encryptString(String)}.
     *
     * @return the original value, or null for null.
     * @throws IllegalArgumentException if the text is not a value encoded by encryptString.
     */
    public static String decryptString(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(encoded);
            if (in.length <= IV_LENGTH) {
                throw new IllegalArgumentException("Not an encrypted value");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] decrypted = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not an encrypted value", e);
        }
    }

    /**
     * @return the signature of the request parameters: the lowercase hex SHA-256 digest of their
     * UTF-8 bytes.
     */
    public static String getAuthenticationCryptString(String params) {
        byte[] digest = sha256(params == null ? "" : params);
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16));
            hex.append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    private static synchronized SecretKeySpec getKey() {
        if (sKey == null) {
            sKey = new SecretKeySpec(Arrays.copyOf(sha256(KEY_LABEL), 16), "AES");
        }
        return sKey;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }
}
