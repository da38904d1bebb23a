// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, 1.x API), which is unavailable here.
// Written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** A layout that refreshes on pull-down and loads more on pull-up. */
public interface RefreshLayout {

    /** Starts a refresh as if the user had pulled down; false if one is already running. */
    boolean autoRefresh();

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more. */
    RefreshLayout finishLoadMore();
}
