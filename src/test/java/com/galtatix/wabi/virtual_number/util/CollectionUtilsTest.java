/*
 * toHashMap takes alternating keys and values. A null value keeps its key, a null array gives an
 * empty map, and a key left without a value is rejected.
 */
package com.galtatix.wabi.virtual_number.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.InvalidParameterException;
import java.util.HashMap;

import org.junit.Test;

public class CollectionUtilsTest {

    @Test
    public void toHashMapPairsKeysWithValues() {
        HashMap<String, String> map = CollectionUtils.toHashMap("country", "GB", "area_code", null);
        assertEquals("GB", map.get("country"));
        // The null value is stored under its key rather than the key being dropped.
        assertTrue(map.containsKey("area_code"));
        assertEquals(2, map.size());
        // A null varargs array yields an empty map instead of throwing.
        assertTrue(CollectionUtils.toHashMap((String[]) null).isEmpty());
    }

    @Test(expected = InvalidParameterException.class)
    public void toHashMapRejectsAKeyWithoutValue() {
        // Three arguments leave "area_code" without a value, which throws
        // InvalidParameterException.
        CollectionUtils.toHashMap("country", "GB", "area_code");
    }
}
