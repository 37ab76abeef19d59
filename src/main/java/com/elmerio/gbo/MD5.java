/*
 * Makes short random order numbers from an MD5 hash.
 */
package com.elmerio.gbo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MD5 {

	/**
	 * MD5 of a random UUID joined with the current time in milliseconds, as lower-case hex, of
	 * which the first 16 characters are returned: a fresh order number on every call.
	 */
	public static String MD5EncodeByUUIDStimeF16() throws NoSuchAlgorithmException {
		String source = UUID.randomUUID().toString() + System.currentTimeMillis();
		byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
		StringBuilder builder = new StringBuilder();
		for (byte b : digest) {
			// %02x keeps a leading zero, as in "05" for 5, and prints a negative byte as two
			// digits, so each byte is two characters and 16 characters are the digest's first 8
			// bytes.
			builder.append(String.format("%02x", b));
		}
		return builder.substring(0, 16);
	}
}
