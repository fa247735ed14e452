/*
 * Shows session results as a two-level list: each scene row (parent) carries its name, a cooler or
 * ambient icon and its purity and share figures, and its sub-scene rows (child), taken from
 * SceneType.getChildList, carry a name, a date and the same figures. The list passed to the
 * constructor goes to ExpandableRecyclerAdapter. That base class asks this adapter to create
 * holders from the two generated view bindings and then to bind each SceneType or SubSceneType to
 * them. Every figure shown comes from the model's getters or fields; nothing is computed here.
 */
package com.nordano.ired.feedback.sessionresult;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordano.ired.R;
import com.nordano.ired.databinding.AdapterChildSessionItemBinding;
import com.nordano.ired.databinding.AdapterParentSessionItemBinding;
import com.nordano.ired.feedback.sessionresult.model.SessionResultResponse;
import com.nordano.ired.utils.DateAndTimeUtils;
import com.nordano.ired.utils.customviews.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.List;

public class SessionResultRecyclerviewAdapter extends
        ExpandableRecyclerAdapter<SessionResultResponse.SceneType, SessionResultResponse.SubSceneType, SessionResultRecyclerviewAdapter.ParentViewHolder, SessionResultRecyclerviewAdapter.ChildViewHolder> {
    /**
     * parentList holds the scene rows; each row's sub-scenes come from its own getChildList.
     */
    public SessionResultRecyclerviewAdapter(List<SessionResultResponse.SceneType> parentList) {
        super(parentList);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(final ViewGroup parentViewGroup, int viewType) {
        // Inflated with attachToParent false because the RecyclerView adds the row view itself;
        // the binding is kept in the holder so binding calls reuse its views.
        return new ParentViewHolder(AdapterParentSessionItemBinding.inflate(LayoutInflater.from(parentViewGroup.getContext()),parentViewGroup, false));
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return new ChildViewHolder(AdapterChildSessionItemBinding.inflate(LayoutInflater.from(childViewGroup.getContext()),childViewGroup, false));
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int parentPosition, SessionResultResponse.SceneType parent) {
        parentViewHolder.mAdapterParentSessionItemBinding.sceneNameTextview.setText(parent.sceneName);
        // The icon is chosen by name alone: a scene named Cooler in any letter case gets
        // ic_cooler, and every other name gets ic_ambient.
        parentViewHolder.mAdapterParentSessionItemBinding.sceneImageview.setImageDrawable(parentViewHolder.mAdapterParentSessionItemBinding.sceneImageview.getContext().getResources().getDrawable(parent.sceneName.equalsIgnoreCase("Cooler")?R.drawable.ic_cooler: R.drawable.ic_ambient,null));

        // Purity is shown only when the scene's average is above zero. Otherwise both views are
        // set to null rather than left alone, because a recycled holder would still show the
        // previous scene's values.
        if(parent.getPurityPercentage() > 0){
            parentViewHolder.mAdapterParentSessionItemBinding.purityOutofTextview.setText(parent.getPurityCount());
            parentViewHolder.mAdapterParentSessionItemBinding.purityPercentageTextview.setText(String.format("%1$d%%",parent.getPurityPercentage()));
        }else {
            parentViewHolder.mAdapterParentSessionItemBinding.purityOutofTextview.setText(null);
            parentViewHolder.mAdapterParentSessionItemBinding.purityPercentageTextview.setText(null);
        }
        // Share figures are always shown, even for a scene without sub-scenes, which gives "0/0"
        // and "0%".
        parentViewHolder.mAdapterParentSessionItemBinding.sovisocviOutofTextview.setText(parent.getSoviCount());
        parentViewHolder.mAdapterParentSessionItemBinding.sovisocviPercentageTextview.setText(String.format("%1$d%%",parent.getSoviPercentage()));
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition, int childPosition, SessionResultResponse.SubSceneType child) {
        childViewHolder.mAdapterChildSessionItemBinding.subSceneNameTextview.setText(child.subSceneName);
        // timestamp is a Long passed straight to DateAndTimeUtils.getDate.
        childViewHolder.mAdapterChildSessionItemBinding.subSceneDateTextview.setText(DateAndTimeUtils.getDate(child.timestamp));

        // Unlike parent rows, child rows always show purity and use the raw purityPercentage and
        // shelfSharePercentage fields; the format turns 75 into "75%".
        childViewHolder.mAdapterChildSessionItemBinding.purityOutofTextview.setText(child.getPurityCount());
        childViewHolder.mAdapterChildSessionItemBinding.purityPercentageTextview.setText(String.format("%1$d%%",child.purityPercentage));
        childViewHolder.mAdapterChildSessionItemBinding.sovisocviOutofTextview.setText(child.getSoviCount());
        childViewHolder.mAdapterChildSessionItemBinding.sovisocviPercentageTextview.setText(String.format("%1$d%%",child.shelfSharePercentage));
    }

    /**
     * Holds the parent row binding and extends the expandable list's ParentViewHolder, as the
     * adapter's type parameters require.
     */
    public class ParentViewHolder extends com.nordano.ired.utils.customviews.expandablerecyclerview.ParentViewHolder {
        AdapterParentSessionItemBinding mAdapterParentSessionItemBinding;
        public ParentViewHolder(AdapterParentSessionItemBinding mAdapterParentSessionItemBinding) {
            super(mAdapterParentSessionItemBinding.getRoot());
            this.mAdapterParentSessionItemBinding = mAdapterParentSessionItemBinding;
            // Sets the inherited mArrowImageView to the row's arrow_imageview, found by id on the
            // binding root.
            this.mArrowImageView = mAdapterParentSessionItemBinding.getRoot().findViewById(R.id.arrow_imageview);
        }
    }

    /**
     * Holds the child row binding and extends the expandable list's ChildViewHolder, as the
     * adapter's type parameters require.
     */
    public class ChildViewHolder extends com.nordano.ired.utils.customviews.expandablerecyclerview.ChildViewHolder {
        AdapterChildSessionItemBinding mAdapterChildSessionItemBinding;
        public ChildViewHolder(AdapterChildSessionItemBinding mAdapterChildSessionItemBinding) {
            super(mAdapterChildSessionItemBinding.getRoot());
            this.mAdapterChildSessionItemBinding = mAdapterChildSessionItemBinding;
        }
    }
}
