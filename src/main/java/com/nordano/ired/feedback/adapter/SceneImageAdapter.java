/*
 * Shows a scene's images as thumbnails that Glide loads from local file paths, and reports the
 * position of the tapped thumbnail to a SceneImageAdapterListener. The adapter is the click
 * listener for every card and reads the position back from the card's tag.
 */
package com.nordano.ired.feedback.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordano.ired.R;
import com.nordano.ired.database.model.SceneImageDataModel;

import java.util.List;

public class SceneImageAdapter extends RecyclerView.Adapter<SceneImageAdapter.ViewHolder> implements View.OnClickListener{

    private List<SceneImageDataModel> mSceneImageList;
    private SceneImageAdapterListener mSceneImageAdapterListener;

    public interface SceneImageAdapterListener {
        void onSceneImageClick(int imagePosition);
    }

    public SceneImageAdapter(List<SceneImageDataModel> sceneImageList, SceneImageAdapterListener sceneImageAdapterListener) {
        this.mSceneImageList = sceneImageList;
        this.mSceneImageAdapterListener = sceneImageAdapterListener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scene_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String imageUrl = "file://" + mSceneImageList.get(position).realmGet$imagePath();

        Log.i(SceneImageAdapter.class.getSimpleName(), "imageUrl: " + imageUrl);

        // The tag holds the position from bind time, and onClick passes it to the listener.
        holder.mRootLayout.setTag(position);
        holder.mRootLayout.setOnClickListener(this);

        // camera_icon is shown instead of the thumbnail when the file cannot be loaded.
        Glide.with(holder.mSceneImageView.getContext())
                .load(imageUrl)
                .error(R.drawable.camera_icon)
                .into(holder.mSceneImageView);
    }

    @Override
    public void onClick(View view) {

        // Only clicks on a view with the root_layout id are reported, and nothing happens when
        // there is no listener.
        if(view.getId() == R.id.root_layout) {
            if (mSceneImageAdapterListener != null)
                mSceneImageAdapterListener.onSceneImageClick((int) view.getTag());
        }
    }

    @Override
    public int getItemCount() {

        if(mSceneImageList != null) {
            return mSceneImageList.size();
        }

        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mSceneImageView;
        private CardView mRootLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mSceneImageView = itemView.findViewById(R.id.scene_imageview);
            mRootLayout = itemView.findViewById(R.id.root_layout);
        }
    }
}
