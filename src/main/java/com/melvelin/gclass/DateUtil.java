/*
 * Returns today's date in the device's default zone as a four-digit year, month and day joined by
 * hyphens.
 */
package com.melvelin.gclass;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
