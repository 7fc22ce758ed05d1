/*
 * An Application subclass that, once the base reports ready, picks the activity the upgrade module
 * should open from the stored home-page setting. It passes that choice to UpgradeInitializer. The
 * three known setting keys map to HomePageActivity, XTransferFiveActivity and ETransferActivity.
 */
package com.velreria.xtransfer;

import android.app.Activity;

import com.velreria.home_page.feature.HomePageActivity;
import com.velreria.xcurrency.app.upgrade.module.UpgradeInitializer;
import com.velreria.xtransfer.feature.XTransferFiveActivity;
import com.velreria.xtransfer.feature.edu.ETransferActivity;

import velreria.setting.feature.currency.CurrencySettings;

public class BuglyBaseApplication extends BaseApplication {

    @Override
    public void onReady() {
        super.onReady();

        String homePage = CurrencySettings.Companion.getHomePageValue(this);

        Class<? extends Activity> destinationPage = null;

        // Any other value leaves destinationPage null, and that null is passed on. A null homePage
        // would throw NullPointerException at this string switch.
        switch (homePage) {
            case "KEY_SETTING_HOME_PAGE_MAIN":
                destinationPage = HomePageActivity.class;
                break;
            case "KEY_SETTING_HOME_PAGE_XTRANSFER":
                destinationPage = XTransferFiveActivity.class;
                break;
            case "KEY_SETTING_HOME_PAGE_ETRANSFER":
                destinationPage = ETransferActivity.class;
                break;
        }

        UpgradeInitializer.Companion.init(this, "YOUR_BUGLY_APP_ID", "wandoujia", false,R.mipmap.app_icon, R.mipmap.app_icon, destinationPage);
    }
}
