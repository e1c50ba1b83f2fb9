/*
 * Lets binding code name a variable by number, as setVariable and notifyPropertyChanged expect.
 */
package com.dalsabex.viewer;

/**
 * Ids of the bindable properties of this module's layouts, as the data-binding compiler numbers
 * them: _all is 0, the others follow in alphabetical order.
 */
public class BR {
  /**
   * Passing 0 tells listeners that all properties changed.
   */
  public static final int _all = 0;

  public static final int item = 1;

  public static final int items = 2;

  public static final int model = 3;

  public static final int selected = 4;

  public static final int viewModel = 5;
}
