/*
 * Holds one fixed integer identifier for a text appearance resource.
 */
package com.dalsabex.viewer;

public final class TextAppearanceIds {

  public static final int textAppearanceLarge = 2131755014;
}
