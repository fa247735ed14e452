/*
 * Pushes six text labels from a SceneResultViewModel into the scene result screen.
 * setSceneResultViewModel, or setVariable with id 5, stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later takes the flags under a lock and, when bit 0x1 or the
 * invalidate-all bit 0x2 is set, reads every label from the model and writes it into the radio
 * buttons and text views. The constructor maps sixteen slots, clears binding tags on the views
 * that receive text, and starts with a full invalidation.
 */
package com.nordano.ired.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;
import com.nordano.ired.feedback.sceneresult.model.SceneResultViewModel;

public class ActivitySceneResultBindingImpl extends ActivitySceneResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 15 are found by id and receive no bound text. Slots 0 to 6 (the root, the
        // captured-image label and the five other labelled views) are found by binding tag, and
        // the constructor clears those tags.
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.nested_scrollview, 9);
        sViewsWithIds.put(R.id.captured_layout, 10);
        sViewsWithIds.put(R.id.captured_images_recyclerview, 11);
        sViewsWithIds.put(R.id.categories_type_layout, 12);
        sViewsWithIds.put(R.id.recyclerview_frame_layout, 13);
        sViewsWithIds.put(R.id.recyclerview, 14);
        sViewsWithIds.put(R.id.recognized_result_imageview, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;
    @NonNull
    private final android.widget.TextView capturedImageTextview;

    public ActivitySceneResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 covers slots 0 through 15; the highest id-mapped slot is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySceneResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        this.brandRadioButton.setTag(null);
        this.categoriesRadioButton.setTag(null);
        this.groupResultByTextview.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        // The captured-image label is kept here rather than in the parent, so executeBindings is
        // its only writer through this binding.
        this.capturedImageTextview = (android.widget.TextView) bindings[1];
        this.capturedImageTextview.setTag(null);
        this.recognizedResultTextview.setTag(null);
        this.skuRadioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is separate from the model bit 0x1, and executeBindings treats either as a
                // reason to re-read all labels. Overwriting the all-ones start value leaves
                // exactly this bit pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the same id the setter passes to notifyPropertyChanged. Any other id returns false.
        // A value that is not a SceneResultViewModel throws ClassCastException at the cast.
        if (5 == variableId) {
            setSceneResultViewModel((SceneResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSceneResultViewModel(@Nullable SceneResultViewModel SceneResultViewModel) {
        this.mSceneResultViewModel = SceneResultViewModel;
        synchronized(this) {
            // OR-ing keeps any bit already pending, such as 0x2 before the first pass, so the
            // flags can read 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners on this binding that the model was replaced, then
        // schedules the pass that applies its labels.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock, so a setter running concurrently either lands
        // in this snapshot or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sceneResultViewModelBrandLabel = null;
        java.lang.String sceneResultViewModelCategoriesByLabel = null;
        java.lang.String sceneResultViewModelGroupResultByLabel = null;
        java.lang.String sceneResultViewModelCapturedImageLabel = null;
        java.lang.String sceneResultViewModelRecognizedResultLabel = null;
        com.nordano.ired.feedback.sceneresult.model.SceneResultViewModel sceneResultViewModel = mSceneResultViewModel;
        java.lang.String sceneResultViewModelSkuLabel = null;

        // Mask 0x3 matches either bit. For example, flags are 0x2 right after the constructor, 0x1
        // after a later model change, and 0x3 if a model is set before the first pass. All three
        // cases take this branch.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, all six strings stay null, so the setText calls below clear
                // the views instead of keeping old text.
                if (sceneResultViewModel != null) {
                    // read sceneResultViewModel.brandLabel
                    sceneResultViewModelBrandLabel = sceneResultViewModel.getBrandLabel();
                    // read sceneResultViewModel.categoriesByLabel
                    sceneResultViewModelCategoriesByLabel = sceneResultViewModel.getCategoriesByLabel();
                    // read sceneResultViewModel.groupResultByLabel
                    sceneResultViewModelGroupResultByLabel = sceneResultViewModel.getGroupResultByLabel();
                    // read sceneResultViewModel.capturedImageLabel
                    sceneResultViewModelCapturedImageLabel = sceneResultViewModel.getCapturedImageLabel();
                    // read sceneResultViewModel.recognizedResultLabel
                    sceneResultViewModelRecognizedResultLabel = sceneResultViewModel.getRecognizedResultLabel();
                    // read sceneResultViewModel.skuLabel
                    sceneResultViewModelSkuLabel = sceneResultViewModel.getSkuLabel();
                }
        }
        // Reading finishes before any view is touched. TextViewBindingAdapter.setText skips the
        // write when the text already matches, so re-running with unchanged labels leaves the
        // views alone.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandRadioButton, sceneResultViewModelBrandLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoriesRadioButton, sceneResultViewModelCategoriesByLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupResultByTextview, sceneResultViewModelGroupResultByLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.capturedImageTextview, sceneResultViewModelCapturedImageLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recognizedResultTextview, sceneResultViewModelRecognizedResultLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuRadioButton, sceneResultViewModelSkuLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sceneResultViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
