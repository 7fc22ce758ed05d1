/*
 * Shows a receiving bank account as rows: bank, cardholder name, branch, account number, deposit
 * type and an optional payment note. onFinishInflate sets every row's label and value color once,
 * and setData then fills only the values, so setData can be called again with new data. setCanCopy
 * is a separate opt-in that marks the detail rows copyable and attaches copy listeners. It can run
 * before or after setData, because each listener reads the row's current value when clicked.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;

public class TransferXCurrencyJpyAccountView extends TransferXCurrencyAccountView {

    @BindView(R.id.transfer_xcurrency_title)
    TextView titleTv;

    @BindView(R.id.tab_bank_name)
    TableItemView tabBankName;

    @BindView(R.id.tab_account_name)
    TableItemView tabAccountName;

    @BindView(R.id.tab_account_sub)
    TableItemView tabAccountSub;

    @BindView(R.id.tab_account_no)
    TableItemView tabAccountNo;

    @BindView(R.id.tab_account_deposit_type)
    TableItemView tabAccountDepositType;

    @BindView(R.id.table_account_note)
    TableItemView tableAccountNote;

    public TransferXCurrencyJpyAccountView(Context context) {
        this(context, null);
    }

    public TransferXCurrencyJpyAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyJpyAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setKeyTexts();
    }

    /**
     * Labels come from string resources, and all six rows share one value color, the note row
     * included.
     */
    private void setKeyTexts() {
        //添加 KEY_TEXT
        tabBankName.setKeyText(getContext().getResources().getString(R.string.xtransfer_receive_account));
        tabAccountName.setKeyText(getContext().getResources().getString(R.string.xtransfer_cardholder_name));
        tabAccountSub.setKeyText(getContext().getResources().getString(R.string.xtransfer_jpy_subbranch));
        tabAccountNo.setKeyText(getContext().getResources().getString(R.string.xtransfer_bank_account_no));
        tabAccountDepositType.setKeyText(getContext().getResources().getString(R.string.xtransfer_deposit_type));
        tableAccountNote.setKeyText(getResources().getString(R.string.xtransfer_account_note));

        tabBankName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tabAccountName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tabAccountSub.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tabAccountNo.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tabAccountDepositType.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccountNote.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }

    /**
     * Makes the bank row's value show that it has more content and sends taps on that value to the
     * given listener.
     */
    public void setAccountValueHasMore(View.OnClickListener listener) {
        tabBankName.setValueHasMore();
        tabBankName.setValueOnClickListener(listener);
    }

    /**
     * The note row is left out, so only the five detail rows get a copy action.
     */
    public void setCanCopy() {
        tabAccountName.setCanCopy();
        tabBankName.setCanCopy();
        tabAccountName.setCanCopy();
        tabAccountSub.setCanCopy();
        tabAccountNo.setCanCopy();
        tabAccountDepositType.setCanCopy();
        bindCopyListeners();
    }

    /**
     * Gives each of the five copyable rows its own listener, which copies that row's value text
     * through XTransferManager at click time.
     */
    private void bindCopyListeners() {
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                XTransferManager.getInstance().copyText(tabBankName.getValueText());
            }
        };
        tabBankName.setCopyOnClickListener(onClickListener);

        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                XTransferManager.getInstance().copyText(tabAccountName.getValueText());
            }
        };
        tabAccountName.setCopyOnClickListener(onClickListener);

        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                XTransferManager.getInstance().copyText(tabAccountSub.getValueText());
            }
        };
        tabAccountSub.setCopyOnClickListener(onClickListener);

        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                XTransferManager.getInstance().copyText(tabAccountNo.getValueText());
            }
        };
        tabAccountNo.setCopyOnClickListener(onClickListener);

        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                XTransferManager.getInstance().copyText(tabAccountDepositType.getValueText());
            }
        };
        tabAccountDepositType.setCopyOnClickListener(onClickListener);
    }

    @Override
    public void setData(Account account, String note) {
        tabBankName.setValueText(account.getBank());
        tabAccountName.setValueText(account.getName());
        tabAccountSub.setValueText(account.getSubbranch());
        tabAccountNo.setValueText(account.getAccount());
        // Maps the account's card type code to a localized deposit type label. "normal", "current"
        // and "fixed" each have their own string; any other code, or a null or empty one, leaves
        // the row blank.
        String type = "";
        if (!TextUtils.isEmpty(account.getCardType())) {
            switch (account.getCardType()) {
                case "normal":
                    type = getResources().getString(R.string.xtransfer_normal_deposit);
                    break;

                case "current":
                    type = getResources().getString(R.string.xtransfer_current_deposit);
                    break;

                case "fixed":
                    type = getResources().getString(R.string.xtransfer_fixed_deposit);
                    break;
                default:
                    type = "";
            }
        }
        tabAccountDepositType.setValueText(type);
        // Unlike the EUR view, the note is shown in full, and the row is made visible again when a
        // later call brings a non-empty note.
        if (TextUtils.isEmpty(note)) {
            tableAccountNote.setVisibility(GONE);
        } else {
            tableAccountNote.setVisibility(VISIBLE);
            tableAccountNote.setValueText(note);
        }
    }

    /**
     * Only the name reaches the title, and only when titleTv is non-null; the other two fields are
     * not used here.
     */
    @Override
    public void setTitleInfo(CharSequence cNName, String twoField, String threeField) {
        if (titleTv != null) {
            titleTv.setText(cNName); }
    }
}
