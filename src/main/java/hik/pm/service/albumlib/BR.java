/*
 * Numbers the binding variables alphabetically after _all; _all, id 0, is the id data binding uses
 * to mean every property at once.
 */
package hik.pm.service.albumlib;

/**
 * Ids of the data-binding variables of this module's layouts (the class the data-binding compiler
 * generates), as the bindings and view models of the album use them.
 */
public class BR {
  public static final int _all = 0;
  public static final int fullScreenMode = 1;
  public static final int item = 2;
  public static final int itemViewModel = 3;
  public static final int landscape = 4;
  public static final int landscapeMode = 5;
  public static final int previewViewModel = 6;
  public static final int selectMode = 7;
  public static final int selectable = 8;
  public static final int viewModel = 9;
}
