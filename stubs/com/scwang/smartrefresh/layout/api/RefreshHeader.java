// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements.
package com.scwang.smartrefresh.layout.api;

/** A pull-down header; percent = offset / headerHeight. */
public interface RefreshHeader extends RefreshInternal {
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /** Called when the user lets go past headerHeight and refreshing starts. */
    void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight);
}
