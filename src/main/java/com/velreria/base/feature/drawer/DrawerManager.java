/*
 * Builds and controls a navigation drawer for one activity with the materialdrawer DrawerBuilder,
 * using an inflated DrawerView as the whole content. The constructor sets everything up at once;
 * if the activity is null or finishing, no drawer or view is created and most calls do nothing.
 * Data, order-badge and listener calls pass through to DrawerView, while open, close and isOpen
 * act on the built drawer. Swiping is locked during setup, so the drawer opens only through open
 * until setSwipeEnabled(true) is called.
 */
package com.velreria.base.feature.drawer;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.velreria.base.feature.R;

public class DrawerManager {

    private Drawer drawer;
    private DrawerView drawerView;
    private Activity activity;
    private Bundle savedState;
    private OnDrawerOpenListener drawerListener;

    /**
     * Ordinals serve as DrawerItem ids. ORDER is 6, and DrawerView finds the order entry by that
     * number, so reordering the constants changes which item gets the badge.
     */
    public enum DrawerMenuId {
        TIPS,
        FEEDBACK,
        RATING,
        DISCLAIMER,
        ABOUT_US,
        SETTING,
        ORDER,
        ACCOUNT,
        UNDERSTAND,
        HELP;
    }

    public DrawerManager(Activity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;

        setUp();
    }

    private void setUp() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        inflateDrawerView(activity);

        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withActivity(activity);
        drawerBuilder.withTranslucentStatusBar(true);

        drawerBuilder.withCustomView(drawerView);
        // Passing the saved Bundle lets the drawer restore its state after the activity is
        // recreated; the Bundle may be null on a first start.
        drawerBuilder.withSavedInstance(savedState);

        // Only opening is reported. drawerListener is read when the event fires, so
        // setDrawerOpenListener may be called after setup.
        drawerBuilder.withOnDrawerListener(new Drawer.OnDrawerListener() {
            @Override
            public void onDrawerOpened(View view) {
                if (drawerListener != null) {
                    drawerListener.onDrawerOpened();
                }
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerSlide(View view, float v) {

            }
        });

        drawer = drawerBuilder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            drawer.getDrawerLayout().setFitsSystemWindows(false);
        }

        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, but open() still
        // opens it.
        setSwipeEnabled(false);
    }

    public void onResume() {
    }

    public void close() {
        if (drawer == null) {
            return;
        }
        drawer.closeDrawer();
    }

    public void release() {
        // close runs before drawer is nulled; otherwise its null check would skip the call.
        close();

        if (drawerView != null) {
            drawerView.release();
        }

        activity = null;
        savedState = null;
        drawer = null;
        drawerListener = null;
    }

    public boolean hasPhoneNumber() {
        // Unlike the other methods this has no null guard, so it needs setUp to have inflated the
        // view.
        return drawerView.hasPhoneNumber();
    }

    public boolean isOpen() {
        if (drawer == null) {
            return false;
        }

        return drawer.isDrawerOpen();
    }

    public void open() {
        if (drawer == null) {
            return;
        }
        drawer.openDrawer();
    }

    public void setDrawerData(DrawerData data) {
        if (drawerView != null) {
            drawerView.setData(data);
        }
    }

    public void refresh() {
        if (drawerView != null) {
            drawerView.onDataChanged();
        }
    }

    public void updateOrderItem(int unPayCount) {
        if (drawerView != null) {
            drawerView.updateOrderMenu(unPayCount);
        }
    }

    private void inflateDrawerView(Activity activity) {
        // Inflating runs DrawerView.onFinishInflate, which binds its child views and creates its
        // adapter before any data is set.
        drawerView = (DrawerView) LayoutInflater.from(activity)
                .inflate(R.layout.base_view_drawer, null, false);
    }

    public void setListener(DrawerView.DrawerListener listener) {
        if (drawerView != null) {
            drawerView.setListener(listener);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        if (drawer == null) {
            return;
        }
        if (enabled) {
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setDrawerOpenListener(OnDrawerOpenListener listener) {
        this.drawerListener = listener;
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }
}
