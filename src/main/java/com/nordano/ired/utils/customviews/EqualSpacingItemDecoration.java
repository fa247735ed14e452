package com.nordano.ired.utils.customviews;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same gap between items and around the outer edge of the list, so that a card list
 * has as much space at its first and last row as between rows. The orientation and direction are
 * read from the LinearLayoutManager at each layout pass, so the same decoration serves the
 * vertical lists, the reversed scene list and the horizontal select-scene strip.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    /**
     * @param spacing gap in pixels, e.g. a dimension read with getDimension
     */
    public EqualSpacingItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position; it keeps no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            boolean isFirst = position == 0;
            boolean reversed = linearLayoutManager.getReverseLayout();

            // Every item owns the gap after it and the first item also the one before it; a
            // reversed list starts at the other end, so the two sides swap.
            int leading = isFirst ? mSpacing : 0;
            if (linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                outRect.top = mSpacing;
                outRect.bottom = mSpacing;
                outRect.left = reversed ? mSpacing : leading;
                outRect.right = reversed ? leading : mSpacing;
            } else {
                outRect.left = mSpacing;
                outRect.right = mSpacing;
                outRect.top = reversed ? mSpacing : leading;
                outRect.bottom = reversed ? leading : mSpacing;
            }
        } else {
            outRect.set(mSpacing, mSpacing, mSpacing, mSpacing);
        }
    }
}
