/*
 * Holds one permission name constant under this package's namespace.
 */
package com.briviVik.OnetDeluxeAnimal;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.briviVik.OnetDeluxeAnimal.permission.C2D_MESSAGE";
    }
}
