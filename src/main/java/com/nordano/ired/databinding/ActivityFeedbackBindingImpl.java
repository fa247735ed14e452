/*
 * Implements the feedback screen binding: it maps the inflated layout's views into fixed slots,
 * tracks pending work in a dirty-flag bitmask, and copies view-model values onto the finish button
 * and toolbar when executeBindings runs. Setting the view model sets flag 0x4 and requests a
 * rebind, a change in the view model's observable finish-button visibility sets flag 0x1 through
 * onFieldChange, and invalidateAll sets flag 0x8. executeBindings takes and clears the flags under
 * the object lock. It then updates visibility when any of 0x1, 0x4 or 0x8 is set, and updates
 * button text and toolbar title when 0x4 or 0x8 is set.
 */
package com.nordano.ired.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;
import com.nordano.ired.feedback.activity.FeedbackActivity;
import com.nordano.ired.feedback.model.FeedbackViewModel;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.session_result_layout, 5);
        sViewsWithIds.put(R.id.session_header_layout, 6);
        sViewsWithIds.put(R.id.sovisocvi_textview, 7);
        sViewsWithIds.put(R.id.sovisocvi_percentage_textview, 8);
        sViewsWithIds.put(R.id.sovisocvi_outof_textview, 9);
        sViewsWithIds.put(R.id.guideline3, 10);
        sViewsWithIds.put(R.id.purity_textview, 11);
        sViewsWithIds.put(R.id.purity_percentage_textview, 12);
        sViewsWithIds.put(R.id.purity_outof_textview, 13);
        sViewsWithIds.put(R.id.guideline4, 14);
        sViewsWithIds.put(R.id.scene_name_textview, 15);
        sViewsWithIds.put(R.id.arrow_imageview, 16);
        sViewsWithIds.put(R.id.session_note_textview, 17);
        sViewsWithIds.put(R.id.session_result_recyclerview, 18);
        sViewsWithIds.put(R.id.scene_recyclerview, 19);
        sViewsWithIds.put(R.id.bottom_layout, 20);
        sViewsWithIds.put(R.id.select_scene_recyclerview, 21);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 22 is the size of the bindings array, slots 0 through 21 as used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observable fields tracked: the visibility ObservableInt
        // registered as local field 0.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.Button) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[14]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.finishButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        // Registers this binding on the root view so later bind calls on that view find it.
        setRootTag(root);
        // Schedules a first pass even if no variable is ever set; with no view model the button
        // then gets visibility 0, which is View.VISIBLE, and null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x8 already selects every expression, so older bits
            // add nothing.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3: feedbackActivity, 2: feedbackViewModel
        if (3 == variableId) {
            setFeedbackActivity((FeedbackActivity) variable);
        } else if (2 == variableId) {
            setFeedbackViewModel((FeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the activity without setting any dirty flag or requesting a rebind, so by itself it
     * changes no view.
     */
    public void setFeedbackActivity(@Nullable FeedbackActivity FeedbackActivity) {
        this.mFeedbackActivity = FeedbackActivity;
    }

    public void setFeedbackViewModel(@Nullable FeedbackViewModel FeedbackViewModel) {
        // Flag 0x4 makes the next executeBindings reread visibility, finish text and title;
        // notifyPropertyChanged(2) tells listeners that this binding's feedbackViewModel property
        // changed.
        this.mFeedbackViewModel = FeedbackViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, by updateRegistration(0, ...) in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeFeedbackViewModelMFinishButtonVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFeedbackViewModelMFinishButtonVisibility(
            androidx.databinding.ObservableInt FeedbackViewModelMFinishButtonVisibility, int fieldId) {
        // fieldId 0 means every property changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other fieldId is ignored and returns false, so no rebind is requested for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh flags and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feedbackViewModelTitle = null;
        androidx.databinding.ObservableInt feedbackViewModelMFinishButtonVisibility = null;
        java.lang.String feedbackViewModelFinishText = null;
        com.nordano.ired.feedback.model.FeedbackViewModel feedbackViewModel = mFeedbackViewModel;
        int feedbackViewModelMFinishButtonVisibilityGet = 0;

        if ((dirtyFlags & 0xdL) != 0) {

                if (feedbackViewModel != null) {
                    // read feedbackViewModel.mFinishButtonVisibility
                    feedbackViewModelMFinishButtonVisibility = feedbackViewModel.mFinishButtonVisibility;
                }
                // Moves local field 0 onto the current ObservableInt, dropping the listener on any
                // previous one; a null argument just unregisters.
                updateRegistration(0, feedbackViewModelMFinishButtonVisibility);

                // When the view model or its field is null, visibility stays 0, which Android
                // reads as View.VISIBLE.
                if (feedbackViewModelMFinishButtonVisibility != null) {
                    // read feedbackViewModel.mFinishButtonVisibility.get()
                    feedbackViewModelMFinishButtonVisibilityGet = feedbackViewModelMFinishButtonVisibility.get();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                if (feedbackViewModel != null) {
                    // read feedbackViewModel.getFinishText()
                    feedbackViewModelFinishText = feedbackViewModel.getFinishText();
                    // read feedbackViewModel.getTitle()
                    feedbackViewModelTitle = feedbackViewModel.getTitle();
                }
        }
        // Example: if only the ObservableInt changed, dirtyFlags is 0x1, so 0x1 & 0xd is non-zero
        // and visibility updates, while 0x1 & 0xc is zero and text and title stay as they were.
        if ((dirtyFlags & 0xdL) != 0) {
            this.finishButton.setVisibility(feedbackViewModelMFinishButtonVisibilityGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The adapter skips setText when the new text equals the current text, so an unchanged
            // value causes no extra layout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.finishButton, feedbackViewModelFinishText);
            this.toolbar.setTitle(feedbackViewModelTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): feedbackViewModel.mFinishButtonVisibility
        flag 2 (0x4L): feedbackViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
