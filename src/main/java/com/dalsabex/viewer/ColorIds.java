/*
 * Holds four fixed integer identifiers for color resources, so code can refer to them by name.
 */
package com.dalsabex.viewer;

public final class ColorIds {

  public static final int colorPrimary = 2131100826;

  public static final int colorAccent = 2131100827;

  public static final int colorDivider = 2131100828;

  public static final int colorBackground = 2131100829;
}
