/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.elmetro.winstocks;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elmetro.WinStox.WinStoxMvpApp.permission.C2D_MESSAGE";
    }
}
