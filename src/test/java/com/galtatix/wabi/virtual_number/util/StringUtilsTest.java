/*
 * Checks StringUtils: isBlank on null, whitespace and padded text, and stripAccents on accented
 * and German characters.
 */
package com.galtatix.wabi.virtual_number.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void blankMeansNullEmptyOrOnlyWhitespace() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t\n"));
        assertFalse(StringUtils.isBlank(" a "));
    }

    @Test
    public void stripAccentsKeepsAsciiAndSpellsOutSharpS() {
        // Accents are dropped from letters, and ß becomes the two letters "ss".
        assertEquals("Sao Paulo Strasse", StringUtils.stripAccents("São Paulo Straße"));
        // Whitespace-only input passes through unchanged.
        assertEquals(" ", StringUtils.stripAccents(" "));
    }
}
