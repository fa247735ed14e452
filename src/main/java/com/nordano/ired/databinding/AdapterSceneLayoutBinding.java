/*
 * Gives typed access to the eleven views of the adapter_scene_layout layout: title, type, status
 * and results texts, a no-internet status text, a delete button, containers, and a RecyclerView
 * for scene images. The static factories either inflate that layout or attach to a view inflated
 * from it. Overloads without a component forward to their counterparts with
 * DataBindingUtil.getDefaultComponent(). No binding variables are declared, so callers fill and
 * wire the views through the public fields.
 */
package com.nordano.ired.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;

public abstract class AdapterSceneLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteSceneImagebutton;

  @NonNull
  public final TextView noInternetStatusTextview;

  @NonNull
  public final TextView resultsTextview;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The binding attaches no adapter or layout manager to this list, so a caller has to supply
   * them.
   */
  @NonNull
  public final RecyclerView sceneImageRecyclerview;

  @NonNull
  public final CardView sceneLayout;

  @NonNull
  public final TextView sceneStatusTextview;

  @NonNull
  public final FrameLayout sceneSubLayout;

  @NonNull
  public final LinearLayout sceneTitleLayout;

  @NonNull
  public final TextView sceneTitleTextview;

  @NonNull
  public final TextView sceneTypeTextview;

  /**
   * Only a subclass calls this. Each view field is assigned once, so the binding keeps the same
   * view instances for its whole life.
   */
  protected AdapterSceneLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteSceneImagebutton, TextView noInternetStatusTextview,
      TextView resultsTextview, LinearLayout rootLayout, RecyclerView sceneImageRecyclerview,
      CardView sceneLayout, TextView sceneStatusTextview, FrameLayout sceneSubLayout,
      LinearLayout sceneTitleLayout, TextView sceneTitleTextview, TextView sceneTypeTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteSceneImagebutton = deleteSceneImagebutton;
    this.noInternetStatusTextview = noInternetStatusTextview;
    this.resultsTextview = resultsTextview;
    this.rootLayout = rootLayout;
    this.sceneImageRecyclerview = sceneImageRecyclerview;
    this.sceneLayout = sceneLayout;
    this.sceneStatusTextview = sceneStatusTextview;
    this.sceneSubLayout = sceneSubLayout;
    this.sceneTitleLayout = sceneTitleLayout;
    this.sceneTitleTextview = sceneTitleTextview;
    this.sceneTypeTextview = sceneTypeTextview;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only provides
   * layout parameters.
   */
  @NonNull
  public static AdapterSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory here passes this same layout id, so each binding returned describes
    // adapter_scene_layout.
    return ViewDataBinding.<AdapterSceneLayoutBinding>inflateInternal(inflater, R.layout.adapter_scene_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSceneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and attachToRoot false leaves the root's layout parameters
    // unresolved until it is placed in a container.
    return ViewDataBinding.<AdapterSceneLayoutBinding>inflateInternal(inflater, R.layout.adapter_scene_layout, null, false, component);
  }

  public static AdapterSceneLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSceneLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of adapter_scene_layout. The cast narrows the general
    // ViewDataBinding that the base bind returns.
    return (AdapterSceneLayoutBinding)bind(component, view, R.layout.adapter_scene_layout);
  }
}
