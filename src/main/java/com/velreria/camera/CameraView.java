/*
 * Stand-in for the device camera preview (the camera is a device that this build cannot reach).
 * start/stop open and close it and tell the callbacks as the real preview does; takePicture hands
 * back a plain image, JPEG-encoded and shaped like the preview, as the picture taken, so that the
 * crop and upload after it run on real image data.
 */
package com.velreria.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an opened flag and a facing value, and reports opened, closed and picture events to every
 * registered Callback.
 */
public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    /**
     * Callbacks are never removed and duplicates are allowed. Each event walks a copy of the list,
     * so a callback that adds another during delivery causes no ConcurrentModificationException.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private int facing = FACING_BACK;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // The flag makes start idempotent: a second call while open sends no second
        // onCameraOpened, and stop works the same way.
        if (!opened) {
            opened = true;
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraOpened(this);
            }
        }
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraClosed(this);
            }
        }
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /**
     * Any int is accepted; only FACING_FRONT changes the fill colour, and every other value draws
     * like FACING_BACK.
     */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Focusing has nothing to move here; the preview stays as it is.
     */
    public void focus(Rect rect) {
    }

    /**
     * Takes a picture of the preview's size (its laid-out or requested size), delivered on the
     * main thread like the real camera's result. Does nothing while the camera is closed.
     */
    public void takePicture() {
        if (!opened) {
            return;
        }
        // Size falls back from the laid-out size, to positive layout params, to 640 wide and three
        // quarters of the width high. For example, an unmeasured view with MATCH_PARENT params (a
        // negative value) gives 640 by 480.
        int width = getWidth() > 0 ? getWidth() : getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : 640;
        int height = getHeight() > 0 ? getHeight() : getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : width * 3 / 4;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(facing == FACING_FRONT ? Color.rgb(0xC8, 0xA0, 0x82) : Color.rgb(0x3C, 0x6E, 0xA0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Callbacks receive JPEG bytes at quality 90, not raw pixels, so they must decode them to
        // get a Bitmap.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] data = out.toByteArray();
        // post queues delivery on the view's message queue, so onPictureTaken never runs inside
        // takePicture itself.
        post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onPictureTaken(CameraView.this, data);
            }
        });
    }

    /**
     * Every hook has an empty body, so a subclass overrides only the events it cares about.
     */
    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
