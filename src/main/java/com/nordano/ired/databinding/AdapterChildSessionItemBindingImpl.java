/*
 * Concrete binding for the child session item layout: it locates the layout's views once, hands
 * them to the abstract parent and runs the data-binding dirty-flag cycle. There are no variables
 * or observed fields. So setVariable stores nothing, onFieldChange never reports a change, and
 * executeBindings only clears the pending flag, which means a rebind leaves every view as it is.
 */
package com.nordano.ired.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;

public class AdapterChildSessionItemBindingImpl extends AdapterChildSessionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slot 0 is kept for the root, so
        // these slots run from 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sovisocvi_percentage_textview, 1);
        sViewsWithIds.put(R.id.sovisocvi_outof_textview, 2);
        sViewsWithIds.put(R.id.guideline3, 3);
        sViewsWithIds.put(R.id.purity_percentage_textview, 4);
        sViewsWithIds.put(R.id.purity_outof_textview, 5);
        sViewsWithIds.put(R.id.guideline4, 6);
        sViewsWithIds.put(R.id.sub_scene_name_textview, 7);
        sViewsWithIds.put(R.id.sub_scene_date_textview, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterChildSessionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is one more than the highest slot, which lets mapBindings put the root at
        // index 0 and the eight id-mapped views at 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterChildSessionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in slot order. For example, slot 8
        // goes to subSceneDateTextview and slot 7 goes to subSceneNameTextview.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind(view) can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, named null in the mapping below. It only signals that a
                // pass is due.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, even though nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
