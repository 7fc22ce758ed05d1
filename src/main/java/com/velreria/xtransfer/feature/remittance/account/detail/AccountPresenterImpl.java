/*
 * Connects an AccountView to an AccountQueryService. The constructor registers this presenter with
 * the view. start() builds the service from the logged-in user id and app settings, and each
 * request method sends its result to one matching view callback. Every failure path first passes
 * the error string to ResponseErrorHandler.handleLoginExpired. deleteAccount, saveAccount,
 * checkBankCard and saveRefundAccount call the service without a null check. They therefore need a
 * prior start() that found a user id.
 */
package com.velreria.xtransfer.feature.remittance.account.detail;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.AccountQueryService;
import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.bank.CardInfo;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;

import org.json.JSONObject;

import velreria.setting.feature.currency.CurrencySettings;

public class AccountPresenterImpl extends ResponseErrorHandler implements AccountPresenter{

    private Context context;

    private AccountQueryService accountService;

    private AccountView view;

    public AccountPresenterImpl(Context context, AccountView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Reads the error as JSON. Status "10028" shows the server's own message; any other status
     * shows the generic auth-failure text joined to an edit prompt. Text that is not JSON, or
     * lacks status or message, throws into the catch and shows the network error text.
     */
    private void handleAuthResult(String errorMsg) {
        try {
            JSONObject jsonObject = new JSONObject(errorMsg);
            if (TextUtils.equals("10028", jsonObject.getString("status"))) {
                view.onRequestFailed(jsonObject.getString("message"));
            } else {
                view.onRequestFailed(view.getContext().getResources().getString(R.string.xtransfer_account_auth_fail)
                        + "," + view.getContext().getResources().getString(R.string.xtransfer_please_check_and_edit));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            view.onRequestFailed(view.getContext().getResources().getString(R.string.base_error_network_tips));
        }
    }

    @Override
    public void start() {

        String userId = LoginSession.getUserId(context);
        // With no user id, no service is created and accountService stays null.
        if (!TextUtils.isEmpty(userId)) {
            accountService = new AccountQueryService(
                    ApiConfig.getExplorerUrl(),
                    ApiConfig.buildParams(
                            context,
                            userId,
                            XTransferManager.getInstance().getAppKey(),
                            XTransferManager.getInstance().getChannel(),
                            XTransferManager.getInstance().getToken(),
                            CurrencySettings.instance.getLastLocationCountryCode(context)
                    )
            );
        }
    }

    @Override
    public void stop() {
        // There is no service to release if start() found no user id.
        if (accountService != null) {
            accountService.release();
        }
    }

    public void deleteAccount(String data) {
        // A null payload sends no request and triggers no view callback.
        if (data == null) {
            return;
        }
        accountService.deleteAccount(data, new AccountQueryService.AccountQueryCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.onDeleteSucceeded();
            }

            @Override
            public void onFailure(String error) {
                ResponseErrorHandler.handleLoginExpired(error);
                view.onDeleteFailed();
            }
        });
    }

    public void cancel() {
        if (accountService != null) {
            accountService.cancel();
        }
    }

    public void saveAccount(final Account account) {
        if (account == null) return;

        // An empty id means a new account, so it is added. Otherwise it is updated.
        if (TextUtils.isEmpty(account.getId())) {
            accountService.addAccount(account, new AccountQueryService.AccountQueryCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Stores the id string returned on success into the account before handing it
                    // to the view.
                    account.setId(s);
                    view.onAccountSaved(account);
                }

                @Override
                public void onFailure(String error) {
                    ResponseErrorHandler.handleLoginExpired(error);
                    handleAuthResult(error);
                }
            }, true);
        } else {
            accountService.updateAccount(account, new AccountQueryService.AccountQueryCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    view.onAccountSaved(account);
                }

                @Override
                public void onFailure(String error) {
                    ResponseErrorHandler.handleLoginExpired(error);
                    handleAuthResult(error);
                }
            }, true);
        }
    }

    public void checkBankCard(String cardNum, final boolean saved) {
        // saved is passed through untouched, so the view gets it back with the card info.
        accountService.queryCardInfo(cardNum, null, null, null, new AccountQueryService.AccountQueryCallback<CardInfo>() {
            @Override
            public void onSuccess(CardInfo cardInfo) {
                view.onCardInfoSelected(cardInfo, saved);
            }

            @Override
            public void onFailure(String error) {
                ResponseErrorHandler.handleLoginExpired(error);
                view.onBankCheckFailed();
            }
        });
    }

    public void saveRefundAccount(final Account account, String code) {
        accountService.submitAccount(account, code, new AccountQueryService.AccountQueryCallback<String>() {
            @Override
            public void onSuccess(String s) {
                view.onAddSucceeded(account);
            }

            @Override
            public void onFailure(String error) {
                // This failure reports onSaveFailed and does not call handleAuthResult, unlike
                // saveAccount.
                ResponseErrorHandler.handleLoginExpired(error);
                view.onSaveFailed();
            }
        });
    }
}
