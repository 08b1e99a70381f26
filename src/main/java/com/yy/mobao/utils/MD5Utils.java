/*
 * Hashes text with MD5 into hex. encrypt writes each digest byte as two lower-case hex digits, and
 * encrypt16 cuts the middle of that 32-character result.
 */
package com.yy.mobao.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, for the signatures of the SMS calls.
 */
public class MD5Utils {

    /** The lower-case hex MD5 of the UTF-8 bytes of source. */
    public static String encrypt(String source) {
        try {
            // A null source throws NullPointerException from getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as
                // "ff" and not as a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The middle 16 hex characters of encrypt(source). */
    public static String encrypt16(String source) {
        // Of the 32 hex characters, this keeps those at positions 8 through 23.
        return encrypt(source).substring(8, 24);
    }
}
