/*
 * Keeps typed references to four views of fragment_outletlisting and offers static factories that
 * either inflate that layout or bind a view already inflated from it. The factories without a
 * component argument pass DataBindingUtil's default component to the deprecated ones. Those do the
 * work through inflateInternal or bind with this layout id and cast the result to this type.
 */
package com.nordano.ired.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_outletlisting: the paged outlet list inside its pull-to-refresh
 * layout, the empty-list message and the progress bar. The layout declares no variables.
 */
public abstract class FragmentOutletlistingBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView emptyListTextview;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeToRefreshLayout;

    /**
     * The concrete subclass casts each mapped slot and passes the views in this parameter order,
     * which follows the field order rather than the slot order.
     */
    protected FragmentOutletlistingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView emptyListTextview
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeToRefreshLayout
    ) {
        // The subclass passes 0 here because the layout declares no observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyListTextview = emptyListTextview;
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
        this.swipeToRefreshLayout = swipeToRefreshLayout;
    }

    @NonNull
    public static FragmentOutletlistingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, the returned binding's root is not yet added to the parent and the
     * caller must add it.
     */
    @Deprecated
    @NonNull
    public static FragmentOutletlistingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root provides layout params even if the view is not attached.
        return ((FragmentOutletlistingBinding)androidx.databinding.ViewDataBinding.<FragmentOutletlistingBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_outletlisting, root, attachToRoot, component));
    }
    /**
     * Equivalent to passing a null parent and false, so the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static FragmentOutletlistingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOutletlistingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no root layout params are applied.
        return ((FragmentOutletlistingBinding)androidx.databinding.ViewDataBinding.<FragmentOutletlistingBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_outletlisting, null, false, component));
    }
    /**
     * The view should be the root of a fragment_outletlisting inflation, since the lookup goes by
     * that layout id.
     */
    public static FragmentOutletlistingBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from fragment_outletlisting.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOutletlistingBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on the layout id resolving to a subclass of this binding.
        return (FragmentOutletlistingBinding)bind(component, view, com.nordano.ired.R.layout.fragment_outletlisting);
    }
}
