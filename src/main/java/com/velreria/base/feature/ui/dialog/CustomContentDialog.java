/*
 * A general confirm dialog with an optional title, optional ok and cancel buttons, and a body view
 * the caller places in a frame. The constructor stores the texts and onCreate applies them; an
 * empty text hides its view. Button taps go to a listener, and dismissAndClear drops that listener
 * before closing. Overriding setCanceledOnTouchOutside also decides whether the back key may close
 * the dialog.
 */
package com.velreria.base.feature.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;

public class CustomContentDialog extends PopUpDialog implements View.OnClickListener {

    private TextView titleView;
    private FrameLayout contentView;
    private Button okButton;
    private Button cancelButton;
    /**
     * Held until onCreate, because the views do not exist yet when the constructor runs.
     */
    private CharSequence title;
    private CharSequence okText;
    private CharSequence cancelText;
    private CustomContentListener listener;

    public CustomContentDialog(@NonNull Context context, CharSequence title, CharSequence okText, CharSequence cancelText) {
        super(context);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 80% of the screen width, for example 0.8 * 1080 = 864 px. The height follows the
        // content.
        lp.width = (int) (0.8 * (double) context.getResources().getDisplayMetrics().widthPixels);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_custom_content, null));
        this.title = title;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.title);
        contentView = (FrameLayout) findViewById(R.id.content);
        okButton = (Button) findViewById(R.id.ok_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);

        titleView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        cancelButton.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        okButton.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        Drawable normalBg = getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg);
        okButton.setBackgroundDrawable(normalBg);
        Drawable cancelBg = getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg);
        cancelButton.setBackgroundDrawable(cancelBg);
    }

    private void fillTexts() {
        // A null or empty text hides that view entirely instead of showing an empty label or
        // button. If both buttons are empty, no button is shown.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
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

    public void setListener(CustomContentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Two independent checks; a view can match at most one of them, so only one callback fires
        // for each tap.
        if (v == okButton && null != listener) listener.onOkClick();
        if (v == cancelButton && null != listener) {
            listener.onCancelClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        fillTexts();
        bindClickListeners();
    }

    /**
     * Besides the outside-touch flag, installs a key listener that replaces any earlier one. With
     * cancel false the back key is consumed (true is returned), so back cannot close the dialog.
     * With cancel true, back falls through to the default handling.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        setOnKeyListener((dialog, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !cancel;
            } else {
                return false; //默认返回 false
            }
        });
    }

    /**
     * contentView is only found in onCreate, so this needs the dialog to be created first, for
     * example after show. Earlier content is removed, and the new view fills the width with its
     * height wrapped.
     */
    public void setCustomContent(View view) {
        contentView.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(view, layoutParams);
    }

    public interface CustomContentListener {
        void onOkClick();

        void onCancelClick();
    }

    /**
     * The listener is dropped first, so no tap arriving around or after the dismissal reaches the
     * caller.
     */
    public void dismissAndClear() {
        listener = null;
        dismiss();
    }
}
