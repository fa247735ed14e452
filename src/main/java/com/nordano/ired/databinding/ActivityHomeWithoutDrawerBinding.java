/*
 * Declares typed handles for the views of the home layout without a drawer, plus static entry
 * points that create them. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * activity_home_without_drawer layout. Every bind overload ends in the library bind call with that
 * same layout, and the result is cast to this type. Overloads without a component argument
 * substitute DataBindingUtil's default component. A subclass supplies the views through the
 * protected constructor after mapping the layout.
 */
package com.nordano.ired.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHomeWithoutDrawerBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbarLayout;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat onlineOfflineToggleButton;
    /**
     * Typed as a plain View rather than ProgressBar, so callers can change its visibility but need
     * a cast for progress methods. sceneProgressbar is the one typed as ProgressBar.
     */
    @NonNull
    public final android.view.View progressBar;
    @NonNull
    public final android.widget.TextView sceneItemTextview;
    @NonNull
    public final android.widget.TextView scenePercentageTextview;
    @NonNull
    public final androidx.cardview.widget.CardView sceneProgressCardview;
    @NonNull
    public final android.widget.ProgressBar sceneProgressbar;
    @NonNull
    public final android.widget.TextView sceneStatusTextview;
    @NonNull
    public final android.widget.TextView statusTextview;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Called by the subclass once the view tree has been mapped. _localFieldCount is the number of
     * observable fields the subclass watches and is passed straight to ViewDataBinding. Each view
     * argument is stored unchanged in its final field, so these references stay fixed for the
     * binding's lifetime.
     */
    protected ActivityHomeWithoutDrawerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbarLayout
        , androidx.appcompat.widget.SwitchCompat onlineOfflineToggleButton
        , android.view.View progressBar
        , android.widget.TextView sceneItemTextview
        , android.widget.TextView scenePercentageTextview
        , androidx.cardview.widget.CardView sceneProgressCardview
        , android.widget.ProgressBar sceneProgressbar
        , android.widget.TextView sceneStatusTextview
        , android.widget.TextView statusTextview
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbarLayout = appbarLayout;
        this.onlineOfflineToggleButton = onlineOfflineToggleButton;
        this.progressBar = progressBar;
        this.sceneItemTextview = sceneItemTextview;
        this.scenePercentageTextview = scenePercentageTextview;
        this.sceneProgressCardview = sceneProgressCardview;
        this.sceneProgressbar = sceneProgressbar;
        this.sceneStatusTextview = sceneStatusTextview;
        this.statusTextview = statusTextview;
        this.toolbar = toolbar;
    }

    /**
     * Follows LayoutInflater rules. With attachToRoot false, root only supplies layout parameters
     * and the caller adds getRoot() itself. With true, the inflated view is added to root.
     */
    @NonNull
    public static ActivityHomeWithoutDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityHomeWithoutDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ActivityHomeWithoutDrawerBinding)androidx.databinding.ViewDataBinding.<ActivityHomeWithoutDrawerBinding>inflateInternal(inflater, com.nordano.ired.R.layout.activity_home_without_drawer, root, attachToRoot, component));
    }
    @NonNull
    public static ActivityHomeWithoutDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityHomeWithoutDrawerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root view gets no parent layout
        // parameters. This form suits a later setContentView(binding.getRoot()).
        return ((ActivityHomeWithoutDrawerBinding)androidx.databinding.ViewDataBinding.<ActivityHomeWithoutDrawerBinding>inflateInternal(inflater, com.nordano.ired.R.layout.activity_home_without_drawer, null, false, component));
    }
    /**
     * For a view already inflated from activity_home_without_drawer, since the lookup is done with
     * that layout id. Use the inflate overloads to create a new tree.
     */
    public static ActivityHomeWithoutDrawerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHomeWithoutDrawerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityHomeWithoutDrawerBinding)bind(component, view, com.nordano.ired.R.layout.activity_home_without_drawer);
    }
}
