/*
 * Aliases two R.style resource ids under fixed constant names.
 */
package hik.bussiness.yyrj.mobilethermal;

public final class StyleRes {
  public static final int PLAYER_STYLE = R.style.MobileThermal_AlbumPlayer_EzvizPlayerStyle;

  public static final int dialog = R.style.dialog;
}
