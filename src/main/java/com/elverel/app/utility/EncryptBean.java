/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes the 16-byte digest as 32 hex characters.
 */
package com.elverel.app.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The web service's hash: lower-case hex MD5 of the text (request tokens, password hashes). */
public class EncryptBean {
	public static String encrypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x writes each byte as exactly two digits, including leading zeros and
				// negative bytes.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
