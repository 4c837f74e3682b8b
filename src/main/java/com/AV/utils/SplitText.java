/*
 * Splits a string by the reshaper's arabicShape test into two sets of characters, each with its
 * original positions, so merge can rebuild a string with the same layout.
 */
package com.AV.utils;

final class SplitText {

	private int[] arabicIndices;

	private char[] arabicChars;

	private int[] otherIndices;

	char[] otherChars;

	SplitText(final ArabicReshaper arabicReshaper, final String str) {
		final int len = str.length();
		int count = 0;
		for (int i = 0; i < len; i++) {
			if (arabicReshaper.arabicShape(str.charAt(i))) {
				count++;
			}
		}

		arabicIndices = new int[count];
		arabicChars = new char[count];
		otherIndices = new int[len - count];
		otherChars = new char[len - count];

		count = 0;
		int count1 = 0;
		for (int i = 0; i < str.length(); i++) {
			if (arabicReshaper.arabicShape(str.charAt(i))) {
				arabicIndices[count] = i;
				arabicChars[count] = str.charAt(i);
				count++;
			} else {
				otherIndices[count1] = i;
				otherChars[count1] = str.charAt(i);
				count1++;
			}
		}
	}

	final String merge(final String lineWithoutArabic) {

		// lineWithoutArabic must match otherChars in length; for example "aXb" with only X
		// accepted keeps X at index 1, and merge("AB") gives "AXB".
		final char[] merged = new char[lineWithoutArabic.length() + arabicChars.length];
		for (int i = 0; i < otherIndices.length; i++) {
			merged[otherIndices[i]] = lineWithoutArabic.charAt(i);
		}

		for (int i = 0; i < arabicIndices.length; i++) {
			merged[arabicIndices[i]] = arabicChars[i];
		}

		return new String(merged);
	}

}
