/*
 * Hosts a web page for choosing a coupon inside a panel that slides in and out from the right.
 * loadPage builds the page URL from the transfer details and puts it into a Bundle. It then
 * replaces any earlier page view in webContent with a new one from H5PageFactory and starts the
 * looping loading animation. sendEvent passes a coupon amount to the offline package's plugin.
 * handleBack lets the page's own history take the back press before the panel closes.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.XTransferH5Plugin;

import com.velreria.ui.util.ActivityViewBinder;
import velreria.base.feature.AppManager;
import velreria.base.feature.h5.H5JsApiPlugin;
import velreria.base.feature.h5.H5PageFactory;
import velreria.base.feature.h5.H5UrlBuilder;

public class XtransferCouponView extends BaseView {
    @BindView(R2.id.webContent)
    FrameLayout webContent;
    @BindView(R2.id.loadingLayout)
    RelativeLayout loadingLayout;
    @BindView(R2.id.loading)
    LottieAnimationView loading;

    public XtransferCouponView(Context context) {
        this(context, null);
    }

    public XtransferCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XtransferCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view must be created with an Activity context; otherwise a
        // ClassCastException is thrown here.
        ActivityViewBinder.bind((Activity) getContext(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initData();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void release() {
        super.release();
    }

    private void initViews() {
    }

    private void initData() {
    }

    @Override
    public void hide() {
        // Clicks are turned off while the panel slides out to the right. Visibility becomes GONE
        // only when the animation ends, so getVisibility still reports VISIBLE during the slide.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        this.startAnimation(animation);
    }

    @Override
    public void show2() {
        // BaseView.show2 runs first, then the slide-in from the right plays; its listener reacts
        // to no animation event.
        super.show2();
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.base_slide_in_right);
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
        this.startAnimation(animation);
    }

    /**
     * Shows the loading overlay and plays the "loading.json" Lottie asset in an endless loop; this
     * method never stops it or hides the overlay.
     */
    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        loading.setAnimation("loading.json");
        loading.setRepeatCount(LottieDrawable.INFINITE);
        loading.playAnimation();
    }

    /**
     * The page view currently placed in webContent; null until the first loadPage call.
     */
    private View webView;

    public void loadPage(Activity activity, String url, String primary, String secondary,
                         String serviceId, String count, double amount, String isActivityFee,
                         String couponId, String couponAmount, double maxAmount, double minAmount) {
        // Tracking and show2 run before the URL is built, so the panel is already sliding in while
        // the page is created.
        EventTracker2.trackSelectCouponClick(getContext());
        show2();
        Bundle params = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        // Doubles are appended in Java's default format, so amount 100 gives "&amount=100.0". With
        // isActivityFee "1", couponId empty and couponAmount "5", the appended tail is
        // "&amount=100.0&isActivityFee=1&couponAmount=5".
        stringBuilder.append(H5UrlBuilder.INSTANCE.buildFullUrl(getContext(), LoginSession.getUserId(getContext()),
                primary, secondary, serviceId, count))
                .append("&amount=").append(amount)
                .append("&isActivityFee=").append(isActivityFee);
        // Empty or null coupon fields are left out of the URL entirely.
        if (!TextUtils.isEmpty(couponId)) {
            stringBuilder.append("&assignId=").append(couponId);
        }

        if (!TextUtils.isEmpty(couponAmount)) {
            stringBuilder.append("&couponAmount=").append(couponAmount);
        }

        String fullUrl = stringBuilder.toString();
        // Only the "/ticket" route also gets the amount range, e.g. max 500 and min 10 add
        // "&maxAmount=500.0&minAmount=10.0".
        if (TextUtils.equals(url, "/ticket")) {
            fullUrl += "&maxAmount=" + maxAmount + "&minAmount=" + minAmount;
        }

        // The page factory receives the full URL under the "webview_options" key.
        params.putString("webview_options", fullUrl);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The old page view is removed first, and destroyed when it is a WebView, before the
        // replacement is added.
        if (webView != null) {
            webContent.removeView(webView);
            if (webView instanceof WebView) {
                ((WebView) webView).destroy();
            }
        }
        // The page comes from the first offline app, with the route after "#" in index.html.
        webView = H5PageFactory.INSTANCE.createPageView(activity,
                AppManager.companion.getInstance().offlinePackage.getAppIds()[0], "/index.html#" + url, params);
        // Each call replaces any earlier page view with a new one, and webView then refers to the
        // newest.
        webContent.addView(webView, layoutParams);
        showLoading();
    }

    /**
     * Nothing is sent when the offline package has no plugin or its plugin is not an
     * XTransferH5Plugin.
     */
    public void sendEvent(String amount) {
        H5JsApiPlugin plugin = AppManager.companion.getInstance().offlinePackage.getPlugin();
        if (plugin != null && plugin instanceof XTransferH5Plugin) {
            ((XTransferH5Plugin) plugin).sendCouponAmount(amount);
        }
    }

    /**
     * Returns true when the back press was used, either by going back in the WebView's history or
     * by hiding this panel while it is visible. A page view that is not a WebView, or no page at
     * all, skips the history step. Returns false when the panel is not visible and there is no
     * history to go back through.
     */
    public boolean handleBack() {
        if (webView instanceof WebView) {
            if (((WebView) webView).canGoBack()) {
                ((WebView) webView).goBack();
                return true;
            } else {
                if (getVisibility() == VISIBLE) {
                    hide();
                    return true;
                }
                return false;
            }
        } else {
            if (getVisibility() == VISIBLE) {
                hide();
                return true;
            }
            return false;
        }
    }
}
