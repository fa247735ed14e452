/*
 * Gives typed access to the views of the adapter_parent_session_item layout, including the scene
 * image, the scene name and an arrow image. The binding is created either by inflating the layout
 * or by attaching to a view already inflated from it. Overloads without a component forward to
 * their counterparts with DataBindingUtil.getDefaultComponent(), which end in inflateInternal or
 * bind with the same layout id. No binding variables are declared, so callers set view contents
 * through the public final fields.
 */
package com.nordano.ired.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;

public abstract class AdapterParentSessionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView purityOutofTextview;

  @NonNull
  public final TextView purityPercentageTextview;

  @NonNull
  public final ImageView sceneImageview;

  @NonNull
  public final TextView sceneNameTextview;

  @NonNull
  public final TextView sovisocviOutofTextview;

  @NonNull
  public final TextView sovisocviPercentageTextview;

  /**
   * Only a subclass calls this, after locating the views. Every field is assigned once, so the
   * binding never switches to other view instances.
   */
  protected AdapterParentSessionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowImageview, Guideline guideline3, Guideline guideline4,
      TextView purityOutofTextview, TextView purityPercentageTextview, ImageView sceneImageview,
      TextView sceneNameTextview, TextView sovisocviOutofTextview,
      TextView sovisocviPercentageTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageview = arrowImageview;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.purityOutofTextview = purityOutofTextview;
    this.purityPercentageTextview = purityPercentageTextview;
    this.sceneImageview = sceneImageview;
    this.sceneNameTextview = sceneNameTextview;
    this.sovisocviOutofTextview = sovisocviOutofTextview;
    this.sovisocviPercentageTextview = sovisocviPercentageTextview;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AdapterParentSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterParentSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All factories share this layout id, so any instance returned describes
    // adapter_parent_session_item.
    return ViewDataBinding.<AdapterParentSessionItemBinding>inflateInternal(inflater, R.layout.adapter_parent_session_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterParentSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterParentSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root's layout parameters are not resolved against
    // a container.
    return ViewDataBinding.<AdapterParentSessionItemBinding>inflateInternal(inflater, R.layout.adapter_parent_session_item, null, false, component);
  }

  public static AdapterParentSessionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterParentSessionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout. The cast narrows the general ViewDataBinding that
    // the base bind returns.
    return (AdapterParentSessionItemBinding)bind(component, view, R.layout.adapter_parent_session_item);
  }
}
