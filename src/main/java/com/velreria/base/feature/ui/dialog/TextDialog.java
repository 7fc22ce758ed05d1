/*
 * Shows a centered pop-up with an optional title, message and up to two buttons, and reports taps
 * to a TextDialogListener. The constructor inflates the layout and stores the texts. In onCreate,
 * bindViews finds and styles the views, applyTexts fills them, and bindClickListeners wires the
 * buttons, in that order, since the later steps need the view fields. The styling methods look
 * their views up again, so they work before onCreate. The text setters only store values, so they
 * matter only before onCreate.
 */
package com.velreria.base.feature.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;

public class TextDialog extends PopUpDialog implements View.OnClickListener {

    private TextView title;
    private TextView message;
    private Button okButton;
    private Button cancelButton;
    /**
     * May stay null; onClick then ignores taps.
     */
    private TextDialogListener listener;

    //the dialog title
    private CharSequence titleText;//the dialog message
    private CharSequence messageText;//the ok button title
    private CharSequence okText;//the cancel button title
    private CharSequence cancelText;

    public interface TextDialogListener {

        public void onOk();

        public void onCancel();
    }

    public TextDialog(@NonNull Context context, CharSequence title,
                      CharSequence message, CharSequence okText, CharSequence cancelText) {
        super(context);
        // Inflating here makes findViewById usable by the styling methods even before the dialog
        // is shown.
        setContentView(LayoutInflater.from(getContext()).
                inflate(R.layout.base_textdialog_layout, null));
        this.titleText = title;
        this.messageText = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    /**
     * Unlike the image dialogs, no window size is set here, so the width comes from the layout and
     * the PopUpDialog base.
     */
    private void bindViews() {

        title = (TextView) findViewById(R.id.dialog_title);
        message = (TextView) findViewById(R.id.dialog_message);
        okButton = (Button) findViewById(R.id.ok_buttton);
        cancelButton = (Button) findViewById(R.id.cancel_buttton);
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        message.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        okButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg));
        cancelButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg));
    }

    /**
     * Any text that is null or empty hides its view with GONE so it takes no space; otherwise the
     * text is set. With both button texts empty, no button is shown.
     */
    private void applyTexts() {

        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }

        if (TextUtils.isEmpty(messageText)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(messageText);
        }

        if (TextUtils.isEmpty(okText)) {
            okButton.setVisibility(View.GONE);
        } else {
            okButton.setText(okText);
        }

        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
        }
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setListener(TextDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the button up again, so it works before onCreate; the color is not reset later.
     */
    public void setOkTextColor(int color) {
        okButton = (Button) findViewById(R.id.ok_buttton);
        if (null != okButton) {
            okButton.setTextColor(color);
        }
    }

    /**
     * Centers the title text; it does nothing if the layout lacks the view.
     */
    public void setTitleCentered() {
        title = (TextView) findViewById(R.id.dialog_title);
        if (null != title) {
            title.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Matches by identity and does not dismiss the dialog itself.
     */
    @Override
    public void onClick(View view) {
        if (view == okButton) {
            if (null != listener) listener.onOk();
        }

        if (view == cancelButton) {
            if (null != listener) listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        applyTexts();
        bindClickListeners();
    }

    /**
     * When canceling is off, back key events are consumed, so the dialog stays open. When it is
     * on, normal back handling cancels it. This replaces any earlier key listener.
     */
    @Override
    public void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !canceledOnTouchOutside;
                }
                return false;
            }

        });
    }

    /**
     * Same lookup-then-set pattern as setOkTextColor, for the cancel button.
     */
    public void setCancelTextColor(int color) {
        cancelButton = (Button) findViewById(R.id.cancel_buttton);
        if (null != cancelButton) {
            cancelButton.setTextColor(color);
        }
    }

    /**
     * Makes links in the message tappable. The transparent highlight avoids a colored box on a
     * tapped link.
     */
    public void enableMessageLinks() {
        message = (TextView) findViewById(R.id.dialog_message);
        if (null != message) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so 14 means 14 sp.
     */
    public void setMessageTextSize(float size) {
        message = (TextView) findViewById(R.id.dialog_message);
        if (null != message) {
            message.setTextSize(size);
        }
    }

    /**
     * Drops the listener before dismissing, so any later tap reaches no callback.
     */
    public void clearListenerAndDismiss() {
        listener = null;
        dismiss();
    }

    /**
     * Only stores the text; it shows only if set before onCreate runs applyTexts.
     */
    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(CharSequence message) {
        this.messageText = message;
    }

}
