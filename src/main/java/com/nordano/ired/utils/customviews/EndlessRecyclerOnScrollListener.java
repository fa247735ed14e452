/*
 * Asks a subclass for the next page when a RecyclerView is scrolled near the end of its items.
 * onScrolled reads item counts and the last visible position from whichever layout manager is set.
 * Unless a load is already in flight, it calls onLoadMore with the page number. It then blocks
 * further calls until the owner calls setLoading(false).
 */
package com.nordano.ired.utils.customviews;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    /**
     * Once setNextIndex sets this, page numbers stop incrementing, and reset does not clear it, so
     * every later load uses the last index given.
     */
    private boolean mIsStaticIndex;

    /**
     * Starts true, so no page is requested until the owner calls setLoading(false).
     */
    private boolean loading = true;
    private int visibleThreshold = 1;
    private int current_page;
    private int defaultIndex;

    private int visibleItemCount;
    private int totalItemCount;
    private int lastVisibleItem;


    EndlessRecyclerOnScrollListener(int defaultIndex) {
        this.defaultIndex = defaultIndex;
        this.current_page = defaultIndex;
    }

    public void reset(){
        current_page = this.defaultIndex;
        loading = true;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        Log.i(TAG, "onScrolled: ");

        totalItemCount = recyclerView.getLayoutManager().getItemCount();
        visibleItemCount = recyclerView.getLayoutManager().getChildCount();

        // With any other layout manager, lastVisibleItem keeps its value from the previous scroll
        // (initially 0).
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        else if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager lm = ((StaggeredGridLayoutManager)recyclerView.getLayoutManager());
            int[] lastPositions=lm.findLastCompletelyVisibleItemPositions(new int[lm.getSpanCount()]);
            // The last item may sit in any span, one or many, so every span's position counts.
            lastVisibleItem = RecyclerView.NO_POSITION;
            for (int lastPosition : lastPositions) {
                lastVisibleItem = Math.max(lastVisibleItem, lastPosition);
            }
        }

        // A list whose items all fit on screen never pages.
        if(totalItemCount <= visibleItemCount) return;
        else if(!loading && (lastVisibleItem + visibleItemCount) >= totalItemCount)  {

            if (!mIsStaticIndex)
                current_page++;

            onLoadMore(current_page);
            loading = true;
        }

    }

    void setNextIndex(int index) {
        mIsStaticIndex = true;
        current_page = index;
    }

    public abstract void onLoadMore(int currentPage);
}
