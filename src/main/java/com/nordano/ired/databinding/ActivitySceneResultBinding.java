/*
 * Holds typed references to the scene result screen's views and the SceneResultViewModel they
 * display, plus static factories that inflate or bind the activity_scene_result layout and cast
 * the result to this type. The view model lives in a @Bindable field that only the subclass setter
 * changes, and getSceneResultViewModel reads it back. A caller inflates, sets the view model, and
 * the subclass then writes the model's labels into the text views on the next binding pass.
 * Factories without a component argument fall back to DataBindingUtil's default component.
 */
package com.nordano.ired.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.feedback.sceneresult.model.SceneResultViewModel;

public abstract class ActivitySceneResultBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RadioButton brandRadioButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView capturedImagesRecyclerview;
    @NonNull
    public final androidx.cardview.widget.CardView capturedLayout;
    @NonNull
    public final android.widget.RadioButton categoriesRadioButton;
    @NonNull
    public final android.widget.RadioGroup categoriesTypeLayout;
    @NonNull
    public final android.widget.TextView groupResultByTextview;
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollview;
    /**
     * Typed as View, not ProgressBar, so only generic View calls such as visibility changes work
     * without a cast.
     */
    @NonNull
    public final android.view.View progressBar;
    @NonNull
    public final android.widget.ImageView recognizedResultImageview;
    @NonNull
    public final android.widget.TextView recognizedResultTextview;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public final android.widget.FrameLayout recyclerviewFrameLayout;
    @NonNull
    public final android.widget.RadioButton skuRadioButton;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Protected so that only the subclass setter assigns it, marking the binding dirty as it does.
     * It stays null until a model is set, and while it is null the bound labels are written as
     * null.
     */
    @Bindable
    protected SceneResultViewModel mSceneResultViewModel;

    /**
     * Called only by the concrete binding once it has mapped the layout's views. The fourteen
     * views arrive in alphabetical field order, not layout order, and each is kept unchanged in
     * its final field. _localFieldCount goes straight to ViewDataBinding as the number of observed
     * fields.
     */
    protected ActivitySceneResultBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.RadioButton brandRadioButton
        , androidx.recyclerview.widget.RecyclerView capturedImagesRecyclerview
        , androidx.cardview.widget.CardView capturedLayout
        , android.widget.RadioButton categoriesRadioButton
        , android.widget.RadioGroup categoriesTypeLayout
        , android.widget.TextView groupResultByTextview
        , androidx.core.widget.NestedScrollView nestedScrollview
        , android.view.View progressBar
        , android.widget.ImageView recognizedResultImageview
        , android.widget.TextView recognizedResultTextview
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , android.widget.FrameLayout recyclerviewFrameLayout
        , android.widget.RadioButton skuRadioButton
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brandRadioButton = brandRadioButton;
        this.capturedImagesRecyclerview = capturedImagesRecyclerview;
        this.capturedLayout = capturedLayout;
        this.categoriesRadioButton = categoriesRadioButton;
        this.categoriesTypeLayout = categoriesTypeLayout;
        this.groupResultByTextview = groupResultByTextview;
        this.nestedScrollview = nestedScrollview;
        this.progressBar = progressBar;
        this.recognizedResultImageview = recognizedResultImageview;
        this.recognizedResultTextview = recognizedResultTextview;
        this.recyclerview = recyclerview;
        this.recyclerviewFrameLayout = recyclerviewFrameLayout;
        this.skuRadioButton = skuRadioButton;
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the concrete binding can also flag the model as changed and request a rebind.
     * Null is accepted and clears the labels on the next pass.
     */
    public abstract void setSceneResultViewModel(@Nullable SceneResultViewModel sceneResultViewModel);
    /**
     * Returns whatever the setter last stored, with no copy; null until the first set.
     */
    @Nullable
    public SceneResultViewModel getSceneResultViewModel() {
        return mSceneResultViewModel;
    }

    /**
     * Uses the default component. With attachToRoot true, the inflated tree is added to root;
     * otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivitySceneResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySceneResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the tree from activity_scene_result and its binding together; the
        // cast holds because that layout produces this binding type.
        return ((ActivitySceneResultBinding)androidx.databinding.ViewDataBinding.<ActivitySceneResultBinding>inflateInternal(inflater, com.nordano.ired.R.layout.activity_scene_result, root, attachToRoot, component));
    }
    @NonNull
    public static ActivitySceneResultBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySceneResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, ready for
        // setContentView(binding.getRoot()).
        return ((ActivitySceneResultBinding)androidx.databinding.ViewDataBinding.<ActivitySceneResultBinding>inflateInternal(inflater, com.nordano.ired.R.layout.activity_scene_result, null, false, component));
    }
    /**
     * Wraps a view already inflated from activity_scene_result instead of inflating a new one; it
     * uses the default component.
     */
    public static ActivitySceneResultBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySceneResultBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivitySceneResultBinding)bind(component, view, com.nordano.ired.R.layout.activity_scene_result);
    }
}
