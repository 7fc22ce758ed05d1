/*
 * Shows an account as a titled key/value table with rows for type, name, pinyin name, ID card,
 * account and phone, plus a relationship row that starts hidden. onFinishInflate calls
 * initTableItems to set labels and colours, and setData then fills the values. In this variant,
 * setRelationshipValue only writes text and never shows the row; setTransferSource is the only
 * call that makes the row visible.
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

public class AccountMessageCnView extends AccountMessageView {

    @BindView(R.id.xtransfer_account_title_message)
    TextView accountTitleMessage;

    @BindView(R.id.table_account_type)
    TableItemView tableAccountType;

    @BindView(R.id.table_name)
    TableItemView tableName;

    @BindView(R.id.table_name_pinyin)
    TableItemView tableNamePinyin;

    @BindView(R.id.table_id_card)
    TableItemView tableIDCard;

    @BindView(R.id.table_account)
    TableItemView tableAccount;

    @BindView(R.id.table_phone)
    TableItemView tablePhone;

    @BindView(R.id.table_relationship)
    TableItemView tableRelationship;


    public AccountMessageCnView(Context context) {
        this(context, null);
    }

    public AccountMessageCnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMessageCnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Runs once after inflation and dereferences every bound field. The account row is labelled
     * with the xtransfer_alipay_account string, and all value rows get light_info_primary.
     */
    private void initTableItems() {

        accountTitleMessage.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        tableAccountType.setKeyText(getContext().getResources().getString(R.string.xc_00592));
        // Each name key is the base xtransfer_name label followed by a different suffix resource.
        tableName.setKeyText(getContext().getResources().getString(R.string.xtransfer_name)+getContext().getString(R.string.xc_00598));
        tableNamePinyin.setKeyText(getContext().getResources().getString(R.string.xtransfer_name)+getContext().getString(R.string.xc_00599));
        tableAccount.setKeyText(getContext().getResources().getString(R.string.xtransfer_alipay_account));
        tableIDCard.setKeyText(getContext().getString(R.string.xtransfer_id_card));
        tablePhone.setKeyText(getContext().getString(R.string.xc_00605));
        // The relationship key is set once here, and the row is hidden right away; only
        // setTransferSource calls show2 on it again.
        tableRelationship.setKeyText(getContext().getString(R.string.xt_remit_relation_key));
        tableRelationship.hide();

        tableAccountType.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableNamePinyin.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccount.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableIDCard.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tablePhone.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableRelationship.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }


    @Override
    protected void onFinishInflate() {
        // Super runs before initTableItems, which needs the row fields to be assigned already.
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

        // A category of exactly "bank" shows the bank-card label; null or any other value shows
        // the Alipay label.
        tableAccountType.setValueText(TextUtils.equals("bank", account.getCategory()) ?
                getContext().getResources().getString(R.string.xtransfer_bank_card) :
                getContext().getResources().getString(R.string.xtransfer_alipay));

        // Uses "last first" with one space when both parts are non-empty, and falls back to
        // getName otherwise.
        if (!TextUtils.isEmpty(account.getLastName()) && !TextUtils.isEmpty(account.getFirstName())) {
            tableName.setValueText(account.getLastName() + " " + account.getFirstName());
        } else {
            tableName.setValueText(account.getName());
        }

        // Visibility is set on both branches, so the pinyin row tracks the latest account passed
        // in.
        if (!TextUtils.isEmpty(account.getLastNamePinyin()) && !TextUtils.isEmpty(account.getFirstNamePinyin())) {
            tableNamePinyin.setVisibility(VISIBLE);
            tableNamePinyin.setValueText(account.getLastNamePinyin() + " " + account.getFirstNamePinyin());
        } else {
            tableNamePinyin.setVisibility(GONE);
        }
        // These rows are filled without a check, and there are no province or subbranch rows in
        // this variant.
        tableAccount.setValueText(account.getAccount());
        tableIDCard.setValueText(account.getICNo());
        tablePhone.setValueText(account.getPhone());
    }

    @Override
    public void setRelationshipValue(String relationship) {
        // Has no empty check and does not change visibility, so a value set before
        // setTransferSource stays hidden until that call.
        tableRelationship.setValueText(relationship);
    }

    @Override
    public void setRelationshipValueColor(@ColorInt int color) {
        // Replaces the light_info_primary value colour set in initTableItems.
        tableRelationship.setValueColor(color);
    }

    @Override
    public void setTransferSource(OnClickListener onClickListener) {
        // This is the only place in this class where the relationship row is shown; it also wires
        // the click listener to the value.
        tableRelationship.show2();
        tableRelationship.setValueHasMore();
        tableRelationship.setValueOnClickListener(onClickListener);
    }

}
