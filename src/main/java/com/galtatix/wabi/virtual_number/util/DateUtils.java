/*
 * Counts days between two dates by rounding the millisecond gap to whole days.
 */
package com.galtatix.wabi.virtual_number.util;

import java.util.Date;

public class DateUtils {

    public static int daysBetween(Date d1, Date d2) {
        return (int) Math.round((d2.getTime() - d1.getTime()) / (double) 86400000);
    }

}
