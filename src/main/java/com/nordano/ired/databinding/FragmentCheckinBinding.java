/*
 * Gives typed access to the check-in layout's two views and offers static ways to get a binding,
 * either by inflating the layout or by attaching to an inflated copy. Each overload without a
 * component fills in DataBindingUtil's default component and delegates to a deprecated overload.
 * The deprecated overload hands the layout id to ViewDataBinding, which picks the concrete binding
 * through the mapper. Both view fields are final and are set once by the subclass constructor.
 */
package com.nordano.ired.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_checkin: the list of checked-in outlets and its progress bar. The
 * layout declares no variables.
 */
public abstract class FragmentCheckinBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    /**
     * The subclass supplies the views from its slot array and passes the local field count
     * straight up.
     */
    protected FragmentCheckinBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
    }

    @NonNull
    public static FragmentCheckinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, LayoutInflater still uses the parent to build the
        // root's layout parameters but does not add the view to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCheckinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the mapper returning a binding of this type for the fragment_checkin
        // id.
        return ((FragmentCheckinBinding)androidx.databinding.ViewDataBinding.<FragmentCheckinBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_checkin, root, attachToRoot, component));
    }
    @NonNull
    public static FragmentCheckinBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentCheckinBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout parameters of the layout's root element are not applied and
        // nothing is attached.
        return ((FragmentCheckinBinding)androidx.databinding.ViewDataBinding.<FragmentCheckinBinding>inflateInternal(inflater, com.nordano.ired.R.layout.fragment_checkin, null, false, component));
    }
    public static FragmentCheckinBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from fragment_checkin.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCheckinBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes the layout id so the mapper builds this layout's binding over the given view.
        return (FragmentCheckinBinding)bind(component, view, com.nordano.ired.R.layout.fragment_checkin);
    }
}
