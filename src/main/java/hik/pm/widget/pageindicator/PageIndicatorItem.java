/*
 * A single indicator cell: a FrameLayout that inflates the item layout into itself and attaches it
 * when constructed, so its root layout and page-number views can be found by id as soon as the
 * constructor returns.
 */
package hik.pm.widget.pageindicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class PageIndicatorItem extends FrameLayout {
    private Context context;

    public PageIndicatorItem(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        final LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(PageIndicatorLayoutIds.itemLayout, this, true);
    }

}
