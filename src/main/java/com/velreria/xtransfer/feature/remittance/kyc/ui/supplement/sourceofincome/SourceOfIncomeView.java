/*
 * A sliding panel where the user picks up to three income-proof images and confirms their upload
 * to a given folder. It owns the grid adapter and a presenter. The adapter reports which tile was
 * tapped, and the host passes photo results to addImage or replaceImage. The presenter updates its
 * list and calls back updateImageList. The confirm button is enabled only while at least one image
 * is chosen, and a spinner replaces its label until the presenter reports URLs through
 * notifyImagesChanged or an error. showWithFolder opens the panel, sets the target folder and
 * clears earlier images.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.List;

public class SourceOfIncomeView extends BaseView implements SourceOfIncomeAdapter.OnImageClickListener, SourceOfIncomeViewContract {

    /**
     * Used as the grid's column count.
     */
    private static final int PHOTO_MAX_LINE = 2;
    private static final int PHOTO_MAX_SIZE = 3;
    // Passed as the index when a new image is appended instead of replacing one
    private static final int REQUEST_ADD_ITEM = -1;

    public interface Listener {
        void onBack();

        void onImagesChanged(List<String> images);
    }

    @BindView(R.id.title_bar)
    StandardTitleView titleView;

    @BindView(R.id.image_list)
    RecyclerView imageList;

    @BindView(R.id.confirm_layout)
    RelativeLayout confirmLayout;

    @BindView(R.id.confirm)
    TextView confirm;

    @BindView(R.id.loading)
    RotateImage loading;

    @BindView(R.id.upload_address_prompt)
    TextView uploadAddressPrompt;

    /**
     * Position of the last tapped tile, read by replaceImage; stays -1 until a tile is tapped.
     */
    private int selectedIndex = -1;
    private SourceOfIncomePresenter presenter;
    private SourceOfIncomeAdapter adapter;
    private Listener listener;
    private String folder;

    public SourceOfIncomeView(Context context) {
        this(context, null);
    }

    public SourceOfIncomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SourceOfIncomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity here and in onFinishInflate, so this view can only be
        // created with an Activity context.
        ActivityViewBinder.bind(((Activity) getContext()), this);
        presenter = new SourceOfIncomePresenter(context, this);
    }

    private void setupListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {

            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        adapter.setListener(this);
        confirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown and the label hidden during the upload; onUploadError or
                // resetLoading restores them.
                loading.setVisibility(VISIBLE);
                confirm.setVisibility(INVISIBLE);
                presenter.uploadImages(folder);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        uploadAddressPrompt.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        adapter = new SourceOfIncomeAdapter(((Activity) getContext()));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), PHOTO_MAX_LINE);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(adapter);
        setupListeners();
        // The prompt's format string receives the cap of 3 as its argument.
        uploadAddressPrompt.setText(String.format(getResources().getString(R.string.xtransfer_upload_address_prompt), PHOTO_MAX_SIZE));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addImage(@Nullable Intent data) {
        // The new photo's path is read from the adapter, where the latest tap stored it.
        presenter.handleImageResult(REQUEST_ADD_ITEM, data, adapter.getCurrentImagePath());
    }

    public void updateImageList(List<String> images) {
        adapter.setImages(images);
        // An empty list leaves confirm disabled, so an upload cannot start with nothing chosen.
        if (images.size() > 0) {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
            confirmLayout.setEnabled(true);
        } else {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
            confirmLayout.setEnabled(false);
        }
    }

    public void notifyImagesChanged(List<String> images) {
        if (listener != null) {
            listener.onImagesChanged(images);
        }
    }

    public void replaceImage(Intent data) {
        // Replaces the entry at the index recorded by the latest onItemClick.
        presenter.handleImageResult(selectedIndex, data, adapter.getCurrentImagePath());
    }

    @Override
    public void onItemClick(int position) {
        selectedIndex = position;
    }

    public void resetLoading() {
        loading.setVisibility(GONE);
        confirm.setVisibility(VISIBLE);
    }

    public void onUploadError() {
        loading.setVisibility(GONE);
        confirm.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // Stops taps on the panel while it slides out; the view is set GONE only when the
        // animation ends.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            @SuppressLint("RestrictedApi")
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public void showWithFolder(String folder) {
        super.show2();
        this.folder = folder;
        // Clearing the images also calls updateImageList with an empty list, which already
        // disables confirm; the next two lines set the same state.
        presenter.clearImages();
        confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
        confirmLayout.setEnabled(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public boolean hideIfIdle() {
        if (getVisibility() == VISIBLE) {
            // While an upload is running the panel stays open, but true is still returned so the
            // caller treats the event as handled; false means the panel was not visible.
            if (loading.getVisibility() == GONE) {
                hide();
            }
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        super.release();
        if (titleView != null) {
            titleView.release();
        }
    }
}
