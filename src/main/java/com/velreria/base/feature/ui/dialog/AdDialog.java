/*
 * Shows a promotional pop-up built from the stored app configuration. The constructor reads the
 * config once. It then picks an image-only or a text ad view, depending on whether the pop text is
 * empty, and puts that view at the top of the inflated layout. In onCreate the dialog finds the
 * close button, pushes the title, subtitle, body, button colours and image width into the ad view,
 * and wires the close click. Callers show it through showAd, which shows the dialog only when the
 * ad image is already cached and logs a display event; every dismissal releases the ad view.
 */
package com.velreria.base.feature.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.velreria.appconfig.entity.response.AppConfigResponse;
import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.AnalyticsTracker;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.advertisement.AdImageView;
import com.velreria.base.feature.ui.advertisement.AdTextView;
import com.velreria.base.feature.ui.advertisement.AdView;

public class AdDialog extends PopUpDialog {

    private AdView adView;
    private ImageView closeButton;
    /**
     * Loaded in the constructor and read through its pop section by every bind, tracking and
     * caching call below, so it is set before onCreate or showAd can run.
     */
    private AppConfigResponse config;
    private String text;

    public AppConfigResponse getConfig() {
        return config;
    }

    public AdDialog(@NonNull Context context) {
        super(context);

        Activity activity = (Activity) context;
        config = AppConfigStore.getAppConfig(context);

        View c = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_ad, null);

        text = config.pop.text;
        // A null or empty pop text selects the image-only layout. Any other text selects the text
        // layout, and the same text is later handed to setContent.
        if (TextUtils.isEmpty(text)) {
            adView = (AdImageView) LayoutInflater.from(getContext()).inflate(R.layout.base_view_ad_image, null);
        } else {
            adView = (AdTextView) LayoutInflater.from(getContext()).inflate(R.layout.base_view_ad_text, null);
        }
        ((LinearLayout) c).addView(adView, 0);

        setContentView(c);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(closeListener);
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs the click with the pop log data and the code 2 before the dialog is dismissed.
            AnalyticsTracker.trackClickPopup(getContext(), config.pop.log, 2);
            dismiss();
        }
    };

    private void bindAdContent() {
        String title = config.pop.title;
        String subTitle = config.pop.subTitle;
        String btnOKText = config.pop.btnOKText;

        // 拿到内容变化比例
        double ratio = 0.0 == config.pop.imgRatio ? 0.75 : config.pop.imgRatio;

        // 获取屏幕宽度并且根据ratio设置广告显示高度
        final double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // A ratio of exactly 0.0 counts as unset and becomes 0.75. For example, on a 1080 px wide
        // screen: 1080 * 0.75 * 0.8 = 648, truncated to 648 px.
        int adWidth = (int) (screenWidth * ratio * 0.8);

        // The computed pixel width goes to the ad view together with the image reference, so the
        // view can size its background from it.
        adView.setBgResource(config.pop.image, adWidth);

        // 是否在广告模版中显示“广告”标签
        adView.setAdTips(config.pop.showAd);

        adView.setTitle(title, 20, Color.parseColor("#2b3038"), FontUtils.getDinMediumTypeface(getContext()));
        adView.setSubTitle(subTitle, 12, Color.parseColor("#2b3038"), FontUtils.getDinRegularTypeface(getContext()));
        adView.setContent(text, 14, Color.parseColor("#a1a7ab"), FontUtils.getDinRegularTypeface(getContext()));
        adView.setKnowMore(btnOKText, 12, config.pop.btnColor, config.pop.btnBackgroupColor, FontUtils.getDinRegularTypeface(getContext()));
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.close);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // adView is created in the constructor, so it exists for every dismissal, including one
        // before onCreate has run.
        adView.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (null != window)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);

        // Must run first, because closeButton stays null until it is found, and bindListeners
        // dereferences it.
        findViews();
        bindAdContent();
        bindListeners();
    }

    /**
     * Can be called before or after onCreate, because the ad view already exists from the
     * constructor.
     */
    public void setKnowMoreListener(View.OnClickListener listener) {
        adView.setKnowMoreListener(listener);
    }

    public void showAd(String currency) {
        // When the image is not cached, the dialog is hidden and the method returns before any
        // display event is logged, so an ad without its image is never shown.
        if (!adView.isImageCached(config.pop.image)) {
            hide();
            return;
        }

        AnalyticsTracker.trackDisplayPopup(getContext(), config.pop.log);
        show();
    }
}
