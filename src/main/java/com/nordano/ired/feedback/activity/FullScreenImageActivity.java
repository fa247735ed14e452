/*
 * Shows a list of images passed in a parcelable extra as swipeable pages, opening at a chosen
 * index and keeping a one-based current/total counter in step as pages change; the toolbar's up
 * arrow closes the screen. The counter is set once directly and afterwards by the page-change
 * listener, which is registered only when valid images arrived and is removed in onDestroy.
 */
package com.nordano.ired.feedback.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordano.ired.R;
import com.nordano.ired.feedback.adapter.FullScreenImageAdapter;
import com.nordano.ired.feedback.model.FullScreenImageItemModel;
import com.nordano.ired.feedback.model.FullScreenImageModel;

import java.util.List;

public class FullScreenImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<FullScreenImageItemModel> locationImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ButterKnife.bind(this);
        setToolBar();
        // Keeps one page on each side of the current one attached, and lets pages draw outside the
        // pager's bounds.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setClipChildren(false);

        if (this.getIntent()!=null && this.getIntent().getExtras()!=null){
            FullScreenImageModel extra = this.getIntent().getExtras().getParcelable("image_list_model");
            if (extra!=null) {
                locationImages = extra.getImages();
                int position = extra.getPosition();
                // The start index must be below the list size; e.g. with three images, position 3
                // is rejected and the pager is left without an adapter.
                if (locationImages!=null && locationImages.size()>0 && locationImages.size()>position) {
                    FullScreenImageAdapter adapter = new FullScreenImageAdapter(this, locationImages);
                    viewPager.setAdapter(adapter);
                    // The counter is set by hand because the listener is added only after
                    // setCurrentItem, so no onPageSelected arrives for the first page.
                    selectedPosition(position);
                    viewPager.setCurrentItem(position, false);
                    viewPager.addOnPageChangeListener(this);
                }
            }
        }

    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //Back Button
            case android.R.id.home:
                finish();
                break;
        }
        // After finish the item still goes to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        selectedPosition(i);
    }

    /**
     * Converts the zero-based page index to one-based text, e.g. index 0 of five images shows 1/5;
     * an empty list hides the counter instead.
     */
    private void selectedPosition(int i){
        if (locationImages!=null && txtCount!=null){
            if (locationImages.size()>0){
                txtCount.setVisibility(View.VISIBLE);
                txtCount.setText((i+1)+"/"+locationImages.size());
            }else{
                txtCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager.removeOnPageChangeListener(this);
    }
}
