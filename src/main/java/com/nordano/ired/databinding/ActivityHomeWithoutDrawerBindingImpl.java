/*
 * Fills in the handles of the drawer-less home layout. The public constructor maps the view tree
 * into eleven slots, and the private one casts those slots to the parent's views and keeps the
 * root RelativeLayout itself. It then sets the dirty flag and asks for a rebind. With no
 * variables, setVariable, onFieldChange and executeBindings do no view work, so the flags only
 * show whether the first pass has run.
 */
package com.nordano.ired.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;

public class ActivityHomeWithoutDrawerBindingImpl extends ActivityHomeWithoutDrawerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten of the eleven views are located by id, in slots 1 through 10. Slot 0 is the root: it
        // is the only one mapped without an id and so the only one whose tag is cleared.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.online_offline_toggle_button, 4);
        sViewsWithIds.put(R.id.status_textview, 5);
        sViewsWithIds.put(R.id.scene_progress_cardview, 6);
        sViewsWithIds.put(R.id.scene_status_textview, 7);
        sViewsWithIds.put(R.id.scene_progressbar, 8);
        sViewsWithIds.put(R.id.scene_percentage_textview, 9);
        sViewsWithIds.put(R.id.scene_item_textview, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;

    public ActivityHomeWithoutDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one more than the highest slot, 10. A slot added to the table above needs this
        // count raised, or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityHomeWithoutDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order. For example, slot 1
        // (progress_bar) is the third view argument and slot 3 (toolbar) is the last, so each cast
        // must match its parameter position.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.relativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; setting it marks the binding as
                // needing one pass.
                mDirtyFlags = 0x1L;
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
        // Returns true for any id without storing a value; this binding has no variable fields to
        // assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no observable is registered and no
        // change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock lets another thread set a flag afterwards without the
        // clear losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
