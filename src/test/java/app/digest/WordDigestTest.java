/*
 * Checks WordDigest against the RFC 1320 test values that the test name cites, and checks that
 * feeding the bytes in pieces gives the same result as one update. It also checks that next()
 * returns an independent copy of the running state, that doFinal resets the digest, and that
 * setNext loads another digest's state. Every digest is built with DigestParams.ANY.
 */
package app.digest;

import static org.junit.Assert.assertEquals;

import crypto.DigestParams;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class WordDigestTest {

    /**
     * b & 0xff turns a negative byte into 0 to 255, so each byte prints as exactly two hex digits.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The output buffer is sized from getDigestLength, and doFinal writes the result at offset 0.
     */
    private static String finish(WordDigest digest) {
        byte[] out = new byte[digest.getDigestLength()];
        digest.doFinal(out, 0);
        return hex(out);
    }

    private static String md4(String text) {
        WordDigest digest = new WordDigest(DigestParams.ANY);
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        digest.update(bytes, 0, bytes.length);
        return finish(digest);
    }

    @Test
    public void hashesRfc1320Vectors() {
        assertEquals("31d6cfe0d16ae931b73c59d7e0c089c0", md4(""));
        assertEquals("a448017aaf21d8525fc10ae87aa6729d", md4("abc"));
        assertEquals("d9130a8164549fe818874806e1c7014b", md4("message digest"));
        assertEquals("e33b4ddc9c38f2199c3e7b164fcc0536",
                md4("12345678901234567890123456789012345678901234567890123456789012345678901234567890"));
    }

    @Test
    public void byteWiseUnalignedAndResumedInputAgree() {
        byte[] bytes = "abcdefghijklmnopqrstuvwxyz".getBytes(StandardCharsets.US_ASCII);
        WordDigest digest = new WordDigest(DigestParams.ANY);
        // One byte, then two, then the rest. The result must match the value expected for the
        // whole alphabet fed at once.
        digest.update(bytes[0]);
        digest.update(bytes, 1, 2);
        // A copy taken mid-stream carries on independently of the original.
        WordDigest copy = (WordDigest) digest.next();
        digest.update(bytes, 3, bytes.length - 3);
        copy.update(bytes, 3, bytes.length - 3);
        String expected = "d79e1c308aa5bbcdeea8ed63df412da9";
        assertEquals(expected, finish(digest));
        assertEquals(expected, finish(copy));
        // doFinal resets, and setNext restores another digest's state.
        assertEquals("31d6cfe0d16ae931b73c59d7e0c089c0", finish(digest));
        WordDigest abc = new WordDigest(DigestParams.ANY);
        abc.update(bytes, 0, 3);
        // abc has taken the first three letters, so after setNext the digest finishes with the
        // value for "abc".
        digest.setNext(abc);
        assertEquals("a448017aaf21d8525fc10ae87aa6729d", finish(digest));
    }
}
