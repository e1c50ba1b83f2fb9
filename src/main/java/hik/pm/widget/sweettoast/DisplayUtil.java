/*
 * Only forwards to SizeUtils.dpToPx, so both give the same rounded pixel count for a dp value.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;

/**
 * dp to pixel conversion for the toast dialog sizes.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return SizeUtils.dpToPx(context, dp);
    }
}
