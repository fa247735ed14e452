/*
 * Gives typed access to the views of the adapter_outlet_recyclerview layout and holds the one
 * LocationModel bound into it. A caller inflates or binds through the static factories, then
 * passes a model to setLocationModel. The subclass records that model in mLocationModel and
 * schedules the views to be refilled, and getLocationModel returns the stored value. Overloads
 * without a component forward to their counterparts with DataBindingUtil.getDefaultComponent().
 */
package com.nordano.ired.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;
import com.nordano.ired.home.model.LocationModel;

public abstract class AdapterOutletRecyclerviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final TextView outletAddressTextview;

  @NonNull
  public final TextView outletCodeTextview;

  @NonNull
  public final LinearLayout outletDetailsLayout;

  @NonNull
  public final TextView outletDistanceTextview;

  @NonNull
  public final ImageView outletImageview;

  @NonNull
  public final TextView outletNameTextview;

  @NonNull
  public final CardView rootLayout;

  /**
   * Protected so the subclass can write it. It is null until a model is set, and stays null if
   * null is passed.
   */
  @Bindable
  protected LocationModel mLocationModel;

  /**
   * The subclass assigns each view once here. rootLayout is the CardView the subclass takes from
   * slot 0, the layout root.
   */
  protected AdapterOutletRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImageview, TextView outletAddressTextview, TextView outletCodeTextview,
      LinearLayout outletDetailsLayout, TextView outletDistanceTextview, ImageView outletImageview,
      TextView outletNameTextview, CardView rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageview = arrowImageview;
    this.outletAddressTextview = outletAddressTextview;
    this.outletCodeTextview = outletCodeTextview;
    this.outletDetailsLayout = outletDetailsLayout;
    this.outletDistanceTextview = outletDistanceTextview;
    this.outletImageview = outletImageview;
    this.outletNameTextview = outletNameTextview;
    this.rootLayout = rootLayout;
  }

  /**
   * In the subclass shown, the model is stored and a rebind is requested. The views change on a
   * later binding pass, not inside this call.
   */
  public abstract void setLocationModel(@Nullable LocationModel locationModel);

  @Nullable
  public LocationModel getLocationModel() {
    return mLocationModel;
  }

  @NonNull
  public static AdapterOutletRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOutletRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root. Otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<AdapterOutletRecyclerviewBinding>inflateInternal(inflater, R.layout.adapter_outlet_recyclerview, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterOutletRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterOutletRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root CardView's layout parameters are not resolved until it is
    // added to a container.
    return ViewDataBinding.<AdapterOutletRecyclerviewBinding>inflateInternal(inflater, R.layout.adapter_outlet_recyclerview, null, false, component);
  }

  public static AdapterOutletRecyclerviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterOutletRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of adapter_outlet_recyclerview. The cast narrows the general
    // ViewDataBinding that the base method returns.
    return (AdapterOutletRecyclerviewBinding)bind(component, view, R.layout.adapter_outlet_recyclerview);
  }
}
