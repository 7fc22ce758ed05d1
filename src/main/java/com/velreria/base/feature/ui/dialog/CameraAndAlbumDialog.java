/*
 * Offers a choice of camera, album or cancel in a popup and forwards each tap to a caller-supplied
 * listener. The layout is set in the constructor. The views are looked up, given the shared font
 * and ripple backgrounds, and registered with this dialog as their click handler only in onCreate.
 * None of the taps closes the dialog here; closing is left to the listener.
 */
package com.velreria.base.feature.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.FontUtils;

public class CameraAndAlbumDialog extends PopUpDialog implements View.OnClickListener {

    private RelativeLayout cameraLayout;
    private TextView titleView;
    private TextView albumView;
    private RelativeLayout albumLayout;
    private TextView cameraView;
    private Button cancelButton;
    /**
     * Optional. While it is null, all three taps are ignored.
     */
    private CameraAlbumListener listener;

    public CameraAndAlbumDialog(@NonNull Context context) {
        super(context);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.base_camera_window, null));
    }

    private void findViews() {
        cameraLayout = (RelativeLayout) findViewById(R.id.camealayout);
        albumLayout = (RelativeLayout) findViewById(R.id.albumlayout);
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        titleView = (TextView) findViewById(R.id.windowtitle);
        cameraView = (TextView) findViewById(R.id.camera);
        albumView = (TextView) findViewById(R.id.alibum);

        titleView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        cameraView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        albumView.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        cancelButton.setTypeface(FontUtils.getDinRegularTypeface(getContext()));

        // Each view gets its own getDrawable call rather than sharing one instance, since a
        // Drawable keeps per-view state such as bounds and ripple state.
        Drawable cameraDrawable = getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg);
        cameraLayout.setBackgroundDrawable(cameraDrawable);
        Drawable albumDrawable = getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg);
        albumLayout.setBackgroundDrawable(albumDrawable);
        Drawable cancelDrawable = getContext().getResources().getDrawable(R.drawable.base_ripple_rounded_rectangle_bg);
        cancelButton.setBackgroundDrawable(cancelDrawable);
    }

    /**
     * Replaces any earlier listener. It can be set at any time before the user taps, including
     * before the dialog is shown.
     */
    public void setListener(CameraAlbumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view by identity against the three registered views. Any other view
        // falls through with no effect.
        if (v == cameraLayout) {
            if (null != listener) {
                listener.onCameraClick();
            }
        } else if (v == albumLayout) {
            if (null != listener) {
                listener.onAlbumClick();
            }
        } else if (v == cancelButton) {
            if (null != listener) {
                listener.onCancelClick();
            }
        }
    }

    /**
     * One callback for each of the three tappable areas, called on the main thread from onClick.
     */
    public interface CameraAlbumListener {

        void onCancelClick();

        void onAlbumClick();

        void onCameraClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be found before bindClickListeners, since the fields are null until then.
        findViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
    }
}
