/*
 * Hosts CustomServiceView, passing it the currency from the currencySymbolKey extra and the
 * refresh layout, and releases it when the activity is destroyed.
 */
package com.velreria.xtransfer.feature.remittance.custom_service;

import android.os.Bundle;

import com.velreria.base.feature.BaseActivity;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.custom_service.ui.CustomServiceView;

/**
 * 联系客服：按币种（currencySymbolKey）展示客服联系方式。
 */
public class CustomServiceActivity extends BaseActivity {
    public static final String currencySymbolKey = "currencySymbolKey";

    private CustomServiceView serviceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_custom_service);
        serviceView = findViewById(R.id.custom_service_view);
        // A missing extra passes null as the currency.
        serviceView.setup(getIntent().getStringExtra(currencySymbolKey), findViewById(R.id.refresh_layout));
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; this needs onCreate to have set serviceView, or it
        // throws NullPointerException.
        serviceView.release();
        super.onDestroy();
    }
}
