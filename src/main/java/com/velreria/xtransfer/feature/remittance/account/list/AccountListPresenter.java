/*
 * Loads the logged-in user's accounts through AccountQueryService, filters or reorders them, and
 * pushes the result to an AccountListView, which in turn calls back into this presenter. start()
 * must run before loadAccounts or selectAccount, since it builds the query service from the login
 * session and app settings. stop() cancels that service, releases any pending support-bank call
 * and drops the context. For a CNY keyword with a category or bank channel set, the filtered list
 * is not shown at once: loadSupportBanks shows it together with the allowed banks when that second
 * request succeeds. Each failure callback runs handleLoginExpired before updating the view.
 */
package com.velreria.xtransfer.feature.remittance.account.list;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.AccountQueryService;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.bank.SupportBankCall;
import com.velreria.xtransfer.feature.remittance.bank.SupportBankRequest;
import com.velreria.xtransfer.feature.remittance.bank.SupportBankResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

/**
 * Extends ResponseErrorHandler to get handleLoginExpired, which each failure callback below calls
 * before it touches the view.
 */
public class AccountListPresenter extends ResponseErrorHandler implements AccountListPresenterContract {

    private Context context;

    private AccountListView view;

    private AccountQueryService accountService;

    /**
     * Holds at most one support-bank call; loadSupportBanks releases the previous one before
     * replacing it, and stop() releases whatever is left.
     */
    private SupportBankCall supportBankRequest;

    /**
     * Registers itself with the view through setPresenter while it is being constructed.
     */
    public AccountListPresenter(Context context, AccountListView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        String userId = LoginSession.getUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            // With no logged-in user the service is never created, and later loads do nothing.
            accountService = new AccountQueryService(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(context, userId, XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(context)));
        }
    }

    @Override
    public void stop() {
        context = null;
        // Either object may still be null here: the service if start() found no user, and the bank
        // call if no CNY lookup ever ran.
        if (accountService != null) {
            accountService.cancel();
        }
        if (supportBankRequest != null) {
            supportBankRequest.release();
        }
    }

    public void loadAccounts(String keyword, String category, String channel, String bankChannel) {
        if (accountService == null) {
            return;
        }
        accountService.queryAccounts(keyword, new AccountQueryService.AbstractAccountCallback<List<Account>>() {
            @Override
            public void onSuccess(List<Account> data) {
                List<Account> accounts = new ArrayList<>();
                // Worked example: with an empty keyword, [HKD a, CNY b, USD c, CNY d] becomes [b,
                // d, a]. CNY, JPY, HKD and KRW groups come in that fixed order, server order is
                // kept within a group, and any other currency is dropped.
                if (TextUtils.isEmpty(keyword)) {//sort with currency
                    List<Account> cnyAccounts = new ArrayList<>();
                    List<Account> jpyAccounts = new ArrayList<>();
                    List<Account> hkdAccounts = new ArrayList<>();
                    List<Account> krwAccounts = new ArrayList<>();
                    for (Account account : data) {
                        String currency = account.getBaseCurrency();
                        if (TextUtils.equals(currency, "CNY")) {
                            cnyAccounts.add(account);
                        } else if (TextUtils.equals(currency, "JPY")) {
                            jpyAccounts.add(account);
                        }else if (TextUtils.equals(currency, "HKD")) {
                            hkdAccounts.add(account);
                        }else if(TextUtils.equals(currency,"KRW")){
                            krwAccounts.add(account);
                        }
                    }

                    accounts.addAll(cnyAccounts);
                    accounts.addAll(jpyAccounts);
                    accounts.addAll(hkdAccounts);
                    accounts.addAll(krwAccounts);
                    view.showAccounts(accounts);
                } else {
                    // With a keyword, an empty category and no bank channel, the server result is
                    // shown unchanged.
                    if (TextUtils.equals(category, "") && TextUtils.isEmpty(bankChannel))
                    {
                        view.showAccounts(data);
                    } else if (TextUtils.equals(keyword, "CNY"))
                    {
                        // For a CNY keyword, every account is kept when channel contains
                        // "easyeuro" or bankChannel contains "alipay"; otherwise only accounts
                        // whose category equals category are kept. Both flags depend only on the
                        // arguments, so they are the same for each account.
                        for (Account account : data) {
                            boolean isEasyeuro = false, isAlipay = false;
                            isEasyeuro = !TextUtils.isEmpty(channel) && channel.contains("easyeuro");
                            isAlipay = !TextUtils.isEmpty(bankChannel) && bankChannel.contains("alipay");
                            if (isEasyeuro || isAlipay) {
                                accounts.add(account);
                            } else if (TextUtils.equals(category, account.getCategory())) {
                                accounts.add(account);
                            }
                        }
                        // The filtered list is handed on instead of shown; loadSupportBanks shows
                        // it on success, and on failure the list is reset instead.
                        loadSupportBanks(bankChannel, accounts);
                    } else {
                        view.showAccounts(data);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                handleLoginExpired(msg);
                // Leaves the view in its retry error state, with the empty tip and add button
                // hidden.
                view.resetListState();
            }
        });
    }

    /**
     * Releases and drops any earlier call before building a new request for the given bank
     * channel; the account list passed in is shown only from this call's success callback.
     */
    public void loadSupportBanks(String channel, final List<Account> data) {
        if (supportBankRequest != null) {
            supportBankRequest.release();
            supportBankRequest = null;
        }
        SupportBankRequest request = new SupportBankRequest();
        request.outChannel = channel;
        request.setUrl(ApiConfig.getExplorerUrl());
        String userId = LoginSession.getUserId(context);
        // Headers are built the same way as the query-service params in start(), from the current
        // user id and app settings.
        request.setHeaders(ApiConfig.buildParams(context, userId, XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(context)));
        supportBankRequest = new SupportBankCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                // Accounts are shown even when the response is null; the allowed-bank restriction
                // is applied only for a non-null response.
                view.showAccounts(data);
                if (o != null) {
                    SupportBankResponse response = (SupportBankResponse) o;
                    view.showSupportBanks(response.getSupportBank());
                }
            }

            @Override
            public void onFailure(String error) {
                handleLoginExpired(error);
                view.resetListState();
            }
        }, new SupportBankResponse());
        supportBankRequest.execute();
    }

    /**
     * Asks the server to verify one account. On success the returned value is cast to String and
     * passed to onAccountChosen, which reports the original account object to the view; on failure
     * the message is parsed by showVerifyFailure.
     */
    public void selectAccount(Account account) {
        accountService.verifyAccount(account, new AccountQueryService.AbstractAccountCallback() {
            @Override
            public void onSuccess(Object o) {
                String accountId = (String) o;
                onAccountChosen(accountId);
            }

            @Override
            public void onFailure(String msg) {
                handleLoginExpired(msg);
                showVerifyFailure(msg);
            }

            public void onAccountChosen(String id) {
                view.onAccountChosen(account);
            }
        }, true);
    }

    /**
     * Expects msg to be a JSON object with status and message fields. Status "10028" shows the
     * server's message; any other status shows the auth-failure text and the choose-right-account
     * text joined by a comma. Input that is not such JSON falls into the catch and shows the
     * network tip in the error state.
     */
    private void showVerifyFailure(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            if (TextUtils.equals("10028", obj.getString("status"))) {
                view.showMessage(obj.getString("message"), false);
            } else {
                view.showMessage(view.getContext().getResources().getString(R.string.xtransfer_account_auth_fail) + "," + view.getContext().getResources().getString(R.string.xtransfer_please_choose_right_account), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.showMessage(view.getContext().getResources().getString(R.string.base_error_network_tips), true);
        }
    }
}
