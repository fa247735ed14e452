package com.nordano.ired.utils.customviews;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base adapter of the paged lists. It shares its list with EndlessRecyclerviewFragment, which
 * appends a null item while the next page is being fetched and removes it when the page arrives;
 * that null item is shown as a row with a spinner, every other item gets the subclass's holder.
 */
public abstract class EndlessRecyclerviewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    /**
     * The same instance as the fragment's list, so the fragment's add/remove calls followed by a
     * notify are all the adapter needs.
     */
    protected ArrayList<T> mList;

    public EndlessRecyclerviewAdapter(ArrayList<T> list) {
        this.mList = list;
    }

    /**
     * Creates the holder of a real (non-null) item.
     */
    protected abstract RecyclerView.ViewHolder getEndlessViewHolder(ViewGroup viewGroup);

    @Override
    public int getItemViewType(int position) {
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(viewGroup);
        }
        return getEndlessViewHolder(viewGroup);
    }

    /**
     * The loading row has no data to show, so nothing is bound here; subclasses call this first
     * and then bind their own holders, skipping the loading row by its holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Footer row shown while a page loads: a full-width row with a centred spinner, built in code
     * because it needs no layout of its own.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            FrameLayout frameLayout = (FrameLayout) itemView;
            frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setIndeterminate(true);
            frameLayout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
