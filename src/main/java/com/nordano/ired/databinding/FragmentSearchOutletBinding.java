/*
 * Declares the outlet search screen's views as final fields, plus the single bound variable, a
 * SearchViewModel. It also provides static factories that inflate or bind fragment_search_outlet.
 * The concrete subclass fills the fields from its slot array and implements setSearchViewModel,
 * while getSearchViewModel only returns the last stored model. The factories without a component
 * use DataBindingUtil's default component and delegate to the deprecated ones, which hand the
 * layout id to ViewDataBinding.
 */
package com.nordano.ired.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.search.model.SearchViewModel;

/**
 * Base binding for fragment_search_outlet: the search field and button, the two radio groups
 * that together pick the searched field (name, code or address), and the result list with its
 * pull-to-refresh layout, empty-list message and progress bar. The searchViewModel variable
 * supplies the radio buttons' labels.
 */
public abstract class FragmentSearchOutletBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView emptyListTextview;
    @NonNull
    public final android.widget.RadioButton outletAddressRadiobutton;
    @NonNull
    public final android.widget.RadioButton outletCodeRadiobutton;
    @NonNull
    public final android.widget.RadioButton outletNameRadiobutton;
    /**
     * Holds a SearchView, so the query text comes from SearchView calls rather than from an
     * EditText.
     */
    @NonNull
    public final android.widget.SearchView outletSearchEdittext;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * The two groups are separate RadioGroups, and a RadioGroup only unchecks buttons inside
     * itself, so keeping a single choice across both groups is left to the code that listens to
     * them.
     */
    @NonNull
    public final android.widget.RadioGroup radioGroup;
    @NonNull
    public final android.widget.RadioGroup radioGroup2;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final android.widget.Button searchButton;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeToRefreshLayout;
    /**
     * Read by executeBindings for the three radio-button labels; set it through
     * setSearchViewModel so the labels are rebound.
     */
    @Bindable
    protected SearchViewModel mSearchViewModel;

    /**
     * The view parameters run in alphabetical order of field name, not layout order, and the
     * subclass must pass its slots in exactly this order.
     */
    protected FragmentSearchOutletBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView emptyListTextview
        , android.widget.RadioButton outletAddressRadiobutton
        , android.widget.RadioButton outletCodeRadiobutton
        , android.widget.RadioButton outletNameRadiobutton
        , android.widget.SearchView outletSearchEdittext
        , android.widget.ProgressBar progressBar
        , android.widget.RadioGroup radioGroup
        , android.widget.RadioGroup radioGroup2
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , android.widget.Button searchButton
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeToRefreshLayout
    ) {
        // The local field count from the subclass is passed straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyListTextview = emptyListTextview;
        this.outletAddressRadiobutton = outletAddressRadiobutton;
        this.outletCodeRadiobutton = outletCodeRadiobutton;
        this.outletNameRadiobutton = outletNameRadiobutton;
        this.outletSearchEdittext = outletSearchEdittext;
        this.progressBar = progressBar;
        this.radioGroup = radioGroup;
        this.radioGroup2 = radioGroup2;
        this.recyclerview = recyclerview;
        this.searchButton = searchButton;
        this.swipeToRefreshLayout = swipeToRefreshLayout;
    }

    /**
     * The implementation stores the model and schedules a rebind of the labels.
     */
    public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);
    /**
     * Returns null until setSearchViewModel stores a model, and again after null is stored.
     */
    @Nullable
    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }

    @NonNull
    public static FragmentSearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // A parent with attachToRoot false only provides layout parameters; with true, the view is
        // added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the mapper returning this binding type for the fragment_search_outlet
        // id.
        return ((FragmentSearchOutletBinding)androidx.databinding.ViewDataBinding.<FragmentSearchOutletBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_search_outlet, root, attachToRoot, component));
    }
    @NonNull
    public static FragmentSearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSearchOutletBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the layout's root parameters are not applied and nothing is
        // attached.
        return ((FragmentSearchOutletBinding)androidx.databinding.ViewDataBinding.<FragmentSearchOutletBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_search_outlet, null, false, component));
    }
    public static FragmentSearchOutletBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from fragment_search_outlet.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSearchOutletBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The layout id tells the mapper which binding to build over the given view.
        return (FragmentSearchOutletBinding)bind(component, view, com.nordano.ired.R.layout.fragment_search_outlet);
    }
}
