package com.selralio.documentmanager.utils;

public class SizeUtil {

    private SizeUtil() {

    }

    public static String getSizeFromBytes(Long longSize) {
        float size = longSize;
        String[] units = {"bytes", "KB", "MB", "GB", "TB"};
        int index = 0;
        // Divides only while the value is above 1024. So 1024 stays "1024.00 bytes", and 1536
        // gives "1.50 KB".
        while (longSize > 1024) {
            //Loop will divide your number until it is at most 1024 to find the units
            longSize = longSize / 1024;
            size = size / 1024;
            index++;
        }
        return String.format("%4.2f %s", size, units[index]);
    }
}
