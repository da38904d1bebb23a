// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API), which is unavailable here.
// Written from the app's calls.
package com.chad.library.adapter.base.entity;

/**
 * Base for items in an expandable tree. The app only subclasses it and supplies the item's depth
 * in the tree, so nothing else is kept here.
 *
 * @param <T> type of the child items
 */
public abstract class AbstractExpandableItem<T> {

    /** Depth of this item in the tree (0 for top-level items). */
    public abstract int getLevel();
}
