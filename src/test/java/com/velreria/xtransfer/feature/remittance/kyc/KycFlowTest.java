package com.velreria.xtransfer.feature.remittance.kyc;

import static com.velreria.login.feature.LoginFlow.await;
import static com.velreria.login.feature.LoginFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.ztanalysis.ZTAnalysisSDK;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageView;
import com.velreria.xtransfer.feature.ui.datepick.DatePickDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.KycEndpoints;
import server.OAuthEndpoints;
import server.StandInServer;

/** The native KYC flow as XTransferWebActivity starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KycFlowTest {

    private Activity host;

    @Before
    public void logIn() throws Exception {
        Application app = LoginFlow.start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // A logged-in user, as the login screen leaves one (LoginFlow covers that screen).
        String userId = "kyc" + OAuthEndpoints.USERS.size();
        OAuthEndpoints.USERS.put(userId, new JSONObject().put("userId", userId));
        OAuthEndpoints.SESSIONS.put(userId, ZTAnalysisSDK.uuid());
        LoginSession.saveLoginState(app, true, "{\"userId\":\"" + userId + "\"}");
    }

    /** XTransferWebActivity.startKyc: channel, out channel and the pair (its out channel comes from the app config). */
    private RealKycFiveActivity open(String sell, String buy) {
        Intent intent = new Intent(host, RealKycFiveActivity.class);
        intent.putExtra("channel", "easypay");
        intent.putExtra("out_channel", "bank");
        intent.putExtra("transfer_symbol", sell);
        intent.putExtra("receive_symbol", buy);
        return Robolectric.buildActivity(RealKycFiveActivity.class, intent).setup().visible().get();
    }

    private static void type(View item, String text) {
        ((EditText) item.findViewById(R.id.input)).setText(text);
    }

    /** Opens the date field's picker, picks the day and confirms it. */
    private static void pick(View item, int year, int month, int day) {
        item.performClick();
        DatePickDialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof DatePickDialog && shown.isShowing()) {
                dialog = (DatePickDialog) shown;
            }
        }
        ((DatePicker) dialog.findViewById(R.id.date_pick_picker)).updateDate(year, month, day);
        dialog.findViewById(R.id.date_pick_confirm).performClick();
    }

    /** On the photo screen: the shutter, then the confirm that saves the shot. */
    private static void shoot(Activity kyc) {
        View photo = visibleChild(view(kyc, R.id.view_content));
        photo.findViewById(R.id.oval_layout).performClick();
        await(() -> photo.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        // The screen is drawn, which lays out the document frame that the crop follows.
        View decor = kyc.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        photo.findViewById(R.id.confirm).performClick();
    }

    /** Encoding and uploading the photos takes longer than a screen change. */
    private static void awaitUpload(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            try {
                await(done);
            } catch (AssertionError stillWaiting) {
                // keep waiting
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Qiniu form uploads that the server stand-in has taken. */
    private static int uploads() {
        int count = 0;
        for (StandInServer.Call call : StandInServer.start().received) {
            if ("POST".equals(call.method) && "/".equals(call.path)) {
                count++;
            }
        }
        return count;
    }

    private static View visibleChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void eurIdCardDetailsAndPhotosAreSubmittedForReview() {
        RealKycFiveActivity kyc = open("EUR", "CNY");
        // Outside China the EU choices are the national ID card (preselected) and the residence permit.
        ListView list = view(kyc, R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        view(kyc, R.id.next).performClick();

        KycMessageView form = view(kyc, R.id.kyc_message_eur);
        assertEquals(View.VISIBLE, form.getVisibility());
        type(form.findViewById(R.id.surname), "Muller");
        type(form.findViewById(R.id.name), "Anna");
        type(form.findViewById(R.id.card_id), "l01x00t47");
        pick(form.findViewById(R.id.birth), 1990, 4, 17);
        View confirm = form.findViewById(R.id.confirm_layout);
        assertFalse(confirm.isEnabled());
        pick(form.findViewById(R.id.valid_term), 2031, 7, 1);
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // Sample page, front, sample page, back; then both go up through the Qiniu token path.
        int uploaded = uploads();
        View content = view(kyc, R.id.view_content);
        await(() -> ((ViewGroup) content).getChildCount() > 0);
        visibleChild((ViewGroup) content).findViewById(R.id.confirm).performClick();
        await(() -> ((ViewGroup) content).getChildCount() == 1);
        shoot(kyc);
        await(() -> ((ViewGroup) content).getChildCount() == 2);
        visibleChild((ViewGroup) content).findViewById(R.id.confirm).performClick();
        await(() -> ((ViewGroup) content).getChildCount() == 1);
        shoot(kyc);

        View review = view(kyc, R.id.view_kyc_review);
        awaitUpload(() -> review.getVisibility() == View.VISIBLE);
        assertEquals(uploaded + 2, uploads());
        String userId = LoginSession.getUserId(kyc);
        JSONObject record = KycEndpoints.RECORDS.get(userId);
        assertEquals("Muller", record.optString("firstName"));
        assertEquals("Anna", record.optString("lastName"));
        assertEquals("L01X00T47", record.optString("certNo"));
        assertEquals("1990-05-17", record.optString("birthday"));
        assertEquals("TYPE_NATIONAL_IDCARD", record.optString("category"));
        assertFalse(record.optString("front").isEmpty());
        assertFalse(record.optString("reverse").isEmpty());
        assertEquals("processing", OAuthEndpoints.USERS.get(userId).optString("kycStatus"));

        view(kyc, R.id.skip).performClick();
        assertEquals(RealKycFiveActivity.RESULT_KYC_SUCCESS, shadowOf(kyc).getResultCode());
        assertTrue(shadowOf(kyc).getResultIntent().getBooleanExtra("KEY_KYC_IS_SUCCESS", false));
    }

    @Test
    public void croppedPhotoForAPageIsUploadedAndHandedBack() {
        // MyJSApiPlugin on xc_camera_with_cutting.
        Intent intent = new Intent(host, KycPhotoUpdateActivity.class);
        intent.putExtra("channel", "easypay");
        intent.putExtra("index", 3);
        intent.putExtra("title", "Bank card");
        intent.putExtra("context", "Front of the card");
        intent.putExtra("desc", "Keep it inside the frame");
        intent.putExtra("croppedRatio", 0.63f);
        KycPhotoUpdateActivity photo = Robolectric.buildActivity(KycPhotoUpdateActivity.class, intent).setup().visible().get();
        int uploaded = uploads();
        shoot(photo);
        awaitUpload(photo::isFinishing);

        assertEquals(KycPhotoUpdateActivity.RESULT_PHOTO, shadowOf(photo).getResultCode());
        Intent result = shadowOf(photo).getResultIntent();
        assertEquals(3, result.getIntExtra("index", 0));
        assertTrue(result.getStringExtra("path").contains("/android/kyc/"));
        assertTrue(new java.io.File(result.getStringExtra("pathBase64")).length() > 0);
        assertEquals(uploaded + 1, uploads());
    }
}
