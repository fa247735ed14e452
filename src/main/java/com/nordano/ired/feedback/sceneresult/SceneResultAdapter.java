/*
 * Lists the CustomParentChildItem groups as headers, each showing a title and SKU count and
 * opening into one row per SKU with that SKU's count. Header clicks keep at most one group open:
 * opening a closed group first closes the first other open group found, then toggles the clicked
 * one. Header changes are reported through onItemUpdate and SKU taps through onSubItemUpdate,
 * after the adapter has changed the items' flags. The adapter works on the caller's list and item
 * objects, so the listener sees the new state.
 */
package com.nordano.ired.feedback.sceneresult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.feedback.sceneresult.model.CustomParentChildItem;
import com.nordano.ired.feedback.sceneresult.model.SkuResult;

import java.util.List;

public class SceneResultAdapter extends RecyclerView.Adapter<SceneResultAdapter.ViewHolder> {

    /**
     * May be null; both callbacks are then skipped.
     */
    private SceneResultAdapterListener mSceneResultAdapterListener;
    /**
     * The caller's list reference is kept, so refills of that list are what this adapter shows.
     */
    private List<CustomParentChildItem> mCustomParentChildItem;
    private int mSelectedChildView = -1;

    public SceneResultAdapter(List<CustomParentChildItem> results, SceneResultAdapterListener listener) {
        mCustomParentChildItem = results;
        mSceneResultAdapterListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scene_result_parent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title carries the group's SKU total, e.g. a header "Cola" with 12 SKUs reads "Cola
        // (12)".
        holder.mHeaderTitle.setText(mCustomParentChildItem.get(position).headerTitle
                + " (" + mCustomParentChildItem.get(position).totalSkuCount + ")");
        // The checkbox marks an open group: checked and enabled while its SKUs show.
        holder.mChildVisibilityCheckBox.setChecked(mCustomParentChildItem.get(position).mIsChildVisible);
        holder.mChildVisibilityCheckBox.setEnabled(mCustomParentChildItem.get(position).mIsChildVisible);
        holder.mDivider.setVisibility(mCustomParentChildItem.get(position).mIsChildVisible ? View.VISIBLE : View.GONE);
        // The listener keeps the position from bind time; each notifyItemChanged rebinds the row
        // and renews it.
        holder.mHeaderLayout.setOnClickListener(v -> {
            // Only opening a group closes another; closing the open group leaves the others as
            // they are.
            if (!mCustomParentChildItem.get(position).mIsChildVisible) {
                unSelectPreviousItem(position);
            }
            // The flag is toggled before the callback so the listener reads the new open state.
            mCustomParentChildItem.get(position).toggleChildVisibility();
            if (mSceneResultAdapterListener != null)
                mSceneResultAdapterListener.onItemUpdate(position, mCustomParentChildItem.get(position));
            notifyItemChanged(position);
        });
        if (mCustomParentChildItem.get(position).mIsChildVisible) {
            // SKU rows are rebuilt on every bind of an open group, which also drops any highlight
            // shown by a background.
            addChildInToLayout(holder.mChildLayout.getContext(), holder.mChildLayout, mCustomParentChildItem.get(position), position);
            holder.mChildLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mChildLayout.setVisibility(View.GONE);
        }
    }

    public void addChildInToLayout(Context activityContext, LinearLayout linearLayout, CustomParentChildItem customParentChildItem, int position) {
        // Recycled holders still have the rows of the group they showed before, so these are
        // removed first.
        linearLayout.removeAllViews();
        if (customParentChildItem.skus == null || customParentChildItem.skus.isEmpty()) {
            return;
        }
        // Rows are added in SKU order, one per SKU, so row i and skus.get(i) always match.
        int index = 0;
        for (SkuResult item : customParentChildItem.skus) {
            View view = getChildTextView(activityContext, item, index, linearLayout, customParentChildItem, position);
            linearLayout.addView(view);
            index++;
        }
    }

    private View getChildTextView(Context activityContext, SkuResult skuResults, int index, LinearLayout linearLayout, CustomParentChildItem customParentChildItem, int position) {
        // Inflated without a parent, so the layout params in the XML root are not applied and
        // addView uses default ones.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(activityContext).inflate(R.layout.adapter_scene_result_child_item, null);
        TextView textView = view.findViewById(R.id.child_textview);
        textView.setText(skuResults.realmGet$Name());
        // The SKU is stored on the view as its tag.
        textView.setTag(skuResults);
        textView.setOnClickListener(v -> {
            if (customParentChildItem.skus.get(index) != null) {
                // Relies on the one-row-per-SKU order: each row's background is reset and each
                // SKU's selected flag cleared before the tapped one is marked.
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    linearLayout.getChildAt(i).setBackgroundResource(R.color.white);
                    customParentChildItem.skus.get(i).realmSet$isSelected(false);
                }
                customParentChildItem.skus.get(index).realmSet$isSelected(true);
                // The tapped row is highlighted in gray.
                view.setBackgroundResource(R.color.gray_05);
                SkuResult previousItem = (SkuResult) v.getTag();
                SkuResult currentItem = customParentChildItem.skus.get(index);
                if (mSceneResultAdapterListener != null) {
                    // The whole group is passed to the listener so it can redraw the markers.
                    mSceneResultAdapterListener.onSubItemUpdate(position, customParentChildItem);
                }
            }
        });
        TextView textViewCount = view.findViewById(R.id.child_count_textview);
        // Appending an empty string turns the count into text, since a bare int would be read as a
        // resource id.
        textViewCount.setText(skuResults.realmGet$Count() + "");
        return view;
    }

    /**
     * Closes the first open group other than selectedPos, refreshes its row and stops; because
     * header clicks keep at most one group open, that is the only one.
     */
    private void unSelectPreviousItem(int selectedPos) {
        int index = 0;
        for (CustomParentChildItem item : mCustomParentChildItem) {
            if (selectedPos != index) {
                if (item.mIsChildVisible) {
                    item.mIsChildVisible = false;
                    notifyItemChanged(index);
                    return;
                }
            }
            index++;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mCustomParentChildItem != null ? mCustomParentChildItem.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mHeaderLayout;
        private LinearLayout mRootLayout;
        private TextView mHeaderTitle;
        private CheckBox mChildVisibilityCheckBox;
        private View mDivider;
        private LinearLayout mChildLayout;

        public ViewHolder(View view) {
            super(view);
            this.mHeaderLayout = view.findViewById(R.id.header_layout);
            this.mRootLayout = view.findViewById(R.id.root_layout);
            this.mHeaderTitle = view.findViewById(R.id.parent_textview);
            this.mChildVisibilityCheckBox = view.findViewById(R.id.child_visibility_checkbox);
            this.mDivider = view.findViewById(R.id.divider);
            this.mChildLayout = view.findViewById(R.id.child_layout);
        }
    }

    /**
     * Carries header toggles and SKU taps to the screen; both calls receive the group as already
     * updated.
     */
    public interface SceneResultAdapterListener {
        void onItemUpdate(int position, CustomParentChildItem customParentChildItem);
        void onSubItemUpdate(int position, CustomParentChildItem customParentChildItem);
    }
}
