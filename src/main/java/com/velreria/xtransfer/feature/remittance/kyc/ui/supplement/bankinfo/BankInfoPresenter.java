/*
 * Talks to the account service on behalf of a BankInfoCallback view. start builds an
 * AccountQueryService client for the logged-in user. submitAccount sends an Account through that
 * client and reports the outcome back to the view. stop releases the client. start must have run,
 * and must have found a non-empty user id, before submitAccount is called, because accountApi is
 * only assigned there. On success the service's reply becomes the account's id. On failure the
 * login-expiry handling inherited from ResponseErrorHandler runs before the view is told.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.bankinfo;

import android.text.TextUtils;

import com.velreria.account.AccountQueryService;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import velreria.setting.feature.currency.CurrencySettings;

public class BankInfoPresenter extends ResponseErrorHandler implements BankInfoMarker {

    /**
     * Stays null until start finds a non-empty user id; stop releases it but does not clear the
     * reference.
     */
    private AccountQueryService accountApi;
    private BankInfoCallback view;

    public BankInfoPresenter(BankInfoCallback view) {
        this.view = view;
    }

    @Override
    public void start() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case skips creating the
        // client.
        String userId = LoginSession.getUserId(XTransferManager.getInstance().getContext());
        if (!TextUtils.isEmpty(userId)) {
            // The request parameters combine the manager's context, the user id, app key, channel,
            // token and the last location country code from CurrencySettings.
            accountApi = new AccountQueryService(ApiConfig.getExplorerUrl(),
                    ApiConfig.buildParams(XTransferManager.getInstance().getContext(), userId,
                            XTransferManager.getInstance().getAppKey(),
                            XTransferManager.getInstance().getChannel(),
                            XTransferManager.getInstance().getToken(),
                            CurrencySettings.instance.getLastLocationCountryCode(XTransferManager.getInstance().getContext())));
        }
    }

    @Override
    public void stop() {
        // Guards the case where start skipped creating the client.
        if (accountApi != null) {
            accountApi.release();
        }
    }

    public void submitAccount(Account account, String customerId, String requestToken, String appId, String channel, String languageCode) {
        accountApi.addAccount(account, new AccountQueryService.AccountQueryCallback() {
            @Override
            public void onSuccess(Object o) {
                // The success payload is cast to String, so any other payload type would throw
                // ClassCastException here.
                saveIdAndNotify((String) o);
            }

            public void saveIdAndNotify(String id) {
                // Mutates the caller's own Account, so the view receives the same object with its
                // server id filled in.
                account.setId(id);
                view.onAccountSubmitted(account);
            }

            @Override
            public void onFailure(String msg) {
                // Login-expiry handling sees the message first; the view is then told on every
                // failure, expired or not.
                handleLoginExpired(msg);
                view.onRequestFailed();
            }
        }, customerId, "obank", appId, channel, languageCode);
    }
}
