/*
 * Shared boxed true and false values, assigned once at class load.
 */
package com.hikvision.thermal;

public final class BooleanConstants
{

    public static final Boolean TRUE_VALUE;
    public static final Boolean FALSE_VALUE;

    static {
        TRUE_VALUE = true;
        FALSE_VALUE = false;
    }
}
