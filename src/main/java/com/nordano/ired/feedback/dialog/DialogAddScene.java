/*
 * Shows a dialog listing the sub scene types of one scene type and passes the tapped entry to a
 * DialogAddSceneListener. onCreate sets the layout and a localized title, then initView sets up
 * the RecyclerView. It fills mSceneTypeList from the scene type's sorted sub scene list and
 * attaches a SceneTypeAdapter. Clicks travel from the adapter through mSceneTypeAdapterListener to
 * the dialog's listener and are dropped when that listener is null.
 */
package com.nordano.ired.feedback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordano.ired.R;
import com.nordano.ired.feedback.adapter.SceneTypeAdapter;
import com.nordano.ired.feedback.model.SceneType;
import com.nordano.ired.feedback.model.SubSceneListResponse;
import com.nordano.ired.language.Language;
import com.nordano.ired.utils.customviews.EqualSpacingItemDecoration;

import java.util.ArrayList;

public class DialogAddScene extends Dialog {

    private DialogAddSceneListener mDialogAddSceneListener;
    private Language mLanguage;
    private Context mContext;
    private ArrayList<SceneType.SceneSubData> mSceneTypeList;
    private RecyclerView mSceneTypeRecyclerView;
    private SceneTypeAdapter mSceneTypeAdapter;
    private SceneType mSceneType;
    private SubSceneListResponse mSubSceneListResponse;

    public DialogAddScene(@NonNull Context context, int themeResId, DialogAddSceneListener dialogAddSceneListener, SceneType sceneType,
                          SubSceneListResponse subSceneListResponse
    ) {
        super(context, themeResId);
        mContext = context;
        mDialogAddSceneListener = dialogAddSceneListener;
        mSceneType = sceneType;
        mSubSceneListResponse = subSceneListResponse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_scene);
        // Language must be fetched before setTitle, which looks up the title by key with an
        // English text beside it.
        mLanguage = Language.getInstance();
        setTitle(mLanguage.get("SelectSubType", "Select Sub Scene Type"));
        initView();
    }

    /**
     * init view created during onCreate
     */
    private void initView() {
        // scene type
        mSceneTypeRecyclerView = findViewById(R.id.scene_type_recyclerview);
        mSceneTypeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The spacing dimension is cast to int, so any fractional pixel value is dropped.
        mSceneTypeRecyclerView.addItemDecoration(new EqualSpacingItemDecoration((int) mContext.getResources()
                .getDimension(R.dimen.size_10)));
        // scene type data set
        getSceneTypeData();
        // Must run after getSceneTypeData, because the adapter is built with whatever
        // mSceneTypeList holds at that moment.
        setAdapter();
    }

    /**
     * this method get Sub Scene Type list from the selected scene type
     *
     */
    private void getSceneTypeData() {
        // Only the response is null-checked; the list itself comes from mSceneType, which must
        // then be non-null. With a null response, mSceneTypeList stays null and the adapter is
        // given null.
        if (mSubSceneListResponse != null) {
            mSceneTypeList = mSceneType.getSubSceneTypeList(mSceneType);
        }
    }

    /**
     * this method set Adapter to RecyclerView responsible for showing scene and sub scene type list
     */
    private void setAdapter() {
        // The first call creates and attaches the adapter. Later calls reattach it if the view
        // lost it, or else only notify it of changed data.
        if (mSceneTypeAdapter == null) {
            mSceneTypeAdapter = new SceneTypeAdapter(mSceneTypeList, mSceneTypeAdapterListener);
            mSceneTypeRecyclerView.setAdapter(mSceneTypeAdapter);
        } else {
            if (mSceneTypeRecyclerView.getAdapter() == null) {
                mSceneTypeRecyclerView.setAdapter(mSceneTypeAdapter);
            } else {
                mSceneTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * interface implemented by callback initiator to get callback on scene click from SceneTypeAdapter
     */
    public interface DialogAddSceneListener {
        /**
         * Receives the tapped sub scene type, which carries its parent's category and type code.
         */
        void onSceneClick(SceneType.SceneSubData subSceneType);
    }

    /**
     * listener passed to SceneTypeAdapter to get callback on scene click
     */
    private SceneTypeAdapter.SceneTypeAdapterListener mSceneTypeAdapterListener = new SceneTypeAdapter.SceneTypeAdapterListener() {
        @Override
        public void onSceneClick(SceneType.SceneSubData subSceneType) {
            // The outer listener is optional; without it a tap does nothing.
            if (mDialogAddSceneListener != null) {
                mDialogAddSceneListener.onSceneClick(subSceneType);
            }
        }
    };
}
