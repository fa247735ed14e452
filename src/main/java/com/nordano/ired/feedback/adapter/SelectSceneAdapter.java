/*
 * Shows one row per scene type, with the row text set to that type's category, and reports the
 * tapped SceneType to a SelectSceneAdapterListener. Each row's TextView carries its SceneType as a
 * view tag. The click handler therefore reads the item back from the tapped view instead of
 * capturing the bind position.
 */
package com.nordano.ired.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.feedback.model.SceneType;

public class SelectSceneAdapter extends RecyclerView.Adapter<SelectSceneAdapter.ViewHolder> {

    /**
     * Kept by reference, so later changes to the array show only after the adapter is notified; a
     * null array gives an empty list.
     */
    private SceneType[] mSceneTypeList;
    private SelectSceneAdapterListener mSelectSceneAdapterListener;

    public SelectSceneAdapter(SceneType[] sceneTypeList, SelectSceneAdapterListener selectSceneAdapterListener) {
        mSceneTypeList = sceneTypeList;
        mSelectSceneAdapterListener = selectSceneAdapterListener;
    }

    @NonNull
    @Override
    public SelectSceneAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_select_scene, parent, false);
        return new SelectSceneAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectSceneAdapter.ViewHolder holder, int position) {
        holder.mSceneType.setText(mSceneTypeList[position].sceneTypeCategory);
        // The tag is reset on every bind, so a recycled holder always reports the item it
        // currently shows.
        holder.mSceneType.setTag(mSceneTypeList[position]);
        holder.mSceneType.setOnClickListener(v -> {
            // With no listener, taps are ignored.
            if (mSelectSceneAdapterListener != null) {
                SceneType sceneType = (SceneType) v.getTag();
                mSelectSceneAdapterListener.onSelectSceneClick(sceneType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSceneTypeList != null ? mSceneTypeList.length : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mSceneType;
        ViewHolder(View itemView) {
            super(itemView);
            mSceneType = itemView.findViewById(R.id.scene_textview);
        }
    }

    public interface SelectSceneAdapterListener {
        void onSelectSceneClick(SceneType sceneType);
    }
}
