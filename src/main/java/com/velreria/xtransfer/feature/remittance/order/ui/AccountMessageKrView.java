/*
 * Shows a receiving or refund account as a four-row table: account type, bank, name and account.
 * It has no sub-branch or deposit-type rows. onFinishInflate applies the row keys, the title
 * typeface and the value colour. setData then fills values from an Account and chooses the title
 * from the order outcome, so the bound fields must be set before either step runs.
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
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class AccountMessageKrView extends AccountMessageView {

    @BindView(R2.id.xtransfer_account_title_message)
    TextView accountTitleMessage;
    @BindView(R2.id.table_account_type)
    TableItemView tableAccountType;
    @BindView(R2.id.table_bank)
    TableItemView tableBank;
    @BindView(R2.id.table_name)
    TableItemView tableName;
    @BindView(R2.id.table_account)
    TableItemView tableAccount;

    public AccountMessageKrView(Context context) {
        this(context, null);
    }

    public AccountMessageKrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMessageKrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets keys and colours only, never values, and gives all four rows the same value colour.
     */
    private void setupTableLabels(){

        accountTitleMessage.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        tableAccountType.setKeyText(getContext().getResources().getString(R.string.xc_00592));
        tableBank.setKeyText(getContext().getResources().getString(R.string.xc_00526));
        tableName.setKeyText(getContext().getResources().getString(R.string.xtransfer_name));
        // The account row takes its key from a different string resource than the account-number
        // row in the six-row view.
        tableAccount.setKeyText(getContext().getResources().getString(R.string.xtransfer_inflation));

        tableAccountType.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableBank.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccount.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

    }

    /**
     * The label setup depends on the bound fields, so it runs after the superclass's own inflation
     * handling.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupTableLabels();
    }

    @Override
    public void setTransferSource(View.OnClickListener listener) {

    }

    @Override
    public void setRelationshipValue(String value) {

    }

    @Override
    public void setRelationshipValueColor(int color) {

    }

    /**
     * The account must not be null, because its getters are called without a check. When
     * orderStatusIsSuccess is true the title shows the receive-account text; when false, the
     * refund-account text.
     */
    @Override
    public void setData(Account account, boolean orderStatusIsSuccess) {
        if(orderStatusIsSuccess) {
            accountTitleMessage.setText(R.string.xtransfer_receive_account_message);
        }else{
            accountTitleMessage.setText(R.string.xtransfer_refund_account_message);
        }
        // Only a category equal to "bank" gives the bank-card text. null or any other category
        // gives the Alipay text.
        tableAccountType.setValueText(TextUtils.equals("bank", account.getCategory()) ? getContext().getResources().getString(R.string.xtransfer_bank_card) : getContext().getResources().getString(R.string.xtransfer_alipay));
        tableBank.setValueText(account.getBank());
        tableName.setValueText(account.getName());
        tableAccount.setValueText(account.getAccount());

    }
}
