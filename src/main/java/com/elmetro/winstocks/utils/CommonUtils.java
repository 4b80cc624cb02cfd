/*
 * Small string helpers: turning null into an empty string, lenient integer parsing and date
 * reformatting.
 */
package com.elmetro.winstocks.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    public static boolean isPasswordValid(String password) {
        // Only null or empty text fails; any other text, even a single space, passes.
        return !TextUtils.isEmpty(password);
    }

    public static String verifyEmptyStr(String s) {
        return s == null ? "" : s;
    }

    /**
     * Accepts "3" as well as "3.0" as the server sends quantities; anything unreadable gives 0.
     */
    public static int verifyIntegerStr(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // Truncates toward zero, so "3.7" gives 3 and "-2.5" gives -2.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    /**
     * Returns the date unchanged when it does not match inPattern.
     */
    public static String getFormattedData(String date, String inPattern, String outPattern) {
        if (date == null) {
            return "";
        }
        try {
            // Locale.FRANCE fixes how month and day names are parsed and printed. A null date has
            // already returned "" above.
            Date parsed = new SimpleDateFormat(inPattern, Locale.FRANCE).parse(date);
            return new SimpleDateFormat(outPattern, Locale.FRANCE).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
