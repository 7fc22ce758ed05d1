/*
 * Shows a centered pop-up with an optional image, title, message and up to two text buttons, each
 * with its own divider line, and reports taps to an ImageTextDialogListener. The image width
 * follows the dialog width, and its height comes from the ratio passed to the constructor. The
 * constructor stores the content and inflates the layout. In onCreate, setupWindowAndViews sizes
 * the window and finds the views, bindContent fills them, and bindClickListeners wires the
 * buttons, in that order, since the later steps need the view fields.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.util.DensityUtils;

public class ImageTextDialog extends PopUpDialog implements View.OnClickListener {

    private ImageView image;//image
    private TextView title;// the dialog title
    private TextView message;// the dialog message
    private TextView okButton;//the ok button
    private TextView cancelButton;//the cancel button
    private View line1;
    private View line2;
    /**
     * Image height as a fraction of its width; 0.5 makes the image half as tall as it is wide.
     */
    private double ratio;//the ratio of image

    /**
     * May stay null; onClick then ignores taps.
     */
    private ImageTextDialogListener listener;

    private Drawable imageDrawable;

    //the dialog title
    private CharSequence titleText;//the dialog message
    private CharSequence messageText;//the ok button title
    private CharSequence okText;//the cancel button title
    private CharSequence cancelText;

    public interface ImageTextDialogListener {

        public void onOk();

        public void onCancel();
    }

    /**
     * Storing the fields before inflating is harmless, since neither step reads the other; views
     * are only used from onCreate.
     */
    public ImageTextDialog(@NonNull Context context, Drawable imageDrawable, CharSequence title,
                           CharSequence message, CharSequence okText, CharSequence cancelText,
                           double ratio) {
        super(context);
        this.imageDrawable = imageDrawable;
        this.titleText = title;
        this.messageText = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.ratio = ratio;
        setContentView(LayoutInflater.from(getContext())
                .inflate(R.layout.base_dialog_top_text_image, null));
    }

    /**
     * Null or empty texts hide their views with GONE; a null drawable hides the image.
     */
    private void bindContent() {

        if (TextUtils.isEmpty(titleText)) title.setVisibility(View.GONE);
        else title.setText(titleText);

        if (TextUtils.isEmpty(messageText)) message.setVisibility(View.GONE);
        else message.setText(messageText);

        // Each button is shown or hidden together with its divider line, so no stray line remains
        // above a missing button. VISIBLE is set explicitly in the else branches rather than
        // relying on the layout's default.
        if (TextUtils.isEmpty(okText)) {
            line1.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            okButton.setText(okText);
        }

        if (TextUtils.isEmpty(cancelText)) {
            line2.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }

        if (null != imageDrawable) image.setImageDrawable(imageDrawable);
        else image.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setListener(ImageTextDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Taps are matched by view identity. This method does not dismiss the dialog.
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
        setupWindowAndViews();
        bindContent();
        bindClickListeners();
    }

    /**
     * When canceling is off, back key events are consumed, so the dialog stays open. When it is
     * on, normal back handling runs. This replaces any earlier key listener.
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
        // 80% of the screen width; 1080 pixels gives 864.
        params.width = (int) (width * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        image = (ImageView) findViewById(R.id.dialog_image);
        title = (TextView) findViewById(R.id.dialog_title);
        message = (TextView) findViewById(R.id.dialog_message);
        okButton = (TextView) findViewById(R.id.ok_button);
        // The second button is read from the other_button view.
        cancelButton = (TextView) findViewById(R.id.other_button);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        // The image is the dialog width less 48 dp, which DensityUtils.dpToPx converts for this
        // context.
        image.getLayoutParams().width = params.width - DensityUtils.dpToPx(getContext(), 48.0F);
        ViewGroup.LayoutParams imageParams = image.getLayoutParams();
        // Height is width times ratio, truncated; a 720-pixel-wide image with ratio 0.5 gives 360,
        // and ratio 0.75 gives 540.
        imageParams.height = (int) (image.getLayoutParams().width * ratio);
        // The title uses the medium face and the other texts the regular one.
        title.setTypeface(FontUtils.getDinMediumTypeface(getContext()));
        message.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        okButton.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        cancelButton.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        okButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rectangle_bg));
        cancelButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.base_ripple_rectangle_bg));
    }
}
