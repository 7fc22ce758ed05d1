/*
 * Extends the JPY account view with a top view for the title fields, a help link that opens a web
 * guide, and a dedicated note view that takes over from the plain note row. setData lets the
 * parent fill every row first and then swaps the note display. The first time a note is present, a
 * dialog explains how to enter it, and a flag kept through OrderStatusTexts stops it from
 * appearing again.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.analytics.VectorDrawableUtil;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferWebActivity;
import com.velreria.xtransfer.feature.fee.OrderStatusTexts;
import com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency.TransferAttentionsDialog;

public class TransferXCurrencyJpyAccountViewIng extends TransferXCurrencyJpyAccountView {
    @BindView(R.id.transfer_xcurrency_top_view)
    TransferXCurrencyTopView transferXCurrencyTopView;

    @BindView(R.id.how_find_paypay)
    TextView howFindPaypay;

    @BindView(R.id.table_transfer_account_note)
    TransferAccountNoteView transferAccountNoteView;

    TransferAttentionsDialog attentionsDialog;

    public TransferXCurrencyJpyAccountViewIng(Context context) {
        this(context, null);
    }

    public TransferXCurrencyJpyAccountViewIng(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyJpyAccountViewIng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        howFindPaypay.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // Builds the help icon from a vector resource and tints it before placing it to the left
        // of the link text.
        VectorDrawableCompat v = VectorDrawableUtil.createVectorDrawable(getContext(), R.drawable.xtransfer_svg_help);
        VectorDrawableUtil.tintVectorDrawable(v, Color.parseColor("#BFC1C3"));
        howFindPaypay.setCompoundDrawablesWithIntrinsicBounds(v, null, null, null);
        // Replaces the note row label and colors that the parent set in setKeyTexts, which already
        // ran inside super.onFinishInflate.
        tableAccountNote.setKeyText(getResources().getString(R.string.xtransfer_add_remitter_jpy));
        tableAccountNote.setKeyTextColor(Color.parseColor("#f9727f"));
        tableAccountNote.setValueColor(Color.parseColor("#f9727f"));
        attentionsDialog = new TransferAttentionsDialog(getContext());

        // Opens the guide page in XTransferWebActivity, passing the page address under the
        // KEY_WEB_URL extra.
        howFindPaypay.setOnClickListener(v1 -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), XTransferWebActivity.class);
            intent.putExtra("KEY_WEB_URL","https://guide.remit.example/services/jpy/detail/26");
            getContext().startActivity(intent);
        });
    }

    /**
     * Only delegates, so copy behavior is exactly the parent's.
     */
    @Override
    public void setCanCopy() {
        super.setCanCopy();
    }

    @Override
    public void setData(Account account, String note) {
        super.setData(account, note);
        // For an empty note the parent has already hidden the plain row; here the note view is
        // hidden too and its help text is cleared.
        if (TextUtils.isEmpty(note)) {
            transferAccountNoteView.setVisibility(GONE);
            transferAccountNoteView.setDonotKnowHowToEditText(null);
        } else {
            // The plain row that the parent just made visible is hidden again, and the dedicated
            // view shows the full, untrimmed note.
            tableAccountNote.setVisibility(GONE);
            transferAccountNoteView.setVisibility(VISIBLE);
            transferAccountNoteView.setData(note);
            String donotHow = String.format(getContext().getString(R.string.xt_remit_pay_fill_in_notice_one), "依赖人");
            SpannableString ss = new SpannableString(donotHow);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.light_blue_elevated)), donotHow.indexOf(getContext().getString(R.string.xt_remit_pay_fill_in_notice_highlight)),donotHow.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            transferAccountNoteView.setDonotKnowHowToEditText(ss);
            transferAccountNoteView.setDonotKnowHowToEditOnClickListener(v -> OrderStatusTexts.openJpyRemarkGuide(getContext()));
            // Clearing the flag before the dialog is shown limits the dialog to the first call
            // that has a note.
            if (OrderStatusTexts.isJpyFirst(getContext())) {
                OrderStatusTexts.setJpyFirst(getContext(),false);
                attentionsDialog.showAttentions(note, getResString(R.string.xtransfer_transfer_tip_title), getResString(R.string.xtransfer_transfer_tip_content), R.drawable.xtransfer_dependent_person,getResString(R.string.xtransfer_donot_know_how_to_edit),getResString(R.string.base_i_know),v ->{
                    OrderStatusTexts.openJpyRemarkGuide(getContext());
                    attentionsDialog.dismiss();
                });
            }
        }
    }

    /**
     * Shorthand that resolves a string resource through the view's context.
     */
    private String getResString(int resId) {
        return getContext().getResources().getString(resId);
    }

    @Override
    public void setTitleInfo(CharSequence cNName, String twoField, String threeField) {
        // Sets both the parent's title and the top view, so the name appears in each.
        super.setTitleInfo(cNName, twoField, threeField);
        transferXCurrencyTopView.setInfo(cNName,twoField,threeField);
    }


}
