/*
 * Shows a mainland-China bank account as a titled table of key/value rows, some of which appear
 * only when the Account has the matching fields. After inflation, onFinishInflate calls
 * initTableItems, which sets each row's key label and value colour. setData then sets the title
 * and fills the values, showing or hiding the pinyin, province/city and subbranch rows. The
 * relationship row is managed apart from setData: setRelationshipValue sets its key and value,
 * setRelationshipValueColor recolours it, and setTransferSource makes its value clickable.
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

/**
 * Overrides the four AccountMessageView callbacks and feeds them into the bound rows below.
 */
public class AccountMessageCnBankView extends AccountMessageView {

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

    @BindView(R.id.table_open_account)
    TableItemView tableOpenAccount;

    @BindView(R.id.table_province_city)
    TableItemView tableProvinceCity;

    @BindView(R.id.table_cny_subbranch)
    TableItemView tableCnySubbranch;

    /**
     * Unlike the other rows, this row gets no key text in initTableItems; its key is set only when
     * setRelationshipValue receives a non-empty value.
     */
    @BindView(R.id.table_relationship)
    TableItemView tableRelationship;
    
    @BindView(R.id.table_phone)
    TableItemView tablePhone;

    /**
     * The shorter constructors pass null attrs and then a zero defStyleAttr, so every path ends in
     * the three-argument super call.
     */
    public AccountMessageCnBankView(Context context) {
        this(context, null);
    }

    public AccountMessageCnBankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountMessageCnBankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Needs every bound field to be assigned, because it dereferences each one; it runs once per
     * inflation from onFinishInflate. Every value row, including relationship, gets the
     * light_info_primary colour, which setRelationshipValueColor can replace later.
     */
    private void initTableItems() {
        accountTitleMessage.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        tableAccountType.setKeyText(getContext().getResources().getString(R.string.xc_00592));
        // Both name rows build their key from the same xtransfer_name label, each followed by a
        // different suffix resource (xc_00598 or xc_00599).
        tableName.setKeyText(getContext().getResources().getString(R.string.xtransfer_name) + getContext().getString(R.string.xc_00598));
        tableNamePinyin.setKeyText(getContext().getResources().getString(R.string.xtransfer_name) + getContext().getString(R.string.xc_00599));
        tableIDCard.setKeyText(getContext().getString(R.string.xtransfer_id_card));
        tableAccount.setKeyText(getContext().getResources().getString(R.string.xtransfer_bank_account));
        tableOpenAccount.setKeyText(getContext().getResources().getString(R.string.xtransfer_bank_of_eposit));
        tableProvinceCity.setKeyText(getContext().getResources().getString(R.string.xt_remit_province_city));
        tablePhone.setKeyText(getContext().getResources().getString(R.string.xtransfer_bank_phone));

        tableCnySubbranch.setKeyText(getContext().getResources().getString(R.string.xtransfer_cny_subbranch));
        tableAccountType.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableName.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableNamePinyin.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableIDCard.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccount.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableOpenAccount.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableProvinceCity.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tablePhone.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableCnySubbranch.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        // The relationship row gets its value colour here even though its key text is left unset
        // until setRelationshipValue.
        tableRelationship.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));

    }


    @Override
    protected void onFinishInflate() {
        // Super runs first so the inflation step completes before initTableItems reads the row
        // fields; an unassigned field there would throw a NullPointerException.
        super.onFinishInflate();
        initTableItems();
    }


    @Override
    public void setData(Account account , boolean isReceive) {
        if (isReceive) {
            accountTitleMessage.setText(R.string.xtransfer_receive_account_message);
        } else {
            accountTitleMessage.setText(R.string.xtransfer_refund_account_message);
        }

        // Only a category exactly equal to "bank" shows the bank-card label; any other value,
        // including null (which TextUtils.equals accepts), shows the Alipay label.
        tableAccountType.setValueText(TextUtils.equals("bank", account.getCategory()) ?
                getContext().getResources().getString(R.string.xtransfer_bank_card) :
                getContext().getResources().getString(R.string.xtransfer_alipay));

        // The two-part name is used only when both parts are non-empty, joined last-then-first
        // with one space: last "L" and first "F" give "L F". If either part is null or "", the
        // single getName value is shown.
        if (!TextUtils.isEmpty(account.getLastName()) && !TextUtils.isEmpty(account.getFirstName())) {
            tableName.setValueText(account.getLastName() + " " + account.getFirstName());
        } else {
            tableName.setValueText(account.getName());
        }

        // Both branches set visibility, so a later call with pinyin present shows a row that an
        // earlier call hid.
        if (!TextUtils.isEmpty(account.getLastNamePinyin()) && !TextUtils.isEmpty(account.getFirstNamePinyin())) {
            tableNamePinyin.setVisibility(VISIBLE);
            tableNamePinyin.setValueText(account.getLastNamePinyin() + " " + account.getFirstNamePinyin());
        } else {
            tableNamePinyin.setVisibility(GONE);
        }
        // These three rows are filled without a check, so null or empty values go straight to
        // setValueText.
        tableIDCard.setValueText(account.getICNo());
        tableAccount.setValueText(account.getAccount());
        tableOpenAccount.setValueText(account.getBank());
        // Same both-non-empty rule as the name: province "P" and city "C" give "P C". If either is
        // missing, the row is switched with hide instead.
        if (!TextUtils.isEmpty(account.getProvince()) && !TextUtils.isEmpty(account.getCity())) {
            tableProvinceCity.show2();

            tableProvinceCity.setValueText(account.getProvince() + " " + account.getCity());
        } else {
            tableProvinceCity.hide();

        }
        // The subbranch row is switched with show2 or hide on each call, depending on whether the
        // subbranch is empty.
        if (!TextUtils.isEmpty(account.getSubbranch())) {
            tableCnySubbranch.show2();

            tableCnySubbranch.setValueText(account.getSubbranch());
        } else {
            tableCnySubbranch.hide();
        }
        tablePhone.setValueText(account.getPhone());

    }

    @Override
    public void setRelationshipValue(String relationship) {
        // A null or empty value returns early and leaves the row as it was, so it never hides a
        // row that setTransferSource showed earlier.
        if (TextUtils.isEmpty(relationship)) return;
        tableRelationship.show2();
        // The relationship key is set only on this path, together with the value.
        tableRelationship.setKeyText(getContext().getString(R.string.xt_remit_relation_key));
        tableRelationship.setValueText(relationship);
    }

    @Override
    public void setRelationshipValueColor(@ColorInt int color) {
        // Replaces the light_info_primary value colour set in initTableItems.
        tableRelationship.setValueColor(color);
    }

    @Override
    public void setTransferSource(OnClickListener onClickListener) {
        // Calls show2 and attaches the listener to the value side without setting the key text.
        // The key is set only if setRelationshipValue is also called with a non-empty value.
        tableRelationship.show2();
        tableRelationship.setValueHasMore();
        tableRelationship.setValueOnClickListener(onClickListener);
    }

}
