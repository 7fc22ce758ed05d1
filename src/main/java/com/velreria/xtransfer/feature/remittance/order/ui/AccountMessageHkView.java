/*
 * Shows an account as a titled four-row table: account type, bank, name and account.
 * onFinishInflate calls initTableItems to set the labels and value colours, and setData fills each
 * row without any show or hide logic. The relationship callbacks have no row to act on here, so
 * they do nothing.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;

public class AccountMessageHkView extends AccountMessageView {

    @BindView(R.id.xtransfer_account_title_message)
    TextView accountTitleMessage;

    @BindView(R.id.table_account_type)
    TableItemView tableAccountType;

    @BindView(R.id.table_bank)
    TableItemView tableBank;

    @BindView(R.id.table_name)
    TableItemView tableName;

    @BindView(R.id.table_account)
    TableItemView tableAccount;


    public AccountMessageHkView(Context context) {
        this(context, null);
    }

    public AccountMessageHkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMessageHkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Needs the four rows and the title to be bound before it runs. The name key is the plain
     * xtransfer_name label, with no suffix added.
     */
    private void initTableItems() {

        accountTitleMessage.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        tableAccountType.setKeyText(getContext().getResources().getString(R.string.xc_00592));
        tableBank.setKeyText(getContext().getResources().getString(R.string.xc_00526));
        tableName.setKeyText(getContext().getResources().getString(R.string.xtransfer_name));
        tableAccount.setKeyText(getContext().getResources().getString(R.string.xtransfer_bank_account));

        tableAccountType.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableBank.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccount.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }


    @Override
    protected void onFinishInflate() {
        // Super runs before initTableItems so the fields are assigned by the time they are read.
        super.onFinishInflate();
        initTableItems();
    }


    @Override
    public void setData(Account account,boolean isReceive) {
        // 1.设置标题
        if (isReceive) {
            accountTitleMessage.setText(R.string.xtransfer_receive_account_message);
        } else {
            accountTitleMessage.setText(R.string.xtransfer_refund_account_message);
        }

        // A category of exactly "bank" gives the bank-card label, and anything else, null
        // included, gives the Alipay label.
        tableAccountType.setValueText(TextUtils.equals("bank", account.getCategory()) ?
                getContext().getResources().getString(R.string.xtransfer_bank_card) :
                getContext().getResources().getString(R.string.xtransfer_alipay));
        // Bank, name and account are passed through as given, with no empty check and no two-part
        // name.
        tableBank.setValueText(account.getBank());
        tableName.setValueText(account.getName());
        tableAccount.setValueText(account.getAccount());

    }

    /**
     * With no relationship row bound, the relationship value is ignored.
     */
    @Override
    public void setRelationshipValue(String relationship) {

    }

    @Override
    public void setRelationshipValueColor(@ColorInt int color) {

    }

    /**
     * The listener is dropped and is never attached to any view.
     */
    @Override
    public void setTransferSource(OnClickListener onClickListener) {

    }
}
