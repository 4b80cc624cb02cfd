/*
 * Shared mode names, and a decimal format that prints at most two decimals, so 3.0 prints as "3".
 */
package com.elmetro.winstocks.utils;

import java.text.DecimalFormat;

public class Constants {

    public static final String NORMAL_MODE = "NORMAL_MODE";
    public static final String RESERVATION_CREATION_EDIT_MODE = "RESERVATION_CREATION_EDIT_MODE";

    /**
     * Uses the default locale's decimal separator.
     */
    public static final DecimalFormat DC = new DecimalFormat("#.##");
}
