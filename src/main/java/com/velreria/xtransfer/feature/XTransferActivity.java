/*
 * Hosts the transfer screen and its side drawer, and links the currency pair picked in the form to
 * price requests. onTransfer stores sell, buy and channel and asks PriceManager for a price, and
 * the result comes back through onPriceLoaded into the view. The activity registers as a price
 * listener in onCreate and unregisters in onDestroy.
 */
package com.velreria.xtransfer.feature;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velreria.base.feature.BaseActivity;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.drawer.DrawerManager;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.remittance.main.XtransferMainView;

import core.price.data.PriceManager;
import velreria.base.feature.AppManager;
import velreria.setting.feature.currency.CurrencySettings;

/**
 * 旧版汇款首页：承载 XtransferMainView 与侧边抽屉，为它请求报价、定位权限和升级提示。
 */
public class XTransferActivity extends BaseActivity implements XtransferMainView.TransferListener,
        PriceManager.PriceListener<OnePriceData> {

    /**
     * Request code passed with the location permission request.
     */
    private static final int REQUEST_LOCATION = 1001;

    private XtransferMainView mainView;
    private DrawerManager drawerManager;
    private String channel;
    private String sellCur;
    private String buyCur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_xtransfer);
        mainView = findViewById(R.id.xtransfer_main_view);
        // The drawer manager is built before attach because attach receives it.
        drawerManager = new DrawerManager(this, savedInstanceState);
        mainView.attach(this, drawerManager);
        mainView.setListener(this);
        // Added here and removed first in onDestroy, before the view is released.
        PriceManager.getInstance().addListener(this);
        mainView.showFirstGuide(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainView.onPause();
    }

    @Override
    protected void onDestroy() {
        PriceManager.getInstance().removeListener(this);
        drawerManager.release();
        mainView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when the view does not consume the back press.
        if (!mainView.handleBack()) {
            super.onBackPressed();
        }
    }

    public boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 重新请求当前币种对的报价。
     */
    public void refreshPrices() {
        // sellCur stays null until the first onTransfer, so nothing is requested before a pair has
        // been picked.
        if (sellCur != null) {
            onTransfer(sellCur, buyCur, channel);
        }
    }

    public void showUpgradeDialog(Context context, String appType) {
        AppManager.getInstance().getRepository().showUpgradeDialog(this, 1, 1, true);
    }

    /**
     * 申请定位权限；已拒绝过的（hasAsked）由系统决定是否再弹出。
     */
    public void showLocationPermissionDialog(boolean hasAsked) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    /**
     * The transfer form hands the pair and channel in the order its callback receives them: sell,
     * buy, channel.
     */
    @Override
    public void onTransfer(String sellCur, String buyCur, String channel) {
        this.sellCur = sellCur;
        this.buyCur = buyCur;
        this.channel = channel;
        // The request parameters come from the stored login user, the XTransferManager key,
        // channel and token, and the last location country; the pair and the channel are passed
        // last.
        PriceManager.getInstance().requestPrice(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(this, LoginSession.getUserId(this),
                XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(this)),
                sellCur, buyCur, channel);
    }

    @Override
    public void onPriceLoaded(OnePriceData data) {
        // Each loaded price is pushed to the view as soon as it arrives.
        mainView.updatePrice(data);
    }
}
