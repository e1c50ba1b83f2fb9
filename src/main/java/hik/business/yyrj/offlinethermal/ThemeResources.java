/*
 * Exposes two style ids: a literal set statically, and one from R.style.
 */
package hik.business.yyrj.offlinethermal;

public final class ThemeResources {
  public static final int themeId;

  static {
    themeId = 2131886402;
  }

  public static final int settingDialogStyle = R.style.settingDialogStyle;
}
