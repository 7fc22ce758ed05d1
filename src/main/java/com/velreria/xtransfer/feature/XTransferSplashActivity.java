/*
 * Shows the configured splash image and ends in one of three ways: the countDown ticks reaching
 * zero, skip or back, or a tap on an image that has a link. onCreate reads the Pop from
 * AppConfigStore, records its id, loads the image from WebImageCache and starts the first tick.
 * Every exit goes through finishWith, which stops pending ticks before setting the result.
 */
package com.velreria.xtransfer.feature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.WebImageCache;
import com.velreria.appconfig.entity.response.Pop;
import com.velreria.appconfig.entity.response.AppConfigResponse;
import com.velreria.base.feature.BaseActivity;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.ImageUrlResolver;
import com.velreria.ui.util.DensityUtils;

/**
 * 开屏页：展示 App 配置里的开屏图（HomePageActivity 以 4113 打开它，图已在缓存中），倒计时结束或跳过时
 * 返回空结果，点击图片时返回图片的链接（"link"）和埋点类型（"log"），由首页打开。每张开屏图只展示一次。
 */
public class XTransferSplashActivity extends BaseActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView skipView;
    private int secondsLeft;

    /**
     * Each tick shows the current count and then lowers it. A duration of 3 shows 3, 2 and 1 one
     * second apart, and the fourth run ends the screen three seconds after onCreate. A count of
     * zero or less ends it at once.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                finishWith(null);
                return;
            }
            skipView.setText(getString(R.string.xtransfer_splash_skip, secondsLeft--));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_splash);
        AppConfigResponse config = AppConfigStore.getAppConfig(this);
        final Pop pop = config == null ? null : config.pop;
        // With no config or no pop, the screen ends at once with the same empty OK result as a
        // finished count-down.
        if (pop == null) {
            finishWith(null);
            return;
        }
        AppConfigStore.saveSplashId(this, pop.id);

        // The same size and address as the home page checked in the cache before opening this screen.
        int width = (int) pop.width;
        int height = (int) pop.height;
        // A size of 0 in the config means full screen width, or screen height less the pixels
        // DensityUtils gives for 90.
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        if (height == 0) {
            height = getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(this, 90F);
        }
        Bitmap image = new WebImageCache(this).get(ImageUrlResolver.buildThumbnailUrl(pop.image, width, height, this));
        ImageView imageView = findViewById(R.id.splash_image);
        imageView.setImageBitmap(image);
        imageView.setOnClickListener(v -> {
            // Without a link a tap does nothing; the count-down still ends the splash.
            if (!TextUtils.isEmpty(pop.link)) {
                finishWith(new Intent().putExtra("link", pop.link).putExtra("log", pop.log));
            }
        });

        skipView = findViewById(R.id.splash_skip);
        skipView.setOnClickListener(v -> finishWith(null));
        secondsLeft = parseSeconds(pop.duration);
        countDown.run();
    }

    /** The duration in whole seconds; 3 when the config gives none or no number. */
    private static int parseSeconds(String duration) {
        try {
            return Integer.parseInt(duration.trim());
        } catch (Exception e) {
            return 3;
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with no data instead of the default cancelled result.
        finishWith(null);
    }

    /** An OK result without data sends the home page on to its first item. */
    private void finishWith(Intent data) {
        // Removes any pending tick, so a later tick cannot call finishWith again and overwrite
        // this result.
        handler.removeCallbacks(countDown);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks on any other way of closing, since the main-looper handler would
        // otherwise keep running countDown.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
