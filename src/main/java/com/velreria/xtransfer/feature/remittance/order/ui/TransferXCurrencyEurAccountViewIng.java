/*
 * Extends the EUR account view: a top view shows all three title fields, and a qualifying payment
 * note moves from the plain row to a dedicated note view that carries a colored help notice.
 * setData lets the parent fill every row first and then swaps the note display. The first
 * qualifying note also opens an explanatory dialog once, and a flag kept through OrderStatusTexts
 * stops it from appearing again.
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

public class TransferXCurrencyEurAccountViewIng extends TransferXCurrencyEurAccountView {

    @BindView(R.id.transfer_xcurrency_top_view)
    TransferXCurrencyTopView transferXCurrencyTopView;

    @BindView(R.id.table_transfer_account_note)
    TransferAccountNoteView transferAccountNoteView;

    /**
     * Created in onFinishInflate, so setData must not run before inflation finishes.
     */
    TransferAttentionsDialog attentionsDialog;

    public TransferXCurrencyEurAccountViewIng(Context context) {
        this(context, null);
    }

    public TransferXCurrencyEurAccountViewIng(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyEurAccountViewIng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the parent's onFinishInflate, so these note row colors replace the value color
     * the parent set.
     */
    private void initViews() {
        tableAccountNote.setKeyTextColor(Color.parseColor("#F5A623"));
        tableAccountNote.setValueColor(Color.parseColor("#F5A623"));
        attentionsDialog = new TransferAttentionsDialog(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Marks the bank name row as having more content and sends taps on its value to the given
     * listener.
     */
    public void setAccountValueHasMore(View.OnClickListener listener) {
        tableTwo.setValueHasMore();
        tableTwo.setValueOnClickListener(listener);
    }

    @Override
    public void setData(Account account, String note) {
        super.setData(account, note);
        // Same rule as the parent: only notes over six characters, trimmed to their last six. The
        // parent trimmed only its own copy of the parameter, so the trimming is repeated here. For
        // other notes nothing changes here, and the parent has already hidden the plain row.
        if (!TextUtils.isEmpty(note) && note.length() > 6) {
            note = note.substring(note.length() - 6);
            tableAccountNote.setVisibility(GONE);
            transferAccountNoteView.setVisibility(VISIBLE);
            transferAccountNoteView.setData(note);
            String donotHow = String.format(getContext().getString(R.string.xt_remit_pay_fill_in_notice_one), "Reference,Payment detail,Description");
            SpannableString ss = new SpannableString(donotHow);
            // The highlight color runs from where the highlight text starts inside the formatted
            // notice to the end of the notice.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.light_blue_elevated)), donotHow.indexOf(getContext().getString(R.string.xt_remit_pay_fill_in_notice_highlight)),donotHow.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transferAccountNoteView.setDonotKnowHowToEditText(ss);
            transferAccountNoteView.setDonotKnowHowToEditOnClickListener(v -> OrderStatusTexts.openEurRemarkGuide(getContext()));
            // The flag is cleared before the dialog is shown, so the dialog appears only once,
            // however it is later dismissed.
            if (OrderStatusTexts.isEurFirst(getContext())) {
                OrderStatusTexts.setEurFirst(getContext(),false);
                attentionsDialog.showAttentions(note, getResources().getString(R.string.xtransfer_transfer_tip_title), String.format(getResources().getString(R.string.xtransfer_transfer_eur_tip_content),"Reference，Payment detail，Description",note), R.drawable.xtransfer_attentions_eur,getResources().getString(R.string.xtransfer_donot_know_how_to_fill),getResources().getString(R.string.base_i_know),v -> {
                    OrderStatusTexts.openEurRemarkGuide(getContext());
                    attentionsDialog.dismiss();
                });
            }
        }
    }

    @Override
    public void setTitleInfo(CharSequence cNName, String twoField, String threeField) {
        transferXCurrencyTopView.setInfo(cNName, twoField, threeField);
    }
}
