/*
 * Shows a four-row comparison between an XTransfer transfer and a bank transfer: amount sent, fee,
 * rate and amount received. setData waits 300 ms so the list has been measured, then builds the
 * rows and hands them to the adapter with a quarter of the measured height per row. buildRows
 * works out the bank-side figures through FeeCalculator. It uses the given formatted amounts, or
 * amounts derived from the currency pair when fromMoney is empty, and the forward flag picks which
 * side is fixed and which row is highlighted. Building the last row also writes the difference
 * text into the caller's TextView.
 */
package com.velreria.xtransfer.feature.remittance.main.compare_price;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.velreria.price.entity.response.OnePriceData;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.FeeCalculator;

import common.util.format.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class CompareListView extends ListView {

    /**
     * The adapter is created only in onFinishInflate, so setData needs the view to have been
     * inflated from a layout first.
     */
    private CompareListAdapter adapter;

    private List<PriceRow> buildRows(String from, String to, String fromMoney, String toMoney, double fee, double receive, double rate, double exchangeRate, TextView bank_money, OnePriceData data, boolean forward) {
        List<PriceRow> rows = new ArrayList<>();
        String finalFrom;
        String finalTo;
        if (TextUtils.isEmpty(fromMoney)) {
            // no amount given: derive the amounts from the currency pair
            fee = FeeCalculator.getCurrencyScale(from, to);
            // In this branch fee holds the amount derived from the pair, shown with no decimals.
            // rate is overwritten with the coupon-adjusted fee and receive with the net amount, so
            // the caller's fee, rate and receive are not used.
            finalFrom = NumberFormatter.format(fee, 0);
            rate = FeeCalculator.calcFeeWithCoupon(data, fee, from, null);
            receive = FeeCalculator.calcNetAmount(fee, exchangeRate, rate);
            finalTo = NumberFormatter.format(receive, 2);
        } else {
            finalFrom = fromMoney;
            finalTo = toMoney;
        }
        // In both branches the bank fee, unit value and bank receive amount start from fee as the
        // amount sent.
        double bankTransferFee = FeeCalculator.calcTransferFee(from, to, fee);
        double fromUnit = FeeCalculator.calcAdjustedAmount(exchangeRate, from);
        double bankTransferReceive = FeeCalculator.roundRateAmount(to, fee, fromUnit, bankTransferFee);
        int bankReceiveDigen = decimalsFor(to);
        String bankTransferReceiveText = NumberFormatter.format(bankTransferReceive, bankReceiveDigen);
        String bankTransferMoney;
        double bankTransferFrom;
        // Not forward means the received amount is fixed. The bank side is worked back to the
        // amount it would need to send, its fee is recomputed on that amount, and its receive
        // figures become XTransfer's own, so both columns show the same amount received.
        if (!forward) {
            bankTransferFrom = FeeCalculator.calcSourceAmount(from, to, fromUnit, receive);
            int bankTransferMoneyDigen = decimalsFor(from);
            bankTransferMoney = NumberFormatter.format(bankTransferFrom, bankTransferMoneyDigen);
            bankTransferFee = FeeCalculator.calcTransferFee(from, to, bankTransferFrom);
            bankTransferReceiveText = finalTo;
            bankTransferReceive = receive;
        } else {
            // Forward means the sent amount is fixed and shared by both columns; only the bank
            // receive figure computed above differs.
            bankTransferFrom = fee;
            bankTransferMoney = finalFrom;
        }
        // The adapter shows the rows in the order added: sent, fee, rate, received.
        rows.add(createTransferRow(from, bankTransferMoney, finalFrom, forward));
        rows.add(createFeeRow(from, bankTransferFee, rate));
        // exchangeRate and fromUnit go into createRateRow's fromUnit and rate parameters, so the
        // XTransfer column shows exchangeRate and the bank column shows fromUnit.
        rows.add(createRateRow(from, to, exchangeRate, fromUnit));
        rows.add(createReceiveRow(from, to, finalTo, receive, bankTransferReceive, bank_money, fee, bankTransferFrom, bankTransferReceiveText, forward));
        return rows;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVerticalScrollBarEnabled(false);  //设置滚动条不显示
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(new ColorDrawable(Color.TRANSPARENT)); //设置颜色选择区为透明色
        setDividerHeight(0);//分割线设为0点
        setCacheColorHint(0);
        adapter = new CompareListAdapter(getContext());
        setAdapter(adapter);
    }

    public CompareListView(Context context) {
        this(context, null);
    }

    public CompareListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(String from, String to, String fromMoney, String toMoney, double fee, double receive, double rate, double exchangeRate, TextView bank_money, OnePriceData data, boolean forward) {
        // The lambda reads getMeasuredHeight when it runs after the delay, not when setData is
        // called. With a measured 800 px, each of the four rows gets 200 px. Each call posts its
        // own update, and the updates are applied in order.
        postDelayed(() -> adapter.updateItems(getMeasuredHeight() / 4, buildRows(from, to, fromMoney, toMoney, fee, receive, rate, exchangeRate, bank_money, data, forward)), 300);
    }

    /**
     * JPY and KRW get 0 decimals; any other code, null included, gets 2.
     */
    private int decimalsFor(String currency) {
        return isZeroDecimal(currency) ? 0 : 2;
    }

    private boolean isZeroDecimal(String currency) {
        return TextUtils.equals(currency, "JPY") || TextUtils.equals(currency, "KRW");
    }

    /**
     * The XTransfer column always shows finalFrom and the bank column ends with bankTransferMoney;
     * the two differ only when not forward. The row is highlighted when the received amount was
     * the fixed one.
     */
    private PriceRow createTransferRow(String from, String bankTransferMoney, String finalFrom, boolean forward) {
        PriceRow row = new PriceRow();
        row.xtransferMoney = finalFrom;
        row.bankMoney = finalFrom;
        row.xtransferSymbol = from;
        row.text = getContext().getResources().getString(R.string.xtransfer_transfer_money_no);
        row.bankSymbol = from;
        row.highlighted = !forward;
        row.xtransferMoney = finalFrom;
        row.bankMoney = bankTransferMoney;
        return row;
    }

    private PriceRow createFeeRow(String from, double bankTransferMoney, double finalFee) {
        PriceRow row = new PriceRow();
        // FeeCalculator chooses the decimal places per amount and currency, so the two fees can
        // appear with different precision.
        row.xtransferMoney = NumberFormatter.format(finalFee, FeeCalculator.getDecimalDigits(finalFee, from));
        row.bankMoney = NumberFormatter.format(bankTransferMoney, FeeCalculator.getDecimalDigits(bankTransferMoney, from));
        row.xtransferSymbol = from;
        row.text = getContext().getResources().getString(R.string.xtransfer_fee);
        row.bankSymbol = from;
        row.highlighted = false;
        return row;
    }

    private PriceRow createRateRow(String from, String to, double fromUnit, double rate) {
        PriceRow row = new PriceRow();
        row.xtransferMoney = FeeCalculator.formatUnitAmount(fromUnit, from);
        row.bankMoney = FeeCalculator.formatUnitAmount(rate, from);
        // The pair label is per 100 units for JPY and per 1 unit otherwise, e.g. "100 JPY / USD".
        String symbolPrefix = TextUtils.equals(from, "JPY") ? "100 " : "1 ";
        row.xtransferSymbol = symbolPrefix + from + " / " + to;
        row.text = getContext().getResources().getString(R.string.xtransfer_transfer_rate);
        row.bankSymbol = symbolPrefix + from + " / " + to;
        row.highlighted = false;
        return row;
    }

    /**
     * buildRows passes fee as bankFee and bankTransferFrom as receive2. When not forward, their
     * difference is the extra amount the bank would need sent.
     */
    private PriceRow createReceiveRow(String from, String to, String finalTo, double receive, double bankTransferReceive, TextView bank_money, double bankFee, double receive2, String bankTransferReceiveText, boolean forward) {
        String receiveText = finalTo;
        PriceRow row = new PriceRow();
        boolean zeroDecimal = isZeroDecimal(to);
        int digen = zeroDecimal ? 0 : 2;
        if (zeroDecimal) {
            // For JPY or KRW the text is cut at the first dot, so "1234.56" becomes "1234"; text
            // with no dot is kept as it is.
            row.xtransferMoney = finalTo.contains(".") ? finalTo.substring(0, finalTo.indexOf(".")) : receiveText;
            // Truncation toward zero means the forward difference below uses a whole bank amount:
            // 99.8 becomes 99.0.
            bankTransferReceive = (int) bankTransferReceive;
        } else {
            row.xtransferMoney = finalTo;
        }
        row.bankMoney = bankTransferReceiveText;
        if (forward) {
            // Forward: the extra amount received in the target currency. For example, 100.50 minus
            // 98.20 gives 2.30, formatted to digen places and followed by the currency code.
            String saved = NumberFormatter.format(receive - bankTransferReceive, digen);
            bank_money.setText(saved + to);
        } else {
            // Not forward: bankTransferFrom minus fee, in the source currency's decimals and
            // followed by its code.
            String saved = NumberFormatter.format(receive2 - bankFee, decimalsFor(from));
            bank_money.setText(saved + from);
        }
        row.xtransferSymbol = to;
        row.text = getContext().getResources().getString(R.string.xtransfer_receive_money);
        row.bankSymbol = to;
        // This row is highlighted in the forward case, the opposite of the transfer row, so
        // exactly one of the two amount rows is highlighted.
        row.highlighted = forward;
        return row;
    }

}
