/*
 * Static helpers that build Intents and open the remittance screens: the account picker, the
 * first-account form, several fixed web pages and H5 account pages. Each method copies its
 * arguments into string-keyed extras that the target activity reads back, so keys and value types
 * here must match what those screens read. Picker and form launches use startActivityForResult
 * with separate request codes: 1001 for picks, 1002 for refunds, 111 for the first-account form
 * and 0 for H5 pages. The calling activity uses these codes to tell the returned results apart. No
 * state is kept, and each call builds a fresh Intent.
 */
package com.velreria.xtransfer.feature.remittance.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;

import velreria.base.feature.h5.BaseH5Activity;
import velreria.base.feature.h5.H5UrlBuilder;

public class AccountNavigator {

    /**
     * Opens the account list with the invalid index as account type, so no type is preselected;
     * the result returns under request code 1001.
     */
    public static void startAccountPage(Activity activity) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra("KEY_ACCOUNT_TYPE", PaymentTypeManager.invalidIndex);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Channel and out-channel are not passed in but looked up from the app config store for the
     * selling and buying currency pair at call time. Currency type, account type and the bank
     * payment type are fixed values here, whatever the pair is.
     */
    public static void startAccountPageForChannels(Activity activity, String sellingCurrency, String buyingCurrency) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra("KEY_EXPLORER_CHANNEL",
                AppConfigStore.getCurrencyPairChannel(activity, sellingCurrency, buyingCurrency));
        intent.putExtra("KEY_EXPLORER_OUT_CHANNEL",
                AppConfigStore.getCurrencyPairOutChannel(activity, sellingCurrency, buyingCurrency));
        intent.putExtra("KEY_CURRENCY_TYPE", "CNY");
        intent.putExtra("KEY_SELL_CURRENCY", sellingCurrency);
        intent.putExtra("KEY_BUY_CURRENCY", buyingCurrency);
        intent.putExtra("KEY_ACCOUNT_LIST_STATUS", true);
        intent.putExtra("KEY_ACCOUNT_TYPE", PaymentTypeManager.jpyIndex);
        intent.putExtra("KEY_PAYMENT_TYPE", PaymentTypeManager.BANK_TYPE);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Opens the picker in order context, carrying the confirm-order data plus the cursor and
     * recent flags; buyingCurrency serves as both the currency type and the buy currency.
     */
    public static void startAccountPageForOrder(Activity activity, String channel, String outChannel,
                                                String sellingCurrency, String buyingCurrency,
                                                ConfirmOrderRequestData confirmOrderRequestData,
                                                boolean isCursor, boolean isRecent, int extraData
    ) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra("KEY_CURRENCY_TYPE", buyingCurrency);
        intent.putExtra("KEY_EXPLORER_CHANNEL", channel);
        intent.putExtra("KEY_EXPLORER_OUT_CHANNEL", outChannel);
        intent.putExtra("KEY_SELL_CURRENCY", sellingCurrency);
        intent.putExtra("KEY_BUY_CURRENCY", buyingCurrency);
        intent.putExtra("KEY_ACCOUNT_LIST_STATUS", true);
        intent.putExtra("CONFIRM_ORDER_REQUEST_DATA", confirmOrderRequestData);
        intent.putExtra("KEY_GUIDE_STATUS", isRecent);
        intent.putExtra("IS_XTRANSFER_CURSOR", isCursor);
        // channel and outChannel must be non-null, since contains is called on them. The bank
        // payment type is preset only when neither substring matches; for example channel
        // "easyeuro_x" or outChannel "alipay_y" leaves it unset.
        if (!channel.contains("easyeuro") && !outChannel.contains("alipay")) {
            intent.putExtra("KEY_PAYMENT_TYPE", PaymentTypeManager.BANK_TYPE);
        }
        // Stored under the exact key shown, trailing semicolon included; whatever reads it must
        // use the identical string or the value is not found.
        intent.putExtra("predictTransferringTime;", extraData);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Opens a fixed page in the in-app web screen, titled from a string resource; no result is
     * awaited, so plain startActivity is used.
     */
    public static void openReceiveBankTipsPage(Context context) {
        String title = context.getString(R.string.xtransfer_watch_support_receive_bank_list);
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", "https://explorer.remitapp.example/page/d68c34eb670b4ab883ee20ad4d6114b9");
        intent.putExtra("KEY_WEB_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Same receive-bank title as the tips page but a different fixed page.
     */
    public static void openReceiveBankHelpPage(Context context) {
        String title = context.getString(R.string.xtransfer_watch_support_receive_bank_list);
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", "https://explorer.remitapp.example/page/a807c3a776e04c7681fee6b6317e14c5");
        intent.putExtra("KEY_WEB_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Opens the first-account form prefilled from an existing Account to be supplemented. Unlike
     * startFirstAccountPage, the bank and from-select flags are always true here and no tracking
     * event is sent.
     */
    public static void startFirstAccountForSupply(Activity activity, String currency, String sellCurrency,
                                          ConfirmOrderRequestData confirmOrderRequestData,
                                          Account account,
                                          String channel,
                                          String outChannel,
                                          boolean isRecent,
                                          int extraData) {
        Intent intent_first_account = new Intent(activity, FirstAccountActivity.class);
        intent_first_account.putExtra("KEY_CUR", currency);
        intent_first_account.putExtra("KEY_SELLCUR", sellCurrency);
        intent_first_account.putExtra("KEY_IS_BANK", true);
        intent_first_account.putExtra("KEY_EXPLORER_CHANNEL", channel);
        intent_first_account.putExtra("KEY_EXPLORER_OUT_CHANNEL", outChannel);
        intent_first_account.putExtra("KEY_FROM_SELECT_ACCOUNT", true);
        intent_first_account.putExtra("KEY_ACCOUNT_FOR_SUPPLY", account);
        // Forwards the caller's own cursor flag from the intent that launched it, defaulting to
        // true when that intent lacks the extra.
        intent_first_account.putExtra("IS_XTRANSFER_CURSOR",
                activity.getIntent().getBooleanExtra("IS_XTRANSFER_CURSOR", true));
        intent_first_account.putExtra("KEY_GUIDE_STATUS", isRecent);
        // Order data is optional; when null the extra is left out entirely, so the form receives
        // no order context.
        if (confirmOrderRequestData != null) {
            intent_first_account.putExtra("CONFIRM_ORDER_REQUEST_DATA",
                    confirmOrderRequestData);
        }
        intent_first_account.putExtra("predictTransferringTime;", extraData);
        activity.startActivityForResult(intent_first_account, 111);
    }

    /**
     * General first-account launcher; the easypay supply flag, the optional account id and the
     * tracking value are all derived from the channel arguments before starting with request code
     * 111.
     */
    public static void startFirstAccountPage(Activity activity, String currency, String sellCurrency,
                                             ConfirmOrderRequestData confirmOrderRequestData,
                                             String accountId, String accountBank, boolean isBank,
                                             String channel, String outChannel, boolean isRecent,
                                             boolean isFromSelectAccount,
                                             int extraData) {
        Intent intent_first_account = new Intent(activity, FirstAccountActivity.class);
        intent_first_account.putExtra("KEY_CUR", currency);
        intent_first_account.putExtra("KEY_SELLCUR", sellCurrency);
        intent_first_account.putExtra("KEY_IS_BANK", isBank);
        intent_first_account.putExtra("KEY_FROM_SELECT_ACCOUNT", !isFromSelectAccount);
        // True only when channel is exactly "easypay" and outChannel is not "obank".
        // TextUtils.equals tolerates nulls, so ("easypay", null) gives true and ("easypay",
        // "obank") gives false.
        intent_first_account.putExtra("KEY_IS_SUPPLY_EASYPAY_MESSAGE",
                !TextUtils.equals("obank", outChannel)
                        && TextUtils.equals("easypay", channel));
        intent_first_account.putExtra("KEY_EXPLORER_CHANNEL", channel);
        intent_first_account.putExtra("KEY_EXPLORER_OUT_CHANNEL", outChannel);
        intent_first_account.putExtra("IS_XTRANSFER_CURSOR",
                activity.getIntent().getBooleanExtra("IS_XTRANSFER_CURSOR", true));
        intent_first_account.putExtra("KEY_GUIDE_STATUS", isRecent);
        if (confirmOrderRequestData != null) {
            intent_first_account.putExtra("CONFIRM_ORDER_REQUEST_DATA",
                    confirmOrderRequestData);
        }
        // For the "omipay" channel neither the account id nor a tracking event is sent. Otherwise
        // a non-empty accountId passes the id and bank and logs value 2, while a null or empty id
        // logs value 1.
        if (!TextUtils.equals(channel, "omipay")) {
            if (!TextUtils.isEmpty(accountId)) {
                intent_first_account.putExtra("KEY_ACCOUNT_ID", accountId);
                EventTracker2.trackReceiptAccountAddInformation(activity, 2);
                intent_first_account.putExtra("KEY_ACCOUNT_BANK", accountBank);
            } else {
                EventTracker2.trackReceiptAccountAddInformation(activity, 1);
            }
        }
        intent_first_account.putExtra("predictTransferringTime;", extraData);
        activity.startActivityForResult(intent_first_account, 111);
        // Must run after the activity is started; passing 0, 0 turns off the enter and exit
        // animations for this transition.
        if (isFromSelectAccount) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Uses the support-bank-list title rather than the receive-bank title used by the other web
     * pages.
     */
    public static void openSupportBankListPage(Context context) {
        String title = context.getString(R.string.xtransfer_support_bank_list);
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", "https://explorer.remitapp.example/page/794b43ce1f65445886ca90ed5fb8493a");
        intent.putExtra("KEY_WEB_TITLE", title);
        context.startActivity(intent);
    }

    public static void openReceiveBankPage(Context context) {
        String title = context.getString(R.string.xtransfer_watch_support_receive_bank_list);
        Intent intent = new Intent(context, XTransferWebActivity.class);
        intent.putExtra("KEY_WEB_URL", "https://explorer.remitapp.example/page/9850637947194284a816f5f9cdd8743b");
        intent.putExtra("KEY_WEB_TITLE", title);
        context.startActivity(intent);
    }

    /**
     * Refund flow: opens the picker with the order id and refund flag under request code 1002,
     * kept apart from ordinary 1001 picks.
     */
    public static void startRefundAccountPage(Activity activity, String orderId, String currency) {
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtra("KEY_ORDER_ID", orderId);
        intent.putExtra("KEY_CURRENCY_TYPE", currency);
        intent.putExtra("KEY_IS_REFUND", true);
        // Any currency other than "CNY", including null, presets the bank payment type; "CNY"
        // leaves it unset.
        if (!TextUtils.equals("CNY", currency)) {
            intent.putExtra("KEY_PAYMENT_TYPE", PaymentTypeManager.BANK_TYPE);
        }
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * Builds the H5 URL from the logged-in user id, the currency pair and the channels, then
     * appends amount as a query parameter.
     */
    public static void openAccount(Activity activity, String channel, String outChannel, String sellingCurrency, String buyingCurrency, String amount) {
        Intent intent = new Intent(activity, BaseH5Activity.class);
        H5UrlBuilder builder = H5UrlBuilder.INSTANCE;
        String baseUrl = builder.buildFullUrl(activity, LoginSession.getUserId(activity),
                sellingCurrency, buyingCurrency, channel, outChannel);
        baseUrl = builder.appendParam(baseUrl, "amount", amount);
        Bundle data = builder.createWebOptions(baseUrl);
        // The path is added to the bundle from createWebOptions before putExtras copies it, so the
        // entry reaches the intent.
        data.putString("path", "/account/home");
        intent.putExtras(data);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Exact string match against one fixed region name; null or any other spelling returns false.
     */
    public static boolean isSpecialRegionName(String regionName) {
        return TextUtils.equals(regionName, "澳门特别行政区");
    }

    /**
     * Same H5 page and path as openAccount, but the order id and payment error message are
     * appended as query parameters instead of an amount.
     */
    public static void openPaymentResultH5(Activity activity, String sellingCurrency, String buyingCurrency, String channel, String outChannel, String orderId, String paymentErrorMsg) {
        Intent intent = new Intent(activity, BaseH5Activity.class);
        H5UrlBuilder builder = H5UrlBuilder.INSTANCE;
        String baseUrl = builder.buildFullUrl(activity, LoginSession.getUserId(activity),
                sellingCurrency, buyingCurrency, channel, outChannel);
        baseUrl = builder.appendParam(baseUrl, "orderid", orderId);
        baseUrl = builder.appendParam(baseUrl, "paymentErrorMsg", paymentErrorMsg);
        Bundle data = builder.createWebOptions(baseUrl);
        data.putString("path", "/account/home");
        intent.putExtras(data);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Exact match against a second fixed region name, with the same null handling as
     * isSpecialRegionName.
     */
    public static boolean isSpecialAdminRegion(String regionName) {
        return TextUtils.equals(regionName, "香港特别行政区");
    }
}
