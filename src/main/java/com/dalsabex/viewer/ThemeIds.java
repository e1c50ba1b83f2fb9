/*
 * Holds one fixed integer resource identifier, themeDialog, for use by name.
 */
package com.dalsabex.viewer;

public final class ThemeIds {

  public static final int themeDialog = 2131886402;
}
