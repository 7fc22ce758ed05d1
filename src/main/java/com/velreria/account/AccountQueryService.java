/*
 * Each account call goes through execute. execute tags the task with a kind, releases the previous
 * task of that kind, sets the shared url and headers on the request, and starts a
 * BaseAccountRequest with a response converter and a Reply. Each Reply subclass reads the
 * converted response in onSuccess and calls deliver, which turns a success flag into onSuccess
 * with a result or onFailure with an empty message. Several public methods are aliases that
 * forward to another method. The task map is a plain HashMap with no locking.
 */
package com.velreria.account;

import android.text.TextUtils;

import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.bank.BankCardBindRequest;
import com.velreria.account.entity.account.bank.CardInfo;
import com.velreria.account.entity.account.bank.CardInfoQueryResponse;
import com.velreria.account.entity.account.payment.PaymentAccountRequest;
import com.velreria.account.entity.account.payment.PaymentContentRequest;
import com.velreria.account.entity.account.payment.PaymentDetailRequest;
import com.velreria.account.entity.account.payment.PaymentKeyValueRequest;
import com.velreria.account.entity.account.payment.PaymentNeedRequest;
import com.velreria.account.entity.account.refund.RefundAccountAddResponse;
import com.velreria.account.entity.account.refund.RefundRequest;
import com.velreria.account.entity.account.response.AccountAddResponse;
import com.velreria.account.entity.account.response.AccountDeleteResponse;
import com.velreria.account.entity.account.response.AccountModifyResponse;
import com.velreria.account.entity.account.response.NativePaymentResponse;
import com.velreria.account.entity.account.xaccount.XAccountsQueryRequest;
import com.velreria.account.entity.account.xaccount.XAccountsQueryResponse;
import com.velreria.account.network.base.BaseAccountRequest;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

import java.util.HashMap;
import java.util.List;

/**
 * 收款账户的增删改查
 * Every call sends its request to the url with the headers given here. Each kind of call keeps at
 * most one task: starting it again releases the earlier one. A failure reaches onFailure with the
 * server's error body; a reply whose status is not "1" reaches it with an empty message.
 */
public class AccountQueryService {
    /**
     * These are the task keys, one map entry per kind. Two addAccount calls share ADD, so the
     * second releases the first, while an addAccount and a deleteAccount run side by side.
     */
    private static final String ADD = "add";
    private static final String UPDATE = "update";
    private static final String DELETE = "delete";
    private static final String CARD_INFO = "cardInfo";
    private static final String REFUND = "refund";
    private static final String NATIVE_PAYMENT = "nativePayment";
    private static final String ACCOUNTS = "accounts";
    private static final String ORDER_ACCOUNTS = "orderAccounts";

    /**
     * The constructor sets both, and execute applies them to every request. The headers map is the
     * caller's own object, stored as given.
     */
    private String url;
    private HashMap<String, String> headers;
    /**
     * Holds at most one live task per kind. cancel leaves the entries in place; release empties
     * the map.
     */
    private HashMap<String, BaseAccountRequest> tasks = new HashMap<>();

    public AccountQueryService(String url, HashMap<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void addAccount(Account account, final AccountQueryCallback<String> callback, boolean needed) {
        // The needed flag goes into PaymentAccountRequest, and the callback receives the id read
        // from the response.
        execute(ADD, new PaymentAccountRequest(account, needed), new AccountAddResponse(), new Reply(callback) {
            @Override
            public void onSuccess(Object o) {
                AccountAddResponse response = (AccountAddResponse) o;
                deliver(response.isSucceed(), response.getId());
            }
        });
    }

    /**
     * An alias of addAccount that uses the same ADD task slot.
     */
    public void createAccount(Account account, AccountQueryCallback<String> callback, boolean needed) {
        addAccount(account, callback, needed);
    }

    /**
     * Adds the account as the payment of an order (the native payment): the five values go to the
     * endpoint as channel, outChannel, orderNo, sellCur and buyCur.
     */
    public void addAccount(Account account, final AccountQueryCallback<String> callback, String channel,
                           String outChannel, String orderNo, String sellCur, String buyCur) {
        // Uses its own NATIVE_PAYMENT slot, so it does not release a pending plain addAccount.
        execute(NATIVE_PAYMENT, new PaymentDetailRequest(account, channel, outChannel, orderNo, sellCur, buyCur),
                new NativePaymentResponse(), new Reply(callback) {
                    @Override
                    public void onSuccess(Object o) {
                        NativePaymentResponse response = (NativePaymentResponse) o;
                        deliver(response.isSucceed(), response.getId());
                    }
                });
    }

    public void updateAccount(final Account account, final AccountQueryCallback<String> callback, boolean needed) {
        execute(UPDATE, new PaymentNeedRequest(account, needed), new AccountModifyResponse(), new Reply(callback) {
            @Override
            public void onSuccess(Object o) {
                // The success value is the caller's own account id, captured as final, not a value
                // read from the reply.
                deliver(((AccountModifyResponse) o).isSucceed(), account.getId());
            }
        });
    }

    /**
     * Sends the account as it is for the server to check; with needed the server checks it before
     * it keeps it.
     */
    public void verifyAccount(Account account, AccountQueryCallback<String> callback, boolean needed) {
        // An alias of updateAccount, so it takes the UPDATE slot and releases any pending update.
        updateAccount(account, callback, needed);
    }

    public void deleteAccount(final String id, final AccountQueryCallback<String> callback) {
        execute(DELETE, new PaymentContentRequest(id), new AccountDeleteResponse(), new Reply(callback) {
            @Override
            public void onSuccess(Object o) {
                // On success the callback gets back the id that was passed in.
                deliver(((AccountDeleteResponse) o).isSucceed(), id);
            }
        });
    }

    /**
     * Adds the account as the refund account of the order.
     */
    public void submitAccount(Account account, final String orderId, final AccountQueryCallback<String> callback) {
        // The refund request is filled through setters; it uses the REFUND slot and returns the
        // orderId on success.
        RefundRequest request = new RefundRequest();
        request.setAccount(account);
        request.setOrderId(orderId);
        execute(REFUND, request, new RefundAccountAddResponse(), new Reply(callback) {
            @Override
            public void onSuccess(Object o) {
                deliver(((RefundAccountAddResponse) o).isSucceed(), orderId);
            }
        });
    }

    /**
     * Looks the card up by its number; the ID number, phone and name may be null.
     */
    public void queryCardInfo(String account, String icNo, String phone, String name, final AccountQueryCallback<CardInfo> callback) {
        execute(CARD_INFO, new BankCardBindRequest(account, name, icNo, phone), new CardInfoQueryResponse(), new Reply(callback) {
            @Override
            public void onSuccess(Object o) {
                CardInfoQueryResponse response = (CardInfoQueryResponse) o;
                // Success here means status "1", not isSucceed, so a status of null or "0" reaches
                // onFailure with an empty message.
                deliver(TextUtils.equals(response.getStatus(), "1"), response.getCardInfo());
            }
        });
    }

    /**
     * An alias of queryCardInfo that shares the CARD_INFO slot.
     */
    public void verifyBankCard(String account, String icNo, String phone, String name, AccountQueryCallback<CardInfo> callback) {
        queryCardInfo(account, icNo, phone, name, callback);
    }

    /**
     * The customer's accounts, in one currency when currency is given.
     */
    public void queryAccounts(String currency, final AccountQueryCallback<List<Account>> callback) {
        execute(ACCOUNTS, new PaymentKeyValueRequest(currency), new XAccountsQueryResponse(), new Reply(callback) {
            @Override
            public void onSuccess(Object o) {
                XAccountsQueryResponse response = (XAccountsQueryResponse) o;
                // Success means status "1", and the value delivered is getAccounts() from the
                // response.
                deliver(TextUtils.equals(response.getStatus(), "1"), response.getAccounts());
            }
        });
    }

    /**
     * The accounts that can pay the order.
     */
    public void query(String sellCur, String channel, String orderNo, final AccountQueryCallback<XAccountsQueryResponse> callback) {
        execute(ORDER_ACCOUNTS, new XAccountsQueryRequest(sellCur, channel, orderNo), new XAccountsQueryResponse(), new Reply(callback) {
            @Override
            public void onSuccess(Object o) {
                // Unlike queryAccounts, this delivers the whole response object, not just its
                // list.
                deliver(TextUtils.equals(((XAccountsQueryResponse) o).getStatus(), "1"), o);
            }
        });
    }

    /**
     * Each task is cancelled but stays in the map, so a later call of the same kind still releases
     * it first.
     */
    public void cancel() {
        for (BaseAccountRequest task : tasks.values()) {
            task.cancel();
        }
    }

    public void release() {
        // Releases every task and empties the map; the service stays usable afterwards because
        // execute refills the map.
        for (BaseAccountRequest task : tasks.values()) {
            task.release();
        }
        tasks.clear();
    }

    private void execute(String kind, BaseRequest request, JsonConverter response, ResponseCallback callback) {
        // The earlier task of this kind is released before the new one is built, so the map never
        // holds two tasks of one kind.
        BaseAccountRequest previous = tasks.remove(kind);
        if (previous != null) {
            previous.release();
        }

        // url and headers are set here rather than in each caller, so every request from this
        // service uses the same url and headers.
        request.setUrl(url);
        request.setHeaders(headers);
        BaseAccountRequest task = new BaseAccountRequest(request, callback, response);
        // The task is put in the map before it starts, so it is already tracked while it runs.
        tasks.put(kind, task);
        task.execute();
    }

    /**
     * Adapts the untyped ResponseCallback to the typed AccountQueryCallback; subclasses implement
     * only onSuccess and end by calling deliver.
     */
    private abstract static class Reply implements ResponseCallback {
        private AccountQueryCallback callback;

        Reply(AccountQueryCallback callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        void deliver(boolean succeed, Object result) {
            if (succeed) {
                callback.onSuccess(result);
            } else {
                callback.onFailure("");
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            callback.onFailure(errorMessage);
        }
    }

    public interface AccountQueryCallback<T> {
        void onSuccess(T result);

        void onFailure(String errorMessage);
    }

    /**
     * Adds nothing to AccountQueryCallback, so a subclass still implements both methods.
     */
    public abstract static class AbstractAccountCallback<T> implements AccountQueryCallback<T> {
    }
}
