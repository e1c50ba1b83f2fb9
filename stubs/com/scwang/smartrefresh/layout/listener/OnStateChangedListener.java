// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Told of each change of the layout's state (pulling, refreshing, loading, none). */
public interface OnStateChangedListener {
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
