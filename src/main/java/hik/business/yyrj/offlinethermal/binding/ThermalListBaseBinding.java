/*
 * Abstract holder for seven labels and a divider of a thermal list layout. Subclasses locate the
 * views and pass them in, and each is kept in a public final field for callers to fill.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThermalListBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView thirdLabel;
    @NonNull
    public final TextView fourthLabel;
    @NonNull
    public final TextView fifthLabel;
    @NonNull
    public final TextView sixthLabel;
    @NonNull
    public final TextView seventhLabel;

    /**
     * Arguments after the ViewDataBinding trio are stored in parameter order, so a subclass must
     * pass the divider third, between the second and third labels.
     */
    protected ThermalListBaseBinding(Object o, View view, int i, TextView firstLabel, TextView secondLabel, View divider, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel) {
        super(o, view, i);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.divider = divider;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
    }
}
