/*
 * Picks a currency-specific layout and then configures the FirstAccountView inside it. The CNY
 * form also takes the explorer channels, the address mode and an optional account to complete.
 * Every form reports through FirstAccountListener. A created or updated account ends the screen
 * with the same result key and code that AccountActivity uses, and onExit closes it with no
 * result.
 */
package com.velreria.xtransfer.feature.remittance.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreria.account.entity.account.Account;
import com.velreria.account.region.RegionManager;
import com.velreria.base.feature.BaseActivity;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.first.FirstAccountView;
import com.velreria.xtransfer.feature.remittance.account.first.FirstCnyAccountView;

import java.util.Objects;

/**
 * The first-account page that AccountNavigator opens: the form of the account's currency (CNY with
 * its supplementary bank and address steps, JPY, HKD or KRW). The saved account goes back to the
 * caller as AccountActivity returns one.
 */
public class FirstAccountActivity extends BaseActivity implements FirstAccountView.FirstAccountListener {

    private FirstAccountView accountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegionManager.init(this);
        // Region data is set up and provinces loaded before any form is inflated.
        RegionManager.getInstance().loadProvinces();
        Intent intent = getIntent();
        String currency = intent.getStringExtra("KEY_CUR");
        // Any currency other than JPY, HKD or KRW, including a missing one, gets the CNY layout.
        // Every layout is read through the id first_account_view.
        if (TextUtils.equals(currency, "JPY")) {
            setContentView(R.layout.xtransfer_activity_first_jpy_account);
        } else if (TextUtils.equals(currency, "HKD")) {
            setContentView(R.layout.xtransfer_activity_first_hkd_account);
        } else if (TextUtils.equals(currency, "KRW")) {
            setContentView(R.layout.xtransfer_activity_first_krw_account);
        } else {
            setContentView(R.layout.xtransfer_activity_first_cny_account);
        }
        accountView = findViewById(R.id.first_account_view);
        accountView.setListener(this);

        Account supplyAccount = (Account) intent.getSerializableExtra("KEY_ACCOUNT_FOR_SUPPLY");
        // Address mode is on when an account to complete is passed or the easypay flag is set.
        boolean addressMode = supplyAccount != null || intent.getBooleanExtra("KEY_IS_SUPPLY_EASYPAY_MESSAGE", false);
        if (accountView instanceof FirstCnyAccountView) {
            FirstCnyAccountView cnyView = (FirstCnyAccountView) accountView;
            // Objects.toString turns missing channel extras into empty strings.
            String outChannel = Objects.toString(intent.getStringExtra("KEY_EXPLORER_OUT_CHANNEL"), "");
            cnyView.addressMode = addressMode;
            cnyView.setExplorerChannels(Objects.toString(intent.getStringExtra("KEY_EXPLORER_CHANNEL"), ""), outChannel);
            // easypay and omipay take the branch instead of the pinyin names
            cnyView.setPinyinVisible(!TextUtils.equals(outChannel, "easypay") && !TextUtils.equals(outChannel, "omipay"));
        }
        // updateState runs for every currency, after any CNY-only settings are applied.
        accountView.updateState(intent.getIntExtra("predictTransferringTime;", 0), addressMode,
                intent.getBooleanExtra("KEY_FROM_SELECT_ACCOUNT", false), true);
        // Only the CNY form is filled with the account to complete; other forms never receive it.
        if (supplyAccount != null && accountView instanceof FirstCnyAccountView) {
            ((FirstCnyAccountView) accountView).setAccount(supplyAccount);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onAccountCreated(Account account) {
        // The same key and code as AccountActivity, so a caller reads both pages the same way.
        setResult(AccountActivity.RESULT_ACCOUNT, new Intent().putExtra(AccountActivity.resultAccountKey, account));
        finish();
    }

    @Override
    public void onAccountUpdated(Account account) {
        // An updated account goes back exactly as a new one does.
        onAccountCreated(account);
    }

    @Override
    public void onBackPressed() {
        // The form handles back first, and the screen closes only when it declines.
        if (!accountView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        accountView.release();
        super.onDestroy();
    }
}
