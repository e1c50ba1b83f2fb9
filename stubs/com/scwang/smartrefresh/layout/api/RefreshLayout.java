// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Whether reaching the end of the content starts loading more without a pull (default true). */
    RefreshLayout setEnableAutoLoadmore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends refreshing: the header closes. */
    RefreshLayout finishRefresh();

    /** Ends loading more: the footer closes. */
    RefreshLayout finishLoadmore();
}
