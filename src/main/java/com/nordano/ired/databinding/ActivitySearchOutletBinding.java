/*
 * Exposes the search outlet screen's fragment container, progress bar and toolbar. It also holds a
 * SearchViewModel in a @Bindable field that getSearchViewModel returns. Static inflate and bind
 * overloads resolve the activity_search_outlet layout through ViewDataBinding and cast the result
 * to this type; those without a component argument use DataBindingUtil's default component.
 */
package com.nordano.ired.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.search.model.SearchViewModel;

public abstract class ActivitySearchOutletBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout fragmentContainer;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Null until the subclass setter stores a model; getSearchViewModel returns it as is.
     */
    @Bindable
    protected SearchViewModel mSearchViewModel;

    /**
     * The subclass passes the three views after mapping the layout; they are stored unchanged, and
     * _localFieldCount goes straight to ViewDataBinding.
     */
    protected ActivitySearchOutletBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout fragmentContainer
        , android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so that the concrete binding decides what happens beyond storing the model.
     */
    public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);
    @Nullable
    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }

    /**
     * The tree is added to root only when attachToRoot is true; otherwise root just supplies
     * layout parameters.
     */
    @NonNull
    public static ActivitySearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ActivitySearchOutletBinding)androidx.databinding.ViewDataBinding.<ActivitySearchOutletBinding>inflateInternal(inflater, com.nordano.ired.R.layout.activity_search_outlet, root, attachToRoot, component));
    }
    @NonNull
    public static ActivitySearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ((ActivitySearchOutletBinding)androidx.databinding.ViewDataBinding.<ActivitySearchOutletBinding>inflateInternal(inflater, com.nordano.ired.R.layout.activity_search_outlet, null, false, component));
    }
    /**
     * Wraps a view already inflated from activity_search_outlet, using the default component.
     */
    public static ActivitySearchOutletBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySearchOutletBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivitySearchOutletBinding)bind(component, view, com.nordano.ired.R.layout.activity_search_outlet);
    }
}
