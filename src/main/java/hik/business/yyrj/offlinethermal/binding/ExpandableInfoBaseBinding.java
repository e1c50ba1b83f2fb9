/*
 * Abstract holder for ten views of an expandable info layout: an expand icon, two buttons, an
 * ExpandableTextView, a title, a close button, two edit fields, and value and unit texts. A
 * subclass finds the views and passes them up through the constructor, which stores each one in a
 * public final field.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import at.blogc.android.views.ExpandableTextView;

public abstract class ExpandableInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final ExpandableTextView expandableText;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final EditText inputEdit;
    @NonNull
    public final EditText remarkEdit;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;

    protected ExpandableInfoBaseBinding(Object o, View view, int i, ImageView expandIcon, Button positiveButton, Button negativeButton, ExpandableTextView expandableText, TextView titleView, ImageButton closeButton, EditText inputEdit, EditText remarkEdit, TextView valueText, TextView unitText) {
        super(o, view, i);
        this.expandIcon = expandIcon;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.expandableText = expandableText;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.inputEdit = inputEdit;
        this.remarkEdit = remarkEdit;
        this.valueText = valueText;
        this.unitText = unitText;
    }
}
