/*
 * Shows the account a refund goes back to: a heading naming the currency, an icon, and bank,
 * holder name and account lines. bindAccount makes the view visible through show2 and fills the
 * plain fields from the Account. It then changes the heading, icon and text by base currency. The
 * typefaces are set once in onFinishInflate, after the fields are bound.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.fee.StringFormatUtils;

public class RefundAccountView extends BaseView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.refund_account_title)
    TextView refundTitle;
    @BindView(R2.id.icon_img)
    ImageView iconImg;
    @BindView(R2.id.bank_tv)
    TextView bank;
    @BindView(R2.id.name_tv)
    TextView name;
    @BindView(R2.id.account_tv)
    TextView account;

    public RefundAccountView(Context context) {
        this(context, null);
    }

    public RefundAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        refundTitle.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        name.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        bank.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        account.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    /**
     * The base currency must not be null, because a switch on a null String throws
     * NullPointerException. A currency that is not listed keeps the plain fields as filled above
     * and leaves the heading's earlier text.
     */
    public void bindAccount(Account mAccount) {
        super.show2();
        String baseCurrency = mAccount.getBaseCurrency();

        // The generic title is hidden, and refundTitle carries the heading instead.
        title.setVisibility(View.GONE);
        name.setText(mAccount.getName());
        iconImg.setImageResource(R.drawable.xtransfer_bankcard);
        bank.setText(mAccount.getBank());
        account.setText(mAccount.getAccount());
        iconImg.setImageResource(R.drawable.xtransfer_bankcard);

        // Starts empty, so the check at the end can tell that no currency matched.
        String refundAccountString = "";
        switch (baseCurrency) {
            case "AUD":
                refundAccountString = String.format(getResources().getString(R.string.xtransfer_currency_refund_account), getResources().getString(R.string.xtransfer_aud));
                break;
            case "CNY":
                refundAccountString = String.format(getResources().getString(R.string.xtransfer_currency_refund_account), getResources().getString(R.string.xtransfer_cny));
                // Alipay accounts switch to the Alipay icon and label and format the account as a
                // phone number. Other CNY accounts are formatted as card numbers.
                if(TextUtils.equals("alipay", mAccount.getCategory())) {
                    iconImg.setImageResource(R.drawable.xtransfer_alipay);
                    bank.setText(getContext().getString(R.string.xtransfer_alipay));
                    account.setText(StringFormatUtils.formatPhoneNumber(mAccount.getAccount()));
                } else {
                    account.setText(StringFormatUtils.formatCardNumber(mAccount.getAccount()));
                }
                break;
            case "EUR":
                refundAccountString = String.format(getResources().getString(R.string.xtransfer_currency_refund_account), getResources().getString(R.string.xtransfer_eur));
                break;
            // HKD also formats the account as a card number, while AUD, EUR and KRW show it as
            // given.
            case "HKD":
                refundAccountString = String.format(getResources().getString(R.string.xtransfer_currency_refund_account), getResources().getString(R.string.xtransfer_hkd));
                account.setText(StringFormatUtils.formatCardNumber(mAccount.getAccount()));
                break;
            case "JPY":
                refundAccountString = String.format(getResources().getString(R.string.xtransfer_currency_refund_account), getResources().getString(R.string.xtransfer_jpy));
                // JPY adds the sub-branch after the bank name with a space, e.g. bank "A" and
                // sub-branch "B" give "A B".
                bank.setText(mAccount.getBank() + " " + mAccount.getSubbranch());
                break;
            case "KRW":
                refundAccountString = String.format(getResources().getString(R.string.xtransfer_currency_refund_account), getResources().getString(R.string.xtransfer_krw));
                break;
        }

        // Only set when a currency matched, so otherwise the heading keeps the layout's text or
        // the text from a previous call.
        if (!TextUtils.isEmpty(refundAccountString)) refundTitle.setText(refundAccountString);
    }
}
