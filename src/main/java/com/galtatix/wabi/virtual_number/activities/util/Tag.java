package com.galtatix.wabi.virtual_number.activities.util;

/**
 * Tags of fragments and log lines, one per class.
 */
public final class Tag {

    private Tag() {
    }

    public static String nameOf(Class<?> clazz) {
        return clazz.getSimpleName();
    }
}
