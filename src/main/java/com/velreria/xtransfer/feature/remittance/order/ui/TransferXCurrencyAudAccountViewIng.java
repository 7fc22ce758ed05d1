/*
 * Extends the AUD account view for an order in progress. A top header takes over the title, a
 * transfer-way row names the payment channel, and when an order id is present a separate note view
 * with a guide link replaces the plain reference row. onFinishInflate lets the parent style the
 * rows before setupViews recolors the note row and creates the attention dialog. setData first
 * runs the parent's row filling, then adds these extras on top, and shows the attention dialog
 * once, guarded by a stored first-time flag.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency.TransferAttentionsDialog;

/**
 * Describe:AUD生成的账号信息
 * <p>
 */
public class TransferXCurrencyAudAccountViewIng extends TransferXCurrencyAudAccountView {

    @BindView(R.id.transfer_xcurrency_top_view)
    TransferXCurrencyTopView transferXCurrencyTopView;
    @BindView(R.id.table_transfer_way)
    TableItemView tableTransferWay;
    @BindView(R.id.table_transfer_account_note)
    TransferAccountNoteView transferAccountNoteView;

    TransferAttentionsDialog attentionsDialog;

    public TransferXCurrencyAudAccountViewIng(Context context) {
        this(context, null);
    }

    public TransferXCurrencyAudAccountViewIng(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyAudAccountViewIng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupViews() {
        tableTransferWay.setKeyText(getContext().getResources().getString(R.string.xtransfer_transfer_way));
        tableTransferWay.setValueColor(ContextCompat.getColor(getContext(), R.color.light_info_primary));
        // Replaces the primary value color the parent has just applied, so setupViews must run
        // after super.onFinishInflate().
        tableAccountNote.setKeyTextColor(Color.parseColor("#f9727f"));
        tableAccountNote.setValueColor(Color.parseColor("#f9727f"));
        attentionsDialog = new TransferAttentionsDialog(getContext());
    }

    private String getResString(int res) {
        return getContext().getResources().getString(res);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    @Override
    public void setData(Account account, String orderId) {
        super.setData(account, orderId);
        // "poli" gets its own transfer-way label here, while the parent fills the full set of bank
        // rows for it, as it does for any category other than payid.
        if (TextUtils.equals(account.getCategory(), "payid")) {
            tableTransferWay.setValueText(getContext().getString(R.string.xtransfer_payid_transfer));
        } else if (TextUtils.equals(account.getCategory(), "poli")) {
            tableTransferWay.setValueText(getContext().getString(R.string.xtransfer_polipay_transfer));
        } else {
            tableTransferWay.setValueText(getContext().getString(R.string.xtransfer_online_banking_transfer));
        }
        if (!TextUtils.isEmpty(orderId)) {
            // The plain reference row is hidden even if the parent has just shown it. For an empty
            // id the parent has already hidden it.
            tableAccountNote.setVisibility(GONE);
            transferAccountNoteView.setVisibility(VISIBLE);
            transferAccountNoteView.setData(orderId);
            String value = String.format(getContext().getString(R.string.xt_remit_pay_fill_in_notice_one), "Description, Reference, Message");
            SpannableString spannableString = new SpannableString(value);
            // The highlight runs from the first occurrence of the highlight string to the end of
            // the text. The formatted notice must contain that string, because indexOf returns -1
            // otherwise and setSpan then throws.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.light_blue_elevated)),
                    value.indexOf(getContext().getString(R.string.xt_remit_pay_fill_in_notice_highlight)),
                    value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            transferAccountNoteView.setDonotKnowHowToEditText(spannableString);
            transferAccountNoteView.setDonotKnowHowToEditOnClickListener(v -> OrderStatusTexts.openAudRemarkGuide(getContext(), account.getCategory()));
            if (OrderStatusTexts.isAudFirst(getContext())) {
                // The flag is cleared before the dialog is shown, so later setData calls do not
                // show it again.
                OrderStatusTexts.setAudFirst(getContext(), false);
                attentionsDialog.showAttentions(orderId, getResString(R.string.xtransfer_transfer_tip_title), getResString(R.string.xtransfer_transfer_aud_tip_content), R.drawable.xtransfer_attentions_aud, getResString(R.string.xtransfer_donot_know_how_to_fill), getResString(R.string.base_i_know),
                        v -> {
                            OrderStatusTexts.openAudRemarkGuide(getContext(), account.getCategory());
                            attentionsDialog.dismiss();
                        });
            }
        }

    }

    public void setAccountValueHasMore(View.OnClickListener accountOnClickListener) {
        // AUD accounts have no expandable account value.
    }

    @Override
    public void setTitleInfo(CharSequence title, String desc, String infoText) {
        // Does not call the parent, so titleTv is left untouched and only the header receives the
        // title.
        transferXCurrencyTopView.setInfo(title, desc, infoText);
    }


}
