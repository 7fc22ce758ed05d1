/*
 * Hosts the remittance main view and connects it to the shared price feed and the unread-order
 * badge. When the view reports a currency pair through onAmountChanged, the pair is stored and a
 * quote is requested from the PriceManager singleton. The answer comes back through onPriceLoaded
 * and goes to the view unchanged, and onRefresh replays the stored pair. The badge count flows
 * from refreshData through RedPointManager into the callback set in onCreate. The price listener
 * lives from onCreate to onDestroy, and pause, back and result events are forwarded to the view.
 */
package com.velreria.xtransfer.feature;

import android.content.Intent;
import android.os.Bundle;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import com.velreria.xtransfer.feature.remittance.main.XtransferFiveMainView;

import core.price.data.PriceManager;
import velreria.base.feature.AppManager;
import velreria.base.feature.BaseAppConfigActivity;
import velreria.base.feature.BaseViewModel;
import velreria.base.feature.red_point.RedPointManager;
import velreria.setting.feature.currency.CurrencySettings;

/**
 * 汇款首页：承载 XtransferFiveMainView，为它请求币种对的报价（汇率与手续费）和未读订单红点数。
 */
public class XTransferFiveActivity extends BaseAppConfigActivity<BaseViewModel> implements XtransferFiveMainView.MainViewListener,
        PriceManager.PriceListener<OnePriceData> {

    private XtransferFiveMainView mainView;
    private RedPointManager redPointManager = new RedPointManager();
    /**
     * The last reported pair and channel; all three stay null until the first onAmountChanged
     * call.
     */
    private String sellCur;
    private String buyCur;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = findViewById(R.id.xtransfer_main_view);
        mainView.bindActivity(this);
        mainView.setListener(this);
        // The lambda has to return a value, so it returns null after updating the badge.
        redPointManager.setUpdateRedPoint(response -> {
            mainView.setBadgeCount(response.getCount());
            return null;
        });
        // PriceManager is a process-wide singleton, so this registration outlives the activity
        // unless onDestroy removes it.
        PriceManager.getInstance().addListener(this);
        // 币种对来自启动时已载入的 app config：表单就绪后载入币种、报价与红点。
        mainView.setTransferEnabled(true);
        mainView.showGuideIfNeeded(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xtransfer_activity_xtransfer_five;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void onConfigLoaded(boolean success) {
    }

    @Override
    public void onAgreementChanged(boolean agree) {
    }

    @Override
    public void onConfigComplete() {
    }

    @Override
    protected int getAppType() {
        return 2;
    }

    @Override
    protected String getModuleName() {
        return "xtransfer";
    }

    @Override
    protected boolean isAppConfigEnabled() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An order push restarts this screen with updateRedPoint to refresh the unread count.
        if (intent.getBooleanExtra("updateRedPoint", false)) {
            refreshData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 收款人页回传所选账户（结果码 1001）时去下单；登录回来（结果码 1008）时重新请求页面状态与报价，载入用户的优惠券。
        if (resultCode == AccountActivity.RESULT_ACCOUNT && data != null && data.hasExtra(AccountActivity.resultAccountKey)) {
            mainView.updateAccount((Account) data.getSerializableExtra(AccountActivity.resultAccountKey));
        } else if (resultCode == 1008) {
            mainView.refreshState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainView.setActivityPause(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainView.setActivityPause(true);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops PriceManager from calling onPriceLoaded, which touches
        // mainView, once the view has been released.
        PriceManager.getInstance().removeListener(this);
        redPointManager.reset();
        mainView.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The view gets first refusal: only when handleBackPress returns false does the activity
        // run its default back handling.
        if (!mainView.handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * 刷新未读订单红点数；未登录时红点直接清空。
     */
    public void refreshData() {
        // The login flag goes first, then request parameters built from the user id, the module
        // key, channel and token, and the last location country code; onAmountChanged builds the
        // same set for quotes.
        redPointManager.requestRedPoint(LoginSession.isXTransferLogin(this), ApiConfig.buildParams(this, LoginSession.getUserId(this),
                XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(this)));
    }

    /**
     * 重试：重新走一遍页面状态与报价请求。
     */
    public void retry() {
        mainView.refreshState();
    }

    public void requestAppConfig() {
        AppManager.getInstance().getApplicationData().requestAppConfig();
    }

    public String getGuideKey() {
        return "xtransfer_five_process_guide";
    }

    /**
     * 优惠券页选择后回传：券号与是否使用。
     */
    public void updateCoupon(String couponId, boolean useCoupon) {
        mainView.onCouponRuleSelected(couponId, useCoupon);
    }

    /**
     * 优惠券页计算后回传的券号。
     */
    public void onCouponComputed(String couponId) {
        mainView.onCouponRuleNoSelected(couponId);
    }

    @Override
    public void onAmountChanged(String sell, String buy, String channel) {
        // The pair is stored before the request is sent, so onRefresh can repeat it even when this
        // request brings no answer.
        this.sellCur = sell;
        this.buyCur = buy;
        this.channel = channel;
        PriceManager.getInstance().requestPrice(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(this, LoginSession.getUserId(this),
                XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(this)),
                sell, buy, channel);
    }

    @Override
    public void onRefresh() {
        // sellCur is written together with buyCur and channel, so it marks whether any pair has
        // been reported; before that, a refresh does nothing.
        if (sellCur != null) {
            onAmountChanged(sellCur, buyCur, channel);
        }
    }

    @Override
    public void onPriceLoaded(OnePriceData data) {
        mainView.updatePrice(data);
    }
}
