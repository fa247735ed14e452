/*
 * Supplies localized labels for the scene-result screen through the Language singleton. It
 * forwards scene-result requests to a SceneResultRepository built for the given Context.
 */
package com.nordano.ired.feedback.sceneresult.model;

import android.content.Context;

import com.nordano.ired.feedback.sceneresult.SceneResultRepository;
import com.nordano.ired.language.Language;

import retrofit2.Callback;

public class SceneResultViewModel {

    /**
     * Each label getter passes a lookup key and an English text to Language.get and returns its
     * result.
     */
    private Language mLanguage = Language.getInstance();
    private SceneResultRepository mSceneResultRepository;

    public SceneResultViewModel(Context context) {
        mSceneResultRepository = new SceneResultRepository(context);
    }

    public String getCapturedImageLabel() {
        return mLanguage.get("CapturedImages", "Captured Images");
    }

    public String getGroupResultByLabel() {
        return mLanguage.get("GroupResultBy", "Group results by");
    }

    public String getBrandLabel() {
        return mLanguage.get("Brand", "Brands");
    }

    public String getCategoriesByLabel() {
        return mLanguage.get("Categories", "Categories");
    }

    public String getSkuLabel() {
        return mLanguage.get("SKU", "SKU");
    }

    public String getRecognizedResultLabel() {
        return mLanguage.get("RecognizedResult", "Recognized Result");
    }

    /**
     * Delegates unchanged; the callback runs later, once the asynchronous request completes or
     * fails.
     */
    public void getSceneResult(String sessionUid, String sceneUid, Callback<SceneResultNew> sceneResultCallback) {
        mSceneResultRepository.getSceneResult(sessionUid, sceneUid, sceneResultCallback);
    }

}
