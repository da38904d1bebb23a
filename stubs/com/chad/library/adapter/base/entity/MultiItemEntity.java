// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API), which is unavailable here.
// Written from the app's calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that names its own view type. BaseMultiItemQuickAdapter uses this value as the
 * RecyclerView view type and picks the row layout registered for it with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
