/*
 * Base fragment for a paged list that loads its first page on resume and each further page from an
 * endless scroll listener. getListItem downloads a page when online; offline it loads only the
 * first page from the database and stops paging. After each download the subclass must call
 * onSuccess or onFailure, which clear the loading flag and drop the null footer that onLoadMore
 * appended. Swipe-to-refresh restarts from the default index.
 */
package com.nordano.ired.utils.customviews;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseFragment;
import com.nordano.ired.utils.NetworkUtils;

import java.util.ArrayList;

public abstract class EndlessRecyclerviewFragment<T> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_INDEX_AND_SPAN_COUNT = 1;
    protected int mCurrentIndex;
    /**
     * True while a refresh or first load is in flight; it blocks onLoadMore and repeated
     * refreshes, and only onSuccess or onFailure clear it.
     */
    protected boolean mRefreshing = true;

    private RecyclerView.LayoutManager mLayoutManager;

    protected SwipeRefreshLayout mSwipeToRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * May hold a trailing null as a loading footer, which the adapter and span lookup must handle.
     */
    protected ArrayList<T> mList = new ArrayList<>();

    protected EndlessRecyclerviewAdapter<T> mAdapter;

    private int mSpanCount;

    protected int getItemDecoration() {
        return 20;
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();
    protected abstract void downloadListItem(int start);
    protected abstract void loadDataFromDatabase(int start);
    protected abstract void setAdapter();

    protected int getDefaultIndex() {
        return DEFAULT_INDEX_AND_SPAN_COUNT;
    }

    protected boolean isSearchAvailable() {
        return false;
    }

    @Override
    public void onCreate(Bundle b) {

        super.onCreate(b);
        mCurrentIndex = getDefaultIndex();
    }

    @Override
    public void onViewCreated(View view, Bundle b) {

        super.onViewCreated(view, b);

        mRecyclerView = view.findViewById(R.id.recyclerview);
        mProgressBar = view.findViewById(R.id.progress_bar);

        mLayoutManager = getLayoutManager();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(getItemDecoration()));


        mSwipeToRefreshLayout = view.findViewById(R.id.swipe_to_refresh_layout);
        mSwipeToRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);

        // The footer's width comes from mSpanCount, which subclasses supply through setSpanCount.
        if (mLayoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) mLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // the null loading footer spans the full row
                    return mList.get(position) == null ? mSpanCount : 1;
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty list triggers a fresh load; a kept list, as when returning to this fragment, is
        // only rebound.
        if (!isSearchAvailable() && (mList == null || mList.isEmpty())) {
            getListItem(mCurrentIndex);
        } else {
            setAdapter();
        }

    }

    @Override
    public void onRefresh() {

        if (!mRefreshing) {
            // Paging may have been stopped offline by stopLoading, so the listener is attached
            // again here; removed first, as RecyclerView would otherwise hold it twice.
            mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessScrollListener);
            mRefreshing = true;
            mCurrentIndex = getDefaultIndex();
            getListItem(mCurrentIndex);
            mEndlessScrollListener.reset();
        } else
            mSwipeToRefreshLayout.setRefreshing(false);

    }

    /**
     * Blocks scroll paging from the start so a slow request cannot trigger overlapping page
     * requests.
     */
    protected synchronized void getListItem(int start) {

        mEndlessScrollListener.setLoading(true);

        mCurrentIndex = start;

        // Loading the default index counts as a restart: earlier items are cleared and the
        // full-screen progress bar shows instead of the swipe spinner.
        if (mCurrentIndex == getDefaultIndex()) {
            mSwipeToRefreshLayout.setRefreshing(false);
            showProgressBar();
            if (mList != null) {
                mList.clear();
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

        }

        if (NetworkUtils.isInternetConnected(getActivity(), null))
            downloadListItem(mCurrentIndex);
        else {

            // Offline, later pages are not read from the database; onSuccess and stopLoading then
            // end paging until a refresh re-adds the listener.
            if (mCurrentIndex == getDefaultIndex()) {
                loadDataFromDatabase(mCurrentIndex);
            }
            onSuccess();

            stopLoading();
        }
    }

    protected void onSuccess() {

        mRefreshing = false;
        hideProgressBar();

        mEndlessScrollListener.setLoading(false);

        // Example: 11 items with the footer at 10; after removal the size is 10, so position 10 is
        // removed and the range changes from 9.
        if (!mList.isEmpty() && mList.get(mList.size() - 1) == null) {
            mList.remove(mList.size() - 1);
            mAdapter.notifyItemRemoved(mList.size());
            mAdapter.notifyItemRangeChanged(mList.size() - 1, mList.size());
        }


    }

    protected void onFailure(Throwable t) {

        mRefreshing = false;

        hideProgressBar();

        mEndlessScrollListener.setLoading(false);

        if (!mList.isEmpty() && mList.get(mList.size() - 1) == null) {
            mList.remove(mList.size() - 1);
            mAdapter.notifyItemRemoved(mList.size());
            mAdapter.notifyItemRangeChanged(mList.size() - 1, mList.size());
        }

        Log.i(EndlessRecyclerviewFragment.class.getSimpleName(), t != null && t.getMessage() != null ? t.getMessage() : "null");
    }

    /**
     * Switches the listener to a fixed index that it reuses for every later request.
     */
    protected void setNextIndex(int index) {
        mEndlessScrollListener.setNextIndex(index);
    }

    protected void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    protected void stopLoading() {
        mRecyclerView.removeOnScrollListener(mEndlessScrollListener);
    }

    /**
     * Built during construction, so an override of getDefaultIndex runs before subclass fields are
     * initialised and must not rely on them.
     */
    protected EndlessRecyclerOnScrollListener mEndlessScrollListener = new EndlessRecyclerOnScrollListener(getDefaultIndex()) {

        @Override
        public void onLoadMore(int current_page) {
            Log.i(TAG, "onLoadMore: " + current_page);

            if (!mRefreshing) {
                mEndlessScrollListener.setLoading(true);
                // Posted because the adapter must not be changed during a scroll callback;
                // getListItem follows the footer so the page request starts after it is shown.
                mRecyclerView.post(() -> {
                    // a null item acts as the loading footer
                    mList.add(null);
                    mAdapter.notifyItemInserted(mList.size() - 1);
                    getListItem(current_page);
                });
            }
        }
    };


}
