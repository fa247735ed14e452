/*
 * Pages through full-screen zoomable images. It inflates a new page view for each position the
 * ViewPager asks for and removes that view when the page is destroyed. Each page starts with its
 * progress bar showing. A non-empty URL is passed to Glide only when the image view is about to be
 * drawn, and the bar is hidden whether the load succeeds or fails. getItemPosition always reports
 * POSITION_NONE, so any data change makes the pager rebuild every page, and saveState keeps
 * nothing.
 */
package com.nordano.ired.feedback.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordano.ired.R;
import com.nordano.ired.feedback.model.FullScreenImageItemModel;
import com.ortiz.touchview.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class FullScreenImageAdapter extends PagerAdapter {

    private static final String TAG = FullScreenImageAdapter.class.getName();

    private Context context;
    private LayoutInflater layoutinflater;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount then
     * reports zero pages.
     */
    private List<FullScreenImageItemModel> locationImages = new ArrayList<>();

    public FullScreenImageAdapter(Context context, List<FullScreenImageItemModel> locationImages) {

        this.context = context;
        this.layoutinflater = LayoutInflater.from(context);
        this.locationImages = locationImages;
    }

    @Override
    public int getCount() {

        if (locationImages != null)
            return this.locationImages.size();

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new holder is made for each page and never stored; it only groups the two views while
        // the page is set up.
        ViewHolder viewHolder = new ViewHolder();

        View layout = this.layoutinflater.inflate(R.layout.adapter_full_screen_image_item, null, false);

        FullScreenImageItemModel fullScreenImageItemModel = locationImages.get(position);

        viewHolder.img_zoom = layout.findViewById(R.id.img_zoom);
        viewHolder.progressBar = layout.findViewById(R.id.progress_bar);

        // The zoom view is made to fill the page, whatever size the layout file gives it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        viewHolder.img_zoom.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(fullScreenImageItemModel.locationImageUrl)) {
            setZoomImage(fullScreenImageItemModel.locationImageUrl, viewHolder.img_zoom, viewHolder.progressBar);
        } else {
            // With no URL the bar is hidden at once and the image stays empty.
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        container.addView(layout, 0);

        return layout;
    }

    private class ViewHolder {

        private TouchImageView img_zoom = null;
        private View progressBar = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {

        container.removeView((View) view);
    }

    private synchronized void setZoomImage(String locationImageUrl, TouchImageView img_zoom, View progressBar) {

        if (!TextUtils.isEmpty(locationImageUrl)) {

            // The load starts at the first pre-draw, when the view has already been measured; the
            // listener removes itself first, so each page starts its load only once.
            img_zoom.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    img_zoom.getViewTreeObserver().removeOnPreDrawListener(this);

                    Log.d(TAG, "Zoom width = " + img_zoom.getMeasuredWidth() + " Zoom height = " + img_zoom.getMeasuredHeight());

                    try {
                        Glide.with(context)
                                .load(locationImageUrl)
                                .listener(new RequestListener<Drawable>() {

                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        progressBar.setVisibility(View.GONE);
                                        // Both callbacks return false, so Glide keeps its normal
                                        // handling; the listener only hides the progress bar.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                   DataSource dataSource, boolean isFirstResource) {

                                        progressBar.setVisibility(View.GONE);

                                        return false;
                                    }
                                })
                                .into(img_zoom);

                    } catch (Exception e) {
                        // An exception while starting the request is only printed, and the
                        // progress bar stays visible.
                        e.printStackTrace();
                    }

                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            });
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
