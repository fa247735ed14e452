package com.nordano.ired.utils.customviews.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.utils.customviews.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of a two-level list: every parent is a row, and its children are rows shown
 * right under it while it is expanded. Tapping a parent row expands or collapses it.
 * Subclasses only create and bind the two kinds of holder; the adapter keeps the flat list of
 * rows on screen and maps each row back to its parent and child positions.
 *
 * @param <P> parent item
 * @param <C> child item
 * @param <PVH> holder of a parent row
 * @param <CVH> holder of a child row
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<P> mParentList;

    /**
     * Children of each parent, read once: getChildList may build a new list on every call.
     */
    private final List<List<C>> mChildLists = new ArrayList<>();
    private final List<Boolean> mExpandedList = new ArrayList<>();

    /**
     * Rows as shown: each parent followed by its children when it is expanded.
     */
    private final List<Row> mRowList = new ArrayList<>();

    /**
     * Told by the parent holders when their row is tapped; kept private so the expanding stays
     * inside this adapter.
     */
    private final ParentViewHolder.ExpandCollapseListener mExpandCollapseListener = new ParentViewHolder.ExpandCollapseListener() {
        @Override
        public void onParentExpanded(int flatPosition) {
            expandParent(flatPosition);
        }

        @Override
        public void onParentCollapsed(int flatPosition) {
            collapseParent(flatPosition);
        }
    };

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.mParentList = parentList;

        for (P parent : parentList) {
            mChildLists.add(parent.getChildList());
            mExpandedList.add(parent.isInitiallyExpanded());
        }

        for (int parentPosition = 0; parentPosition < parentList.size(); parentPosition++) {
            mRowList.add(new Row(parentPosition, -1));
            if (mExpandedList.get(parentPosition)) {
                mRowList.addAll(getChildRows(parentPosition));
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    @Override
    public int getItemViewType(int flatPosition) {
        return mRowList.get(flatPosition).isParent() ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH parentViewHolder = onCreateParentViewHolder(viewGroup, viewType);
            parentViewHolder.setExpandCollapseListener(mExpandCollapseListener);
            return parentViewHolder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        Row row = mRowList.get(flatPosition);
        if (row.isParent()) {
            PVH parentViewHolder = (PVH) holder;
            parentViewHolder.setExpanded(mExpandedList.get(row.mParentPosition));
            onBindParentViewHolder(parentViewHolder, row.mParentPosition, mParentList.get(row.mParentPosition));
        } else {
            onBindChildViewHolder((CVH) holder, row.mParentPosition, row.mChildPosition,
                    mChildLists.get(row.mParentPosition).get(row.mChildPosition));
        }
    }

    @Override
    public int getItemCount() {
        return mRowList.size();
    }

    private void expandParent(int flatPosition) {
        Row row = mRowList.get(flatPosition);
        // A second tap arriving before the first one's change is laid out is ignored.
        if (mExpandedList.get(row.mParentPosition)) {
            return;
        }
        mExpandedList.set(row.mParentPosition, true);

        List<Row> childRows = getChildRows(row.mParentPosition);
        mRowList.addAll(flatPosition + 1, childRows);
        notifyItemRangeInserted(flatPosition + 1, childRows.size());
    }

    private void collapseParent(int flatPosition) {
        Row row = mRowList.get(flatPosition);
        if (!mExpandedList.get(row.mParentPosition)) {
            return;
        }
        mExpandedList.set(row.mParentPosition, false);

        int childCount = mChildLists.get(row.mParentPosition).size();
        mRowList.subList(flatPosition + 1, flatPosition + 1 + childCount).clear();
        notifyItemRangeRemoved(flatPosition + 1, childCount);
    }

    private List<Row> getChildRows(int parentPosition) {
        List<Row> childRows = new ArrayList<>();
        for (int childPosition = 0; childPosition < mChildLists.get(parentPosition).size(); childPosition++) {
            childRows.add(new Row(parentPosition, childPosition));
        }
        return childRows;
    }

    /**
     * One row on screen: a parent (child position -1) or one child of a parent.
     */
    private static class Row {
        private final int mParentPosition;
        private final int mChildPosition;

        Row(int parentPosition, int childPosition) {
            this.mParentPosition = parentPosition;
            this.mChildPosition = childPosition;
        }

        boolean isParent() {
            return mChildPosition < 0;
        }
    }
}
