/*
 * Holds the same int array object as R.styleable.EternalRipple, not a copy.
 */
package com.hikvision.thermal;

/**
 * Resource ids (styleable attributes) used by this module, pointing at the generated R.
 */
public final class StyleableIds {
    public static final int[] EternalRipple = R.styleable.EternalRipple;

    private StyleableIds() {
    }
}
