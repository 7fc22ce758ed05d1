/*
 * Shows a full-width tip pop-up near the top of an anchor view's window, with its own close area.
 * The constructor inflates the layout and wires the views once. show fills in the text and opens
 * the window only if it is not already open, so calling it again while visible just updates the
 * text. show and hide are synchronized on the instance.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velreria.ui.util.DensityUtils;
import com.velreria.xtransfer.feature.R;

/**
 * Pop-up window prompt
 */
@Deprecated
public class TipPopWindow extends PopupWindow {

    private View contentView;
    private FrameLayout closeLayout;
    private TextView contentText;
    private TextView actionButton;

    public TipPopWindow(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        setAnimationStyle(R.style.popupScaleAlpha);
        // The color value has a zero alpha byte, so this background is fully transparent and the
        // pop-up's look comes from the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);

        contentView = LayoutInflater.from(context).inflate(R.layout.xtransfer_tip_popwindow, null, false);

        contentText = (TextView) contentView.findViewById(R.id.tipContent);
        closeLayout = (FrameLayout) contentView.findViewById(R.id.closeFl);
        actionButton = (TextView) contentView.findViewById(R.id.tipBtn);

        // LinkMovementMethod lets clickable spans in the button and content text respond to taps,
        // and the transparent highlight removes the pressed-span tint.
        actionButton.setMovementMethod(LinkMovementMethod.getInstance());
        actionButton.setHighlightColor(Color.TRANSPARENT);

        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(Color.TRANSPARENT);

        setContentView(contentView);

        // Closing goes through hide, which dismisses only when the window is showing.
        closeLayout.setOnClickListener(view -> {
            hide();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * @param textArray 0: content, 1: text appended to the content
     */
    public synchronized void show(View view, CharSequence[] textArray) {
        // An array whose length is not exactly 2 is ignored and leaves the window unchanged.
        if (textArray == null || textArray.length != 2){
            return;
        }

        // When both parts have text they are joined with nothing between them. When only the first
        // has text, it is used alone. When the first is empty the previous content stays, even if
        // the second part has text.
        if (!TextUtils.isEmpty(textArray[0]) && !TextUtils.isEmpty(textArray[1])){
            contentText.setText(TextUtils.concat(textArray[0], textArray[1]));
        } else if (!TextUtils.isEmpty(textArray[0])){
            contentText.setText(textArray[0]);
        }

        if (!isShowing()) {
            // The window is placed at x 0, with a top offset of 70 dp converted to pixels for the
            // anchor's context; with NO_GRAVITY both are measured from the top-left.
            int marginTop = DensityUtils.dpToPx(view.getContext(), 70.0F);
            showAtLocation(view, Gravity.NO_GRAVITY, 0, marginTop);
        }
    }

    public synchronized void hide() {
        if (isShowing()) {
            dismiss();
        }
    }
}
