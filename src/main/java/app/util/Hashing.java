/*
 * Turns a string into its MD5 digest written as 32 lower-case hex characters, so the same text
 * always gives the same name. A null text throws from getBytes.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names files after their source: the MD5 of a text, in lower-case hex. */
public final class Hashing {

    private Hashing() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            // Each byte becomes exactly two lower-case hex digits with any leading zero kept, so
            // the 16 digest bytes give 32 characters.
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide; the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
