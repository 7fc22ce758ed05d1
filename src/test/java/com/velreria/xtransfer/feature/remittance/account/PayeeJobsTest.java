/*
 * Drives the payee pages through Robolectric as a user would, and checks both the screens and what
 * the server's PAYEES map ends up holding. Before each test, logIn registers a fresh user in
 * OAuthEndpoints and saves the same id as the device's login state. The helpers open
 * AccountActivity from a bare host activity, find form rows by their title text, and type into
 * them. addPayee chains these helpers into one complete add. The edit and delete tests build on
 * it, and every assertion reads the entry in PaymentEndpoints.PAYEES keyed by this test's userId.
 */
package com.velreria.xtransfer.feature.remittance.account;

import static com.velreria.login.feature.LoginFlow.await;
import static com.velreria.login.feature.LoginFlow.next;
import static com.velreria.login.feature.LoginFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velreria.account.entity.account.Account;
import com.velreria.login.feature.LoginFlow;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.remittance.account.first.FirstCnyAccountView;
import com.velreria.ztanalysis.ZTAnalysisSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.OAuthEndpoints;
import server.PaymentEndpoints;

/** The payee jobs from the Intents that AccountNavigator builds, typed and tapped as a user does. */
@RunWith(RobolectricTestRunner.class)
public class PayeeJobsTest {

    /**
     * The same value is typed into the form and compared against the saved "account" field, so the
     * two stay in step.
     */
    private static final String CARD = "6222021000000000017";

    /**
     * A plain activity that only launches pages; next(host, ...) turns the Intent the navigator
     * fires from it into the started activity.
     */
    private Activity host;
    /**
     * Unique per test, so entries left in the static USERS, SESSIONS and PAYEES maps by other
     * tests never match this user.
     */
    private String userId;

    /** A user logged in on the server and on the device (the login screen itself is LoginActivityTest's). */
    @Before
    public void logIn() throws Exception {
        // The application is attached to XTransferManager before any page is opened, so every page
        // built later finds it in place.
        Application app = LoginFlow.start();
        XTransferManager.getInstance().attachContext(app);
        // the version an installed app has (the manifest names none; ApiConfig sends it as a header)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // The System.nanoTime suffix makes each run's id distinct, for example
        // "u-payees-123456789".
        userId = "u-payees-" + System.nanoTime();
        // The server-side user and session are created first, and the device's saved login state
        // below carries the same id.
        OAuthEndpoints.USERS.put(userId, new JSONObject().put("userId", userId).put("name", "").put("avatar", ""));
        OAuthEndpoints.SESSIONS.put(userId, ZTAnalysisSDK.uuid());
        LoginSession.saveLoginState(app, true, new JSONObject().put("id", userId).toString());
        // setup() takes the bare Activity through create, start and resume, so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * getOrDefault returns a new empty list when nothing has been saved yet, without storing it,
     * so isEmpty() and size() work before the first save.
     */
    private List<JSONObject> payees() {
        return PaymentEndpoints.PAYEES.getOrDefault(userId, new ArrayList<>());
    }

    /**
     * Opens the page the way the app does, then waits until refresh_layout is GONE, which these
     * tests treat as the list having loaded.
     */
    private AccountActivity openAccountPage() {
        AccountNavigator.startAccountPage(host);
        AccountActivity page = next(host, AccountActivity.class);
        await(() -> view(page, R.id.refresh_layout).getVisibility() == View.GONE);
        return page;
    }

    /**
     * Depth-first search for the AccountItemView whose title TextView matches exactly; the first
     * match in child order wins, and null comes back when none exists.
     */
    private static AccountItemView item(View root, String title) {
        // The view is tested as an AccountItemView first; a row whose title differs is still a
        // ViewGroup, so the search goes on into its children.
        if (root instanceof AccountItemView
                && title.equals(((TextView) root.findViewById(R.id.title)).getText().toString())) {
            return (AccountItemView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AccountItemView found = item(((ViewGroup) root).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, but for any TextView with exactly this text; the loop condition
     * checks instanceof, so a leaf view skips the loop and returns null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * item returns null for an unknown title, so a mistyped title fails here with a
     * NullPointerException rather than a clear assertion.
     */
    private static void type(View root, String title, String text) {
        ((EditText) item(root, title).findViewById(R.id.input)).setText(text);
    }

    /** Fills the CNY bank card form and looks the bank up from the card, as tapping the province does. */
    private void fillCnyBankCard(View form, String givenName) {
        // Each name row's title is the surname or given-name string joined to one of these two
        // suffixes, so the four name rows are told apart by concatenation.
        String chinese = form.getContext().getString(R.string.xc_00598);
        String pinyin = form.getContext().getString(R.string.xc_00599);
        type(form, form.getContext().getString(R.string.xc_00596) + chinese, "王");
        type(form, form.getContext().getString(R.string.xc_00596) + pinyin, "WANG");
        type(form, form.getContext().getString(R.string.xc_00597) + chinese, givenName);
        type(form, form.getContext().getString(R.string.xc_00597) + pinyin, "XIAOMING");
        type(form, form.getContext().getString(R.string.xc_00604), "11010519491231002X");
        type(form, form.getContext().getString(R.string.xtransfer_bank_account), CARD);
        type(form, form.getContext().getString(R.string.xtransfer_bank_phone), "13800000000");
        type(form, form.getContext().getString(R.string.xtransfer_cny_subbranch), "工商银行北京分行");
        // The province row is clicked last, after the card number is already in its field, because
        // the lookup starts from that card.
        item(form, form.getContext().getString(R.string.xtransfer_province)).performClick();
    }

    /**
     * A complete add: the tips view shows while the list is empty, and the step ends only when the
     * form is hidden and the adapter holds exactly one item.
     */
    private AccountActivity addPayee() {
        AccountActivity page = openAccountPage();
        assertEquals(View.VISIBLE, view(page, R.id.tips).getVisibility());
        view(page, R.id.btn_add).performClick();
        View form = view(page, R.id.account_view);
        fillCnyBankCard(form, "小明");
        // Save is clicked only after the lookup has filled the bank-name row and the save button
        // has become enabled; checking both avoids a race with the asynchronous lookup.
        await(() -> "中国工商银行".equals(((EditText) item(form, page.getString(R.string.xc_00526))
                .findViewById(R.id.input)).getText().toString()) && view(page, R.id.tool_bar_save).isEnabled());
        view(page, R.id.tool_bar_save).performClick();
        await(() -> form.getVisibility() == View.GONE
                && ((RecyclerView) view(page, R.id.account_recycler_view)).getAdapter().getItemCount() == 1);
        return page;
    }

    /**
     * In Robolectric a RecyclerView creates no child views until it is measured and laid out; the
     * raw ints passed as measure specs carry mode bits of zero, so they act as UNSPECIFIED with
     * sizes 1080 and 1920.
     */
    private static View row(AccountActivity page) {
        RecyclerView list = view(page, R.id.account_recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // With one payee this is its row, and it is null if the adapter is empty.
        return list.getChildAt(0);
    }

    /**
     * The saved record must carry the typed card, the bank code and province the lookup filled in,
     * and the name the row shows: "王" followed by "小明" gives "王小明".
     */
    @Test
    public void addsAPayeeThatTheListThenShows() throws Exception {
        AccountActivity page = addPayee();
        JSONObject saved = payees().get(0);
        assertEquals(CARD, saved.getString("account"));
        assertEquals("ICBC", saved.getString("code"));
        assertEquals("北京市", saved.getString("province"));
        assertEquals("王小明", ((TextView) row(page).findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.GONE, view(page, R.id.tips).getVisibility());
    }

    /**
     * Tapping the row's content reopens the same form in edit mode; only the phone changes, and a
     * size of 1 shows the server updated the entry in place instead of adding a second one.
     */
    @Test
    public void editsAPayeeOnTheServer() throws Exception {
        AccountActivity page = addPayee();
        row(page).findViewById(R.id.content_layout).performClick();
        View form = view(page, R.id.account_view);
        assertEquals(page.getString(R.string.xtransfer_edit_account), ((TextView) form.findViewById(R.id.tool_bar_title)).getText().toString());
        type(form, page.getString(R.string.xtransfer_bank_phone), "13911112222");
        view(page, R.id.tool_bar_save).performClick();
        await(() -> "13911112222".equals(payees().get(0).optString("phone")));
        assertEquals(1, payees().size());
    }

    /**
     * The delete button is found by its text, because withText searches the form for it; the
     * confirm dialog's button id is used exactly as spelled.
     */
    @Test
    public void deletesAPayee() {
        AccountActivity page = addPayee();
        row(page).findViewById(R.id.content_layout).performClick();
        View delete = withText(view(page, R.id.account_view), page.getString(R.string.xtransfer_delete_account));
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_buttton).performClick();
        // Waits until the server list is empty and the empty-list tips show again.
        await(() -> payees().isEmpty() && view(page, R.id.tips).getVisibility() == View.VISIBLE);
    }

    /**
     * The given name is left empty while the lookup still fills the bank, so the disabled save can
     * only come from the empty row that isInputInvalid reports.
     */
    @Test
    public void aFieldLeftEmptyKeepsTheAccountFromBeingSaved() {
        AccountActivity page = openAccountPage();
        view(page, R.id.btn_add).performClick();
        View form = view(page, R.id.account_view);
        fillCnyBankCard(form, "");
        await(() -> "中国工商银行".equals(((EditText) item(form, page.getString(R.string.xc_00526))
                .findViewById(R.id.input)).getText().toString()));
        assertFalse(view(page, R.id.tool_bar_save).isEnabled());
        AccountItemView givenName = item(form, page.getString(R.string.xc_00597) + page.getString(R.string.xc_00598));
        assertTrue(givenName.isInputInvalid());
        assertTrue(payees().isEmpty());
    }

    /**
     * The first-payee page collects the card details, then a bank-info step that arrives with the
     * province already filled, and finishes with the new Account as its result.
     */
    @Test
    public void firstPayeeGoesThroughTheBankInfoStepAndReturnsTheAccount() throws Exception {
        // The argument order follows AccountNavigator.startFirstAccountPage exactly: currencies,
        // channels, flags and a count.
        AccountNavigator.startFirstAccountPage(host, "CNY", "AUD", null, "", "", true, "omipay", "omipay",
                false, true, 3);
        FirstAccountActivity page = next(host, FirstAccountActivity.class);
        FirstCnyAccountView first = view(page, R.id.first_account_view);
        View content = view(page, R.id.view_first_account_content);
        type(content, page.getString(R.string.xtransfer_payee_surname) + page.getString(R.string.xc_00598), "李");
        type(content, page.getString(R.string.xtransfer_payee_name) + page.getString(R.string.xc_00598), "雷");
        type(content, page.getString(R.string.xtransfer_payee_ic_no) + page.getString(R.string.xtransfer_chinese_mainland),
                "11010519491231002X");
        type(content, page.getString(R.string.xtransfer_payee_bank_no), CARD);
        type(content, page.getString(R.string.xtransfer_bank_phone), "13800000000");
        first.findViewById(R.id.submit_button).performClick();

        View bankInfo = view(page, R.id.first_supply_bak_info_view);
        await(() -> bankInfo.getVisibility() == View.VISIBLE);
        assertEquals("北京市", ((EditText) bankInfo.findViewById(R.id.province).findViewById(R.id.input)).getText().toString());
        type(bankInfo, page.getString(R.string.xtransfer_cny_subbranch), "工商银行北京分行");
        bankInfo.findViewById(R.id.submit_button).performClick();

        // The result code and Intent are read only after the activity is finishing, once the page
        // has set them.
        await(page::isFinishing);
        Account account = (Account) shadowOf(page).getResultIntent().getSerializableExtra(AccountActivity.resultAccountKey);
        assertEquals(AccountActivity.RESULT_ACCOUNT, shadowOf(page).getResultCode());
        assertEquals("工商银行北京分行", account.getSubbranch());
        // The returned Account's id matches the server entry, and the server stores the name as
        // "李" followed by "雷", giving "李雷".
        assertEquals(account.getId(), payees().get(0).getString("id"));
        assertEquals("李雷", payees().get(0).getString("name"));
    }
}
