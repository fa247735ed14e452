package com.nordano.ired.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;
import com.nordano.ired.search.model.SearchViewModel;

/**
 * Concrete binding for fragment_search_outlet. Slot 0 is the root; every other view is found by
 * its id, including the three radio buttons whose texts come from the SearchViewModel labels.
 */
public class FragmentSearchOutletBindingImpl extends FragmentSearchOutletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the bindings[] indexes cast in the private constructor.
        // The labelled radio buttons are found by id as well, so the layout needs no binding_N
        // tags, only its root tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.outlet_search_edittext, 1);
        sViewsWithIds.put(R.id.search_button, 2);
        sViewsWithIds.put(R.id.radio_group, 3);
        sViewsWithIds.put(R.id.outlet_name_radiobutton, 4);
        sViewsWithIds.put(R.id.outlet_code_radiobutton, 5);
        sViewsWithIds.put(R.id.radio_group2, 6);
        sViewsWithIds.put(R.id.outlet_address_radiobutton, 7);
        sViewsWithIds.put(R.id.swipe_to_refresh_layout, 8);
        sViewsWithIds.put(R.id.recyclerview, 9);
        sViewsWithIds.put(R.id.empty_list_textview, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchOutletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSearchOutletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.SearchView) bindings[1]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioGroup) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.Button) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            );
        // Clears the layout tag on the root once mapBindings has used it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidate. executeBindings tests the mask 0x3, so either this
                // bit or a new model (0x1) rewrites the three labels.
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
        // 1 is the variable id for searchViewModel. Any other id returns false.
        if (1 == variableId) {
            setSearchViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the flag is set, so a pass triggered by requestRebind always
     * sees the new model.
     */
    public void setSearchViewModel(@Nullable SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
        java.lang.String searchViewModelOutletNameLabel = null;
        java.lang.String searchViewModelOutletCodeLabel = null;
        java.lang.String searchViewModelOutletAddressLabel = null;
        // The model is read once into a local, so every label in this pass comes from the same
        // instance.
        com.nordano.ired.search.model.SearchViewModel searchViewModel = mSearchViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every label stays null, so the radio buttons show no text.
                if (searchViewModel != null) {
                    // read searchViewModel.outletNameLabel
                    searchViewModelOutletNameLabel = searchViewModel.getOutletNameLabel();
                    // read searchViewModel.outletCodeLabel
                    searchViewModelOutletCodeLabel = searchViewModel.getOutletCodeLabel();
                    // read searchViewModel.outletAddressLabel
                    searchViewModelOutletAddressLabel = searchViewModel.getOutletAddressLabel();
                }
        }
        // The same mask as above applies: any dirty bit rewrites the three labels together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outletAddressRadiobutton, searchViewModelOutletAddressLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outletCodeRadiobutton, searchViewModelOutletCodeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outletNameRadiobutton, searchViewModelOutletNameLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
