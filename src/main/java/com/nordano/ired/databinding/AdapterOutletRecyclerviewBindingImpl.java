/*
 * Concrete binding for the outlet row: it finds the layout's eight views and fills five of them
 * from the bound LocationModel on each binding pass. setLocationModel, called directly or through
 * setVariable with id 4, stores the model, marks flag 0x1 and requests a rebind. invalidateAll
 * marks flag 0x2. executeBindings takes and clears the flags under the lock. It then reads the
 * model's code, name, logo URL, address and distance, writes four of them as text and hands the
 * logo URL to BindingAdapter.loadImage.
 */
package com.nordano.ired.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nordano.ired.R;

public class AdapterOutletRecyclerviewBindingImpl extends AdapterOutletRecyclerviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are located by id, at slots 6 and 7. Slots 0 to 5 hold the root and
        // the five views written in executeBindings.
        sViewsWithIds.put(R.id.outlet_details_layout, 6);
        sViewsWithIds.put(R.id.arrow_imageview, 7);
    }

    public AdapterOutletRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AdapterOutletRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Tags are cleared on each view that receives a value. setRootTag then stores this binding
        // on root so that bind(view) can find it.
        this.outletAddressTextview.setTag(null);
        this.outletCodeTextview.setTag(null);
        this.outletDistanceTextview.setTag(null);
        this.outletImageview.setTag(null);
        this.outletNameTextview.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost,
                // because executeBindings tests mask 0x3 and 0x2 alone triggers the same full
                // update.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding id of the locationModel variable
        if (4 == variableId) {
            // The cast throws ClassCastException if an object that is not a LocationModel arrives
            // under id 4.
            setLocationModel((com.nordano.ired.home.model.LocationModel) variable);
        }
        else {
            // Any other id is refused, so false tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setLocationModel(@Nullable com.nordano.ired.home.model.LocationModel LocationModel) {
        // The field is written before the flag is raised, so the pass that the flag triggers reads
        // the new model.
        this.mLocationModel = LocationModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 4 matches the check in setVariable. Listeners on this binding see the change as that
        // property.
        notifyPropertyChanged(4);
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
            // Reading and zeroing under one lock keeps any flag set afterwards for the next pass.
            // Example: after construction the flags are 0x2, and setting a model makes them 0x3.
            // This pass then sees 0x3, updates every view and leaves the flags at 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String locationModelLocationCode = null;
        java.lang.String locationModelLocationName = null;
        java.lang.String locationModelRealmGetLocationCode = null;
        java.lang.String locationModelDistance = null;
        java.lang.String locationModelLocationLogoUrl = null;
        com.nordano.ired.home.model.LocationModel locationModel = mLocationModel;
        java.lang.String locationModelAddress = null;
        java.lang.String locationModelRealmGetDistance = null;
        java.lang.String locationModelRealmGetLocationLogoUrl = null;
        java.lang.String locationModelRealmGetLocationName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model these locals stay null, so each setter below receives null.
                if (locationModel != null) {
                    // read locationModel.locationCode
                    locationModelLocationCode = locationModel.realmGet$locationCode();
                    // read locationModel.locationName
                    locationModelLocationName = locationModel.realmGet$locationName();
                    // read locationModel.locationLogoUrl
                    locationModelLocationLogoUrl = locationModel.realmGet$locationLogoUrl();
                    // read locationModel.address
                    locationModelAddress = locationModel.getAddress();
                    // read locationModel.distance
                    locationModelDistance = locationModel.realmGet$distance();
                }

                locationModelRealmGetLocationCode = locationModelLocationCode;
                locationModelRealmGetLocationName = locationModelLocationName;
                locationModelRealmGetDistance = locationModelDistance;
                locationModelRealmGetLocationLogoUrl = locationModelLocationLogoUrl;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outletAddressTextview, locationModelAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outletCodeTextview, locationModelRealmGetLocationCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outletDistanceTextview, locationModelRealmGetDistance);
            // The logo URL goes to BindingAdapter.loadImage rather than to a text setter.
            com.nordano.ired.utils.BindingAdapter.loadImage(this.outletImageview, locationModelRealmGetLocationLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.outletNameTextview, locationModelRealmGetLocationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): locationModel
        flag 1 (0x2L): null
    flag mapping end*/
}
