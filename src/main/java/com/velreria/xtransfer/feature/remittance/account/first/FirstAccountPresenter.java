/*
 * Drives the account form's server calls. start builds an AccountQueryService from the logged-in
 * user's session headers. verifyBankCard checks the card through that service and, on success,
 * records bankStatus as "passed". A credit card is then reported straight to the view; any other
 * card goes to checkSupportBank, which asks whether the card's bank is supported. saveAccount adds
 * or updates the account, stamping the recorded status, and notifies the view. The isEditing and
 * needSave flags, set by the caller, decide whether the server is called and which notification
 * follows. destroy releases the service and drops the context.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.AccountQueryService;
import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.bank.CardInfo;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.bank.SupportBankCall;
import com.velreria.xtransfer.feature.remittance.bank.SupportBankRequest;
import com.velreria.xtransfer.feature.remittance.bank.SupportBankResponse;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

public class FirstAccountPresenter extends ResponseErrorHandler implements AccountPresenter {
    /**
     * Created in start and released in destroy.
     */
    private AccountQueryService accountApi;
    private FirstAccountView accountView;
    private Context context;
    /**
     * The support-bank call in use; checkSupportBank releases any earlier one before creating the
     * next, so at most one is held.
     */
    private SupportBankCall bankRequest;

    /**
     * Picks the notification after a save: notifyAccountCreated when true, notifyAccountUpdated
     * when an add completes while false.
     */
    private boolean isEditing;
    /**
     * When false, saveAccount makes no server call and only notifies the view if editing.
     */
    private boolean needSave = true;

    /**
     * Empty until a card verification succeeds, then "passed". The shown code never clears it, so
     * a later save keeps using it.
     */
    private String bankStatus = "";
    public FirstAccountPresenter(Context context, FirstAccountView accountView) {
        this.context = context;
        this.accountView = accountView;

        // Registers this presenter with the view so the view can call back into it.
        this.accountView.setPresenter(this);
    }

    /**
     * Parses the error body as JSON. Status "10028" shows the server's own message. Any other
     * status shows the auth-fail text plus the check-and-edit text joined by a comma. A body that
     * is not JSON, or lacks "status" or "message", throws inside the try and shows the
     * network-error text instead. Example: {"status":"10028","message":"M"} shows "M".
     */
    private void showVerifyFailure(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (TextUtils.equals("10028", jsonObject.getString("status"))) {
                accountView.onMessage(jsonObject.getString("message"));
            } else {
                accountView.onMessage(accountView.getContext().getResources().getString(R.string.xtransfer_account_auth_fail) + "," + accountView.getContext().getResources().getString(R.string.xtransfer_please_check_and_edit));
            }
        } catch (Exception e) {
            e.printStackTrace();
            accountView.onMessage(accountView.getContext().getResources().getString(R.string.base_error_network_tips));
        }
    }

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    @Override
    public void start() {
        String userId = LoginSession.getUserId(context);
        // accountApi stays null without a logged-in user, and saveAccount and verifyBankCard
        // would then throw.
        if (!TextUtils.isEmpty(userId)) {
            // Headers carry user id, app key, channel, token and the last location country code;
            // checkSupportBank rebuilds the same set for its own request.
            accountApi = new AccountQueryService(ApiConfig.getExplorerUrl(),
                    ApiConfig.buildParams(context, userId, XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(accountView.getContext())));
        }
    }

    @Override
    public void destroy() {
        // Null when start found no user id.
        if (accountApi != null) {
            accountApi.release();
        }

        // Later view strings come from accountView.getContext(), not this field.
        context = null;
    }

    /**
     * A null account is ignored. A non-empty bankStatus overwrites the account's status before any
     * save.
     */
    public void saveAccount(final Account account) {
        if (account == null) {
            return;
        }

        if (!TextUtils.isEmpty(bankStatus)) {
            account.setStatus(bankStatus);
        }

        if (needSave) {
            // An empty id means a new account. The id returned by addAccount is written back onto
            // the same Account object before the view is notified.
            if (TextUtils.isEmpty(account.getId())) {
                accountApi.addAccount(account, new AccountQueryService.AccountQueryCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to String; any other type throws ClassCastException
                        // here.
                        onAccountAdded((String) result);
                    }

                    public void onAccountAdded (String accountId) {
                        account.setId(accountId);

                        if (isEditing) {
                            accountView.notifyAccountCreated(account);
                        } else {
                            accountView.notifyAccountUpdated(account);
                        }
                    }

                    // Failures check for an expired login, then let the view reset its state; no
                    // message is shown.
                    @Override
                    public void onFailure(String jsonStr) { ResponseErrorHandler.handleLoginExpired(jsonStr); accountView.resetState(); }
                }, true);
            } else {
                accountApi.updateAccount(account, new AccountQueryService.AccountQueryCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The returned id is not used; the view gets the account as sent.
                        onAccountUpdated((String) result);
                    }

                    public void onAccountUpdated(String id) {
                        accountView.notifyAccountUpdated(account);
                    }

                    @Override
                    public void onFailure(String jsonStr) { ResponseErrorHandler.handleLoginExpired(jsonStr); accountView.resetState(); }
                }, true);
            }
        } else if (isEditing) {
            accountView.notifyAccountCreated(account);
        }
    }

    public void setNeedSave (boolean needSave) {
        this.needSave = needSave;
    }

    /**
     * outChannel is not sent with the verification; it is only passed on to checkSupportBank.
     */
    public void verifyBankCard(final String accountNumber, final String icNo, final String phone, final String name, String outChannel) {
         accountApi.verifyBankCard(accountNumber, icNo, phone, name, new AccountQueryService.AccountQueryCallback<CardInfo>() {
             @Override
             public void onSuccess(CardInfo info) {
                 // Set before the card type is checked, so a credit card also leaves the status
                 // "passed".
                 bankStatus = "passed";

                 // Only cardType "CREDIT" stops here. A null info still goes on to the support
                 // check.
                 if (info != null && TextUtils.equals(info.getCardType(), "CREDIT")) {

                     accountView.onCreditCardDetected();
                 } else {
                     checkSupportBank(outChannel, info);
                 }
             }

             // Verification errors get the login-expired check, then the same message rules as
             // showVerifyFailure.
             @Override
             public void onFailure(String jsonStr) {ResponseErrorHandler.handleLoginExpired(jsonStr);showVerifyFailure(jsonStr); }
         });
    }

    public void cancelRequest() {
        // Cancels only accountApi requests; a running bankRequest is not touched.
        accountApi.cancel();
    }

    /**
     * Checks whether the card's bank is supported for outChannel. The view receives either
     * onCardInfoSelected(card) or onCreditCardDetected.
     */
    public void checkSupportBank(String outChannel, final CardInfo card) {
        if (bankRequest != null){
            bankRequest.release();
            bankRequest = null;
        }

        SupportBankRequest request = new SupportBankRequest();
        request.outChannel = outChannel;
        request.setUrl(ApiConfig.getExplorerUrl());

        String userId = LoginSession.getUserId(context);
        request.setHeaders(ApiConfig.buildParams(context,
                userId, XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(accountView.getContext())));
        bankRequest = new SupportBankCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    SupportBankResponse response = (SupportBankResponse) result;
                    // The second null test can never be true, so the card is accepted only when
                    // supportBank is present and either supports all banks or lists the card's
                    // code. Example: list ["A","B"] with code "B" selects the card; code "C", or a
                    // null card without supportAll, goes to onCreditCardDetected.
                    if ((response.getSupportBank() != null && (response.getSupportBank() == null || response.getSupportBank().isSupportAll() || (card != null && response.getSupportBank().getSupportBank().contains(card.getCode()))))) {
                        accountView.onCardInfoSelected(card);
                    } else {
                        accountView.onCreditCardDetected();
                    }
                } else {
                    // A null response counts as supported, and the card is passed through as-is,
                    // possibly null.
                    accountView.onCardInfoSelected(card);
                }
            }

            @Override
            public void onFailure(String message) {
                ResponseErrorHandler.handleLoginExpired(message);
                // Shown with the same rules as a failed card verification.
                showVerifyFailure(message); }
        }, new SupportBankResponse());
        bankRequest.execute();
    }
}
