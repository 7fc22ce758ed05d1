/*
 * Screen for uploading proof of address, made of a title bar, a two-column grid of chosen images
 * and a confirm button with a loading spinner. The hosting activity delivers picked images through
 * onRequestImageResult or onImageResult. onRequestImageResult replaces the slot last tapped, which
 * onImageClick records; onImageResult appends. Both forward to the presenter, which answers with
 * showImages. Tapping confirm shows the spinner and starts the upload. Success reaches the
 * listener's onImagesChanged, and failure brings the button back through resetLoadingState.
 * onFinishInflate creates the adapter before initListeners wires it.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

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
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.RotateImage;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.List;

public class KycPassportAddressView extends BaseView implements KycPassportAddressAdapter.OnImageClickListener, KycPassportAddressContract {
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

    private KycPassportAddressAdapter adapter;

    private KycPassportAddressPresenter presenter;

    /**
     * Slot index for the next onRequestImageResult; -1 means append, and onImageClick overwrites
     * it.
     */
    private int requestCode = -1;

    private String country;

    public KycPassportAddressView(Context context) {
        this(context, null);
    }

    /**
     * Optional; every call through it is guarded by a null check.
     */
    private KycPassportAddressListener listener;

    public KycPassportAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KycPassportAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity, so this view must be created with an Activity context,
        // or the cast throws ClassCastException.
        ActivityViewBinder.bind((Activity) getContext(), this);
        presenter = new KycPassportAddressPresenter(context, this);
    }

    private void initListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });

        // Needs the adapter built in onFinishInflate, which calls this method only after creating
        // it.
        adapter.setOnImageClickListener(this);

        confirmLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker2.trackPassportPhoto3ConfirmButtonByType("AU");

                // The spinner stands in for the confirm text until a presenter callback calls
                // resetLoadingState.
                loading.setVisibility(VISIBLE);
                confirm.setVisibility(INVISIBLE);

                presenter.uploadImage(country);
            }
        });
    }

    @Override
    public void hide() {
        // Turning off clicks stops taps from reaching the view while it slides out.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the animation ends, so the view stays visible for
                // the whole slide.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public void onRequestImageResult(Intent data) {
        // requestCode is not reset after use; if no slot was ever tapped it is still -1, and the
        // image is appended.
        presenter.addImage(requestCode, data, adapter.getImagePath());
    }

    public void onImageResult(@Nullable Intent data) {
        presenter.addImage(-1, data, adapter.getImagePath());
    }

    public void showImages(List<String> files) {
        adapter.setImages(files);
        // Confirm is enabled only while at least one image is listed; an empty list greys it out
        // and disables it.
        if (files.size() > 0) {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_light);
            confirmLayout.setEnabled(true);
        } else {
            confirmLayout.setBackgroundResource(R.drawable.xtransfer_explorer_button_round4_default);
            confirmLayout.setEnabled(false);
        }
    }

    public void notifyImagesSelected(List<String> uploadedImages) {
        if (listener != null) {
            listener.onImagesChanged(uploadedImages);
        }
    }

    public void showRetry() {
        loading.setVisibility(GONE);
        confirm.setVisibility(VISIBLE);
    }

    public void resetLoadingState() {
        loading.setVisibility(GONE);
        confirm.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        confirm.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        uploadAddressPrompt.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        adapter = new KycPassportAddressAdapter((Activity) getContext());
        // Two columns, matching the image grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        imageList.setLayoutManager(manager);
        imageList.setAdapter(adapter);

        initListeners();

        uploadAddressPrompt.setText(String.format(getResources().getString(R.string.xtransfer_upload_address_prompt), 3));
    }

    @Override
    public void onImageClick(int requestCode) {
        // Records the tapped slot for the next onRequestImageResult.
        this.requestCode = requestCode;
    }

    public void setListener(KycPassportAddressListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: back from the title bar, and the keys returned by a successful
     * upload.
     */
    public interface KycPassportAddressListener {
        void onBack();

        void onImagesChanged(List<String> uploadedImages);
    }
}
