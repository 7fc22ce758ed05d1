/*
 * Custom Android view for picking or managing payment accounts: it shows the accounts its
 * presenter loads in a RecyclerView, switches a DataRefreshLayout between loading, error and
 * hidden, and offers an add button and a support-bank banner. setup() stores the list mode and
 * starts the first load through reload(), which reads the channel values stored by
 * setRequestParams. The presenter then calls back showAccounts, showSupportBanks, showMessage,
 * resetListState or onAccountChosen. In select mode a tapped account is checked for missing fields
 * per channel, then sent to the detail listener, verified through the presenter, or returned to
 * the activity.
 */
package com.velreria.xtransfer.feature.remittance.account.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.ui.util.ActivityViewBinder;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.LinkSpanHelper;
import com.velreria.xtransfer.feature.remittance.account.AccountActivity;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;
import com.velreria.xtransfer.feature.remittance.account.PaymentTypeManager;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountDetailListener;
import com.velreria.xtransfer.feature.remittance.account.first.SupportBankView;
import com.velreria.xtransfer.feature.remittance.bank.SupportBank;
import com.velreria.xtransfer.feature.remittance.entity.ConfirmOrderRequestData;

import java.util.List;

import velreria.base.feature.ui.DataRefreshLayout;
import velreria.base.feature.util.ToastManager;

public class AccountListView extends BaseView implements AccountListViewContract {

    @BindView(R2.id.tool_bar_exit)
    ImageView toolBarExit;
    @BindView(R2.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.support_bak_view)
    SupportBankView supportBankView;
    @BindView(R2.id.btn_add)
    FloatingActionButton btnAdd;
    @BindView(R2.id.account_recycler_view)
    RecyclerView listView;
    @BindView(R2.id.account_cover)
    View cover;

    private AccountActivity activity;
    private AccountListPresenter presenter;

    private AccountListAdapter adapter;
    private AccountDetailListener detailPresenter;
    private DataRefreshLayout refreshLayout;

    /**
     * Stays -1 until setup(); compared with PaymentTypeManager indexes to pick the title, the
     * support-bank banner and the navigation arguments.
     */
    private int accountType = -1;

    /**
     * Both default to "" and setup() overwrites them only with non-null values, so reload() never
     * passes them to the presenter as null.
     */
    private String keyword = "";
    private String category = "";
    /**
     * When true, a tap selects the account for the caller instead of opening it for editing, and
     * an empty result jumps straight to the first-account page.
     */
    private boolean selectMode = false;
    private String countryCode;
    private String currency;
    private String bankChannel;
    private String channel;
    private String subType;
    /**
     * Passed to the adapter with each list and to navigation; setAccountId can only clear it.
     */
    private String accountId;
    private int limit;

    /**
     * When set, a result with no account in the requested currency skips straight to the next
     * page.
     */
    private boolean fromGuide = false;

    private ConfirmOrderRequestData confirmOrderData;

    public AccountListView(Context context) {
        this(context, null);
    }

    public AccountListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Casts the context to AccountActivity, so this view can only be created inside that activity;
     * building the presenter here also registers this view with it.
     */
    public AccountListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (AccountActivity) context;
        presenter = new AccountListPresenter(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views must be bound before initViews and bindListeners touch them.
        ActivityViewBinder.bind((Activity) getContext(), this);
        applyTypeface();
        initViews();
        bindListeners();

    }

    /**
     * Picks the title by account type: the CNY index gets the gathering title, the JPY index the
     * remittance title, any other value the account-management title. Retry and swipe refresh both
     * go to reload(), and one load starts at once. refreshLayout must not be null, since every
     * loading-state helper uses it.
     */
    public void setup(int accountType, String keyword, String typeString, boolean selectMode,
                      AccountDetailListener detailPresenter, DataRefreshLayout refreshLayout, ConfirmOrderRequestData confirmOrderData) {
        toolBarTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        tips.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        this.accountType = accountType;
        if (typeString != null)
            category = typeString;
        if (keyword != null)
            this.keyword = keyword;
        this.selectMode = selectMode;
        this.detailPresenter = detailPresenter;
        this.refreshLayout = refreshLayout;
        this.confirmOrderData = confirmOrderData;
        tips.setText(R.string.xtransfer_no_account);
        if (accountType == PaymentTypeManager.cnyIndex) {
            setTitle(getContext().getString(R.string.xtransfer_select_gathering));
        } else if (accountType == PaymentTypeManager.jpyIndex) {
            setTitle(getContext().getString(R.string.xtransfer_select_remittance));
        } else
            setTitle(getContext().getString(R.string.xtransfer_account_mangement));
        refreshLayout.setReloadOnclickListener(view -> reload());
        refreshLayout.setSwipeRefreshLayoutListener(() -> reload());
        reload();
    }

    private void setTitle(String title) {
        toolBarTitle.setText(title);
    }

    /**
     * Called by the presenter on load failure; it shows the retry error state and hides the empty
     * tip.
     */
    public void resetListState() {
        showError();
        tips.setVisibility(GONE);
        // btnAdd.hide() and btnAdd.show() are paired in this class: hide() on reset and init,
        // show() after accounts arrive.
        btnAdd.hide();
    }

    /**
     * Logs a return event only when both country code and currency are set, then lets the detail
     * listener decide, so setup() must have run first.
     */
    public boolean canGoBack() {
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(currency)) {
            EventTracker2.trackReceiptAccountClickReturn();
        }
        return detailPresenter.canSubmit();
    }

    @Override
    public void reload() {
        // Scrolling to the top first makes the refreshed list start at its first item.
        showProgress();
        listView.scrollToPosition(0);
        presenter.loadAccounts(keyword, category, channel, bankChannel);
    }

    private void showError() {
        refreshLayout.showError();
        // Swipe refresh is turned on in the error state so the user can pull to retry as well as
        // tap.
        refreshLayout.setWithSwipeRefresh(true);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        refreshLayout.showLoading();
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        refreshLayout.showContent();
        refreshLayout.setVisibility(GONE);
    }

    /**
     * The stored values feed every later reload, the add button and goToNextPage; the banner is
     * refreshed at once from the current accountType and currency.
     */
    public void setRequestParams(String countryCode, String currency, String accountId, String channel, String bankChannel, String subType, String billNumber, String extra, int limit) {
        this.countryCode = countryCode;
        this.currency = currency;
        this.accountId = accountId;
        this.channel = channel;
        this.bankChannel = bankChannel;
        this.subType = subType;
        this.limit = limit;
        updateSupportBankView();
    }

    /**
     * Clears the stored id only when the given id equals it; any other value leaves it unchanged,
     * so this never stores a new id.
     */
    public void setAccountId(String accountId) {
        if (TextUtils.equals(this.accountId, accountId)) {
            this.accountId = "";
        }
    }

    public void setFromGuideView(boolean fromGuideView) {
        this.fromGuide = fromGuideView;
    }

    @Override
    public void release() {
        // Drops the activity reference and releases the adapter, which exists only once inflation
        // has run initViews.
        super.release();
        activity = null;
        if (adapter != null) {
            adapter.release();
        }
    }


    /**
     * Outside select mode a tap opens the account in the detail listener, with the last flag false
     * only for alipay accounts.
     */
    private AccountListAdapter.ItemActionListener adapterCallback = new AccountListAdapter.ItemActionListener() {
        @Override
        public void onAccountClick(Account account) {
            if (selectMode) {
                validateAndSelect(account);
            } else {
                detailPresenter.onSubmit("", "", false, account, true, false, true, !TextUtils.equals(account.getCategory(), "alipay"));
            }
        }

        @Override
        public void onUnavailableAccountClick() {
            ToastManager.Companion.showToast(getContext().getString(R.string.xtransfer_no_support_bank_collection));
            // The cover view is shown alongside the toast and hidden again after 2200 ms.
            cover.setVisibility(View.VISIBLE);
            cover.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cover.setVisibility(View.GONE);
                }
            }, 2200);
        }

        @Override
        public void onCurrentAccountClick() {
            ToastManager.Companion.showToast(getContext().getString(R.string.xtransfer_bank_error_reselect));
            cover.setVisibility(View.VISIBLE);
            cover.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cover.setVisibility(View.GONE);
                }
            }, 2200);
        }
    };

    /**
     * true puts the refresh layout into its error state, false hides it; the toast uses the stored
     * activity in both cases.
     */
    public void showMessage(String message, boolean showError) {
        if (showError) {
            showError();
        } else {
            hideLoading();
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Restricts the adapter only when the server reports partial support with a non-empty bank
     * list; a null, support-all or empty result leaves the adapter as it was.
     */
    public void showSupportBanks(SupportBank banks) {
        if (banks != null && !banks.isSupportAll()) {
            if (banks.getSupportBank().size() > 0) {
                adapter.setAllowedBankCodes(banks.getSupportBank());
            }
        }
    }

    public void showAccounts(List<Account> data) {
        // This delayed step runs whichever branch follows, even when the method navigates away;
        // 500 ms later the loading layout hides and the add button shows.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                btnAdd.show();
            }
        }, 500);
        // A null or empty list in select mode opens the first-account page with showOnPage true.
        // For example, with fromGuide set, currency "JPY" and only CNY accounts,
        // goToNextPage(false) runs and the adapter is not updated.
        if (selectMode) {
            if (data != null && data.size() > 0) {
                // check whether any account has the requested currency
                if (fromGuide) {
                    boolean contain = false;
                    for (Account account : data) {
                        if (TextUtils.equals(account.getBaseCurrency(), currency)) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {//no account in the requested currency, go on to the next page
                        goToNextPage(false);
                        return;
                    }
                    tips.setVisibility(GONE);
                    adapter.setAccounts(data, accountId);
                    if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(currency)) {
                        EventTracker2.trackReceiptAccount(getContext(), countryCode, currency, false, fromGuide);
                    }
                } else {
                    adapter.setAccounts(data, accountId);
                    tips.setVisibility(GONE);
                    if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(currency)) {
                        EventTracker2.trackReceiptAccount(getContext(), countryCode, currency, false, fromGuide);
                    }
                }

            } else
                goToNextPage(true);
        } else {
            // Outside select mode the adapter always gets the list, and the empty tip shows when
            // it is null or empty.
            adapter.setAccounts(data, accountId);
            if (data != null && data.size() > 0) {
                tips.setVisibility(GONE);
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(currency)) {
                    EventTracker2.trackReceiptAccount(getContext(), countryCode, currency, false, fromGuide);
                }

            } else
                tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats the target as bank type when category is the bank type or the account type is the JPY
     * index; for the JPY index the country code is passed as the base currency instead of
     * currency.
     */
    private void goToNextPage(boolean showOnPage) {
        boolean bankType = TextUtils.equals(category, PaymentTypeManager.BANK_TYPE) || this.accountType == PaymentTypeManager.jpyIndex;
        String baseCurrency = this.accountType == PaymentTypeManager.jpyIndex ? countryCode : currency;
        AccountNavigator.startFirstAccountPage((Activity) getContext(), baseCurrency, countryCode, confirmOrderData, accountId, subType, bankType, channel, bankChannel, fromGuide, showOnPage, limit);
    }

    /**
     * The JPY index gets a tappable banner with an arrow that opens the support-bank list; a CNY
     * currency gets a disabled credit-card notice built from bankChannel; otherwise the banner is
     * hidden. In each case the list stays constrained below the banner view.
     */
    private void updateSupportBankView() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) listView.getLayoutParams();
        if (accountType == PaymentTypeManager.jpyIndex) {
            supportBankView.setTopTipsArrowVisible(true);
            supportBankView.setVisibility(VISIBLE);
            params.topToBottom = R.id.support_bak_view;
            supportBankView.setEnabled(true);
            supportBankView.setTopTips(getResources().getString(R.string.xtransfer_watch_support_bank_list), false);
        } else if (TextUtils.equals(currency, "CNY")) {
            supportBankView.setTopTipsArrowVisible(false);
            supportBankView.setVisibility(VISIBLE);
            params.topToBottom = R.id.support_bak_view;
            supportBankView.setEnabled(false);
            supportBankView.setTopTips(LinkSpanHelper.buildCreditCardNotice(getContext(), this.bankChannel), true);
        } else {
            supportBankView.setVisibility(GONE);
            params.topToBottom = R.id.support_bak_view;
        }
    }

    private void initViews() {
        // The back icon is tinted black; the empty tip and the add button stay hidden until a
        // result arrives.
        VectorDrawableCompat drawableCompat = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.base_svg_back_left);
        drawableCompat.setTint(Color.BLACK);
        toolBarExit.setImageDrawable(drawableCompat);
        toolBarExit.setBackgroundResource(R.drawable.base_ripple_rounded_oval_bg);
        adapter = new AccountListAdapter(getContext());
        listView.setAdapter(adapter);
        tips.setVisibility(GONE);
        btnAdd.hide();
    }

    private void bindListeners() {
        toolBarExit.setOnClickListener(exitClickListener);
        btnAdd.setOnClickListener(addClickListener);
        adapter.setItemActionListener(adapterCallback);
        supportBankView.setOnClickListener(supportBankClickListener);
    }

    private OnClickListener supportBankClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            AccountNavigator.openSupportBankListPage(getContext());
        }
    };

    /**
     * validate account info; open the account detail page if info is missing,
     * otherwise select the account
     */
    private void validateAndSelect(Account account) {
        // Rules run in order and the first incomplete case returns: CNY accountId accounts with no
        // subbranch, then alipay name, pinyin and ID fields, then the omipay channel, then the
        // bank channel; only bank accounts not yet passed are sent for server verification.
        if ((accountType == PaymentTypeManager.cnyIndex || accountType == PaymentTypeManager.invalidIndex)
                && TextUtils.equals(account.getBaseCurrency(), "CNY")//base currency is cny
                && TextUtils.equals(account.getCategory(), "accountId")// account ID
                && TextUtils.isEmpty(account.getSubbranch()))// subbranch is empty
        {
            detailPresenter.onSubmit("", "", false, account, false, false, false, true);
            Toast.makeText(activity, R.string.xtransfer_supplement_account_info, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.equals(account.getCategory(), "alipay")) {

            if (TextUtils.isEmpty(account.getPhone()) || TextUtils.isEmpty(account.getLastName()) || TextUtils.isEmpty(account.getFirstName())
                    || TextUtils.isEmpty(account.getLastNamePinyin()) || TextUtils.isEmpty(account.getFirstNamePinyin())
                    || TextUtils.isEmpty(account.getICNo())) {
                // Alipay accounts are asked for address fields only when the channel is omipay.
                boolean needAddress = TextUtils.equals(channel, "omipay");
                detailPresenter.onSubmit("", "", true, account, needAddress, needAddress, true, false);
                return;
            }
        }

        if (TextUtils.equals(channel, "omipay")) {
            // In the omipay channel, an omipay bank channel needs subbranch, phone and a contact
            // with province, city and address; any other bank channel needs phone and both pinyin
            // names.
            if (TextUtils.equals(bankChannel, "omipay")) {
                if (TextUtils.isEmpty(account.getSubbranch()) || TextUtils.isEmpty(account.getPhone()) ||
                        (account.getContact() == null) ||
                        (account.getContact() != null && (TextUtils.isEmpty(account.getContact().province) || TextUtils.isEmpty(account.getContact().city) || TextUtils.isEmpty(account.getContact().address)))) {
                    detailPresenter.onSubmit("", "", true, account, true, true, false, true);
                    return;
                }
            } else if (TextUtils.equals(bankChannel, "obank")) {
                if (TextUtils.isEmpty(account.getPhone()) || TextUtils.isEmpty(account.getLastNamePinyin()) || TextUtils.isEmpty(account.getFirstNamePinyin())) {
                    detailPresenter.onSubmit("", "", true, account, false, false, true, false);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(account.getPhone()) || TextUtils.isEmpty(account.getLastNamePinyin()) || TextUtils.isEmpty(account.getFirstNamePinyin())) {
                    detailPresenter.onSubmit("", "", true, account, false, false, true, false);
                    return;
                }
            }
        }
        // Whatever the channel, an easypay bank channel needs subbranch and phone, and obank or
        // easyeuro need phone and both pinyin names.
        if (TextUtils.equals(bankChannel, "easypay")) {
            if (TextUtils.isEmpty(account.getSubbranch()) || TextUtils.isEmpty(account.getPhone())) {
                detailPresenter.onSubmit("", "", true, account, false, false, false, true);
                return;
            }
        }else if(TextUtils.equals(bankChannel, "obank")){
            if (TextUtils.isEmpty(account.getPhone()) || TextUtils.isEmpty(account.getLastNamePinyin()) || TextUtils.isEmpty(account.getFirstNamePinyin())) {
                detailPresenter.onSubmit("", "", true, account, false, false, true, false);
                return;
            }
        }else if(TextUtils.equals(bankChannel, "easyeuro")){
            if (TextUtils.isEmpty(account.getPhone()) || TextUtils.isEmpty(account.getLastNamePinyin()) || TextUtils.isEmpty(account.getFirstNamePinyin())) {
                detailPresenter.onSubmit("", "", true, account, false, false, true, false);
                return;
            }
        }
        if (!TextUtils.equals(account.getStatus(), "passed")
                && TextUtils.equals(account.getCategory(), "bank")) {//need verify
            // Progress stays up while verifying; the presenter then calls onAccountChosen on
            // success or showMessage on failure.
            showProgress();
            presenter.selectAccount(account);
            return;
        }
        // An account that passes every check goes back to the activity without a server call.
        activity.onAccountChosen(account, activity.finishWithAccount(account));
    }

    /**
     * Called by the presenter after verification succeeds; it hides the progress shown by
     * validateAndSelect before returning the account.
     */
    public void onAccountChosen(Account account) {
        hideLoading();
        activity.onAccountChosen(account, activity.finishWithAccount(account));
    }

    private OnClickListener addClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            EventTracker2.trackAccountManagementAdd();
            if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(currency)) {
                EventTracker2.trackReceiptAccountClickAdd();
            }
            // With a pending order or a current account id the add button opens the first-account
            // page; otherwise it opens an empty detail form with the current keyword and category.
            if (confirmOrderData != null || !TextUtils.isEmpty(accountId)) {
                goToNextPage(false);
            } else {
                detailPresenter.onSubmit(keyword, category, false, null, true, false, true, true);
            }
        }
    };

    private OnClickListener exitClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            activity.finish();
        }
    };

    private void applyTypeface() {
        toolBarTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }
}
