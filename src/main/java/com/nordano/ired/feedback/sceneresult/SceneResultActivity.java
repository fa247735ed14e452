/*
 * Shows the recognition result for one scene. The result comes from the server through
 * SceneResultViewModel when a connection is reported, or otherwise from the matching Realm copy,
 * and is kept in mSceneResultNew. One of three groupings (brands at first, or categories or SKUs
 * as picked in the radio group) is flattened into mCustomParentChildItemList and shown by
 * SceneResultAdapter. The result image is loaded once through Glide and kept in
 * mRecognizedImageBitmap; when a group is opened or a SKU is tapped, the adapter callbacks send
 * coordinates to DrawRedDotsAsync, which draws markers on a copy and shows that copy. A horizontal
 * row of the scene's captured photos opens a full-screen viewer.
 */
package com.nordano.ired.feedback.sceneresult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseActivity;
import com.nordano.ired.database.model.SceneImageDataModel;
import com.nordano.ired.databinding.ActivitySceneResultBinding;
import com.nordano.ired.feedback.activity.FullScreenImageActivity;
import com.nordano.ired.feedback.adapter.SceneImageAdapter;
import com.nordano.ired.feedback.model.FullScreenImageItemModel;
import com.nordano.ired.feedback.model.FullScreenImageModel;
import com.nordano.ired.feedback.model.SceneItem;
import com.nordano.ired.feedback.sceneresult.model.BrandType;
import com.nordano.ired.feedback.sceneresult.model.CategoryType;
import com.nordano.ired.feedback.sceneresult.model.Coordinates;
import com.nordano.ired.feedback.sceneresult.model.CustomParentChildItem;
import com.nordano.ired.feedback.sceneresult.model.SceneResultNew;
import com.nordano.ired.feedback.sceneresult.model.SceneResultViewModel;
import com.nordano.ired.feedback.sceneresult.model.SceneSubResult;
import com.nordano.ired.utils.NetworkUtils;
import com.nordano.ired.utils.customviews.EqualSpacingItemDecoration;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneResultActivity extends BaseActivity implements SceneImageAdapter.SceneImageAdapterListener {

    /**
     * Tag passed to displayRetrofitHttpError when a response is not a usable result.
     */
    private static final String TAG = SceneResultActivity.class.getSimpleName();
    private String mSessionUid, mSceneUid, mSceneName;
    private SceneResultViewModel mSceneResultViewModel;
    private ActivitySceneResultBinding mActivitySceneResultBinding;
    private SceneResultAdapter mSceneResultAdapter;
    /**
     * One list instance is handed to every SceneResultAdapter that setAdapter creates; the load
     * methods clear and refill it in place rather than replacing it.
     */
    private List<CustomParentChildItem> mCustomParentChildItemList = new ArrayList<>();
    /**
     * Set by the first successful Glide load, then reused by later loadRecognizedResultImage calls
     * and used as the base for every marker drawing; cleared in onDestroy.
     */
    private Bitmap mRecognizedImageBitmap;
    /**
     * The result on screen, from the network or from a detached Realm copy; while it is null the
     * load methods build an empty list.
     */
    private SceneResultNew mSceneResultNew;
    private SceneItem mSceneItem;
    /**
     * Last marker task started, kept so that a newer tap or onDestroy can cancel it.
     */
    private DrawRedDotsAsync mDrawRedDotsAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivitySceneResultBinding = DataBindingUtil.setContentView(this, R.layout.activity_scene_result);
        mSceneResultViewModel = new SceneResultViewModel(this);
        mActivitySceneResultBinding.setSceneResultViewModel(mSceneResultViewModel);
        mProgressBar = findViewById(R.id.progress_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolBar(toolbar, true);
        // Must run before handleCapturedImages, which reads mSceneItem.sceneImageItems from the
        // intent extra.
        handleIntent();
        initViews();
        handleCapturedImages();
        // Runs last so that the views, the adapter target and the radio listener exist before a
        // result is handled.
        getSceneResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; the item is still passed on to super, and its
        // return value is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleIntent() {
        // Without an intent the ids stay null and are sent as null to the server or used as null
        // in the Realm query.
        if (getIntent() != null) {
            mSessionUid = getIntent().getStringExtra("session_id");
            mSceneUid = getIntent().getStringExtra("scene_id");
            mSceneName = getIntent().getStringExtra("scene_name");
            mSceneItem = getIntent().getParcelableExtra("scene_item");
        }
        setTitle(mLanguage.get("SceneResult", "Scene Result"));
    }

    private void initViews() {
        mActivitySceneResultBinding.recyclerview.setNestedScrollingEnabled(true);
        mActivitySceneResultBinding.recyclerview.setHasFixedSize(false);
        mActivitySceneResultBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The dimension is converted to whole pixels, so a fractional value is truncated.
        mActivitySceneResultBinding.recyclerview.addItemDecoration(new EqualSpacingItemDecoration((int) getResources().getDimension(R.dimen.size_8)));
        // The third argument sets reverseLayout, so position 0 sits at the end edge and later
        // images follow it in reverse order.
        mActivitySceneResultBinding.capturedImagesRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // Any checked id other than the brand or category button loads SKUs. Each switch rebuilds
        // the list and the adapter, so any open group or SKU highlight is lost.
        mActivitySceneResultBinding.categoriesTypeLayout.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.brand_radio_button) {
                loadBrands();
            } else if (checkedId == R.id.categories_radio_button) {
                loadCategories();
            } else {
                loadSkus();
            }
        });
    }

    private void getSceneResult() {
        // When no connection is reported, the server is not called and the locally stored result
        // is shown instead.
        if (NetworkUtils.isInternetConnected(this, null)) {
            showProgressBar();
            mSceneResultViewModel.getSceneResult(mSessionUid, mSceneUid, new Callback<SceneResultNew>() {
                @Override
                public void onResponse(Call<SceneResultNew> call, Response<SceneResultNew> response) {
                    // Only a 200 response with a body and success set counts as a result. On
                    // success the progress bar is hidden once the result image loads or fails,
                    // not here.
                    if (response.code() == 200 && response.body() != null) {
                        // Success leads through handleSceneResult to loadBrands, which also starts
                        // the image load that later hides the progress bar.
                        if (response.body().realmGet$success()) {
                            handleSceneResult(response.body());
                        } else {
                            // A message from the server is shown as it is; without one the generic
                            // HTTP error handling is used.
                            if (!TextUtils.isEmpty(response.body().realmGet$message())) {
                                hideProgressBar();
                                showToast(response.body().realmGet$message());
                            } else {
                                hideProgressBar();
                                displayRetrofitHttpError(response, TAG);
                            }
                        }
                    } else {
                        // Reached for any code other than 200, or for a 200 response with no body.
                        hideProgressBar();
                        displayRetrofitHttpError(response, TAG);
                    }
                }

                @Override
                public void onFailure(Call<SceneResultNew> call, Throwable t) {
                    // Transport failures such as a timeout or no route end up here rather than in
                    // onResponse.
                    hideProgressBar();
                    displayRetrofitError(t, SceneResultActivity.class.getSimpleName());
                }
            });
        } else {
            loadDataFromDB();
        }
    }

    private void loadDataFromDB() {
        showProgressBar();
        // try-with-resources closes the Realm instance at the end of the block, so the result is
        // detached with copyFromRealm, which gives an unmanaged object that can still be read
        // after the close.
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<SceneResultNew> sceneResultNewRealmResults = realm.where(SceneResultNew.class)
                    .equalTo("sessionUid", mSessionUid)
                    .equalTo("sceneUid", mSceneUid)
                    .findAll();
            // Only the first record matching both ids is used; any further matches are ignored.
            if (sceneResultNewRealmResults != null && !sceneResultNewRealmResults.isEmpty()) {
                if (sceneResultNewRealmResults.get(0) != null) {
                    mSceneResultNew = realm.copyFromRealm(sceneResultNewRealmResults.get(0));
                    handleSceneResult(mSceneResultNew);
                } else {
                    // Nothing usable is stored: the progress bar is hidden and the list stays
                    // empty.
                    hideProgressBar();
                }
            } else {
                hideProgressBar();
            }
        }
    }

    private void handleSceneResult(SceneResultNew sceneResult) {
        // A null result leaves the earlier state and the progress bar as they are.
        if (sceneResult != null) {
            mSceneResultNew = sceneResult;
            // Brands are the initial grouping shown for a new result.
            loadBrands();
        }
    }

    /**
     * Same steps as loadBrands, with one parent item per category. The first setAdapter shows an
     * empty list at once; the second gives a fresh adapter over the refilled list.
     */
    private void loadCategories() {
        mCustomParentChildItemList.clear();
        setAdapter();
        if (mSceneResultNew != null) {
            SceneSubResult categoriesResult = mSceneResultNew.getCategoriesResult();
            if (categoriesResult != null) {
                // Each category becomes one header carrying its name, SKU total, SKU list and
                // marker coordinates.
                for (CategoryType item : (RealmList<CategoryType>) categoriesResult.realmGet$categoryType()) {
                    CustomParentChildItem parentChildItem = new CustomParentChildItem(item.realmGet$categoryName());
                    parentChildItem.totalSkuCount = item.getTotalSkusCount();
                    parentChildItem.skus = item.realmGet$skus();
                    parentChildItem.coordinates = item.getCoordinates();
                    mCustomParentChildItemList.add(parentChildItem);
                }
            }
        }
        // With the image already cached, this shows the plain image again, so markers from the
        // previous grouping disappear.
        loadRecognizedResultImage(mSceneResultNew);
        setAdapter();
    }

    /**
     * Clears the list and shows it empty, then adds one parent item per brand from the brand
     * sub-result. It reloads the image, which clears any markers, and binds a new adapter over the
     * filled list.
     */
    private void loadBrands() {
        mCustomParentChildItemList.clear();
        setAdapter();
        if (mSceneResultNew != null) {
            SceneSubResult brandResult = mSceneResultNew.getBrandResult();
            if (brandResult != null) {
                for (BrandType item : (RealmList<BrandType>) brandResult.realmGet$brandType()) {
                    CustomParentChildItem parentChildItem = new CustomParentChildItem(item.realmGet$brandName());
                    parentChildItem.totalSkuCount = item.getTotalSkusCount();
                    parentChildItem.skus = item.realmGet$skus();
                    parentChildItem.coordinates = item.getCoordinates();
                    mCustomParentChildItemList.add(parentChildItem);
                }
            }
        }
        loadRecognizedResultImage(mSceneResultNew);
        setAdapter();
    }

    /**
     * Unlike the other groupings, SKUs form a single header named by the sub-result's group name,
     * holding every SKU and its coordinates.
     */
    private void loadSkus() {
        mCustomParentChildItemList.clear();
        setAdapter();
        if (mSceneResultNew != null) {
            SceneSubResult skuResult = mSceneResultNew.getSkuResult();
            if (skuResult != null) {
                CustomParentChildItem parentChildItem = new CustomParentChildItem(skuResult.realmGet$groupName());
                parentChildItem.totalSkuCount = skuResult.getTotalSkusCount();
                parentChildItem.skus = skuResult.realmGet$skus();
                parentChildItem.coordinates = skuResult.getCoordinates();
                mCustomParentChildItemList.add(parentChildItem);
            }
        }
        loadRecognizedResultImage(mSceneResultNew);
        setAdapter();
    }

    /**
     * Once the bitmap is cached this only shows it again, and the progress bar is not touched. The
     * first time, the image is fetched from the result's URL; each Glide callback hides the
     * progress bar that getSceneResult or loadDataFromDB showed.
     */
    private void loadRecognizedResultImage(SceneResultNew sceneResult) {
        if (mRecognizedImageBitmap != null) {
            loadBitmapIntoRecognizedImage(mRecognizedImageBitmap);
            return;
        }
        if (sceneResult != null && sceneResult.realmGet$imageUrl() != null) {
            Glide.with(this)
                    .asBitmap()
                    .override(1080, 600)
                    .load(sceneResult.realmGet$imageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap is encoded as JPEG at quality 40 and decoded again; the
                            // decoded copy, not Glide's bitmap, becomes the cached base for
                            // markers.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            resource.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                            byte[] imageBytes = baos.toByteArray();
                            mRecognizedImageBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes));
                            loadBitmapIntoRecognizedImage(mRecognizedImageBitmap);
                            hideProgressBar();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // A cleared load also ends the wait, so the progress bar does not stay
                            // visible.
                            hideProgressBar();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // No picture, e.g. offline before it was cached; the groups still show.
                            hideProgressBar();
                        }
                    });
        } else {
            // A result without a picture has nothing more to wait for.
            hideProgressBar();
        }
    }

    /**
     * A null or empty list shows the plain image again. Otherwise the markers are drawn on a
     * background thread. Before the image has loaded, or when the result has none, there is
     * nothing to draw on.
     */
    private void drawRedDotsOnBitmap(List<Coordinates> coordinatesList) {
        // The newest tap decides the markers, so an earlier drawing still running must not land.
        if (mDrawRedDotsAsync != null) {
            // cancel(true) may also interrupt the worker thread; a cancelled AsyncTask never runs
            // onPostExecute.
            mDrawRedDotsAsync.cancel(true);
        }
        if (mRecognizedImageBitmap == null) {
            return;
        }
        if (coordinatesList == null || coordinatesList.isEmpty()) {
            loadBitmapIntoRecognizedImage(mRecognizedImageBitmap);
            return;
        }
        // A new task is made for each call, because an AsyncTask can run only once.
        // THREAD_POOL_EXECUTOR runs it at once rather than queued behind earlier tasks on the
        // default serial executor.
        mDrawRedDotsAsync = new DrawRedDotsAsync(coordinatesList);
        mDrawRedDotsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadBitmapIntoRecognizedImage(Bitmap bitmapToLoad) {
        // A new mutable copy is made each time so the ImageView never holds the cached base
        // bitmap. NONE and skipMemoryCache make Glide show exactly this bitmap instead of an
        // earlier cached result.
        Bitmap bitmap = bitmapToLoad.copy(bitmapToLoad.getConfig(), true);
        Glide.with(this)
                .load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mActivitySceneResultBinding.recognizedResultImageview);
    }

    private void handleCapturedImages() {
        // mSceneItem comes from the intent extra and must not be null here.
        SceneImageAdapter sceneImageAdapter = new SceneImageAdapter(mSceneItem.sceneImageItems, this);
        mActivitySceneResultBinding.capturedImagesRecyclerview.setAdapter(sceneImageAdapter);
        // scroll to last image
        int index = mActivitySceneResultBinding.capturedImagesRecyclerview.getAdapter().getItemCount() - 1;
        // An empty list gives -1, and no scroll is made.
        if (index >= 0) {
            mActivitySceneResultBinding.capturedImagesRecyclerview.smoothScrollToPosition(index);
        }
    }

    @Override
    public void onSceneImageClick(int position) {
        Intent fullScreenImageIntent = new Intent(this, FullScreenImageActivity.class);
        // The tapped position is passed on as the viewer's start position, and the whole photo
        // list goes with it.
        fullScreenImageIntent.putExtra("image_list_model", getMediaGalleryModel(position, mSceneItem.sceneImageItems));
        startActivity(fullScreenImageIntent);
    }

    private FullScreenImageModel getMediaGalleryModel(int position, List<SceneImageDataModel> sceneImageItems) {
        FullScreenImageModel mediaGalleryModel = new FullScreenImageModel();
        mediaGalleryModel.setPosition(position);
        List<FullScreenImageItemModel> fullScreenImageItemModels = new ArrayList<>();
        for (SceneImageDataModel mediaModel : sceneImageItems) {
            FullScreenImageItemModel fullScreenImageItemModel = new FullScreenImageItemModel();
            fullScreenImageItemModel.locationImageUrl = "file://" + mediaModel.realmGet$imagePath();
            fullScreenImageItemModels.add(fullScreenImageItemModel);
        }
        mediaGalleryModel.setImages(fullScreenImageItemModels);
        return mediaGalleryModel;
    }

    /**
     * Draws a red dot inside a white ring at each coordinate on a copy of the base image, off the
     * main thread, and shows the copy when done.
     */
    private class DrawRedDotsAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Mutable copy that is drawn on in doInBackground and shown in onPostExecute.
         */
        private Bitmap tempBitmap;
        private Bitmap mBaseBitmap;
        private List<Coordinates> mCoordinates;

        DrawRedDotsAsync(List<Coordinates> coordinatesList) {
            mCoordinates = coordinatesList;
            // Taken on the main thread: onDestroy drops the activity's bitmap while this may run.
            mBaseBitmap = mRecognizedImageBitmap;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The size is read from the kept base bitmap, so the coordinates scale to the
            // re-encoded image.
            int imageWidth = mBaseBitmap.getWidth();
            int imageHeight = mBaseBitmap.getHeight();
            tempBitmap = mBaseBitmap.copy(mBaseBitmap.getConfig(), true);
            Canvas canvas = new Canvas(tempBitmap);
            // An empty list leaves the copy unchanged, with no markers.
            if (mCoordinates == null || mCoordinates.isEmpty()) {
                return null;
            }
            Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            redPaint.setColor(Color.RED);
            Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            whitePaint.setStrokeWidth(3);
            whitePaint.setStyle(Paint.Style.STROKE);
            whitePaint.setColor(Color.WHITE);
            for (Coordinates coordinates : mCoordinates) {
                // Null entries in the list are skipped.
                if (coordinates != null) {
                    // The coordinate is scaled by the image size, and the multiply and divide by
                    // 100 cancel out: x 0.25 on a 1080 wide image gives 0.25*100*1080/100 = 270.
                    float x = ((coordinates.realmGet$x() * 100) * imageWidth) / 100;
                    float y = ((coordinates.realmGet$y() * 100) * imageHeight) / 100;
                    // The filled red dot has radius 17, and the white ring at radius 20 with a 3
                    // px stroke encloses it.
                    canvas.drawCircle(x, y, 17, redPaint);

                    float x1 = ((coordinates.realmGet$x() * 100) * imageWidth) / 100;
                    float y1 = ((coordinates.realmGet$y() * 100) * imageHeight) / 100;
                    canvas.drawCircle(x1, y1, 20, whitePaint);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, and only if the task was not cancelled, so a superseded
            // drawing is never shown.
            loadBitmapIntoRecognizedImage(tempBitmap);
        }
    }

    private void setAdapter() {
        // A new adapter is built on every call over the shared list, so the adapter's per-row
        // state starts fresh.
        mSceneResultAdapter = new SceneResultAdapter(mCustomParentChildItemList, new SceneResultAdapter.SceneResultAdapterListener() {
            @Override
            public void onItemUpdate(int position, CustomParentChildItem customParentChildItem) {
                // The flag has already been toggled by the adapter, so an open group shows all its
                // markers and a closed one brings back the plain image.
                if (customParentChildItem.mIsChildVisible) {
                    drawRedDotsOnBitmap(customParentChildItem.getCoordinates(true));
                } else {
                    drawRedDotsOnBitmap(null);
                }
            }

            @Override
            public void onSubItemUpdate(int position, CustomParentChildItem customParentChildItem) {
                if (customParentChildItem.mIsChildVisible) {
                    // Called after a SKU tap; the group's coordinates are fetched with false
                    // instead of true.
                    drawRedDotsOnBitmap(customParentChildItem.getCoordinates(false));
                } else {
                    drawRedDotsOnBitmap(null);
                }
            }
        });
        mActivitySceneResultBinding.recyclerview.setAdapter(mSceneResultAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is dropped and a running marker task cancelled, so its onPostExecute does
        // not load into this destroyed screen's view.
        mRecognizedImageBitmap = null;
        if(mDrawRedDotsAsync != null) {
            if (!mDrawRedDotsAsync.isCancelled()) {
                mDrawRedDotsAsync.cancel(true);
            }
        }
    }
}
