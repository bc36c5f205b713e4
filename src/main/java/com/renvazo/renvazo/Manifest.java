/*
 * Holds one permission-name string as a compile-time constant, nested under permission.
 */
package com.renvazo.renvazo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.esconga.windroid.permission.C2D_MESSAGE";
    }
}
