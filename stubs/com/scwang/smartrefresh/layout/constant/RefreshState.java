// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), which is unavailable here.
// Written from the app's calls.
package com.scwang.smartrefresh.layout.constant;

/** States a SmartRefreshLayout goes through; reported to onStateChanged. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
