package com.AV.utils;

final class ArabicReshaper {

	/**
	 * True for the Arabic letters that shaping handles, Hamza (U+0621) to Yeh (U+064A).
	 */
	final boolean arabicShape(final char c) {
		return c >= '\u0621' && c <= '\u064A';
	}

}
