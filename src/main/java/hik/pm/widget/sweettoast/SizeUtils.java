/*
 * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at density 1.5
 * gives 4.5 + 0.5, so 5 px.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;

/**
 * dp to pixel conversion with the context's display metrics, rounded to the nearest pixel.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
