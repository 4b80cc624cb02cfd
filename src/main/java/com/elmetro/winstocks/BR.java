/*
 * Declares a single integer constant, _all, whose value is zero.
 */
package com.elmetro.winstocks;

public class BR {
    public static final int _all = 0;
}
