/*
 * Finds the required TextView inside a RelativeLayout root and keeps both references. bind throws
 * NullPointerException naming the missing resource when the child is absent, and the cast throws
 * ClassCastException if the root is not a RelativeLayout.
 */
package hik.business.yyrj.offlinethermal.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.business.yyrj.offlinethermal.ViewIds;

public final class RelativeTextBinding {
    public final TextView textView;
    private final RelativeLayout rootView;

    private RelativeTextBinding(RelativeLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    public static RelativeTextBinding bind(View view) {
        int id = ViewIds.textView;
        TextView textView = (TextView) view.findViewById(id);
        if (textView == null) {
            // The resource name makes the exception message identify which view ID was missing.
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RelativeTextBinding((RelativeLayout) view, textView);
    }
}
