/*
 * Shows generated AUD receiving-account details as labelled table rows and picks which rows to
 * fill from the account category. onFinishInflate sets the title font and every row's value color.
 * setData then writes keys and values through bindRow or bindRowRes, which attach
 * copy-to-clipboard listeners only if canCopy is already true. At the end of setData a reference
 * row built from the order id is either filled or hidden. setTitleInfo uses only the title.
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
import com.velreria.xtransfer.feature.XTransferManager;

/**
 * Describe:AUD生成的账号信息
 * <p>
 */
public class TransferXCurrencyAudAccountView extends TransferXCurrencyAccountView {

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
    @BindView(R.id.table_six)
    TableItemView tableSix;
    @BindView(R.id.table_seven)
    TableItemView tableSeven;
    @BindView(R.id.table_account_note)
    TableItemView tableAccountNote;
    /**
     * The bind helpers read this when a row is bound, so setCopy must be called before setData.
     * Setting it to false later does not remove listeners that are already attached.
     */
    private boolean canCopy = false;

    public TransferXCurrencyAudAccountView(Context context) {
        this(context, null);
    }

    public TransferXCurrencyAudAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyAudAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Gives the title the DIN font and gives every value column the primary info color.
        titleTv.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        tableTwo.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableThree.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableFour.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableFive.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableSix.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableSeven.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        tableAccountNote.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
    }

    public void setCopy(boolean status) {
        canCopy = status;
    }

    @Override
    public void setData(Account account, String orderId) {
        // For the payid category only rows two and three are written. Rows four to seven are not
        // touched here and keep whatever text and visibility they already have.
        if (TextUtils.equals(account.getCategory(), "payid")) {
            bindRow(tableTwo, getContext().getString(R.string.xtransfer_bank_account_aud), account.getAccount());
            bindRow(tableThree, getContext().getString(R.string.xtransfer_account_name_up), account.getName());

        } else {
            bindRow(tableTwo, getContext().getString(R.string.xtransfer_banName), account.getBank());
            bindRow(tableThree, getContext().getString(R.string.xtransfer_account_name_up), account.getName());
            bindRow(tableFour, getContext().getString(R.string.xtransfer_bsb), account.getBsb());
            bindRow(tableFive, getContext().getString(R.string.xtransfer_account_number), account.getAccount());
            bindRow(tableSix, getContext().getString(R.string.xtransfer_swift_code), account.getSwiftCode());
            bindRow(tableSeven, getContext().getString(R.string.xtransfer_bank_address), account.getAddress());
        }
        // Example: orderId "AB1234567890" has 12 characters, so substring(6) gives "567890" and
        // refNo becomes "TTAL567890". An id that is null, empty or six characters or fewer hides
        // the note row instead.
        if (!TextUtils.isEmpty(orderId) && orderId.length() > 6) {
            //TTAL, 后6位为订单号
            String refNo = "TTAL" + orderId.substring(orderId.length() - 6);

            bindRowRes(tableAccountNote, R.string.xtransfer_account_note, refNo);
        } else {
            tableAccountNote.setVisibility(View.GONE);
        }


    }

    @Override
    public void setTitleInfo(CharSequence title, String desc, String infoText) {
        // Only the title is used; desc and infoText are ignored by this view.
        titleTv.setText(title);
    }

    /**
     * Fills one row from text that is already resolved. The copy listener reads the row's value
     * when it is clicked, so it copies the text shown at that moment, not necessarily the value
     * passed here.
     */
    protected void bindRow(TableItemView tableItemView, CharSequence key, CharSequence value) {
        tableItemView.setKeyText(key);
        tableItemView.setValueText(value);
        if (canCopy) {
            tableItemView.setCanCopy();
            tableItemView.setCopyOnClickListener(v -> {
                        XTransferManager.getInstance().copyText(tableItemView.getValueText());
                    }
            );
        }
    }

    /**
     * Same as bindRow, but takes the key as a string resource id.
     */
    protected void bindRowRes(TableItemView tableItemView, int key, CharSequence value) {
        tableItemView.setKeyText(key);
        tableItemView.setValueText(value);
        if (canCopy) {
            tableItemView.setCanCopy();
            tableItemView.setCopyOnClickListener(v -> {
                        XTransferManager.getInstance().copyText(tableItemView.getValueText());
                    }
            );
        }
    }

}
