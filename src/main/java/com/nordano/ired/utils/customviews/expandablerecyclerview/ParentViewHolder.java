package com.nordano.ired.utils.customviews.expandablerecyclerview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.utils.AnimUtils;

/**
 * Holder of a parent row of ExpandableRecyclerAdapter. A tap anywhere on the row expands or
 * collapses it; the adapter then inserts or removes the child rows under it.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Optional arrow of the row, set by the subclass. It points right (0°) while collapsed and
     * down (90°) while expanded, the same as the session header arrow on the session screen.
     */
    protected ImageView mArrowImageView;

    private boolean mExpanded;
    private ExpandCollapseListener mExpandCollapseListener;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * Sets the state without animation, for a holder being bound (it may have been recycled from
     * a row in the other state).
     */
    void setExpanded(boolean expanded) {
        mExpanded = expanded;
        if (mArrowImageView != null) {
            mArrowImageView.setRotation(expanded ? 90f : 0f);
        }
    }

    void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        mExpandCollapseListener = expandCollapseListener;
    }

    @Override
    public void onClick(View view) {
        // A row that is being removed or not yet laid out has no position to expand.
        int flatPosition = getBindingAdapterPosition();
        if (mExpandCollapseListener == null || flatPosition == RecyclerView.NO_POSITION) {
            return;
        }

        mExpanded = !mExpanded;
        if (mExpanded) {
            if (mArrowImageView != null) {
                AnimUtils.rotateAt90Clock(mArrowImageView);
            }
            mExpandCollapseListener.onParentExpanded(flatPosition);
        } else {
            if (mArrowImageView != null) {
                AnimUtils.rotateAt90AntiClock(mArrowImageView);
            }
            mExpandCollapseListener.onParentCollapsed(flatPosition);
        }
    }

    /**
     * Given by the adapter, which owns the row list.
     */
    interface ExpandCollapseListener {
        void onParentExpanded(int flatPosition);

        void onParentCollapsed(int flatPosition);
    }
}
