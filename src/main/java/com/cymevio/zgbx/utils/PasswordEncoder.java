/*
 * Hashes the UTF-8 bytes of a password and writes the digest as hex, keeping no state between
 * calls.
 */
package com.cymevio.zgbx.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password as lowercase MD5 hex, the form the server keeps and compares.
 */
public class PasswordEncoder {

    // "" for null or "" (LoginActivity tests the encoded value for emptiness).
    public static String encode(String plain) {
        if (plain == null || plain.length() == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the signed byte 0..255, so -1 prints as "ff"; %02x keeps leading
                // zeros, so 16 bytes always give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both MD5 and UTF-8 are required on every Java platform.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
