package com.velreria.xtransfer.feature.remittance.kyc;

import static com.velreria.login.feature.LoginFlow.await;
import static com.velreria.login.feature.LoginFlow.awaitUpload;
import static com.velreria.login.feature.LoginFlow.uploads;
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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.ztanalysis.ZTAnalysisSDK;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.CountryItem;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCertificateView;
import com.velreria.xtransfer.feature.ui.datepick.DatePickDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.KycEndpoints;
import server.OAuthEndpoints;
import server.PaymentEndpoints;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The native KYC flow as XTransferWebActivity starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KycFlowTest {

    private Activity host;

    @Before
    public void logIn() throws Exception {
        Application app = LoginFlow.start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As BaseApplication leaves it (the tests run on a plain Application).
        XTransferManager.getInstance().attachContext(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // A logged-in user, as the login screen leaves one (LoginFlow covers that screen).
        String userId = "kyc" + System.nanoTime();
        OAuthEndpoints.USERS.put(userId, new JSONObject().put("userId", userId));
        OAuthEndpoints.SESSIONS.put(userId, ZTAnalysisSDK.uuid());
        LoginSession.saveLoginState(app, true, "{\"userId\":\"" + userId + "\"}");
    }

    /** XTransferWebActivity.startKyc: channel, out channel and the pair (its out channel comes from the app config). */
    private RealKycFiveActivity open(String sell, String buy) {
        return open("easypay", null, sell, buy);
    }

    private RealKycFiveActivity open(String channel, String orderNo, String sell, String buy) {
        Intent intent = new Intent(host, RealKycFiveActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("orderno", orderNo);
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

    /** Each sample page, then its shot, until the step after the photos shows. */
    private static void takePhotos(Activity kyc, View next) {
        ViewGroup content = view(kyc, R.id.view_content);
        await(() -> content.getChildCount() > 0);
        while (next.getVisibility() != View.VISIBLE) {
            visibleChild(content).findViewById(R.id.confirm).performClick();
            await(() -> content.getChildCount() == 1);
            shoot(kyc);
            awaitUpload(() -> content.getChildCount() == 2 || next.getVisibility() == View.VISIBLE);
        }
    }

    /** The album pick of the camera/album dialog that the click opens: an image file comes back. */
    private static void pickImage(Activity kyc, View add) throws Exception {
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.albumlayout).performClick();
        File file = new File(kyc.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(kyc).receiveResult(shadowOf(kyc).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    /** A row of the drop-down list that the click opened. */
    private static void choose(Activity kyc, int row) {
        View options = shadowOf(kyc.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) options.findViewById(R.id.category_list)).performItemClick(null, row, 0);
    }

    private static JSONObject recordOf(Activity kyc) {
        return KycEndpoints.RECORDS.get(LoginSession.getUserId(kyc));
    }

    /** The screen as drawn once the slide-ins have ended and the scroll bars that a draw shows have faded. */
    private static Bitmap screen(Activity kyc) {
        View decor = kyc.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            decor.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    private static View visibleChild(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void eurIdCardDetailsAndPhotosAreSubmittedForReview() throws Exception {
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

        // Sample page, front, sample page, back; both go up through the Qiniu token path. Then the
        // address, in the document's country unless another is picked.
        int uploaded = uploads();
        View address = view(kyc, R.id.view_residential_address);
        takePhotos(kyc, address);
        assertEquals(uploaded + 2, uploads());
        type(address.findViewById(R.id.liveCity), "Berlin");
        View send = address.findViewById(R.id.confirm_layout);
        assertFalse(send.isEnabled());
        type(address.findViewById(R.id.liveAddress), "Unter den Linden 5");
        send.performClick();
        View review = view(kyc, R.id.view_kyc_review);
        await(() -> review.getVisibility() == View.VISIBLE);
        String userId = LoginSession.getUserId(kyc);
        JSONObject record = KycEndpoints.RECORDS.get(userId);
        assertEquals("Muller", record.optString("firstName"));
        assertEquals("Anna", record.optString("lastName"));
        assertEquals("L01X00T47", record.optString("certNo"));
        assertEquals("1990-05-17", record.optString("birthday"));
        assertEquals("TYPE_NATIONAL_IDCARD", record.optString("category"));
        assertFalse(record.optString("front").isEmpty());
        assertFalse(record.optString("reverse").isEmpty());
        assertEquals(((SelectCertificateView) view(kyc, R.id.view_select_certificate)).getCountry(),
                record.getJSONObject("residentialAddress").optString("country"));
        assertEquals("Berlin", record.getJSONObject("residentialAddress").optString("city"));
        assertEquals("processing", OAuthEndpoints.USERS.get(userId).optString("kycStatus"));

        view(kyc, R.id.skip).performClick();
        assertEquals(RealKycFiveActivity.RESULT_KYC_SUCCESS, shadowOf(kyc).getResultCode());
        assertTrue(shadowOf(kyc).getResultIntent().getBooleanExtra("KEY_KYC_IS_SUCCESS", false));
    }

    @Test
    public void idCardIsTakenOnBothSidesAndReviewedInTheStandInsHours() throws Exception {
        RealKycFiveActivity kyc = open("CNY", "USD");
        ((ListView) view(kyc, R.id.list)).performItemClick(null, 0, 0);
        view(kyc, R.id.next).performClick();

        // No details to type: the card's sample page comes first, then each side.
        ViewGroup content = view(kyc, R.id.view_content);
        await(() -> content.getChildCount() > 0);
        String card = kyc.getString(R.string.xtransfer_id_card);
        assertEquals(kyc.getString(R.string.xtransfer_certificate_sample_subtitle, kyc.getString(R.string.xtransfer_people_surface, card)),
                ((TextView) visibleChild(content).findViewById(R.id.content_subtitle)).getText().toString());
        int uploaded = uploads();
        View review = view(kyc, R.id.view_kyc_review);
        takePhotos(kyc, review);
        assertEquals(uploaded + 2, uploads());
        JSONObject record = recordOf(kyc);
        assertEquals("idcard", record.optString("category"));
        assertFalse(record.optString("front").isEmpty());
        assertFalse(record.optString("complex").isEmpty());
        // The stand-in reviews for 48 hours: two days.
        assertEquals(kyc.getString(R.string.xtransfer_jp_sub_description_data_review, "2"),
                ((TextView) review.findViewById(R.id.sub_description)).getText().toString());
    }

    @Test
    public void otherResidenceDocumentTakesFrontBackAndHandHeldPhotos() throws Exception {
        RealKycFiveActivity kyc = open("USD", "CNY");
        ((ListView) view(kyc, R.id.list)).performItemClick(null, 1, 0);
        view(kyc, R.id.next).performClick();

        ViewGroup content = view(kyc, R.id.view_content);
        await(() -> content.getChildCount() > 0);
        String document = kyc.getString(R.string.xtransfer_certificates_other);
        assertEquals(kyc.getString(R.string.xtransfer_certificate_sample_subtitle, kyc.getString(R.string.xtransfer_people_surface, document)),
                ((TextView) visibleChild(content).findViewById(R.id.content_subtitle)).getText().toString());
        visibleChild(content).findViewById(R.id.confirm).performClick();
        await(() -> content.getChildCount() == 1);
        // One sample page; then the front, the back and the document held by the face.
        View photo = visibleChild(content);
        View review = view(kyc, R.id.view_kyc_review);
        int uploaded = uploads();
        for (int side = 1; side <= 3; side++) {
            if (side == 3) {
                assertEquals(kyc.getString(R.string.xtransfer_hand_photo_prompt),
                        ((TextView) photo.findViewById(R.id.content_subtitle)).getText().toString());
            }
            shoot(kyc);
            awaitUpload(() -> photo.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        }
        awaitUpload(() -> review.getVisibility() == View.VISIBLE);
        assertEquals(uploaded + 3, uploads());
        JSONObject record = recordOf(kyc);
        assertEquals("residence", record.optString("category"));
        for (String slot : new String[]{"front", "reverse", "complex"}) {
            assertFalse(slot, record.optString(slot).isEmpty());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailsFormHidesTheDocumentChoice() {
        RealKycFiveActivity kyc = open("EUR", "CNY");
        view(kyc, R.id.next).performClick();
        View choice = view(kyc, R.id.view_select_certificate);
        Bitmap shown = screen(kyc);
        // Nothing of the choice beneath shows through the form.
        choice.setVisibility(View.GONE);
        assertTrue(screen(kyc).sameAs(shown));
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
        assertTrue(new File(result.getStringExtra("pathBase64")).length() > 0);
        assertEquals(uploaded + 1, uploads());
    }

    @Test
    public void chinesePassportHolderInEuropeAddsVisaAndAddress() throws Exception {
        RealKycFiveActivity kyc = open("EUR", "CNY");
        // The issuing country is changed to China, which leaves the passport as the one choice.
        View select = view(kyc, R.id.view_select_certificate);
        select.findViewById(R.id.change).performClick();
        ListView countries = select.findViewById(R.id.view_select_country).findViewById(R.id.list);
        int china = 0;
        while (!"CN".equals(((CountryItem) countries.getAdapter().getItem(china)).getCode())) {
            china++;
        }
        countries.performItemClick(null, china, 0);
        assertEquals(1, ((ListView) select.findViewById(R.id.list)).getAdapter().getCount());
        select.findViewById(R.id.next).performClick();

        KycMessageView form = view(kyc, R.id.kyc_message_eur_passport);
        type(form.findViewById(R.id.surname), "\u738b");
        type(form.findViewById(R.id.name), "\u82b3");
        type(form.findViewById(R.id.card_id), "e12345678");
        pick(form.findViewById(R.id.birth), 1988, 2, 9);
        pick(form.findViewById(R.id.valid_term), 2032, 1, 1);
        View confirm = form.findViewById(R.id.confirm_layout);
        // The pinyin of both names is required for a Chinese passport.
        type(form.findViewById(R.id.surnamePinyin), "wang");
        assertFalse(confirm.isEnabled());
        type(form.findViewById(R.id.namePinyin), "fang");
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        View visa = view(kyc, R.id.view_kyc_eur_visa);
        takePhotos(kyc, visa);
        type(visa.findViewById(R.id.liveCity), "Milano");
        type(visa.findViewById(R.id.liveAddress), "Via Roma 1");
        type(visa.findViewById(R.id.visaNumber), "it998877");
        pick(visa.findViewById(R.id.validity), 2030, 5, 30);
        View send = visa.findViewById(R.id.confirm_layout);
        assertFalse(send.isEnabled());
        pickImage(kyc, visa.findViewById(R.id.addVisaImg));
        assertTrue(send.isEnabled());
        int uploaded = uploads();
        send.performClick();

        View review = view(kyc, R.id.view_kyc_review);
        awaitUpload(() -> review.getVisibility() == View.VISIBLE);
        assertEquals(uploaded + 1, uploads());
        JSONObject record = recordOf(kyc);
        assertEquals("TYPE_EUR_PASSPORT", record.optString("category"));
        assertEquals("E12345678", record.optString("certNo"));
        assertEquals("WANG", record.optString("firstNamePinyin"));
        JSONObject visaSent = record.getJSONObject("visa");
        assertEquals("IT998877", visaSent.optString("certNo"));
        assertFalse(visaSent.optString("front").isEmpty());
        assertEquals("Milano", record.getJSONObject("residentialAddress").optString("city"));
    }

    @Test
    public void japanResidenceCardAndTheBankAccountPayingTheOrder() {
        RealKycFiveActivity kyc = open("easypay", "XT5001", "JPY", "CNY");
        view(kyc, R.id.next).performClick();

        View card = view(kyc, R.id.view_residence_jpy);
        type(card.findViewById(R.id.name), "taro yamada");
        type(card.findViewById(R.id.place), "\u6771\u4eac\u90fd\u6e2f\u533a1-1");
        pick(card.findViewById(R.id.valid_term), 2030, 0, 15);
        card.findViewById(R.id.qualification).performClick();
        RecyclerView statuses = view(kyc, R.id.recyclerView);
        await(() -> statuses.getChildCount() > 0);
        statuses.getChildAt(0).performClick();
        View next = card.findViewById(R.id.next_step);
        // The card number is twelve letters or digits.
        type(card.findViewById(R.id.card_id), "ab12345678");
        assertFalse(next.isEnabled());
        type(card.findViewById(R.id.card_id), "ab1234567890");
        assertTrue(next.isEnabled());
        next.performClick();

        // The order is in JPY and the user has no JPY account yet: the server asks for one.
        View bank = view(kyc, R.id.supplement_jpy_bank_info);
        takePhotos(kyc, bank);
        assertEquals("JP", recordOf(kyc).optString("country"));
        type(bank.findViewById(R.id.bankName), "Mizuho");
        type(bank.findViewById(R.id.bankBranchName), "Ginza");
        type(bank.findViewById(R.id.name), "taro yamada");
        type(bank.findViewById(R.id.unit), "4123456");
        bank.findViewById(R.id.bankType).performClick();
        choose(kyc, 0);
        bank.findViewById(R.id.next_step).performClick();

        View review = view(kyc, R.id.view_kyc_review);
        await(() -> review.getVisibility() == View.VISIBLE);
        JSONObject account = PaymentEndpoints.PAYEES.get(LoginSession.getUserId(kyc)).get(0);
        assertEquals("Mizuho", account.optString("bank"));
        assertEquals("JPY", account.optString("baseCurrency"));
        assertEquals("processing", OAuthEndpoints.USERS.get(LoginSession.getUserId(kyc)).optString("kycStatus"));
    }

    @Test
    public void audPassportForACurfexOrderTakesAddressProofIncomeAndBankAccount() throws Exception {
        RealKycFiveActivity kyc = open("curfex", "XT5002", "AUD", "CNY");
        ListView list = view(kyc, R.id.list);
        list.performItemClick(null, 1, 0);
        view(kyc, R.id.next).performClick();

        KycMessageView form = view(kyc, R.id.kyc_message_passport);
        type(form.findViewById(R.id.surname), "Smith");
        type(form.findViewById(R.id.name), "John");
        type(form.findViewById(R.id.card_id), "pa1234567");
        pick(form.findViewById(R.id.birth), 1985, 6, 1);
        pick(form.findViewById(R.id.valid_term), 2031, 3, 3);
        form.findViewById(R.id.confirm_layout).performClick();

        // The passport shows no address: a proof of address goes up with it.
        View proof = view(kyc, R.id.kyc_passport_address);
        takePhotos(kyc, proof);
        RecyclerView proofs = proof.findViewById(R.id.image_list);
        await(() -> proofs.getChildCount() > 0);
        pickImage(kyc, proofs.getChildAt(0).findViewById(R.id.address_image));
        proof.findViewById(R.id.confirm_layout).performClick();
        View address = view(kyc, R.id.view_aud_residence_address);
        awaitUpload(() -> address.getVisibility() == View.VISIBLE);
        type(address.findViewById(R.id.detailed_address), "1 George St");
        type(address.findViewById(R.id.city), "Sydney");
        address.findViewById(R.id.state).performClick();
        choose(kyc, 3);
        View confirm = address.findViewById(R.id.confirm_layout);
        type(address.findViewById(R.id.postcode), "200");
        assertFalse(confirm.isEnabled());
        type(address.findViewById(R.id.postcode), "2000");
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // The curfex channel asks for proof of income before the review.
        View income = view(kyc, R.id.view_source_of_income);
        await(() -> income.getVisibility() == View.VISIBLE);
        assertEquals("2000", recordOf(kyc).getJSONObject("residentialAddress").optString("postCode"));
        assertEquals(1, recordOf(kyc).getJSONArray("residence_au_images").length());
        RecyclerView images = income.findViewById(R.id.image_list);
        await(() -> images.getChildCount() > 0);
        pickImage(kyc, images.getChildAt(0).findViewById(R.id.address_image));
        income.findViewById(R.id.confirm_layout).performClick();

        // Then the AUD account that pays the order.
        View bank = view(kyc, R.id.supplement_aud_bank_info);
        awaitUpload(() -> bank.getVisibility() == View.VISIBLE);
        // The image's key: the KYC folder once, then its watermark folder.
        String incomeKey = recordOf(kyc).getJSONObject("income").getJSONArray("images").getString(0);
        assertTrue(incomeKey, incomeKey.matches(".*/android/kyc/[^/]+/watermark/[^/]+"));
        type(bank.findViewById(R.id.accountName), "john smith");
        type(bank.findViewById(R.id.bsbCode), "062000");
        type(bank.findViewById(R.id.accountNumber), "12345678");
        bank.findViewById(R.id.next_step).performClick();
        View review = view(kyc, R.id.view_kyc_review);
        await(() -> review.getVisibility() == View.VISIBLE);
        assertEquals("062000", PaymentEndpoints.PAYEES.get(LoginSession.getUserId(kyc)).get(0).optString("bsb"));
    }

    @Test
    public void documentChoicesFollowTheCurrencyAndTheCountry() {
        // Elsewhere the user must pick one of ID card, other residence document and driving licence.
        RealKycFiveActivity kyc = open("CNY", "USD");
        ListView list = view(kyc, R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(view(kyc, R.id.next).isEnabled());
        list.performItemClick(null, 2, 0);
        assertTrue(view(kyc, R.id.next).isEnabled());
        // KRW on either side adds the passport.
        assertEquals(4, ((ListView) view(open("CNY", "KRW"), R.id.list)).getAdapter().getCount());
        // AUD: licence and passport in Australia, the passport alone for China.
        kyc = open("AUD", "CNY");
        View select = view(kyc, R.id.view_select_certificate);
        assertEquals(2, ((ListView) select.findViewById(R.id.list)).getAdapter().getCount());
        select.findViewById(R.id.change).performClick();
        ((ListView) select.findViewById(R.id.view_select_country).findViewById(R.id.list)).performItemClick(null, 1, 0);
        assertEquals(1, ((ListView) select.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void identityFormsRefuseWhatTheirChecksRefuse() {
        // A Chinese passport (KRW): names in Chinese characters, and the issue place is required.
        RealKycFiveActivity kyc = open("CNY", "KRW");
        ((ListView) view(kyc, R.id.list)).performItemClick(null, 1, 0);
        view(kyc, R.id.next).performClick();
        KycMessageView passport = view(kyc, R.id.kyc_message_passport);
        type(passport.findViewById(R.id.surname), "Li");
        type(passport.findViewById(R.id.name), "\u660e");
        type(passport.findViewById(R.id.card_id), "g12345678");
        pick(passport.findViewById(R.id.birth), 1980, 0, 1);
        pick(passport.findViewById(R.id.valid_term), 2033, 0, 1);
        View confirm = passport.findViewById(R.id.confirm_layout);
        type(passport.findViewById(R.id.place), "Beijing");
        assertFalse(confirm.isEnabled());
        type(passport.findViewById(R.id.surname), "\u674e");
        assertTrue(confirm.isEnabled());
        type(passport.findViewById(R.id.place), "");
        assertFalse(confirm.isEnabled());

        // An Australian driving licence number has 5 to 15 letters or digits.
        kyc = open("AUD", "CNY");
        view(kyc, R.id.next).performClick();
        KycMessageView driver = view(kyc, R.id.kyc_message_driver);
        type(driver.findViewById(R.id.surname), "Smith");
        type(driver.findViewById(R.id.name), "Jane");
        pick(driver.findViewById(R.id.birth), 1980, 0, 1);
        pick(driver.findViewById(R.id.valid_term), 2033, 0, 1);
        type(driver.findViewById(R.id.card_id), "1234");
        assertFalse(driver.findViewById(R.id.confirm_layout).isEnabled());
        type(driver.findViewById(R.id.card_id), "12345");
        assertTrue(driver.findViewById(R.id.confirm_layout).isEnabled());

        // Back from a Chinese passport to an Australian one: the names are in Latin letters again.
        View select = view(kyc, R.id.view_select_certificate);
        ListView countries = select.findViewById(R.id.view_select_country).findViewById(R.id.list);
        kyc.onBackPressed();
        select.findViewById(R.id.change).performClick();
        countries.performItemClick(null, 1, 0);
        select.findViewById(R.id.next).performClick();
        kyc.onBackPressed();
        select.findViewById(R.id.change).performClick();
        countries.performItemClick(null, 0, 0);
        ((ListView) select.findViewById(R.id.list)).performItemClick(null, 1, 0);
        select.findViewById(R.id.next).performClick();
        passport = view(kyc, R.id.kyc_message_passport);
        type(passport.findViewById(R.id.surname), "Smith");
        type(passport.findViewById(R.id.name), "Jane");
        type(passport.findViewById(R.id.card_id), "pa1234567");
        pick(passport.findViewById(R.id.birth), 1980, 0, 1);
        pick(passport.findViewById(R.id.valid_term), 2033, 0, 1);
        assertTrue(passport.findViewById(R.id.confirm_layout).isEnabled());
    }
}
