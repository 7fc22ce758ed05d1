package com.velreria.camera;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Watches the rotation of a {@link Display} and reports it in degrees through
 * {@link #onDisplayOrientationChanged(int)}. Call start() to begin listening and stop() to
 * release the sensor listener.
 */
abstract class DisplayOrientationDetector {

    Display display;

    /**
     * Maps display rotation constants to degrees.
     */
    static final SparseIntArray ROTATION_DEGREES = new SparseIntArray();

    static {
        ROTATION_DEGREES.put(Surface.ROTATION_0, 0);
        ROTATION_DEGREES.put(Surface.ROTATION_90, 90);
        ROTATION_DEGREES.put(Surface.ROTATION_180, 180);
        ROTATION_DEGREES.put(Surface.ROTATION_270, 270);
    }

    /**
     * Listener that checks the display rotation whenever the device orientation changes.
     */
    private final OrientationEventListener orientationListener;

    /**
     * Stores the current display rotation in degrees.
     */
    private int orientation = 0;

    public DisplayOrientationDetector(Context context) {
        // Sensor events arrive on every small tilt, so only changes in the display's rotation are
        // forwarded.
        orientationListener = new OrientationEventListener(context) {
            // Starts at -1, which matches no rotation constant, so the first valid event always
            // reports.
            private int lastRotation = -1;

            @Override
            public void onOrientationChanged(int orientation) {
                // Do nothing without degrees
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                // Do nothing without a display
                if (display == null) {
                    return;
                }

                // Report only when the display rotation actually changed.
                final int rotation = display.getRotation();
                if (lastRotation != rotation) {
                    lastRotation = rotation;
                    // SparseIntArray returns 0 for a rotation missing from the table.
                    setOrientation(ROTATION_DEGREES.get(rotation));
                }

            }
        };
    }

    /**
     * Call to start listening to Display/Device orientation changes so that {@link
     * #getOrientation()} is continually updated and {@link #onDisplayOrientationChanged(int)}
     * is continually called.
     *
     * @param display Use to retrieve initial rotation and for reference of the underlying screen.
     */
    public void start(Display display) {
        // The display is set before enabling the listener because events are ignored while it is
        // null. The current rotation is reported immediately instead of waiting for the device to
        // move.
        this.display = display;
        orientationListener.enable();
        setOrientation(ROTATION_DEGREES.get(display.getRotation()));
    }

    /**
     * Returns the last known display rotation.
     *
     * @return Orientation in degrees.
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Unregisters the sensor listener and drops the display.
     */
    public void stop() {
        orientationListener.disable();
        // Clearing the display makes any sensor event still in flight return early.
        display = null;
    }

    /**
     * Stores the display orientation and calls back to
     * {@link #onDisplayOrientationChanged(int)} with it.
     *
     * @param orientation Orientation in degrees
     */
    void setOrientation(int orientation) {
        // Calls back even when the value is unchanged, as happens on every start().
        this.orientation = orientation;
        onDisplayOrientationChanged(orientation);
    }

    /**
     * Callback to receive updates about our display orientation and changes to it as it changes.
     *
     * @param displayOrientation Orientation in degrees
     */
    public abstract void onDisplayOrientationChanged(int displayOrientation);
}
