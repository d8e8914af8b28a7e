package com.galtatix.wabi.virtual_number.util;

import android.text.TextUtils;

import java.text.Normalizer;

public class StringUtils {

    /**
     * Returns if the given CharSequence is null or if after a String.trim(), the String is empty. Use this instead of TextUtils.isEmpty, because this handles
     * "     " cases.
     *
     * @param str The CharSequence to be checked
     * @return true if the given CharSequence is null or after a String.trim() the String is empty. false if a character is found that is not
     * whitespace.
     */
    public static boolean isBlank(final CharSequence str) {
        // Uses Character.isWhitespace, so a no-break space (U+00A0) counts as content and the
        // string is not blank.
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        if (strLen == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * Unlike isBlank, this treats whitespace-only text as not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Strips accents of the current text. It also replaces the german character ß with ss.
     */
    public static String stripAccents(String string) {
        // Null and whitespace-only input are returned unchanged.
        if(isBlank(string)) return string;

        //Split to keep accents separate and replace the accents
        String normalized = Normalizer.normalize(string, Normalizer.Form.NFD);

        StringBuilder noAccents = new StringBuilder(string.length());
        // NFD splits "é" into 'e' plus a combining mark above U+007F, and the mark is dropped, so
        // "Müller" becomes "Muller".
        for (char c : normalized.toCharArray()) {
            //Only apply if it's in the default 128 ascii characters
            if(c <= '\u007F') {
                noAccents.append(c);
            } else if(c == 'ß'){
                // ß has no decomposition, so it is mapped by hand: "Straße" becomes "Strasse".
                // Every other non-ASCII character is dropped.
                noAccents.append("ss");
            }
        }

        return noAccents.toString();
    }

}
