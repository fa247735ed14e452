/*
 * Gives typed access to the views of the adapter_child_session_item layout, either by inflating
 * that layout or by attaching to a view already inflated from it. Each overload without a
 * component argument forwards to its counterpart with DataBindingUtil.getDefaultComponent(). Those
 * counterparts call ViewDataBinding.inflateInternal or bind with the same layout id. No binding
 * variables are declared here, so a caller fills the views itself through the public final fields.
 */
package com.nordano.ired.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;

public abstract class AdapterChildSessionItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView purityOutofTextview;

  @NonNull
  public final TextView purityPercentageTextview;

  @NonNull
  public final TextView sovisocviOutofTextview;

  @NonNull
  public final TextView sovisocviPercentageTextview;

  @NonNull
  public final TextView subSceneDateTextview;

  @NonNull
  public final TextView subSceneNameTextview;

  /**
   * Only a subclass calls this, once it has located the views. Each field is assigned exactly once
   * here, so a binding keeps pointing at the same view instances for its whole life.
   */
  protected AdapterChildSessionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline3, Guideline guideline4, TextView purityOutofTextview,
      TextView purityPercentageTextview, TextView sovisocviOutofTextview,
      TextView sovisocviPercentageTextview, TextView subSceneDateTextview,
      TextView subSceneNameTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.purityOutofTextview = purityOutofTextview;
    this.purityPercentageTextview = purityPercentageTextview;
    this.sovisocviOutofTextview = sovisocviOutofTextview;
    this.sovisocviPercentageTextview = sovisocviPercentageTextview;
    this.subSceneDateTextview = subSceneDateTextview;
    this.subSceneNameTextview = subSceneNameTextview;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies the
   * layout parameters.
   */
  @NonNull
  public static AdapterChildSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterChildSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory here uses this one layout id, so the object returned always describes
    // adapter_child_session_item.
    return ViewDataBinding.<AdapterChildSessionItemBinding>inflateInternal(inflater, R.layout.adapter_child_session_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterChildSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterChildSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the layout with no parent, so the root's layout parameters
    // are not resolved against any container.
    return ViewDataBinding.<AdapterChildSessionItemBinding>inflateInternal(inflater, R.layout.adapter_child_session_item, null, false, component);
  }

  public static AdapterChildSessionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterChildSessionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast. The view passed in must be
    // the root of this layout.
    return (AdapterChildSessionItemBinding)bind(component, view, R.layout.adapter_child_session_item);
  }
}
