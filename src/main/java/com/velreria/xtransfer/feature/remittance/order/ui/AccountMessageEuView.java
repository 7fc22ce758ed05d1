/*
 * Shows an account as a titled three-row table: account name, account number and swift code.
 * onFinishInflate calls initTableItems to set the key labels and value colours, and setData fills
 * the values without hiding any row. No relationship row is bound in this view, so the three
 * relationship callbacks have no effect.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;

public class AccountMessageEuView extends AccountMessageView {

    @BindView(R.id.xtransfer_account_title_message)
    TextView accountTitleMessage;

    @BindView(R.id.table_account_name)
    TableItemView tableAccountName;

    @BindView(R.id.table_bank)
    TableItemView tableBank;

    @BindView(R.id.table_code)
    TableItemView tableCode;


    public AccountMessageEuView(Context context) {
        this(context, null);
    }

    public AccountMessageEuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMessageEuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Dereferences the three rows and the title, so the bound fields must be assigned before it
     * runs.
     */
    private void initTableItems() {

        accountTitleMessage.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        tableAccountName.setKeyText(getContext().getResources().getString(R.string.xtransfer_account_name_up));
        // The tableBank row is labelled with the xtransfer_account_iban string, and setData fills
        // it from getAccount.
        tableBank.setKeyText(getContext().getResources().getString(R.string.xtransfer_account_iban));
        tableCode.setKeyText(getContext().getResources().getString(R.string.xtransfer_account_switchcode));

        tableBank.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccountName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableCode.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

    }


    @Override
    protected void onFinishInflate() {
        // Super runs first so the bound fields are in place when initTableItems uses them.
        super.onFinishInflate();
        initTableItems();
    }


    @Override
    public void setData(Account account,boolean isReceive) {
        if (isReceive) {
            accountTitleMessage.setText(R.string.xtransfer_receive_account_message);
        } else {
            accountTitleMessage.setText(R.string.xtransfer_refund_account_message);
        }

        tableAccountName.setValueText(account.getName());
        tableBank.setValueText(account.getAccount());
        tableCode.setValueText(account.getSwiftCode());

    }

    /**
     * No relationship row exists in this view, so the value is ignored.
     */
    @Override
    public void setRelationshipValue(String relationship) {

    }

    @Override
    public void setRelationshipValueColor(@ColorInt int color) {

    }

    /**
     * The listener is not stored or attached anywhere, so clicks are never delivered.
     */
    @Override
    public void setTransferSource(OnClickListener onClickListener) {

    }


}
