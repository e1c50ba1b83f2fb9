/*
 * Holds two style resource identifiers as constants for the library.
 */
package hik.pm.service.albumlib;

public final class AlbumLibResources {

    public static final int styleResId;

    static {
        styleResId = 2131886402;
    }

    public static final int dialogStyle = R.style.dialogStyle;
}
