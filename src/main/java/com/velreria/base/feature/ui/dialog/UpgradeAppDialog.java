/*
 * Offers an app update described in the cached app configuration JSON. Callers set the expected
 * upgrade way and then call loadUpgradeInfo. It deserializes the cache and fills the texts only
 * when the stored upgrade has that same way, and it returns whether there is anything to show. A
 * forced upgrade hides cancel, swallows the back and search keys, and stays open after the upgrade
 * tap. Otherwise the upgrade tap opens the store page and dismisses the dialog. Clicks are logged
 * with code 1 for upgrade and 2 for cancel.
 */
package com.velreria.base.feature.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.appconfig.entity.response.AppConfigResponse;
import com.velreria.appconfig.entity.response.Upgrade;
import com.velreria.base.feature.R;
import com.velreria.base.feature.R2;
import com.velreria.base.feature.analytics.AnalyticsTracker;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.MarketHelper;

public class UpgradeAppDialog extends PopUpDialog implements View.OnClickListener {

    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.txtVersion)
    TextView txtVersion;

    @BindView(R2.id.description)
    TextView description;

    @BindView(R2.id.upgrade)
    TextView upgradeTextView;

    @BindView(R2.id.cancel)
    TextView cancelTextView;

    /**
     * Compared with the upgrade's way through TextUtils.equals, so a null here matches only a null
     * way.
     */
    private String upgradeWay;

    /**
     * Set by loadUpgradeInfo and null until then, so an upgrade tap before loading does nothing.
     */
    private Upgrade upgrade;

    public UpgradeAppDialog(@NonNull Context context) {
        super(context);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_upgrade, null);
        setContentView(v);
        ButterKnife.bind(this, v);
    }

    @Override
    public void onClick(View v) {
        if (v == upgradeTextView) {
            if (upgrade != null) {
                AnalyticsTracker.trackClickUpdatePopup(getContext(), 1);
                // Opens the store detail page for this app's own package, in the market app chosen
                // by MarketHelper.
                MarketHelper.openMarketDetail(getContext(), getContext().getPackageName(), MarketHelper.getMarketPackage(getContext()));
                // A forced upgrade keeps the dialog up even after the store is opened, so the user
                // cannot continue without updating.
                if (!upgrade.isForcedUpgrade()) {
                    dismiss();
                }
            }
        } else if (v == cancelTextView) {
            AnalyticsTracker.trackClickUpdatePopup(getContext(), 2);
            // cancel() rather than dismiss(), so any cancel listener set by the caller runs before
            // the dialog closes.
            this.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        description.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        upgradeTextView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        cancelTextView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        txtVersion.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // Lets a long description scroll inside its fixed area. The transparent highlight hides
        // the selection colour.
        description.setMovementMethod(new ScrollingMovementMethod());
        description.setHighlightColor(Color.TRANSPARENT);

        Drawable upgradeDrawable = getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg);
        upgradeTextView.setBackgroundDrawable(upgradeDrawable);
        Drawable cancelDrawable = getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg);
        cancelTextView.setBackgroundDrawable(cancelDrawable);
        upgradeTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    public void setUpgradeWay(String upgrade) {
        this.upgradeWay = upgrade;
    }

    /**
     * Views are bound in the constructor, so this can run before show. Any exception from reading
     * or deserializing is printed and reported as false, just like an empty cache or a way
     * mismatch.
     */
    public boolean loadUpgradeInfo() {
        try {
            String cacheJson = AppConfigStore.getAppConfigJson(getContext());
            if (!TextUtils.isEmpty(cacheJson)) {
                // The field is assigned even when the way does not match. In that case the method
                // still returns false and no text is filled in.
                upgrade = new AppConfigResponse().deserialize(cacheJson).upgrade;
                if (upgrade != null && TextUtils.equals(upgradeWay, upgrade.way)) {

                    // The listener reads the upgrade field when a key arrives, not when it is
                    // installed.
                    this.setOnKeyListener(new OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            boolean hasCaught = false;
                            // Back and search are consumed only for a forced upgrade. For an
                            // optional one, false lets the default handling close the dialog.
                            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                                if (upgrade.isForcedUpgrade()) {
                                    hasCaught = true;
                                }

                            }
                            return hasCaught;
                        }
                    });

                    title.setText(upgrade.title);
                    txtVersion.setText(upgrade.txtVersion);
                    description.setText(upgrade.text);
                    upgradeTextView.setText(upgrade.btnOKText);
                    // The cancel label always comes from resources, not from the config, and is
                    // reset on every successful load.
                    cancelTextView.setText(getContext().getResources().getString(R.string.base_cancel));
                    // 确认此次更新是否为强制更新
                    if (upgrade.isForcedUpgrade()) {
                        cancelTextView.setVisibility(View.GONE);
                    } else {
                        cancelTextView.setVisibility(View.VISIBLE);
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
