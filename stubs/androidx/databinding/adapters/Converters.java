// Stand-in for androidx.databinding.adapters.Converters of the data-binding adapters
// (androidx.databinding:databinding-adapters), which the Maven registry does not serve.
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

/** The conversions that the generated bindings call. */
public class Converters {

    private Converters() {
    }

    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
