/*
 * Converts bytes to standard Base64 text with '=' padding and back. Both directions use one
 * 64-character alphabet, and a reverse table is built from it once when the class loads.
 */
package com.AV.utils;

final class Base64Codec {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Maps a character code below 128 to its alphabet index; codes outside the alphabet, such as
	 * '=', stay 0.
	 */
	private static int[] reverseIndex = new int[128];
	static {
		for (int i = 0; i < ALPHABET.length; i++) {
			reverseIndex[ALPHABET[i]] = i;
		}
	}

	static String encode(final byte[] data) {
		int i = 0, len = data.length;
		// Four output characters per started group of three bytes: 5 bytes give ((5+2)/3)*4 = 8.
		final char[] out = new char[((len + 2) / 3) * 4];

		int outIndex = 0;
		while (i < len) {
			final byte i0 = data[i++];
			final byte i1 = (i < len ? data[i++] : 0);
			final byte i2 = (i < len ? data[i++] : 0);

			out[outIndex++] = ALPHABET[(i0 >> 2) & 0x3F];
			out[outIndex++] = ALPHABET[((i0 << 4) | (((i1) & 0xFF) >> 4)) & 0x3F];
			out[outIndex++] = ALPHABET[((i1 << 2) | (((i2) & 0xFF) >> 6)) & 0x3F];
			out[outIndex++] = ALPHABET[i2 & 0x3F];
		}

		// Missing bytes were encoded as zero; case 1 falls through to case 2 to overwrite two
		// characters, so the one byte 'M' gives "TQ==".
		switch (len % 3) {
		case 1:
			out[--outIndex] = '=';
		case 2:
			out[--outIndex] = '=';
		}

		return new String(out);
	}

	static byte[] decode(final String str) {
		final int paddingLength = str.endsWith("==") ? 2 : (str.endsWith("=") ? 1 : 0);
		// Expects a length that is a multiple of four: "TQ==" gives 4*3/4-2 = 1 byte, and the
		// break after that byte stops before any '=' is read.
		final byte[] out = new byte[((str.length() * 3) / 4) - paddingLength];
		for (int index = 0, outIndex = 0; index < str.length(); index += 4) {
			final int i0 = reverseIndex[str.charAt(index)];
			final int i1 = reverseIndex[str.charAt(index + 1)];

			out[outIndex++] = (byte) ((i0 << 2) | (i1 >> 4));
			if (outIndex >= out.length) {
				break;
			}

			final int i2 = reverseIndex[str.charAt(index + 2)];
			out[outIndex++] = (byte) ((i1 << 4) | (i2 >> 2));
			if (outIndex >= out.length) {
				break;
			}

			out[outIndex++] = (byte) ((i2 << 6) | reverseIndex[str.charAt(index + 3)]);
		}
		return out;
	}

}
