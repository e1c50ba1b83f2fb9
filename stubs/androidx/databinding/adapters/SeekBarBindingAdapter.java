// Stand-in for androidx.databinding.adapters.SeekBarBindingAdapter of the data-binding adapters
// (androidx.databinding:databinding-adapters), which the Maven registry does not serve.
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** The SeekBar setter that the generated bindings call. */
public class SeekBarBindingAdapter {

    private SeekBarBindingAdapter() {
    }

    /** Sets the progress only when it differs, so the change listener is not called for nothing. */
    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
