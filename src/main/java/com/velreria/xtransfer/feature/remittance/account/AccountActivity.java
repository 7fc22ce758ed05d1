/*
 * Sets up one of two payee-account flows from intent extras. In the list flow, AccountListView
 * shows the accounts and AccountView holds the form, and both share the DataRefreshLayout. A
 * refund submits the form right after setup. The views call back into finishWithAccount or
 * prepareAccount to build the result, then onAccountChosen or proceedWithAccount to set
 * RESULT_ACCOUNT and close.
 */
package com.velreria.xtransfer.feature.remittance.account;

import android.content.Intent;
import android.os.Bundle;

import com.velreria.account.entity.account.Account;
import com.velreria.account.region.RegionManager;
import com.velreria.base.feature.BaseActivity;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountView;
import com.velreria.xtransfer.feature.remittance.account.list.AccountListView;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;

import velreria.base.feature.ui.DataRefreshLayout;

/**
 * The payee accounts page that AccountNavigator opens: the account list (to pick an account for an
 * order, or to manage them) with the add/edit form above it, or the refund account form alone.
 * A chosen or saved account goes back to the caller under resultAccountKey, with the result code
 * RESULT_ACCOUNT (AccountView returns a refund account with 1002).
 */
public class AccountActivity extends BaseActivity {

    /**
     * The caller reads the chosen Account from this extra.
     */
    public static final String resultAccountKey = "KEY_RESULT_ACCOUNT";

    public static final int RESULT_ACCOUNT = 1001;

    private AccountListView accountListView;
    private AccountView accountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RegionManager.init(this);
        setContentView(R.layout.xtransfer_activity_account);
        accountListView = findViewById(R.id.account_list_view);
        accountView = findViewById(R.id.account_view);
        DataRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);

        Intent intent = getIntent();
        // The account type falls back to PaymentTypeManager.cnyIndex when the caller sends none.
        int accountType = intent.getIntExtra("KEY_ACCOUNT_TYPE", PaymentTypeManager.cnyIndex);
        String currency = intent.getStringExtra("KEY_CURRENCY_TYPE");
        String paymentType = intent.getStringExtra("KEY_PAYMENT_TYPE");
        String channel = intent.getStringExtra("KEY_EXPLORER_CHANNEL");
        String outChannel = intent.getStringExtra("KEY_EXPLORER_OUT_CHANNEL");
        boolean selectMode = intent.getBooleanExtra("KEY_ACCOUNT_LIST_STATUS", false);
        boolean isRefund = intent.getBooleanExtra("KEY_IS_REFUND", false);
        ConfirmOrderRequestData confirmOrderData =
                (ConfirmOrderRequestData) intent.getSerializableExtra("CONFIRM_ORDER_REQUEST_DATA");
        // When confirmOrderData or its account is absent, the list request gets empty strings for
        // the account id and bank.
        Account orderAccount = confirmOrderData != null ? confirmOrderData.account : null;

        // accountView receives the opposite of selectMode, so its flag is set only when the list
        // is not being used to pick an account.
        accountView.init(accountType, intent.getStringExtra("KEY_ORDER_ID"), accountListView, refreshLayout,
                !selectMode, isRefund);
        accountView.setChannel(currency, paymentType, channel, outChannel);
        accountListView.setRequestParams(intent.getStringExtra("KEY_SELL_CURRENCY"), currency,
                orderAccount != null ? orderAccount.getId() : "", channel, outChannel,
                orderAccount != null ? orderAccount.getBank() : "", null, null,
                intent.getIntExtra("predictTransferringTime;", 0));
        accountListView.setFromGuideView(intent.getBooleanExtra("KEY_GUIDE_STATUS", false));
        accountListView.setup(accountType, currency, paymentType, selectMode, accountView, refreshLayout,
                confirmOrderData);
        // A refund goes straight to accountView.onSubmit once both views are set up, with no user
        // action.
        if (isRefund) {
            accountView.onSubmit(currency, paymentType, false, null, true, false, true, true);
        }
    }

    /** The result that hands the account back to the caller. */
    public Intent finishWithAccount(Account account) {
        Intent data = new Intent();
        data.putExtra(resultAccountKey, account);
        return data;
    }

    public Intent prepareAccount(Account account) {
        return finishWithAccount(account);
    }

    public void onAccountChosen(Account account, Intent data) {
        // The result carries whatever data holds, so the account must already be inside it under
        // resultAccountKey.
        setResult(RESULT_ACCOUNT, data);
        finish();
    }

    /** An account completed in the form goes back to the caller as a chosen one does. */
    public void proceedWithAccount(Account account, Intent data) {
        onAccountChosen(account, data);
    }

    @Override
    public void onBackPressed() {
        // When canGoBack returns true the screen stays. Otherwise it closes with the default
        // result.
        if (!accountListView.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        accountView.release();
        accountListView.release();
        super.onDestroy();
    }
}
