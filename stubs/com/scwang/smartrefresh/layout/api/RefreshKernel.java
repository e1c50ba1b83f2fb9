// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements.
package com.scwang.smartrefresh.layout.api;

/** Handed to a header or footer in onInitialized. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
