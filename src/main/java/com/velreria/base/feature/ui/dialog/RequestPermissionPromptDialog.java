/*
 * Asks the user to grant a permission from the settings screen, showing an image, title, body and
 * settings button supplied at show time. The views are bound in the constructor, then styled and
 * wired in onCreate. Neither the back key nor an outside touch closes the dialog; closing and
 * opening settings are left to the listener callbacks or to dismissAndClear.
 */
package com.velreria.base.feature.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velreria.base.feature.R;
import com.velreria.base.feature.R2;
import com.velreria.base.feature.analytics.FontUtils;

public class RequestPermissionPromptDialog extends PopUpDialog {

    @BindView(R2.id.permission_img)
    ImageView img;

    @BindView(R2.id.permission_close)
    ImageView close;

    @BindView(R2.id.permission_title)
    TextView title;

    @BindView(R2.id.permission_content)
    TextView content;

    @BindView(R2.id.permission_to_setting)
    TextView toSetting;

    private PermissionPromptListener listener;

    public RequestPermissionPromptDialog(@NonNull Context context) {
        super(context);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_dialog_request_permission_prompt, null);
        setContentView(view);
        // Binds against the inflated view after setContentView, so the view fields are usable from
        // the constructor onward.
        ButterKnife.bind(this, view);
    }

    public void setListener(PermissionPromptListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        content.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        toSetting.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        close.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_oval_bg));
        setCanceledOnTouchOutside(false);
        // Both taps only notify the listener. The dialog stays open unless the caller dismisses
        // it.
        close.setOnClickListener(v -> {
            if (null != listener) listener.close();
        });
        toSetting.setOnClickListener(v -> {
            if (null != listener) listener.onSettingClick();
        });
        // Consumes the back key by returning true for it; other keys pass through.
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    public void showWithDrawable(Drawable imgDrawable, CharSequence titleTxt, CharSequence contentTxt, CharSequence settingTxt) {
        // Showing first runs onCreate on the first show, which applies the fonts and listeners.
        // The texts then go to views that are already bound.
        super.show();
        img.setImageDrawable(imgDrawable);
        title.setText(titleTxt);
        content.setText(contentTxt);
        toSetting.setText(settingTxt);
    }

    public void showWithResources(int drawableRes, int titleRes, int contentRes, int settingRes) {
        super.show();
        img.setImageResource(drawableRes);
        title.setText(titleRes);
        content.setText(contentRes);
        toSetting.setText(settingRes);
    }

    public interface PermissionPromptListener {
        void onSettingClick();
        void close();
    }

    /**
     * Dismisses first and then drops the listener, so later taps reach no caller.
     */
    public void dismissAndClear() {
        dismiss();
        listener = null;
    }
}
