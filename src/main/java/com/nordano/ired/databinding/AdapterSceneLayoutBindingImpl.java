/*
 * Turns an inflated scene row into typed view fields: mapBindings walks the tree once and fills an
 * eleven-slot array from the root and the id table. The private constructor then passes those
 * slots to the base class. With no expression to bind, the dirty flag only records that a rebind
 * pass is owed. The flag is set on construction and by invalidateAll and cleared by
 * executeBindings, each time under the object's own lock.
 */
package com.nordano.ired.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;

/**
 * Concrete binding for adapter_scene_layout. The root LinearLayout (root_layout) is slot 0 and
 * the ten other views with ids take slots 1 to 10; nothing is bound, FeedbackSceneAdapter fills
 * the views itself.
 */
public class AdapterSceneLayoutBindingImpl extends AdapterSceneLayoutBinding  {

    /**
     * Stays null because the row includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to slot. A view whose id is absent here is not collected, and each slot
        // number must match the index the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scene_layout, 1);
        sViewsWithIds.put(R.id.scene_sub_layout, 2);
        sViewsWithIds.put(R.id.scene_title_layout, 3);
        sViewsWithIds.put(R.id.scene_title_textview, 4);
        sViewsWithIds.put(R.id.scene_type_textview, 5);
        sViewsWithIds.put(R.id.delete_scene_imagebutton, 6);
        sViewsWithIds.put(R.id.results_textview, 7);
        sViewsWithIds.put(R.id.scene_status_textview, 8);
        sViewsWithIds.put(R.id.no_internet_status_textview, 9);
        sViewsWithIds.put(R.id.scene_image_recyclerview, 10);
    }

    public AdapterSceneLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterSceneLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes its views in its own order, not slot order: the delete button from
        // slot 6 comes first and the root from slot 0 fourth, so moving a slot means changing both
        // places. The 0 is the local field count, meaning no observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root carries the layout tag, which is cleared once mapBindings has used it.
        this.rootLayout.setTag(null);
        // Tags the root with this binding, so later lookups on the same view find this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout declares no variables, so there is nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so an invalidateAll on another thread
        // between the read and the reset is not lost.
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
