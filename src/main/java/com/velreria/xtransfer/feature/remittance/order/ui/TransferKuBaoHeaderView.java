/*
 * Header for a transfer that shows the amount, the currency symbol, the payee name, a bank line
 * and the remaining time, plus a link that opens an account page. setData stores symbol and
 * accountNo in fields because the switch link's click handler, set once in onFinishInflate, reads
 * them only when tapped; a tap before setData passes nulls. setRemainTimeText can be called
 * repeatedly without touching the other fields.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.EventTracker2;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.remittance.account.AccountNavigator;

public class TransferKuBaoHeaderView extends BaseView {

    @BindView(R2.id.bank_message)
    TextView bankMessageText;
    /**
     * symbol and accountNo are read by the switch-account click handler at tap time, so they hold
     * whatever the latest setData passed.
     */
    private String symbol;
    private String accountNo;
    @BindView(R2.id.money)
    TextView moneyText;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.transfer_remain_time)
    TextView remainTimeText;
    @BindView(R2.id.symbol)
    TextView symbolText;
    @BindView(R2.id.switch_transfer_account)
    TextView switchTransferText;
    @BindView(R2.id.title)
    TextView titleText;
    @BindView(R2.id.transfer_account)
    TextView transferAccountText;

    public TransferKuBaoHeaderView(Context context) {
        this(context, null);
    }

    private void setSwitchTransferClick() {
        switchTransferText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker2.trackYacolpaySwitchAccount();
                // The cast requires the view's context to be an Activity; any other Context type
                // makes the tap throw ClassCastException.
                AccountNavigator.startAccountPageForChannels((Activity) getContext(), symbol, accountNo);
            }
        });
    }

    private void applyTypefaces() {
        titleText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        moneyText.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        symbolText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        remainTimeText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        transferAccountText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        switchTransferText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        name.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        bankMessageText.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyTypefaces();
        setSwitchTransferClick();
    }

    public void setData(String money, String symbol, String accountNo, Account account) {
        this.symbol = symbol;
        this.accountNo = accountNo;
        moneyText.setText(money);
        symbolText.setText(symbol);
        name.setText(account.getName());
        // account must be non-null. The bank line joins getBank() and getAccount() with two
        // spaces, so "B" and "123" give "B  123".
        bankMessageText.setText(account.getBank() + "  " + account.getAccount());
    }

    public void setRemainTimeText(String remainTime) {
        // The label from the resource is followed by one space and then the given time, so "10:00"
        // shows as the label, a space, then 10:00.
        String text = getContext().getResources().getString(R.string.xtransfer_remain_time) + " " + remainTime;
        this.remainTimeText.setText(text);
    }

    public TransferKuBaoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferKuBaoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
