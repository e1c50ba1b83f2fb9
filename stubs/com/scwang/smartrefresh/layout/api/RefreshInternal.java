// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/** What a header and a footer share; height is the header's or footer's, extendHeight the extra drag allowed past it. */
public interface RefreshInternal extends OnStateChangedListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the layout knows the height. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** Called during a drag when isSupportHorizontalDrag(); percent = offset / width. */
    void onHorizontalDrag(float percent, int offset, int width);

    boolean isSupportHorizontalDrag();

    /** Called when the header or footer has been moved into place for refreshing or loading. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when refreshing or loading finishes; returns the milliseconds to wait before it closes. */
    int onFinish(RefreshLayout layout, boolean success);
}
