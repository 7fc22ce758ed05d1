/*
 * Shows a modal tip with a title, an image, a message in which the currency code is drawn in a
 * darker colour, and two buttons. The constructor inflates the layout and binds the views, so
 * showAttentions can be called right after construction. showAttentions fills every view, wires
 * the secondary button to the caller's listener and shows the dialog, while the confirm button
 * only dismisses it.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.base.feature.ui.dialog.PopUpDialog;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;

public class TransferAttentionsDialog extends PopUpDialog {


    @BindView(R2.id.transfer_tip_title)
    TextView transferTipTitle;
    @BindView(R2.id.transfer_tip_content)
    TextView transferTipContent;
    @BindView(R2.id.donot_know_how_to_edit)
    TextView donotKnowHowToEdit;
    @BindView(R2.id.i_know)
    TextView iKnow;
    @BindView(R2.id.dependent_person_img)
    ImageView img;


    /**
     * Instantiates a new transfer attentions dialog.
     *
     * @param context the context
     */
    public TransferAttentionsDialog(@NonNull Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View layout = layoutInflater.inflate(R.layout.xtransfer_dialog_transfer_attentions, null);
        setContentView(layout);
        // Binding after setContentView fills the annotated fields from the inflated layout; any
        // use of those fields before this line would meet null.
        ButterKnife.bind(this, layout);
        transferTipContent.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        donotKnowHowToEdit.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        iKnow.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // Set once here; showAttentions changes this button's text on each call but never its
        // listener.
        iKnow.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
    }


    public void showAttentions(String fcurrency, String title, String content, @DrawableRes int dialogImg, String doNot, String iKnow, View.OnClickListener doNotListen) {

        // Replaces any listener from an earlier call, and passing null clears it.
        donotKnowHowToEdit.setOnClickListener(doNotListen);
        this.transferTipTitle.setText(title);
        this.donotKnowHowToEdit.setText(doNot);
        this.iKnow.setText(iKnow);
        this.img.setImageResource(dialogImg);


        // content must be a format string whose first specifier takes fcurrency, e.g. "Pay in %s
        // only" with "USD" gives "Pay in USD only", and the span below then covers indices 7 to
        // 10.
        String content_1 = String.format(content, fcurrency);
        SpannableString spannableString = new SpannableString(content_1);

        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.parseColor("#2B3038"));
        // Only the first occurrence is coloured; if fcurrency does not appear in the formatted
        // text, indexOf returns -1 and setSpan throws.
        spannableString.setSpan(foregroundColor, content_1.indexOf(fcurrency), content_1.indexOf(fcurrency) + fcurrency.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        transferTipContent.setText(spannableString);
        show();
    }

}
