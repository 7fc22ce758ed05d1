/*
 * Shows a centered pop-up with an optional image, title, message and a single button, and reports
 * taps to an ImageTopDialogListener. The constructor stores the content and inflates the layout.
 * In onCreate, setupWindowAndViews sizes the window and finds the views, bindContent fills them,
 * and bindClickListeners wires the button, in that order, since the later steps need the view
 * fields. The image keeps the size its layout gives it; only the window width is set here.
 */
package com.velreria.base.feature.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;

public class ImageTopDialog extends PopUpDialog implements View.OnClickListener {

    private ImageView image;//image
    private TextView title;// the dialog title
    private TextView message;// the dialog message
    private TextView okButton;//the ok button

    /**
     * May stay null; taps are then ignored.
     */
    private ImageTopDialogListener listener;

    private Drawable imageDrawable;

    //the dialog title
    private CharSequence titleText;//the dialog message
    private CharSequence messageText;//the ok button title
    private CharSequence okText;

    public interface ImageTopDialogListener {

        public void onOk();
    }

    /**
     * The fields are read only in onCreate, so they must be set here; the class has no setters to
     * change them later.
     */
    public ImageTopDialog(@NonNull Context context, Drawable imageDrawable, CharSequence title,
                          CharSequence message, CharSequence okText) {
        super(context);
        this.imageDrawable = imageDrawable;
        this.titleText = title;
        this.messageText = message;
        this.okText = okText;
        setContentView(LayoutInflater.from(getContext())
                .inflate(R.layout.base_dialog_top_small_iamge_text, null));
    }

    /**
     * Null or empty texts hide their views with GONE. With no button text the dialog has no button
     * at all, so only the back key or an outside touch can close it, if enabled.
     */
    private void bindContent() {

        if (TextUtils.isEmpty(titleText)) title.setVisibility(View.GONE);
        else title.setText(titleText);

        if (TextUtils.isEmpty(messageText)) message.setVisibility(View.GONE);
        else message.setText(messageText);

        if (TextUtils.isEmpty(okText)) okButton.setVisibility(View.GONE);
        else okButton.setText(okText);

        if (null != imageDrawable) image.setImageDrawable(imageDrawable);
        else image.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(this);
    }

    public void setListener(ImageTopDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Matches by identity and does not dismiss the dialog itself.
     */
    @Override
    public void onClick(View view) {
        if (view == okButton) {
            if (null != listener) listener.onOk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowAndViews();
        bindContent();
        bindClickListeners();
    }

    /**
     * When canceling is off, back key events are consumed, so the dialog stays open. When it is
     * on, false lets the back key cancel the dialog. This replaces any earlier key listener.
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

    private void setupWindowAndViews() {
        //set the width of the dialog
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();//get the width of the screen

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.base_shape_dialog);
        window.setGravity(Gravity.CENTER);//the dialog will show in the center position
        WindowManager.LayoutParams params = window.getAttributes();
        // 80% of the screen width; 1080 pixels gives 864, with the height wrapping its content.
        params.width = (int) (width * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        image = (ImageView) findViewById(R.id.dialog_image);
        title = (TextView) findViewById(R.id.dialog_title);
        message = (TextView) findViewById(R.id.dialog_message);
        okButton = (TextView) findViewById(R.id.ok_button);
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        message.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        okButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rectangle_bg));
    }

}
