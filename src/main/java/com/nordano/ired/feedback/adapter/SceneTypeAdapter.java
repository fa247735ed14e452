/*
 * Lists scene sub types as buttons labelled with their names and passes the tapped SceneSubData to
 * a SceneTypeAdapterListener. Each button is tagged with its position at bind time, and the shared
 * onClick reads that tag back to pick the item from the list.
 */
package com.nordano.ired.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.feedback.model.SceneType;

import java.util.List;

public class SceneTypeAdapter extends RecyclerView.Adapter<SceneTypeAdapter.ViewHolder> implements View.OnClickListener{

    private List<SceneType.SceneSubData> mSceneTypeList;

    private SceneTypeAdapterListener mSceneTypeAdapterListener;

    public interface SceneTypeAdapterListener {
        void onSceneClick(SceneType.SceneSubData sceneType);
    }

    public SceneTypeAdapter(List<SceneType.SceneSubData> mSceneTypeList, SceneTypeAdapterListener sceneTypeAdapterListener) {
        this.mSceneTypeList = mSceneTypeList;
        this.mSceneTypeAdapterListener = sceneTypeAdapterListener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scene_type, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The tag is written again on every bind because holders are reused for other positions.
        holder.mSceneNameButton.setTag(position);
        holder.mSceneNameButton.setText(mSceneTypeList.get(position).name);
        holder.mSceneNameButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {

        // A null list gives no rows.
        if(mSceneTypeList != null) {
            return mSceneTypeList.size();
        }

        return 0;
    }

    @Override
    public void onClick(View view) {

        // Only the scene_name_textview view is handled, and the click is ignored when there is no
        // listener.
        if(view.getId() == R.id.scene_name_textview) {
            if(mSceneTypeAdapterListener != null)
                mSceneTypeAdapterListener.onSceneClick(mSceneTypeList.get((int) view.getTag()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mSceneNameButton;

        ViewHolder(View itemView) {
            super(itemView);

            mSceneNameButton = itemView.findViewById(R.id.scene_name_textview);
        }
    }
}
