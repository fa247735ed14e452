/*
 * Binds a list of LocationModel outlets to RecyclerView rows on top of EndlessRecyclerviewAdapter,
 * which holds the list and creates rows through getEndlessViewHolder. onBindViewHolder stores each
 * row's model as the tag of its clickable views and registers the adapter as their click handler.
 * onClick turns a tag back into a LocationModel and reports it to the listener, with one debounce
 * timestamp shared by every row. The listener may be null, and clicks are then ignored.
 */
package com.nordano.ired.home.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.databinding.AdapterOutletRecyclerviewBinding;
import com.nordano.ired.home.model.LocationModel;
import com.nordano.ired.utils.customviews.EndlessRecyclerviewAdapter;

import java.util.ArrayList;

public class OutletRecyclerviewAdapter extends EndlessRecyclerviewAdapter<LocationModel> implements View.OnClickListener {

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. It is shared by all rows,
     * so a quick click on one row blocks clicks on every other row too.
     */
    private long mLastClickTime = 0;

    private OutletRecyclerviewAdapterListener mOutletRecyclerviewAdapterListener;


    public OutletRecyclerviewAdapter(ArrayList<LocationModel> arrayList, OutletRecyclerviewAdapterListener outletRecyclerviewAdapterListener) {
        super(arrayList);
        this.mOutletRecyclerviewAdapterListener = outletRecyclerviewAdapterListener;
    }

    @Override
    protected RecyclerView.ViewHolder getEndlessViewHolder(ViewGroup viewGroup) {
        // attachToParent is false because RecyclerView adds the row view itself.
        AdapterOutletRecyclerviewBinding adapterOutletRecyclerviewBinding = AdapterOutletRecyclerviewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(adapterOutletRecyclerviewBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The superclass binds first; the instanceof check below skips holders that this adapter
        // did not create, so only outlet rows get data.
        super.onBindViewHolder(viewHolder, i);
        if (viewHolder instanceof ViewHolder) {
            ViewHolder customViewHolder = (ViewHolder) viewHolder;
            customViewHolder.mAdapterOutletRecyclerviewBinding.setLocationModel(mList.get(i));
            // Each clickable view carries its model as a tag, so the one shared onClick can
            // recover the right row's LocationModel without looking up a position.
            customViewHolder.mAdapterOutletRecyclerviewBinding.rootLayout.setTag(mList.get(i));
            customViewHolder.mAdapterOutletRecyclerviewBinding.outletDetailsLayout.setTag(mList.get(i));
            customViewHolder.mAdapterOutletRecyclerviewBinding.outletDetailsLayout.setOnClickListener(this);
            customViewHolder.mAdapterOutletRecyclerviewBinding.arrowImageview.setOnClickListener(this);
            customViewHolder.mAdapterOutletRecyclerviewBinding.arrowImageview.setTag(mList.get(i));
        }
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime is used because it keeps counting when the wall clock changes. For
        // example, if a click is accepted at 10000 ms, a click at 10500 ms gives 500 < 700 and is
        // dropped, leaving the stored time alone. A click at 10750 ms gives 750 and is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 700) {
            return;
        }
        // The timestamp is updated before the listener null check, so an accepted click starts the
        // 700 ms window even when nobody hears it.
        mLastClickTime = SystemClock.elapsedRealtime();
        // The details area and the arrow send the same model to different callbacks; clicks on any
        // other view id do nothing.
        if (view.getId() == R.id.outlet_details_layout) {
            if (mOutletRecyclerviewAdapterListener != null) {
                mOutletRecyclerviewAdapterListener.onOutletItemClick((LocationModel) view.getTag());
            }
        } else if (view.getId() == R.id.arrow_imageview) {
            if (mOutletRecyclerviewAdapterListener != null) {
                mOutletRecyclerviewAdapterListener.onOutletResultClick((LocationModel) view.getTag());
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AdapterOutletRecyclerviewBinding mAdapterOutletRecyclerviewBinding;

        ViewHolder(AdapterOutletRecyclerviewBinding adapterOutletRecyclerviewBinding) {
            super(adapterOutletRecyclerviewBinding.getRoot());
            this.mAdapterOutletRecyclerviewBinding = adapterOutletRecyclerviewBinding;
        }
    }

    /**
     * Implemented by the screen that owns the list; both callbacks receive the model stored in the
     * clicked view's tag.
     */
    public interface OutletRecyclerviewAdapterListener {
        void onOutletItemClick(LocationModel locationModel);

        void onOutletResultClick(LocationModel locationModel);
    }
}
