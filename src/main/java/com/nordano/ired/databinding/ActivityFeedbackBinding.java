/*
 * Gives the feedback screen typed, non-null references to the views of R.layout.activity_feedback
 * and holds its two bindable variables, a FeedbackViewModel and a FeedbackActivity. The
 * constructor only stores views that a subclass has already looked up, and the abstract setters
 * leave it to that subclass to mark bindings dirty and schedule updates. Callers get an instance
 * through the static inflate or bind methods. Each of these ends in
 * ViewDataBinding.inflateInternal or bind with the activity_feedback layout id and either a given
 * or the default DataBindingComponent.
 */
package com.nordano.ired.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.feedback.activity.FeedbackActivity;
import com.nordano.ired.feedback.model.FeedbackViewModel;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImageview;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  /**
   * Typed as a plain View, so callers can change its visibility but must cast to reach any
   * progress-bar methods.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final TextView purityOutofTextview;

  @NonNull
  public final TextView purityPercentageTextview;

  @NonNull
  public final TextView purityTextview;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView sceneNameTextview;

  @NonNull
  public final RecyclerView sceneRecyclerview;

  @NonNull
  public final RecyclerView selectSceneRecyclerview;

  @NonNull
  public final ConstraintLayout sessionHeaderLayout;

  @NonNull
  public final TextView sessionNoteTextview;

  @NonNull
  public final CardView sessionResultLayout;

  @NonNull
  public final RecyclerView sessionResultRecyclerview;

  @NonNull
  public final TextView sovisocviOutofTextview;

  @NonNull
  public final TextView sovisocviPercentageTextview;

  @NonNull
  public final TextView sovisocviTextview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Backing fields for the bindable variables, read through the getters below and written by the
   * subclass setters.
   */
  @Bindable
  protected FeedbackViewModel mFeedbackViewModel;

  @Bindable
  protected FeedbackActivity mFeedbackActivity;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive in the order the subclass lists them and are stored one-to-one without checks.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImageview, LinearLayout bottomLayout, Button finishButton,
      Guideline guideline3, Guideline guideline4, View progressBar, TextView purityOutofTextview,
      TextView purityPercentageTextview, TextView purityTextview, RelativeLayout rootLayout,
      TextView sceneNameTextview, RecyclerView sceneRecyclerview,
      RecyclerView selectSceneRecyclerview, ConstraintLayout sessionHeaderLayout,
      TextView sessionNoteTextview, CardView sessionResultLayout,
      RecyclerView sessionResultRecyclerview, TextView sovisocviOutofTextview,
      TextView sovisocviPercentageTextview, TextView sovisocviTextview, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageview = arrowImageview;
    this.bottomLayout = bottomLayout;
    this.finishButton = finishButton;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.progressBar = progressBar;
    this.purityOutofTextview = purityOutofTextview;
    this.purityPercentageTextview = purityPercentageTextview;
    this.purityTextview = purityTextview;
    this.rootLayout = rootLayout;
    this.sceneNameTextview = sceneNameTextview;
    this.sceneRecyclerview = sceneRecyclerview;
    this.selectSceneRecyclerview = selectSceneRecyclerview;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.sessionNoteTextview = sessionNoteTextview;
    this.sessionResultLayout = sessionResultLayout;
    this.sessionResultRecyclerview = sessionResultRecyclerview;
    this.sovisocviOutofTextview = sovisocviOutofTextview;
    this.sovisocviPercentageTextview = sovisocviPercentageTextview;
    this.sovisocviTextview = sovisocviTextview;
    this.toolbar = toolbar;
  }

  /**
   * Implementations decide which dirty flags to set and whether to schedule a rebind.
   */
  public abstract void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel);

  public FeedbackViewModel getFeedbackViewModel() {
    return mFeedbackViewModel;
  }

  public abstract void setFeedbackActivity(@Nullable FeedbackActivity feedbackActivity);

  public FeedbackActivity getFeedbackActivity() {
    return mFeedbackActivity;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated layout is added to root, and a
   * non-null root also supplies layout params either way.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-aware overloads end here; passing the layout id lets the base class create the
    // matching concrete binding.
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params until it is added
   * somewhere.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from activity_feedback, using the default
   * component.
   */
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind resolving the activity_feedback layout id to this binding's
    // concrete class.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
