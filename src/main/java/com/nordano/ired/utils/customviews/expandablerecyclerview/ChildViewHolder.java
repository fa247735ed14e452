package com.nordano.ired.utils.customviews.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a child row of ExpandableRecyclerAdapter. Child rows take no part in expanding, so
 * this only marks the holder's kind.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
