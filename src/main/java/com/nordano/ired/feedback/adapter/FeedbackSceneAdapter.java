/*
 * Fills a RecyclerView from one mixed list: SceneItem entries become scene cards, and every other
 * entry is bound as a SessionInfo row that shows a session start date. Each scene card holds a
 * horizontal SceneImageAdapter for its images. Taps on the card, on its delete button or on any of
 * its images all go to one FeedbackSceneAdapterListener. The three tap paths share mLastClickTime,
 * so a tap within 700 ms of the last accepted one is dropped. notifyImageUploaded lets the owner
 * change a scene's status in place and rebind only that row.
 */
package com.nordano.ired.feedback.adapter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.databinding.AdapterSceneLayoutBinding;
import com.nordano.ired.feedback.model.SceneItem;
import com.nordano.ired.feedback.model.SessionInfo;
import com.nordano.ired.language.Language;
import com.nordano.ired.utils.DateAndTimeUtils;
import com.nordano.ired.utils.NetworkUtils;

import java.util.List;

public class FeedbackSceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * getItemViewType returns these values, and onCreateViewHolder reads them back to choose the
     * holder type.
     */
    private static final int VIEW_TYPE_SESSION_TIME = 0;
    private static final int VIEW_TYPE_SCENE = 1;

    /**
     * SceneItem and SessionInfo entries sit side by side in this list; positions count both kinds.
     */
    private List<?> mSceneList;
    private FeedbackSceneAdapterListener mFeedbackSceneAdapterListener;
    private Language mLanguage;
    /**
     * Time of the last accepted tap, taken from SystemClock.elapsedRealtime and shared by card,
     * delete and image taps.
     */
    private long mLastClickTime;
    /**
     * When true, every scene card is given full width and a bottom margin of size_10.
     */
    private boolean mIsItFromCheckIn;


    /**
     * onSceneImageClick gets the tapped image index plus the scene's whole image list;
     * onSceneButtonClick gets the scene and a label such as "Scene 3"; onDeleteSceneClick gets the
     * adapter position, which also counts session rows.
     */
    public interface FeedbackSceneAdapterListener {
        void onSceneImageClick(int imagePosition, List<SceneImageDataModel> sceneImageModelList);
        void onSceneButtonClick(SceneItem sceneItem, String sceneName);
        void onDeleteSceneClick(int sceneModelPosition);
    }

    public FeedbackSceneAdapter(List<?> sceneList, FeedbackSceneAdapterListener feedbackSceneAdapterListener, boolean isItFromCheckIn) {
        this.mSceneList = sceneList;
        this.mFeedbackSceneAdapterListener = feedbackSceneAdapterListener;
        this.mLanguage = Language.getInstance();
        this.mIsItFromCheckIn = isItFromCheckIn;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == VIEW_TYPE_SCENE){

            AdapterSceneLayoutBinding adapterSceneLayoutBinding = AdapterSceneLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new ViewHolder(adapterSceneLayoutBinding);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_session_time, parent, false);

            return new SessionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(mSceneList.get(position) instanceof SceneItem){

            // This check guards against a scene entry arriving with a session holder; in that case
            // the row is left unbound.
            if(holder instanceof FeedbackSceneAdapter.ViewHolder) {

                ViewHolder feedbackSceneViewHolder = (ViewHolder) holder;

                SceneItem sceneItem = (SceneItem) mSceneList.get(position);

                // For category "Shelf" and sub type "Top" the label becomes "(Shelf - Top)"; with
                // an empty sub type it is just "(Shelf)".
                String sceneName = sceneItem.sceneTypeCategory;

                if (!TextUtils.isEmpty(sceneItem.subSceneTypeName)) {
                    sceneName = sceneName + " - " + sceneItem.subSceneTypeName;
                }

                if(mIsItFromCheckIn){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    int bottomMargin = (int) feedbackSceneViewHolder.mAdapterSceneLayoutBinding.rootLayout.getContext().getResources().getDimension(R.dimen.size_10);
                    params.setMargins(0, 0, 0, bottomMargin);

                    feedbackSceneViewHolder.mAdapterSceneLayoutBinding.rootLayout.setLayoutParams(params);
                }

                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneTypeTextview.setText("(" + sceneName + ")");// Scene name

                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneTitleTextview.setVisibility(View.GONE);

                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneStatusTextview.setText(sceneItem.sceneStatus);

                // Connectivity is read only at bind time, so the status and no-internet labels
                // switch only when the row is bound again.
                if(NetworkUtils.isNetworkAvailable(feedbackSceneViewHolder.mAdapterSceneLayoutBinding.noInternetStatusTextview.getContext())){

                    feedbackSceneViewHolder.mAdapterSceneLayoutBinding.noInternetStatusTextview.setVisibility(View.GONE);
                    feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneStatusTextview.setVisibility(View.VISIBLE);
                } else {

                    feedbackSceneViewHolder.mAdapterSceneLayoutBinding.noInternetStatusTextview.setVisibility(View.VISIBLE);
                    feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneStatusTextview.setVisibility(View.GONE);
                }

                // onClick uses this position tag to find the scene; the tag holds the position the
                // row had when it was bound.
                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneLayout.setTag(position);
                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneLayout.setOnClickListener(this);

                // Delete button, the only way to reach onDeleteSceneClick, so it is shown
                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.deleteSceneImagebutton.setTag(position);
                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.deleteSceneImagebutton.setOnClickListener(this);
                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.deleteSceneImagebutton.setVisibility(View.VISIBLE);

                // Setting (Results) language
                String resultString = mLanguage.get("Results", "Results");

                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.resultsTextview.setText(resultString);

                // Disable sub layout view. So that user not able to click on sub layout view
                String processedStatus = mLanguage.get("ProcessedStatus", "Processed");

                // A status counts as processed only if it exactly equals the localized
                // "ProcessedStatus" text, case included, and only then is the card's sub layout
                // enabled.
                if(sceneItem.sceneStatus.equals(processedStatus)){
                    feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneSubLayout.setEnabled(true);
                } else {
                    feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneSubLayout.setEnabled(false);
                }

                // Display image recyclerview here.
                LinearLayoutManager layoutManager = new LinearLayoutManager(feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneImageRecyclerview.getContext(), LinearLayoutManager.HORIZONTAL, true);
                // The third constructor argument reverses the layout, so the images are laid out
                // from the opposite end of the row.
                feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneImageRecyclerview.setLayoutManager(layoutManager);

                setSceneImageAdapter(position, feedbackSceneViewHolder.mAdapterSceneLayoutBinding.sceneImageRecyclerview);
            }

        } else {

            // Every entry that is not a SceneItem reaches this branch and is cast to
            // SessionViewHolder and SessionInfo.
            SessionViewHolder sessionViewHolder = (SessionViewHolder) holder;

            SessionInfo sessionInfo = (SessionInfo) mSceneList.get(position);

            sessionViewHolder.mSessionStartTimeTextView.setText(DateAndTimeUtils.getDateAndYear(Long.valueOf(sessionInfo.sessionStartTime)));
        }
    }

    private void setSceneImageAdapter(int position, RecyclerView sceneImageRecyclerview) {

        if(mSceneList.get(position) instanceof SceneItem) {

            SceneItem sceneItem = (SceneItem) mSceneList.get(position);

            // A new SceneImageAdapter is created on every bind, so the image row shows the scene's
            // current image list.
            sceneImageRecyclerview.setAdapter(new SceneImageAdapter(sceneItem.sceneImageItems, imagePosition -> {

                // This is the same mLastClickTime that onClick uses, so an image tap right after a
                // card or delete tap is ignored, and the other way round.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 700L) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                if (mFeedbackSceneAdapterListener != null)
                    mFeedbackSceneAdapterListener.onSceneImageClick(imagePosition, sceneItem.sceneImageItems);
            }));

            // Scrolls to the last image: with three images the target is index 2, and an empty
            // list gives -1, which skips the scroll.
            int lastRecyclerviewChildPosition = sceneImageRecyclerview.getAdapter().getItemCount() - 1;

            if(lastRecyclerviewChildPosition >= 0) {
                sceneImageRecyclerview.smoothScrollToPosition(lastRecyclerviewChildPosition);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (mSceneList.get(position) instanceof SceneItem) {
            return VIEW_TYPE_SCENE;
        } else {
            return VIEW_TYPE_SESSION_TIME;
        }
    }

    // Updates the status of the scene whose image has been uploaded
    public synchronized void notifyImageUploaded(String sceneUid, String sceneStatus) {

        if(mSceneList != null) {

            boolean foundSceneInfo = false;
            // positionOfScene counts every entry it passes, session rows included, so on a match
            // it is the adapter position to refresh; with no match it ends equal to the list size
            // and is not used.
            int positionOfScene = 0;

            for(Object o : mSceneList) {

                // Uids are compared ignoring case, and the first matching scene wins.
                if(o instanceof SceneItem && ((SceneItem)o).sceneUid.equalsIgnoreCase(sceneUid)) {
                    foundSceneInfo = true;
                    break;
                }

                positionOfScene++;
            }

            if(foundSceneInfo && mSceneList.get(positionOfScene) instanceof SceneItem) {

                SceneItem sceneItem = (SceneItem) mSceneList.get(positionOfScene);

                String processedStatus = mLanguage.get("ProcessedStatus", "Processed");

                // A processed scene keeps its status
                if(!sceneItem.sceneStatus.equals(processedStatus)) {

                    Log.d(FeedbackSceneAdapter.class.getSimpleName(), "notifyImageUploaded: " + sceneStatus);

                    // Only a real status change calls notifyItemChanged, which rebinds the row and
                    // re-runs the processed check that enables the card.
                    sceneItem.sceneStatus = sceneStatus;
                    notifyItemChanged(positionOfScene);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The debounce check runs before the view id is checked, so it applies to every kind of
        // tap.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 700L) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        if(view.getId() == R.id.scene_layout) {

            if (mFeedbackSceneAdapterListener != null) {

                // Disable sub layout view. So that user not able to click on sub layout view
                // So for that we need to check whether sub layout view is enable or disable
                View sceneSubLayoutView = view.findViewById(R.id.scene_sub_layout);

                // onBindViewHolder set the enabled state from the scene status, so only processed
                // scenes reach onSceneButtonClick.
                if(sceneSubLayoutView.isEnabled()){
                    int sceneModelPosition = (int) view.getTag();

                    if(mSceneList.get(sceneModelPosition) instanceof SceneItem){
                        // The label uses the 1-based adapter position: a scene at position 0 is
                        // "Scene 1", and a scene that follows one session row is "Scene 2".
                        mFeedbackSceneAdapterListener.onSceneButtonClick((SceneItem) mSceneList.get(sceneModelPosition), mLanguage.get("Scene", "Scene") + " " + (sceneModelPosition + 1));
                    }
                }
            }

        } else if(view.getId() == R.id.delete_scene_imagebutton) {

            if (mFeedbackSceneAdapterListener != null) {

                // The tag is the position from bind time; the adapter leaves its own list
                // unchanged and lets the listener handle the deletion.
                int sceneModelPosition = (int) view.getTag();

                mFeedbackSceneAdapterListener.onDeleteSceneClick(sceneModelPosition);
            }
        }
    }

    @Override
    public int getItemCount() {

        if (mSceneList != null) {
            return mSceneList.size();
        }

        return 0;
    }

    class SessionViewHolder extends RecyclerView.ViewHolder {

        private TextView mSessionStartTimeTextView;

        SessionViewHolder(View view) {
            super(view);
            mSessionStartTimeTextView = view.findViewById(R.id.session_start_time_textview);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private AdapterSceneLayoutBinding mAdapterSceneLayoutBinding;

        ViewHolder(AdapterSceneLayoutBinding adapterSceneLayoutBinding) {
            super(adapterSceneLayoutBinding.getRoot());
            mAdapterSceneLayoutBinding = adapterSceneLayoutBinding;
        }
    }
}
