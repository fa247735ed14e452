package com.nordano.ired.utils.customviews.expandablerecyclerview.model;

import java.util.List;

/**
 * An item of ExpandableRecyclerAdapter that has rows of its own, shown under it while it is
 * expanded.
 *
 * @param <C> type of the child items
 */
public interface Parent<C> {

    /**
     * Read once, when the adapter is created; later changes to the list are not shown.
     */
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
