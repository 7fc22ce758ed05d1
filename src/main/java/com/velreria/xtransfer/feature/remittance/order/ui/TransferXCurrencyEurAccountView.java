/*
 * Shows a receiving bank account as labeled rows (bank name, IBAN, bank code, account name) plus a
 * shortened payment note. After inflation, onFinishInflate sets the title font and the value color
 * of every row. Callers call setCopy first if they want copying, then setData, because each row's
 * copy support is decided when setData fills it. setTitleInfo puts only its first argument into
 * the title. Subclasses reuse the bound rows and both row-filling helpers.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;

public class TransferXCurrencyEurAccountView extends TransferXCurrencyAccountView {

    @BindView(R.id.transfer_xcurrency_title)
    TextView titleTv;

    @BindView(R.id.table_two)
    TableItemView tableTwo;
    @BindView(R.id.table_three)
    TableItemView tableThree;
    @BindView(R.id.table_four)
    TableItemView tableFour;
    @BindView(R.id.table_five)
    TableItemView tableFive;

    @BindView(R.id.table_account_note)
    TableItemView tableAccountNote;

    /**
     * Read only inside setRowText and setRowTextRes, so changing it after setData leaves rows that
     * are already filled as they were.
     */
    private boolean copyEnabled = false;

    public TransferXCurrencyEurAccountView(Context context) {
        this(context, null);
    }

    public TransferXCurrencyEurAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyEurAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills one row with a label and a value, and makes the row copyable when copying is on; the
     * listener reads the row's value at click time, so it copies whatever the row shows then.
     */
    protected void setRowText(TableItemView row, CharSequence keyText, CharSequence valueText) {
        row.setKeyText(keyText);
        row.setValueText(valueText);
        if (copyEnabled) {
            row.setCanCopy();
            row.setCopyOnClickListener(v -> XTransferManager.getInstance().copyText(row.getValueText()));
        }
    }

    /**
     * Same as setRowText, but the label comes from a string resource id.
     */
    protected void setRowTextRes(TableItemView row, int keyTextResId, CharSequence valueText) {
        row.setKeyText(keyTextResId);
        row.setValueText(valueText);
        if (copyEnabled) {
            row.setCanCopy();
            row.setCopyOnClickListener(v -> XTransferManager.getInstance().copyText(row.getValueText()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        tableTwo.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableThree.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableFour.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableFive.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccountNote.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }

    public void setCopy(boolean copyEnabled) {
        this.copyEnabled = copyEnabled;
    }

    @Override
    public void setData(Account account, String note) {
        setRowText(tableTwo, getContext().getString(R.string.xtransfer_account_bankname), account.getBank());
        setRowText(tableThree, getContext().getString(R.string.xtransfer_account_iban), account.getAccount());
        setRowText(tableFour, getContext().getString(R.string.xtransfer_account_bankcode), account.getCode());
        setRowText(tableFive, getContext().getString(R.string.xtransfer_account_name_up), account.getName());

        // Only notes longer than six characters are shown, cut to their last six: "ABCDEFGH12"
        // becomes "EFGH12". A null, empty or six-character note hides the row instead.
        if (!TextUtils.isEmpty(note) && note.length() > 6) {
            note = note.substring(note.length() - 6);
            setRowTextRes(tableAccountNote, R.string.xtransfer_account_note, note);
        } else {
            tableAccountNote.setVisibility(GONE);
        }
    }

    @Override
    public void setTitleInfo(CharSequence cNName, String twoField, String threeField) {
        titleTv.setText(cNName);
    }
}
