/*
 * Tests the base dialogs on a fresh AppCompatActivity. It covers TextDialog's texts and its ok
 * callback, the camera-or-album chooser when storage permission is granted, and the permission
 * prompt, which ignores back and offers a settings button. It also covers the one-time ad popup
 * that AdDialogs builds from a stored config. Listeners write into local builders or arrays that
 * the assertions then read.
 */
package com.velreria.base.feature.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velreria.base.feature.R;
import com.velreria.base.feature.analytics.AdDialogs;
import com.velreria.base.feature.analytics.AppConfigStore;
import com.velreria.base.feature.analytics.PermissionDialogHelper;
import com.velreria.base.feature.ui.advertisement.AdTextView;
import com.velreria.ztanalysis.ZTAnalysisSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogsTest {

    /**
     * Rebuilt before every test, so dialogs and started intents from one test do not leak into the
     * next.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void textDialogShowsItsTextsAndReportsOk() {
        final StringBuilder calls = new StringBuilder();
        // The arguments are the title, the message, the ok text and the cancel text.
        TextDialog dialog = new TextDialog(activity, "Title", "Message", "Yes", "");
        dialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                calls.append("ok");
            }

            @Override
            public void onCancel() {
                calls.append("cancel");
            }
        });
        dialog.show();
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // An empty cancel text hides the cancel button.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_buttton).getVisibility());
        dialog.findViewById(R.id.ok_buttton).performClick();
        // The ok click calls only onOk; onCancel is never called.
        assertEquals("ok", calls.toString());
    }

    @Test
    public void albumChoiceOpensThePickerWhenStorageIsGranted() {
        // Granting the permission first lets the album choice start the picker without asking.
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionDialogHelper.showCameraAlbumDialog(11, 12, "/tmp/x.jpg", activity, "kyc");
        // The helper shows the dialog itself, so the test takes the latest dialog from
        // Robolectric.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CameraAndAlbumDialog);
        dialog.findViewById(R.id.albumlayout).performClick();

        // The album choice starts an ACTION_PICK activity for a result and dismisses the chooser.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, started.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionPromptIgnoresBackAndSendsToSettings() {
        final boolean[] setting = {false};
        RequestPermissionPromptDialog dialog = new RequestPermissionPromptDialog(activity);
        dialog.setListener(new RequestPermissionPromptDialog.PermissionPromptListener() {
            @Override
            public void onSettingClick() {
                setting[0] = true;
            }

            @Override
            public void close() {
            }
        });
        dialog.showWithResources(R.drawable.base_drawer_setting, R.string.base_setting,
                R.string.base_permission_no_photo, R.string.base_permission_dialog_open);
        // Both the down and the up event are sent, because Android dialogs act on back at key up.
        // After idling, the dialog still showing proves that back was ignored.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        // The settings button calls onSettingClick, which sets the flag.
        dialog.findViewById(R.id.permission_to_setting).performClick();
        assertTrue(setting[0]);
    }

    @Test
    public void adPopupIsBuiltOnceForAPopId() {
        // The app registers analytics at start (AppBootstrap); the popup logs through it.
        ZTAnalysisSDK.registerApp(activity, "test-key", "", null, "en");
        // The stored pop has id p1, and its way is "home", the same value passed to showAdDialog.
        AppConfigStore.saveAppConfig(activity, "{\"pop\":{\"id\":\"p1\",\"category\":\"pop\",\"way\":\"home\","
                + "\"text\":\"Lower fees this week\",\"title\":\"News\",\"image\":\"https://img.example/a.png\"}}");
        // showAdDialog returns the dialog without showing it, so the test calls show.
        AdDialog dialog = AdDialogs.showAdDialog(activity, "home");
        dialog.show();
        TextView content = dialog.findViewById(R.id.content);
        // The content text is placed inside an AdTextView.
        assertTrue(content.getParent() instanceof AdTextView);
        assertEquals("Lower fees this week", content.getText().toString());
        dialog.findViewById(R.id.close).performClick();
        // The close button dismisses the dialog.
        assertFalse(dialog.isShowing());
        // The pop id is remembered, so the same ad is not offered again.
        assertNull(AdDialogs.showAdDialog(activity, "home"));
    }
}
