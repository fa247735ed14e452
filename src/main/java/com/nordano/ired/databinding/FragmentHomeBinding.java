/*
 * Holds the home layout's tab strip and pager, and provides static ways to get a binding: inflate
 * with or without a parent, or bind to an inflated view. The overloads without a component use
 * DataBindingUtil's default component and call the deprecated ones. The deprecated ones pass the
 * fragment_home layout id to ViewDataBinding. The two fields are assigned once in the constructor
 * that the concrete class calls.
 */
package com.nordano.ired.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_home: the tab strip and the pager of the three home tabs (outlet
 * list, map, check-in). The layout declares no variables.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.tabs.TabLayout slidingTabs;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewpager;

    /**
     * The concrete binding supplies both views from its slot array, with a local field count of 0.
     */
    protected FragmentHomeBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout slidingTabs
        , androidx.viewpager.widget.ViewPager viewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slidingTabs = slidingTabs;
        this.viewpager = viewpager;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, a parent with attachToRoot false only provides layout
        // parameters; with true, the view is also added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the mapper returning this binding type for the fragment_home id.
        return ((FragmentHomeBinding)androidx.databinding.ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_home, root, attachToRoot, component));
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the layout's root parameters are not resolved against a
        // container.
        return ((FragmentHomeBinding)androidx.databinding.ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_home, null, false, component));
    }
    public static FragmentHomeBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from fragment_home.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the mapper which binding to build over the view.
        return (FragmentHomeBinding)bind(component, view, com.nordano.ired.R.layout.fragment_home);
    }
}
