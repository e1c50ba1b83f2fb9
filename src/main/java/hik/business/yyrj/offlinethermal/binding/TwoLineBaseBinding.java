/*
 * Abstract holder for a divider and two text views. The constructor stores each in a public final
 * field, and a subclass finds the views and passes them in that order after the ViewDataBinding
 * arguments.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoLineBaseBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected TwoLineBaseBinding(Object o, View view, int i, View divider, TextView firstText, TextView secondText) {
        super(o, view, i);
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
