/*
 * Rewrites strings into the lowercase, underscore-separated form used for Firebase event and
 * parameter names and values, and cuts them to a maximum length.
 */
package com.galtatix.wabi.virtual_number.analytics;

import android.support.annotation.NonNull;

import com.galtatix.wabi.virtual_number.util.StringUtils;

class StringHelper {
	@NonNull
	static String normalizeKey(String key) {
		if (StringUtils.isEmpty(key)) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < key.length(); i++) {
			Character c = key.charAt(i);
			if (i == 0) {
				if (Character.isLetter(c)) { //first character must be a letter character
					result.append(c);
				} else {
					result.append("_");
				}
			} else {
				if (Character.isLetterOrDigit(c)) { //any subsequent character must be a letter or digit
					result.append(c);
				} else {
					result.append("_");
				}
			}
		}
		return result.toString().toLowerCase();
	}
	
	/**
	 * Null or empty input is returned unchanged. Length is counted in UTF-16 units.
	 */
	static String truncate(String key, int charCount) {
		if (StringUtils.isEmpty(key)) {
			return key;
		}
		if (key.length() <= charCount) {
			return key;
		} else {
			return key.substring(0, charCount);
		}
	}
}
