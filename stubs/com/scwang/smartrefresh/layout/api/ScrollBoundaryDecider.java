// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves (the
// served 2.x kernel uses another package and API). Only what the app calls or implements: the tree's
// obfuscated copy of the content interface (com/scwang/smartrefresh/layout/b/c_2) only takes one, so
// it declares no member.
package com.scwang.smartrefresh.layout.api;

/** Decides whether the content can still scroll, so a pull refreshes or loads more. */
public interface ScrollBoundaryDecider {
}
