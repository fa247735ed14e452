package com.nordano.ired.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters of the app's layouts. The methods are static, so the generated bindings call
 * them without a DataBindingComponent.
 */
public class BindingAdapter {

    /**
     * Loads url into imageView, for example an outlet's logo. A null url clears the image, so a
     * recycled row does not keep the previous outlet's logo.
     */
    @androidx.databinding.BindingAdapter("imageUrl")
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }
}
