/*
 * Displays a bank receiving account as three labelled rows: bank, account name and account number.
 * onFinishInflate sets the fixed labels and the value colors, and setData fills in the values.
 * setCanCopy adds optional copy buttons and setAccountValueHasMore makes the bank row tappable.
 * setTitleInfo writes only the title.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;

public class TransferXCurrencyBankAccountView extends TransferXCurrencyAccountView {

    @BindView(R.id.transfer_xcurrency_title)
    TextView titleTv;
    @BindView(R.id.table_bank_name)
    TableItemView tabBankName;
    @BindView(R.id.table_account_name)
    TableItemView tabAccountName;
    @BindView(R.id.table_account_no)
    TableItemView tabAccountNo;

    public TransferXCurrencyBankAccountView(Context context) {
        this(context, null);
    }

    public TransferXCurrencyBankAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyBankAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound rows must be non-null at this point, so this runs after
        // super.onFinishInflate().
        bindLabels();
    }

    private void bindLabels() {
        // Labels are set once here rather than in setData, so they stay the same whichever account
        // is shown.
        tabBankName.setKeyText(getContext().getResources().getString(R.string.xtransfer_receive_account));
        tabAccountName.setKeyText(getContext().getResources().getString(R.string.xtransfer_account_name));
        tabAccountNo.setKeyText(getContext().getResources().getString(R.string.xtransfer_account_no));

        // All value columns share the primary info color.
        tabBankName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tabAccountName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tabAccountNo.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }
    /**
     * Only the bank-name row gets the more indicator and the click listener.
     */
    public void setAccountValueHasMore(View.OnClickListener l){
        tabBankName.setValueHasMore();
        tabBankName.setValueOnClickListener(l);
    }
    /**
     * Can be called before or after setData, because each listener reads its row's value when
     * clicked.
     */
    public void setCanCopy() {
        tabBankName.setCanCopy();
        tabAccountName.setCanCopy();
        tabAccountNo.setCanCopy();
        bindCopyListeners();
    }

    @Override
    public void setData(Account account, String referenceId) {
        // referenceId is not used; only the three account fields are shown.
        tabBankName.setValueText(account.getBank());
        tabAccountName.setValueText(account.getName());
        tabAccountNo.setValueText(account.getAccount());
    }

    private void bindCopyListeners() {
        tabBankName.setCopyOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getValueText is read at click time, so the copied text follows the latest
                // setData.
                XTransferManager.getInstance().copyText(tabBankName.getValueText());
            }
        });
        tabAccountName.setCopyOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XTransferManager.getInstance().copyText(tabAccountName.getValueText());
            }
        });
        tabAccountNo.setCopyOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XTransferManager.getInstance().copyText(tabAccountNo.getValueText());
            }
        });
    }
    @Override
    public void setTitleInfo(CharSequence title, String desc, String infoText) {
        // Skips the update if the title view is not bound yet or has been cleared by unbind.
        if(titleTv!=null){
            titleTv.setText(title);
        }
    }

}
