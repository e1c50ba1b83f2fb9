// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements.
package com.scwang.smartrefresh.layout.api;

/** A pull-up (load more) footer; percent = offset / footerHeight. */
public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /** Called when the user lets go past footerHeight and loading starts. */
    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight);
}
