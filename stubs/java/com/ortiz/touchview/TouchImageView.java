/*
 * Stand-in for the zoomable TouchImageView (a JitPack library, not served). The app only loads
 * pictures into it and measures it, so it is a plain ImageView with the constructor that layout
 * inflation uses; pinch zoom is not offered.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
