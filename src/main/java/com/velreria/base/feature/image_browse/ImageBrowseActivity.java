/*
 * Full-screen pager for browsing a list of image URLs passed in the starting intent. onCreate
 * reads the extras, builds the pager adapter over that list and jumps to the requested index. The
 * activity listens to page changes to keep a position title up to date. When it finishes, it
 * returns the same list to the caller with RESULT_OK.
 */
package com.velreria.base.feature.image_browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.velreria.base.feature.BaseActivity;
import com.velreria.base.feature.R;
import com.velreria.ui.util.ActivityViewBinder;

import java.util.ArrayList;

public class ImageBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> imageUrls = new ArrayList<>();
    private int currentIndex = 0;
    private ImagePagerAdapter adapter = null;
    private ViewPager viewPager = null;
    private ImageView backButton;

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without extra_images the list stays empty and the index stays 0. extra_index defaults to
        // 0 when only the list is given.
        if (intent.hasExtra("extra_images")) {
            imageUrls = intent.getStringArrayListExtra("extra_images");
            currentIndex = intent.getIntExtra("extra_index", 0);
        }
    }

    private void setupViewPager() {
        adapter = new ImagePagerAdapter(imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Runs after setAdapter, because the pager cannot move to a page before it has an adapter.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The back button also ends here through onBackPressed, so the caller gets the list under
        // IMAGE_LIST on that path too.
        intent.putStringArrayListExtra("IMAGE_LIST", imageUrls);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_image_browse);
        ActivityViewBinder.setImmersive(this, true);
        backButton = findViewById(R.id.back);
        viewPager = findViewById(R.id.image_vp);
        // Extras must be read before setupViewPager, which hands the list to the adapter.
        readIntentExtras();
        setupViewPager();
        // Integer addition runs before string concatenation, so index 2 of five images shows 3/5.
        setTitle(currentIndex + 1 + "/" + imageUrls.size());

        // The drawable is mutated before tinting, so other users of the same icon keep their
        // original colour.
        Drawable backIcon = getResources().getDrawable(R.drawable.base_nav_ic_close_black).mutate();
        DrawableCompat.setTint(backIcon, Color.WHITE);
        backButton.setImageDrawable(backIcon);
        backButton.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Keeps currentIndex on the visible page so the title stays in step while swiping.
        setTitle(currentIndex + 1 + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and adjusts the main container for the status bar of the immersive
        // layout set in onCreate.
        ActivityViewBinder.fitStatusBar(this, findViewById(R.id.main_container));
    }
}
