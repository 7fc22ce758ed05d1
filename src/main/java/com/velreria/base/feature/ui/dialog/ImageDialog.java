/*
 * Shows a centered pop-up with an optional image, title, message and up to two buttons, and
 * reports button taps to an ImageDialogListener. The constructor only inflates the layout and
 * stores the content. In onCreate, setupViews looks up and sizes the views, bindContent fills
 * them, and setClickListeners wires the buttons. That order matters because the last two steps use
 * view fields that only setupViews assigns. Content setters such as setMessageText only change
 * stored values, so they show only if called before onCreate runs.
 */
package com.velreria.base.feature.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;

public class ImageDialog extends PopUpDialog implements View.OnClickListener {

    private RoundedImageView image;//the image shown in this dialog
    private TextView title;
    private TextView message;
    private Button okButton;
    private Button cancelButton;

    /**
     * May stay null; onClick then ignores taps.
     */
    private ImageDialogListener listener;

    /**
     * A null drawable hides the image view in bindContent instead of showing an empty frame.
     */
    private Drawable imageDrawable;

    //the dialog title
    private CharSequence titleText;//the dialog message
    private CharSequence messageText;//the ok button title
    private CharSequence okText;//the cancel button title
    private CharSequence cancelText;

    public interface ImageDialogListener {

        public void onOk();

        public void onCancel();
    }

    public ImageDialog(@NonNull Context context, Drawable imageDrawable, CharSequence title,
                       CharSequence message, CharSequence okText, CharSequence cancelText) {
        super(context);
        // Inflating with a null parent means the layout root's own size params are not applied, so
        // setupViews sets the window size itself.
        setContentView(LayoutInflater.from(getContext()).
                inflate(R.layout.base_imagedialog_layout, null));

        this.imageDrawable = imageDrawable;
        this.titleText = title;
        this.messageText = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    private void setupViews() {
        //set the width of the dialog
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();//get the width of the screen

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.base_shape_dialog);
        window.setGravity(Gravity.CENTER);//the dialog will show in the center position
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog takes 80% of the screen width; on a 1080-pixel screen that is (int) 864.0 =
        // 864 pixels.
        params.width = (int) (width * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        image = (RoundedImageView) findViewById(R.id.dialog_image);
        title = (TextView) findViewById(R.id.dialog_title);
        message = (TextView) findViewById(R.id.dialog_message);
        okButton = (Button) findViewById(R.id.ok_buttton);
        cancelButton = (Button) findViewById(R.id.cancel_buttton);
        // The image fills the dialog width at a 2:1 shape; for an 864-pixel dialog it is 864 by
        // 432.
        image.getLayoutParams().width = params.width;
        image.getLayoutParams().height = params.width / 2;
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        message.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        okButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg));
        cancelButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg));
    }

    /**
     * Any text that is null or empty hides its view with GONE so it takes no space; otherwise the
     * text is set. A missing drawable hides the image the same way.
     */
    private void bindContent() {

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

        if (null != imageDrawable) {
            image.setImageDrawable(imageDrawable);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setListener(ImageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the view up again, so it works before onCreate has assigned the field, and does
     * nothing if the layout has no such view. The transparent highlight stops a tapped link from
     * being painted with a colored box.
     */
    public void enableMessageLinks() {
        message = (TextView) findViewById(R.id.dialog_message);
        if (null != message) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Taps are matched by view identity against the button fields. This method does not dismiss
     * the dialog itself.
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
        setupViews();
        bindContent();
        setClickListeners();
    }

    /**
     * Ties the back key to the same flag. When canceling is off, back key events are consumed
     * (true), so the dialog stays open. When it is on, false lets normal back handling run. This
     * replaces any key listener set earlier.
     */
    @Override
    public void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !canceledOnTouchOutside;
                }
                return false;
            }
        });
    }

    /**
     * Looks the button up again, so the color can be set before onCreate; bindContent does not
     * touch the color, so it persists.
     */
    public void setOkTextColor(int color) {
        okButton = (Button) findViewById(R.id.ok_buttton);
        if (null != okButton) {
            okButton.setTextColor(color);
        }
    }

    /**
     * Drops the listener before dismissing, so any later tap reaches no callback.
     */
    public void clearListenerAndDismiss()
    {
        listener = null;
        dismiss();
    }

    /**
     * Only stores the text; it is shown only if set before onCreate, where bindContent runs once.
     */
    public void setMessageText(CharSequence message) {
        this.messageText = message;
    }

}
