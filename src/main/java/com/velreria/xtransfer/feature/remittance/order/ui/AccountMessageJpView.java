/*
 * Shows a receiving or refund account as a table of six rows: account type, bank, sub-branch,
 * name, account number and deposit type. Row labels and value colours are set once, after
 * inflation, by setupTableLabels. Later, setData fills in the values from an Account and picks the
 * title text from the order outcome. Both steps dereference the @BindView fields, so those fields
 * must already be bound when inflation finishes.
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

public class AccountMessageJpView extends AccountMessageView {

    @BindView(R2.id.xtransfer_account_title_message)
    TextView accountTitleMessage;
    @BindView(R2.id.table_account_type)
    TableItemView tableAccountType;
    @BindView(R2.id.table_bank)
    TableItemView tableBank;
    @BindView(R2.id.table_subb)
    TableItemView tableSubb;
    @BindView(R2.id.table_name)
    TableItemView tableName;
    @BindView(R2.id.table_account_no)
    TableItemView tableAccountNo;
    /**
     * The deposit-type row is the only row that setData may hide instead of filling.
     */
    @BindView(R2.id.table_deposit_type)
    TableItemView tableDepositType;

    public AccountMessageJpView(Context context) {
        this(context, null);
    }

    public AccountMessageJpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMessageJpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets only the key texts, the title typeface and the value colours, never any value, so it
     * can run before an Account is known. All six rows share the same value colour resource.
     */
    private void setupTableLabels(){

        accountTitleMessage.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        tableAccountType.setKeyText(getContext().getResources().getString(R.string.xc_00592));
        tableBank.setKeyText(getContext().getResources().getString(R.string.xc_00526));
        tableSubb.setKeyText(getContext().getResources().getString(R.string.xtransfer_subb));
        tableName.setKeyText(getContext().getResources().getString(R.string.xtransfer_name));
        tableAccountNo.setKeyText(getContext().getResources().getString(R.string.xtransfer_bank_account_no));
        tableDepositType.setKeyText(getContext().getResources().getString(R.string.xtransfer_deposit_type));

        tableAccountType.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableBank.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableSubb.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccountNo.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableDepositType.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

    }

    /**
     * Runs setupTableLabels only after the superclass has finished its own inflation work, because
     * the label code needs the bound row fields to be non-null.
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
     * The account must not be null, since every getter is called on it without a check. When
     * orderStatusIsSuccess is true the title shows the receive-account text; when false it shows
     * the refund-account text.
     */
    @Override
    public void setData(Account account, boolean orderStatusIsSuccess) {
        if(orderStatusIsSuccess) {
            accountTitleMessage.setText(R.string.xtransfer_receive_account_message);
        }else{
            accountTitleMessage.setText(R.string.xtransfer_refund_account_message);
        }
        // Only a category exactly equal to "bank" shows the bank-card text. Any other category,
        // null included, shows the Alipay text, because TextUtils.equals compares null without
        // throwing.
        tableAccountType.setValueText(TextUtils.equals("bank", account.getCategory()) ? getContext().getResources().getString(R.string.xtransfer_bank_card) : getContext().getResources().getString(R.string.xtransfer_alipay));
        tableBank.setValueText(account.getBank());
        tableSubb.setValueText(account.getSubbranch());
        tableName.setValueText(account.getName());
        tableAccountNo.setValueText(account.getAccount());
        // isEmpty also returns true for null, which matters here because switching on a null
        // String would throw NullPointerException.
        if(!TextUtils.isEmpty(account.getCardType())){
            // The value stays empty for any card type other than the three cases below. For
            // example, "savings" leaves the row visible with a blank value.
            String cardType = "";
            switch (account.getCardType()){
                case "current":
                    cardType = getResources().getString(R.string.xtransfer_current_deposit);
                    break;
                case "fixed":
                    cardType = getResources().getString(R.string.xtransfer_fixed_deposit);
                    break;
                case "normal":
                    cardType = getResources().getString(R.string.xtransfer_normal_deposit);
                    break;
            }
            tableDepositType.setValueText(cardType);
        }else{
            // With no card type, the deposit row is taken out of the layout (GONE) instead of
            // being shown blank.
            tableDepositType.setVisibility(GONE);
        }
    }
}
