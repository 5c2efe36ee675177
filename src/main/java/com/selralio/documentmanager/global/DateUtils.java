package com.selralio.documentmanager.global;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a portal date with the given pattern. The portal sends its dates as epoch
     * milliseconds, and callers pass them on unchanged.
     */
    public static String getDateStringFromSeconds(long date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(date));
    }
}
