/*
 * An Application class that wires the shared base application to this app's screens, push handling
 * and embedded web pages. attachBaseContext installs MultiDex and, if AppManager is ready, plugs
 * in XTransferH5Config. onCreate runs the base init with a network listener that forwards online
 * or offline state to the topmost H5 page, then starts XTransferManager and PushManager. Activity
 * lifecycle callbacks keep XTransferManager's activity stack in step with live activities.
 * createIntent turns screen names from shared code into Intents for concrete activity classes.
 */
package com.velreria.xtransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.framework.adapter.api.MPFramework;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.feedback.feature.FeedbackActivity;
import com.velreria.home_page.feature.HomePageActivity;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.push.helper.PushManager;
import com.velreria.push.helper.PushManager.PushListener;
import com.velreria.xtransfer.feature.XTransferFiveActivity;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.XTransferSplashActivity;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.edu.ETransferActivity;
import com.velreria.xtransfer.feature.fee.RemittanceHelper;
import com.velreria.xtransfer.feature.personal_center.userinfo.UserInfoActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.remittance.order.HistoryOrderActivity;
import com.velreria.xtransfer.feature.remittance.order.OrderActivity;
import com.velreria.xtransfer.feature.remittance.order.ordertype.OrderTypeActivity;
import com.velreria.xtransfer.feature.xremit.XRemitActivity;

import java.util.Map;

import velreria.base.feature.AppManager;
import velreria.base.feature.h5.BaseH5Activity;
import velreria.base.feature.network.NetworkListener;
import velreria.base.feature.util.PushRouter;
import velreria.base.feature.web.BaseWebAnimationActivity;
import velreria.personal.message.feature.PersonalMessageActivity;
import velreria.personal.message.feature.version.VersionTermsActivity;
import velreria.setting.feature.currency.CurrencySettings;
import velreria.setting.feature.ui.MoreSettingActivity;
import velreria.setting.feature.ui.currencydefault.CurrencyDefaultValueActivity;
import velreria.setting.feature.ui.currencydefault.RealRateCurrencyDefaultSettingActivity;
import velreria.setting.feature.ui.customhomepage.CustomHomePageActivity;
import velreria.setting.feature.ui.decimal.CalculatorDecimalSettingActivity;
import velreria.setting.feature.ui.decimal.DecimalValueActivity;
import velreria.setting.feature.ui.decimal.RealTimeDecimalSettingActivity;
import velreria.setting.feature.ui.language.LanguageActivity;
import velreria.setting.feature.ui.marketdisplaycolor.MarketDisplayColorActivity;
import velreria.setting.feature.ui.preciousmetal.PreciousMetalActivity;

public class BaseApplication extends velreria.base.feature.BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installing right after super.attachBaseContext lets classes in secondary dex files load
        // before onCreate runs.
        MultiDex.install(base);

        // The H5 config is assigned only when AppManager reports it is initialized; otherwise
        // offlinePackage is left untouched here.
        if (AppManager.Companion.getInstance().isInitialized()) {
            AppManager.Companion.getInstance().offlinePackage = new XTransferH5Config();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        // Each time an activity is created, the application and then the activity are passed to
        // attachContext. The activity joins the stack and is removed again in onActivityDestroyed.
        XTransferManager.getInstance().attachContext(this);
        XTransferManager.getInstance().attachContext(activity);
        XTransferManager.getInstance().getActivityStack().add(activity);

        //set app name
        XTransferManager.getInstance().setAppName(getResources().getString(R.string.xtransfer_app_name));
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        super.onActivityDestroyed(activity);

        XTransferManager.getInstance().getActivityStack().remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is read before init because it is passed as init's last argument.
        boolean isXTransferCard = CurrencySettings.Companion.isXtransferCardClicked(this);

        // All these strings are positional, so swapping two of them still compiles but hands the
        // wrong value to the base class.
        init(this,
                "com.velreria.xtransfer",
                "YOUR_APP_KEY",


                "YOUR_API_KEY", "wandoujia", "YOUR_API_TOKEN"

                , "YOUR_WECHAT_APP_ID", "YOUR_SHARE_APP_KEY",
                "xremit",
                getResources().getString(R.string.xtransfer_app_name),
                new NetworkListener() {
                    @Override
                    public void onConnected() {
                        // Any exception from the service lookup or the bridge call is caught and
                        // printed, so a network callback cannot crash the app.
                        try {
                            // The micro application context, H5Service and top page are each
                            // null-checked. If any is missing, nothing is sent.
                            if (MPFramework.getMicroApplicationContext() != null) {
                                JSONObject jsonObject = new JSONObject();
                                // 0 marks the device as online; onDisconnected sends the same
                                // event with 1.
                                jsonObject.put("offline", 0);
                                H5Service h5Service = (H5Service) MPFramework.getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
                                if (h5Service != null) {
                                    H5Page h5Page = h5Service.getTopH5Page();
                                    if (h5Page != null) {
                                        // Only the topmost H5 page receives
                                        // xc_system_network_check; pages below it are not
                                        // notified.
                                        h5Page.getBridge().sendDataWarpToWeb("xc_system_network_check", jsonObject,null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        // App offline
                        try {
                            if (MPFramework.getMicroApplicationContext() != null) {
                                JSONObject jsonObject = new JSONObject();
                                // This follows the same path as onConnected, with offline set to
                                // 1.
                                jsonObject.put("offline", 1);
                                H5Service h5Service = (H5Service) MPFramework.getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
                                if (h5Service != null) {
                                    H5Page h5Page = h5Service.getTopH5Page();
                                    if (h5Page != null) {
                                        h5Page.getBridge().sendDataWarpToWeb("xc_system_network_check", jsonObject,null);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, false
                , "YOUR_ANALYTICS_APP_KEY"
                , isXTransferCard
        );

        //Add user Id.
        AppManager.Companion.getInstance().applicationData.setUserId(LoginSession.getUserId(this));

        // XTransferManager receives the same three key, channel and token strings that were passed
        // to the base init.
        XTransferManager.getInstance().init(this, "YOUR_API_KEY", "wandoujia", "YOUR_API_TOKEN"
                , getResources().getString(R.string.xtransfer_app_name)
        );

        // The push request parameters come from the user id and last location country code read at
        // startup.
        PushManager.getInstance().init(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(
                        this,
                        LoginSession.getUserId(getApplicationContext()),
                        "YOUR_API_KEY", "wandoujia", "YOUR_API_TOKEN",
                        CurrencySettings.Companion.getLastLocationCountryCode(this)
                ),
                this
                , "YOUR_PUSH_APP_ID_1"
                , "YOUR_PUSH_APP_KEY_1"
                , "YOUR_PUSH_APP_ID_2"
                , "YOUR_PUSH_APP_KEY_2"
                , "YOUR_FIREBASE_APP_ID"
                , R.mipmap.app_icon

        );
        PushManager.getInstance().setListener(new PushListener() {
            @Override
            public void onToken(String token) {
            }

            @Override
            public void onMessageArrived(Map<String, String> data) {
                // A push is acted on only when it carries a non-empty orderid, the card flag is
                // non-zero, and the last entry in AppManager's activity stack is an
                // XTransferFiveActivity. Example: orderid "A1", flag 1, and XTransferFiveActivity
                // last start that screen with updateRedPoint true. Flag 0, or any other activity
                // last, does nothing.
                if (data.containsKey("orderid") && !TextUtils.isEmpty(data.get("orderid"))) {
                    int xtransferCardFlag = getXTransferCardFlag();
                    if (xtransferCardFlag != 0) {
                        Activity activity = AppManager.Companion.getInstance().applicationData.getActivityStack().getLast();

                        if (activity instanceof XTransferFiveActivity) {
                            Intent intent = new Intent(getApplicationContext(), XTransferFiveActivity.class);
                            // NEW_TASK is required because the start comes from the application
                            // context, not from an activity. SINGLE_TOP lets an existing top
                            // instance take the intent through onNewIntent instead of creating a
                            // second copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("updateRedPoint", true);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onMessageOpened(Map<String, String> data) {
                // A tapped notification is handed to PushRouter with its raw payload.
                PushRouter.INSTANCE.handlePushData(data);
            }
        });
    }

    /**
     * Reads the flag from the shared application data; onMessageArrived treats zero as off.
     */
    private int getXTransferCardFlag() {
        return AppManager.Companion.getInstance().applicationData.getFlag();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // The platform calls onTerminate only in emulated processes, so on devices this session
        // clear does not run at process death.
        XTransferManager.getInstance().clearSession();
    }


    @Override
    public Intent createIntent(Context context, String className) {

        // Names match exactly and case-sensitively. Both XTransferSplashActivity and
        // XCurrencySplashActivity open the same splash screen. A null or unknown name falls
        // through every branch.
        if (TextUtils.equals(className, "XTransferSplashActivity") || TextUtils.equals(className, "XCurrencySplashActivity")) {
            return new Intent(context, XTransferSplashActivity.class);
        } else if (TextUtils.equals(className, "HomePageActivity")) {
            return new Intent(context, HomePageActivity.class);
        } else if (TextUtils.equals(className, "XTransferFiveActivity")) {
            return new Intent(context, XTransferFiveActivity.class);
        } else if (TextUtils.equals(className, "HistoryOrderActivity")) {
            return new Intent(context, HistoryOrderActivity.class);
        } else if (TextUtils.equals(className, "UserInfoActivity")) {
            return new Intent(context, UserInfoActivity.class);
        } else if (TextUtils.equals(className, "FeedbackActivity")) {
            return new Intent(context, FeedbackActivity.class);
        } else if (TextUtils.equals(className, "VersionTermsActivity")) {
            return new Intent(context, VersionTermsActivity.class);
        } else if (TextUtils.equals(className, "AccountActivity")) {
            Intent intent = new Intent(context, AccountActivity.class);
            // AccountActivity always receives PaymentTypeManager.invalidIndex under
            // KEY_ACCOUNT_TYPE.
            intent.putExtra("KEY_ACCOUNT_TYPE", PaymentTypeManager.invalidIndex);
            return intent;
        } else if (TextUtils.equals(className, "OrderActivity")) {
            return new Intent(context, OrderActivity.class);
        } else if (TextUtils.equals(className, "MoreSettingActivity")) {
            return new Intent(context, MoreSettingActivity.class);
        } else if (TextUtils.equals(className, "LanguageActivity")) {
            return new Intent(context, LanguageActivity.class);
        } else if (TextUtils.equals(className, "CustomHomePageActivity")) {
            return new Intent(context, CustomHomePageActivity.class);
        } else if (TextUtils.equals(className, "PersonalMessageActivity")) {
            return new Intent(context, PersonalMessageActivity.class);
        } else if (TextUtils.equals(className, "BaseWebActivity")) {
            return new Intent(context, BaseWebAnimationActivity.class);
        } else if (TextUtils.equals(className, "XTransferWebActivity")) {
            return new Intent(context, XTransferWebActivity.class);
        } else if (TextUtils.equals(className, "XTransferWebActivityForActivities")) {
            // This is the same web activity as XTransferWebActivity, but KEY_WEB_URL is built by
            // RemittanceHelper.buildAdUrl when the intent is created.
            Intent intent = new Intent(context, XTransferWebActivity.class);
            intent.putExtra("KEY_WEB_URL", RemittanceHelper.buildAdUrl(context));
            return intent;
        } else if (TextUtils.equals(className, "OrderTypeActivity")) {
            return new Intent(context, OrderTypeActivity.class);
        } else if (TextUtils.equals(className, "ETransferActivity")) {
            return new Intent(context, ETransferActivity.class);
        } else if (TextUtils.equals(className, "XRemitActivity")) {
            return new Intent(context, XRemitActivity.class);
        } else if (TextUtils.equals(className, "NewBaseH5Activity")) {
            return new Intent(context, BaseH5Activity.class);
        } else if (TextUtils.equals(className, "CurrencyDefaultValueActivity")) {
            return new Intent(context, CurrencyDefaultValueActivity.class);
        } else if (TextUtils.equals(className, "CurrencyDefaultSettingForRealRateActivity")) {
            // The name CurrencyDefaultSettingForRealRateActivity maps to
            // RealRateCurrencyDefaultSettingActivity.
            return new Intent(context, RealRateCurrencyDefaultSettingActivity.class);
        } else if (TextUtils.equals(className, "RealTimeDecimalSettingActivity")) {
            return new Intent(context, RealTimeDecimalSettingActivity.class);
        } else if (TextUtils.equals(className, "CalculatorDecimalSettingActivity")) {
            return new Intent(context, CalculatorDecimalSettingActivity.class);
        } else if (TextUtils.equals(className, "DecimalValueActivity")) {
            return new Intent(context, DecimalValueActivity.class);
        } else if (TextUtils.equals(className, "PreciousMetalActivity")) {
            return new Intent(context, PreciousMetalActivity.class);
        } else if (TextUtils.equals(className, "MarketDisplayColorActivity")) {
            return new Intent(context, MarketDisplayColorActivity.class);
        }

        // Callers get null for any name not listed above and must check the result before starting
        // it.
        return null;
    }
}
